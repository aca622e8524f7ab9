/*
 * Application class that configures the shared base, ad and download settings once at process
 * start. It registers TQDownloadAct as the download manager screen and TQAdsAct as the ad screen.
 * It also holds process-wide query state through plain getters and setters with no checks: current
 * database, city, type, station list string and first direct line. These fields read null or 0
 * until some screen sets them.
 */
package com.lx.transitQuery.application;

import com.solrano.ads.config.AdGlobal;
import com.solrano.ads.object.OnReadAdClick;
import com.solrano.download.object.DownloadManager;
import com.lx.transitQuery.ads.TQAdsAct;
import com.lx.transitQuery.download.TQDownloadAct;

import java.io.File;

import solrano.base.application.BaseApplication;
import solrano.base.config.BaseGlobal;
import solrano.base.config.BasePath;

public class TransitQueryApp extends BaseApplication{

    private String mCurrentDb;
    private String mCurrentCity;
    private int mType;
    private String allStation;
    private String firstDirectLine;

    @Override
    public void onCreate() {
        super.onCreate();
        //app配置
        BasePath.init("TransitQuery" + File.separator);
        BaseGlobal.setKeyWord("YOUR_APP_KEYWORD");//app的keyword
        BaseGlobal.setCustomOrientation(1);//app的屏幕方向
        BaseGlobal.setAutoLoadMore(true);
        BaseGlobal.setDebug(true);


        // The ad-settings task later reads this id through AdGlobal.getSoftId(), so it must be set
        // before that task runs.
        AdGlobal.initSoftId(this);
        BaseGlobal.setDownloadFileSavePath(BasePath.DATA_EXSTORAGE_PATH+"/download/");//下载文件的默认存放地址
        //设置下载设置界面
        DownloadManager dm = DownloadManager.getInstance();
        dm.setManagerAct(TQDownloadAct.class);//设置下载管理类
        // This is a static assignment, so every ad click opens TQAdsAct from here on.
        OnReadAdClick.ADCLS = TQAdsAct.class;//显示广告
    }

    public void setCurrentDb(String db) {
        mCurrentDb = db;
    }

    public String getCurrentDb() {
        return mCurrentDb;
    }

    public String getCurrentCity() {
        return mCurrentCity;
    }

    public void setCurrentCity(String mCurrentCity) {
        this.mCurrentCity = mCurrentCity;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public String getAllStation() {
        return allStation;
    }

    public void setAllStation(String allStation) {
        this.allStation = allStation;
    }

    public String getFirstDirectLine() {
        return firstDirectLine;
    }

    public void setFirstDirectLine(String firstDirectLine) {
        this.firstDirectLine = firstDirectLine;
    }

}
