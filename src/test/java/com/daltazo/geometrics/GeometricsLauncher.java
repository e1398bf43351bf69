package com.daltazo.geometrics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the launcher would, under Robolectric, and writes what the screen shows:
 * target/splash.png, then after the first touch and a second of drawing, target/drawing.png.
 * Run it with: mvn test -Dtest=GeometricsLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class GeometricsLauncher {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		GeometricsActivity activity = Robolectric.buildActivity(GeometricsActivity.class, launch).setup().get();
		ShadowLooper.idleMainLooper();
		write(draw(activity.getWindow().getDecorView()), "target/splash.png");

		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 200, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 160, 200, 0));
		for (int ms = 0; ms < 1000; ms += 5) {
			ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS);
			draw(activity.polarShapes);
		}
		write(draw(activity.polarShapes), "target/drawing.png");
	}

	/** Draws the view as the display would. */
	private static Bitmap draw(View view) {
		DisplayMetrics screen = view.getResources().getDisplayMetrics();
		Bitmap bitmap = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static void write(Bitmap bitmap, String file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
