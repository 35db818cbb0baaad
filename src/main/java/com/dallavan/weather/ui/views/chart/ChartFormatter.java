/*
 * Rounds chart values to whole numbers and appends the degree string, read through the application
 * instance set in onCreate.
 */
package com.dallavan.weather.ui.views.chart;

import com.dallavan.weather.MyApplication;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.weatherteam.hourlyweather.forecast.R;

public class ChartFormatter extends ValueFormatter {
	@Override
	public String getFormattedValue(float value) {
		return Math.round(value) + MyApplication.instance.getString(R.string._do);
	}
}
