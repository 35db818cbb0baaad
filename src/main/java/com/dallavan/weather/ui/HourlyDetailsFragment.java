/*
 * Lists hourly rows of time, rounded temperature and rain chance from the service's hourly part,
 * picking the rows by the day_time argument.
 */
package com.dallavan.weather.ui;

import com.bstech.weatherlib.models.*;
import com.dallavan.weather.MyApplication;
import com.dallavan.weather.utils.AppUtils;

import java.util.*;

import lib.weather.data.util.WeatherUtils;

/** The next 24 hours (72 for premium users), or the 24 from a day's start. */
public class HourlyDetailsFragment extends DetailsFragment {
	public static HourlyDetailsFragment newInstance(int tabIndex, String locationKey, String timeZoneId, int icon) {
		return withArguments(new HourlyDetailsFragment(), locationKey, timeZoneId, -1);
	}

	/**
	 * dayTime is a start in epoch milliseconds; the other factory passes -1 for the rolling list.
	 */
	public static HourlyDetailsFragment newInstance(String locationKey, String timeZoneId, long dayTime, int position) {
		return withArguments(new HourlyDetailsFragment(), locationKey, timeZoneId, dayTime);
	}

	@Override
	public void onHourlyForecast(List<HourlyWeather> hourlyForecasts, LocationModel model) {
		long dayTime = requireArguments().getLong("day_time");
		List<String> rows = new ArrayList<>();
		for (HourlyWeather hourly : hourlyForecasts) {
			// A negative dayTime keeps the first 24 or 72 entries as they come; otherwise it keeps
			// [dayTime, dayTime + 86,400,000), so a day starting at 1,000,000 keeps times up to
			// 87,399,999.
			if (dayTime < 0 ? rows.size() < (MyApplication.isPremium ? 72 : 24)
					: hourly.time >= dayTime && hourly.time < dayTime + 24 * 3600000L) {
				rows.add(WeatherUtils.formatTime(this.timeZoneId, hourly.time, "EEE " + AppUtils.getTimeFormat()) + "    "
						+ degrees(hourly.temperature) + "    " + hourly.rainProbability + "%");
			}
		}
		showRows(rows);
	}
}
