/*
 * Builds a point chart from an array of values, using the same x layout as LineChartFactory, with
 * value i at x = -(i+1). createChart works out xMin and highestValue and picks one colour.
 * buildRenderer hands a new d object to configureRenderer, and createChart then tunes it for the
 * value count and for isDays and sets fields on each f. buildSeries fills the dataset, and both go
 * into a.a.a.c, which is wrapped with the context in b_2.
 */
package com.mivonia.battery.indicator.chart;

import a.a.a.e;
import a.a.b.c;
import a.a.b.d;
import a.a.b_2;
import a.a.c.f;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public final class PointChartFactory {
  /**
   * Only index 0 is read from titles, xValues and yValues. yV sets the length, so xV
   * must be at least as long.
   */
  private static c buildSeries(String[] titles, List<Integer[]> xValues, List<Float[]> yValues) {
	    c dataset = new c();
	    	for ( int index = 0 ; index <= 0 ; index++ )
	    	{
	    		d series = new d(titles[index]);
	    		Float[] yV = yValues.get(index);
	    		Integer[] xV = xValues.get(index);
	    		
	    		int seriesLength = yV.length;
	    		
	    		for ( int k = 0 ; k < seriesLength; k++ ) {
	    			series.a(xV[k], yV[k]);
	    		}
	    		dataset.a(series);	    			
	    	}
	    return dataset;
	  }
	  
	/**
	 * colorScheme must be 1 or 2, since colors is read both in configureRenderer and in the per-f
	 * loop below.
	 */
	public static b_2 createChart(Context context, int colorScheme, Float[] originalValues, boolean isDays, String[] labels){
		List<Float[]> valueslist = new ArrayList<Float[]>();
		List<Integer[]> xValues = new ArrayList<Integer[]>();
		valueslist.add(originalValues);
		int length = valueslist.get(0).length;
		
		float xMin = 0;
		float highestValue = 0;
		int valueCount = 0;	
	    Integer[] xPositions = new Integer[originalValues.length];
		    
		    for (int i = 0; i < originalValues.length; i++){
		    	xPositions[i] =  -(i+1);
		    			// Unlike the line chart, xMin ends exactly at the last position, -n, with
		    			// no offset.
		    			xMin = xPositions[i];
		    			if (originalValues[i ] > highestValue)
		    				highestValue = (int) (originalValues[i] + 2);
		    			valueCount = valueCount+1;
		    }
		
		 xValues.add(xPositions);
	
		String[] titles = new String[] { "" };
	    int[] greenColors = new int[] { Color.rgb(153, 204, 0) };
	    int[] blueColors = new int[] { Color.rgb(51, 181, 229) };
	    int[] colors;
	    
	    if (colorScheme==1){
	    	colors = greenColors; } else if (colorScheme==2){
		    	colors = blueColors;} else  colors = null;
	    	
	    // The single POINT style matches the single colour, which is what configureRenderer pairs
	    // by index.
	    e[] styles = new e[] { e.POINT};
	    a.a.c.d renderer = buildRenderer(colors, styles);

	    renderer.v = false;
	    renderer.w = false;
	    renderer.l = false;
	    renderer.b();
	    renderer.h = Color.GRAY;
	    renderer.j = Color.LTGRAY;
	    // k and F replace the 15 and 16 set in configureRenderer.
	    renderer.k  = 14;
	    renderer.F = 15;
	    renderer.ac = Paint.Align.CENTER;
	    renderer.ad[0] = Paint.Align.RIGHT;
	    
	    // Same K rule as the line chart, based on length: 15 values give 7.
	    if (length <= 10){
		    renderer.K = length;	
		    } else if (length <= 20){
			    renderer.K = length/2;
			    } else renderer.K =  length/3;
		    
		    if (!isDays){
			    // The cast follows the float division, so a highestValue of 9.0 gives L = 4, or 0
			    // for days.
			    renderer.L = (int)(highestValue / 2);} else {
			    	renderer.L = (int)(highestValue / 10);
			    }

	    if (isDays){
		    // place roughly ten labels, skipping the ones in between
		    int step = valueCount / 10;
		    if (step <= 0)
		    	step = 1;
		    int labelX = -1;
		    for(int i = 0 ; i < labels.length; i += step){
		    	 renderer.a(labelX , labels[i]);
		    	 labelX -= step;
		     }
		    renderer.q = true;//true to show labels
		    renderer.K = 0;
	    } 

	    renderer.a(xMin, 0);
	    renderer.f();
	    renderer.e();
	    renderer.c(0.0, 0);
	   if (isDays )
	 	    renderer.d(105, 0);
	   else renderer.d(highestValue, 0);
	    
	    // h is true only for the last index. Each f takes colors[i], so colors needs an entry for
	    // every index up to rendererCount.
	    int rendererCount = renderer.a();
	    for (int i = 0; i < rendererCount; i++) {
	      f r = (f) renderer.a(i);
	      r.h = (i == rendererCount-1);
	      r.i = colors[i];
	      r.k = 2.5f;
	      r.b = false;
	    }
	    c dataset = buildSeries(titles, xValues, valueslist);
	    a.a.a_2.a(dataset, renderer);
	    final a.a.a.c chart = new a.a.a.c(dataset, renderer);
	    
    return new b_2(context, chart);
	  }
	
	/**
	 * Sets F to 16 and b to 20 where the line chart uses 15 for both, and adds one f per colour,
	 * pairing it with style i.
	 */
	private static void configureRenderer(a.a.c.d renderer, int[] colors, e[] styles) {
	    float labelTextSize = 15;
	    renderer.F = 16;
	    renderer.b = 20;
	    
	    renderer.k = labelTextSize;
	    renderer.m = labelTextSize;
	    renderer.Z = 5;
	    renderer.t = new int[] { 20, 30, 15, 20 };
	    int length = colors.length;
	    for (int i = 0; i < length; i++) {
	      f r = new f();
	      r.a_3 = colors[i];
	      r.j = styles[i];
	      renderer.a(r);
	    }
	  }

	 private static a.a.c.d buildRenderer(int[] colors, e[] styles) {
		    a.a.c.d renderer = new a.a.c.d();
		    configureRenderer(renderer, colors, styles);
		    return renderer;
		  }
}
