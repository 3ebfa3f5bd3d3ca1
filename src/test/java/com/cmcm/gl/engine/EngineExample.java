package com.cmcm.gl.engine;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cmcm.gl.engine.c3dengine.screen.Units;
import com.cmcm.gl.view.GLView;
import com.cmcm.gl.widget.GLFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The example: an app's part, with Robolectric as the device. Run it with mvn -B test -Dtest=EngineExample */
@RunWith(RobolectricTestRunner.class)
public class EngineExample {

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Passing true makes the engine debuggable, so the volume key below can open the overlay.
		GLEngine engine = GLEngine.getInstance(activity, true);
		activity.setContentView(engine.getRootFrame());

		GLFrameLayout layout = new GLFrameLayout(activity);
		layout.addView(new GLView(activity));
		layout.addView(new GLView(activity));
		engine.setContentView(layout);
		engine.getGLSurface().onResume();
		// This press opens the debug overlay, which becomes the root frame's third child.
		engine.handleKey(KeyEvent.KEYCODE_VOLUME_DOWN);

		// the GL thread draws frames for 1.5 s while the main thread runs traversals
		long end = System.currentTimeMillis() + 1500;
		// Under Robolectric nothing draws without the player; 720x1280 is the surface size the
		// frames report.
		new GLThreadPlayer(engine.getRenderer(), 720, 1280).runUntil(() -> System.currentTimeMillis() > end);

		// Child 2 exists only because the volume-down press above opened the overlay.
		TextView overlay = (TextView) engine.getRootFrame().getChildAt(2);
		System.out.println("screen size: " + Units.width + "x" + Units.height);
		System.out.println("render nodes drawn in the last frame: " + EngineDebug.drawRnCount);
		System.out.println("overlay text:\n" + overlay.getText());
	}
}
