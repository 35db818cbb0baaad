/*
 * Lists each forecast day as a weekday-and-date row with its rounded max and min, in the
 * location's zone, when the service delivers the daily part.
 */
package com.dallavan.weather.ui;

import com.bstech.weatherlib.models.*;

import java.util.*;

import lib.weather.data.util.WeatherUtils;

public class DailyDetailsFragment extends DetailsFragment {
	public static DailyDetailsFragment newInstance(int tabIndex, String locationKey, String timeZoneId, int icon) {
		// Passes -1 as day time; the daily list never reads it.
		return withArguments(new DailyDetailsFragment(), locationKey, timeZoneId, -1);
	}

	@Override
	public void onDailyForecast(List<DailyWeather> dailyForecasts, LocationModel model) {
		List<String> rows = new ArrayList<>();
		for (DailyWeather daily : dailyForecasts) {
			rows.add(WeatherUtils.formatTime(this.timeZoneId, daily.time, "EEE, dd/MM") + "    "
					+ degrees(daily.tempMax) + " / " + degrees(daily.tempMin));
		}
		showRows(rows);
	}
}
