/*
 * A GLSurfaceView set up for an OpenGL ES 2 context, with GL error checking on when debuggable,
 * that tracks whether it is between onResume and onPause.
 */
package com.cmcm.gl.engine.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.cmcm.gl.engine.GLEngine;

public class GLSurface extends GLSurfaceView {

	private boolean rendering = false;

	public GLSurface(Context c, GLEngine engine, boolean debuggable) {
		super(c);
		setEGLContextClientVersion(2);
		if(debuggable) {
			setDebugFlags(DEBUG_CHECK_GL_ERROR);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		rendering = true;
	}

	@Override
	public void onPause() {
		// Cleared before the superclass pauses and set only after it resumes, so isRendering is
		// true only once super.onResume has returned.
		rendering = false;
		super.onPause();
	}

	public boolean isRendering() {
		return rendering;
	}
}
