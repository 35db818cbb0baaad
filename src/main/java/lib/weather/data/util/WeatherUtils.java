package lib.weather.data.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.*;

public class WeatherUtils {
	/** A GMT offset in hours as a zone id, e.g. 5.5 -> "GMT+05:30". */
	public static String toTimeZoneId(double offset) {
		// Rounded to whole minutes with the sign kept apart: -3.5 -> 210 minutes -> "GMT-03:30".
		int minutes = (int) Math.round(Math.abs(offset) * 60);
		return String.format(Locale.US, "GMT%s%02d:%02d", offset < 0 ? "-" : "+", minutes / 60, minutes % 60);
	}

	public static String formatTime(String zoneId, long time, String format) {
		// SimpleDateFormat is not thread-safe, so each call makes its own.
		SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
		// An unknown zone id falls back to GMT.
		dateFormat.setTimeZone(TimeZone.getTimeZone(zoneId));
		return dateFormat.format(new Date(time));
	}

	public static String formatCurrentTime(String zoneId, String format) {
		return formatTime(zoneId, System.currentTimeMillis(), format);
	}

	/** A weather icon, or with background true the screen background for it. */
	public static int getWeatherIconRes(Context context, int icon, boolean background) {
		// Returns 0 when no drawable has that name.
		return context.getResources().getIdentifier((background ? "bg_weather_" : "ic_weather_") + icon,
				"drawable", context.getPackageName());
	}
}
