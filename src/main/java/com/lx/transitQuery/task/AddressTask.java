/*
 * Implements the city lookup by posting the position as a form body and reading the whole
 * plain-text reply, which becomes the city name.
 */
package com.lx.transitQuery.task;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the reverse geocoder of the data host for the city at a position.
 */
public class AddressTask extends IAddressTask {
	private static final String URL = "http://data.example/geocoder/city.aspx";
	public AddressTask(Activity act, int postType) {
	}

	/**
	 * @return the city, such as "广州市", or null when the lookup gives no name
	 */
	@Override
	public MLocation doGpsPost(double lat, double lng) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(URL).openConnection();
		try {
			// Both limits are 10 seconds, and a timeout reaches the caller as an exception.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			// Body such as lat=23.1&lng=113.3, using Java's default text form of each double.
			out.write(("lat=" + lat + "&lng=" + lng).getBytes("utf-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			// Surrounding whitespace and line breaks are trimmed before the empty test.
			String city = body.toString("utf-8").trim();
			return city.length() == 0 ? null : new MLocation(city);
		} finally {
			conn.disconnect();
		}
	}
}
