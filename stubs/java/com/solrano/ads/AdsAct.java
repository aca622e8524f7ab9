// Stand-in for the ad library's screen: a title bar whose right button closes it; it shows no ad.
package com.solrano.ads;

import android.view.View;

import solrano.base.act.BaseActivity;
import solrano.coustom.view.TitleBarC;

public class AdsAct extends BaseActivity {
	protected TitleBarC mTitleBarC;

	@Override
	protected void initView() {
		mTitleBarC = new TitleBarC(this);
		setContentView(mTitleBarC);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initAction() {
		mTitleBarC.mButtonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
