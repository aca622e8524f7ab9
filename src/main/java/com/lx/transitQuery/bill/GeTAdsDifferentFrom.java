/*
 * Fetches the ad settings for the app's soft id and stores the check-score and display flags in
 * AdGlobal. Afterwards it calls the listener's displayAds, but only when the stored display flag
 * is on. The fetched guard belongs to each instance, so a task object fetches at most once, while
 * a new instance fetches again.
 */
package com.lx.transitQuery.bill;

import android.app.Activity;

import com.solrano.ads.bll.BllInit;
import com.solrano.ads.config.AdGlobal;

import solrano.base.task.BaseTask;

/**
 * 获取广告显示配置的任务
 */
public class GeTAdsDifferentFrom extends BaseTask {
    private OnDisplayAds mDisplayListener;
    private boolean isAdsSettingFetched = false;
    public GeTAdsDifferentFrom(Activity act,OnDisplayAds mDisplayListener) {
        super(act);
        this.mDisplayListener=mDisplayListener;
    }
    @Override
    protected String doInBackground(String... params) {
        if (!isAdsSettingFetched) {
            BllInit mAdsBll = new BllInit();
            mAdsBll.getInitInfo(mAct, AdGlobal.getSoftId());
            AdGlobal.setToCheckScore(mAct, mAdsBll.isToCheckScore());
            AdGlobal.setDisplay(mAct, mAdsBll.isDisplay());
            isAdsSettingFetched = true;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // The decision reads the flag stored through AdGlobal rather than the fetch result, so it
        // holds even when the fetch was skipped.
        if (AdGlobal.isDisplay(mAct)) {
            if (mDisplayListener!=null) {
                mDisplayListener.displayAds();
            }
        }
    }
    /** 广告显示监听 */
    public interface OnDisplayAds {
        void displayAds();
    }
}
