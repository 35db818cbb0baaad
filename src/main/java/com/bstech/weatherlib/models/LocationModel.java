/*
 * One place to forecast, Serializable so it can ride in an Intent to WeatherService, which looks
 * up listener "tab_" + source and appends the location key to its forecast URL.
 */
package com.bstech.weatherlib.models;

import java.io.Serializable;

public class LocationModel implements Serializable {
	public String timeZoneId;
	public int loadType;
	public String address;
	private String source;
	private String locationKey;
	private int tabIndex;

	public String getSource() {
		return this.source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getLocationKey() {
		return this.locationKey;
	}

	public void setLocationKey(String locationKey) {
		this.locationKey = locationKey;
	}

	public int getTabIndex() {
		return this.tabIndex;
	}

	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}
}
