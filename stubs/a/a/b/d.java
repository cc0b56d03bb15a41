// Stand-in for the outside chart library used by chart/*.java: one series of (x, y) values.
package a.a.b;

import java.util.ArrayList;
import java.util.List;

public class d {
	/** The series title. */
	public final String title;
	/** The renderer scale the series is drawn on (only scale 0 exists). */
	public final int scale;
	private final List<double[]> points = new ArrayList<double[]>();

	public d(String title) {
		this(title, 0);
	}

	public d(String title, int scale) {
		this.title = title;
		this.scale = scale;
	}

	/** Adds the point (x, y). */
	public void a(double x, double y) {
		points.add(new double[] { x, y });
	}

	public int count() {
		return points.size();
	}

	public double x(int index) {
		return points.get(index)[0];
	}

	public double y(int index) {
		return points.get(index)[1];
	}
}
