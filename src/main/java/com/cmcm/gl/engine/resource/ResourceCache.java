/*
 * Holds a per-instance map from string keys to objects and an int limit set through setLimit.
 */
package com.cmcm.gl.engine.resource;

import java.util.HashMap;

public class ResourceCache {

	private HashMap<String, Object> resources = new HashMap<String, Object>();
	private int limit;

	public void setLimit(int limit) {
		this.limit = limit;
	}
}
