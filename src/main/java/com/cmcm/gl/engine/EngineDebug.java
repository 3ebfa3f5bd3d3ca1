/*
 * Collects per-frame debug counters and timings and shows them in a text overlay. Almost every
 * entry point is gated by the static enabled flag, which GLEngine sets from its debuggable
 * argument. GLRenderer drives the frame order: beginFrame resets counters and starts the total
 * timer, markGlStart starts the GL timer, and flushFrame computes both times, logs counters and,
 * at level 1, draws an icon grid. On the UI side, markUiStart and showOverlay bracket recording.
 * Volume-down presses step debugLevel, which decides whether the overlay view is attached and
 * which sections its text holds; all of this state is static and shared by every caller.
 */
package com.cmcm.gl.engine;

import android.view.KeyEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcm.gl.engine.viewport.ViewportState;
import com.cmcm.gl.engine.draw.primitive.IconRenderer;
import com.cmcm.gl.engine.draw.primitive.RectRenderer;
import com.cmcm.gl.engine.stats.StatsProvider;
import com.cmcm.gl.engine.util.EngineLog;

import java.util.ArrayList;

public class EngineDebug {

	/**
	 * Package-visible so GLEngine's constructor can set it; when false, most methods return at
	 * once.
	 */
	static boolean enabled = false;

	private static boolean showViewLog = false;
	private static boolean showCommandLog = false;

	/**
	 * Adds the ViewportState description to the level 1 and 2 overlay text.
	 */
	private static boolean showExtra = true;



	/**
	 * Per-frame counters printed by describeDraw; beginFrame zeroes them through resetCounters.
	 */
	public static int drawRnCount = 0;
	public static int drawCount = 0;
	public static int obj3dCount = 0;
	public static int areaCount = 0;
	public static int clipCount = 0;
	public static int matrixCount = 0;
	public static int vMatrixCount = 0;
	public static int sMatrixCount = 0;
	public static int twoSideCount = 0;
	public static int cClipCount = 0;
	public static int obj3dDrawCount = 0;

	/**
	 * Start stamps in milliseconds; flushFrame measures totalTime and glTime from these.
	 */
	private static long totalStartTime = 0;
	private static long glStartTime = 0;

	public static long totalTime = 0;
	public static long glTime = 0;
	
	private static long uiStartTime = 0;

	/**
	 * Printed by describeContexts and not reset by resetCounters.
	 */
	public static int displayListCount = 0;
	public static int modelContext = 0;
	public static int npContext = 0;
	public static int clipContext = 0;
	public static int commandContext = 0;
	public static int rnContext = 0;

	/**
	 * Created lazily by showOverlayOnScreen and reused afterwards, so repeated shows attach the
	 * same view.
	 */
	private static TextView overlayText;

	private static FrameLayout.LayoutParams overlayParams;

	/**
	 * Filled with pooled counters from CommandCounter.obtain and returned with release in
	 * resetCounters.
	 */
	private static ArrayList<CommandCounter> viewCounters = new ArrayList<CommandCounter>();
	private static ArrayList<CommandCounter> commandCounters = new ArrayList<CommandCounter>();

	/**
	 * Icon ids queued by countViewSize at level 1, then drawn and cleared by flushFrame.
	 */
	private static ArrayList<Integer> viewSizes = new ArrayList<Integer>();
	private static ArrayList<Integer> commandSizes = new ArrayList<Integer>();

	public static void onKeyEvent(int code) {
		if(!EngineDebug.enabled) return;
		switch(code) {
		// volume down cycles through the overlay debug levels
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			debugLevel++;
			// Levels run 0 to 4 and wrap, so successive presses give 1, 2, 3, 4, 0; levels 1 to 3
			// attach the overlay, while 0 and 4 detach it.
			if(debugLevel > 4) debugLevel = 0;
			if(debugLevel == 4 || debugLevel == 0) {
				hideOverlay();
			}else{
				showOverlayOnScreen();
			}
			break;
		}
	}

	private static void hideOverlay() {
		// The overlay is only added to the engine's root FrameLayout, hence the cast below.
		if(overlayText == null) return;
		ViewParent p = overlayText.getParent();
		if(p != null) {
			((FrameLayout)p).removeView(overlayText);
		}
	}

	private static void showOverlayOnScreen() {
		// Detaching first keeps addView from being handed a view that already has a parent, which
		// Android rejects, and moves the overlay into whatever root frame GLEngine.init built
		// last.
		hideOverlay();
		if(overlayText == null) {
			overlayText = new TextView(GLEngine.peekInstance().getContext());
			overlayParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		}
		// Needs a live engine with a root frame; after removeContentView the root frame is null
		// until getInstance runs init again.
		GLEngine.peekInstance().getRootFrame().addView(overlayText, overlayParams);
	}

	/**
	 * Current overlay mode, 0 to 4 when changed through onKeyEvent; level 1 also turns on the icon
	 * grid.
	 */
	public static int debugLevel = 0;

	public static void countCommand(String name) {
		if(!enabled) return;
		// Plain commands carry no size, so they are logged as w:0 h:0.
		recordCommand(name, 0, 0);
		drawCount ++;
	}

	public static void countCommandSize(String name, int w, int h) {
		if(!enabled) return;
		recordCommand(name, w, h);
		drawCount ++;
	}

	public static void countViewSize(String name, int icon, int w, int h) {
		if(!enabled) return;
		// Icons are only gathered at level 1, the one level where flushFrame draws and clears the
		// list.
		if(debugLevel == 1) {
			viewSizes.add(icon);
		}
		countCommandSize(name, w, h);
	}

	public static boolean isEnabled() {
		return enabled;
	}
	
	public static void beginFrame() {
		if(!enabled) return;
		resetCounters();
		totalStartTime = System.currentTimeMillis();
	}

	private static void recordCommand(String name, int w, int h) {
		// Counters are grouped by name with a linear scan: a repeated name bumps count and appends
		// its size to log, while a new name takes a pooled counter starting at 1.
		if(showCommandLog) {
			for(int i = 0;i < commandCounters.size();i ++) {
				CommandCounter c = commandCounters.get(i);
				if(c.name.equals(name)) {
					c.count ++;
					c.log += ("w:" + w + " h:" + h + "   ");
					return;
				}
			}
			CommandCounter nc = CommandCounter.obtain();
			nc.name = name;
			nc.count = 1;
			nc.log = "w:" + w + " h:" + h + "   ";
			commandCounters.add(nc);
		}
	}

	public static void showOverlay() {
		if(!enabled) return;
		// Levels 1 and 2 give the full report, and level 3 leaves out viewport and stats;
		// overlayText must already exist, which showOverlayOnScreen ensures when onKeyEvent moves
		// to these levels.
		if(debugLevel == 1 || debugLevel == 2) {
			String text = "=========== CMEngine version: 3.3.0.1 ===========";
			text += describePerformance();
			text += describeDraw();
			text += describeContexts();

			if(showExtra) {
				text += ViewportState.describe();
			}

			text += StatsProvider.describeStats();
			overlayText.setText(text);
		}else if(debugLevel == 3) {
			String text = "=========== CMEngine version: 3.3.0.1 ===========";
			text += describePerformance();
			text += describeDraw();
			text += describeContexts();
			overlayText.setText(text);
		}
		
	}

	public static void countArea() {
		if(!enabled) return;
		areaCount ++;
	}

	public static void flushFrame() {
		if(!enabled) return;
		// Both spans end now; glTime runs from markGlStart, which the renderer calls after
		// preparing the frame, so it covers command execution and display list drawing.
		totalTime = System.currentTimeMillis() - totalStartTime;
		glTime = System.currentTimeMillis() - glStartTime;
		logCounters();
		if(debugLevel == 1) {
			int size = viewSizes.size();
			// Rows are the ceiling of size over 15: for 32 icons, 32/15 is 2 with remainder 2,
			// giving 3 rows and a backdrop 40*3+40 = 160 px tall, from y 100 to 260.
			int row = size / 15;
			if(size % 15 != 0) {
				row++;
			}
			int height = 40 * row + 40;
			RectRenderer.drawRect(0xDD000000, 0, 100, 640, 100 + height);
			int itemXCount = 15;
			int itemYCount = row;
			int itemSize = 40;
			for(int j = 0;j < itemYCount;j ++) {
				for(int i = 0;i < itemXCount;i ++) {
					// Icons fill rows left to right in 40 px cells centred at i*40+20 and
					// j*40+120; the break stops the last partial row at the end of the list.
					int index = j * itemXCount + i;
					if(index > size - 1) break;
					int icon = viewSizes.get(index);
					IconRenderer.drawIcon(icon, itemSize, itemSize, i * itemSize + itemSize / 2, j * itemSize + 100 + itemSize / 2);
				}
			}

			// Clearing here keeps each frame's grid to the icons counted during that frame.
			viewSizes.clear();
		}
	}

	public static void markGlStart() {
		if(!enabled) return;
		glStartTime = System.currentTimeMillis();
	}

	/**
	 * These matrix and obj3d counters increment whether or not debugging is enabled, but only
	 * beginFrame, which requires enabled, resets them.
	 */
	public static void countSMatrix() {
		sMatrixCount ++;
	}

	public static void countTwoSide() {
		if(!enabled) return;
		twoSideCount ++;
	}

	public static void countMatrix() {
		matrixCount ++;
	}

	public static void countObj3d() {
		obj3dCount ++;
	}

	public static void countVMatrix(){
		vMatrixCount ++;
	}

	public static void countClip() {
		if(!enabled) return;
		clipCount ++;
	}

	public static String describeContexts() {
		String res = "";
		res += "--gc--" + "\n";
		res += ("  displayList:" + displayListCount + "  modelContext:" + modelContext + "  npContext:" + npContext + "  clipContext:" + clipContext + "  commandContext:" + commandContext + "  rnContext:" + rnContext + "\n");
		return res;
	}

	private static String describeDraw() {
		String res = "";
		res += "--draw--" + "\n";
		res += "  draw counter rn: " + drawRnCount + "  draw: " + drawCount + "  3dobj: " + obj3dDrawCount  + "  area: " + areaCount + "  2side: " + twoSideCount + "   matrix: " + matrixCount + "  smatrix: " + sMatrixCount + "  vmatrix: " + vMatrixCount + " \n";
		res += "  clip: " + clipCount + "  cclip: " + cClipCount + " ";
		res += "\n";
		return res;
	}

	private static void resetCounters() {
		areaCount = 0;
		drawRnCount = 0;
		drawCount = 0;
		obj3dCount = 0;
		obj3dDrawCount = 0;
		clipCount = 0;
		cClipCount = 0;
		twoSideCount = 0;
		matrixCount = 0;
		vMatrixCount = 0;
		sMatrixCount = 0;
		// Counters go back to the pool before the lists are cleared so obtain can reuse them next
		// frame.
		for(int i = 0;i < viewCounters.size();i ++) {
			CommandCounter.release(viewCounters.get(i));
		}
		for(int i = 0;i < commandCounters.size();i ++) {
			CommandCounter.release(commandCounters.get(i));
		}
		viewCounters.clear();
		commandCounters.clear();
	}

	public static String describePerformance() {
		String res = "";
		res += "--performance--" + "\n";
		// uiTime runs from markUiStart to the moment this text is built, which happens in
		// showOverlay at the end of GLRenderer.draw, so it spans the UI recording.
		res += "  fps:" + GLRenderer.getFps() + "  totalTime:" + totalTime + "  glTime:" + glTime + "  uiTime:" + (System.currentTimeMillis()-uiStartTime) + "\n";
		return res;
	}
	public static void markUiStart() {
		if(!enabled) return;
		uiStartTime = System.currentTimeMillis();
	}
	
	private static void logCounters() {
		// Writes one line per counter name under the GLRendererCounter tag, with each list gated
		// by its own flag.
		if(showViewLog) {
			for(int i = 0;i < viewCounters.size();i ++) {
				CommandCounter c = viewCounters.get(i);
				EngineLog.info("GLRendererCounter", "---Type View:" + c.name + "  times:" + c.count);
			}
		}
		if(showCommandLog) {
			for(int i = 0;i < commandCounters.size();i ++) {
				CommandCounter c = commandCounters.get(i);
				EngineLog.info("GLRendererCounter", "---Type Command:" + c.name + "  times:" + c.count + "  log:" + c.log);
			}
		}

	}
}
