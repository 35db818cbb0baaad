/*
 * Callbacks for each part of a forecast, all empty by default so implementers override only the
 * parts they show; each one receives the location model the request carried.
 */
package lib.weather.data.callback;

import com.bstech.weatherlib.models.*;

import java.util.List;

public interface WeatherDataListener {
	default void onCurrentWeather(CurrentWeather weather, LocationModel model) {
	}

	default void onHourlyForecast(List<HourlyWeather> hourlyForecasts, LocationModel model) {
	}

	default void onDailyForecast(List<DailyWeather> dailyForecasts, LocationModel model) {
	}

	default void onAirQualityLoaded(List<WeatherIndex> list, LocationModel model) {
	}

	default void onPollenLoaded(List<WeatherIndex> list, LocationModel model) {
	}

	default void onHourlyAlerts(List<WeatherAlert> list, LocationModel model) {
	}
}
