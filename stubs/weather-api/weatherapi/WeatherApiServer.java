// Stand-in for the weather API server: the made-up locations of stubs/weather-api/data/locations.json.
package weatherapi;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.*;

import org.json.*;

public class WeatherApiServer {
	private static final long HOUR = 3600000L;

	/** /forecast/KEY, and /locations/search?lat=..&lon=.. for the nearest location */
	public static HttpServer start(int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			byte[] body = new byte[0];
			try {
				JSONObject locations = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/weather-api/data/locations.json"))));
				String path = exchange.getRequestURI().getPath();
				body = (path.equals("/locations/search") ? nearest(locations, exchange.getRequestURI().getQuery())
						: forecast(locations.getJSONObject(path.replace("/forecast/", "")))).toString().getBytes();
				exchange.sendResponseHeaders(200, body.length);
			} catch (Exception e) {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	/** Hours from the current one, days from today's midnight there. */
	private static JSONObject forecast(JSONObject location) throws Exception {
		long now = System.currentTimeMillis();
		long offset = (long) (location.getDouble("timeZone") * HOUR);
		return new JSONObject().put("current", location.getJSONObject("current").put("timeZone", location.get("timeZone")))
				.put("hourly", items(location, "hourly", now / HOUR * HOUR, HOUR))
				.put("daily", items(location, "daily", (now + offset) / (24 * HOUR) * 24 * HOUR - offset, 24 * HOUR));
	}

	/** An item per place in the location's arrays, a step apart. */
	private static JSONArray items(JSONObject location, String name, long start, long step) throws Exception {
		JSONObject arrays = location.getJSONObject(name);
		JSONArray names = arrays.names();
		JSONArray items = new JSONArray();
		for (int i = 0; i < arrays.getJSONArray(names.getString(0)).length(); i++) {
			items.put(new JSONObject().put("time", start + i * step).put("timeZone", location.get("timeZone")));
			for (int n = 0; n < names.length(); n++) {
				items.getJSONObject(i).put(names.getString(n), arrays.getJSONArray(names.getString(n)).get(i));
			}
		}
		return items;
	}

	private static JSONObject nearest(JSONObject locations, String query) throws Exception {
		String[] parts = query.split("[=&]");
		String best = null;
		for (int i = 0; i < locations.length(); i++) {
			String key = locations.names().getString(i);
			if (best == null || distance(locations.getJSONObject(key), parts) < distance(locations.getJSONObject(best), parts)) {
				best = key;
			}
		}
		return new JSONObject().put("key", best).put("address", locations.getJSONObject(best).get("address"));
	}

	private static double distance(JSONObject location, String[] query) throws Exception {
		return Math.hypot(location.getDouble("lat") - Double.parseDouble(query[1]), location.getDouble("lon") - Double.parseDouble(query[3]));
	}
}
