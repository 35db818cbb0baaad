// Stand-in for the chart library
package com.github.mikephil.charting.formatter;

public class ValueFormatter {
	public String getFormattedValue(float value) { return String.valueOf(value); }
}
