/*
 * Names a GLSurfaceView renderer type for frames, adding no methods of its own.
 */
package com.cmcm.gl.engine.c3dengine;

import android.opengl.GLSurfaceView;

public interface FrameRenderer extends GLSurfaceView.Renderer {
}
