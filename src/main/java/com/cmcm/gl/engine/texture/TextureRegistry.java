/*
 * Keeps a static map from strings to integers, which init() replaces with an empty one.
 */
package com.cmcm.gl.engine.texture;

import java.util.HashMap;

public class TextureRegistry {

	private static HashMap<String, Integer> textures;

	public static void init() {
		textures = new HashMap<String, Integer>();
	}
}
