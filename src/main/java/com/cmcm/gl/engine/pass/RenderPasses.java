/*
 * Keeps a static ordered list of pass runnables. execute() runs them in insertion order, and
 * init() empties the same list rather than replacing it.
 */
package com.cmcm.gl.engine.pass;

import java.util.ArrayList;

public class RenderPasses {

	private static ArrayList<Runnable> passes = new ArrayList<Runnable>();

	public static void init() {
		passes.clear();
	}

	public static void add(Runnable pass) {
		passes.add(pass);
	}

	public static void execute() {
		for(int i = 0;i < passes.size();i ++) {
			passes.get(i).run();
		}
	}
}
