/*
 * Process-wide map from a string key to one listener; adding under an existing key replaces the
 * old listener, and the concurrent map lets the service thread read while the UI thread adds or
 * removes.
 */
package lib.weather.data.callback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WeatherListenerManager {
	private static final WeatherListenerManager INSTANCE = new WeatherListenerManager();
	private final Map<String, WeatherDataListener> listeners = new ConcurrentHashMap<>();

	public static WeatherListenerManager getInstance() {
		return INSTANCE;
	}

	public void addListener(WeatherDataListener listener, String key) {
		this.listeners.put(key, listener);
	}

	public void removeListener(String key) {
		this.listeners.remove(key);
	}

	public WeatherDataListener getListener(String key) {
		return this.listeners.get(key);
	}
}
