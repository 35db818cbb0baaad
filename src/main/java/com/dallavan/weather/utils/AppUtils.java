/*
 * Static helpers over PrefsHelper and system services: the time pattern, network state, location
 * JSON parsing, the warning switch and screen size in pixels.
 */
package com.dallavan.weather.utils;

import android.content.Context;
import android.net.*;
import android.util.DisplayMetrics;

import com.bstech.weatherlib.models.LocationModel;

import org.json.*;

public class AppUtils {
	public static String getTimeFormat() {
		// 13:05 shows as 01:05 PM with hh:mm a and as 13:05 with HH:mm; 12 hour is the default.
		return PrefsHelper.getInstance().getBoolean("is_24h_format", false) ? "HH:mm" : "hh:mm a";
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static LocationModel parseLocationModel(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		LocationModel model = new LocationModel();
		// "key" is required and throws JSONException if absent; address is optional, and source
		// becomes null when missing.
		model.setLocationKey(object.getString("key"));
		model.address = object.optString("address");
		model.setSource(object.optString("source", null));
		return model;
	}

	public static boolean isWarningEnabled() {
		return PrefsHelper.getInstance().getBoolean("enable_warning", true);
	}

	public static int[] getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new int[]{metrics.widthPixels, metrics.heightPixels};
	}
}
