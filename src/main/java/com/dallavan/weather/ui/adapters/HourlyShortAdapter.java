/*
 * Lists hourly items as a time and a rain chance, with times formatted in the set zone using the
 * 12 or 24 hour pattern that is read from preferences at each bind.
 */
package com.dallavan.weather.ui.adapters;

import android.content.Context;
import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.*;

import com.bstech.weatherlib.models.HourlyWeather;
import com.dallavan.weather.utils.AppUtils;
import com.weatherteam.hourlyweather.forecast.R;

import java.util.*;

import lib.weather.data.util.WeatherUtils;

public class HourlyShortAdapter extends RecyclerView.Adapter<HourlyShortAdapter.ViewHolder> {
	/**
	 * Static, so every instance shares this cap; the count stops here, at 48 unless it is changed.
	 */
	public static int maxItems = 48;
	private final Context context;
	private final List<HourlyWeather> list;
	/**
	 * Device zone until setTimeZone is called.
	 */
	private String timeZone = TimeZone.getDefault().getID();

	public HourlyShortAdapter(Context context, List<HourlyWeather> list) {
		this.context = context;
		this.list = list;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_hourly, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		HourlyWeather hourly = this.list.get(position);
		// For example 13:05 with 24 hour mode off and a 40% chance shows "01:05 PM" in an English
		// locale, with "40%" on a second line.
		holder.textTime.setText(WeatherUtils.formatTime(this.timeZone, hourly.time, AppUtils.getTimeFormat())
				+ "\n" + hourly.rainProbability + "%");
	}

	@Override
	public int getItemCount() {
		// Lists shorter than the cap show in full.
		return Math.min(this.list.size(), maxItems);
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.text_time)
		TextView textTime;

		ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
