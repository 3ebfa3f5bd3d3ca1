/*
 * Holds a shared static list of runnables, which init() replaces with an empty one.
 */
package com.cmcm.gl.engine.batch;

import java.util.ArrayList;

public class DrawBatcher {

	private static ArrayList<Runnable> batches;

	public static void init() {
		batches = new ArrayList<Runnable>();
	}
}
