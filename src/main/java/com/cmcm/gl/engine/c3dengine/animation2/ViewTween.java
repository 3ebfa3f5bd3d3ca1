/*
 * Animates a View's position, rotation, scale and alpha through its setters, blending from values
 * read at construction toward the config's to-values with the config's interpolator. Each update
 * converts elapsed uptime into raw and eased progress, applies the eased value and records both on
 * the config. At or past the duration, it writes exact end values, removes itself from
 * TweenScheduler, clears the view's tween link and fires completion.
 */
package com.cmcm.gl.engine.c3dengine.animation2;

import android.os.SystemClock;

import com.cmcm.gl.engine.c3dengine.animation.Interpolator;
import com.cmcm.gl.engine.c3dengine.animation.TweenConfig;
import com.cmcm.gl.engine.c3dengine.animation.TweenScheduler;
import com.cmcm.gl.engine.c3dengine.view.View;

public class ViewTween extends Tween {
	private int duration;
	private View target;
	private TweenConfig config;
	private float startX, startY, startZ;
	private float startRotationX, startRotationY, startRotationZ;
	private float startScaleX, startScaleY, startScaleZ;
	private float startAlpha;
	private long startTime, elapsed;
	private Runnable callback;
	private Interpolator interpolator;

	/**
	 * The view and config are linked to this tween, and start values are sampled immediately, so
	 * animation begins from the view's state at construction.
	 */
	public ViewTween(View view, int duration, TweenConfig config) {
		config.setTarget(view);
		view.setTweenChild(this);
		this.target = view;
		this.duration = duration;
		this.config = config;
		interpolator = config.getInterpolator();
		captureStartValues();
	}

	/**
	 * Each flagged property is set to start + (to - start) * progress, e.g. startScaleX 1,
	 * toScaleX 2, progress 0.5 gives 1.5. Unflagged properties are never touched.
	 */
	private void applyProgress(float progress) {
		// 应用位置变换
		if (config.animateX)
			target.setX(startX + (config.toX - startX) * progress); // posX
		if (config.animateY)
			target.setY(startY + (config.toY - startY) * progress); // posY
		if (config.animateZ)
			target.setZ(startZ + (config.toZ - startZ) * progress); // posZ
		// 应用旋转变换
		if (config.animateRotationX)
			target.setRotationX(startRotationX + (config.toRotationX - startRotationX) * progress);
		if (config.animateRotationY)
			target.setRotationY(startRotationY + (config.toRotationY - startRotationY) * progress);
		if (config.animateRotationZ)
			target.setRotationZ(startRotationZ + (config.toRotationZ - startRotationZ) * progress);
		// 应用缩放变换
		if (config.animateScaleX)
			target.setScaleX(startScaleX + (config.toScaleX - startScaleX) * progress);
		if (config.animateScaleY)
			target.setScaleY(startScaleY + (config.toScaleY - startScaleY) * progress);
		if (config.animateScaleZ)
			target.setScaleZ(startScaleZ + (config.toScaleZ - startScaleZ) * progress);
		// 应用透明度变换
		if (config.animateAlpha)
			target.setAlpha(startAlpha + (config.toAlpha - startAlpha) * progress);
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
	 * This can be called again to re-sample the view. Only channels whose flag is set are read.
	 */
	public void captureStartValues() {
		if (config.animateX)
			startX = this.target.getX();
		if (config.animateY)
			startY = this.target.getY();
		if (config.animateZ)
			startZ = this.target.getZ();
		if (config.animateRotationX)
			startRotationX = this.target.getRotationX();
		if (config.animateRotationY)
			startRotationY = this.target.getRotationY();
		if (config.animateRotationZ)
			startRotationZ = this.target.getRotationZ();
		if (config.animateScaleX)
			startScaleX = this.target.getScaleX();
		if (config.animateScaleY)
			startScaleY = this.target.getScaleY();
		if (config.animateScaleZ)
			startScaleZ = this.target.getScaleZ();
		if (config.animateAlpha)
			this.startAlpha = this.target.getAlpha();
	}

	@Override
	public Runnable getCallback() {
		return callback;
	}

	@Override
	public void update() {
		// Any other state value makes update a no-op.
		if (state == TWEEN_STATE_RUNNING || state == TWEEN_STATE_PAUSED) {
			if (state == TWEEN_STATE_PAUSED) {
				// 更新开始时间以处理暂停
				startTime = SystemClock.uptimeMillis() - elapsed;
				state = TWEEN_STATE_RUNNING;
			}
			if (startTime == 0) {
				startTime = SystemClock.uptimeMillis();
				config.dispatchStart(); // 触发onStart回调
			}

			// 计算动画进度
			elapsed = (int) (SystemClock.uptimeMillis() - startTime);
			// End values are written with progress 1.0 directly, rather than relying on the
			// interpolator to return 1. A duration of 0 lands here on the first call.
			if (elapsed >= duration) { // 动画完成
				elapsed = duration;
				TweenScheduler.remove(this);
				// 应用最终状态
				applyProgress(1.0f);
				// 更新状态
				config.setProgress(1.0f);
				config.setInterpolatedProgress(1.0f);
				target.setTweenChild(null);
				config.dispatchComplete(); // 触发OnComplete回调
				// 执行可选回调
				if (config.getOnCompleteRunnable() != null) {
					config.getOnCompleteRunnable().run();
				}
			} else { // 中间状态
				// Raw progress is linear in time, e.g. 120 ms of 400 gives 0.3. The eased value
				// drives the view, and both values are stored on the config.
				float progress = (float) (elapsed) / duration; // 原始进度
				float easedProgress = interpolator.getInterpolation(progress);// 插值进度：在Y轴的进度
				// 计算并设置当前值
				applyProgress(easedProgress);
				// 更新状态
				config.setProgress(progress);
				config.setInterpolatedProgress(easedProgress);
			}
		}
	}
}
