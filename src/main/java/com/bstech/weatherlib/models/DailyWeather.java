/*
 * One forecast day, filled by Gson from the "daily" array.
 */
package com.bstech.weatherlib.models;

public class DailyWeather {
	public long time;
	/** -999 when missing */
	public double tempMax;
	public double tempMin;
	public int icon;
	public double timeZone;
}
