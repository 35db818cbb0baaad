/*
 * Builds the pager with tab 0 as home, then one tab per entry of the saved_locations JSON array,
 * each parsed and given tab index i and source "SAVED_" + i counting from 1. Each page is a
 * WeatherFragment, and selecting one sets the activity background from its icon once that tab has
 * weather.
 */
package com.dallavan.weather.ui;

import android.os.Bundle;
import android.view.*;

import androidx.fragment.app.*;
import androidx.viewpager.widget.ViewPager;

import butterknife.*;

import com.bstech.weatherlib.models.LocationModel;
import com.dallavan.weather.utils.*;
import com.weatherteam.hourlyweather.forecast.R;

import java.util.*;

import org.json.*;

/** The home tab, then a tab per saved location (pref "saved_locations", a JSON array). */
public class MainFragment extends Fragment {
	@BindView(R.id.view_pager)
	public ViewPager viewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_main, container, false);
		ButterKnife.bind(this, rootView);
		List<LocationModel> tabs = new ArrayList<>();
		tabs.add(new LocationModel());
		tabs.get(0).setSource(WeatherFragment.HOME_SOURCE);
		try {
			JSONArray saved = new JSONArray(PrefsHelper.getInstance().getString("saved_locations", "[]"));
			// i runs from 1 so that it is both the tab position and the source suffix; entry i - 1
			// fills it.
			for (int i = 1; i <= saved.length(); i++) {
				LocationModel model = AppUtils.parseLocationModel(saved.getString(i - 1));
				model.setTabIndex(i);
				model.setSource("SAVED_" + i);
				tabs.add(model);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
				FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
			@Override
			public Fragment getItem(int position) {
				return WeatherFragment.newInstance(tabs.get(position));
			}

			@Override
			public int getCount() {
				return tabs.size();
			}
		});
		this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				WeatherFragment tab = getTab(position);
				// -1 means the tab has no weather yet, so the background is left unchanged.
				if (tab != null && tab.getIconCode() != -1) {
					((MainActivity) requireActivity()).onWeatherIconChanged(tab.getIconCode());
				}
			}
		});
		return rootView;
	}

	WeatherFragment getTab(int position) {
		// FragmentPagerAdapter tags its pages "android:switcher:" + pager id + ":" + position, so
		// this is null for a page it has not created.
		return (WeatherFragment) getChildFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.view_pager + ":" + position);
	}
}
