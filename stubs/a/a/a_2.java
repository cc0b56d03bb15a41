// Stand-in for the outside chart library used by chart/*.java: the check the factories run before building a chart.
package a.a;

public final class a_2 {
	/** Checks that dataset and renderer go together: one series renderer for each series. */
	public static void a(a.a.b.c dataset, a.a.c.d renderer) {
		if (dataset.count() != renderer.a())
			throw new IllegalArgumentException("Dataset has " + dataset.count() + " series but renderer has " + renderer.a());
	}
}
