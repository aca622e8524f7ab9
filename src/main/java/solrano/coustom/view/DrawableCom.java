/*
 * Makes pressed-state backgrounds out of CShape rounded boxes.
 */
package solrano.coustom.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;

/**
 * Backgrounds for boxes and buttons.
 */
public class DrawableCom {
	/**
	 * A box background in normalColor that turns pressedColor while pressed.
	 */
	public static StateListDrawable getBoxBg(Context context, int strokeWidth, float[] radii,
			Rect padding, int normalColor, int pressedColor) {
		StateListDrawable drawable = new StateListDrawable();
		// The pressed state is added first because the list takes the first match, and the empty
		// set matches every state. Each outline uses its own fill colour, so no separate border
		// shows.
		drawable.addState(new int[] { android.R.attr.state_pressed },
				CShape.creatSolidShapeDrawable(radii, pressedColor, padding, strokeWidth, pressedColor));
		drawable.addState(new int[] {},
				CShape.creatSolidShapeDrawable(radii, normalColor, padding, strokeWidth, normalColor));
		return drawable;
	}
}
