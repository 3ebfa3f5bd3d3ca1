/*
 * Animates a MeshData's position, rotation, scale and alpha by blending from values captured at
 * construction toward the config's to-values, using the config's interpolator. Each update turns
 * elapsed uptime into progress, writes the blended values onto the mesh and invalidates it. When
 * time runs out, it snaps each animated channel to its end value, removes itself from
 * TweenScheduler, unlinks itself from the mesh and fires completion.
 */
package com.cmcm.gl.engine.c3dengine.animation2;

import android.os.SystemClock;

import com.cmcm.gl.engine.c3dengine.animation.Interpolator;
import com.cmcm.gl.engine.c3dengine.animation.TweenConfig;
import com.cmcm.gl.engine.c3dengine.animation.TweenScheduler;
import com.cmcm.gl.engine.c3dengine.mesh.MeshData;

public class NodeTween extends Tween {
	private float startX, startY, startZ;
	private float startRotationX, startRotationY, startRotationZ;
	private float startScaleX, startScaleY, startScaleZ;
	private float startAlpha;
	private int duration = 0;
	private MeshData target;
	private TweenConfig config;
	private long startTime = 0, elapsed = 0;
	private Interpolator interpolator;
	private Runnable callback;
	
	public NodeTween(MeshData mesh, int duration, TweenConfig config) {
		config.setTarget(mesh);
		mesh.setTweenChild(this);
		this.target = mesh;
		this.duration = duration;
		this.config = config;
		interpolator = config.getInterpolator();
		// Start values are read from the mesh now, not at the first update, so the tween
		// overwrites changes made to animated channels before the first frame.
		captureStartValues();
	}
	
	/**
	 * Each enabled channel becomes start + (to - start) * progress, e.g. startX 10, toX 30,
	 * progress 0.25 gives 15. Channels whose flag is off are left untouched.
	 */
	private void applyProgress(float progress) {
		// 应用位置变换
		if(config.animateX)  // posX
			target.position().x = startX + (config.toX - startX) * progress;
		if(config.animateY)  // posY
			target.position().y = startY + (config.toY - startY) * progress;
		if(config.animateZ)  // posZ
			target.position().z = startZ + (config.toZ - startZ) * progress;
		// 应用旋转变换
		if(config.animateRotationX)  // 绕X轴旋转
			target.rotation().x = startRotationX + (config.toRotationX - startRotationX) * progress;
		if(config.animateRotationY)  // 绕Y轴旋转
			target.rotation().y = startRotationY + (config.toRotationY - startRotationY) * progress;
		if(config.animateRotationZ)  // 绕Z轴旋转
			target.rotation().z = startRotationZ + (config.toRotationZ - startRotationZ) * progress;
		// 应用缩放
		if(config.animateScaleX)  // scaleX
			target.scale().x = startScaleX + (config.toScaleX - startScaleX) * progress;
		if(config.animateScaleY)  // scaleY
			target.scale().y = startScaleY + (config.toScaleY - startScaleY) * progress;
		if(config.animateScaleZ)  // scaleZ
			target.scale().z = startScaleZ + (config.toScaleZ - startScaleZ) * progress;
		// 应用透明度变换
		if(config.animateAlpha)  // alpha
			target.alpha(startAlpha + (config.toAlpha - startAlpha) * progress);
	}
	
	@Override
	public TweenConfig getConfig() {
		return config;
	}
	
	@Override
	public void setCallback(Runnable callback) {
		this.callback = callback;
	}

	/**
	 * Only channels flagged in the config are sampled. The other start fields keep earlier values,
	 * which applyProgress never reads.
	 */
	public void captureStartValues() {
		if(config.animateX) startX = this.target.position().x;
		if(config.animateY) startY = this.target.position().y;
		if(config.animateZ) startZ = this.target.position().z;
		if(config.animateRotationX) startRotationX = this.target.rotation().x;
		if(config.animateRotationY) startRotationY = this.target.rotation().y;
		if(config.animateRotationZ) startRotationZ = this.target.rotation().z;
		if(config.animateScaleX) startScaleX = this.target.scale().x;
		if(config.animateScaleY) startScaleY = this.target.scale().y;
		if(config.animateScaleZ) startScaleZ = this.target.scale().z;
		if(config.animateAlpha) this.startAlpha = this.target.alpha();
	}
	
	@Override
	public Runnable getCallback() {
		return callback;
	}
	
	@Override
	public void update() {
		// 更新state为running，应用后续变换
		if(state == TWEEN_STATE_RUNNING || state == TWEEN_STATE_PAUSED) {
			if(state == TWEEN_STATE_PAUSED) {
				// 更新开始时间以处理暂停
				startTime = SystemClock.uptimeMillis() - elapsed;
				state = TWEEN_STATE_RUNNING;
			}
			// A startTime of 0 marks a tween that has not begun, so the start dispatch happens on
			// the first running update only.
			if(startTime == 0) {
				startTime = SystemClock.uptimeMillis();
				config.dispatchStart(); // 触发onStart回调
			}
			
			// 计算动画进度
			elapsed = (int) (SystemClock.uptimeMillis() - startTime);
			// A negative elapsed also counts as finished, and with a duration of 0 any elapsed
			// does. This keeps the division below from dividing by zero.
			if(elapsed >=duration || elapsed < 0) { // 动画完成
				elapsed = duration;
				TweenScheduler.remove(this);
				// 应用最终状态
				applyProgress(1.0f);
				// 更新状态
				config.setProgress(1.0f);
				config.setInterpolatedProgress(1.0f);
				// The mesh's tween link is cleared before completion is dispatched and before the
				// onComplete runnable, which runs last.
				target.setTweenChild(null);
				config.dispatchComplete(); // 触发OnComplete回调
				// 执行可选回调
				if(config.getOnCompleteRunnable() != null) {
					config.getOnCompleteRunnable().run();
				}
			}else {
				// 中间状态
				float progress = (float)(elapsed) / duration;// 原始进度
				float easedProgress = interpolator.getInterpolation(progress);// 插值进度：在Y轴的进度
				// 计算并设置当前值
				applyProgress(easedProgress);
				// 更新状态
				config.setProgress(progress);
				config.setInterpolatedProgress(easedProgress);
				// The mesh is marked for redraw after its values change. The completion branch
				// does not call this.
				target.invalidate();
			}
		}
	}
}
