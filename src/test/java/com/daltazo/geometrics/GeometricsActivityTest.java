package com.daltazo.geometrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GeometricsActivityTest {

	private final GeometricsActivity activity = Robolectric.buildActivity(GeometricsActivity.class).setup().get();

	@Test
	public void startShowsTheSplashAboveTheAdBanner() {
		ImageView splash = activity.findViewById(R.id.imageView1);
		Bitmap shown = ((BitmapDrawable) splash.getDrawable()).getBitmap();
		Bitmap art = BitmapFactory.decodeResource(activity.getResources(), R.drawable.geometricssplash);
		int height = activity.getResources().getDisplayMetrics().heightPixels - 51;
		assertEquals(height, shown.getHeight());
		assertEquals(art.getWidth() * height / art.getHeight(), shown.getWidth());
		assertEquals(art.getPixel(art.getWidth() / 2, art.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, height / 2));

		LinearLayout layout = activity.findViewById(R.id.linearLayout);
		assertEquals(2, layout.getChildCount());
		assertEquals(splash, layout.getChildAt(0));
		assertTrue(layout.getChildAt(1) instanceof AdView);
	}

	@Test
	public void firstTouchStartsTheDrawingLoop() {
		leaveSplash();
		PolarShapes view = activity.polarShapes;
		assertSame(view, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		assertEquals(screen.widthPixels, view.bmp.getWidth());
		assertEquals(screen.heightPixels, view.bmp.getHeight());

		shadowOf(view).clearWasInvalidated();
		idle(5);
		assertTrue(shadowOf(view).wasInvalidated());

		assertEquals(0, colouredPixels(view.bmp));
		view.draw(new Canvas(Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888)));
		int once = colouredPixels(view.bmp);
		view.draw(new Canvas(Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888)));
		assertTrue(once > 0);
		assertTrue(colouredPixels(view.bmp) > once);
	}

	@Test
	public void longFlingsChangeKAndDthetaShortOnesDoNot() {
		leaveSplash();
		PolarLine line = activity.polarShapes.polarLine;
		int quarter = line.polarProperties.minScreenDimension / 4;

		Bitmap before = activity.polarShapes.bmp;
		fling(quarter + 20, 0);
		assertEquals(1.0, line.polarProperties.k, 0);
		assertNotSame(before, activity.polarShapes.bmp);
		assertTrue(line.reset);
		fling(-quarter - 20, 0);
		fling(-quarter - 20, 0);
		assertEquals(-1.0, line.polarProperties.k, 0);

		fling(0, quarter + 20);
		assertEquals(2.0, line.polarProperties.dtheta, 0);
		assertEquals(2.0, line.polarProperties2.dtheta, 0);
		fling(0, -quarter - 20);
		assertEquals(1.0, line.polarProperties.dtheta, 0);
		assertEquals(1.0, line.polarProperties2.dtheta, 0);

		fling(quarter - 20, quarter - 20);
		assertEquals(-1.0, line.polarProperties.k, 0);
		assertEquals(1.0, line.polarProperties.dtheta, 0);
	}

	@Test
	public void longPressesCycleTheModesSkippingTwo() {
		leaveSplash();
		PolarLine line = activity.polarShapes.polarLine;
		line.polarProperties2.k = 5;

		longPress();
		assertEquals(3, line.eq);
		assertEquals(1, line.polarProperties.eq);
		assertEquals(5.0, line.polarProperties2.k, 0);
		assertTrue(line.reset);

		longPress();
		assertEquals(4, line.eq);
		assertEquals(0, line.polarProperties.eq);
		assertEquals(0.0, line.polarProperties2.k, 0);

		longPress();
		assertEquals(0, line.eq);
		longPress();
		assertEquals(1, line.eq);
		assertEquals(0, line.polarProperties.eq);
	}

	private void leaveSplash() {
		touch(MotionEvent.ACTION_DOWN, 160, 200, SystemClock.uptimeMillis());
		idle(100);
	}

	private void fling(int dx, int dy) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, 100, 100, down);
		idle(10);
		touch(MotionEvent.ACTION_MOVE, 100 + dx / 2, 100 + dy / 2, down);
		idle(10);
		touch(MotionEvent.ACTION_UP, 100 + dx, 100 + dy, down);
	}

	private void longPress() {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, 160, 200, down);
		idle(1000);
		touch(MotionEvent.ACTION_UP, 160, 200, down);
	}

	private void touch(int action, float x, float y, long downTime) {
		activity.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	private static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	static int colouredPixels(Bitmap bitmap) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		int count = 0;
		for (int pixel : pixels) {
			if ((pixel & 0xFFFFFF) != 0)
				count++;
		}
		return count;
	}
}
