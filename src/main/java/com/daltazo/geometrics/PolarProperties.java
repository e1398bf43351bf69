/*
 * Generates successive points of a polar curve whose radius is r, r times sin, or r times tan of a
 * scaled angle, depending on k and eq. Each ProcessNextPoint call computes the point for the
 * current theta, plus a second point rotated by offset, then advances theta and r. The first
 * constructor starts a circle with fixed defaults; the seeded one randomizes the parameters
 * through Reset.
 */
package com.daltazo.geometrics;

import java.util.Random;

public class PolarProperties {
	
	private int _x, _x2;
	private int _y, _y2;
	int maxScreenDimension;
	int minScreenDimension;
	int eq = 0;
	int _screenWidth;
	int _screenHeight;
	double theta;
	double r;
	double k, l, dtheta;
	double dr;
	double offset;
	Random random;
	
	public PolarProperties (int screenWidth, int screenHeight) {
		_screenWidth = screenWidth;
		_screenHeight = screenHeight;
		getScreenDimension();
		theta = 0.0;
		r = minScreenDimension / 2;
		k = 0.0;
		l = 0.0;
		dtheta = 1;
		dr = -0.05;
		offset = Math.PI / 4;
	}
	
	public PolarProperties (long seed, int screenWidth, int screenHeight) {
		random = new Random(seed);
		_screenWidth = screenWidth;
		_screenHeight = screenHeight;
		getScreenDimension();
		Reset();
	}
	
	public int x () {
		return _x;
	}
	
	public int y () {
		return _y;
	}
	
	public int x2 () {
		return _x2;
	}
	
	public int y2 () {
		return _y2;
	}

	private void getScreenDimension() {
		if (_screenWidth > _screenHeight) {
			maxScreenDimension = _screenWidth;
			minScreenDimension = _screenHeight;
		} else {
			maxScreenDimension = _screenHeight;
			minScreenDimension = _screenWidth;
		}
	}

	public void ProcessNextPoint() {
		
		double ra = 0.0;
		try {
			// A k of zero draws a circle; a negative k divides the angle instead, so a k of -3
			// gives sin(theta/3 + l).
			if (k == 0) {
				ra = r;
			} else if (k > 0) {
				if (eq == 0) {
					ra = r * Math.sin(k * theta + l);
				} else {
					ra = r * Math.tan(k * theta + l);
				}
			} else {
				if (eq == 0) {
					ra = r * Math.sin(1 / -k * theta + l);
				} else {
					ra = r * Math.tan(1 / -k * theta + l);
				}
			}
		}catch (Exception ex){
		}
		// Sine for x and cosine for y puts theta zero on the positive y axis, which is downward on
		// screen.
		_x = (int)(Math.sin(theta) * ra);
		_y = (int)(Math.cos(theta) * ra);
		_x2 = (int)(Math.sin(theta + offset) * ra);
		_y2 = (int)(Math.cos(theta + offset) * ra);
		
		r += dr;
		// theta advances by dtheta plus 91 degrees, so the default dtheta of 1 gives 92 degrees
		// per point.
		theta += (Math.PI / 180) * (dtheta + 91);
		
		// r changes direction once it passes twice the larger screen dimension, in either sign.
		if (r > maxScreenDimension * 2) {
			dr = -Math.abs(dr);
		} else if (r < -maxScreenDimension * 2) {
			dr = Math.abs(dr);
		}
		if (l > 360) {
			l -= 360;
		}
	}
	
	public void Reset () {
		theta = (random.nextDouble() * 2 * Math.PI);
		r = random.nextDouble() * maxScreenDimension;
		
		// Choices 3 and 4 both reach the last branch, so two times in five k is drawn from 0 up to
		// 4.
		int choice = random.nextInt(5);
		if (choice == 0) {
			k = 1;
		}else if (choice == 1) {
			k = random.nextInt(4) + 1;
		}else if (choice == 2) {
			k = random.nextDouble() / 4;
		}else {
			k = random.nextDouble() * 4;
		}
		
		l = random.nextDouble() * 2 * Math.PI - 5;
		
		if (random.nextInt(2) == 0) {
			dtheta = Math.PI * 2 / (random.nextInt(8) + 2);
		} else {
			dtheta = random.nextDouble() * 2 * Math.PI;
		}
		
		// Choices 4 and 5 both reach the last branch, giving a slow drift between -0.25 and 0.25.
		choice = random.nextInt(6);
		if (choice == 0) {
			dr = 0;
		}else if (choice == 1) {
			dr = 1;
		}else if (choice == 2) {
			dr = random.nextInt(10) - 5;
		}else if (choice == 3) {
			dr = random.nextInt(50) - 25;
		}else {
			dr = random.nextDouble() / 2 - 0.25;
		}
		
	}

}
