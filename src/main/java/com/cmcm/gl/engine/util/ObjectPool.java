/*
 * Reuses released objects, the most recently released first, and calls create() only when none are
 * free.
 */
package com.cmcm.gl.engine.util;

import java.util.ArrayList;

public abstract class ObjectPool {

	private ArrayList<Object> free = new ArrayList<Object>();

	public abstract Object create();

	public Object acquire() {
		if(free.isEmpty()) {
			return create();
		}
		// Taking from the end avoids shifting the remaining elements.
		return free.remove(free.size() - 1);
	}

	public void release(Object o) {
		free.add(o);
	}
}
