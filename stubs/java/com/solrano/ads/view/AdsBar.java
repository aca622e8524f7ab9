// Stand-in for the ad library's banner: an empty bar that shows no ad.
package com.solrano.ads.view;

import android.content.Context;
import android.widget.LinearLayout;

public class AdsBar extends LinearLayout {

	public AdsBar(Context context) {
		super(context);
	}

	public void loadAds(boolean show) {
	}
}
