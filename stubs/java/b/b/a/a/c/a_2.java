// Stand-in for the chart library
package b.b.a.a.c;

/** Animation phases: none runs, so both are complete. */
public class a_2 {
	public float a() { return 1; }
	public float b() { return 1; }
}
