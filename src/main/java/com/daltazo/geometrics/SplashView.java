/*
 * Custom view that draws by calling DrawShape on one PolarLine fifty times per onDraw, while
 * onMeasure records the size the parent gives.
 */
package com.daltazo.geometrics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class SplashView extends View 
{
	
	PolarLine polarLine;
	int _screenWidth = 300;//this will be overridden in onMeasure.
	int _screenHeight = 300;
	private int _lineCount = 50;
	
	public SplashView(Context context)
    {
    	super(context);
    	
    	// Width and height still hold their 300 defaults here because onMeasure runs only after
    	// construction, so the radius is 300 and the centre is (150, 150).
    	int radius = _screenHeight;
    	
    	if (_screenWidth < _screenHeight)
    	{
    		radius = _screenWidth;
    	}
    	
        polarLine = new PolarLine(_screenWidth/2, _screenHeight/2, radius, radius);
        polarLine.polarProperties.k = 7;
        
        // Alpha 0 makes the background fully transparent.
        setBackgroundColor(Color.argb(0, 255, 255, 255));
        
    }

    @Override
    public void onDraw(Canvas canvas) {

    	for (int i = 0; i<_lineCount; i++)
    	{    		
    		polarLine.DrawShape(canvas);
    	}
        
     }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) //We override this method so we know the width and height of the frame.
    {
       super.onMeasure(widthMeasureSpec, heightMeasureSpec);
       // Sizes are taken from the specs whatever their mode, replacing the size that
       // super.onMeasure set.
       int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
       int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
       this.setMeasuredDimension(parentWidth, parentHeight);
       _screenWidth = parentWidth;
       _screenHeight = parentHeight;
    }


    
}
