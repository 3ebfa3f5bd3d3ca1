/*
 * Robolectric tests for the GLEngine singleton, its debug overlay and its frame loop. setUp clears
 * the engine's static instance and the static screen and debug state, then builds a two-view
 * layout. showLayout hands that layout to a new engine and resumes its surface, in that order.
 * Where frames are needed, a GLThreadPlayer calls the renderer's surface and draw callbacks on its
 * own thread. Meanwhile the test idles the main looper so traversals run, until a condition holds.
 */
package com.cmcm.gl.engine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcm.gl.engine.c3dengine.animation.TweenConfig;
import com.cmcm.gl.engine.c3dengine.animation.TweenScheduler;
import com.cmcm.gl.engine.c3dengine.animation2.ModelTween;
import com.cmcm.gl.engine.c3dengine.model.Model;
import com.cmcm.gl.engine.c3dengine.screen.Units;
import com.cmcm.gl.engine.program.ProgramCache;
import com.cmcm.gl.engine.render.RenderNode;
import com.cmcm.gl.engine.viewport.ViewportState;
import com.cmcm.gl.view.GLView;
import com.cmcm.gl.widget.GLFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GLEngineTest {
	private Context context;
	private GLFrameLayout layout;
	private GLView first, second;

	@Before
	public void setUp() throws Exception {
		// the engine is a singleton: each test starts its own
		Field instance = GLEngine.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// The field is static, so set takes null as its target object. Clearing it makes the next
		// getInstance build a new engine instead of returning one left by an earlier test.
		instance.set(null, null);
		// These are static too and would carry values between tests; the frame-loop test expects
		// Units to go from 0 to the 720 by 1280 given to onSurfaceChanged.
		Units.width = 0;
		Units.height = 0;
		EngineDebug.debugLevel = 0;
		context = RuntimeEnvironment.getApplication();
		layout = new GLFrameLayout(context);
		first = new GLView(context);
		second = new GLView(context);
		layout.addView(first);
		layout.addView(second);
	}

	/**
	 * The content view is set before onResume, so the surface resumes with the layout already in
	 * place.
	 */
	private GLEngine showLayout(boolean debuggable) {
		GLEngine engine = GLEngine.getInstance(context, debuggable);
		engine.setContentView(layout);
		engine.getGLSurface().onResume();
		return engine;
	}

	@Test
	public void getInstanceKeepsOneEngineAndMakesAFreshRootFrame() {
		GLEngine engine = GLEngine.getInstance(context, true);
		FrameLayout frame = engine.getRootFrame();
		assertSame(frame, engine.getGLSurface().getParent());
		// A second call is expected to return the same engine but a new root frame, and the
		// surface is expected to move into that new frame. Once an engine made with true exists, a
		// call with false is expected to return null.
		assertSame(engine, GLEngine.getInstance(context, true));
		assertSame(engine, GLEngine.peekInstance());
		assertNotSame(frame, engine.getRootFrame());
		assertSame(engine.getRootFrame(), engine.getGLSurface().getParent());
		assertNull(GLEngine.getInstance(context, false));
	}

	@Test
	public void frameLoopTakesTheScreenSizeAndDrawsTheViewTree() throws Exception {
		GLEngine engine = showLayout(true);
		GLRenderer renderer = engine.getRenderer();
		// The loop ends only once a traversal has built the root display list and frames have been
		// drawn long enough for the fps figure to be above zero.
		new GLThreadPlayer(renderer, 720, 1280).runUntil(() -> renderer.getRootNode().getDisplayList() != null && GLRenderer.getFps() > 0);

		assertEquals(720, Units.width);
		assertEquals(1280, Units.height);
		assertEquals(720, renderer.getFrameState().width);
		assertEquals(1280, renderer.getFrameState().height);
		assertTrue(ViewportState.describe().contains("width:720  height:1280"));
		assertTrue(GLRenderer.getFps() > 0);

		// The expected tree below the root node is a container owned by a GLFrameLayout, then the
		// content layout, then first and second in the order they were added. That is four nodes,
		// matching the expected drawRnCount of 4.
		RenderNode container = renderer.getRootNode().getDisplayList().getNodes().get(0);
		assertTrue(container.getOwner() instanceof GLFrameLayout);
		RenderNode content = container.getDisplayList().getNodes().get(0);
		assertSame(layout, content.getOwner());
		assertSame(first, content.getDisplayList().getNodes().get(0).getOwner());
		assertSame(second, content.getDisplayList().getNodes().get(1).getOwner());
		assertEquals(4, EngineDebug.drawRnCount);
	}

	@Test
	public void invalidateSchedulesATraversalUntilTheContentIsRemoved() {
		GLEngine engine = showLayout(false);
		engine.getGLSurface().onPause();
		// Idling first drains whatever the setup posted, so the not-idle check below sees only
		// what invalidate scheduled.
		shadowOf(Looper.getMainLooper()).idle();
		second.invalidate();
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
		shadowOf(Looper.getMainLooper()).idle();

		// Once the content is removed, invalidate is expected to post nothing, and the root frame
		// is expected to be gone.
		engine.removeContentView(layout);
		second.invalidate();
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
		assertNull(engine.getRootFrame());
	}

	@Test
	public void volumeDownCyclesTheDebugOverlay() throws Exception {
		GLEngine engine = showLayout(true);
		// On a debuggable engine, the first press is expected to add the overlay TextView as the
		// frame's third child.
		engine.handleKey(KeyEvent.KEYCODE_VOLUME_DOWN);
		FrameLayout frame = engine.getRootFrame();
		assertEquals(3, frame.getChildCount());
		TextView overlay = (TextView) frame.getChildAt(2);

		ProgramCache.init();
		// Registers one 40 by 40 icon, which the level-1 panel draws. Together with the panel's
		// rectangle, this accounts for the two programs expected in the cache.
		EngineDebug.countViewSize("icon", 7, 40, 40);
		// Waits until the overlay reports the same four render nodes that the frame-loop test
		// counts.
		new GLThreadPlayer(engine.getRenderer(), 720, 1280).runUntil(() -> overlay.getText().toString().contains("draw counter rn: 4"));
		String text = overlay.getText().toString();
		assertTrue(text.startsWith("=========== CMEngine version: 3.3.0.1 ==========="));
		// Each section header must appear. The viewport section must open with the 720 width
		// passed to onSurfaceChanged.
		for(String section : new String[] {"--performance--", "--draw--", "--gc--", "--viewport--\n  width:720", "--stats--"}) {
			assertTrue(section, text.contains(section));
		}
		// the level-1 panel: a rectangle and the counted icon, each with its own program
		assertEquals(2, ProgramCache.size());

		// The second and third presses keep the overlay as the third child. The fourth removes it,
		// so four presses bring the frame back to two children.
		engine.handleKey(KeyEvent.KEYCODE_VOLUME_DOWN);
		engine.handleKey(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(3, frame.getChildCount());
		engine.handleKey(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(2, frame.getChildCount());
	}

	@Test
	public void anEngineThatIsNotDebuggableShowsNoOverlay() {
		// A non-debuggable engine is expected to ignore the key: the debug level stays 0 and no
		// overlay is added.
		GLEngine engine = GLEngine.getInstance(context, false);
		engine.handleKey(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(0, EngineDebug.debugLevel);
		assertEquals(2, engine.getRootFrame().getChildCount());
	}

	@Test
	public void aTweenAdvancesWithTheFramesTheGLThreadDraws() throws Exception {
		GLEngine engine = showLayout(false);
		Model model = new Model();
		TweenConfig config = new TweenConfig();
		config.animateX = true;
		config.toX = 10;
		TweenScheduler.add(new ModelTween(model, 100, config));
		// Robolectric's clock moves only when advanced, so each check of the condition pushes it
		// 10 ms. About ten checks cover the tween's 100 ms, after which the scheduler should be
		// empty.
		new GLThreadPlayer(engine.getRenderer(), 720, 1280).runUntil(() -> {
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			return TweenScheduler.size() == 0;
		});
		assertEquals(0, TweenScheduler.size());
		// At the end of the tween, x is expected to equal toX exactly and progress to be exactly
		// 1.
		assertEquals(10, model.position.x, 0);
		assertEquals(1, config.getProgress(), 0);
	}
}
