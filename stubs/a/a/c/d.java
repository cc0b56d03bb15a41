// Stand-in for the outside chart library used by chart/*.java: the renderer of a chart of several series.
package a.a.c;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class d {
	/** Label text size. */
	public float k;
	/** Point size (radius of CIRCLE, half side of SQUARE, ...). */
	public float Z;
	/** Margins around the plot area: top, left, bottom, right. */
	public int[] t = { 0, 0, 0, 0 };
	/** How many numeric x labels (0: none). */
	public int K;
	/** How many numeric y labels (0: none). */
	public int L;
	/** Show the text labels placed with a(x, label). */
	public boolean q;
	/** Alignment of the x labels. */
	public Paint.Align ac = Paint.Align.CENTER;
	/** Alignment of the y labels, per scale. */
	public final Paint.Align[] ad = { Paint.Align.CENTER };
	/** Draw grid lines at the labels. */
	public boolean i;
	/** Axes (and grid) colour. */
	public int h = Color.LTGRAY;
	/** Label colour. */
	public int j = Color.LTGRAY;
	/** Text sizes (chart title, axis titles, legend) and flags the factories set; this stand-in draws no
	 * title, axis title or legend and takes no touch input, so it only keeps them. */
	public float F, b, m;
	public boolean l, v, w;

	/** Set x min, x max, y min, y max per scale (only scale 0 exists); NaN where the data decides. Read by the chart. */
	public final double[][] range = { { Double.NaN, Double.NaN, Double.NaN, Double.NaN } };
	/** Text labels by x. Read by the chart. */
	public final SortedMap<Double, String> xTextLabels = new TreeMap<Double, String>();
	/** Draw the axes. Read by the chart. */
	public boolean axes;
	private final List<f> renderers = new ArrayList<f>();

	/** The number of series renderers. */
	public int a() {
		return renderers.size();
	}

	/** Series renderer i. */
	public f a(int i) {
		return renderers.get(i);
	}

	/** Adds a series renderer; series n is drawn by renderer n. */
	public void a(f renderer) {
		renderers.add(renderer);
	}

	/** Sets x min of a scale. */
	public void a(double x, int scale) {
		range[scale][0] = x;
	}

	/** Places a text label at x. */
	public void a(double x, String label) {
		xTextLabels.put(x, label);
	}

	/** Shows the axes. */
	public void b() {
		axes = true;
	}

	/** Sets y min of a scale. */
	public void c(double y, int scale) {
		range[scale][2] = y;
	}

	/** Sets y max of a scale. */
	public void d(double y, int scale) {
		range[scale][3] = y;
	}

	/** Lets the data decide y min and y max again. */
	public void e() {
		for (double[] scale : range)
			scale[2] = scale[3] = Double.NaN;
	}

	/** Lets the data decide x max again. */
	public void f() {
		for (double[] scale : range)
			scale[1] = Double.NaN;
	}
}
