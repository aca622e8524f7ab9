// Stand-in for the ad library's settings request: it reaches no ad service, so display and
// check-score stay off.
package com.solrano.ads.bll;

import android.content.Context;

public class BllInit {
	private boolean mDisplay;
	private boolean mToCheckScore;

	public void getInitInfo(Context context, String softId) {
	}

	public boolean isDisplay() {
		return mDisplay;
	}

	public boolean isToCheckScore() {
		return mToCheckScore;
	}
}
