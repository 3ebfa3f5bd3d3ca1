/*
 * A view that records its drawing into its own RenderNode and asks for redraws through the root it
 * is attached to. updateViewTreeDisplayList opens a recording on that node, lets dispatchDraw add
 * to it, and ends the recording even if drawing throws. While the view is detached its attach info
 * is null, so invalidate does nothing.
 */
package com.cmcm.gl.view;

import android.content.Context;

import com.cmcm.gl.engine.c3dengine.screen.Units;
import com.cmcm.gl.engine.render.RenderNode;

public class GLView {

	protected AttachInfo mAttachInfo;

	private RenderNode mRenderNode;

	private int mId;

	public GLView(Context context) {
		mRenderNode = RenderNode.create(getClass().getSimpleName(), this);
	}

	public void setId(int id) {
		mId = id;
	}

	public void invalidate() {
		if(mAttachInfo != null) {
			mAttachInfo.mViewRootImpl.invalidate();
		}
	}

	public RenderNode updateViewTreeDisplayList() {
		HardwareCanvas canvas = mRenderNode.beginRecording(this, Units.width, Units.height);
		try {
			dispatchDraw(canvas);
		} finally {
			mRenderNode.endRecording(canvas);
		}
		return mRenderNode;
	}

	protected void dispatchDraw(HardwareCanvas canvas) {

	}

	public void dispatchAttachedToWindow(AttachInfo info) {
		mAttachInfo = info;
	}

	public void dispatchDetachedFromWindow() {
		mAttachInfo = null;
	}

	public static class AttachInfo {
		public long mDrawingTime;

		final GLViewRootImpl mViewRootImpl;

		AttachInfo(GLViewRootImpl viewRootImpl) {
			mViewRootImpl = viewRootImpl;
		}
	}
}
