/*
 * Records a tree of drawing nodes in two stages. endRecording stores the canvas's display list as
 * recorded, and prepare() publishes it as the drawn list and recurses into each child node.
 * DisplayList.draw walks the children, counting each one in EngineDebug and drawing each child's
 * published list. A child that was never prepared has a null published list, so it is counted but
 * draws nothing.
 */
package com.cmcm.gl.engine.render;

import com.cmcm.gl.engine.EngineDebug;
import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.HardwareCanvas;

import java.util.ArrayList;

public class RenderNode {

	private String name;
	private GLView owner;
	private boolean cacheable = true;

	// recorded on the main thread; handed to the GL thread by prepare()
	private DisplayList recorded;
	private DisplayList displayList;

	private RenderNode(String name, GLView owner) {
		this.name = name;
		this.owner = owner;
	}

	public static RenderNode create(String name, GLView owner) {
		return new RenderNode(name, owner);
	}

	public GLView getOwner() {
		return owner;
	}

	public void setCacheable(boolean cacheable) {
		this.cacheable = cacheable;
	}

	/**
	 * Each call returns a canvas over a fresh, empty display list.
	 */
	public HardwareCanvas beginRecording(GLView owner, int width, int height) {
		return new HardwareCanvas(new DisplayList());
	}

	public void endRecording(HardwareCanvas canvas) {
		recorded = canvas.getDisplayList();
	}

	public void prepare() {
		// With no recording yet, the published list stays as it was.
		if(recorded == null) return;
		displayList = recorded;
		// Children are prepared depth-first, so one call on the root publishes the whole recorded
		// tree.
		for(int i = 0;i < displayList.nodes.size();i ++) {
			displayList.nodes.get(i).prepare();
		}
	}

	public DisplayList getDisplayList() {
		return displayList;
	}

	public static class DisplayList {
		private ArrayList<RenderNode> nodes = new ArrayList<RenderNode>();

		public void add(RenderNode node) {
			nodes.add(node);
		}

		public ArrayList<RenderNode> getNodes() {
			return nodes;
		}

		public void draw() {
			for(int i = 0;i < nodes.size();i ++) {
				RenderNode node = nodes.get(i);
				EngineDebug.drawRnCount++;
				if(node.displayList != null) {
					node.displayList.draw();
				}
			}
		}
	}
}
