/*
 * Has no fields; it types the air quality and pollen lists.
 */
package com.bstech.weatherlib.models;

public class WeatherIndex {
}
