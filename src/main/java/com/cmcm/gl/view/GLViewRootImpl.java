/*
 * Connects a root GLView to a HardwareRenderer and schedules redraws on the main thread.
 * invalidate posts at most one traversal until that traversal runs or is cancelled, so calls in
 * between merge into one draw. The traversal clears the flag under the lock, then asks the
 * renderer to draw the root view with this object as its pre- and post-draw callbacks, which do
 * nothing here.
 */
package com.cmcm.gl.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.cmcm.gl.engine.render.GLSurface;

public class GLViewRootImpl implements HardwareRenderer.HardwareDrawCallbacks {

	private HardwareRenderer mRenderer;

	private GLView.AttachInfo mAttachInfo;

	private GLView mView;

	private Handler mHandler = new Handler(Looper.getMainLooper());

	private boolean mTraversalScheduled = false;

	private Runnable mTraversalRunnable = new Runnable() {
		@Override
		public void run() {
			doTraversal();
		}
	};

	public GLViewRootImpl(Context context, Display display, HardwareRenderer renderer, GLSurface surface) {
		mRenderer = renderer;
		mAttachInfo = new GLView.AttachInfo(this);
	}

	public void setView(GLView view, WindowManager.LayoutParams attrs, View panelParentView) {
		mView = view;
		view.dispatchAttachedToWindow(mAttachInfo);
		// Schedules the first draw as soon as the view is attached.
		invalidate();
	}

	public synchronized void invalidate() {
		// Three invalidate calls before the handler runs post a single runnable.
		if(!mTraversalScheduled) {
			mTraversalScheduled = true;
			mHandler.post(mTraversalRunnable);
		}
	}

	public synchronized void unscheduleTraversals() {
		if(mTraversalScheduled) {
			mTraversalScheduled = false;
			mHandler.removeCallbacks(mTraversalRunnable);
		}
	}

	private void doTraversal() {
		synchronized(this) {
			// Returns early if unscheduleTraversals cancelled after the post. Clearing the flag
			// before drawing lets an invalidate made during the draw schedule the next traversal.
			if(!mTraversalScheduled) return;
			mTraversalScheduled = false;
		}
		if(mView != null) {
			mRenderer.draw(mView, mAttachInfo, this);
		}
	}

	public void dispatchDetachedFromWindow() {
		if(mView != null) {
			mView.dispatchDetachedFromWindow();
			mView = null;
		}
	}

	@Override
	public void onHardwarePreDraw(HardwareCanvas canvas) {

	}

	@Override
	public void onHardwarePostDraw(HardwareCanvas canvas) {

	}
}
