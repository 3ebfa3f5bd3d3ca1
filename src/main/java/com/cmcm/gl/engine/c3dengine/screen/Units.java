/*
 * Holds the surface size in pixels, written by SceneEngine.onSurfaceChanged and read when drawing
 * rectangles.
 */
package com.cmcm.gl.engine.c3dengine.screen;

public class Units {
	public static int width;
	public static int height;
}
