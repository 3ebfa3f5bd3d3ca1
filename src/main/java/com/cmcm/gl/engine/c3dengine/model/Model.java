/*
 * Stores a model's public position, rotation and scale vectors, with scale starting at one, plus
 * one attached tween. requestRender() forwards to the current engine and does nothing when
 * peekInstance returns null.
 */
package com.cmcm.gl.engine.c3dengine.model;

import com.cmcm.gl.engine.GLEngine;
import com.cmcm.gl.engine.c3dengine.animation2.Tween;
import com.cmcm.gl.engine.common.Vector3;

public class Model {

	public Vector3 position = new Vector3();
	public Vector3 rotation = new Vector3();
	public Vector3 scale = new Vector3(1, 1, 1);

	private Tween tweenChild;

	public void setTweenChild(Tween tween) {
		tweenChild = tween;
	}

	public Tween getTweenChild() {
		return tweenChild;
	}

	public void requestRender() {
		GLEngine engine = GLEngine.peekInstance();
		if(engine != null) {
			engine.requestRender();
		}
	}
}
