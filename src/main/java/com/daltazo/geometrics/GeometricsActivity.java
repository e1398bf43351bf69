/*
 * Shows a splash image with a banner ad, and on the first touch replaces it with a PolarShapes
 * view that a Handler loop redraws every 5 ms. After that, flings and long presses pass through a
 * GestureDetector to PolarShapes. The menu key opens a save screen with a preview. Button handlers
 * save the current bitmap to the media store, edit the curve parameters by hand, or return to the
 * drawing.
 */
package com.daltazo.geometrics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.OutputStream;

public class GeometricsActivity extends Activity  {
	
	/**
	 * Set once init has run; the redraw runnable checks it so that it does not call init a second
	 * time.
	 */
	boolean _appStarted = false;
	private int Maxx;
	private int Maxy;
	private Handler _grHandler = new Handler();
	private Boolean splashDone = false;
	
	PolarShapes polarShapes;
	GestureDetector gestureDetector;
	
	@Override
    public void onCreate(Bundle b) {
		
		super.onCreate(b);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// requestWindowFeature must run before setContentView, which comes next.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Maxx = display.getWidth();
		Maxy = display.getHeight();
		
		setContentView(R.layout.main);
		ImageView v = findViewById(R.id.imageView1);
		LinearLayout l = findViewById(R.id.linearLayout);
		l.setBackgroundColor(Color.WHITE);
		v.setBackgroundColor(Color.WHITE);
		Bitmap b2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.geometricssplash);
		int w = b2.getWidth();
		int h = b2.getHeight();
		// The splash is scaled to 51 px less than the display height, with width scaled by the
		// same ratio; a 600x1000 image on an 851 px display becomes 480x800.
		h = Maxy - 51;
		w = w * h / b2.getHeight();
		b2 = resizeBitmap(b2, w, h);
		v.setImageBitmap(b2);
		v.layout(0, 0, Maxx, Maxy - 51);

		AdView adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
		LinearLayout layout = findViewById(R.id.linearLayout);
		layout.addView(adView);
		// Initiate a generic request to load it with an ad
		AdRequest request = new AdRequest();
		adView.loadAd(request);
	}
	
	private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	
	private void init() {
		
		polarShapes = new PolarShapes(this, Maxx, Maxy);
		setContentView(polarShapes);
		polarShapes.Initialize();
		polarShapes.setBackgroundColor(Color.BLACK);

		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onFling(MotionEvent e1,
					MotionEvent e2, float velocityX, float velocityY) {
				try {
					polarShapes.onFling(e1, e2, velocityX, velocityY);
				} catch (Exception ex) {
					alert(ex.getMessage(), "Error on fling.");
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				try {
					polarShapes.onLongPress(e);
				} catch (Exception ex) {
					alert(ex.getMessage(), "Error on long press.");
				}
			}
			
		});

		// Clearing pending posts first keeps a single redraw chain; otherwise a second init would
		// start another loop running alongside.
		_grHandler.removeCallbacks(MethodToDrawStuff);
		_grHandler.postDelayed(MethodToDrawStuff, 50); // first draw after 50 ms
	}
	
	/**
	 * Each run invalidates the view, which triggers onDraw and adds more segments, then reposts
	 * itself, so the loop continues until onDestroy removes it.
	 */
	private Runnable MethodToDrawStuff = new Runnable() {
		public void run() {
			if (_appStarted == false) {
				init();
				_appStarted = true;
			}
			polarShapes.invalidate();
			_grHandler.postDelayed(MethodToDrawStuff, 5); // calls every 5 ms
		}
	};
	
	// The redraw loop ends with the activity.
	@Override
	protected void onDestroy() {
		_grHandler.removeCallbacks(MethodToDrawStuff);
		super.onDestroy();
	}
	
	// first touch leaves the splash screen, later touches go to the gesture detector
	@Override
	public boolean onTouchEvent(MotionEvent e) {	
		if(splashDone) {
			return gestureDetector.onTouchEvent(e);  
		} else {
			splashDone = true;
			// Setting _appStarted here keeps the runnable, which init posts, from calling init
			// again.
			_appStarted = true;
			init();
			return true;
		}
	}
	
	private void alert(String msg, String title) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(msg);
		alertDialog.show();
	}
	
	Bitmap bm;
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Boolean ret = false;
        // The menu key opens the save screen with a preview 100 px high at the same aspect ratio,
        // e.g. a 480x800 bitmap gives 60x100. On the splash screen there is no drawing yet.
        if (keyCode == KeyEvent.KEYCODE_MENU && polarShapes != null) {
            
			setContentView(R.layout.saveimage);
			ImageView img = findViewById(R.id.imageView2);
			// bm shares the bitmap PolarShapes is drawing into, and btnSaveImage_onClick saves
			// from it; a later reset gives PolarShapes a new bitmap, but bm keeps this one.
			bm = polarShapes.bmp;
			int w = bm.getWidth();
			int h = bm.getHeight();
			h = 100;
			w = w * h / bm.getHeight();
			Bitmap dispbm = resizeBitmap(bm, w, h);
			img.setImageBitmap(dispbm);
			
			AdView adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
			LinearLayout layout = findViewById(R.id.linearLayout2);
			layout.addView(adView);
			// Initiate a generic request to load it with an ad
			AdRequest request = new AdRequest();
			adView.loadAd(request);
			
			ret = true;
            
            
        } else {
            ret = false;
        }
        return ret;
    }

	/**
	 * Inserts a media-store entry titled with the current time in milliseconds and writes the
	 * bitmap to it as JPEG at quality 90. Any failure is shown in a dialog, and either way it
	 * returns to the drawing.
	 */
	public void btnSaveImage_onClick(View v) {
		try {
			String filename = String.valueOf(System.currentTimeMillis());
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, filename);
			values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			
			Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			
			OutputStream outStream = getContentResolver().openOutputStream(uri);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
			
			outStream.flush();
			outStream.close();
			
		} catch (Exception ex) {
			alert(ex.toString(), "Error Saving File");
		}
		setContentView(polarShapes);
	}
	
	/**
	 * Opens the manual screen with the four fields filled from the current k and dtheta of both
	 * curves.
	 */
	public void btnManual_onClick(View v) {
		setContentView(R.layout.manualproperties);
		EditText editTextk = findViewById(R.id.kValue);
		EditText editTextTHETA = findViewById(R.id.DthetaValue);
		EditText editTextk2 = findViewById(R.id.kValue2);
		EditText editTextTHETA2 = findViewById(R.id.DthetaValue2);
		editTextk.setText(String.valueOf(polarShapes.polarLine.polarProperties.k));
		editTextTHETA.setText(String.valueOf(polarShapes.polarLine.polarProperties.dtheta));
		editTextk2.setText(String.valueOf(polarShapes.polarLine.polarProperties2.k));
		editTextTHETA2.setText(String.valueOf(polarShapes.polarLine.polarProperties2.dtheta));
		
		AdView adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
		LinearLayout layout = findViewById(R.id.linearLayout3);
		layout.addView(adView);
		// Initiate a generic request to load it with an ad
		AdRequest request = new AdRequest();
		adView.loadAd(request);
		
	}
	
	/**
	 * Returns to the drawing without resetting, so the pattern continues where it was.
	 */
	public void btnCancel_onClick(View v) {
		setContentView(polarShapes);
	}
	
	/**
	 * All four fields are parsed before any is assigned. Empty or non-numeric text shows a dialog
	 * and leaves the curves and this screen as they were.
	 */
	public void btnManualSet_onClick(View v) {
		EditText editTextk = findViewById(R.id.kValue);
		EditText editTextTHETA = findViewById(R.id.DthetaValue);
		EditText editTextk2 = findViewById(R.id.kValue2);
		EditText editTextTHETA2 = findViewById(R.id.DthetaValue2);
		float k, dtheta, k2, dtheta2;
		try {
			k = Float.parseFloat(editTextk.getText().toString());
			dtheta = Float.parseFloat(editTextTHETA.getText().toString());
			k2 = Float.parseFloat(editTextk2.getText().toString());
			dtheta2 = Float.parseFloat(editTextTHETA2.getText().toString());
		} catch (NumberFormatException ex) {
			alert(ex.getMessage(), "Error on manual set.");
			return;
		}
		polarShapes.polarLine.polarProperties.k = k;
		polarShapes.polarLine.polarProperties.dtheta = dtheta;
		polarShapes.polarLine.polarProperties2.k = k2;
		polarShapes.polarLine.polarProperties2.dtheta = dtheta2;
		// reset erases the bitmap and restarts both radii, so the new values draw from a blank
		// picture.
		polarShapes.reset();
		setContentView(polarShapes);
	}
	
	public void btnCancelmanual_onClick(View v) {
		setContentView(polarShapes);
	}
	
	/**
	 * Scales each axis separately, so the aspect ratio is kept only when the caller derives w and
	 * h in proportion, as both callers here do.
	 */
	private Bitmap resizeBitmap (Bitmap bm, int w, int h) {
		int width = bm.getWidth();
		int height = bm.getHeight();

		// calculate the scale
		float scaleWidth = ((float) w) / width;
		float scaleHeight = ((float) h) / height;

		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(scaleWidth, scaleHeight);

		// recreate the new Bitmap
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
	}
	
}
