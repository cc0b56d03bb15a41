// Stand-in for the outside chart library used by chart/*.java: the dataset, a list of series.
package a.a.b;

import java.util.ArrayList;
import java.util.List;

public class c {
	private final List<d> series = new ArrayList<d>();

	/** Adds a series. */
	public void a(d series) {
		this.series.add(series);
	}

	public int count() {
		return series.size();
	}

	public d series(int index) {
		return series.get(index);
	}
}
