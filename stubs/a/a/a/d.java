// Stand-in for the outside chart library used by chart/*.java: the line chart, values joined in series order.
package a.a.a;

import android.graphics.Canvas;
import android.graphics.Paint;

public class d extends b {
	public d(a.a.b.c dataset, a.a.c.d renderer) {
		super(dataset, renderer);
	}

	@Override
	void drawSeries(Canvas canvas, Paint paint, float[] points, a.a.c.f style) {
		for (int k = 2; k + 1 < points.length; k += 2)
			canvas.drawLine(points[k - 2], points[k - 1], points[k], points[k + 1], paint);
		drawPoints(canvas, paint, points, style);
	}
}
