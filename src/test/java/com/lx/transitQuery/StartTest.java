/*
 * Starts the app from the launcher activity that the manifest declares and prints the texts each
 * screen shows. It then checks that the first screen either moves on to the city list or, with a
 * saved and installed city, stays put and names the city in its title.
 */
package com.lx.transitQuery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the app as its host does: the manifest's launcher activity under the manifest's
 * application. It prints what each screen shows (README: "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends TestSupport {

	private Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		// The first activity the package manager resolves for MAIN/LAUNCHER is taken, so any
		// further launcher entry is ignored.
		Class<? extends Activity> type = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, main).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		System.out.println(type.getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
		return activity;
	}

	@Test
	public void firstRunSendsUserToTheCityList() throws Exception {
		Activity main = launch();
		assertTrue(main instanceof TransitQueryAct);
		Activity cities = next(main, SelectCityAct.class);
		String shown = texts(cities.getWindow().getDecorView());
		System.out.println("SelectCityAct: " + shown);
		assertTrue(shown.contains("选择城市") && shown.contains("GPS定位") && shown.contains("直辖市"));
	}

	@Test
	public void savedCityIsLoadedAndNamedInTheTitle() throws Exception {
		// All three steps are set up before launch: storage mounted, the package copied in, and
		// the name saved in SelectCityAct's preferences.
		mountStorage();
		installCity("guangzhou");
		saveCity("广州", "guangzhou");
		Activity main = launch();
		assertEquals("广州", ((TransitQueryAct) main).findViewById(R.id.titlebarc) == null ? null
				: ((solrano.coustom.view.TitleBarC) main.findViewById(R.id.titlebarc)).mTextViewCenter.getText().toString());
		// A saved city whose .db is in the download folder keeps the main screen from starting
		// another activity.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}
}
