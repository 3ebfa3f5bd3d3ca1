/*
 * Fills an axis-aligned screen rectangle with a solid color using OpenGL ES 2.0. The pixel
 * rectangle is converted to clip space from the surface size in Units, written into a four-vertex
 * float buffer and drawn as a triangle strip, with the shader program taken from ProgramCache.
 */
package com.cmcm.gl.engine.draw.primitive;

import android.graphics.Color;
import android.opengl.GLES20;

import com.cmcm.gl.engine.c3dengine.screen.Units;
import com.cmcm.gl.engine.program.ProgramCache;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class RectRenderer {

	private static final String VERTEX_SHADER =
			"attribute vec2 aPosition;\n" +
			"void main() {\n" +
			"  gl_Position = vec4(aPosition, 0.0, 1.0);\n" +
			"}\n";

	private static final String FRAGMENT_SHADER =
			"precision mediump float;\n" +
			"uniform vec4 uColor;\n" +
			"void main() {\n" +
			"  gl_FragColor = uColor;\n" +
			"}\n";

	private static FloatBuffer quad = floats(8);

	public static void drawRect(int color, int left, int top, int right, int bottom) {
		int program = ProgramCache.get(VERTEX_SHADER, FRAGMENT_SHADER);
		GLES20.glUseProgram(program);
		// premultiplied, as the engine blends with GL_ONE, GL_ONE_MINUS_SRC_ALPHA
		float a = Color.alpha(color) / 255f;
		// For 0x80FF0000, a is 128/255, about 0.502, and red becomes about 0.502 as well.
		GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "uColor"),
				Color.red(color) / 255f * a, Color.green(color) / 255f * a, Color.blue(color) / 255f * a, a);
		drawQuad(program, quad, left, top, right, bottom);
	}

	/**
	 * Allocates count floats of four bytes each, in native byte order, in a direct buffer.
	 */
	static FloatBuffer floats(int count) {
		return ByteBuffer.allocateDirect(count * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	// draws a triangle strip over the rectangle, given in pixels from the top left of the screen
	static void drawQuad(int program, FloatBuffer quad, float left, float top, float right, float bottom) {
		// With width 1080, left 0 gives -1, 540 gives 0 and 1080 gives 1; y is flipped, so top 0
		// gives +1. Units must hold the surface size first, since a zero size makes these values
		// non-finite.
		float l = left / Units.width * 2 - 1;
		float r = right / Units.width * 2 - 1;
		float t = 1 - top / Units.height * 2;
		float b = 1 - bottom / Units.height * 2;
		// Left-top, left-bottom, right-top, right-bottom makes the strip's two triangles cover the
		// rectangle, and position 0 lets GL read from the start.
		quad.put(new float[] {l, t, l, b, r, t, r, b}).position(0);
		int position = GLES20.glGetAttribLocation(program, "aPosition");
		GLES20.glEnableVertexAttribArray(position);
		GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, quad);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(position);
	}
}
