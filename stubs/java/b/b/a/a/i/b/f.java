// Stand-in for the chart library
package b.b.a.a.i.b;

/** A line data set: Y() circle radius, a0() draws circles. */
public interface f extends e {
	float Y();

	boolean a0();
}
