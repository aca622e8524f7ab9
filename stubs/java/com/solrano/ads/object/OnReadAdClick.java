// Stand-in for the ad library's click target: the screen that an ad entry opens.
package com.solrano.ads.object;

public class OnReadAdClick {
	public static Class<?> ADCLS;
}
