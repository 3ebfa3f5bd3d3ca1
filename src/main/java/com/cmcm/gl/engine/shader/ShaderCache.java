/*
 * Holds a per-instance map from string keys to integer values.
 */
package com.cmcm.gl.engine.shader;

import java.util.HashMap;

public class ShaderCache {

	private HashMap<String, Integer> shaders = new HashMap<String, Integer>();
}
