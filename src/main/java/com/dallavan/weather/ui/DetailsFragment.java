/*
 * Base for the detail lists: the arguments carry the location key and zone, and once the view
 * exists the fragment registers under "tab_" plus its class name and starts WeatherService for
 * that key. Subclasses override the listener callbacks they need and hand the rows they build to
 * showRows.
 */
package com.dallavan.weather.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.fragment.app.ListFragment;

import com.bstech.weatherlib.models.LocationModel;
import com.dallavan.weather.services.WeatherService;
import com.dallavan.weather.utils.UnitConverter;
import com.weatherteam.hourlyweather.forecast.R;

import java.util.List;

import lib.weather.data.callback.*;

/** A list from a location's forecast, requested under the screen's own key. */
abstract class DetailsFragment extends ListFragment implements WeatherDataListener {
	String timeZoneId;

	static <T extends DetailsFragment> T withArguments(T fragment, String locationKey, String timeZoneId, long dayTime) {
		Bundle bundle = new Bundle();
		bundle.putString("location_key", locationKey);
		bundle.putString("time_zone", timeZoneId);
		bundle.putLong("day_time", dayTime);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setBackgroundColor(Color.WHITE);
		// The zone is read here so that the callbacks, which arrive later, format times in it.
		this.timeZoneId = requireArguments().getString("time_zone");
		LocationModel model = new LocationModel();
		model.setLocationKey(requireArguments().getString("location_key"));
		model.setSource(getClass().getSimpleName());
		// Registration has to come before startService, because the service drops a request with
		// no listener under this key.
		WeatherListenerManager.getInstance().addListener(this, "tab_" + model.getSource());
		Intent intent = new Intent(getContext(), WeatherService.class);
		intent.putExtra("LocationModel", model);
		intent.setAction("action_weather_home");
		requireActivity().startService(intent);
	}

	@Override
	public void onDestroyView() {
		// Same key as in onViewCreated; once it is removed, late results for this screen are
		// dropped.
		WeatherListenerManager.getInstance().removeListener("tab_" + getClass().getSimpleName());
		super.onDestroyView();
	}

	void showRows(List<String> rows) {
		View view = getView();
		// Callbacks arrive on the service thread, so the adapter change is posted to the UI
		// thread.
		view.post(() -> setListAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, rows)));
	}

	String degrees(double celsius) {
		int value = UnitConverter.convertTemperature(celsius);
		// -999 marks a missing value and shows as "--".
		return value == -999 ? "--" : value + getString(R.string._do);
	}
}
