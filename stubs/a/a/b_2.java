// Stand-in for the outside chart library used by chart/*.java: the view that shows a chart.
package a.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class b_2 extends View {
	private final a.a.a.b chart;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public b_2(Context context, a.a.a.b chart) {
		super(context);
		this.chart = chart;
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.clipRect(0, 0, getWidth(), getHeight());
		chart.draw(canvas, getWidth(), getHeight(), paint);
		canvas.restore();
	}
}
