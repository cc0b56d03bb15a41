/*
 * Builds a one-series chart from an array of values, placing value i at x = -(i+1). createChart
 * works out xMin, highestValue and the value count, picks one colour, and gets a d object from
 * buildRenderer. It then tunes that object by the value count and by isDays, and adds spaced text
 * labels on the x axis for days. addSeries fills the dataset, and the dataset and renderer are
 * joined into a.a.a.d and wrapped with the context in b_2.
 */
package com.mivonia.battery.indicator.chart;

import a.a.a.e;
import a.a.b.c;
import a.a.b_2;
import a.a.c.d;
import a.a.c.f;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public final class LineChartFactory {

	 /**
	  * colorScheme must be 1 or 2, because any other value leaves colors null and buildRenderer
	  * reads its length. An empty originalValues leaves xMin and highestValue at 0.
	  */
	 public static b_2 createChart(Context context, int colorScheme, Float[] originalValues, boolean isDays, String[] labels) {
		    String[] titles = new String[] { "Lines names" };
		    Integer[] xPositions = new Integer[originalValues.length];
		    float xMin = 0;
		    int highestValue = 0;
		    int valueCount = 0;
		    for (int i = 0; i < originalValues.length; i++){
		    	// The first value sits at -1 and the last at -n. After the loop, xMin is the last
		    	// position less 0.11, for example -5.11 for five values.
		    	xPositions[i] = -(i+1);
		    			xMin = (float) (xPositions[i] - 0.11);
		    			// highestValue becomes the value plus 2, cut to int, whenever a value
		    			// beats the current mark. Values 3.5 then 7.2 give 9, and a later 8 does
		    			// not beat 9.
		    			if (originalValues[i ] > highestValue)
		    				highestValue = (int) (originalValues[i] + 2);
		    			// valueCount ends equal to originalValues.length, and the day label loop
		    			// reads it to choose the label spacing.
		    			valueCount = valueCount +1;
		    }
		    
		    
		    List<Float[]> valueslist = new ArrayList<Float[]>();
		    valueslist.add(originalValues);
		    List<Integer[]> xValues = new ArrayList<Integer[]>();
		    // The single pass adds xPositions once, pairing it with the one entry at index 0 of
		    // valueslist, which is the only entry addSeries reads.
		    for (int i = 0; i < 1; i++) {
		      xValues.add(xPositions);
		    }

		    int[] greenColors = new int[] { Color.rgb(153, 204, 0) };
		    int[] blueColors = new int[] { Color.rgb(51, 181, 229) };
		    int[] colors;
		    if (colorScheme==1 )
		    colors = greenColors; else if (colorScheme==2 )
		    	colors = blueColors; else colors = null;
		    // Four styles are listed, but buildRenderer pairs style i with colour i and there is
		    // only one colour, so only CIRCLE is used.
		    e[] styles = new e[] { e.CIRCLE, e.DIAMOND, e.TRIANGLE, e.SQUARE };
		    d renderer = buildRenderer(colors, styles);
		    
		    int length = renderer.a();
		    for (int i = 0; i < length; i++) {
		      ((f)renderer.a(i)).g = true;
		    }	    
		    
		    // K follows the value count: up to 10 it equals the count, up to 20 it is half, and
		    // above that a third. For example, 15 values give 7 and 40 give 13.
		    if (originalValues.length <= 10){
		    renderer.K = originalValues.length;	
		    } else if (originalValues.length <= 20){
			    renderer.K = (originalValues.length/2);
			    } else renderer.K =  (originalValues.length/3);
		    
		    // Integer division applies, so a highestValue of 9 gives L = 4, or 0 for days.
		    if (!isDays){
		    renderer.L = highestValue / 2;} else {
		    	renderer.L = highestValue / 10;
		    }
		    
		    // These range calls run before the labels and again after them. The later d call
		    // passes 105 instead of highestValue when isDays is set.
		    renderer.a(xMin, 0);
		    renderer.f();
		    renderer.e();		    
		    renderer.c(0, 0);
		    renderer.d(highestValue, 0);

	    if (isDays){
	      renderer.q = true;//true to show labels
	      renderer.K = 0;
	      int j = 0;
	      // with many points only every few labels are placed
	      for(int i = 0 ; i < labels.length; i++){
	    	 renderer.a(-(j+1) , labels[i]);
	    	 // Each threshold crossed skips one more label, and i and j advance together so label
	    	 // i still lands at x = -(i+1). With valueCount 40, every third label is placed.
	    	 if (valueCount > 10){
	    		 	i=i+1;
	    		 	j=j+1;}	    	 
	    	 if (valueCount > 30){
	    		 	i=i+1;    
	    		 	j=j+1;}
	    	 if (valueCount > 50){
	    		 	i=i+1;  
	    		 	j=j+1;}	    	 
	    	 if (valueCount > 70){
	    		 	i=i+1;  
	    		 	j=j+1;}	    	 
	    	 if (valueCount > 90){
	    		 	i=i+1;  
	    		 	j=j+1;}
	    	 if (valueCount > 110){
	    		 	i=i+1;  
	    		 	j=j+1;}	    	 
	    	 j=j+1;    	 
	      }
	    } 
	    
	    renderer.a(xMin, 0);
	    renderer.f();
	    renderer.e();
	    renderer.c(0, 0);
	    if (isDays )
	 	    renderer.d(105, 0);
	    else
	    renderer.d(highestValue, 0);
	    
	    renderer.ac = Paint.Align.CENTER;
	    renderer.ad[0] = Paint.Align.RIGHT;
	    // Replaces the k value of 15 set in buildRenderer.
	    renderer.k = 18;
	    renderer.b();
	    renderer.i = true;
	    renderer.l = false;
	    renderer.v = false;
	    renderer.w = false;

	    c dataset = new c();
	    addSeries(dataset, titles, xValues, valueslist);
	    a.a.a_2.a(dataset, renderer);
		final a.a.a.d chart = new a.a.a.d(dataset, renderer);
	    return new b_2(context, chart);
	  }

	  /**
	   * Only index 0 of titles, xValues and yValues is read. The point count comes from the x
	   * array, so the y array must be at least as long. Points are added as (x, y) in array order,
	   * and the series goes into dataset once.
	   */
	  private static void addSeries(c dataset, String[] titles, List<Integer[]> xValues, List<Float[]> yValues) {
	    for (int i = 0; i <= 0; i++) {
	    	a.a.b.d series = new a.a.b.d(titles[i], 0);	
	      Integer[] xV = xValues.get(i);
	      Float[] yV = yValues.get(i);
	      int seriesLength = xV.length;
	      for (int k = 0; k < seriesLength; k++) {
	        series.a(xV[k], yV[k]);
	      }
	      dataset.a(series);
	    }
	  }

	  /**
	   * Sets 15 on F, b, k and m, 5 on Z, and four ints on t. It then adds one f per colour,
	   * carrying colour i and style i, so styles must have at least as many entries as colors.
	   */
	  private static d buildRenderer(int[] colors, e[] styles) {
		  d renderer = new d();
	    float titleTextSize = 15;
	    float labelTextSize = 15;
	    renderer.F = titleTextSize;
	    renderer.b = titleTextSize;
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
	    return renderer;
	  }
}
