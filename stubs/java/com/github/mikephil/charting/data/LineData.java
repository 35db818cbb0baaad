// Stand-in for the chart library
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData {
	private final List<b.b.a.a.i.b.f> dataSets;

	public LineData(List<b.b.a.a.i.b.f> dataSets) { this.dataSets = dataSets; }
	public List<b.b.a.a.i.b.f> f() { return this.dataSets; }
}
