/*
 * Produces a stream of colors that drift one channel at a time: each GetNextColor call adds a
 * per-channel velocity to red, green and blue and clamps them to 0..255. The seeded constructor
 * uses ResetColors to pick a random starting mix and random velocities. When a channel leaves the
 * range, it gets a fresh random velocity pointing back inside. The no-argument constructor instead
 * starts at pure red and rotates through three fixed velocity sets, switching once per 256 calls.
 */
package com.daltazo.geometrics;

import android.graphics.Color;

import java.util.Random;

public class ColorFader {
	
	Random random;
	double r, g, b;
	double dr, dg, db;
	double step, min;
	int maxTint, minTint;
	boolean isRainbow;
	int rainbowCount;
	int rainbowFade;
	
	public ColorFader (long seed, double speedMin, double speedMax, int minColorValue, int maxColorValue) {
		random = new Random(seed);
		step = speedMax; // largest color change
		min = speedMin; // smallest color change
		maxTint = maxColorValue; // upper bound of initial color mix
		minTint = minColorValue; // lower bound of initial color mix
		isRainbow = false;
		ResetColors();
	}
	
	public ColorFader () {
		r = 255;
		g = 0;
		b = 0;
		dr = -1;
		dg = 1;
		db = 0;
		isRainbow = true;
		rainbowCount = 0;
		rainbowFade = 0;
	}
	
	public void ResetColors () {
		// nextInt throws unless maxTint exceeds minTint; the start value falls from minTint to
		// maxTint minus one, so 0 and 255 give 0..254.
		r = random.nextInt(maxTint - minTint) + minTint;
		g = random.nextInt(maxTint - minTint) + minTint;
		b = random.nextInt(maxTint - minTint) + minTint;
		dr = random.nextDouble() * (step * 2) - step;
		dg = random.nextDouble() * (step * 2) - step;
		db = random.nextDouble() * (step * 2) - step;
		
		// A magnitude below min is replaced by positive min, so with min 0.05 a velocity of -0.02
		// becomes +0.05.
		if (Math.abs(dr) < min)
			dr = min;
		if (Math.abs(dg) < min)
			dg = min;
		if (Math.abs(db) < min)
			db = min;
	}
	
	public int GetNextColor () {
		
		r += dr;
		g += dg;
		b += db;
		
		if (isRainbow) {
			rainbowCount += 1;
			if (rainbowCount > 255) {
				rainbowCount = 0;
				rainbowFade += 1;
				if (rainbowFade >= 3)
					rainbowFade = 0;
				
				if (rainbowFade == 0) {
					dr = -1;
					dg = 1;
					db = 0;
				}
				if (rainbowFade == 1) {
					dr = 0;
					dg = -1;
					db = 1;
				}
				if (rainbowFade == 2) {
					dr = 1;
					dg = 0;
					db = -1;
				}
				
			}
		} else {
		
		// Past 255 the new velocity lies between -(step+min) and -min; below 0 it lies between min
		// and step+min.
		if (r > 255)
			dr = -(random.nextDouble() * step) - min;
		else if (r < 0)
			dr = (random.nextDouble() * step) + min;
		
		if (g > 255)
			dg = -(random.nextDouble() * step) - min;
		else if (g < 0)
			dg = (random.nextDouble() * step) + min;
		
		if (b > 255)
			db = -(random.nextDouble() * step) - min;
		else if (b < 0)
			db = (random.nextDouble() * step) + min;
		}
		
		if (r > 255)
			r = 255;
		else if (r < 0)
			r = 0;
		if (g > 255)
			g = 255;
		else if (g < 0)
			g = 0;
		if (b > 255)
			b = 255;
		else if (b < 0)
			b = 0;
		
		return Color.rgb((int)r, (int)g, (int)b);
	}

}
