package com.daltazo.geometrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
