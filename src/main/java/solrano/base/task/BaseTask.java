/*
 * An AsyncTask that takes String parameters, reports Integer progress and returns a String, and
 * holds the screen for its subclasses.
 */
package solrano.base.task;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * Background task bound to the screen that started it.
 */
public abstract class BaseTask extends AsyncTask<String, Integer, String> {
	protected Activity mAct;

	public BaseTask(Activity act) {
		mAct = act;
	}
}
