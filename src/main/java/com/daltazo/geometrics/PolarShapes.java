/*
 * A View that keeps one off-screen bitmap, draws more PolarLine segments into it on each onDraw
 * and copies it to the screen, so the pattern builds up frame by frame. Initialize must run before
 * the first draw, since it creates the bitmap and the PolarLine. Flings adjust k and dtheta, and
 * long presses step the drawing mode. Both of these, like reset, clear the picture by replacing
 * the bitmap and restarting both radii at half the smaller screen dimension.
 */
package com.daltazo.geometrics;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class PolarShapes extends View {
	
	Bitmap bmp;
	PolarLine polarLine;
	Paint paint = new Paint();
	private int _lineCount = 5;
	int _screenWidth, _screenHeight;
	
	public PolarShapes(Activity activity, int w, int h) {
		super(activity);
		_screenWidth = w;
		_screenHeight = h;
	}
	
    public void Initialize () {
    	bmp = Bitmap.createBitmap(_screenWidth, _screenHeight, Bitmap.Config.ARGB_8888);
    	polarLine = new PolarLine(_screenWidth / 2, _screenHeight / 2, _screenWidth, _screenHeight);
    }
    
    
	
    @Override
    public void onDraw(Canvas canvas) {
    	// The bitmap survives between frames, so the segments drawn here add to earlier ones
    	// rather than replacing them.
    	Canvas _canvas = new Canvas(bmp);
    	DrawShapes(_canvas);
    	canvas.drawBitmap(bmp, new Matrix(), paint);
    }
    
    public void DrawShapes(Canvas canvas) {
    	// Each PolarLine.DrawShape call draws five segments, so a frame adds 25.
    	for (int x=0; x < _lineCount; x++) {
    		polarLine.DrawShape(canvas);
    	}
    }
    
    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    	// A swipe counts only past a quarter of the smaller screen dimension, e.g. 120 px on a
    	// 480x800 screen. The two tests are independent, so a diagonal swipe changes k and dtheta
    	// together.
    	if (Math.abs(e1.getX() - e2.getX()) > polarLine.polarProperties.minScreenDimension / 4) {
			// swipe right/left
			if (e2.getX() > e1.getX())
				polarLine.polarProperties.k += 1;
			else
				polarLine.polarProperties.k -= 1;
			}
		if (Math.abs(e1.getY() - e2.getY()) > polarLine.polarProperties.minScreenDimension / 4) {
			// swipe up/down
			if (e2.getY() > e1.getY()) {
				polarLine.polarProperties.dtheta += 1;
				polarLine.polarProperties2.dtheta += 1;
			} else {
				polarLine.polarProperties.dtheta -= 1;
				polarLine.polarProperties2.dtheta -= 1;
			}
		}
		polarLine.reset = true; // erase previous marks for new equation
		polarLine.polarProperties.r = polarLine.polarProperties.minScreenDimension / 2;
		polarLine.polarProperties.dr = -0.05;
		polarLine.polarProperties2.r = polarLine.polarProperties2.minScreenDimension / 2;
		polarLine.polarProperties2.dr = -0.05;
		// A new ARGB_8888 bitmap starts transparent, so the black view background shows wherever
		// nothing is drawn yet.
		bmp = Bitmap.createBitmap(_screenWidth, _screenHeight, Bitmap.Config.ARGB_8888);
		setBackgroundColor(Color.BLACK);
    }
    
    public void onLongPress(MotionEvent e) {
    	// The mode cycles 0, 1, 3, 4 and back to 0, since 2 is skipped and anything above 4 wraps.
    	polarLine.eq += 1;
		if (polarLine.eq > 4)
			polarLine.eq = 0;
		if (polarLine.eq == 2)  // skip eq 2
			polarLine.eq = 3;
		switch (polarLine.eq) {
		// Of the modes the cycle reaches, only 3 picks the tangent form. Modes 0, 1 and 4 use
		// sine, and mode 4 also makes the second curve a circle by setting its k to 0.
		case 0 : polarLine.polarProperties.eq = 0;
				break;
		case 1 : polarLine.polarProperties.eq = 0;
				break;
		case 2 : polarLine.polarProperties.eq = 1;
				break;
		case 3 : polarLine.polarProperties.eq = 1;
				break;
		case 4 : polarLine.polarProperties.eq = 0;
				polarLine.polarProperties2.eq = 0;
				polarLine.polarProperties2.k = 0;
				break;
		case 5 : polarLine.polarProperties.eq = 0;
				polarLine.polarProperties2.eq = 0;
				polarLine.polarProperties2.k = -3;
				break;
		case 6 : polarLine.polarProperties.eq = 0;
				polarLine.polarProperties2.eq = 0;
				polarLine.polarProperties2.k = -3;
				break;
		case 7 : polarLine.polarProperties.eq = 0;
				polarLine.polarProperties2.eq = 0;
				polarLine.polarProperties2.k = 4;
				break;
		case 8 : polarLine.polarProperties.eq = 0;
				polarLine.polarProperties2.eq = 0;
				polarLine.polarProperties2.k = -4;
		}
		polarLine.reset = true; // erase previous marks for new equation
		polarLine.polarProperties.r = polarLine.polarProperties.minScreenDimension / 2;
		polarLine.polarProperties.dr = -0.05;
		polarLine.polarProperties2.r = polarLine.polarProperties2.minScreenDimension / 2;
		polarLine.polarProperties2.dr = -0.05;
		bmp = Bitmap.createBitmap(_screenWidth, _screenHeight, Bitmap.Config.ARGB_8888);
		setBackgroundColor(Color.BLACK);
    }

	/**
	 * Used after manual edits; it keeps k, dtheta and eq and restarts only the picture and the
	 * radii.
	 */
	public void reset() {
		polarLine.reset = true; // erase previous marks for new equation
		polarLine.polarProperties.r = polarLine.polarProperties.minScreenDimension / 2;
		polarLine.polarProperties.dr = -0.05;
		polarLine.polarProperties2.r = polarLine.polarProperties2.minScreenDimension / 2;
		polarLine.polarProperties2.dr = -0.05;
		bmp = Bitmap.createBitmap(_screenWidth, _screenHeight, Bitmap.Config.ARGB_8888);
		setBackgroundColor(Color.BLACK);
	}
	
    
}
