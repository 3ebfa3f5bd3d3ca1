/*
 * Holds a mesh's transform as position, rotation and scale vectors, plus alpha and one attached
 * tween. The accessors return the stored vectors, so callers edit them in place.
 */
package com.cmcm.gl.engine.c3dengine.mesh;

import com.cmcm.gl.engine.GLEngine;
import com.cmcm.gl.engine.c3dengine.animation2.Tween;
import com.cmcm.gl.engine.common.Vector3;

public class MeshData {

	private Vector3 position = new Vector3();
	private Vector3 rotation = new Vector3();
	/**
	 * Scale starts at one on each axis and alpha at one; position and rotation start at the
	 * Vector3 default.
	 */
	private Vector3 scale = new Vector3(1, 1, 1);
	private float alpha = 1;

	private Tween tweenChild;

	public Vector3 position() {
		return position;
	}

	public Vector3 rotation() {
		return rotation;
	}

	public Vector3 scale() {
		return scale;
	}

	public float alpha() {
		return alpha;
	}

	public void alpha(float alpha) {
		this.alpha = alpha;
	}

	public void setTweenChild(Tween tween) {
		tweenChild = tween;
	}

	public Tween getTweenChild() {
		return tweenChild;
	}

	/**
	 * Does nothing when peekInstance returns null; otherwise it asks that engine for another
	 * render.
	 */
	public void invalidate() {
		GLEngine engine = GLEngine.peekInstance();
		if(engine != null) {
			engine.requestRender();
		}
	}
}
