/*
 * Builds a three-part horizontal bar in code, usable from code or from XML. The views are public
 * fields, so a screen can change them directly. The setText overloads set the title and set each
 * button by text or by icon resource.
 */
package solrano.coustom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.base.R;

import solrano.base.utils.Util;

/**
 * Title bar: a left button, a centred title and a right button.
 */
public class TitleBarC extends LinearLayout {
	public Button mButtonLeft;
	public TextView mTextViewCenter;
	public Button mButtonRight;

	public TitleBarC(Context context) {
		super(context);
		init(context);
	}

	public TitleBarC(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// 48 dip is only a minimum; taller content still makes the bar grow.
		setMinimumHeight(Util.dip2px(context, 48));
		mButtonLeft = new Button(context);
		mTextViewCenter = new TextView(context);
		mTextViewCenter.setGravity(Gravity.CENTER);
		mTextViewCenter.setTextColor(Color.WHITE);
		mButtonRight = new Button(context);
		// The buttons' words are coloured for the dark bar, so they get its face.
		mButtonLeft.setBackgroundResource(R.drawable.bg_titlebar);
		mButtonRight.setBackgroundResource(R.drawable.bg_titlebar);
		addView(mButtonLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Width 0 with weight 1 gives the title all the space the buttons leave, so it is centred
		// on the bar only when both buttons are equally wide.
		addView(mTextViewCenter, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(mButtonRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * A null text hides that button.
	 */
	public void setText(String left, String center, String right) {
		setButton(mButtonLeft, left);
		mTextViewCenter.setText(center);
		setButton(mButtonRight, right);
	}

	/**
	 * For each button -1 hides it, 0 shows it bare and any other value is its icon.
	 */
	public void setText(int left, String center, int right) {
		setButton(mButtonLeft, left);
		mTextViewCenter.setText(center);
		setButton(mButtonRight, right);
	}

	private void setButton(Button button, String text) {
		// An empty string keeps the button visible with no words.
		button.setVisibility(text == null ? View.GONE : View.VISIBLE);
		button.setText(text);
	}

	private void setButton(Button button, int icon) {
		button.setVisibility(icon == -1 ? View.GONE : View.VISIBLE);
		button.setText("");
		// 0 leaves the current background in place, which may be an icon set by an earlier call,
		// because only other values replace it.
		if (icon != -1 && icon != 0) {
			button.setBackgroundResource(icon);
		}
	}
}
