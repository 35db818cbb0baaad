// Stand-in for the chart library
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/** A line's entries and its style, sizes in dp. */
public class LineDataSet implements b.b.a.a.i.b.f {
	public enum Mode { LINEAR }

	public final List<Entry> entries;
	public float lineWidth = 1, circleRadius = 4, holeRadius = 2, valueTextSize = 10;
	public int lineColor, circleColor, holeColor, valueTextColor;
	public boolean drawCircleHole, drawValues, drawFilled, drawIcons;
	public ValueFormatter formatter = new ValueFormatter();

	public LineDataSet(List<Entry> entries, String label) { this.entries = entries; }
	public void h(float lineWidth) { this.lineWidth = lineWidth; }
	public void j(float circleRadius) { this.circleRadius = circleRadius; }
	public void f(float holeRadius) { this.holeRadius = holeRadius; }
	public void b(float valueTextSize) { this.valueTextSize = valueTextSize; }
	public void m(int lineColor) { this.lineColor = lineColor; }
	public void n(int circleColor) { this.circleColor = circleColor; }
	public void i(int holeColor) { this.holeColor = holeColor; }
	public void b(int valueTextColor) { this.valueTextColor = valueTextColor; }
	/**
	 * The mode is ignored and Mode has only LINEAR, so lines are always straight; the library's
	 * Mode also offers stepped and cubic modes.
	 */
	public void a(Mode mode) { }
	public void h(boolean drawCircleHole) { this.drawCircleHole = drawCircleHole; }
	public void c(boolean drawValues) { this.drawValues = drawValues; }
	public void b(boolean drawFilled) { this.drawFilled = drawFilled; }
	public void d(boolean drawIcons) { this.drawIcons = drawIcons; }
	public void a(ValueFormatter formatter) { this.formatter = formatter; }
	public int getEntryCount() { return this.entries.size(); }
	public Entry c(int index) { return this.entries.get(index); }
	public boolean t() { return this.drawValues; }
	public ValueFormatter l() { return this.formatter; }
	public int e(int index) { return this.valueTextColor; }
	public boolean e() { return this.drawIcons; }
	public b.b.a.a.n.g w() { return new b.b.a.a.n.g(); }
	public int u() { return 0; }
	public float Y() { return this.circleRadius; }
	public boolean a0() { return true; }
}
