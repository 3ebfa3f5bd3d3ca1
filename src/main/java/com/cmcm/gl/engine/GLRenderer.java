/*
 * Renders the GLView tree on a GLSurfaceView through a handoff between the UI thread and the GL
 * thread. On the UI thread, draw records the tree into rootNode and, once a GL thread is bound,
 * blocks in waitForFrame after setting framePending and requesting a render. On the GL thread,
 * onDrawFrame runs drawFrame only when a frame is pending; otherwise it invalidates the view root
 * to get one. drawFrame prepares the root node, swaps command buffers and releases the UI thread,
 * then executes the buffer it took and draws the display list. The lock object guards framePending
 * for both threads.
 */
package com.cmcm.gl.engine;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import com.cmcm.gl.log.Logger;
import com.cmcm.gl.engine.viewport.ViewportState;
import com.cmcm.gl.engine.batch.DrawBatcher;
import com.cmcm.gl.engine.c3dengine.FrameDispatcher;
import com.cmcm.gl.engine.c3dengine.FrameRenderer;
import com.cmcm.gl.engine.c3dengine.SceneEngine;
import com.cmcm.gl.engine.c3dengine.screen.Units;
import com.cmcm.gl.engine.material.cache.MaterialCache;
import com.cmcm.gl.engine.pass.RenderPasses;
import com.cmcm.gl.engine.program.ProgramCache;
import com.cmcm.gl.engine.texture.TextureRegistry;
import com.cmcm.gl.engine.texture.trace.TraceLog;
import com.cmcm.gl.engine.command.CommandBuffer;
import com.cmcm.gl.engine.font.FontCache;
import com.cmcm.gl.engine.render.RenderNode;
import com.cmcm.gl.engine.frame.FrameState;
import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLView.AttachInfo;
import com.cmcm.gl.view.HardwareCanvas;
import com.cmcm.gl.view.HardwareRenderer;
import com.cmcm.gl.view.HardwareRenderer.HardwareDrawCallbacks;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer extends HardwareRenderer implements FrameRenderer, FrameDispatcher{
	private static int viewWidth;
	private static int viewHeight;
	/**
	 * Guards framePending and is the monitor the UI thread waits on.
	 */
	private Object lock = new Object();
	private long framesSinceLast = 0;
	private long lastFpsTime;
	private static float fps = 0;
	private static int fpsVal = 0;
	private FrameState frameState;
	private RenderNode rootNode;
	
	private boolean framePending = false;
	
	private static int frameCount = 0;
	
	private GLEngine engine;

	
	public GLRenderer(Context c, GLEngine engine) {
		Logger.info(TAG, "Created");
		this.engine = engine;
		initCaches();
		frameState = new FrameState();
		initRootNode();
		// A thread id of 0 means no GL thread is bound yet; draw skips the frame handoff until
		// onSurfaceCreated or onSurfaceChanged records one.
		SceneEngine.setFlags(0);
		SceneEngine.setThreadId(0L);
	}
	
	private void bindGlThread () {
		SceneEngine.setThreadId(Thread.currentThread().getId());
	}
	
	public static int getFps() {
		return fpsVal;
	}
	
	private void drawFrame() {
		SceneEngine.beginFrame();
		EngineDebug.beginFrame();
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		TraceLog.mark(TAG);
		updateFps();
		RenderPasses.execute();
		CommandBuffer.flush();
		CommandBuffer.clear();
		TraceLog.mark(TAG);
		// The scene update runs after the previous buffer is flushed and before rootNode.prepare.
		engine.getSceneHolder().get().update();
		TraceLog.mark(TAG);
		rootNode.prepare();
		TraceLog.mark(TAG);
		// Captured before swap, and this is the buffer executed below once the UI thread has been
		// released.
		CommandBuffer cb = CommandBuffer.current();
		CommandBuffer.swap();
		// Clearing framePending and notifying here lets the waiting draw return while this thread
		// executes and draws, so UI recording of the next frame can overlap GL work.
		synchronized(lock) {
			framePending = false;
			lock.notifyAll();
		}
		EngineDebug.markGlStart();
		cb.execute();
		TraceLog.mark(TAG);
		if(rootNode.getDisplayList() != null) {
			rootNode.getDisplayList().draw();
		}
		TraceLog.mark(TAG);
		cb.reset();
		EngineDebug.flushFrame();
		TraceLog.mark(TAG);
		engine.getSceneHolder().get().finishFrame();
		TraceLog.mark(TAG);
	}
	
	private void updateFps() {
		framesSinceLast ++;
		long now = System.currentTimeMillis();
		long delta = now - lastFpsTime;
		if(delta >= 1000) {
			// The rate is frames over elapsed seconds: 58 frames in 1020 ms gives 58 / 1.02 =
			// 56.9, rounded to 57, which getFps returns until the next update.
			fps = framesSinceLast / (delta / 1000f);
			fpsVal = Math.round(fps);
			if(EngineDebug.isEnabled()) {
				Log.w(TAG, "FPS: " + fpsVal);
			}
			lastFpsTime = now;
			framesSinceLast = 0;
		}
	}
	
	private void requestRender() {
		this.engine.requestRender();
	}
	
	private void initCaches() {
		RenderPasses.init();
		CommandBuffer.init();
		DrawBatcher.init();
		TextureRegistry.init();
		ProgramCache.init();
		MaterialCache.init();
		ViewportState.init();
		FontCache.prepare();
	}

	@Override
	protected void buildLayer(RenderNode node) {
		
	}

	@Override
	protected void destroy() {
		
	}
	
	@Override
	protected void destroyHardwareResources(GLView view) {
		
	}

	@Override
	protected void detachSurfaceTexture(long handle) {
		
	}

	@Override
	protected void draw(GLView uiRoot, AttachInfo info, HardwareDrawCallbacks drawCallbacks) {
		frameCount++;
		EngineDebug.markUiStart();
		info.mDrawingTime = System.currentTimeMillis();
		// Refreshes the view tree's display lists, then rootNode records a single drawRenderNode
		// of that tree at the Units size.
		RenderNode rn = uiRoot.updateViewTreeDisplayList();
		HardwareCanvas hc = rootNode.beginRecording(uiRoot, Units.width, Units.height);
		try {
			// The save count lets restoreToCount undo any saves the pre-draw and post-draw
			// callbacks leave open.
			int count = hc.save();
			drawCallbacks.onHardwarePreDraw(hc);
			hc.drawRenderNode(rn);
			drawCallbacks.onHardwarePostDraw(hc);
			hc.restoreToCount(count);
		} finally {
			// In finally so the recording is closed even when a callback throws.
			rootNode.endRecording(hc);
		}
		if(SceneEngine.getThreadId() != 0) {
			EngineDebug.showOverlay();
			// Without a rendering surface no GL frame would consume this one, so traversals are
			// unscheduled instead of waiting.
			if(!this.engine.getGLSurface().isRendering()) {
				engine.getViewRoot().unscheduleTraversals();
			}else{
				waitForFrame();
			}
		}
	}

	@Override
	protected void dumpGfxInfo(PrintWriter writer, FileDescriptor descriptor) {
		
	}

	@Override
	protected void fence() {
		
	}

	@Override
	protected int getHeight() {
		return Units.height;
	}

	@Override
	protected int getWidth() {
		return Units.width;
	}

	@Override
	protected boolean initialize(Surface surface)
			throws Surface.OutOfResourcesException {
		return false;
	}

	@Override
	protected void invalidate(Surface surface) {
		
	}

	@Override
	protected void invalidateRoot() {
		
	}

	@Override
	protected boolean loadSystemProperties() {
		return false;
	}

	@Override
	protected void notifyFramePending() {
		
	}

	@Override
	protected boolean pauseSurface(Surface surface) {
		return false;
	}

	@Override
	protected void setName(String name) {
		
	}

	@Override
	protected void setOpaque(boolean opaque) {
		
	}

	@Override
	protected void setup(int width, int height, Rect rect) {
		
	}

	@Override
	protected void stopDrawing() {
		
	}

	@Override
	protected void updateSurface(Surface surface)
			throws Surface.OutOfResourcesException {

	}
	
	public RenderNode getRootNode() {
		return rootNode;
	}

	public void initRootNode() {
		// Not cacheable; GLEngine.removeContentView also calls this to discard the old tree's
		// display list.
		rootNode = RenderNode.create("rootNode", null);
		rootNode.setCacheable(false);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		synchronized(lock) {
			// No UI frame is waiting, so the view root is invalidated to produce one and this
			// callback draws nothing.
			if(!framePending) {
				this.engine.getViewRoot().invalidate();
				return;
			}
		}
		drawFrame();
	}

	@Override
	public void onSurfaceChanged(
			GL10 gl, int width, int height) {
		Logger.info(TAG, "onSurfaceChanged width:" + width + "   height:" + height);
		// Records the GL thread id, which draw checks before it waits for a frame.
		bindGlThread();
		viewWidth = width;
		viewHeight = height;
		GLES20.glViewport(0, 0, width, height);
		// Size changes are forwarded only when they differ from Units, so a repeated callback with
		// the same size only resets the viewport and clears.
		if((Units.width != width) || (Units.height != height)) {
			engine.getSceneHolder().onSurfaceChanged(gl, width, height);
			frameState.setSize(width, height);
			ViewportState.update(width, height);
		}
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Logger.info(TAG, "onSurfaceCreated");
		bindGlThread();
		GLES20.glClearDepthf(1.0f);
        GLES20.glDepthFunc(GLES20.GL_LESS);
        GLES20.glDepthRangef(0.0f, 1.0f);			
        GLES20.glDepthMask(true);

        GLES20.glEnable(GLES20.GL_BLEND);
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA is the blend equation for premultiplied-alpha
        // colours.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        
        GLES20.glFrontFace(GLES20.GL_CCW);
        GLES20.glCullFace(GLES20.GL_BACK);
        
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        
        engine.onResume();
        // Invalidating starts the first UI draw for the new surface.
        engine.getViewRoot().invalidate();
	}
	
	private final static String TAG = "GLRenderer";
	
	public void waitForFrame() {
		// If the surface is not rendering, no GL frame would clear framePending, so the call
		// returns at once.
		if(this.engine.getGLSurface().isRendering()) {
			synchronized(lock) {
				try {
					this.framePending  = true;
					requestRender();
					// The loop guards against spurious wakeups; an interrupt is printed and ends
					// the wait with framePending still set.
					while(framePending) {
						lock.wait();
					}
				}catch(InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public FrameState getFrameState() {
		return frameState;
	}
	
}
