/*
 * Draws a texture as a screen-aligned rectangle centered on a pixel position. It reuses
 * RectRenderer's pixel-to-clip-space quad drawing and the shared program cache, adding texture
 * coordinates and a sampler bound to texture unit 0.
 */
package com.cmcm.gl.engine.draw.primitive;

import android.opengl.GLES20;

import com.cmcm.gl.engine.program.ProgramCache;

import java.nio.FloatBuffer;

public class IconRenderer {

	private static final String VERTEX_SHADER =
			"attribute vec2 aPosition;\n" +
			"attribute vec2 aTexCoord;\n" +
			"varying vec2 vTexCoord;\n" +
			"void main() {\n" +
			"  gl_Position = vec4(aPosition, 0.0, 1.0);\n" +
			"  vTexCoord = aTexCoord;\n" +
			"}\n";

	private static final String FRAGMENT_SHADER =
			"precision mediump float;\n" +
			"uniform sampler2D uTexture;\n" +
			"varying vec2 vTexCoord;\n" +
			"void main() {\n" +
			"  gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
			"}\n";

	private static FloatBuffer quad = RectRenderer.floats(8);
	private static FloatBuffer texCoords = RectRenderer.floats(8);

	static {
		// These follow drawQuad's vertex order of left-top, left-bottom, right-top and
		// right-bottom, so texture coordinate (0,0) lands on the rectangle's top left corner.
		texCoords.put(new float[] {0, 0, 0, 1, 1, 0, 1, 1}).position(0);
	}

	public static void drawIcon(int icon, int width, int height, int centerX, int centerY) {
		// The program is compiled and linked on the first call, then taken from the cache.
		int program = ProgramCache.get(VERTEX_SHADER, FRAGMENT_SHADER);
		GLES20.glUseProgram(program);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, icon);
		// The sampler reads unit 0, matching the texture unit made active above.
		GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
		int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
		GLES20.glEnableVertexAttribArray(texCoord);
		GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoords);
		// The size is split evenly around the center: width 100 at centerX 200 spans 150 to 250.
		RectRenderer.drawQuad(program, quad, centerX - width / 2f, centerY - height / 2f, centerX + width / 2f, centerY + height / 2f);
		GLES20.glDisableVertexAttribArray(texCoord);
	}
}
