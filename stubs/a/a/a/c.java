// Stand-in for the outside chart library used by chart/*.java: the point chart, a mark at each value.
package a.a.a;

import android.graphics.Canvas;
import android.graphics.Paint;

public class c extends b {
	public c(a.a.b.c dataset, a.a.c.d renderer) {
		super(dataset, renderer);
	}

	@Override
	void drawSeries(Canvas canvas, Paint paint, float[] points, a.a.c.f style) {
		drawPoints(canvas, paint, points, style);
	}
}
