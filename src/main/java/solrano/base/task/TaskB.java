/*
 * mIsDialogShow must be set before execute, because onPreExecute reads it only once. The dialog
 * then stays up until onPostExecute, which a subclass must reach through super for the dialog to
 * close.
 */
package solrano.base.task;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A task that can show a progress dialog with a custom message while it runs.
 */
public abstract class TaskB extends BaseTask {
	protected boolean mIsDialogShow;
	private String mCustomMessage;
	private ProgressDialog mDialog;

	public TaskB(Activity act) {
		super(act);
	}

	public void setDialogShow(boolean show) {
		mIsDialogShow = show;
	}

	public boolean isDialogShow() {
		return mIsDialogShow;
	}

	public void setCustomMessage(String message) {
		mCustomMessage = message;
	}

	@Override
	protected void onPreExecute() {
		if (mIsDialogShow) {
			mDialog = ProgressDialog.show(mAct, "", mCustomMessage, true);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// mDialog stays null when no dialog was asked for.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
