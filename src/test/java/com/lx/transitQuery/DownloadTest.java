/*
 * Robolectric tests that drive a city-data download from SelectCityAct through DownloadManager and
 * check its progress, its states, its notification, the TQDownloadAct list and the result handed
 * back to TransitQueryAct. A test that must see a download mid-flight calls hold, which puts a
 * Gate proxy on PORT in front of a stub server on a free port. The Gate forwards each answer's
 * first 4096 bytes and then blocks until its latch opens, so a test can assert on a partial file
 * and then release the rest. DownloadManager is a singleton whose record list outlives a test, so
 * the @After method empties it and closes the gate.
 */
package com.lx.transitQuery;

import static com.lx.transitQuery.SelectCityTest.cities;
import static com.lx.transitQuery.SelectCityTest.click;
import static com.lx.transitQuery.SelectCityTest.idle;
import static com.lx.transitQuery.SelectCityTest.launch;
import static com.lx.transitQuery.SelectCityTest.returnTo;
import static com.lx.transitQuery.SelectCityTest.row;
import static com.lx.transitQuery.SelectCityTest.tap;
import static com.lx.transitQuery.SelectCityTest.title;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.lx.transitQuery.application.TransitQueryApp;
import com.lx.transitQuery.download.TQDownloadAct;
import com.lx.transitQuery.stub.StubServer;
import com.solrano.download.object.DownloadManager;
import com.solrano.download.object.FileSeed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import solrano.base.config.BaseGlobal;
import solrano.coustom.view.TitleBarC;

/** Issue 4: downloading a city's data from SelectCityAct, and the download list TQDownloadAct. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends TestSupport {
	/**
	 * The proxy started by hold, or null when a test serves nothing or uses startServer;
	 * dropDownloads closes it.
	 */
	private Gate gate;

	@After
	public void dropDownloads() throws IOException {
		// Closing opens the latch first, so pump threads blocked on it can finish, and then frees
		// PORT for the next test's listener.
		if (gate != null) {
			gate.close();
		}
		// Removing every recorded seed keeps one test's finished, failed or stopped downloads from
		// changing what a later tap on the same city does.
		for (FileSeed seed : DownloadManager.getInstance().mRecodeInfo.getList()) {
			DownloadManager.getInstance().remove(seed);
		}
	}

	@Test
	public void downloadShowsProgressThenReturnsTheCity() throws Exception {
		mountStorage();
		ActivityController<TransitQueryAct> main = launch();
		SelectCityAct act = cities(main);
		// hold runs after the list is open but before the confirmation, so the download's request
		// reaches the Gate.
		hold();
		tap(act, 3, 0);
		click("是否下载该城市数据包?", "确定");
		final FileSeed seed = seed("guangzhou");
		// The gate lets 4096 bytes through and the response headers count against them, so the
		// loaded size stops above 3072 and below 4096 until the latch opens.
		waitFor(() -> seed.isState(FileSeed.STATE_LOADING) && seed.getLoadedSize() > 3072); // of 12288 bytes
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // the list refreshes every second
		ProgressBar bar = row(act, 3, 0).findViewById(R.id.item5_progressBar);
		// A max of 12 for 12288 bytes, and a progress of 3 for 3073 to 4095 loaded bytes, show the
		// bar counting whole 1024-byte units.
		assertEquals(12, bar.getMax());
		assertEquals(3, bar.getProgress());
		// While the download runs, its data sits under the .obj name; the finished file drops that
		// suffix, as the asserts after the gate opens check.
		assertTrue(file("guangzhou.db.obj").exists());

		// Releases the held bytes; SelectCityAct then finishes by itself once the download
		// completes.
		gate.open.countDown();
		waitFor(() -> act.isFinishing());
		assertTrue(file("guangzhou.db").exists());
		assertFalse(file("guangzhou.db.obj").exists());
		// returnTo hands the finished activity's result to the main screen, which shows the city
		// and switches the app's current database.
		returnTo(main, act);
		assertEquals("广州", title(main.get()));
		assertEquals("guangzhou", ((TransitQueryApp) main.get().getApplication()).getCurrentDb());
	}

	@Test
	public void tappingAgainFollowsTheDownloadState() throws Exception {
		mountStorage();
		ActivityController<TransitQueryAct> main = launch();
		final SelectCityAct act = cities(main);
		tap(act, 2, 0); // 北京, with no server: the download fails
		click("是否下载该城市数据包?", "确定");
		final FileSeed seed = seed("beijing");
		waitFor(() -> seed.isState(FileSeed.STATE_FAILED));
		// The gate starts only after the first attempt has failed, so the retry below reaches it
		// while the first attempt found nothing on PORT.
		hold();
		tap(act, 2, 0); // failed: fetched again
		waitFor(() -> seed.isState(FileSeed.STATE_LOADING));
		tap(act, 2, 0); // running: says so
		// Only the tap in the running state has shown a toast so far; the retry of the failed
		// download showed none.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("北京数据库正在下载中...", ShadowToast.getTextOfLatestToast());
		DownloadManager.getInstance().stop(seed); // as TQDownloadAct's 暂停下载 does
		tap(act, 2, 0); // stopped: resumes
		// Resuming a stopped download shows a second toast and moves the seed out of
		// STATE_STOPPED.
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(seed.isState(FileSeed.STATE_STOPPED));
		gate.open.countDown();
		waitFor(() -> act.isFinishing());
		assertTrue(file("beijing.db").exists());
		returnTo(main, act);
		assertEquals("北京", title(main.get()));

		// finished, then its file deleted: the next list fetches it again and returns it
		((TitleBarC) main.get().findViewById(R.id.titlebarc)).mButtonRight.performClick();
		// The right title button on the main screen reopens the city list, and cities picks up
		// that new SelectCityAct.
		final SelectCityAct again = cities(main);
		tap(again, 2, 0);
		// Tapping a finished city offers deletion instead of the download question.
		click("删除该城市数据包", "删除该城市数据包");
		assertFalse(file("beijing.db").exists());
		// No confirmation is clicked before this second fetch.
		tap(again, 2, 0);
		waitFor(() -> again.isFinishing());
		assertTrue(file("beijing.db").exists());
		assertEquals("beijing", shadowOf(again).getResultIntent().getStringExtra("pinforname"));
	}

	@Test
	public void runningDownloadsNotificationOpensTheDownloadList() throws Exception {
		mountStorage();
		SelectCityAct act = cities(launch());
		hold();
		tap(act, 3, 0);
		click("是否下载该城市数据包?", "确定");
		final FileSeed seed = seed("guangzhou");
		final NotificationManager nm = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted asynchronously, so the wait also requires exactly one
		// notification before its content intent is sent.
		waitFor(() -> seed.isState(FileSeed.STATE_LOADING) && shadowOf(nm).size() == 1);
		shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
		// Sending the PendingIntent only records the start; start then builds the activity from
		// that intent.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TQDownloadAct.class.getName(), intent.getComponent().getClassName());
		TQDownloadAct downloads = start(TQDownloadAct.class, intent);
		ExpandableListView list = downloads.findViewById(R.id.expandablelistview);
		idle();
		// The joined texts must begin with the 正在下载 group, its running guangzhou.db.obj entry and
		// 下载中; on failure the whole text is the message.
		assertTrue(texts(list), texts(list).startsWith("正在下载 | guangzhou.db.obj | 下载中 "));

		// Packed position (group 0, child 0) becomes the list's flat position, and subtracting the
		// first visible position turns it into the child-view index that getChildAt expects.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
		View row = list.getChildAt(flat - list.getFirstVisiblePosition());
		// The listener is called directly, and a true result shows that it consumed the long
		// press.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row, flat, list.getItemIdAtPosition(flat)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] { "暂停下载", "继续下载", "删除任务" }, shadowOf(dialog).getItems());
		// Item 0 is 暂停下载, after which the entry reads 已暂停.
		shadowOf(dialog).clickOnItem(0);
		idle();
		assertTrue(seed.isState(FileSeed.STATE_STOPPED));
		assertTrue(texts(list), texts(list).contains("guangzhou.db.obj | 已暂停"));

		((TitleBarC) downloads.findViewById(R.id.titlebarc)).mButtonLeft.performClick();
		// The left title button closes the download list.
		assertTrue(downloads.isFinishing());
	}

	@Test
	public void cityTheServerLacksEndsAsAFailedDownload() throws Exception {
		mountStorage();
		// startServer serves directly with no gate, so this download runs to its end.
		startServer();
		SelectCityAct act = cities(launch());
		tap(act, 3, 1); // 深圳
		click("是否下载该城市数据包?", "确定");
		final FileSeed seed = seed("shenzhen");
		// The server has no data for shenzhen, so the download ends failed instead of finishing.
		waitFor(() -> seed.isState(FileSeed.STATE_FAILED));
		assertFalse(act.isFinishing());
		assertFalse(file("shenzhen.db").exists());
		// A failed city's row shows only its name, with no 已下载 or progress text.
		assertEquals("深圳 | ", texts(row(act, 3, 1)));
	}

	@Test
	public void updateAcceptedAfterACityDownloadReachesTheInstallerWhole() throws Exception {
		mountStorage();
		startServer();
		SelectCityAct act = cities(launch());
		tap(act, 3, 0);
		click("是否下载该城市数据包?", "确定");
		// The city download completes first, so its DownloadManager record is still present when
		// the update check runs.
		waitFor(() -> act.isFinishing());
		assertTrue(file("guangzhou.db").exists());

		MoreAct more = Robolectric.buildActivity(MoreAct.class).setup().get();
		more.findViewById(R.id.checkupdate).performClick();
		// The check shows a ProgressDialog first; once the latest dialog is something else, the
		// answer has arrived and the update question is up.
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		click("你是否要升级?", "确定");
		Intent[] opened = new Intent[1];
		// getNextStartedActivity consumes the intent, so the poll stores it in the one-element
		// array that the lambda can write to.
		waitFor(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", opened[0].getType());
		// The installer gets the file saved in the download directory under the versioned name,
		// and its bytes must equal the stub's whole APK.
		assertEquals(file("公交查询1.1.apk").getPath(), opened[0].getData().getPath());
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/transitQuery-1.1.apk").toPath()),
				Files.readAllBytes(file("公交查询1.1.apk").toPath()));
	}

	/**
	 * Resolves a name in the download directory given by BaseGlobal, where both city data and the
	 * APK are saved.
	 */
	private static File file(String name) {
		return new File(BaseGlobal.getDownloadFileSavePath(), name);
	}

	/**
	 * Finds the recorded download whose URL ends in "&city=" plus the given name; an
	 * AssertionError fails the test when the tap created no such download.
	 */
	private static FileSeed seed(String pname) {
		for (FileSeed seed : DownloadManager.getInstance().mRecodeInfo.getList()) {
			if (seed.getUrl().endsWith("&city=" + pname)) {
				return seed;
			}
		}
		throw new AssertionError("no download of " + pname);
	}

	/** Starts the stub server behind a gate on the proxy port that holds every answer after its first 4096 bytes until opened. */
	private void hold() throws IOException {
		// Port 0 lets the system choose a free port for the stub; only the Gate listens on PORT,
		// where the app connects.
		server = new StubServer(0, new File("stubs/data"));
		server.start();
		gate = new Gate(server.getPort());
	}

	/**
	 * A forwarding proxy on PORT: each accepted connection gets its own connection to the stub and
	 * one pump thread per direction.
	 */
	private static class Gate extends Thread {
		final CountDownLatch open = new CountDownLatch(1);
		/**
		 * The socket is bound in the field initializer, so the constructor throws IOException if
		 * PORT is still taken.
		 */
		final ServerSocket socket = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
		final int target;

		Gate(int target) throws IOException {
			this.target = target;
			// A daemon thread, so a gate that is never closed does not keep the JVM alive.
			setDaemon(true);
			start();
		}

		@Override
		public void run() {
			// accept throws once close shuts the socket, which ends the loop.
			try {
				while (true) {
					Socket client = socket.accept();
					Socket stub = new Socket(InetAddress.getLoopbackAddress(), target);
					// Requests pass without limit; answers are held after 4096 bytes.
					pump(client, stub, Long.MAX_VALUE);
					pump(stub, client, 4096);
				}
			} catch (IOException e) {
				// closed
			}
		}

		/**
		 * Copies from one socket to the other on a new thread, writing at most hold bytes in all
		 * and, past that, waiting on open before writing the rest.
		 */
		private void pump(final Socket from, final Socket to, final long hold) {
			new Thread(() -> {
				// try-with-resources closes both streams, and with them both sockets, so one side
				// ending ends the connection.
				try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
					byte[] buffer = new byte[1024];
					long sent = 0;
					// The loop stops at end of stream, when read returns -1.
					for (int n; (n = in.read(buffer)) > 0; sent += n) {
						// The part of this read still under the limit: with hold 4096, sent 3500
						// and n 1024 it is 596, so 428 bytes wait; once sent reaches hold it is 0,
						// and Math.max keeps it from going negative.
						int first = (int) Math.max(0, Math.min(n, hold - sent));
						out.write(buffer, 0, first);
						out.flush();
						if (first < n) {
							open.await();
							out.write(buffer, first, n - first);
							out.flush();
						}
					}
				} catch (Exception e) {
					// the other side closed
				}
			}).start();
		}

		/**
		 * Counting down before closing leaves no pump blocked; closing the socket then makes
		 * accept throw, and run returns.
		 */
		void close() throws IOException {
			open.countDown();
			socket.close();
		}
	}
}
