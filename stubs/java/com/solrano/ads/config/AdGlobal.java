// Stand-in for the ad library's settings (no ad service is rebuilt): the soft id from the
// manifest's SOFT_ID meta-data, and the display and check-score switches kept in preferences,
// off until set.
package com.solrano.ads.config;

import android.content.Context;
import android.content.pm.PackageManager;

public class AdGlobal {
	private static final String PREFS = "ads";
	private static String sSoftId;

	public static void initSoftId(Context context) {
		try {
			sSoftId = String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.get("SOFT_ID"));
		} catch (PackageManager.NameNotFoundException e) {
			sSoftId = "";
		}
	}

	public static String getSoftId() {
		return sSoftId;
	}

	public static boolean isDisplay(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("display", false);
	}

	public static void setDisplay(Context context, boolean display) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("display", display).commit();
	}

	public static void setToCheckScore(Context context, boolean check) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("checkscore", check).commit();
	}
}
