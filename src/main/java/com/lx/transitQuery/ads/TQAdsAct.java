/*
 * Ad display screen that reuses the base ad activity and only relabels the title bar's right
 * button to "返回" in white.
 */
package com.lx.transitQuery.ads;

import android.widget.Button;

import com.solrano.ads.AdsAct;
import com.lx.transitQuery.R;

import solrano.coustom.view.LinearBar;

/**
 * 广告显示页面
 */
public class TQAdsAct extends AdsAct {

    protected LinearBar mHotOrTopBar;
    protected Button mGoDownLoadManage;

    @Override
    protected void initView() {
        super.initView();
        mTitleBarC.setText(null,"","返回");
        mTitleBarC.mButtonRight.setTextColor(getResources().getColor(R.color.white));
    }
}
