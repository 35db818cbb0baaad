/*
 * One shared access point to the private "weather" preferences file, looked up through the
 * application instance on every call, so it can be used only after MyApplication.onCreate has run.
 */
package com.dallavan.weather.utils;

import android.content.*;

import com.dallavan.weather.MyApplication;

public class PrefsHelper {
	private static final PrefsHelper INSTANCE = new PrefsHelper();

	public static PrefsHelper getInstance() {
		return INSTANCE;
	}

	private SharedPreferences prefs() {
		return MyApplication.instance.getSharedPreferences("weather", Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs().getBoolean(key, defaultValue);
	}

	public int getInt(String key, int defaultValue) {
		return prefs().getInt(key, defaultValue);
	}

	public String getString(String key, String defaultValue) {
		return prefs().getString(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		// apply() writes to disk in the background, but reads see the new value at once.
		prefs().edit().putBoolean(key, value).apply();
	}

	public void putString(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}
}
