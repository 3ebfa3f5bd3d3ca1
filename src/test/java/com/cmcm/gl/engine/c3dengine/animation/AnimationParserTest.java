/*
 * Tests AnimationParser on XML that parse() builds by wrapping the given Frame elements in an
 * Animation with Duration 600 and speed 2. Units.unitScale is static, so resetUnits puts it back
 * to 1 after each test.
 */
package com.cmcm.gl.engine.c3dengine.animation;

import static org.junit.Assert.*;

import com.cmcm.gl.engine.c3dengine.config.Units;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AnimationParserTest {

	private static AnimationData parse(String frames) {
		String xml = "<Animation Duration=\"600\" speed=\"2\"><Timeline>" + frames + "</Timeline></Animation>";
		return AnimationParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	@After
	public void resetUnits() {
		Units.unitScale = 1;
	}

	@Test
	public void readsTheFramesScaledToSceneUnits() {
		// With unitScale 2, positions are doubled: x 1 becomes 2, y -3 becomes -6 and the second
		// frame's x 4 becomes 8. Scale, alpha and colorRamp are expected unscaled.
		Units.unitScale = 2;
		AnimationData data = parse(
				"<Frame x=\"1\" y=\"-3\" scaleX=\"1.5\" scaleY=\"0.5\" alpha=\"0.25\" color=\"#80FF0000\" colorRamp=\"0.75\"/>"
				+ "<Frame x=\"4\" y=\"5\" scaleX=\"0.5\" scaleY=\"2.5\" alpha=\"1\" color=\"#00FF00\"/>");
		assertEquals(600, data.duration);
		assertEquals(2, data.speed);
		// The expected 2.5 is the largest scale value given in either frame.
		assertEquals(2.5f, data.scale, 0);
		assertEquals(2, data.frames.size());
		Frame a = data.frames.get(0), b = data.frames.get(1);
		assertEquals(2, a.position.x, 0);
		assertEquals(-6, a.position.y, 0);
		assertEquals(1.5f, a.scale.x, 0);
		assertEquals(0.25f, a.alpha, 0);
		assertEquals(0x80FF0000, a.color.getColor());
		assertEquals(0.75f, a.colorRamp, 0);
		assertEquals(8, b.position.x, 0);
		assertEquals(2.5f, b.scale.y, 0);
		// A six-digit color is expected to read as fully opaque, giving 0xFF00FF00. A frame
		// without colorRamp is expected to get -1.
		assertEquals(0xFF00FF00, b.color.getColor());
		assertEquals(-1, b.colorRamp, 0);
	}

	@Test
	public void aFrameMissingAnAttributeKeepsTheFramesReadBeforeIt() {
		// The second frame has no y. The test expects the first frame to come through intact and
		// data.scale to be 1.
		AnimationData data = parse(
				"<Frame x=\"1\" y=\"2\" scaleX=\"0.5\" scaleY=\"0.5\" alpha=\"1\" color=\"#FFFFFF\"/>"
				+ "<Frame x=\"3\" scaleX=\"1\" scaleY=\"1\" alpha=\"1\" color=\"#FFFFFF\"/>");
		assertEquals(1, data.frames.get(0).position.x, 0);
		assertEquals(2, data.frames.get(0).position.y, 0);
		assertEquals(1, data.scale, 0);
	}
}
