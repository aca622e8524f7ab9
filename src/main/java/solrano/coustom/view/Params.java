/*
 * Gives a new light-grey divider drawable on each call, never a shared one.
 */
package solrano.coustom.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Shared look of lists.
 */
public class Params {
	public static Drawable getDivider() {
		return new ColorDrawable(0xffcccccc);
	}
}
