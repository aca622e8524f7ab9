/*
 * Puts a fixed shell under every screen. init sets the shell layout and creates the title bar,
 * then runs initView, initViewFliper, initData and initAction in that order. switchShowState
 * builds the menu through creatCustomMenu and then shows, hides or toggles it.
 */
package solrano.base.gy;

import android.widget.LinearLayout;

import com.solrano.base.R;

import solrano.base.act.BaseActivity;
import solrano.coustom.view.PopupDialog;
import solrano.coustom.view.TitleBarC;

/**
 * Screen with a base content view (mLLaddin), a title bar for the subclass to place, and a popup
 * menu that a subclass builds in creatCustomMenu.
 */
public abstract class GyActivity extends BaseActivity {
	protected TitleBarC mTitleBarC;
	protected LinearLayout mLLaddin;
	protected PopupDialog mPopupDialog;

	@Override
	protected void init() {
		setContentView(R.layout.linearlayout_addin);
		mLLaddin = (LinearLayout) findViewById(R.id.linearlayout_addin);
		// BaseActivity.onCreate has already set mSelfAct before init runs, so the bar gets a live
		// context.
		mTitleBarC = new TitleBarC(mSelfAct);
		initView();
		initViewFliper();
		initData();
		initAction();
	}

	protected abstract void initViewFliper();

	/**
	 * Builds mPopupDialog; returns false when the screen has no menu.
	 */
	protected boolean creatCustomMenu() {
		return false;
	}

	/**
	 * @param state 0 hides the menu, 1 shows it, 2 toggles it
	 */
	public void switchShowState(int state) {
		// creatCustomMenu is asked on every call; with the default of false, nothing happens.
		if (!creatCustomMenu() || mPopupDialog == null) {
			return;
		}
		// Any state other than 1 or 2 dismisses the menu; 2 shows it only when it is hidden.
		if (state == 1 || (state == 2 && !mPopupDialog.isShowing())) {
			mPopupDialog.show();
		} else {
			mPopupDialog.dismiss();
		}
		// The window prepares its (empty) options menu only once; this makes the next menu key
		// prepare it again, and so reach onPrepareOptionsMenu.
		invalidateOptionsMenu();
	}
}
