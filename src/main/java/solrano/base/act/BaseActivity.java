/*
 * Screens extend this and fill in three hooks. mSelfAct is set before any hook runs, and
 * exitSystem closes every screen through the application's list.
 */
package solrano.base.act;

import android.app.Activity;
import android.os.Bundle;

import solrano.base.application.BaseApplication;

/**
 * Base screen: onCreate builds the screen through initView, initData and initAction.
 */
public abstract class BaseActivity extends Activity {
	protected Activity mSelfAct;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before init so the hooks can already use mSelfAct.
		mSelfAct = this;
		init();
	}

	/**
	 * Runs the three steps in order. A subclass that needs a base layout first overrides this.
	 */
	protected void init() {
		initView();
		initData();
		initAction();
	}

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void initAction();

	/**
	 * Closes the app: every open screen is finished.
	 */
	public void exitSystem() {
		BaseApplication.finishAll();
	}
}
