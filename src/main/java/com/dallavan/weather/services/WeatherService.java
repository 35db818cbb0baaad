/*
 * Runs on the IntentService worker thread: it takes the LocationModel extra, finds the listener
 * registered for it, downloads one forecast JSON and hands its current, hourly and daily parts to
 * that listener in that order.
 */
package com.dallavan.weather.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.bstech.weatherlib.models.*;
import com.google.gson.Gson;
import com.weatherteam.hourlyweather.forecast.R;

import java.io.IOException;
import java.net.URL;
import java.util.*;

import lib.weather.data.callback.*;

import org.json.*;

/** Reads a forecast for the listener "tab_" + the location's source; a failed read gives none. */
public class WeatherService extends IntentService {
	public WeatherService() {
		super("WeatherService");
	}

	/**
	 * The \A delimiter matches only at the start of input, so next() returns the whole body as one
	 * string; an empty body makes next() throw NoSuchElementException.
	 */
	public static String fetch(String url) throws IOException {
		try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8")) {
			return scanner.useDelimiter("\\A").next();
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		LocationModel model = (LocationModel) intent.getSerializableExtra("LocationModel");
		WeatherDataListener listener = model == null ? null
				: WeatherListenerManager.getInstance().getListener("tab_" + model.getSource());
		// Any other action, or a location whose screen has no listener, is dropped before the
		// network call.
		if (!"action_weather_home".equals(intent.getAction()) || listener == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(fetch(getString(R.string.weather_api_url) + "forecast/" + model.getLocationKey()));
			Gson gson = new Gson();
			// Callbacks run on this worker thread, and a parse error in one part stops the later
			// parts, since all share one catch.
			listener.onCurrentWeather(gson.fromJson(json.getString("current"), CurrentWeather.class), model);
			listener.onHourlyForecast(Arrays.asList(gson.fromJson(json.getString("hourly"), HourlyWeather[].class)), model);
			listener.onDailyForecast(Arrays.asList(gson.fromJson(json.getString("daily"), DailyWeather[].class)), model);
		} catch (Exception e) {
			Log.w("WeatherService", e);
		}
	}
}
