/*
 * Asks a remote endpoint whether a newer build exists. Depending on the reply, it offers to open
 * an already finished download, to start a new download, or to report that the app is current.
 * doInBackground builds the query and has the inner BllUpdate fetch the reply and parse it into
 * fields. onPostExecute then reads those fields, so it relies on doInBackground having created
 * mBll first. The showMessage flag sets the progress dialog, is sent as check=1 or 0, and decides
 * whether the up-to-date notice appears.
 */
package com.lx.transitQuery.task;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.solrano.download.object.DownloadManager;
import com.solrano.download.object.FileSeed;
import com.lx.transitQuery.R;

import solrano.base.act.BaseActivity;
import solrano.base.bll.BllObject;
import solrano.base.task.TaskB;
import solrano.base.utils.CMessage;
import solrano.base.utils.OnFinishedListener;
import solrano.coustom.view.CustomDialog;

public class CheckUpdateTask extends TaskB {
	/**
	 * 检测更新接口
	 */
	final String mCheckUrl = "http://203.0.113.10/cpic/update.aspx";
	/**
	 * 软件标识
	 */
	private String mSoftId;
	/**
	 * 数据处理对象
	 */
	private BllUpdate mBll;
	private OnFinishedListener mListener;

	public CheckUpdateTask(Activity act, String softId) {
		this(act, softId, false, null);
	}

	public CheckUpdateTask(Activity act, String softId, OnFinishedListener l) {
		this(act, softId, false, l);
	}

	public CheckUpdateTask(Activity act, String softId, boolean showMessage,
			OnFinishedListener l) {
		super(act);
		this.mSoftId = softId;
		this.mListener = l;
		this.setDialogShow(showMessage);
		this.setCustomMessage("正在检测升级..");
	}

	@Override
	protected String doInBackground(String... params) {
		mBll = new BllUpdate();
		// Example: version code 12, soft id abc and a visible dialog give
		// vcode=12&softid=abc&check=1.
		String param = "vcode="
				+ getVersionCode(mAct)
				+ "&softid="
				+ mSoftId
				+ "&check="
				+ (this.isDialogShow() ? 1 : 0);
		mBll.getUpdateInfo(mAct, mCheckUrl, param);

		return null;
	}

	int getVersionCode(Context context) {
		// Stays 1 when the package lookup throws NameNotFoundException, so the request still goes
		// out with vcode=1.
		int verCode = 1;
		try {
			verCode = context.getPackageManager().getPackageInfo(
					mAct.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return verCode;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		DownloadManager instance;
		// Nothing is shown once the activity is finishing, but the listener below is still
		// notified.
		if (!mAct.isFinishing()) {
			// A prompt needs a download URL and either updateType above 1 or a visible check.
			// Because updateType defaults to 2, a reply with a URL but no updatetype prompts even
			// on a silent check. updateType 1 prompts only on a visible check.
			if (!TextUtils.isEmpty(mBll.mDownload)
					&& (mBll.updateType > 1 || mIsDialogShow)) {
				instance = DownloadManager.getInstance();
				FileSeed fileSeed = instance.mRecodeInfo
						.isExisted(mBll.mDownload);
				boolean force = mBll.updateType == 3;
				// A finished record for the same URL is reused, so the file is opened instead of
				// being downloaded again.
				if (fileSeed != null && fileSeed.isState(FileSeed.STATE_FINISHED)) {
					this.upgradeDialog(fileSeed, true, force);
				} else {
					FileSeed fileSeed1 = new FileSeed(mBll.mDownload,
							mAct.getString(R.string.app_name) + mBll.mNewVersion
									+ ".apk");
					this.upgradeDialog(fileSeed1, false, force);
				}
			} else if (!mBll.Result.IsError && mIsDialogShow) {
				CMessage.Show(mAct, "己是最新版本");
			}
		}

		if (mListener != null) {
			mListener.finish(null);
		}
	}

	void installDialog(final FileSeed fileSeed) {
		new CustomDialog(mAct).setCustomTitle("安装提示")
				.setCustomMsg(mAct.getString(R.string.app_name)+ "己下载完成，是否安装")
				.setOnOKClickListener(new CustomDialog.CustomDialogCallback() {
					@Override
					public void call(String[] textInputed) {
						DownloadManager.getInstance().openFile(mAct, fileSeed);
					}
				}).setOnCancelClickListener(new CustomDialog.CustomDialogCallback() {
					@Override
					public void call(String[] textInputed) {
					}
				}).show();
	}

	private void upgradeDialog(final FileSeed softSeed, final boolean isExit,
			final boolean force) {
		new CustomDialog(mAct).setCustomTitle("升级提示")
				.setCustomMsg("新版本信息:" + "\n" + mBll.mMsg + "\n你是否要升级?")
				.setOnOKClickListener(new CustomDialog.CustomDialogCallback() {
					@Override
					public void call(String[] textInputed) {
						// isExit is true only for a finished download, so OK opens it directly.
						// Otherwise setOpen(true) is applied before the download starts.
						if (isExit) {
							DownloadManager.getInstance().openFile(mAct,
									softSeed);
						} else {
							softSeed.setOpen(true);
							DownloadManager.getInstance().downLoad(mAct,
									softSeed, true);
						}
					}
				}).setOnCancelClickListener(new CustomDialog.CustomDialogCallback() {
					@SuppressWarnings("deprecation")
					@Override
					public void call(String[] textInputed) {
						// Only a forced update (updateType 3) closes the app on cancel: through
						// exitSystem when the activity is a BaseActivity, otherwise by finishing
						// this activity.
						if (force) {
							if (mAct instanceof BaseActivity) {
								((BaseActivity) mAct).exitSystem();
							} else {
								mAct.finish();
							}
						}
					}
				}).show();
	}

	/**
	 * 更新数据处理对象
	 */
	class BllUpdate extends BllObject {
		/**
		 * 新版本号
		 */
		private String mNewVersion;
		/**
		 * 更新信息
		 */
		private String mMsg;
		/**
		 * 新版地址
		 */
		private String mDownload;
		/**
		 * 升级类型，3为强制升级
		 */
		private int updateType = 2;

		public void getUpdateInfo(Context context, String url, String params) {
			get(context, url, params, null);
		}

		@Override
		public void startTag() throws Exception {
			if (this.isName("newvs")) {
				mNewVersion = getText();
			} else if (this.isName("remark")) {
				mMsg = getText();
			} else if (this.isName("downurl")) {
				mDownload = getText();
			} else if (this.isName("updatetype")) {
				updateType = getTextInt();
			} else {
				super.startTag();
			}
		}

		@Override
		public int getSize() {
			return 0;
		}
	}
}
