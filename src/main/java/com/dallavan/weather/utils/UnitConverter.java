/*
 * Formats units for display: temperatures rounded to whole Celsius, the Celsius unit string,
 * visibility in km to one decimal and pressure in whole mb, with US number formatting.
 */
package com.dallavan.weather.utils;

import android.content.Context;

import com.weatherteam.hourlyweather.forecast.R;

import java.util.Locale;

public class UnitConverter {
	/** Rounded; -999 (missing) stays -999. */
	public static int convertTemperature(double celsius) {
		return celsius == -999 ? -999 : (int) Math.round(celsius);
	}

	public static String getTemperatureUnit(Context context) {
		return context.getString(R.string.unit_c);
	}

	public static String formatVisibility(double km) {
		return String.format(Locale.US, "%.1f km", km);
	}

	public static String formatPressure(double mb) {
		return String.format(Locale.US, "%.0f mb", mb);
	}
}
