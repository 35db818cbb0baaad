// Stand-in for the chart library
package b.b.a.a.n;

/** A point; a(p) copies, b(p) recycles (the stand-in keeps no pool). */
public class g {
	public float i;
	public float j;

	public static g a(g point) {
		g copy = new g();
		copy.i = point.i;
		copy.j = point.j;
		return copy;
	}

	public static void b(g point) { }
}
