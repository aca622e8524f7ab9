/*
 * Receives GpsTask's outcome on the main thread: either a fix or a timeout.
 */
package com.lx.transitQuery.util;

import com.lx.transitQuery.task.GpsTask;

public interface GpsTaskCallBack {
	public void gpsConnected(GpsTask.GpsData gpsdata);

	public void gpsConnectedTimeOut();
}
