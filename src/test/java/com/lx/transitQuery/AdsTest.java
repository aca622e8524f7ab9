/*
 * Robolectric tests of ad placement and a dialog. The main screen must open with an empty AdsBar
 * as its first child, and MoreAct's ad entry must follow AdGlobal's display flag. Starting the
 * main screen must fetch the ad settings. CustomDialog's pick list must fill the text that is
 * handed to the OK callback.
 */
package com.lx.transitQuery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lx.transitQuery.ads.TQAdsAct;
import com.solrano.ads.config.AdGlobal;
import com.solrano.ads.view.AdsBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import solrano.coustom.view.CustomDialog;

/** The ad bar and entry as the app places them, and CustomDialog's pick list. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends TestSupport {

	@Test
	public void mainScreenStartsWithTheAdBarOnTopShowingNoAd() {
		TransitQueryAct main = Robolectric.buildActivity(TransitQueryAct.class).setup().get();
		View top = ((LinearLayout) main.findViewById(R.id.main)).getChildAt(0);
		assertTrue(top instanceof AdsBar);
		// No child views means no ad is shown yet.
		assertEquals(0, ((AdsBar) top).getChildCount());
	}

	@Test
	public void adEntryShowsOnlyWhileAdsAreOnAndOpensTheAdScreen() {
		MoreAct more = Robolectric.buildActivity(MoreAct.class).setup().get();
		assertEquals(View.GONE, more.findViewById(R.id.more).getVisibility());
		AdGlobal.setDisplay(more, true);
		// A new MoreAct is built so that its setup sees the flag that was just set.
		more = Robolectric.buildActivity(MoreAct.class).setup().get();
		assertEquals(View.VISIBLE, more.findViewById(R.id.more).getVisibility());
		assertEquals(View.VISIBLE, more.findViewById(R.id.divider).getVisibility());

		more.findViewById(R.id.more).performClick();
		TQAdsAct ads = next(more, TQAdsAct.class);
		ArrayList<View> found = new ArrayList<View>();
		// Exactly one view on the ad screen carries the back text, and clicking it must finish
		// that screen.
		ads.getWindow().getDecorView().findViewsWithText(found, "返回", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		found.get(0).performClick();
		assertTrue(ads.isFinishing());
	}

	@Test
	public void mainScreenStartFetchesTheAdSettings() throws Exception {
		AdGlobal.setDisplay(RuntimeEnvironment.getApplication(), true);
		final TransitQueryAct main = Robolectric.buildActivity(TransitQueryAct.class).setup().get();
		// The flag was switched on just before, so only the fetch started with the main screen can
		// turn it off.
		waitFor(() -> !AdGlobal.isDisplay(main)); // the stand-in answers that ads are off
	}

	@Test
	public void pickListFillsTheInputThatOkHandsOn() {
		Activity act = Robolectric.buildActivity(MoreAct.class).setup().get();
		final String[][] handed = new String[1][];
		CustomDialog dialog = new CustomDialog(act).setEditTextAShow("线路", "", true, new String[] { "1路", "10路" })
				.setOnOKClickListener(new CustomDialog.CustomDialogCallback() {
					public void call(String[] textInputed) {
						handed[0] = textInputed;
					}
				});
		dialog.show();
		// The button beside the first input opens an AlertDialog that lists the options passed to
		// setEditTextAShow.
		dialog.findViewById(R.id.custom_dialog_input1_more).performClick();
		AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = pick.getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("10路", list.getAdapter().getItem(1));
		shadowOf(pick).clickOnItem(1);
		assertEquals("10路", ((EditText) dialog.findViewById(R.id.custom_dialog_input1)).getText().toString());
		dialog.findViewById(R.id.custom_dialog_ok).performClick();
		// The picked option arrives as the first element of the array that OK hands on.
		assertArrayEquals(new String[] { "10路", "", "false" }, handed[0]);
	}
}
