/*
 * Robolectric drives MainActivity end to end against a local weather API server started once per
 * run. launch seeds the saved locations, a GPS position and location permission, then builds the
 * activity; settle keeps running queued service intents and the main looper until a condition
 * holds. The tests read views, click, go back, pull to refresh and feed weather objects straight
 * into tab callbacks to check warnings.
 */
package com.dallavan.weather.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowView.innerText;

import android.Manifest;
import android.content.Intent;
import android.graphics.*;
import android.location.*;
import android.net.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bstech.weatherlib.models.*;
import com.dallavan.core.NativeAdManager;
import com.dallavan.weather.MyApplication;
import com.dallavan.weather.services.WeatherService;
import com.dallavan.weather.utils.*;
import com.google.android.gms.ads.formats.*;
import com.weatherteam.hourlyweather.forecast.R;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import lib.weather.data.util.WeatherUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowToast;

import weatherapi.WeatherApiServer;

/** The app as a user runs it, on the stand-in weather API; start() also prints and draws it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1000dp")
public class WeatherAppTest {
	/**
	 * Static, so one server serves every test in the run; only whether it exists is checked.
	 */
	private static Object server;
	private MainActivity activity;

	private void setPosition(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// The shadow location manager returns this as the last GPS position, which
		// refreshHomeLocation reads.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** The device at a position, location allowed, savedLocations a JSON array; returns home. */
	private WeatherFragment launch(double latitude, double longitude, String savedLocations) throws Exception {
		if (server == null) {
			// It listens on the port of the API URL resource, so the app's requests reach it.
			server = WeatherApiServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.weather_api_url)).getPort());
		}
		PrefsHelper.getInstance().putString("saved_locations", savedLocations);
		setPosition(latitude, longitude);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		this.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Home has weather once its icon code is no longer -1.
		settle(() -> tab(0).getIconCode() != -1);
		return tab(0);
	}

	private WeatherFragment tab(int position) {
		return ((MainFragment) this.activity.getSupportFragmentManager().findFragmentById(R.id.layout_main)).getTab(position);
	}

	/** Runs the started services as Android would, and the main looper, until done (5 s at most). */
	private void settle(BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		do {
			// Robolectric only records startService calls; each queued intent is run here through
			// a real WeatherService, so its callbacks run on this thread.
			for (Intent intent; (intent = shadowOf(this.activity.getApplication()).getNextStartedService()) != null; ) {
				Robolectric.buildService(WeatherService.class, intent).create().startCommand(0, 1);
			}
			// Runs posted work, such as showRows' adapter change and the results the location
			// thread hands to runOnUiThread.
			shadowOf(Looper.getMainLooper()).idle();
			// The sleep gives the background location thread time to progress between passes.
			Thread.sleep(20);
		} while (!done.getAsBoolean() && System.currentTimeMillis() < end);
	}

	private int background() {
		// The resource the container's background was built from, which is the bg_weather drawable
		// picked by the icon.
		return shadowOf(this.activity.findViewById(R.id.layout_main).getBackground()).getCreatedFromResId();
	}

	private static String warnings(WeatherFragment tab) {
		// Builds a string like "coat low umbrella" from the visible warning views.
		return (tab.needCoat.isShown() ? "coat " : "") + (tab.warningLowTemp.isShown() ? "low " : "")
				+ (tab.warningHighTemp.isShown() ? "high " : "") + (tab.needUmbrella.isShown() ? "umbrella" : "");
	}

	@Test
	public void start() throws Exception {
		WeatherFragment home = launch(48, 11, "[{\"key\": \"1002\"}]");
		String screen = this.activity.getTitle() + " " + innerText(home.requireView());
		System.out.println(screen);
		View decor = this.activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
		// The date is today in GMT+05:30, matched by formatting the current time the same way.
		assertTrue(screen.startsWith("Northbrook " + WeatherUtils.formatCurrentTime("GMT+05:30", "EEE, dd/MM/yyyy")
				+ " 3 °C 6° 1° Light rain Rain probability 80% Wear a coat 1°C 87% 6.5 km 90% 1 1008 mb Next 24 hours"));
		assertEquals(R.drawable.bg_weather_2, background());
		assertEquals(25, home.chartHourly.getLineData().f().get(0).getEntryCount());
		((MainFragment) home.requireParentFragment()).viewPager.setCurrentItem(1);
		settle(() -> tab(1).getIconCode() != -1);
		assertEquals(R.drawable.bg_weather_0, background());
		assertEquals("23 ", tab(1).textTemperature.getText() + " " + warnings(tab(1)));
		// Day 1's missing minimum is its maximum, so day 3's max is (29 - 24) / (29 - 13) down the span
		assertEquals((int) (104 + 5 * 92 / 16f - 48), (int) tab(1).dailyChart.getListIconCoords().get(3));
		// Thresholds: 16.9 with 49% gives the coat, -0.5 with 50% adds low and umbrella, and 35
		// gives high.
		assertEquals("coat ", warningsFor(home, 16.9, 49));
		assertEquals("coat low umbrella", warningsFor(home, -0.5, 50));
		assertEquals("high ", warningsFor(home, 35, 0));
		// At 34.9 with no rain nothing shows, and the whole warning row is hidden.
		assertEquals("false", warningsFor(home, 34.9, 0) + home.layoutWarning.isShown());
		assertEquals("", warningsFor(tab(1), -5, 90));
		assertEquals("GMT-03:30", WeatherUtils.toTimeZoneId(-3.5));
	}

	private String warningsFor(WeatherFragment home, double temperature, int rainProbability) throws Exception {
		HourlyWeather hour = new HourlyWeather();
		hour.rainProbability = rainProbability;
		CurrentWeather weather = new CurrentWeather();
		weather.temperature = temperature;
		// Hourly first, then current, as the service orders them; the hour's time and temperature
		// stay zero.
		home.onHourlyForecast(Collections.singletonList(hour), new LocationModel());
		home.onCurrentWeather(weather, new LocationModel());
		settle(() -> true);
		return warnings(home);
	}

	private static void pull(WeatherFragment tab) throws Exception {
		// SwipeRefreshLayout keeps its listener in a private field; reading it by reflection lets
		// the test fire onRefresh as a pull would.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		tab.swipeRefreshLayout.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.swipeRefreshLayout)).onRefresh();
	}

	@Test
	public void detailsSettingsAndRefresh() throws Exception {
		launch(48, 11, "[]").textNext10days.performClick();
		// The first row's text after the four-space separator is the max and min.
		assertEquals("7 6° / 1°", rows().getCount() + " " + rows().getItem(0).toString().split(" {4}")[1]);
		shadowOf(this.activity).clickMenuItem(android.R.id.home);
		settle(() -> tab(0).rvDaily.getChildCount() == 7);
		tab(0).textNext24hour.performClick();
		// No day time is given, so a free user sees the rolling 24 rows.
		assertEquals(24, rows().getCount());
		this.activity.getOnBackPressedDispatcher().onBackPressed();
		settle(() -> tab(0).rvDaily.getChildCount() == 7);
		for (int i = 0; i < 8; i++) {
			View day = tab(0).rvDaily.getChildAt(1);
			day.performClick();
			// Bit 4 is ActionBar.DISPLAY_HOME_AS_UP, so the up arrow must show on each details
			// screen.
			assertEquals(4, this.activity.getActionBar().getDisplayOptions() & 4);
			// The first hourly row must start with the tapped day's weekday.
			assertTrue(rows().getItem(0).toString().startsWith(innerText(day).substring(0, 3)));
			this.activity.getOnBackPressedDispatcher().onBackPressed();
			settle(() -> tab(0).rvDaily.getChildCount() == 7);
		}
		// The warning row opens the feature settings, and the enable_coat switch turns the coat
		// warning off.
		tab(0).layoutWarning.performClick();
		settle(() -> true);
		this.activity.findViewById(R.id.layout_main).findViewWithTag("enable_coat").performClick();
		this.activity.getOnBackPressedDispatcher().onBackPressed();
		settle(() -> tab(0).textTemperature.length() > 0);
		assertEquals("umbrella", warnings(tab(0)));
		// A new GPS position and a pull run the lookup again, and the title and temperature must
		// follow.
		setPosition(-33, 18);
		pull(tab(0));
		settle(() -> !tab(0).swipeRefreshLayout.isRefreshing());
		assertEquals("Southport 23", this.activity.getTitle() + " " + tab(0).textTemperature.getText());
		// With no active network the pull ends at once with a toast and no spinner.
		shadowOf(this.activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		pull(tab(0));
		assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
		assertFalse(tab(0).swipeRefreshLayout.isRefreshing());
	}

	private Adapter rows() throws Exception {
		// android.R.id.list is the ListFragment's list; its adapter appears only after the posted
		// showRows work runs.
		settle(() -> ((ListView) this.activity.findViewById(android.R.id.list)).getAdapter() != null);
		return ((ListView) this.activity.findViewById(android.R.id.list)).getAdapter();
	}

	@Test
	public void nativeAdShowsForFreeUsers() throws Exception {
		// Queued before launch and cleared right after, so later tests start with an empty list.
		NativeAdManager.getInstance().getNativeAds().add(new UnifiedNativeAd() {
			public String i() { return "Boots"; }
			public String g() { return "Buy"; }
			public NativeAd.Image j() { return null; }
			public Double p() { return null; }
			public String e() { return "Shop"; }
		});
		WeatherFragment home = launch(48, 11, "[]");
		NativeAdManager.getInstance().getNativeAds().clear();
		assertEquals("true Boots Shop Buy", home.nativeAdView.isShown() + " " + innerText(home.nativeAdView));
		// The flag is static, so it is reset at once to keep later tests free.
		MyApplication.isPremium = true;
		home.updateAdVisibility();
		MyApplication.isPremium = false;
		assertEquals("false Next 72 hours", home.nativeAdView.isShown() + " " + home.textNext24hour.getText());
	}
}
