/*
 * A horizontal bar built from arrays: setAdapter replaces all items with equal-width TextViews.
 * Each click is passed on as onItemClick with a null parent and the position as both position and
 * id.
 */
package solrano.coustom.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of items, each an icon over its title. Item clicks are reported by position.
 */
public class LinearBar extends LinearLayout {
	private ColorStateList mTextColors;
	private AdapterView.OnItemClickListener mListener;

	public LinearBar(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	/**
	 * Title colours: normal and pressed.
	 */
	public void setTextColors(int normal, int pressed) {
		// The pressed set comes first because the first matching set wins and the empty set
		// matches all. Items already built keep their colours, so call this before setAdapter.
		mTextColors = new ColorStateList(new int[][] { { android.R.attr.state_pressed }, {} },
				new int[] { pressed, normal });
	}

	/**
	 * Fills the bar; textColor is used when no colours were set with setTextColors.
	 */
	public void setAdapter(int textColor, int[] icons, String[] titles) {
		removeAllViews();
		// icons needs at least titles.length entries.
		for (int i = 0; i < titles.length; i++) {
			TextView item = new TextView(getContext());
			item.setGravity(Gravity.CENTER);
			item.setCompoundDrawablesWithIntrinsicBounds(0, icons[i], 0, 0);
			item.setText(titles[i]);
			item.setTextColor(mTextColors != null ? mTextColors : ColorStateList.valueOf(textColor));
			final int position = i;
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so it can be set after setAdapter.
					if (mListener != null) {
						mListener.onItemClick(null, v, position, position);
					}
				}
			});
			addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListener = listener;
	}
}
