/*
 * Logs at verbose level the milliseconds since the previous mark, or since class load for the
 * first mark.
 */
package com.cmcm.gl.engine.texture.trace;

import android.util.Log;

public class TraceLog {

	private static long last = System.currentTimeMillis();

	public static void mark(String tag) {
		long now = System.currentTimeMillis();
		Log.v(tag, "mark +" + (now - last) + "ms");
		last = now;
	}
}
