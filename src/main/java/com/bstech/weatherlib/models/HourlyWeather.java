package com.bstech.weatherlib.models;

/**
 * One entry of the forecast's "hourly" array; rainProbability is shown with "%" appended.
 */
public class HourlyWeather {
	/** Milliseconds since the epoch */
	public long time;
	public double temperature;
	public int rainProbability;
	public double timeZone;
}
