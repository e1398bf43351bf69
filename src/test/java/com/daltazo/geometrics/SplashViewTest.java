/*
 * Checks that a new SplashView holds a k = 7 curve and that repeated draws onto one 300x300 bitmap
 * add coloured pixels, using GeometricsActivityTest's counter.
 */
package com.daltazo.geometrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashViewTest {

	@Test
	public void eachDrawAddsToASevenPetalRose() {
		SplashView view = new SplashView(RuntimeEnvironment.getApplication());
		assertEquals(7.0, view.polarLine.polarProperties.k, 0);
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		int once = GeometricsActivityTest.colouredPixels(bitmap);
		// The same bitmap is drawn into again, so the count can only rise if the second draw adds
		// new points.
		view.draw(new Canvas(bitmap));
		assertTrue(once > 0);
		assertTrue(GeometricsActivityTest.colouredPixels(bitmap) > once);
	}
}
