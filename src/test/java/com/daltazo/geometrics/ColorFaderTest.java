/*
 * Checks ColorFader under Robolectric in two cases. First, a channel pushed past 255 or 0 is held
 * at the edge and its step turns back, and all channels stay in 0 to 255 over a long run. Second,
 * the no-argument fader steps through red, green and blue.
 */
package com.daltazo.geometrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorFaderTest {

	@Test
	public void driftTurnsBackAtTheEdgesAndStaysInRange() {
		ColorFader fader = new ColorFader(7, 0.05, 0.5, 0, 255);
		// Red starts at the top with an upward step and green at the bottom with a downward one,
		// so a single step pushes both past an edge.
		fader.r = 255;
		fader.dr = 1;
		fader.g = 0;
		fader.dg = -1;
		int color = fader.GetNextColor();
		assertEquals(255, Color.red(color));
		assertEquals(0, Color.green(color));
		// Both steps must have flipped sign. The bounds 0.05 and 0.55 are what the test accepts
		// for the new step size, and are not read from the fader.
		assertTrue(fader.dr <= -0.05 && fader.dr >= -0.55);
		assertTrue(fader.dg >= 0.05 && fader.dg <= 0.55);

		// 20000 further steps check that no channel ever leaves 0 to 255, not just right after a
		// bounce.
		for (int i = 0; i < 20000; i++) {
			fader.GetNextColor();
			assertTrue(fader.r >= 0 && fader.r <= 255);
			assertTrue(fader.g >= 0 && fader.g <= 255);
			assertTrue(fader.b >= 0 && fader.b <= 255);
		}
	}

	@Test
	public void rainbowRunsThreePhasesOf256Steps() {
		ColorFader fader = new ColorFader();
		// After each block of 256 steps the default fader must sit at pure green, then pure blue,
		// then pure red, in that order.
		int[] ends = {Color.rgb(0, 255, 0), Color.rgb(0, 0, 255), Color.rgb(255, 0, 0)};
		for (int end : ends) {
			int color = 0;
			for (int i = 0; i < 256; i++)
				color = fader.GetNextColor();
			assertEquals(end, color);
		}
		// One step past red the colour has moved one unit from red toward green, so the cycle
		// starts over.
		assertEquals(Color.rgb(254, 1, 0), fader.GetNextColor());
	}
}
