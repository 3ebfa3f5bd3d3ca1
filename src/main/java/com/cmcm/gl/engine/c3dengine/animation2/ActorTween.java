/*
 * Drives a timed tween for an Actor by turning elapsed uptime into raw and eased progress and
 * storing both on the TweenConfig, which gets the actor as its target; no actor property is
 * written here. The first update records the start time and dispatches start, and the update that
 * reaches the duration ends the tween.
 */
package com.cmcm.gl.engine.c3dengine.animation2;

import android.os.SystemClock;

import com.cmcm.gl.engine.c3dengine.animation.Interpolator;
import com.cmcm.gl.engine.c3dengine.animation.TweenConfig;
import com.cmcm.gl.engine.c3dengine.animation.TweenScheduler;
import com.cmcm.gl.engine.c3dengine.animation.actor.Actor;

public class ActorTween extends Tween {
	private int duration;
	private Actor target;
	private TweenConfig config;
	private long startTime, elapsed;
	private Runnable callback;
	private Interpolator interpolator;
	
	public ActorTween(Actor actor, int duration, TweenConfig config) {
		target = actor;
		config.setTarget(actor);
		actor.setTweenChild(this);
		this.duration = duration;
		this.config = config;
		interpolator = config.getInterpolator();
	}
	
	@Override
	public TweenConfig getConfig() {
		return config;
	}
	
	@Override
	public void setCallback(Runnable callback) {
		this.callback = callback;
	}

	@Override
	public Runnable getCallback() {
		return callback;
	}
	
	@Override
	public void update() {
		// Any other state makes update do nothing. A paused tween resumes here because startTime
		// is moved back by the saved elapsed time, e.g. 300 ms elapsed gives startTime = now -
		// 300.
		if(state == TWEEN_STATE_RUNNING || state == TWEEN_STATE_PAUSED) {
			if(state == TWEEN_STATE_PAUSED) {
				// 更新开始时间以处理暂停
				startTime = SystemClock.uptimeMillis() - elapsed;
				state = TWEEN_STATE_RUNNING;
			}
			if(startTime == 0) {
				startTime = SystemClock.uptimeMillis();
				config.dispatchStart(); // 触发onStart回调
			}
			
			// 计算动画进度
			elapsed = (int) (SystemClock.uptimeMillis() - startTime);
			// With a duration of 0, the tween finishes on its first update, so the division below
			// never sees zero.
			if(elapsed >= duration) { // 动画完成
				elapsed = duration;
				TweenScheduler.remove(this);
				// 更新状态
				config.setProgress(1.0f);
				config.setInterpolatedProgress(1.0f);
				target.setTweenChild(null);
				config.dispatchComplete(); // 触发OnComplete回调
				// 执行可选回调
				if(config.getOnCompleteRunnable() != null) {
					config.getOnCompleteRunnable().run();
				}
			} else { // 中间状态
				float progress = (float)(elapsed) / duration; // 原始进度
				float easedProgress = interpolator.getInterpolation(progress);// 插值进度：在Y轴的进度
				// 更新状态
				config.setProgress(progress);
				config.setInterpolatedProgress(easedProgress);
			}
		}
	}
}
