/*
 * Supplies new counters for the pool, each starting with an empty name and zero count.
 */
package com.cmcm.gl.engine;

import com.cmcm.gl.engine.util.ObjectPool;

class CounterPool extends ObjectPool{

	@Override
	public Object create() {
		return obtainCounter();
	}
	
	public CommandCounter obtainCounter() {
		CommandCounter c = new CommandCounter();
		c.name = "";
		c.count = 0;
		return c;
	}

}
