/*
 * Drives GeometricsActivity through Robolectric as a user would: a touch leaves the splash, flings
 * and long presses change the curve, and the menu key opens the save and manual-entry screens.
 * Each test gets a freshly set-up activity from the fields. It sends MotionEvents and KeyEvents
 * through the activity's dispatch methods, advances the main looper by hand so delayed work runs,
 * then checks which view is the content, the PolarLine state and bitmap pixels. The helpers at the
 * end hold the shared gestures and the pixel counter that SplashViewTest also uses.
 */
package com.daltazo.geometrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GeometricsActivityTest {

	/** The uri that Robolectric's ContentResolver gives the first insert into the image store. */
	private static final Uri FIRST_IMAGE = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");

	/**
	 * setup() runs create, start and resume, and JUnit builds a new instance for each test, so
	 * every test begins on a resumed activity with the splash showing.
	 */
	private final ActivityController<GeometricsActivity> controller = Robolectric.buildActivity(GeometricsActivity.class).setup();
	private final GeometricsActivity activity = controller.get();

	@Test
	public void startShowsTheSplashAboveTheAdBanner() {
		ImageView splash = activity.findViewById(R.id.imageView1);
		Bitmap shown = ((BitmapDrawable) splash.getDrawable()).getBitmap();
		Bitmap art = BitmapFactory.decodeResource(activity.getResources(), R.drawable.geometricssplash);
		// The splash must fill the screen height less 51 pixels and keep the art's aspect ratio.
		// For example, a 470-pixel-high screen and 400x800 art give a height of 419 and a width of
		// 400*419/800 = 209 with integer division.
		int height = activity.getResources().getDisplayMetrics().heightPixels - 51;
		assertEquals(height, shown.getHeight());
		assertEquals(art.getWidth() * height / art.getHeight(), shown.getWidth());
		// Comparing the centre pixel shows that the art itself was scaled in, not just some bitmap
		// of the right size.
		assertEquals(art.getPixel(art.getWidth() / 2, art.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, height / 2));

		LinearLayout layout = activity.findViewById(R.id.linearLayout);
		// Exactly two children: the splash first, the banner second.
		assertEquals(2, layout.getChildCount());
		assertEquals(splash, layout.getChildAt(0));
		assertTrue(layout.getChildAt(1) instanceof AdView);
	}

	@Test
	public void firstTouchStartsTheDrawingLoop() {
		leaveSplash();
		PolarShapes view = activity.polarShapes;
		assertSame(view, content());
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		// The drawing bitmap must match the full screen, not the splash area.
		assertEquals(screen.widthPixels, view.bmp.getWidth());
		assertEquals(screen.heightPixels, view.bmp.getHeight());

		// The flag is cleared first, so a true result after 5 ms of looper time proves the view
		// asks for its own redraws.
		shadowOf(view).clearWasInvalidated();
		idle(5);
		assertTrue(shadowOf(view).wasInvalidated());

		// Nothing lands in bmp until draw runs, and each draw adds points. So the count starts at
		// 0 and must grow from the first draw to the second.
		assertEquals(0, colouredPixels(view.bmp));
		drawScreen();
		int once = colouredPixels(view.bmp);
		drawScreen();
		assertTrue(once > 0);
		assertTrue(colouredPixels(view.bmp) > once);

		// After destroy, 50 ms of looper time must bring no invalidate, so the redraw loop has to
		// end with the activity.
		controller.pause().stop().destroy();
		shadowOf(view).clearWasInvalidated();
		idle(50);
		assertFalse(shadowOf(view).wasInvalidated());
	}

	@Test
	public void longFlingsChangeKAndDthetaShortOnesDoNot() {
		leaveSplash();
		PolarLine line = activity.polarShapes.polarLine;
		// Flings are measured against a quarter of minScreenDimension, with 20 pixels over or
		// under it telling the cases apart. For example, with 320 the quarter is 80, so a
		// 100-pixel fling counts and a 60-pixel one does not.
		int quarter = line.polarProperties.minScreenDimension / 4;

		Bitmap before = activity.polarShapes.bmp;
		// A rightward fling raises k by one, swaps in a new bitmap and sets reset, which clears
		// the drawing. A leftward one lowers k again.
		fling(quarter + 20, 0);
		assertEquals(1.0, line.polarProperties.k, 0);
		assertNotSame(before, activity.polarShapes.bmp);
		assertTrue(line.reset);
		fling(-quarter - 20, 0);
		assertEquals(0.0, line.polarProperties.k, 0);

		// Vertical flings step dtheta on both curves together, down to raise it and up to lower
		// it.
		fling(0, quarter + 20);
		assertEquals(2.0, line.polarProperties.dtheta, 0);
		assertEquals(2.0, line.polarProperties2.dtheta, 0);
		fling(0, -quarter - 20);
		assertEquals(1.0, line.polarProperties.dtheta, 0);
		assertEquals(1.0, line.polarProperties2.dtheta, 0);

		// The diagonal is about 1.41 times 60, roughly 85 for a quarter of 80, which is over the
		// threshold. Yet neither value changes, so each axis is judged on its own.
		fling(quarter - 20, quarter - 20);
		assertEquals(0.0, line.polarProperties.k, 0);
		assertEquals(1.0, line.polarProperties.dtheta, 0);
	}

	@Test
	public void longPressesCycleTheModesSkippingTwo() {
		leaveSplash();
		PolarLine line = activity.polarShapes.polarLine;
		// The second curve's k is set to 5 to show which mode change clears it.
		line.polarProperties2.k = 5;

		// Each press advances line.eq. Moving to 3 sets the first curve's eq to 1 and leaves the
		// second curve's k alone.
		longPress();
		assertEquals(3, line.eq);
		assertEquals(1, line.polarProperties.eq);
		assertEquals(5.0, line.polarProperties2.k, 0);
		assertTrue(line.reset);

		// Moving to 4 puts the first curve's eq back to 0 and zeroes the second curve's k.
		longPress();
		assertEquals(4, line.eq);
		assertEquals(0, line.polarProperties.eq);
		assertEquals(0.0, line.polarProperties2.k, 0);

		// After 4 the mode wraps to 0, then 1, so the checked sequence is 3, 4, 0, 1.
		longPress();
		assertEquals(0, line.eq);
		longPress();
		assertEquals(1, line.eq);
		assertEquals(0, line.polarProperties.eq);
	}

	@Test
	public void menuKeyOpensTheSaveScreenWithAPreview() {
		// While the splash shows, the menu key is not consumed and the splash layout stays as the
		// content.
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertSame(activity.findViewById(R.id.linearLayout), content());

		leaveSplash();
		Bitmap drawing = activity.polarShapes.bmp;
		openMenu();
		LinearLayout layout = activity.findViewById(R.id.linearLayout2);
		assertSame(layout, content());
		Bitmap preview = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView2)).getDrawable()).getBitmap();
		// The preview is 100 pixels high and keeps the drawing's ratio. For example, a 320x470
		// drawing gives 320*100/470 = 68 wide.
		assertEquals(100, preview.getHeight());
		assertEquals(drawing.getWidth() * 100 / drawing.getHeight(), preview.getWidth());
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
	}

	@Test
	public void saveWritesTheDrawingAsAJpeg() {
		leaveSplash();
		drawScreen();
		openMenu();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		// The shadow resolver hands out this stream for the uri it gives the first insert, so the
		// JPEG bytes land in memory where the test can decode them.
		resolver.registerOutputStream(FIRST_IMAGE, jpeg);
		activity.findViewById(R.id.saveImage).performClick();

		assertEquals(1, resolver.getInsertStatements().size());
		ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		// The title must be all digits. Only the one insert into the external image store is
		// expected.
		assertTrue(insert.getContentValues().getAsString(MediaStore.Images.Media.TITLE).matches("\\d+"));
		assertEquals("image/jpeg", insert.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
		Bitmap saved = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
		assertEquals(activity.polarShapes.bmp.getWidth(), saved.getWidth());
		assertEquals(activity.polarShapes.bmp.getHeight(), saved.getHeight());
		// drawScreen ran before the save, so the decoded image must hold coloured pixels.
		// Afterwards the drawing view is shown again.
		assertTrue(colouredPixels(saved) > 0);
		assertSame(activity.polarShapes, content());
	}

	@Test
	public void aFailedSaveShowsTheErrorDialog() {
		leaveSplash();
		openMenu();
		// The stream accepts the writes but throws on close, so the save fails at the end. The
		// error dialog must still appear and the drawing must come back.
		shadowOf(activity.getContentResolver()).registerOutputStream(FIRST_IMAGE, new ByteArrayOutputStream() {
			@Override
			public void close() throws IOException {
				throw new IOException("disk full");
			}
		});
		activity.findViewById(R.id.saveImage).performClick();
		assertEquals("Error Saving File", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertSame(activity.polarShapes, content());
	}

	@Test
	public void manualSetAppliesTheValuesAndCancelKeepsThem() {
		leaveSplash();
		PolarLine line = activity.polarShapes.polarLine;
		openMenu();
		activity.findViewById(R.id.manualButton).performClick();
		// The manual screen is filled with the current values as String.valueOf prints doubles,
		// "0.0" and "1.0" for the first curve at start.
		assertEquals("0.0", field(R.id.kValue).getText().toString());
		assertEquals("1.0", field(R.id.DthetaValue).getText().toString());
		assertEquals(String.valueOf(line.polarProperties2.k), field(R.id.kValue2).getText().toString());
		assertEquals(String.valueOf(line.polarProperties2.dtheta), field(R.id.DthetaValue2).getText().toString());

		field(R.id.kValue).setText("3");
		field(R.id.DthetaValue).setText("2.5");
		// A negative k is taken as typed, with no change of sign.
		field(R.id.kValue2).setText("-4");
		field(R.id.DthetaValue2).setText("7");
		Bitmap before = activity.polarShapes.bmp;
		// Set applies all four values, clears the drawing with a new bitmap and returns to the
		// drawing view.
		activity.findViewById(R.id.manualSetButton).performClick();
		assertEquals(3.0, line.polarProperties.k, 0);
		assertEquals(2.5, line.polarProperties.dtheta, 0);
		assertEquals(-4.0, line.polarProperties2.k, 0);
		assertEquals(7.0, line.polarProperties2.dtheta, 0);
		assertTrue(line.reset);
		assertNotSame(before, activity.polarShapes.bmp);
		assertSame(activity.polarShapes, content());

		openMenu();
		activity.findViewById(R.id.manualButton).performClick();
		field(R.id.kValue).setText("9");
		// Cancel throws away the typed 9, so k stays 3.
		activity.findViewById(R.id.manualcancelButton).performClick();
		assertEquals(3.0, line.polarProperties.k, 0);
		assertSame(activity.polarShapes, content());

		openMenu();
		activity.findViewById(R.id.manualButton).performClick();
		field(R.id.kValue).setText("5");
		// An empty dtheta makes the set fail. The error dialog shows, and k stays 3 even though a
		// valid 5 was typed, so nothing is applied in part. The manual screen, linearLayout3,
		// stays as the content.
		field(R.id.DthetaValue).setText("");
		activity.findViewById(R.id.manualSetButton).performClick();
		assertEquals("Error on manual set.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(3.0, line.polarProperties.k, 0);
		assertSame(activity.findViewById(R.id.linearLayout3), content());
	}

	@Test
	public void cancelOnTheSaveScreenGoesBackToTheDrawing() {
		leaveSplash();
		openMenu();
		activity.findViewById(R.id.cancelButton).performClick();
		assertSame(activity.polarShapes, content());
	}

	/**
	 * Only for states where the menu key must be consumed. The splash check calls dispatchKeyEvent
	 * itself because there the key is not consumed.
	 */
	private void openMenu() {
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
	}

	private EditText field(int id) {
		return activity.findViewById(id);
	}

	/**
	 * The first child of the window's content frame is whatever setContentView last put there, so
	 * tests compare it to tell which screen is showing.
	 */
	private Object content() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Draws the drawing view as the display would. */
	private void drawScreen() {
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		// The canvas is a throwaway. The assertions read polarShapes.bmp, which the view's draw
		// fills.
		activity.polarShapes.draw(new Canvas(Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888)));
	}

	private void leaveSplash() {
		// A DOWN and 100 ms of looper time are enough to switch from the splash to the drawing
		// view. No UP is sent.
		touch(MotionEvent.ACTION_DOWN, 160, 200, SystemClock.uptimeMillis());
		idle(100);
	}

	private void fling(int dx, int dy) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, 100, 100, down);
		idle(10);
		// The halfway MOVE and the 10 ms gaps give the gesture a path and distinct event times
		// between DOWN and UP.
		touch(MotionEvent.ACTION_MOVE, 100 + dx / 2, 100 + dy / 2, down);
		idle(10);
		touch(MotionEvent.ACTION_UP, 100 + dx, 100 + dy, down);
	}

	private void longPress() {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, 160, 200, down);
		// Holding for 1000 ms of looper time lets the long-press timeout fire before the UP
		// arrives.
		idle(1000);
		touch(MotionEvent.ACTION_UP, 160, 200, down);
	}

	private void touch(int action, float x, float y, long downTime) {
		// Each event carries the gesture's downTime and the current uptime as its event time. The
		// last argument, 0, is the meta state.
		activity.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	private static void idle(long ms) {
		// Advances the paused main looper's clock by ms and runs whatever falls due in that time.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/**
	 * Package-visible so that SplashViewTest can reuse it.
	 */
	static int colouredPixels(Bitmap bitmap) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		int count = 0;
		for (int pixel : pixels) {
			// Alpha is masked off, so only pure black of any alpha counts as empty. For example,
			// 0xFF000000 is not counted but 0xFF010000 is.
			if ((pixel & 0xFFFFFF) != 0)
				count++;
		}
		return count;
	}
}
