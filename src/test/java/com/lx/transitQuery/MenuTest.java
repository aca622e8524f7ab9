/*
 * Robolectric tests for the popup that the menu key opens, the exit confirmations, MoreAct's
 * update check and ProposeAct's feedback form. The update tests write an update.properties file
 * and a tiny APK into a temporary folder, which a StubServer on PORT serves. The versionCode in
 * that file decides whether an update is offered, and updatetype decides whether refusing it
 * closes the app. Dialogs are read through ShadowDialog, and the custom dialog's message, OK and
 * cancel views are found by id.
 */
package com.lx.transitQuery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import com.lx.transitQuery.stub.StubServer;

/** The menu bar, the exit confirmations, MoreAct's update check and the feedback screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends TestSupport {
	/**
	 * A fresh folder for each test holds the files that the stub serves.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * A down and an up event make one full key press; idling the main looper for 100 ms afterwards
	 * lets posted and briefly delayed work run before the asserts.
	 */
	private static void press(Activity activity, int keyCode) {
		activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * The popup content's first child holds the entries: position 0 opens CollectAct, 1 opens
	 * MoreAct and 2 asks to exit, as the menu test shows.
	 */
	private static void clickMenu(int position) {
		((LinearLayout) ((LinearLayout) popup().getContentView()).getChildAt(0)).getChildAt(position).performClick();
	}

	/** Asserts that the latest dialog asks the given question, and presses its OK. */
	private static void confirm(String question) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(question, ((TextView) dialog.findViewById(R.id.custom_dialog_msg)).getText().toString());
		dialog.findViewById(R.id.custom_dialog_ok).performClick();
	}

	/** Serves the update data of the given version code and update type. */
	private void startServer(int versionCode, int updateType) throws Exception {
		// As the tests show, versionCode 1 gets the 己是最新版本 toast and 2 gets the offer; with
		// updatetype 3, refusing closes the app.
		File data = temp.newFolder();
		Files.write(new File(data, "update.properties").toPath(), ("versionCode=" + versionCode
				+ "\nversionName=1.1\nremark=修复了若干问题\nfile=new.apk\nupdatetype=" + updateType + "\n").getBytes("UTF-8"));
		// The APK is the three bytes "apk", which the install test reads back from the saved file.
		Files.write(new File(data, "new.apk").toPath(), "apk".getBytes());
		server = new StubServer(PORT, data);
		server.start();
	}

	@Test
	public void menuKeyTogglesTheBarWhoseEntriesOpenTheirScreens() throws Exception {
		TransitQueryAct main = Robolectric.buildActivity(TransitQueryAct.class).setup().get();
		// Drains the activity start made during setup, so later getNextStartedActivity calls see
		// only the starts made from the menu.
		shadowOf(main).getNextStartedActivity();
		press(main, KeyEvent.KEYCODE_MENU);
		assertTrue(popup().isShowing());
		press(main, KeyEvent.KEYCODE_MENU);
		assertFalse(popup().isShowing());

		press(main, KeyEvent.KEYCODE_MENU);
		clickMenu(0);
		// Choosing an entry hides the popup before its screen starts.
		assertFalse(popup().isShowing());
		assertEquals(CollectAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		press(main, KeyEvent.KEYCODE_MENU);
		clickMenu(1);
		MoreAct more = next(main, MoreAct.class);

		press(main, KeyEvent.KEYCODE_MENU);
		clickMenu(2);
		assertFalse(main.isFinishing());
		confirm("是否退出软件？");
		// Confirming the exit finishes MoreAct too, not only the main screen.
		assertTrue(main.isFinishing() && more.isFinishing());
	}

	@Test
	public void backKeyOnTheMainScreenAsksBeforeExiting() {
		TransitQueryAct main = Robolectric.buildActivity(TransitQueryAct.class).setup().get();
		press(main, KeyEvent.KEYCODE_BACK);
		assertFalse(main.isFinishing());
		confirm("是否退出软件？");
		assertTrue(main.isFinishing());
	}

	@Test
	public void moreShowsTheVersionAndSaysWhenNothingIsNewer() throws Exception {
		startServer(1, 2);
		MoreAct more = Robolectric.buildActivity(MoreAct.class).setup().get();
		assertEquals("公交查询\n版本:1.0", ((TextView) more.findViewById(R.id.text_info)).getText().toString());
		more.findViewById(R.id.checkupdate).performClick();
		// The check shows a ProgressDialog at once and dismisses it when the answer arrives.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		waitForToast("己是最新版本");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void acceptedUpdateIsDownloadedAndOpenedInTheInstaller() throws Exception {
		mountStorage();
		startServer(2, 2);
		MoreAct more = Robolectric.buildActivity(MoreAct.class).setup().get();
		more.findViewById(R.id.checkupdate).performClick();
		// Once the latest dialog is no longer the ProgressDialog, the update question is up.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
			}
		});
		confirm("新版本信息:\n修复了若干问题\n你是否要升级?");
		final Intent[] opened = new Intent[1];
		// getNextStartedActivity consumes the intent, so the poll stores it in the one-element
		// array for the asserts.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return opened[0] != null;
			}
		});
		assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
		assertEquals("application/vnd.android.package-archive", opened[0].getType());
		// The installer intent points to the saved file, whose content must be what the stub
		// served.
		assertEquals("apk", new String(Files.readAllBytes(new File(opened[0].getData().getPath()).toPath())));
	}

	@Test
	public void refusingAForcedUpdateClosesTheApp() throws Exception {
		startServer(2, 3);
		MoreAct more = Robolectric.buildActivity(MoreAct.class).setup().get();
		more.findViewById(R.id.checkupdate).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
			}
		});
		// The forced-update question is up, and only cancelling it finishes MoreAct.
		assertFalse(more.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_cancel).performClick();
		assertTrue(more.isFinishing());
	}

	@Test
	public void mainScreenChecksForUpdatesSilentlyAtStart() throws Exception {
		startServer(2, 2);
		Robolectric.buildActivity(TransitQueryAct.class).setup();
		// The check at start shows no ProgressDialog, only the question once the answer arrives.
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				// Waiting for a dialog that has the custom message view skips any other dialog
				// shown at start.
				return dialog != null && dialog.findViewById(R.id.custom_dialog_msg) != null;
			}
		});
		confirmShown("新版本信息:\n修复了若干问题\n你是否要升级?");
	}

	/**
	 * Checks the latest dialog's message without pressing any of its buttons.
	 */
	private static void confirmShown(String message) {
		assertEquals(message, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_msg)).getText().toString());
	}

	@Test
	public void feedbackIsCheckedSentAndKeptWhenSendingFails() throws Exception {
		ProposeAct propose = Robolectric.buildActivity(ProposeAct.class).setup().get();
		EditText text = (EditText) propose.findViewById(R.id.proposal_edittext);
		propose.findViewById(R.id.proposal_text).performClick();
		assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
		// 101 NUL characters, each replaced by 好, give a 101-character text, which the form
		// rejects.
		text.setText(new String(new char[101]).replace('\0', '好'));
		propose.findViewById(R.id.proposal_text).performClick();
		assertEquals("字数必须小于100字!", ShadowToast.getTextOfLatestToast());

		text.setText("换乘结果很好用");
		propose.findViewById(R.id.proposal_text).performClick();
		// With no server the send fails, and the form still finishes.
		waitForToast("提交失败!");
		assertTrue(propose.isFinishing());
		// A new ProposeAct shows the unsent text again, so a failed send keeps it.
		propose = Robolectric.buildActivity(ProposeAct.class).setup().get();
		assertEquals("换乘结果很好用", ((EditText) propose.findViewById(R.id.proposal_edittext)).getText().toString());

		// The no-argument startServer is the shared stub, which records the advice it receives.
		startServer();
		propose.findViewById(R.id.proposal_text).performClick();
		waitForToast("提交成功!");
		assertTrue(propose.isFinishing());
		// The server received the text exactly once, as the list form of advice shows.
		assertEquals("[换乘结果很好用]", server.advice.toString());
		propose = Robolectric.buildActivity(ProposeAct.class).setup().get();
		// After a successful send, the next form starts empty.
		assertEquals("", ((EditText) propose.findViewById(R.id.proposal_edittext)).getText().toString());
	}
}
