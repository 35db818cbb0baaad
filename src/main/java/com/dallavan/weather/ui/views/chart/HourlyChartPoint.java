/*
 * Holds one integer value, exposed through getValue.
 */
package com.dallavan.weather.ui.views.chart;

public class HourlyChartPoint {
	private final int value;

	public HourlyChartPoint(int index, int value, String label) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}
}
