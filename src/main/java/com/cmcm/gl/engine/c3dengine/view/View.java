/*
 * Stores a view's transform in separate float fields for position, rotation and scale on three
 * axes, plus alpha and one attached tween, each behind a plain getter and setter. Position and
 * rotation start at zero. Each setter only stores its value and does not request a render.
 */
package com.cmcm.gl.engine.c3dengine.view;

import com.cmcm.gl.engine.c3dengine.animation2.Tween;

public class View {

	private float x, y, z;
	private float rotationX, rotationY, rotationZ;
	/**
	 * Scale and alpha start at 1, so a new view keeps its own size and is fully opaque.
	 */
	private float scaleX = 1, scaleY = 1, scaleZ = 1;
	private float alpha = 1;

	private Tween tweenChild;

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getZ() {
		return z;
	}

	public void setZ(float z) {
		this.z = z;
	}

	public float getRotationX() {
		return rotationX;
	}

	public void setRotationX(float rotationX) {
		this.rotationX = rotationX;
	}

	public float getRotationY() {
		return rotationY;
	}

	public void setRotationY(float rotationY) {
		this.rotationY = rotationY;
	}

	public float getRotationZ() {
		return rotationZ;
	}

	public void setRotationZ(float rotationZ) {
		this.rotationZ = rotationZ;
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public float getScaleZ() {
		return scaleZ;
	}

	public void setScaleZ(float scaleZ) {
		this.scaleZ = scaleZ;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setTweenChild(Tween tween) {
		tweenChild = tween;
	}

	public Tween getTweenChild() {
		return tweenChild;
	}
}
