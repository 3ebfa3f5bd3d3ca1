/*
 * Lets an actor hold one tween, replaced by each setTweenChild call.
 */
package com.cmcm.gl.engine.c3dengine.animation.actor;

import com.cmcm.gl.engine.c3dengine.animation2.Tween;

public class Actor {

	private Tween tweenChild;

	public void setTweenChild(Tween tween) {
		tweenChild = tween;
	}

	public Tween getTweenChild() {
		return tweenChild;
	}
}
