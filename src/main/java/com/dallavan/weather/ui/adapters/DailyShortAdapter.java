/*
 * Lays out forecast days as columns of a set width, each showing the weekday and date in the
 * chosen zone and a weather icon shifted down by that day's entry in iconCoords. A tap reports the
 * day's adapter position to the listener.
 */
package com.dallavan.weather.ui.adapters;

import android.content.Context;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.*;

import com.bstech.weatherlib.models.DailyWeather;
import com.weatherteam.hourlyweather.forecast.R;

import java.util.*;

import lib.weather.data.util.WeatherUtils;

public class DailyShortAdapter extends RecyclerView.Adapter<DailyShortAdapter.ViewHolder> {
	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	private final Context context;
	private final List<DailyWeather> list;
	private OnItemClickListener listener;
	/**
	 * Device zone until setTimeZone is called.
	 */
	private String timeZone = TimeZone.getDefault().getID();
	private int columnDistance;
	/**
	 * Pixel offsets, one per day in list order; a list longer than this makes binding throw.
	 */
	private List<Integer> iconCoords = new ArrayList<>();

	public DailyShortAdapter(Context context, List<DailyWeather> list) {
		this.context = context;
		this.list = list;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public void setColumnDistance(int columnDistance) {
		this.columnDistance = columnDistance;
	}

	public void setIconCoords(List<Integer> iconCoords) {
		this.iconCoords = iconCoords;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder holder = new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_daily, parent, false));
		// The position is read when the tap happens, not at bind time, so it stays right after
		// items move; a listener has to be set before any tap.
		holder.itemView.setOnClickListener(view -> this.listener.onItemClick(holder.getAdapterPosition()));
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		DailyWeather daily = this.list.get(position);
		// The width in pixels is set again on each bind, because holders are reused; it is zero
		// until setColumnDistance is called.
		holder.itemView.getLayoutParams().width = this.columnDistance;
		holder.textDay.setText(WeatherUtils.formatTime(this.timeZone, daily.time, "EEE\ndd/MM"));
		holder.iconDaily.setImageResource(WeatherUtils.getWeatherIconRes(this.context, daily.icon, false));
		holder.iconDaily.setTranslationY(this.iconCoords.get(position));
	}

	@Override
	public int getItemCount() {
		return this.list.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.text_day)
		TextView textDay;
		@BindView(R.id.icon_daily)
		ImageView iconDaily;

		ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
