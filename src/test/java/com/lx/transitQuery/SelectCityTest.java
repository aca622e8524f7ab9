/*
 * Drives SelectCityAct as TransitQueryAct opens it when no city is saved. launch() starts the main
 * screen, and cities() then starts the screen it asked for. The other helpers read or tap rows of
 * the expandable list, the search results and the dialogs a tap shows, idling the main looper
 * after each step. A chosen city reaches the main screen only through returnTo().
 */
package com.lx.transitQuery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lx.transitQuery.application.TransitQueryApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import solrano.base.config.BaseGlobal;
import solrano.coustom.view.TitleBarC;

/** Issue 3: choosing a city in SelectCityAct, started by TransitQueryAct. The helpers serve DownloadTest and GpsTest too. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityTest extends TestSupport {

	/**
	 * Opening group 3 leaves group 2 collapsed, and opening group 4 leaves group 3 collapsed, so
	 * the list keeps at most one of these groups open.
	 */
	@Test
	public void listShowsFixedGroupsThenProvincesWithMainCityFirst() throws Exception {
		SelectCityAct act = cities(launch());
		ExpandableListView list = act.findViewById(R.id.city_list);
		assertEquals("GPS定位 | 已下载 | 直辖市 | 广东 | 江苏 | ", texts(list));
		assertEquals("北京 | 上海 | ", rows(act, 2));
		assertEquals("广州 | 深圳 | 珠海 | ", rows(act, 3));
		assertFalse(list.isGroupExpanded(2));
		assertEquals("南京 | 苏州 | ", rows(act, 4));
		assertFalse(list.isGroupExpanded(3));
	}

	@Test
	public void searchListsCitiesByNameOrPinyinPrefixAndTapsLikeTheGroups() throws Exception {
		// Storage must be mounted and shenzhen.db present, even as an empty file, for the later
		// tap on 深圳 to offer the use button.
		mountStorage();
		new File(BaseGlobal.getDownloadFileSavePath()).mkdirs();
		assertTrue(new File(BaseGlobal.getDownloadFileSavePath(), "shenzhen.db").createNewFile());
		SelectCityAct act = cities(launch());
		EditText search = act.findViewById(R.id.search_et);
		ListView results = act.findViewById(R.id.search_list);
		// "广" matches the city 广州 but not the header 广东, while "s" gives 上海, 深圳 and 苏州 by the
		// start of their pinyin.
		search.setText("广");
		idle();
		assertEquals("广州 | ", texts(results));
		search.setText("s");
		idle();
		assertEquals("上海 | 深圳 | 苏州 | ", texts(results));
		search.setText("");
		idle();
		assertEquals(View.GONE, results.getVisibility());
		assertEquals("GPS定位 | 已下载 | 直辖市 | 广东 | 江苏 | ", texts(act.findViewById(R.id.city_list)));

		search.setText("s");
		idle();
		// Position 1 of those three rows is 深圳, and its pinforname result matches the name of its
		// shenzhen.db file.
		results.performItemClick(results.getChildAt(1), 1, 1);
		click("使用该城市数据", "使用该城市数据");
		assertEquals("shenzhen", shadowOf(act).getResultIntent().getStringExtra("pinforname"));
	}

	@Test
	public void downloadedCityCanBeUsedOrDeleted() throws Exception {
		mountStorage();
		installCity("guangzhou");
		installCity("beijing");
		ActivityController<TransitQueryAct> main = launch();
		SelectCityAct act = cities(main);
		String downloaded = rows(act, 1);
		assertTrue(downloaded, downloaded.contains("广州 | 已下载 | ") && downloaded.contains("北京 | 已下载 | "));
		// The test does not fix the order of the two downloaded rows, so the index for 广州 comes
		// from whichever row is first.
		tap(act, 1, downloaded.startsWith("广州") ? 0 : 1);
		click("删除该城市数据包", "删除该城市数据包");
		assertFalse(new File(BaseGlobal.getDownloadFileSavePath(), "guangzhou.db").exists());
		assertEquals("北京 | 已下载 | ", rows(act, 1));

		tap(act, 1, 0);
		click("使用该城市数据", "使用该城市数据");
		// The main screen sets its title, switches the app's current database and keeps the name
		// in preferences only after returnTo() hands it the result.
		returnTo(main, act);
		assertEquals("北京", title(main.get()));
		assertEquals("beijing", ((TransitQueryApp) main.get().getApplication()).getCurrentDb());
		assertEquals("北京", main.get().getSharedPreferences("SelectCityAct", Context.MODE_PRIVATE).getString("name", null));
	}

	@Test
	public void tappingACityWithoutStorageSaysSo() throws Exception {
		// Without mountStorage() the tap on 北京 (group 2, child 0) gives a toast and opens no
		// dialog.
		SelectCityAct act = cities(launch());
		tap(act, 2, 0);
		assertTrue(ShadowToast.showedToast("SD卡不存在或写保护"));
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	/** TransitQueryAct as the launcher starts it; with no usable city it starts SelectCityAct. */
	static ActivityController<TransitQueryAct> launch() {
		return Robolectric.buildActivity(TransitQueryAct.class).setup();
	}

	static SelectCityAct cities(ActivityController<TransitQueryAct> main) {
		// The system pauses an earlier list before this one resumes; here none is paused, and the
		// static flag they leave set would keep this list from refreshing every second.
		SelectCityAct.mIsViewRefreshing = false;
		SelectCityAct act = next(main.get(), SelectCityAct.class);
		idle();
		return act;
	}

	/** Hands SelectCityAct's result back to TransitQueryAct as the system does when it closes. */
	static void returnTo(ActivityController<TransitQueryAct> main, Activity cities) {
		assertTrue(cities.isFinishing());
		// Pause, then the result, then resume keeps the system's order, in which onActivityResult
		// runs just before onResume.
		main.pause();
		shadowOf(main.get()).receiveResult(new Intent(main.get(), SelectCityAct.class), shadowOf(cities).getResultCode(),
				shadowOf(cities).getResultIntent());
		main.resume();
	}

	static String title(Activity act) {
		return ((TitleBarC) act.findViewById(R.id.titlebarc)).mTextViewCenter.getText().toString();
	}

	static void idle() {
		// Runs the tasks already due on the paused main looper without moving its clock, so
		// delayed posts stay queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A child row of the city list, opening its group by tapping the group row first. */
	static View row(SelectCityAct act, int group, int child) {
		ExpandableListView list = act.findViewById(R.id.city_list);
		if (!list.isGroupExpanded(group)) {
			// Flat positions count visible group and child rows together. With group 1 open on two
			// rows, group 2 sits at 4: groups 0 and 1 come first, then the children at 2 and 3.
			int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
			list.performItemClick(shown(list, flat), flat, group);
		}
		return shown(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)));
	}

	/** The texts of all rows of a group, opening it. */
	static String rows(SelectCityAct act, int group) {
		// Child 0 is read before the count, which opens the group and needs it to hold at least
		// one row. Rows 北京 and 上海 give "北京 | 上海 | ".
		String s = texts(row(act, group, 0));
		ExpandableListView list = act.findViewById(R.id.city_list);
		for (int i = 1; i < list.getExpandableListAdapter().getChildrenCount(group); i++) {
			s += texts(row(act, group, i));
		}
		return s;
	}

	static void tap(SelectCityAct act, int group, int child) {
		ExpandableListView list = act.findViewById(R.id.city_list);
		View view = row(act, group, child);
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.performItemClick(view, flat, list.getItemIdAtPosition(flat));
		idle();
	}

	private static View shown(ExpandableListView list, int flat) {
		idle();
		// A ListView holds views only for rows on screen, so an off-screen row is scrolled to and
		// laid out first. With rows 3 to 9 shown, flat position 7 is child 4.
		if (flat < list.getFirstVisiblePosition() || flat > list.getLastVisiblePosition()) {
			list.setSelection(flat);
			idle();
		}
		View view = list.getChildAt(flat - list.getFirstVisiblePosition());
		if (view == null) {
			fail("row " + flat + " not shown");
		}
		return view;
	}

	/** Clicks the button with this text in the latest shown dialog that shows the given text. */
	static void click(String shown, String button) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// ShadowDialog keeps every dialog shown in the test, dismissed ones too, so the newest is
		// tried first and only one still showing counts.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			View root = dialogs.get(i).getWindow().getDecorView();
			if (dialogs.get(i).isShowing() && texts(root).contains(shown)) {
				View view = find(root, button);
				if (view != null) {
					view.performClick();
					idle();
					return;
				}
			}
		}
		fail("no dialog showing " + shown + " with " + button);
	}

	/**
	 * Returns the first visible TextView, in depth-first order, whose whole text equals the given
	 * one; buttons are TextViews, so they match too, and null means none.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
