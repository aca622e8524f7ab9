/*
 * Shared test steps: setting up the emulated device (mounted storage, installed city packages, a
 * saved city), starting activities that another one requested, running the main looper, and
 * reading a view tree as one string. A test that needs the network calls startServer(), and the
 * @After method stops it.
 */
package com.lx.transitQuery;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lx.transitQuery.stub.StubServer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import solrano.base.config.BaseGlobal;

/** Shared steps of the app's tests. */
public abstract class TestSupport {
	/** The port that the JVM proxy setting (pom.xml) sends every request to. */
	static final int PORT = Integer.getInteger("http.proxyPort", 18080);
	/**
	 * Null unless startServer() ran in this test; stopServer() checks for that.
	 */
	protected StubServer server;

	protected void startServer() throws Exception {
		// stubs/data is resolved against the working directory, as installCity() does.
		server = new StubServer(PORT, new File("stubs/data"));
		server.start();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	protected static void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Puts a city's data package from the stub server's data into the download folder. */
	protected static void installCity(String pname) throws Exception {
		File folder = new File(BaseGlobal.getDownloadFileSavePath());
		folder.mkdirs();
		// REPLACE_EXISTING lets a test install a city that an earlier step already copied.
		Files.copy(new File("stubs/data/cities/" + pname + ".db").toPath(), new File(folder, pname + ".db").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
	}

	/** Saves the chosen city as SelectCityAct's result does. */
	protected static void saveCity(String name, String pname) {
		// Writes the preferences file named after SelectCityAct with commit(), so the values are
		// stored before the next activity starts.
		RuntimeEnvironment.getApplication().getSharedPreferences(SelectCityAct.class.getSimpleName(), Context.MODE_PRIVATE)
				.edit().putString("name", name).putString("pinforname", pname).commit();
	}

	/** Runs the main looper until the condition holds (background tasks post their results there). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after ten seconds. The condition is checked after each idle and before the
		// deadline test, so it still gets one last check once time is up. The 20 ms sleep between
		// rounds gives background threads time to post.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}

	protected static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		});
	}

	/** Starts the activity that the given one started last. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the queue, so each started activity can
		// be taken only once, and a null intent fails with "but got null".
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			fail("expected " + type.getSimpleName() + " but got " + intent);
		}
		return start(type, intent);
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}

	/** The texts of the visible views, in layout order. */
	protected static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		// A view that is not VISIBLE is skipped together with all its children, and empty texts
		// are left out.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Each text ends with " | ", so two texts a and b read "a | b | ", with the trailing
			// separator included.
			sb.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}
