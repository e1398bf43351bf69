/*
 * Plain JUnit checks of PolarProperties. Each ProcessNextPoint call moves the curve on, and the
 * x/y and x2/y2 accessors give point offsets that the tests compare with hand-worked values. Cases
 * cover k = 0 as a circle, negative k, eq 1, the radius turning back, and seeded construction.
 */
package com.daltazo.geometrics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PolarPropertiesTest {

	@Test
	public void kZeroWalksACircleOfRadiusRWithTheSecondPointAnEighthTurnOn() {
		PolarProperties curve = new PolarProperties(320, 470);
		curve.ProcessNextPoint();
		// For a 320x470 area the start radius is 160. The first point is (0, 160), and the second
		// is an eighth turn on at 160*cos(45°) = 113.1, truncated to 113.
		assertEquals(0, curve.x());
		assertEquals(160, curve.y());
		assertEquals(113, curve.x2());
		assertEquals(113, curve.y2());
		for (int i = 0; i < 50; i++) {
			double r = curve.r;
			curve.ProcessNextPoint();
			// The 1.5 tolerance allows for both coordinates being truncated to ints.
			assertEquals(r, Math.hypot(curve.x(), curve.y()), 1.5);
			assertEquals(r, Math.hypot(curve.x2(), curve.y2()), 1.5);
		}
	}

	@Test
	public void negativeKTakesOneOverItsSizeAndEqOneTakesTan() {
		PolarProperties negative = new PolarProperties(320, 470);
		PolarProperties fraction = new PolarProperties(320, 470);
		negative.k = -4;
		fraction.k = 0.25;
		for (int i = 0; i < 20; i++) {
			negative.ProcessNextPoint();
			fraction.ProcessNextPoint();
			// k = -4 must trace exactly the same points as k = 0.25.
			assertEquals(fraction.x(), negative.x());
			assertEquals(fraction.y(), negative.y());
		}

		PolarProperties tan = new PolarProperties(320, 470);
		tan.k = 1;
		tan.eq = 1;
		tan.theta = 0.3;
		tan.ProcessNextPoint();
		// With eq 1 the radius 160 is scaled by tan(theta), with x taken from sin and y from cos.
		assertEquals((int) (Math.sin(0.3) * 160 * Math.tan(0.3)), tan.x());
		assertEquals((int) (Math.cos(0.3) * 160 * Math.tan(0.3)), tan.y());
	}

	@Test
	public void radiusTurnsBackPastTwiceTheLongSide() {
		PolarProperties curve = new PolarProperties(320, 470);
		// 940 is twice the 470 side. One step from there must flip dr, and from -940 flip it back.
		curve.r = 940;
		curve.dr = 1;
		curve.ProcessNextPoint();
		assertEquals(-1, curve.dr, 0);
		curve.r = -940;
		curve.ProcessNextPoint();
		assertEquals(1, curve.dr, 0);
	}

	@Test
	public void theSameSeedGivesTheSameRandomCurve() {
		// 42 seeds the random choice. Two curves with the same seed must pick the same k, dtheta
		// and dr and trace the same points.
		PolarProperties one = new PolarProperties(42, 320, 470);
		PolarProperties two = new PolarProperties(42, 320, 470);
		assertEquals(one.k, two.k, 0);
		assertEquals(one.dtheta, two.dtheta, 0);
		assertEquals(one.dr, two.dr, 0);
		for (int i = 0; i < 20; i++) {
			one.ProcessNextPoint();
			two.ProcessNextPoint();
			assertEquals(one.x(), two.x());
			assertEquals(one.y(), two.y());
		}
	}
}
