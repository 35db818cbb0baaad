// Stand-in for the chart library
package b.b.a.a.i.a;

/** The chart as its renderer sees it: its data and a(axis), the axis's transformer. */
public interface g {
	com.github.mikephil.charting.data.LineData getLineData();

	b.b.a.a.n.i a(int axis);
}
