/*
 * Download manager screen that restyles the inherited title bar with a resource title, white text
 * and adjusted paddings. initAction replaces the base bindings without calling super. The left
 * button only finishes this screen, and long presses on list items go to the inherited
 * mChildClickListener.
 */
package com.lx.transitQuery.download;

import android.graphics.Color;
import android.view.View;

import com.solrano.download.DownloadManagerAct;
import com.lx.transitQuery.R;

/**
 * 下载列表界面
 */
public class TQDownloadAct extends DownloadManagerAct {

    @Override
    protected void initView() {
        super.initView();
        mTitleBarC.setText(0, getString(R.string.download_manager), Color.WHITE);
        mTitleBarC.mButtonLeft.setPadding(0, 0, 0, 5);
        mTitleBarC.mTextViewCenter.setTextColor(Color.WHITE);
        mTitleBarC.mTextViewCenter.setPadding(0, 0, 0, 12);
    }

    @Override
    protected void initAction() {
        mTitleBarC.mButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TQDownloadAct.this.finish();
            }
        });
        mExListView.setOnItemLongClickListener(mChildClickListener);
    }
}
