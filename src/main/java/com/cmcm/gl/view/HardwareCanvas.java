/*
 * Collects child render nodes into a display list and keeps a save counter that starts at 1. save
 * returns the current count and then increments it, and restoreToCount sets the count back.
 */
package com.cmcm.gl.view;

import com.cmcm.gl.engine.render.RenderNode;

public class HardwareCanvas {

	private RenderNode.DisplayList displayList;

	private int saveCount = 1;

	public HardwareCanvas(RenderNode.DisplayList displayList) {
		this.displayList = displayList;
	}

	public RenderNode.DisplayList getDisplayList() {
		return displayList;
	}

	public int save() {
		// The first call returns 1 and leaves the count at 2.
		return saveCount++;
	}

	public void restoreToCount(int count) {
		saveCount = count;
	}

	public void drawRenderNode(RenderNode node) {
		displayList.add(node);
	}
}
