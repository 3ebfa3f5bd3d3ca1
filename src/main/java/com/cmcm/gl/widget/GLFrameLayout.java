/*
 * A GLView that holds an ordered list of child views. It draws them by recording each child's
 * render node into its own display list and passes attach and detach events down to every child.
 */
package com.cmcm.gl.widget;

import android.content.Context;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.HardwareCanvas;

import java.util.ArrayList;

public class GLFrameLayout extends GLView {

	private ArrayList<GLView> children = new ArrayList<GLView>();

	public GLFrameLayout(Context context) {
		super(context);
	}

	public void addView(GLView child) {
		children.add(child);
		// A child added after attachment gets the current attach info at once; a child added
		// before gets it when the layout itself attaches.
		if(mAttachInfo != null) {
			child.dispatchAttachedToWindow(mAttachInfo);
		}
		invalidate();
	}

	public void removeAllViews() {
		for(int i = 0;i < children.size();i ++) {
			children.get(i).dispatchDetachedFromWindow();
		}
		// Each child is detached before the list is cleared, so no child keeps the attach info.
		children.clear();
	}

	@Override
	protected void dispatchDraw(HardwareCanvas canvas) {
		for(int i = 0;i < children.size();i ++) {
			// Every child is re-recorded on each draw, in insertion order, so later children are
			// drawn after earlier ones.
			canvas.drawRenderNode(children.get(i).updateViewTreeDisplayList());
		}
	}

	@Override
	public void dispatchAttachedToWindow(AttachInfo info) {
		// The layout stores the attach info first, then hands the same info to each child.
		super.dispatchAttachedToWindow(info);
		for(int i = 0;i < children.size();i ++) {
			children.get(i).dispatchAttachedToWindow(info);
		}
	}

	@Override
	public void dispatchDetachedFromWindow() {
		super.dispatchDetachedFromWindow();
		for(int i = 0;i < children.size();i ++) {
			children.get(i).dispatchDetachedFromWindow();
		}
	}
}
