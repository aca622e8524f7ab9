/*
 * Robolectric tests for the located-city row of SelectCityAct. The shadow LocationManager supplies
 * fixes through fix, and the stub server started by startServer turns coordinates into a city
 * name. Opening group 0 starts locating. The row then shows the located city, marked 已下载 when its
 * data is installed, or a failure text when no fix or no lookup answer arrives.
 */
package com.lx.transitQuery;

import static com.lx.transitQuery.SelectCityTest.cities;
import static com.lx.transitQuery.SelectCityTest.click;
import static com.lx.transitQuery.SelectCityTest.idle;
import static com.lx.transitQuery.SelectCityTest.launch;
import static com.lx.transitQuery.SelectCityTest.row;
import static com.lx.transitQuery.SelectCityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Issue 8: SelectCityAct's GPS定位 row, with Robolectric's LocationManager as the GPS and the stub server's geocoder. */
@RunWith(RobolectricTestRunner.class)
public class GpsTest extends TestSupport {

	@Test
	public void locatedCityRowActsAsThatCity() throws Exception {
		mountStorage();
		// The installed data marks the located city 已下载, so tapping it offers to use the data
		// instead of downloading it.
		installCity("guangzhou");
		startServer();
		final SelectCityAct act = cities(launch());
		LocationManager gps = gps(act);
		assertEquals("正在定位。。。 | ", texts(row(act, 0, 0))); // opening the group starts locating
		fix(gps, 23.13, 113.26);
		// The lookup runs off the main thread, so the row is polled until the name appears.
		waitFor(() -> texts(row(act, 0, 0)).startsWith("广州市"));
		assertEquals("广州市 | 已下载 | ", texts(row(act, 0, 0)));
		tap(act, 0, 0);
		// The dialog's button sends pinforname back as the activity's result.
		click("使用该城市数据", "使用该城市数据");
		assertEquals("guangzhou", shadowOf(act).getResultIntent().getStringExtra("pinforname"));

		final SelectCityAct unlisted = cities(launch()); // a city that the list does not hold
		// row is called only to open group 0, which starts locating before the fix is sent.
		row(unlisted, 0, 0);
		fix(gps(unlisted), 29.65, 91.13);
		waitFor(() -> texts(row(unlisted, 0, 0)).startsWith("拉萨市"));
		assertEquals("拉萨市 | ", texts(row(unlisted, 0, 0)));
		int dialogs = ShadowDialog.getShownDialogs().size();
		tap(unlisted, 0, 0); // does nothing
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void failuresAreShownAndNotRetried() throws Exception {
		// No fix is ever sent, so locating gives up by itself and shows the GPS failure text.
		final SelectCityAct noFix = cities(launch());
		LocationManager gps = gps(noFix);
		row(noFix, 0, 0);
		waitFor(() -> texts(row(noFix, 0, 0)).equals("GPS信息获取失败 | "));
		// An empty listener list means the app stopped asking for updates after the failure.
		assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
		fix(gps, 23.13, 113.26);
		// The sleep and idle give a late fix time to reach any listener; the row keeps its failure
		// text.
		Thread.sleep(500);
		idle();
		assertEquals("GPS信息获取失败 | ", texts(row(noFix, 0, 0)));

		final SelectCityAct noLookup = cities(launch()); // no server: the lookup fails
		row(noLookup, 0, 0);
		fix(gps, 23.13, 113.26);
		waitFor(() -> texts(row(noLookup, 0, 0)).equals("信息获取失败 | "));
		// The listeners are removed after a failed lookup as well.
		assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
	}

	/**
	 * Enabling the GPS provider lets the app's update request on it take effect.
	 */
	private static LocationManager gps(SelectCityAct act) {
		LocationManager gps = (LocationManager) act.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		return gps;
	}

	/**
	 * Builds a GPS fix stamped with the current time and delivers it to the listeners registered
	 * on the shadow manager.
	 */
	private static void fix(LocationManager gps, double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		shadowOf(gps).simulateLocation(location);
	}
}
