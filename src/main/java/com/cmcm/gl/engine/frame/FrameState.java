/*
 * Holds a frame's width and height, which setSize sets together.
 */
package com.cmcm.gl.engine.frame;

public class FrameState {
	public int width;
	public int height;

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
