/*
 * Forwards a tag and message to Android's info-level log.
 */
package com.cmcm.gl.engine.util;

import android.util.Log;

public class EngineLog {

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}
}
