// Stand-in for the outside chart library used by chart/*.java: what the point chart (c) and the line chart (d)
// share: scaling the dataset into the view, axes, grid and labels.
package a.a.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Locale;
import java.util.Map;

public abstract class b {
	final a.a.b.c dataset;
	final a.a.c.d renderer;

	b(a.a.b.c dataset, a.a.c.d renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	/** Draws one series, its points already scaled to view coordinates (x0, y0, x1, y1, ...). */
	abstract void drawSeries(Canvas canvas, Paint paint, float[] points, a.a.c.f style);

	/** Draws the chart into an area of width x height. */
	public void draw(Canvas canvas, int width, int height, Paint paint) {
		a.a.c.d r = renderer;
		float left = r.t[1], top = r.t[0], right = width - r.t[3], bottom = height - r.t[2] - r.k;
		double[] xr = span(0, 0), yr = span(0, 1);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setTextSize(r.k);
		for (int n = 0; n < r.K; n++) {
			double x = xr[0] + (xr[1] - xr[0]) * n / Math.max(r.K - 1, 1);
			xLabel(canvas, paint, scale(x, xr, left, right), top, bottom, number(x));
		}
		if (r.q)
			for (Map.Entry<Double, String> label : r.xTextLabels.entrySet())
				xLabel(canvas, paint, scale(label.getKey(), xr, left, right), top, bottom, label.getValue());
		paint.setTextAlign(r.ad[0]);
		float labelX = r.ad[0] == Paint.Align.RIGHT ? left - 4 : r.ad[0] == Paint.Align.CENTER ? left / 2 : 0;
		// only as many y labels as fit in the plot's height, each a line and a half of label text apart
		int yLabels = Math.min(r.L, Math.max(2, (int) ((bottom - top) / (r.k * 1.5f)) + 1));
		for (int n = 0; n < yLabels; n++) {
			double y = yr[0] + (yr[1] - yr[0]) * n / Math.max(yLabels - 1, 1);
			float py = scale(y, yr, bottom, top);
			if (r.i) {
				paint.setColor(r.h);
				canvas.drawLine(left, py, right, py, paint);
			}
			paint.setColor(r.j);
			canvas.drawText(number(y), labelX, py + r.k / 3, paint);
		}
		if (r.axes) {
			paint.setColor(r.h);
			canvas.drawLine(left, top, left, bottom, paint);
			canvas.drawLine(left, bottom, right, bottom, paint);
		}
		for (int n = 0; n < dataset.count(); n++) {
			a.a.b.d series = dataset.series(n);
			double[] sx = span(series.scale, 0), sy = span(series.scale, 1);
			float[] points = new float[2 * series.count()];
			for (int k = 0; k < series.count(); k++) {
				points[2 * k] = scale(series.x(k), sx, left, right);
				points[2 * k + 1] = scale(series.y(k), sy, bottom, top);
			}
			a.a.c.f style = r.a(n);
			paint.setColor(style.a_3);
			paint.setStrokeWidth(style.k);
			drawSeries(canvas, paint, points, style);
		}
	}

	/** Draws a mark of the series' point style at each point. */
	void drawPoints(Canvas canvas, Paint paint, float[] points, a.a.c.f style) {
		float z = renderer.Z;
		paint.setStyle(style.g ? Paint.Style.FILL : Paint.Style.STROKE);
		for (int k = 0; k + 1 < points.length; k += 2) {
			float x = points[k], y = points[k + 1];
			switch (style.j) {
			case CIRCLE:
				canvas.drawCircle(x, y, z, paint);
				break;
			case SQUARE:
				canvas.drawRect(x - z, y - z, x + z, y + z, paint);
				break;
			case POINT:
				canvas.drawPoint(x, y, paint);
				break;
			default:
				Path path = new Path();
				path.moveTo(x, y - z);
				if (style.j == e.TRIANGLE) {
					path.lineTo(x + z, y + z);
					path.lineTo(x - z, y + z);
				} else {
					path.lineTo(x + z, y);
					path.lineTo(x, y + z);
					path.lineTo(x - z, y);
				}
				path.close();
				canvas.drawPath(path, paint);
			}
		}
	}

	private void xLabel(Canvas canvas, Paint paint, float x, float top, float bottom, String text) {
		if (renderer.i) {
			paint.setColor(renderer.h);
			canvas.drawLine(x, top, x, bottom, paint);
		}
		paint.setColor(renderer.j);
		paint.setTextAlign(renderer.ac);
		canvas.drawText(text, x, bottom + renderer.k, paint);
	}

	/** The range of one axis (0 x, 1 y) of a scale: the renderer's set bounds, else the data's. */
	private double[] span(int scale, int axis) {
		double lo = Double.POSITIVE_INFINITY, hi = Double.NEGATIVE_INFINITY;
		for (int n = 0; n < dataset.count(); n++) {
			a.a.b.d series = dataset.series(n);
			for (int k = 0; series.scale == scale && k < series.count(); k++) {
				double v = axis == 0 ? series.x(k) : series.y(k);
				lo = Math.min(lo, v);
				hi = Math.max(hi, v);
			}
		}
		double[] set = renderer.range[scale];
		double min = Double.isNaN(set[2 * axis]) ? lo : set[2 * axis];
		double max = Double.isNaN(set[2 * axis + 1]) ? hi : set[2 * axis + 1];
		if (Double.isInfinite(min) || Double.isInfinite(max))
			return new double[] { 0, 1 };
		if (max <= min)
			return new double[] { min - 0.5, min + 0.5 };
		return new double[] { min, max };
	}

	private static float scale(double v, double[] range, float from, float to) {
		return (float) (from + (v - range[0]) / (range[1] - range[0]) * (to - from));
	}

	private static String number(double v) {
		long whole = Math.round(v);
		return Math.abs(v - whole) < 0.05 ? String.valueOf(whole) : String.format(Locale.US, "%.1f", v);
	}
}
