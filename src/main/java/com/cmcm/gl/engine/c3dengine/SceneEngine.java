/*
 * Keeps process-wide frame bookkeeping in static fields and leaves the scene itself to subclasses,
 * which return it from get(). On a surface size change it copies the new width and height into the
 * shared screen Units, which RectRenderer reads to map pixel rectangles to clip space.
 */
package com.cmcm.gl.engine.c3dengine;

import com.cmcm.gl.engine.c3dengine.scene.Scene;
import com.cmcm.gl.engine.c3dengine.screen.Units;

import javax.microedition.khronos.opengles.GL10;

public abstract class SceneEngine {

	private static int flags;
	private static long threadId;
	private static long frameCount;

	public static void setFlags(int f) {
		flags = f;
	}

	public static void setThreadId(long id) {
		threadId = id;
	}

	public static long getThreadId() {
		return threadId;
	}

	public static void beginFrame() {
		frameCount++;
	}

	public abstract Scene get();

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Units.width = width;
		Units.height = height;
	}
}
