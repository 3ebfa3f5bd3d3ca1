/*
 * Supplies the scene engine with one Scene, built once at construction from the given engine and
 * returned by every get() call.
 */
package com.cmcm.gl.engine;

import com.cmcm.gl.engine.c3dengine.SceneEngine;
import com.cmcm.gl.engine.c3dengine.scene.Scene;

class SceneHolder extends SceneEngine {

	private Scene scene;

	SceneHolder(GLEngine engine) {
		scene = new Scene(engine);
	}

	@Override
	public Scene get() {
		return scene;
	}
}
