/*
 * Base for frame-driven tweens: subclasses implement update and expose their config, and the
 * public state field, running or paused, decides whether update acts.
 */
package com.cmcm.gl.engine.c3dengine.animation2;

import com.cmcm.gl.engine.c3dengine.animation.TweenConfig;

public abstract class Tween {
	protected static final int TWEEN_STATE_RUNNING = 0;
	protected static final int TWEEN_STATE_PAUSED = 2;
	
	public int state = TWEEN_STATE_RUNNING;
	public boolean started = false;

	public abstract TweenConfig getConfig();
	public abstract void setCallback(Runnable callback);
	public abstract Runnable getCallback();
	public abstract void update();
}
