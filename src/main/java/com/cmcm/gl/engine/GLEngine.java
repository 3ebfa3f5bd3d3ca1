/*
 * Owns the single engine that ties a GLSurface, its GLRenderer, a GLViewRootImpl and the scene
 * holder together, and builds the Android view frame the surface sits in. getInstance creates the
 * engine once, and on later calls rebuilds the frame through init. setContentView installs a
 * GLView tree in the view root, while removeContentView tears the frame and tree down and resets
 * the renderer's root node. The surface renders only when asked, through requestRender.
 */
package com.cmcm.gl.engine;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmcm.gl.engine.c3dengine.SceneEngine;
import com.cmcm.gl.engine.event.EventDispatcher;
import com.cmcm.gl.engine.resource.ResourceCache;
import com.cmcm.gl.engine.shader.ShaderCache;
import com.cmcm.gl.engine.render.GLSurface;
import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewRootImpl;
import com.cmcm.gl.widget.GLFrameLayout;

public class GLEngine {
	
	private static GLEngine instance;
	private boolean pending = false;
	private static int gId = 0;
	
	private GLRenderer renderer;
	private SceneHolder sceneHolder;
	private ResourceCache resources;

	private EventDispatcher inputHandler;
	
	public static GLEngine getInstance(Context c, boolean debuggable) {
		if(instance == null) {
			instance = new GLEngine(c, debuggable);
		}else{
			// XOR is true when the flags differ, so a caller asking for the other debug mode gets
			// null instead of the existing engine.
			if(instance.isDebuggable() ^ debuggable) return null;
			instance.init();
		}
		return instance;
	}
	
	public static GLEngine peekInstance() {
		return instance;
	}
	
	private Context c;
	
	private ShaderCache shaderCache;
	
	private boolean debuggable;
	
	private GLView contentView;
	
	private ViewGroup container;
	
	private GLFrameLayout contentContainer;
	private GLSurface glSurface;
	
	private FrameLayout rootContainer;
	
	private GLViewRootImpl viewRoot;
	
	private GLEngine(Context c, boolean debuggable) {
		// Set before the parts are built so peekInstance returns this engine while the constructor
		// is still running.
		instance = this;
		this.c = c;
		this.resources = new ResourceCache();
		resources.setLimit(1);
		this.debuggable = debuggable;
		EngineDebug.enabled = debuggable;
		this.glSurface = new GLSurface(c, this, debuggable);
		renderer = new GLRenderer(c, this);
		glSurface.setRenderer(renderer);
		// Frames are drawn only on requestRender, which GLRenderer.waitForFrame issues.
		glSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		viewRoot = new GLViewRootImpl(c, null, renderer, glSurface);
		sceneHolder = new SceneHolder(this);
		init();
		shaderCache = new ShaderCache();
	}
	
	public SceneEngine getSceneHolder() {
		return sceneHolder;
	}
	
	public void handleKey(int keyCode) {
		EngineDebug.onKeyEvent(keyCode);
	}
	
	
	private void init() {
		ViewGroup p = null;
		try {
			// A parent that is not a ViewGroup throws here and leaves p null, so nothing is
			// detached.
			p = (ViewGroup)glSurface.getParent();
		}catch(Exception e) {
			
		}
		if(p != null) {
			p.removeView(glSurface);
			// removeAllViews also drops the old hidden container and any debug overlay from the
			// previous frame.
			p.removeAllViews();
		}
		
		rootContainer = new FrameLayout(c);
		contentView = null;
		container = new FrameLayout(c);
		container.setVisibility(View.GONE);
		// Laid out by hand while GONE, so the container gets a fixed 4000 by 400 frame without a
		// layout pass.
		container.layout(0, 0, 4000, 400);
		rootContainer.addView(container);
		rootContainer.addView(glSurface);
		gId++;
	}
	
	public void setContentView(GLView v) {
		this.contentView = v;
		// Detaches any earlier tree before the new content frame replaces it.
		viewRoot.dispatchDetachedFromWindow();
		contentContainer = new GLFrameLayout(c);
		// The wrapper takes the content id that a window's content frame carries.
		contentContainer.setId(android.R.id.content);
		contentContainer.addView(v);
		viewRoot.setView(contentContainer, null, null);
		contentView.invalidate();
	}

	public Context getContext() {
		return c;
	}

	public void removeContentView(GLView contentView) {
		// A different or stale view is ignored; afterwards getRootFrame and getContainer return
		// null until getInstance calls init again, and the fresh root node drops the old display
		// list.
		if(contentView == this.contentView) {
			ViewGroup p = (ViewGroup) glSurface.getParent();
			if(p != null) {
				p.removeView(glSurface);
				p.removeAllViews();
			}
			viewRoot.dispatchDetachedFromWindow();
			if(contentContainer != null) {
				contentContainer.removeAllViews();
			}
			contentContainer = null;
			this.contentView = null;
			rootContainer = null;
			container = null;
			renderer.initRootNode();
		}
	}

	public void onResume() {

	}

	public FrameLayout getRootFrame() {
		return rootContainer;
	}

	public GLView getContentView() {
		return contentView;
	}

	public EventDispatcher getInputHandler() {
		return inputHandler;
	}

	public GLRenderer getRenderer() {
		return renderer;
	}

	public GLSurface getGLSurface() {
		return glSurface;
	}

	public GLViewRootImpl getViewRoot() {
		return viewRoot;
	}

	public void requestRender() {
		glSurface.requestRender();
	}

	public ViewGroup getContainer() {
		return container;
	}

	public boolean isDebuggable() {
		return debuggable;
	}
	
}
