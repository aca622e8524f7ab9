/*
 * Registers a GPS listener on the main thread, then polls on the background thread until the
 * listener has stored a fix or the timeout passes, and finally unregisters and tells the callback
 * which of the two happened. The listener and the polling loop share only mLocation, so the first
 * fix ends the wait, and a later fix that arrives before the final read may replace it.
 */
package com.lx.transitQuery.task;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lx.transitQuery.util.GpsTaskCallBack;

/**
 * Waits up to the timeout for a GPS fix, then reports it or the timeout to the callback.
 */
public class GpsTask extends AsyncTask<Void, Void, Location> {
	private GpsTaskCallBack mCallBack;
	private long mTimeout;
	private LocationManager mLocationManager;
	/**
	 * Written by the listener on the main thread and read by the polling thread, so volatile makes
	 * each new fix visible.
	 */
	private volatile Location mLocation;

	private LocationListener mListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			mLocation = location;
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public GpsTask(Activity act, GpsTaskCallBack callBack, long timeout) {
		mCallBack = callBack;
		mTimeout = timeout;
		mLocationManager = (LocationManager) act.getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	protected void onPreExecute() {
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, mListener);
	}

	@Override
	protected Location doInBackground(Void... params) {
		long end = System.currentTimeMillis() + mTimeout;
		// Checks every 100 ms, so a 5000 ms timeout gives about 50 checks; an interrupt ends the
		// wait early with whatever fix there is.
		while (mLocation == null && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				break;
			}
		}
		return mLocation;
	}

	@Override
	protected void onPostExecute(Location location) {
		mLocationManager.removeUpdates(mListener);
		if (location == null) {
			mCallBack.gpsConnectedTimeOut();
		} else {
			mCallBack.gpsConnected(new GpsData(location.getLatitude(), location.getLongitude()));
		}
	}

	public static class GpsData {
		private double mLatitude;
		private double mLongitude;

		public GpsData(double latitude, double longitude) {
			mLatitude = latitude;
			mLongitude = longitude;
		}

		public double getLatitude() {
			return mLatitude;
		}

		public double getLongitude() {
			return mLongitude;
		}
	}
}
