/*
 * Builds a text block reporting used Java heap and allocated native heap, both in whole kilobytes.
 */
package com.cmcm.gl.engine.stats;

import android.os.Debug;

public class StatsProvider {

	public static String describeStats() {
		Runtime rt = Runtime.getRuntime();
		String res = "";
		res += "--stats--" + "\n";
		// Used Java heap is total minus free, and integer division truncates, so 2047 bytes shows
		// as 1KB.
		res += "  javaHeap:" + (rt.totalMemory() - rt.freeMemory()) / 1024 + "KB  nativeHeap:" + Debug.getNativeHeapAllocatedSize() / 1024 + "KB\n";
		return res;
	}
}
