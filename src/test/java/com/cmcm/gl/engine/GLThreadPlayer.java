package com.cmcm.gl.engine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Plays the GL thread's part, which a GLSurfaceView's own thread never does under Robolectric. */
public class GLThreadPlayer extends Thread {
	private final GLRenderer renderer;
	private final int width, height;
	private volatile boolean running = true;

	public GLThreadPlayer(GLRenderer renderer, int width, int height) {
		this.renderer = renderer;
		this.width = width;
		this.height = height;
		// Drawing starts as soon as the player is built; runUntil must be called to stop and join
		// it.
		start();
	}

	@Override
	public void run() {
		// The surface callbacks run once on this thread before any frame.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, width, height);
		while(running) {
			renderer.onDrawFrame(null);
			// Yields so the main thread's traversals get a turn between frames.
			Thread.yield();
		}
	}

	/** Runs the main looper's traversals until done says so (10 s at most), then stops the GL thread. */
	public void runUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while(!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The volatile flag lets the loop see the stop; join waits out the last frame before the
		// asserts.
		running = false;
		join();
	}
}
