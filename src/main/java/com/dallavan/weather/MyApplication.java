package com.dallavan.weather;

import android.app.Application;

public class MyApplication extends Application {
	/** Nothing in the app sets this: no purchase is offered here. */
	public static boolean isPremium = false;
	public static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// PrefsHelper and ChartFormatter reach the context through this, so it must be set first.
		instance = this;
	}
}
