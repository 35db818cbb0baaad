/*
 * One day's whole-degree max and min for DailyChart.
 */
package com.dallavan.weather.ui.views.chart;

public class DailyChartPoint {
	final int max;
	final int min;

	public DailyChartPoint(int index, int max, int min, int icon) {
		this.max = max;
		this.min = min;
	}
}
