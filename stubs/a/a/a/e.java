// Stand-in for the outside chart library used by chart/*.java: the point styles a series renderer can draw.
package a.a.a;

public enum e {
	CIRCLE, DIAMOND, TRIANGLE, SQUARE, POINT
}
