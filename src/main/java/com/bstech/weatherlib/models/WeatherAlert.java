/*
 * Has no fields; it types the alert list in WeatherDataListener.
 */
package com.bstech.weatherlib.models;

public class WeatherAlert {
}
