/*
 * Current conditions, filled by Gson from a forecast's "current" JSON, whose keys match these
 * field names.
 */
package com.bstech.weatherlib.models;

public class CurrentWeather {
	public double temperature;
	public double tempMax;
	public double tempMin;
	public double dewPoint;
	public String summary;
	public int icon;
	public int humidity;
	public double visibility;
	public int cloudCover;
	public int uvIndex;
	public double pressure;
	/** GMT offset in hours */
	public double timeZone;
}
