/*
 * Keeps a static map from string keys to objects, which init() replaces with an empty one.
 */
package com.cmcm.gl.engine.material.cache;

import java.util.HashMap;

public class MaterialCache {

	private static HashMap<String, Object> materials;

	public static void init() {
		materials = new HashMap<String, Object>();
	}
}
