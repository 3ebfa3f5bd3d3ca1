/*
 * Keeps a static viewport width and height, reset to zero by init and set by update, and formats
 * them as a labeled text block.
 */
package com.cmcm.gl.engine.viewport;

public class ViewportState {
	private static int width;
	private static int height;

	public static void init() {
		width = 0;
		height = 0;
	}

	public static void update(int w, int h) {
		width = w;
		height = h;
	}

	public static String describe() {
		String res = "";
		res += "--viewport--" + "\n";
		res += "  width:" + width + "  height:" + height + "\n";
		return res;
	}
}
