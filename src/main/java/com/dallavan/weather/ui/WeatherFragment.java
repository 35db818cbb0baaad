/*
 * Shows one location's weather: current conditions, an hourly strip with a line chart, a daily
 * strip with its own chart, clothing and temperature warnings and, for non-premium users, a native
 * ad. onCreateView builds the lists and adapters, reads the location from the arguments (or, for
 * the home tab, from saved preferences) and calls requestWeather, which registers this fragment as
 * a listener and starts WeatherService. Each service callback stores its result and posts a
 * message, and the handler applies it and stops the refresh spinner once current, hourly and daily
 * data have all arrived. Shared state is the hourly and daily lists, which the adapters also hold,
 * the locationModel whose time zone each result rewrites, and the three loaded flags that
 * requestWeather resets.
 */
package com.dallavan.weather.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.b.a.a.i.a.g;
import b.b.a.a.n.l;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallavan.core.NativeAdManager;
import com.dallavan.weather.MyApplication;
import com.dallavan.weather.utils.AppUtils;
import com.dallavan.weather.utils.PrefsHelper;
import com.dallavan.weather.utils.UnitConverter;
import com.dallavan.weather.services.WeatherService;
import com.dallavan.weather.ui.adapters.DailyShortAdapter;
import com.dallavan.weather.ui.adapters.HourlyShortAdapter;
import com.dallavan.weather.ui.views.chart.ChartFormatter;
import com.dallavan.weather.ui.views.chart.DailyChart;
import com.dallavan.weather.ui.views.chart.DailyChartPoint;
import com.dallavan.weather.ui.views.chart.HourlyChartPoint;
import com.bstech.weatherlib.models.CurrentWeather;
import com.bstech.weatherlib.models.DailyWeather;
import com.bstech.weatherlib.models.HourlyWeather;
import com.bstech.weatherlib.models.LocationModel;
import com.bstech.weatherlib.models.WeatherAlert;
import com.bstech.weatherlib.models.WeatherIndex;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.weatherteam.hourlyweather.forecast.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import lib.weather.data.callback.WeatherDataListener;
import lib.weather.data.callback.WeatherListenerManager;
import lib.weather.data.util.WeatherUtils;

import org.json.JSONException;

/**
 * Besides receiving weather data, this fragment handles daily item clicks and learns from the
 * daily chart when its column geometry is known.
 */
public class WeatherFragment extends Fragment implements
		WeatherDataListener, DailyShortAdapter.OnItemClickListener, DailyChart.OnChartReadyListener
{
	/**
	 * Bundle key under which newInstance stores the location's source; onCreateView compares its
	 * value with HOME_SOURCE to choose home mode.
	 */
	private static final String KEY_SOURCE = "WeatherApp";
	static final String HOME_SOURCE = "HOME";
	/**
	 * The three message codes the handler switches on, one per kind of weather result.
	 */
	private static final int MSG_WEATHER = 1;
	private static final int MSG_HOURLY = 2;
	private static final int MSG_DAILY = 3;
	public static final boolean DEBUG_MODE = false;
	public static final float TEXT_SIZE = 14f;
	public static final float LINE_WIDTH = 2f;
	public static final float CIRCLE_RADIUS = 3f;

	@BindView(R.id.header_text_temp_up)
	TextView headerTextTempUp;
	@BindView(R.id.header_text_temp_down)
	TextView headerTextTempDown;
	@BindView(R.id.text_dew_point)
	TextView textDewPoint;
	@BindView(R.id.text_temp_unit)
	TextView textTempUnit;
	@BindView(R.id.text_visibility)
	TextView textVisibility;
	@BindView(R.id.text_uv_index)
	TextView textUVIndex;
	@BindView(R.id.text_cloud_cover)
	TextView textCloudCover;
	@BindView(R.id.text_pressure)
	TextView textPressure;
	@BindView(R.id.text_humidity)
	TextView textHumidity;
	@BindView(R.id.text_temperature)
	TextView textTemperature;
	@BindView(R.id.text_weather)
	TextView textWeather;
	@BindView(R.id.text_date)
	TextView textDate;
	@BindView(R.id.rv_hourly)
	RecyclerView rvHourly;
	@BindView(R.id.rv_daily)
	RecyclerView rvDaily;
	@BindView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.chart_hourly)
	LineChart chartHourly;
	@BindView(R.id.next_24_hours)
	TextView textNext24hour;
	@BindView(R.id.next_10_days)
	TextView textNext10days;
	@BindView(R.id.daily_chart)
	DailyChart dailyChart;
	@BindView(R.id.icon_weather)
	ImageView iconWeather;
	@BindView(R.id.ll_warning)
	View layoutWarning;
	@BindView(R.id.need_umbrella)
	View needUmbrella;
	@BindView(R.id.need_coat)
	View needCoat;
	@BindView(R.id.high_temp_warning)
	View warningHighTemp;
	@BindView(R.id.low_temp_warning)
	View warningLowTemp;
	@BindView(R.id.text_rain_probability)
	TextView textRainProbability;
	@BindView(R.id.ad_view)
	UnifiedNativeAdView nativeAdView;

	private List<HourlyWeather> hourlyList;
	/**
	 * Hand-off slots: a forecast callback stores its list here and then posts MSG_HOURLY or
	 * MSG_DAILY, and the handler copies the list into the adapter-backed list. If two results
	 * arrive before the handler runs, the later list wins.
	 */
	private List<HourlyWeather> pendingHourly;
	private List<DailyWeather> pendingDaily;
	private HourlyShortAdapter hourlyAdapter;
	private List<DailyWeather> dailyList = new ArrayList<>();
	private DailyShortAdapter dailyAdapter;
	/**
	 * Zero until computeHourlyWidth runs with at least one hourly item; updateHourlyChart skips
	 * drawing while it is zero.
	 */
	private int chartWidth;
	private int columnWidth;
	private CurrentWeather currentWeather;
	private PrefsHelper prefs;
	/**
	 * Set by the handler as each result is applied and cleared together by requestWeather; only
	 * when all three are true is the refresh spinner stopped.
	 */
	private boolean weatherLoaded = false;
	private boolean dailyLoaded = false;
	private boolean hourlyLoaded = false;
	private boolean isHome = false;
	private LocationModel locationModel;

	// Applies the results delivered by the weather service on the main thread
	@SuppressLint({"HandlerLeak"})
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// The three branches update different views, but all of them fall through to the
			// common completion check below.
			int what = message.what;
			if (what == MSG_WEATHER) {
				WeatherFragment.this.applyCurrentWeather((CurrentWeather) message.obj);
				WeatherFragment.this.weatherLoaded = true;
			} else if (what == MSG_HOURLY) {
				// The list is cleared and refilled rather than replaced because hourlyAdapter
				// holds this same list object; a new list would leave the adapter showing stale
				// data.
				WeatherFragment.this.hourlyList.clear();
				WeatherFragment.this.hourlyList.addAll(
						WeatherFragment.this.pendingHourly);
				// The first forecast entry supplies the location's time zone, which is stored on
				// locationModel and passed to the adapter so its labels use that zone. An empty
				// result leaves the previous zone in place.
				if (WeatherFragment.this.hourlyList.size() > 0) {
					WeatherFragment.this.locationModel.timeZoneId =
							WeatherUtils.toTimeZoneId(WeatherFragment.this.hourlyList.get(0).timeZone);
					WeatherFragment.this.hourlyAdapter.setTimeZone(
							WeatherFragment.this.locationModel.timeZoneId);
				}
				WeatherFragment.this.hourlyAdapter.notifyDataSetChanged();
				WeatherFragment.this.hourlyLoaded = true;
				WeatherFragment.this.updateUmbrellaWarning();
				// Layout must run before the chart, because updateHourlyLayout computes chartWidth
				// and updateHourlyChart draws nothing while it is zero.
				WeatherFragment.this.updateHourlyLayout();
				WeatherFragment.this.updateHourlyChart();
			} else if (what == MSG_DAILY) {
				WeatherFragment.this.dailyList.clear();
				WeatherFragment.this.dailyList.addAll(
						WeatherFragment.this.pendingDaily);
				if (WeatherFragment.this.dailyList.size() > 0) {
					String timeZoneId = WeatherUtils.toTimeZoneId(
							WeatherFragment.this.dailyList.get(0).timeZone);
					WeatherFragment.this.dailyAdapter.setTimeZone(timeZoneId);
					WeatherFragment.this.locationModel.timeZoneId = timeZoneId;
				}
				WeatherFragment.this.dailyAdapter.notifyDataSetChanged();
				WeatherFragment.this.updateDailyChart();
				WeatherFragment.this.dailyLoaded = true;
			}
			// Only after a full set of results does the spinner stop. In home mode the activity is
			// also told that the home weather is ready, guarded against the fragment being
			// detached.
			if (WeatherFragment.this.weatherLoaded &&
					WeatherFragment.this.dailyLoaded &&
					WeatherFragment.this.hourlyLoaded) {
				if (WeatherFragment.this.isHome) {
					if (WeatherFragment.this.getActivity() != null) {
						((MainActivity) WeatherFragment.this.getActivity()).onHomeWeatherLoaded();
					}
				}
				WeatherFragment.this.swipeRefreshLayout.setRefreshing(false);
			}
			super.handleMessage(message);
		}
	};

	/**
	 * Turns hourlyList into chart points indexed from 0, each holding the converted temperature
	 * and a time label formatted in the device's default time zone. Any exception stops the loop,
	 * and the points built so far are still returned.
	 */
	private List<HourlyChartPoint> buildChartItems() {
		String timeFormat = AppUtils.getTimeFormat();
		ArrayList<HourlyChartPoint> listChartItem = new ArrayList<>();
		try {
			int count = this.hourlyList.size();
			for (int i = 0; i < count; i++) {
				HourlyWeather hourly = this.hourlyList.get(i);
				String label = WeatherUtils.formatTime(
						TimeZone.getDefault().getID(), hourly.time, timeFormat);
				int value = UnitConverter.convertTemperature(hourly.temperature);
				listChartItem.add(new HourlyChartPoint(i, value, label));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listChartItem;
	}

	/**
	 * Rebuilds the chart from scratch each time: data first, then size and styling, then
	 * invalidate to redraw.
	 */
	private void updateHourlyChart() {
		if (this.chartWidth != 0) {
			LineData data = buildHourlyLineData();
			setupChart(this.chartHourly, this.chartWidth);
			this.chartHourly.setData(data);
			this.chartHourly.invalidate();
		}
	}

	/**
	 * Sizes the hourly strip: each column is 110sdp wide and at most 10000 px of columns are
	 * allowed. Example: a 330 px column gives 10000 / 330 = 30 columns; if maxItems was higher it
	 * drops to 30, and with 48 hourly items chartWidth becomes 30 × 330 = 9900 px. maxItems is
	 * static, so the lowered limit applies to every instance and is never raised again here.
	 */
	private void computeHourlyWidth() {
		this.columnWidth = (int) getContext().getResources().
				getDimension(R.dimen._110sdp);
		int numberColumn = 10000 / this.columnWidth;
		if (numberColumn < HourlyShortAdapter.maxItems) {
			HourlyShortAdapter.maxItems = numberColumn;
		}
		// With fewer items than the limit, the width covers just those items, e.g. 12 items × 330
		// = 3960 px; an empty list gives 0.
		if (this.hourlyList.size() > HourlyShortAdapter.maxItems) {
			this.chartWidth = HourlyShortAdapter.maxItems * this.columnWidth;
		} else {
			this.chartWidth = this.columnWidth * this.hourlyList.size();
		}
	}

	/**
	 * Must run before requestWeather, because the handler writes into the lists and adapters
	 * created here. Both strips scroll horizontally, and the daily strip does not take part in
	 * nested scrolling.
	 */
	private void setupViews() {
		textNext24hour.setText(Html.fromHtml("<u>" +
				getString(MyApplication.isPremium ? R.string._72_hours_next :
						R.string._24_hours_next) + "</u>"));
		textNext10days.setText(Html.fromHtml(
				"<u>" + getString(R.string.more_details) + "</u>"));
		this.dailyChart.setOnChartReadyListener(this);
		this.swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#1976D2"));
		this.swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
		this.hourlyList = new ArrayList<>();
		this.hourlyAdapter = new HourlyShortAdapter(getContext(), this.hourlyList);
		this.rvHourly.setLayoutManager(new LinearLayoutManager(getContext(),
				LinearLayoutManager.HORIZONTAL, false));
		this.rvHourly.setAdapter(this.hourlyAdapter);
		this.dailyList = new ArrayList<>();
		this.dailyAdapter = new DailyShortAdapter(getContext(), this.dailyList);
		this.dailyAdapter.setOnItemClickListener(this);
		this.rvDaily.setLayoutManager(new LinearLayoutManager(getContext(),
				LinearLayoutManager.HORIZONTAL, false));
		this.rvDaily.setAdapter(this.dailyAdapter);
		this.rvDaily.setNestedScrollingEnabled(false);
	}

	/**
	 * Picks one of the ads already held by NativeAdManager at random. With no ads held, the ad
	 * view keeps its layout visibility.
	 */
	private void loadNativeAd() {
		List<UnifiedNativeAd> nativeAds =
				NativeAdManager.getInstance().getNativeAds();
		if (!nativeAds.isEmpty()) {
			populateNativeAd(nativeAds.get(new Random().nextInt(nativeAds.size())),
					this.nativeAdView);
		}
	}

	/**
	 * Clearing the flags first keeps the spinner running until all three new results are in. The
	 * listener key "tab_" plus the source must match the key onDestroy removes, and the service
	 * receives the whole LocationModel as an extra.
	 */
	private void requestWeather() {
		this.weatherLoaded = false;
		this.dailyLoaded = false;
		this.hourlyLoaded = false;
		WeatherListenerManager.getInstance().addListener(this, "tab_" + this.locationModel.getSource());
		Intent intent = new Intent(getContext(), WeatherService.class);
		intent.putExtra("LocationModel", this.locationModel);
		intent.setAction("action_weather_home");
		requireActivity().startService(intent);
	}

	/**
	 * Pull-to-refresh. Home mode hands the refresh to MainActivity rather than calling the service
	 * directly. Offline, the spinner is stopped here, since no results will arrive to stop it.
	 */
	private void onRefresh() {
		this.locationModel.loadType = 0;
		if (AppUtils.isNetworkAvailable(requireContext())) {
			if (this.isHome) {
				((MainActivity) requireActivity()).refreshHomeLocation(false);
			} else {
				requestWeather();
			}
		} else {
			((MainActivity) requireActivity()).showNoNetworkMessage();
			this.swipeRefreshLayout.
					setRefreshing(false);
		}
	}

	/**
	 * Lets MainActivity prepare before one of the detail screens replaces the main layout; skipped
	 * when the fragment is detached.
	 */
	private void prepareDetailsNavigation() {
		if (getActivity() != null) {
			((MainActivity) getActivity()).onOpenDetails();
		}
	}

	private void showNativeAdView() {
		if (!MyApplication.isPremium) {
			if (this.nativeAdView != null) {
				this.nativeAdView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Recomputes the widths and applies chartWidth to the hourly RecyclerView so the strip and the
	 * chart above it share one width.
	 */
	private void updateHourlyLayout() {
		computeHourlyWidth();
		setViewWidth(this.rvHourly, this.chartWidth);
	}

	/**
	 * Only the first hourly entry counts. The umbrella shows in home mode when enabled (default
	 * on) and its rain probability is at least the saved threshold, default 50; e.g. 60% shows it
	 * with "60%", 40% hides it.
	 */
	@SuppressLint("SetTextI18n")
	private void updateUmbrellaWarning() {
		if (!this.hourlyList.isEmpty()) {
			HourlyWeather hourly = this.hourlyList.get(0);
			if (isHome && this.prefs.getBoolean("enable_umbrella", true) &&
					hourly.rainProbability >= this.prefs.getInt("value_umbrella",
							50)) {
				this.layoutWarning.setVisibility(View.VISIBLE);
				this.needUmbrella.setVisibility(View.VISIBLE);
				this.textRainProbability.setText(
						getString(R.string.rain_probability) + " " +
								(hourly.rainProbability) + "%");
			} else {
				this.needUmbrella.setVisibility(View.GONE);
			}
		} else {
			return;
		}
		// Collapses the whole warning container once none of the four warnings is visible; the
		// container is only shown by this method when the umbrella is.
		if (this.needUmbrella.getVisibility() == View.GONE &&
				this.needCoat.getVisibility() == View.GONE &&
				this.warningHighTemp.getVisibility() == View.GONE &&
				this.warningLowTemp.getVisibility() == View.GONE) {
			this.layoutWarning.setVisibility(View.GONE);
		}
	}

	/**
	 * Both detail links need a location key and loaded current weather, since the detail screen is
	 * given the current icon; before that a tap does nothing.
	 */
	@OnClick({R.id.next_10_days})
	void next10DayDetails() {
		if (!TextUtils.isEmpty(this.locationModel.getLocationKey()) && this.currentWeather != null) {
			prepareDetailsNavigation();
			pushFragment(DailyDetailsFragment.newInstance(locationModel.getTabIndex(),
					locationModel.getLocationKey(), locationModel.timeZoneId,
					this.currentWeather.icon));
		}
	}

	@OnClick({R.id.next_24_hours})
	void next24HoursDetails() {
		if (!TextUtils.isEmpty(this.locationModel.getLocationKey()) && this.currentWeather != null) {
			prepareDetailsNavigation();
			pushFragment(HourlyDetailsFragment.newInstance(
					locationModel.getTabIndex(), locationModel.getLocationKey(),
					locationModel.timeZoneId, this.currentWeather.icon));
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(
				R.layout.fragment_weather, container, false);
		// Binding has to happen before setupViews, which uses the bound views.
		ButterKnife.bind(this, rootView);
		this.prefs = PrefsHelper.getInstance();
		setupViews();
		this.locationModel = new LocationModel();
		// With no arguments the fragment keeps an empty LocationModel, requests nothing and loads
		// no ad.
		if (getArguments() != null) {
			String appSource = getArguments().getString(KEY_SOURCE);
			if (HOME_SOURCE.equals(appSource)) {
				isHome = true;
				// Home mode reads its location from the saved JSON, and only requests weather when
				// that location has a key. A parse failure leaves the empty model and no request.
				String json = PrefsHelper.getInstance().getString("home_location_model",
						null);
				if (!TextUtils.isEmpty(json)) {
					try {
						this.locationModel = AppUtils.parseLocationModel(json);
						this.locationModel.loadType = 1;
						if (!TextUtils.isEmpty(this.locationModel.getLocationKey())) {
							requestWeather();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				// These keys match the ones written by newInstance.
				this.locationModel.setTabIndex(getArguments().getInt("tab_"));
				this.locationModel.setLocationKey(getArguments().getString("location_key"));
				this.locationModel.address = getArguments().getString("location_address");
				this.locationModel.setSource(appSource);
				requestWeather();
			}
			if (!MyApplication.isPremium) {
				loadNativeAd();
			}
		}
		// On first creation hourlyList is still empty, so this sets the strip width to 0 and the
		// chart is not drawn until hourly data arrives.
		updateHourlyLayout();
		updateHourlyChart();
		return rootView;
	}

	/**
	 * Unregisters under the same "tab_" plus source key used when registering. Nulling the handler
	 * makes the later forecast callbacks drop their results.
	 */
	@Override
	public void onDestroy() {
		if (!(this.locationModel == null || this.locationModel.getSource() == null)) {
			WeatherListenerManager.getInstance().removeListener("tab_" + this.locationModel.getSource());
		}
		this.handler = null;
		super.onDestroy();
	}

	/**
	 * The ad view is bound to the destroyed view hierarchy, so the reference is dropped;
	 * showNativeAdView checks for null.
	 */
	@Override
	public void onDestroyView() {
		this.nativeAdView = null;
		super.onDestroyView();
	}

	/**
	 * Opens the feature settings; its callback re-runs updateWarnings so changed thresholds take
	 * effect on return.
	 */
	@OnClick({R.id.ll_warning})
	void onWarningClick() {
		pushFragment(FeatureSettingFragment.newInstance(() -> updateWarnings()));
	}

	/**
	 * The home fragment is one created from a model whose source equals HOME_SOURCE.
	 */
	public static WeatherFragment newInstance(LocationModel model) {
		Bundle bundle = new Bundle();
		bundle.putInt("tab_", model.getTabIndex());
		bundle.putString("location_key", model.getLocationKey());
		bundle.putString("location_address", model.address);
		bundle.putString(KEY_SOURCE, model.getSource());
		WeatherFragment fragment = new WeatherFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Entries are numbered from 1 and stop at maxItems, so the chart shows the same number of
	 * hours as the strip. Example: maxItems 30 and 48 points give x = 1..30.
	 */
	private LineData buildHourlyLineData() {
		ArrayList<Entry> listChartValues = new ArrayList<>();
		int position = 0;
		for (HourlyChartPoint chartItem : buildChartItems()) {
			int nextPosition = position + 1;
			Entry entry = new Entry(nextPosition,
					chartItem.getValue());
			if (nextPosition > HourlyShortAdapter.maxItems) {
				break;
			}
			listChartValues.add(entry);
			position = nextPosition;
		}
		LineDataSet lineDataSet = styleLineDataSet(new LineDataSet(listChartValues,
				""));
		ArrayList<b.b.a.a.i.b.f> listDataSets = new ArrayList<>();
		listDataSets.add(lineDataSet);
		return new LineData(listDataSets);
	}

	/**
	 * Returns -1 while no current weather has been received.
	 */
	public int getIconCode() {
		if (this.currentWeather != null) {
			return this.currentWeather.icon;
		}
		return -1;
	}

	/**
	 * Called when premium status may have changed: hides the ad for premium users and switches the
	 * link text between the 72-hour and 24-hour labels.
	 */
	void updateAdVisibility() {
		if (MyApplication.isPremium) {
			this.nativeAdView.setVisibility(View.GONE);
		}
		this.textNext24hour.setText(Html.fromHtml("<u>" +
				getString(MyApplication.isPremium ? R.string._72_hours_next :
						R.string._24_hours_next) + "</u>"));
	}

	/**
	 * Falls back to the device time zone when no result has set one yet, then writes the date in
	 * the location's zone using the pattern shown.
	 */
	void updateDateText() {
		if (this.textDate != null && this.locationModel != null) {
			if (this.locationModel.timeZoneId == null) {
				this.locationModel.timeZoneId = TimeZone.getDefault().getID();
			}
			String timeFormat = AppUtils.getTimeFormat();
			this.textDate.setText(WeatherUtils.formatCurrentTime(this.locationModel.timeZoneId,
					"EEE, dd/MM/yyyy"));
			String time = WeatherUtils.formatCurrentTime(
					this.locationModel.timeZoneId, timeFormat);
			if (!PrefsHelper.getInstance().getBoolean("is_24h_format", false)) {
				time.split(" ");
			}
		}
	}

	/**
	 * The visibility and pressure texts are reformatted from the stored current weather, so they
	 * can be refreshed without a new request.
	 */
	void updateVisibilityText() {
		if (this.currentWeather != null) {
			this.textVisibility.setText(UnitConverter.formatVisibility(this.currentWeather.visibility));
		}
	}

	void updatePressureText() {
		if (this.currentWeather != null) {
			this.textPressure.setText(UnitConverter.formatPressure(this.currentWeather.pressure));
		}
	}

	@SuppressLint({"SetTextI18n"})
	void updateWindText() {
		if (this.currentWeather != null) {
			try {
				getResources().getString(R.string.wind);
			} catch (IllegalStateException e) {
			}
		}
	}

	/**
	 * The main, high and low temperatures and the dew point are all converted through
	 * UnitConverter; nothing is written until both a context and current weather exist.
	 */
	@SuppressLint({"SetTextI18n"})
	void updateTemperatureTexts() {
		Context context = getContext();
		if (context != null && this.currentWeather != null) {
			this.textTemperature.setText(
					"" + UnitConverter.convertTemperature(this.currentWeather.temperature));
			this.textTempUnit.setText(UnitConverter.getTemperatureUnit(context));
			this.headerTextTempUp.setText(
					UnitConverter.convertTemperature(this.currentWeather.tempMax) +
							getResources().getString(R.string._do));
			this.headerTextTempDown.setText(
					UnitConverter.convertTemperature(this.currentWeather.tempMin) +
							getString(R.string._do));
			this.textDewPoint.setText(
					UnitConverter.convertTemperature(this.currentWeather.dewPoint) +
							UnitConverter.getTemperatureUnit(context));
		}
	}

	void refreshDate() {
		updateDateText();
	}

	/**
	 * Applies the four warnings from current weather. When warnings are disabled globally the
	 * container is hidden and the per-warning views keep their state.
	 */
	void updateWarnings() {
		if (this.currentWeather != null) {
			if (!AppUtils.isWarningEnabled()) {
				this.layoutWarning.setVisibility(View.GONE);
				return;
			}
			// The temperature is truncated to an int before comparing, so 16.9 counts as 16 and
			// meets the default coat threshold of 16.
			int temp = (int) this.currentWeather.temperature;
			// Coat, low and high warnings are home-only, each enabled by default; thresholds
			// default to 16 (temp ≤), 0 (temp ≤) and 35 (temp ≥).
			if (this.isHome && this.prefs.getBoolean("enable_coat", true) &&
					temp <= this.prefs.getInt("value_coat_temp",
							16)) {
				this.needCoat.setVisibility(View.VISIBLE);
			} else {
				this.needCoat.setVisibility(View.GONE);
			}
			if (this.isHome && this.prefs.getBoolean("enable_low_temp", true) &&
					temp <= this.prefs.getInt("value_low_temp", 0)) {
				this.warningLowTemp.setVisibility(View.VISIBLE);
			} else {
				this.warningLowTemp.setVisibility(View.GONE);
			}
			if (this.isHome && this.prefs.getBoolean("enable_high_temp", true) &&
					temp >= this.prefs.getInt("value_high_temp", 35)) {
				this.warningHighTemp.setVisibility(View.VISIBLE);
			} else {
				this.warningHighTemp.setVisibility(View.GONE);
			}
			// The umbrella is re-evaluated here so the container decision below sees all four
			// warnings at once.
			updateUmbrellaWarning();
			// The container is shown if any warning is visible and hidden only when all four are
			// gone.
			if (!(this.needUmbrella.getVisibility() == View.GONE &&
					this.needCoat.getVisibility() == View.GONE &&
					this.warningHighTemp.getVisibility() == View.GONE &&
					this.warningLowTemp.getVisibility() ==
							View.GONE) || this.layoutWarning == null)
			{
				if (this.layoutWarning != null) {
					this.layoutWarning.setVisibility(View.VISIBLE);
				}
			} else {
				this.layoutWarning.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Called by DailyChart once its geometry is known; the adapter receives the column spacing and
	 * icon coordinates and redraws its items with them.
	 */
	@Override
	public void onDailyChartReady() {
		this.dailyAdapter.setColumnDistance(this.dailyChart.getDistance2Cols());
		this.dailyAdapter.setIconCoords(
				this.dailyChart.getListIconCoords());
		this.dailyAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds one chart point per day from converted highs and lows.
	 */
	void updateDailyChart() {
		ArrayList<DailyChartPoint> values = new ArrayList<>();
		int i = 0;
		while (i < this.dailyList.size()) {
			DailyWeather daily = this.dailyList.get(i);
			int tempMax = UnitConverter.convertTemperature(daily.tempMax);
			int tempMin = UnitConverter.convertTemperature(daily.tempMin);
			// -999 marks a missing temperature
			if (tempMax == -999) {
				// A missing value is copied from the other one, e.g. high -999 with low 12 gives
				// 12/12; when both are missing both become 0, so the chart always receives
				// numbers.
				if (tempMin != -999) {
					tempMax = tempMin;
				} else {
					tempMax = 0;
					tempMin = 0;
				}
			} else if (tempMin == -999) {
				tempMin = tempMax;
			}
			values.add(
					new DailyChartPoint(
							i, tempMax, tempMin, daily.icon));
			i++;
		}
		// The chart is given the first element of the screen size along with the points.
		if (this.dailyChart != null && getContext() != null) {
			this.dailyChart.setPoints(values, AppUtils.getScreenSize(getContext())[0]);
		}
	}

	/**
	 * Binds the ad's views by id, then fills them from the ad object. The icon view is hidden when
	 * j() returns null.
	 */
	private void populateNativeAd(
			UnifiedNativeAd nativeAd,
			UnifiedNativeAdView unifiedNativeAdView)
	{
		unifiedNativeAdView.setVisibility(View.VISIBLE);
		unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
		unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
		unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_icon));
		unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
		unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
		((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.i());
		((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.g());
		NativeAd.Image icon = nativeAd.j();
		if (icon != null) {
			((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(icon.a());
			unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
		} else {
			unifiedNativeAdView.getIconView().setVisibility(View.GONE);
		}
		// When p() is null the star rating is hidden and the advertiser view shows e() instead, or
		// becomes INVISIBLE (keeping its space) when e() is also null; otherwise the rating bar
		// takes p()'s value.
		if (nativeAd.p() == null) {
			unifiedNativeAdView.getStarRatingView().setVisibility(View.GONE);
			if (nativeAd.e() == null) {
				unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
			} else {
				((TextView) unifiedNativeAdView.getAdvertiserView()).setText(nativeAd.e());
				unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
			}
		} else {
			((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(nativeAd.p().floatValue());
			unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
		}
		unifiedNativeAdView.setNativeAd(nativeAd);
	}

	/**
	 * The handler is read into a local once so a concurrent onDestroy cannot null it between the
	 * check and the send.
	 */
	@Override
	public void onHourlyForecast(List<HourlyWeather> hourlyForecasts, LocationModel reqModel) {
		Handler currentHandler = this.handler;
		if (currentHandler != null) {
			this.pendingHourly = hourlyForecasts;
			currentHandler.sendEmptyMessage(MSG_HOURLY);
		}
	}

	/**
	 * A null argument keeps the current location; weather is requested again either way.
	 */
	void applyLocation(LocationModel newLocation) {
		if (newLocation != null) {
			this.locationModel = newLocation;
		}
		requestWeather();
	}

	/**
	 * Redraws the hourly strip and chart from the data already held, e.g. after a setting
	 * affecting their display changes.
	 */
	void reloadViews() {
		this.hourlyAdapter.notifyDataSetChanged();
		updateHourlyLayout();
		updateHourlyChart();
	}

	/**
	 * Same steps as applyLocation: replaces the model when given one and requests weather again.
	 */
	void applyLocationSilently(LocationModel newLocation) {
		if (newLocation != null) {
			this.locationModel = newLocation;
		}
		requestWeather();
	}

	/**
	 * Writes a fixed pixel width into the view's existing layout params.
	 */
	private void setViewWidth(ViewGroup view, int width) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width;
		view.setLayoutParams(params);
	}

	/**
	 * Sizes the chart first, then turns features off: every toggle passes DEBUG_MODE, which is
	 * false. Drawing goes through IconLineRenderer.
	 */
	private void setupChart(LineChart chart, int width) {
		setChartWidth(width, chart);
		chart.getDescription().a(false);
		chart.setDragEnabled(DEBUG_MODE);
		chart.setScaleEnabled(DEBUG_MODE);
		chart.setPinchZoom(DEBUG_MODE);
		chart.setTouchEnabled(DEBUG_MODE);
		chart.setDrawGridBackground(DEBUG_MODE);
		chart.setDragDecelerationEnabled(DEBUG_MODE);
		chart.setDrawMarkers(DEBUG_MODE);
		chart.getXAxis().a(DEBUG_MODE);
		chart.getAxisLeft().a(DEBUG_MODE);
		chart.getAxisRight().a(DEBUG_MODE);
		chart.setRenderer(new IconLineRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));
	}

	/**
	 * Line data set with a flag, true by default, that IconLineRenderer reads to place value
	 * labels; setFlagged returns this so calls can be chained.
	 */
	private class FlaggedLineDataSet extends LineDataSet {
		private boolean flagged = true;

		public FlaggedLineDataSet(List<Entry> yVals, String label) {
			super(yVals, label);
		}

		public boolean isFlagged() {
			return this.flagged;
		}

		public FlaggedLineDataSet setFlagged(boolean value) {
			this.flagged = value;
			return this;
		}
	}

	/**
	 * Renderer that replaces the chart's value drawing pass so value labels and entry icons are
	 * placed per point.
	 */
	private class IconLineRenderer extends b.b.a.a.m.j {
		public IconLineRenderer(g chart, b.b.a.a.c.a_2 animator, l viewPortHandler) {
			super(chart, animator, viewPortHandler);
		}

		@Override
		public void c(Canvas c) {
			// For each qualifying data set, its points are transformed to screen coordinates and
			// visited in x, y pairs.
			if (a(this.i)) {
				List<b.b.a.a.i.b.f> dataSets = this.i.getLineData().f();
				for (int i = 0; i < dataSets.size(); i++) {
					b.b.a.a.i.b.f set = dataSets.get(i);
					if (b(set)) {
						a(set);
						b.b.a.a.n.i transformer = this.i.a(set.u());
						// The label offset is derived from the set's Y() value times 1.75, halved
						// when a0() is false; e.g. 3 × 1.75 = 5.25, truncated to 5, or 2 when
						// halved.
						int circleRadius = (int) (set.Y() * 1.75f);
						if (!set.a0()) {
							circleRadius /= 2;
						}
						this.g_3.a(this.i, set);
						float[] coords = transformer.a(set, b_4.a(), b_4.b(),
								this.g_3.a, this.g_3.b);
						b.b.a.a.n.g iconsOffset = b.b.a.a.n.g.a(set.w());
						iconsOffset.i = b.b.a.a.n.k.a(iconsOffset.i);
						iconsOffset.j = b.b.a.a.n.k.a(iconsOffset.j);
						// The walk stops at the first x that fails a_5.c and skips points that
						// fail the other two a_5 checks; index j / 2 maps the pair back to its
						// entry.
						for (int j = 0; j < coords.length; j += 2) {
							float x = coords[j];
							float y = coords[j + 1];
							if (!a_5.c(x)) {
								break;
							}
							if (a_5.b(x) && a_5.f(y)) {
								int index = j / 2;
								Entry entry = set.c(this.g_3.a + index);
								if (set.t()) {
									// Unflagged data sets draw their values below the point
									if (set instanceof FlaggedLineDataSet && !((FlaggedLineDataSet) set).isFlagged()) {
										a(c, set.l(), entry.c(), entry, i, x, y + (circleRadius * 3), set.e(index));
									} else {
										a(c, set.l(), entry.c(), entry, i, x, y - circleRadius, set.e(index));
									}
								}
								if (!(entry.b() == null || !set.e())) {
									Drawable icon = entry.b();
									b.b.a.a.n.k.a(c, icon, (int) (x + iconsOffset.i), (int) (y + iconsOffset.j), icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
								}
							}
						}
						b.b.a.a.n.g.b(iconsOffset);
					}
				}
			}
		}
	}

	/**
	 * Applies the fixed styling constants: LINE_WIDTH, CIRCLE_RADIUS, TEXT_SIZE, white colours,
	 * linear mode, and ChartFormatter for value text.
	 */
	private LineDataSet styleLineDataSet(LineDataSet dataSet) {
		dataSet.h(LINE_WIDTH);
		dataSet.j(CIRCLE_RADIUS);
		dataSet.m(Color.WHITE);
		dataSet.n(Color.WHITE);
		dataSet.b(Color.WHITE);
		dataSet.a(LineDataSet.Mode.LINEAR);
		dataSet.h(false);
		dataSet.c(true);
		dataSet.b(TEXT_SIZE);
		dataSet.i(Color.WHITE);
		dataSet.b(DEBUG_MODE);
		dataSet.d(DEBUG_MODE);
		dataSet.f(0.0f);
		dataSet.a(new ChartFormatter());
		return dataSet;
	}

	/**
	 * Needs a LinearLayout parent, because the params are cast to LinearLayout.LayoutParams.
	 */
	private void setChartWidth(int width, LineChart chart) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) chart.getLayoutParams();
		// Starts the line half a column in and pulls it back by 16sdp. Example: column 330 px and
		// 16sdp 48 px give a left margin of 117 px, a right margin of 165 px and, for 9900 px, a
		// width of 9900 − 234 = 9666 px.
		layoutParams.leftMargin = (this.columnWidth / 2) -
				((int) getContext().getResources().
						getDimension(R.dimen._16sdp));
		layoutParams.rightMargin = this.columnWidth / 2;
		layoutParams.width = width - (layoutParams.leftMargin * 2);
		chart.setLayoutParams(layoutParams);
	}

	/**
	 * Stores the result and sets the time zone before updateDateText so the date uses the
	 * location's zone, then fills every current-condition view and re-evaluates the warnings.
	 */
	@SuppressLint({"SetTextI18n"})
	private void applyCurrentWeather(CurrentWeather weather) {
		if (weather != null) {
			this.currentWeather = weather;
			this.locationModel.timeZoneId = WeatherUtils.toTimeZoneId(weather.timeZone);
			updateDateText();
			updateTemperatureTexts();
			this.textWeather.setText(weather.summary);
			this.iconWeather.setImageResource(WeatherUtils.getWeatherIconRes(
					getContext(), weather.icon, false));
			updateWindText();
			this.textHumidity.setText(weather.humidity + "%");
			updateVisibilityText();
			this.textCloudCover.setText(weather.cloudCover + "%");
			this.textUVIndex.setText("" + weather.uvIndex);
			updatePressureText();
			updateWarnings();
			// The selected tab defaults to 0 when the main container does not hold a MainFragment.
			// The activity gets the new icon for the home fragment or when a tab other than the
			// first is selected.
			int currentTab = 0;
			Fragment currentFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.layout_main);
			if (currentFragment instanceof MainFragment) {
				currentTab = ((MainFragment) currentFragment).viewPager.getCurrentItem();
			}
			if (currentTab != 0 || this.isHome) {
				((MainActivity) requireActivity()).onWeatherIconChanged(weather.icon);
			}
		}
	}

	/**
	 * The model delivered with the result replaces locationModel before the message is posted, so
	 * later requests and detail screens use it.
	 */
	@Override
	public void onCurrentWeather(CurrentWeather weather, LocationModel model) {
		if (this.handler != null) {
			this.locationModel = model;
			this.handler.sendMessage(
					this.handler.obtainMessage(MSG_WEATHER, weather));
		}
	}

	/**
	 * Same hand-off as onHourlyForecast, through pendingDaily and MSG_DAILY.
	 */
	@Override
	public void onDailyForecast(List<DailyWeather> dailyForecasts, LocationModel reqModel) {
		Handler currentHandler = this.handler;
		if (currentHandler != null) {
			this.pendingDaily = dailyForecasts;
			currentHandler.sendEmptyMessage(MSG_DAILY);
		}
	}

	/**
	 * The activity is prepared before the bounds check, so an out-of-range position still runs
	 * prepareDetailsNavigation but opens nothing.
	 */
	@Override
	public void onItemClick(int position) {
		prepareDetailsNavigation();
		if (position >= 0 && position < this.dailyList.size()) {
			DailyWeather daily = this.dailyList.get(position);
			pushFragment(HourlyDetailsFragment.newInstance(
					this.locationModel.getLocationKey(), this.locationModel.timeZoneId, daily.time, position));
		}
	}

	/**
	 * Replaces the main container and adds the change to the back stack, so Back returns to this
	 * screen.
	 */
	private void pushFragment(Fragment fragment) {
		requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.layout_main, fragment).
				addToBackStack(null).commit();
	}

	/**
	 * Lets the activity start or stop the spinner, e.g. while it refreshes the home location.
	 */
	void setRefreshing(boolean value) {
		this.swipeRefreshLayout.
				setRefreshing(value);
	}

	/**
	 * Air quality, pollen and alert results are accepted but ignored by this screen.
	 */
	@Override
	public void onAirQualityLoaded(List<WeatherIndex> list, LocationModel reqLocation) {
	}

	@Override
	public void onPollenLoaded(List<WeatherIndex> list, LocationModel reqLocation) {
	}

	@Override
	public void onHourlyAlerts(List<WeatherAlert> list, LocationModel reqLocation) {
	}
}
