/*
 * Builds the "More" screen, which shows the app name and version and sends taps to the ads screen,
 * an update check or the feedback form. initView sets the layout and adds a title bar in code.
 * initData shows the ads entry only when AdGlobal allows and fills in the version text. initData
 * looks views up in the layout that initView sets, so initView must run first.
 */
package com.lx.transitQuery;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.solrano.ads.config.AdGlobal;
import com.lx.transitQuery.ads.TQAdsAct;
import com.lx.transitQuery.task.CheckUpdateTask;

import solrano.base.act.BaseActivity;

public class MoreAct extends BaseActivity {
	
	@Override
	public void initView() {
		// The layout has to be set before any findViewById, both here and in initData.
		setContentView(R.layout.act_more);
		LinearLayout layout = (LinearLayout)findViewById(R.id.main);
		TextView textView = new TextView(mSelfAct);
		textView.setGravity(Gravity.CENTER);
		textView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		textView.setBackgroundResource(R.drawable.bg_titlebar);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(21);   
		textView.setText("更多 ");
		// Index 0 puts the title above the children the layout already has.
		layout.addView(textView,0);
	}

	/**
	 * Chooses an action by the id of the tapped view. Ids not listed reach default and are
	 * ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more:   //广告
			Intent intent = new Intent(this,TQAdsAct.class);
			startActivity(intent);
			break;
		case R.id.checkupdate: //检查更新
			// The update check runs as a task, using the soft id taken from AdGlobal.
			new CheckUpdateTask(this,AdGlobal.getSoftId(),true,null).execute();
			break;
		case R.id.feedback: //意见反馈
			Intent intent1 = new Intent(this,ProposeAct.class);
			startActivity(intent1);
			break;

		default:
			break;
		}
		
	}
	@Override
	protected void initData() {
		// The ads entry and its divider become visible only when AdGlobal.isDisplay allows.
		// Otherwise they keep the visibility set in the layout.
		if(AdGlobal.isDisplay(mSelfAct)){
			findViewById(R.id.more).setVisibility(View.VISIBLE);
			findViewById(R.id.divider).setVisibility(View.VISIBLE);
		}
		String info = getString(R.string.app_name);
		try {
			// If the package lookup fails, info stays as the app name with no version line.
			info+="\n版本:"+getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		((TextView)findViewById(R.id.text_info)).setText(info);
	}

	@Override
	protected void initAction() {
		
	}

}
