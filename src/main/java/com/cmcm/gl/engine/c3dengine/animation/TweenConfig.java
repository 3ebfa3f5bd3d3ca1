/*
 * Describes one tween: flags choosing which of position, rotation, scale and alpha to animate, the
 * values they move toward, the target object and an easing function. Raw and interpolated progress
 * are stored only through their setters, and dispatchStart and dispatchComplete forward to hooks
 * that subclasses override.
 */
package com.cmcm.gl.engine.c3dengine.animation;

public class TweenConfig {

	public boolean animateX, animateY, animateZ;
	public boolean animateRotationX, animateRotationY, animateRotationZ;
	public boolean animateScaleX, animateScaleY, animateScaleZ;
	public boolean animateAlpha;

	public float toX, toY, toZ;
	public float toRotationX, toRotationY, toRotationZ;
	public float toScaleX, toScaleY, toScaleZ;
	public float toAlpha;

	protected Object target;

	/**
	 * The default mapping returns its input unchanged, so 0.25 gives 0.25.
	 */
	private Interpolator interpolator = new Interpolator() {
		@Override
		public float getInterpolation(float input) {
			return input;
		}
	};

	/**
	 * Stored and returned only; nothing in this class runs it.
	 */
	private Runnable onCompleteRunnable;

	private float progress;
	private float interpolatedProgress;

	public void setTarget(Object target) {
		this.target = target;
	}

	public Interpolator getInterpolator() {
		return interpolator;
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void dispatchStart() {
		onStart();
	}

	public void dispatchComplete() {
		onComplete();
	}

	protected void onStart() {

	}

	protected void onComplete() {

	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public float getProgress() {
		return progress;
	}

	public void setInterpolatedProgress(float interpolatedProgress) {
		this.interpolatedProgress = interpolatedProgress;
	}

	public float getInterpolatedProgress() {
		return interpolatedProgress;
	}

	public Runnable getOnCompleteRunnable() {
		return onCompleteRunnable;
	}

	public void setOnCompleteRunnable(Runnable onCompleteRunnable) {
		this.onCompleteRunnable = onCompleteRunnable;
	}
}
