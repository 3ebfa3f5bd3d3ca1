/*
 * Declares the contract a renderer implements for a GLView tree, covering surface setup and
 * updates, sizing, drawing, layer building and teardown. Each method is abstract and protected, so
 * subclasses supply every behavior. GLViewRootImpl is the caller of draw shown here.
 */
package com.cmcm.gl.view;

import android.graphics.Rect;
import android.view.Surface;

import com.cmcm.gl.engine.render.RenderNode;
import com.cmcm.gl.view.GLView.AttachInfo;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class HardwareRenderer {

	/**
	 * Hooks a renderer can call with the frame's canvas before and after drawing; GLViewRootImpl
	 * implements both and leaves them empty.
	 */
	public interface HardwareDrawCallbacks {
		void onHardwarePreDraw(HardwareCanvas canvas);

		void onHardwarePostDraw(HardwareCanvas canvas);
	}

	protected abstract void buildLayer(RenderNode node);

	protected abstract void destroy();

	protected abstract void destroyHardwareResources(GLView view);

	protected abstract void detachSurfaceTexture(long handle);

	/**
	 * GLViewRootImpl calls this from a traversal posted to the main looper, passing the root view,
	 * its attach info and itself as the callbacks.
	 */
	protected abstract void draw(GLView uiRoot, AttachInfo info, HardwareDrawCallbacks drawCallbacks);

	protected abstract void dumpGfxInfo(PrintWriter writer, FileDescriptor descriptor);

	protected abstract void fence();

	protected abstract int getHeight();

	protected abstract int getWidth();

	/**
	 * OutOfResourcesException is checked, so every caller of initialize or updateSurface must
	 * catch or declare it.
	 */
	protected abstract boolean initialize(Surface surface) throws Surface.OutOfResourcesException;

	protected abstract void invalidate(Surface surface);

	protected abstract void invalidateRoot();

	protected abstract boolean loadSystemProperties();

	protected abstract void notifyFramePending();

	protected abstract boolean pauseSurface(Surface surface);

	protected abstract void setName(String name);

	protected abstract void setOpaque(boolean opaque);

	protected abstract void setup(int width, int height, Rect rect);

	protected abstract void stopDrawing();

	protected abstract void updateSurface(Surface surface) throws Surface.OutOfResourcesException;
}
