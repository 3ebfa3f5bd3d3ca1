/*
 * Declares one float-to-float mapping, which TweenConfig holds to reshape a tween's progress.
 */
package com.cmcm.gl.engine.c3dengine.animation;

public interface Interpolator {
	float getInterpolation(float input);
}
