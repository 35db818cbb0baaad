/*
 * Hosts MainFragment and owns the home location: when no home model is stored it asks for location
 * permission, reads the last GPS position, resolves it through the API's location search on a
 * background thread, stores the JSON under HOME_MODEL and hands the parsed model to tab 0. Tabs
 * call back here to set the title, background and up arrow.
 */
package com.dallavan.weather.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.*;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.*;

import com.bstech.weatherlib.models.LocationModel;
import com.dallavan.weather.services.WeatherService;
import com.dallavan.weather.utils.*;
import com.weatherteam.hourlyweather.forecast.R;

import lib.weather.data.util.WeatherUtils;

import org.json.JSONObject;

public class MainActivity extends FragmentActivity {
	/**
	 * While this key is stored, onCreate skips the startup lookup.
	 */
	private static final String HOME_MODEL = "home_location_model";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// After recreation the fragment manager restores MainFragment itself, and replacing it
		// again would throw away that restored state.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.layout_main, new MainFragment()).commit();
		}
		getSupportFragmentManager().addOnBackStackChangedListener(() -> getActionBar()
				.setDisplayHomeAsUpEnabled(getSupportFragmentManager().getBackStackEntryCount() > 0));
		if (PrefsHelper.getInstance().getString(HOME_MODEL, null) == null) {
			refreshHomeLocation(true);
		}
	}

	private WeatherFragment homeFragment() {
		Fragment main = getSupportFragmentManager().findFragmentById(R.id.layout_main);
		// Tab 0 is home; this is null when the container holds another fragment or that page has
		// not been created.
		return main instanceof MainFragment ? ((MainFragment) main).getTab(0) : null;
	}

	void refreshHomeLocation(boolean silently) {
		if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// The request code carries the mode, 1 for silent and 0 for not, so the result
			// callback resumes the same way.
			requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, silently ? 1 : 0);
			return;
		}
		Location location = getSystemService(LocationManager.class).getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			onHomeLocationFailed();
			return;
		}
		String url = getString(R.string.weather_api_url) + "locations/search?lat=" + location.getLatitude()
				+ "&lon=" + location.getLongitude();
		new Thread(() -> {
			try {
				// The JSON gets the home source before it is stored, so the parsed model routes to
				// the home tab's listener key.
				JSONObject json = new JSONObject(WeatherService.fetch(url)).put("source", WeatherFragment.HOME_SOURCE);
				LocationModel model = AppUtils.parseLocationModel(json.toString());
				runOnUiThread(() -> {
					PrefsHelper.getInstance().putString(HOME_MODEL, json.toString());
					WeatherFragment home = homeFragment();
					// With no home tab the model is still stored for later.
					if (home != null && silently) {
						home.applyLocationSilently(model);
					} else if (home != null) {
						home.applyLocation(model);
					}
				});
			} catch (Exception e) {
				// Network, JSON and parse errors all end in the same toast and a stopped spinner.
				runOnUiThread(this::onHomeLocationFailed);
			}
		}).start();
	}

	private void onHomeLocationFailed() {
		Toast.makeText(this, R.string.no_position, Toast.LENGTH_SHORT).show();
		WeatherFragment home = homeFragment();
		if (home != null) {
			home.setRefreshing(false);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty results array, as when the request is cancelled, counts as a denial.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			refreshHomeLocation(requestCode == 1);
		} else {
			onHomeLocationFailed();
		}
	}

	void showNoNetworkMessage() {
		Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
	}

	void onHomeWeatherLoaded() {
		try {
			// Before a home model is stored the string is null, so parsing throws and the title
			// stays unchanged.
			setTitle(AppUtils.parseLocationModel(PrefsHelper.getInstance().getString(HOME_MODEL, null)).address);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void onWeatherIconChanged(int icon) {
		findViewById(R.id.layout_main).setBackgroundResource(WeatherUtils.getWeatherIconRes(this, icon, true));
	}

	void onOpenDetails() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			getSupportFragmentManager().popBackStack();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
