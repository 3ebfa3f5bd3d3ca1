/*
 * Keeps a process-wide list of running tweens and steps each one once per update() call. Adding,
 * removing and counting are synchronized on the class, and update() copies the list under that
 * lock and then runs the tweens outside it.
 */
package com.cmcm.gl.engine.c3dengine.animation;

import com.cmcm.gl.engine.c3dengine.animation2.Tween;

import java.util.ArrayList;

public class TweenScheduler {

	private static ArrayList<Tween> tweens = new ArrayList<Tween>();

	public static synchronized void add(Tween tween) {
		tweens.add(tween);
	}

	public static synchronized void remove(Tween tween) {
		tweens.remove(tween);
	}

	public static synchronized int size() {
		return tweens.size();
	}

	public static void update() {
		// a copy, so that a tween may leave the scheduler while it updates
		Tween[] running;
		synchronized(TweenScheduler.class) {
			running = tweens.toArray(new Tween[tweens.size()]);
		}
		// A tween added while this loop runs waits for the next update() call.
		for(int i = 0;i < running.length;i ++) {
			running[i].update();
		}
	}
}
