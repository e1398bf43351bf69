/*
 * Turns points from one or two PolarProperties curves, offset to a given center, into colored line
 * segments on a canvas, taking each segment's color from a ColorFader. The eq mode picks which
 * pair of points each segment joins. The reset flag, set by PolarShapes, drops the first segment
 * after a restart.
 */
package com.daltazo.geometrics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class PolarLine {
	
	Paint paint = new Paint();
	Paint paint2 = new Paint();
	int x, y, x2, y2, ox, oy;
	int eq = 1;
	public int ddl = 1;
	int centerX;
	int centerY;
	int _screenWidth;
	int _screenHeight;
	Random random;
	PolarProperties polarProperties;
	PolarProperties polarProperties2;
	ColorFader colorFader;
	boolean reset;
	
	public PolarLine (int x, int y, int Width, int Height) {
		centerX = x;
		centerY = y;
		_screenWidth = Width;
		_screenHeight = Height;
		long tim = System.currentTimeMillis();
		random = new Random(tim);
		polarProperties = new PolarProperties(Width, Height);
		polarProperties2 = new PolarProperties(Width, Height);
		colorFader = new ColorFader(random.nextLong(), 0.05, 0.5, 0, 255);
		reset = true;
		
		paint2.setColor(Color.WHITE);
		paint2.setTextSize(20);
	}
	
	public void DrawShape (Canvas canvas) {
		for (int dd = 0; dd < 5; dd++) {
		paint.setColor(colorFader.GetNextColor());
		ox = x;
		oy = y;
		polarProperties.ProcessNextPoint();
		x = polarProperties.x() + centerX;
		y = polarProperties.y() + centerY;
		// Modes 0 and 2 join each point to the same curve's point rotated by offset, modes 1 and 3
		// join it to the previous point, and modes above 3 join it to the second curve's point.
		if (eq == 0 || eq == 2) {
		x2 = polarProperties.x2() + centerX;
		y2 = polarProperties.y2() + centerY;
		}
		if (eq > 3) {
			polarProperties2.ProcessNextPoint();
			x2 = polarProperties2.x() + centerX;
			y2 = polarProperties2.y() + centerY;
		}
		// Right after a reset, ox and oy still hold the old curve's last point, so no line is
		// drawn for this step.
		if (!reset) {
			if (eq == 1 || eq == 3) {
			canvas.drawLine(x, y, ox, oy, paint);
			} else {
			canvas.drawLine(x, y, x2, y2, paint);
			}
		} else {
			reset = false;
		}
		}
	}

}
