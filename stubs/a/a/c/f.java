// Stand-in for the outside chart library used by chart/*.java: how one series is drawn.
package a.a.c;

import a.a.a.e;

public class f {
	/** The series colour (lines and points). */
	public int a_3;
	/** The point style. */
	public e j;
	/** Fill the points (else only their outline is drawn). */
	public boolean g;
	/** Line width, also the outline width and the size of POINT dots. */
	public float k;
	/** Set by the point chart (a second colour, a flag for the last renderer, a flag switched off); this
	 * stand-in draws nothing for them. */
	public int i;
	public boolean h;
	public boolean b;
}
