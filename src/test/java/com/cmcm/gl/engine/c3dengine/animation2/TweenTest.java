/*
 * Tests the animation2 tween kinds against TweenScheduler using Robolectric's clock. step advances
 * the clock and then runs one scheduler update. config() gives each tween its own TweenConfig,
 * which counts both onComplete calls and runs of the completion runnable. Each config animates x
 * to 10, rotation y to 90, scale z to 3 and alpha to 0.
 */
package com.cmcm.gl.engine.c3dengine.animation2;

import static org.junit.Assert.*;

import com.cmcm.gl.engine.c3dengine.animation.TweenConfig;
import com.cmcm.gl.engine.c3dengine.animation.TweenScheduler;
import com.cmcm.gl.engine.c3dengine.animation.actor.Actor;
import com.cmcm.gl.engine.c3dengine.mesh.MeshData;
import com.cmcm.gl.engine.c3dengine.model.Model;
import com.cmcm.gl.engine.c3dengine.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TweenTest {
	private int completions;
	private int runnables;

	private TweenConfig config() {
		TweenConfig config = new TweenConfig() {
			@Override
			protected void onComplete() {
				completions++;
			}
		};
		config.setOnCompleteRunnable(() -> runnables++);
		config.animateX = config.animateRotationY = config.animateScaleZ = config.animateAlpha = true;
		config.toX = 10;
		config.toRotationY = 90;
		config.toScaleZ = 3;
		config.toAlpha = 0;
		return config;
	}

	private static void step(int millis) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
		TweenScheduler.update();
	}

	@Test
	public void eachKindStandsHalfwayAtHalfTimeAndEndsAtItsTargetValues() {
		View view = new View();
		Model model = new Model();
		MeshData mesh = new MeshData();
		Actor actor = new Actor();
		TweenConfig actorConfig = config();
		TweenScheduler.add(new ViewTween(view, 100, config()));
		TweenScheduler.add(new ModelTween(model, 100, config()));
		TweenScheduler.add(new NodeTween(mesh, 100, config()));
		TweenScheduler.add(new ActorTween(actor, 100, actorConfig));
		// The update at step(0) happens before any time passes, so the following 50 ms is half of
		// each 100 ms duration.
		step(0);
		step(50);
		assertEquals(5, view.getX(), 1e-4);
		// The halfway values also show the start values: scale z 2 lies halfway from 1 to 3, and
		// alpha 0.5 lies halfway from 1 to 0. Interpolated progress equals elapsed progress at
		// 0.5.
		assertEquals(45, view.getRotationY(), 1e-4);
		assertEquals(2, view.getScaleZ(), 1e-4);
		assertEquals(0.5f, view.getAlpha(), 1e-4);
		assertEquals(5, model.position.x, 1e-4);
		assertEquals(2, model.scale.z, 1e-4);
		assertEquals(45, mesh.rotation().y, 1e-4);
		assertEquals(0.5f, mesh.alpha(), 1e-4);
		assertEquals(0.5f, actorConfig.getInterpolatedProgress(), 1e-4);

		// At 100 ms, every value is expected to sit exactly on its target. Each of the four tweens
		// should complete once, clear its owner's tween child and leave the scheduler empty.
		step(50);
		assertEquals(10, view.getX(), 0);
		assertEquals(0, view.getAlpha(), 0);
		assertEquals(90, model.rotation.y, 0);
		assertEquals(3, mesh.scale().z, 0);
		assertEquals(1, actorConfig.getProgress(), 0);
		assertEquals(4, completions);
		assertEquals(4, runnables);
		assertNull(view.getTweenChild());
		assertNull(model.getTweenChild());
		assertNull(mesh.getTweenChild());
		assertNull(actor.getTweenChild());
		assertEquals(0, TweenScheduler.size());
	}

	@Test
	public void aPausedTweenResumesWhereItStood() {
		View view = new View();
		ViewTween tween = new ViewTween(view, 100, config());
		TweenScheduler.add(tween);
		step(0);
		step(30);
		// Pausing at 30 ms leaves x at 3. The 500 ms spent outside the scheduler must not count,
		// so the re-added tween still reads 3. Twenty more milliseconds take it to 5.
		tween.state = Tween.TWEEN_STATE_PAUSED;
		TweenScheduler.remove(tween);
		step(500);
		TweenScheduler.add(tween);
		step(0);
		assertEquals(3, view.getX(), 1e-4);
		step(20);
		assertEquals(5, view.getX(), 1e-4);
		// The scheduler is static, so the tween is removed to keep it out of later tests.
		TweenScheduler.remove(tween);
	}
}
