/*
 * Wraps a PopupWindow around a vertical LinearLayout. addView stacks full-width rows, show places
 * the window at the bottom of the activity's decor view, and isShowing and dismiss pass straight
 * to the window.
 */
package solrano.coustom.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A bar that pops up at the bottom of its screen, over the content, without taking the keys.
 */
public class PopupDialog {
	private Activity mAct;
	private LinearLayout mContent;
	private PopupWindow mWindow;

	public PopupDialog(Activity act) {
		mAct = act;
		mContent = new LinearLayout(act);
		mContent.setOrientation(LinearLayout.VERTICAL);
		// The window takes the full screen width, and its height follows the content added later.
		mWindow = new PopupWindow(mContent, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public void addView(View view) {
		mContent.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setPadding(int padding) {
		// Applies the same padding, in pixels, to all four sides.
		mContent.setPadding(padding, padding, padding, padding);
	}

	public boolean isShowing() {
		return mWindow.isShowing();
	}

	public void show() {
		mWindow.showAtLocation(mAct.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	public void dismiss() {
		mWindow.dismiss();
	}
}
