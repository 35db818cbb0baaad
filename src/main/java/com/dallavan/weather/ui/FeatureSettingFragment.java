/*
 * Every direct child of the layout is a Switch tagged with its preference key. Each switch starts
 * from the stored value, on by default, writes back when toggled and then notifies the optional
 * listener.
 */
package com.dallavan.weather.ui;

import android.os.Bundle;
import android.view.*;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.dallavan.weather.utils.PrefsHelper;
import com.weatherteam.hourlyweather.forecast.R;

/** A switch per warning, its tag the pref key. */
public class FeatureSettingFragment extends Fragment {
	public interface OnSettingChangedListener {
		void onSettingChanged();
	}

	private OnSettingChangedListener listener;

	public static FeatureSettingFragment newInstance(OnSettingChangedListener listener) {
		FeatureSettingFragment fragment = new FeatureSettingFragment();
		// The listener lives in a field, not the arguments, so a fragment the system recreates has
		// none; the null check covers that.
		fragment.listener = listener;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_feature_setting, container, false);
		for (int i = 0; i < rootView.getChildCount(); i++) {
			// A child that is not a Switch, or has no String tag, fails this cast.
			Switch option = (Switch) rootView.getChildAt(i);
			String key = (String) option.getTag();
			option.setChecked(PrefsHelper.getInstance().getBoolean(key, true));
			option.setOnCheckedChangeListener((button, checked) -> {
				PrefsHelper.getInstance().putBoolean(key, checked);
				if (this.listener != null) {
					this.listener.onSettingChanged();
				}
			});
		}
		return rootView;
	}
}
