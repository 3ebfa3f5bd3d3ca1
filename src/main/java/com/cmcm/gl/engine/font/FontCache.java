/*
 * Keeps a static map from names to Typefaces, which prepare() replaces with an empty one.
 */
package com.cmcm.gl.engine.font;

import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

	private static HashMap<String, Typeface> fonts;

	public static void prepare() {
		fonts = new HashMap<String, Typeface>();
	}
}
