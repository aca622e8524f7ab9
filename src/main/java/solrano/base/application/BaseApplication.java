/*
 * Tracks every live activity in one static list through lifecycle callbacks: an activity is added
 * when it is created and removed when it is destroyed. finishAll finishes them all and empties the
 * list.
 */
package solrano.base.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens so that the app can be closed as a whole.
 */
public class BaseApplication extends Application {
	private static final List<Activity> sActivities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered in the application's onCreate, which runs before any activity is created, so
		// every screen of the process is seen.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				sActivities.add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				sActivities.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	/**
	 * Finishes every open screen.
	 */
	public static void finishAll() {
		// Iterates a copy so that removals from sActivities during the loop cannot disturb it.
		// clear then drops entries whose destroy callback has not arrived yet.
		for (Activity activity : new ArrayList<Activity>(sActivities)) {
			activity.finish();
		}
		sActivities.clear();
	}
}
