/*
 * Robolectric tests of the main screen's route, line and station queries against the installed
 * guangzhou data, following each result into TransferResultAct, TransferRouteInfoAct,
 * LineResultAct and StationResultAct. Each test starts from openCity. Queries run as AsyncTasks,
 * so the helpers use waitFor for a started activity, a dialog list or a filled adapter before
 * asserting. rows turns each list row into its joined view texts, and clickRow and clickLink act
 * on rows and spans directly instead of on drawn views.
 */
package com.lx.transitQuery;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Issue 5: route, line and station queries on the main screen and the result screens they open. */
@RunWith(RobolectricTestRunner.class)
public class QueryTest extends TestSupport {
	/**
	 * Kept so the line test can stop and restart the main screen as if returning to it.
	 */
	private ActivityController<TransitQueryAct> mainCtl;
	private TransitQueryAct main;

	@Before
	public void openGuangzhou() throws Exception {
		// Runs before every test, so each one starts with 广州 chosen and its data loaded.
		mainCtl = openCity("广州", "guangzhou");
		main = mainCtl.get();
	}

	@Test
	public void swapButtonExchangesStartAndEnd() {
		((EditText) main.findViewById(R.id.start_et)).setText("火车站");
		((EditText) main.findViewById(R.id.end_et)).setText("大学城");
		main.findViewById(R.id.change_btn).performClick();
		assertEquals("大学城", text(main, R.id.start_et));
		assertEquals("火车站", text(main, R.id.end_et));
	}

	@Test
	public void directRouteListsLinesWithStopCountsAndLinksToLineAndStation() throws Exception {
		TransferResultAct result = route(main, "中山公园", "天河");
		// loaded waits for the adapter, so rows reads filled data.
		ListView routes = loaded(result);
		assertEquals("2", text(result, R.id.count_tv));
		assertEquals(asList("10路 |  (直达:约1站)", "1路 |  (直达:约3站)"), rows(routes));
		// Row 1 is the 1路 route, whose detail has a single leg.
		clickRow(routes, 1);
		TransferRouteInfoAct info = next(result, TransferRouteInfoAct.class);
		assertEquals(asList("乘坐 1路(约3站) 至 天河客运站"), rows(list(info)));
		// In a leg, the line name's link opens LineResultAct and the station name's link opens
		// StationResultAct.
		clickLink(list(info), "1路");
		assertLine(next(info, LineResultAct.class), "1路(总共约5个站)", "1.火车站", "2.中山公园", "3.北京路", "4.体育中心", "5.天河客运站");
		clickLink(list(info), "天河客运站");
		assertStation(next(info, StationResultAct.class), "天河客运站", "1路 | 6:00-22:00 | 2元", "10路 | 6:00-23:00 | 2元");
	}

	@Test
	public void transferRoutesAreGroupedAndOpenTheirLegs() throws Exception {
		TransferResultAct result = route(main, "火车站", "大学城");
		ListView routes = loaded(result);
		assertEquals("2", text(result, R.id.count_tv));
		// Via 北京路 the two second lines give 5 and 3 stops; the row counts each first line once.
		assertEquals(asList("1路 pic 2路 | (约5站)", "1路 pic 3路，6路 | (约5站)"), rows(routes));
		clickRow(routes, 0);
		TransferRouteInfoAct info = next(result, TransferRouteInfoAct.class);
		assertEquals(asList("乘坐 1路(约3站) 至 体育中心", "转乘 2路(约2站) 至 大学城"), rows(list(info)));
		clickLink(list(info), "2路");
		assertLine(next(info, LineResultAct.class), "2路(总共约4个站)", "1.人民公园", "2.体育中心", "3.员村", "4.大学城");
		clickLink(list(info), "体育中心");
		assertStation(next(info, StationResultAct.class), "体育中心", "1路 | 6:00-22:00 | 2元", "2路 | 6:30-21:30 | 2元");
		// Transfer stations reached by the same lines share one row.
		result = route(main, "火车站", "东圃");
		routes = loaded(result);
		assertEquals(asList("1路 pic 10路 | (约3站)"), rows(routes));
		clickRow(routes, 0);
		// The two transfer stations, joined by ，, share the first leg; its 1 stop and the second
		// leg's 2 make the row's 3.
		assertEquals(asList("乘坐 1路(约1站) 至 中山公园 ， 天河客运站", "转乘 10路(约2站) 至 东圃"), rows(list(next(result, TransferRouteInfoAct.class))));
	}

	@Test
	public void pickingTheSameStationTwiceWarnsAndResets() throws Exception {
		SelectStationAct select = selectStations(main, "公园", "公园");
		ListView start = (ListView) select.findViewById(R.id.start_station);
		ListView end = (ListView) select.findViewById(R.id.end_station);
		// "公园" matches three stations, and both lists show the same matches.
		assertEquals(asList("中山公园", "人民公园", "越秀公园"), rows(start));
		assertEquals(rows(start), rows(end));
		clickRow(start, 0);
		clickRow(end, 0);
		// Picking the same station at both ends shows the warning and starts nothing.
		assertEquals("起始站和终点站相同,请重新选择!!!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(select).getNextStartedActivity());
		// The warning cleared the start choice, so choosing end 人民公园 alone starts nothing;
		// choosing start 越秀公园 then completes the pair.
		clickRow(end, 1);
		assertNull(shadowOf(select).getNextStartedActivity());
		clickRow(start, 2);
		TransferResultAct result = next(select, TransferResultAct.class);
		assertEquals("越秀公园", text(result, R.id.start_tv));
		assertEquals("人民公园", text(result, R.id.end_tv));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void manyStartStationsLeaveTheEndListRoomOnADenseScreen() throws Exception {
		ListView start = (ListView) selectStations(main, "园", "大学城").findViewById(R.id.start_station);
		// "园" matches four start stations.
		assertEquals(4, start.getAdapter().getCount());
		assertEquals(130, start.getLayoutParams().height); // (470 dips / 2 - 170) at 2 pixels a dip
	}

	@Test
	public void lineQueryShowsStationsBothWaysAndStillWorksAfterComingBack() throws Exception {
		ListView lines = lineDialog("1");
		assertEquals(asList("1路 | 6:00-22:00 | 2元", "10路 | 6:00-23:00 | 2元", "11路 | 7:00-19:00 | 1元"), rows(lines));
		clickRow(lines, 0);
		// open keeps the LineResultAct controller so that the screen can be destroyed below.
		ActivityController<LineResultAct> lineCtl = open(main, LineResultAct.class);
		LineResultAct line = lineCtl.get();
		assertLine(line, "1路(总共约5个站)", "1.火车站", "2.中山公园", "3.北京路", "4.体育中心", "5.天河客运站");
		assertEquals("6:00-22:00", text(line, R.id.route_tv));
		assertEquals("2元", text(line, R.id.money_tv));
		// The change button reverses the station order.
		line.findViewById(R.id.change_btn).performClick();
		assertLine(line, "1路(总共约5个站)", "1.天河客运站", "2.体育中心", "3.北京路", "4.中山公园", "5.火车站");
		clickRow(list(line), 1);
		assertStation(next(line, StationResultAct.class), "体育中心", "1路 | 6:00-22:00 | 2元", "2路 | 6:30-21:30 | 2元");

		// Back on the main screen; a one-way line has no return direction.
		mainCtl.pause().stop();
		lineCtl.pause().stop().destroy();
		// After the result screen is destroyed and the main screen is restarted, the line query
		// must still work.
		mainCtl.restart().resume();
		lines = lineDialog("3");
		assertEquals(asList("3路 | 7:00-20:00 | 3元"), rows(lines));
		clickRow(lines, 0);
		line = next(main, LineResultAct.class);
		assertLine(line, "3路(总共约4个站)", "1.北京路", "2.海珠广场", "3.琶洲", "4.大学城");
		// A one-way line leaves the change button not clickable.
		assertFalse(line.findViewById(R.id.change_btn).isClickable());
	}

	@Test
	public void stationQueryListsLinesThroughTheStation() throws Exception {
		((EditText) main.findViewById(R.id.station_et)).setText("公园");
		main.findViewById(R.id.search_btn3).performClick();
		ListView stations = dialogList();
		assertEquals(asList("中山公园", "人民公园", "越秀公园"), rows(stations));
		clickRow(stations, 0);
		StationResultAct station = next(main, StationResultAct.class);
		assertStation(station, "中山公园", "1路 | 6:00-22:00 | 2元", "10路 | 6:00-23:00 | 2元");
		// The count text gives the number of lines through the station.
		assertEquals("(共2条线路)", text(station, R.id.count_tv));
		clickRow(list(station), 1);
		assertLine(next(station, LineResultAct.class), "10路(总共约3个站)", "1.中山公园", "2.天河客运站", "3.东圃");
	}

	@Test
	public void emptyOrUnmatchedFieldsGiveTheirToasts() throws Exception {
		// Each case is a start, an end and the expected toast; 天安门 matches no station.
		String[][] cases = {
				{ "", "大学城", "请输入您要查询的起始站" }, { "火车站", "", "请输入您要查询的终点站" },
				{ "天安门", "大学城", "抱歉！未找到相关起始站点" }, { "火车站", "天安门", "抱歉！未找到相关终点站点" } };
		for (String[] c : cases) {
			((EditText) main.findViewById(R.id.start_et)).setText(c[0]);
			((EditText) main.findViewById(R.id.end_et)).setText(c[1]);
			main.findViewById(R.id.search_btn1).performClick();
			waitForToast(c[2]);
			// settle lets the query task finish before the fields are changed for the next case.
			settle();
		}
		// The last case shows that an unmatched field is cleared: 天安门 is gone from the end, while
		// the matched start keeps 火车站.
		assertEquals("火车站", text(main, R.id.start_et));
		assertEquals("", text(main, R.id.end_et));
		// Each pair is a field and its search button; toasts holds each field's empty and
		// unmatched messages in the same order.
		int[][] fields = { { R.id.line_et, R.id.search_btn2 }, { R.id.station_et, R.id.search_btn3 } };
		String[][] toasts = { { "请输入您要查询的路线", "抱歉！未找到相关路线" }, { "请输入您要查询的站点", "抱歉！未找到相关站点" } };
		for (int i = 0; i < 2; i++) {
			main.findViewById(fields[i][1]).performClick();
			waitForToast(toasts[i][0]);
			settle();
			((EditText) main.findViewById(fields[i][0])).setText("99");
			main.findViewById(fields[i][1]).performClick();
			waitForToast(toasts[i][1]);
			assertEquals("", text(main, fields[i][0]));
		}
		// None of the failed queries started a screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	// ---- shared steps (CollectTest uses them too) ----

	/** Waits until the query tasks started so far have finished (tasks run one after another). */
	static void settle() throws Exception {
		// The one-element array lets the anonymous task set the flag that waitFor reads.
		final boolean[] done = { false };
		// Run after the earlier tasks, its onPostExecute reaches the main thread only once they
		// are done, and waitFor polls for that.
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... params) {
				return null;
			}

			protected void onPostExecute(Void result) {
				done[0] = true;
			}
		}.execute();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return done[0];
			}
		});
	}

	/** Puts the city's database in place, saves it as chosen and starts the main screen, which loads it. */
	static ActivityController<TransitQueryAct> openCity(String name, String pname) throws Exception {
		// Storage must be mounted before installCity copies the database and before the main
		// screen reads it.
		mountStorage();
		installCity(pname);
		saveCity(name, pname);
		ActivityController<TransitQueryAct> ctl = Robolectric.buildActivity(TransitQueryAct.class).setup();
		// Idling runs the work that the main screen posted while loading the city.
		shadowOf(Looper.getMainLooper()).idle();
		return ctl;
	}

	static SelectStationAct selectStations(final TransitQueryAct main, String start, String end) throws Exception {
		((EditText) main.findViewById(R.id.start_et)).setText(start);
		((EditText) main.findViewById(R.id.end_et)).setText(end);
		main.findViewById(R.id.search_btn1).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// peek leaves the intent in place, so next can take it and check its class.
				return shadowOf(main).peekNextStartedActivity() != null;
			}
		});
		return next(main, SelectStationAct.class);
	}

	/** The start→end query, picking the first matching station of each list. */
	static TransferResultAct route(TransitQueryAct main, String start, String end) throws Exception {
		SelectStationAct select = selectStations(main, start, end);
		// Both lists take row 0, so the first match for each name is used.
		clickRow((ListView) select.findViewById(R.id.start_station), 0);
		clickRow((ListView) select.findViewById(R.id.end_station), 0);
		return next(select, TransferResultAct.class);
	}

	/**
	 * It uses the test's main field, which is why it is not static like the other helpers.
	 */
	ListView lineDialog(String text) throws Exception {
		((EditText) main.findViewById(R.id.line_et)).setText(text);
		main.findViewById(R.id.search_btn2).performClick();
		return dialogList();
	}

	/** The list of the query dialog that the main screen shows. */
	static ListView dialogList() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				// The query dialog counts as ready only when it is showing and holds the result
				// list.
				return d != null && d.isShowing() && d.findViewById(R.id.result) != null;
			}
		});
		return (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.result);
	}

	static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
		android.content.Intent intent = shadowOf(from).getNextStartedActivity();
		// A null intent fails before its component is read, and the message shows what was started
		// instead.
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			fail("expected " + type.getSimpleName() + " but got " + intent);
		}
		// Building from the intent passes on the extras the screen needs, and setup takes it to
		// the resumed state.
		return Robolectric.buildActivity(type, intent).setup();
	}

	static void assertLine(LineResultAct line, String title, String... stations) throws Exception {
		// The stations are checked first, through loaded, so the title is read only after the
		// query has filled the screen.
		assertEquals(asList(stations), rows(loaded(line)));
		assertEquals(title, text(line, R.id.line_tv));
	}

	static void assertStation(StationResultAct station, String name, String... lines) throws Exception {
		assertEquals(asList(lines), rows(loaded(station)));
		assertEquals(name, text(station, R.id.station_tv));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The screen's first list view. */
	static ListView list(Activity a) {
		// Searching from the decor view lets list work on any screen.
		return find(a.getWindow().getDecorView());
	}

	/**
	 * Depth-first, with children in order: the first ListView met wins, and null means the screen
	 * has none.
	 */
	private static ListView find(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView found = find(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The screen's list once its query task has filled it. */
	static ListView loaded(final Activity a) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A list counts as filled once an adapter is set; the adapter is null until the
				// query task sets it.
				return list(a).getAdapter() != null;
			}
		});
		return list(a);
	}

	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with no recycled view builds each row fresh, so rows sees every row and not
			// only those laid out.
			String s = texts(list.getAdapter().getView(i, null, list));
			// Drops the last three characters, the " | " after the row's last text, so "1路 |
			// 6:00-22:00 | 2元 | " becomes "1路 | 6:00-22:00 | 2元".
			rows.add(s.substring(0, s.length() - 3));
		}
		return rows;
	}

	static void clickRow(ListView list, int i) {
		// The click goes through the list's item listener with the row, position and id, as a real
		// tap would; idling then runs what the click posted.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the link with the given text in TransferRouteInfoAct's rows. */
	static void clickLink(ListView list, String link) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView tv = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.info_tv);
			// The row text must be Spanned, which holds the clickable spans.
			Spanned text = (Spanned) tv.getText();
			for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
				// Compares the text each span covers with link; the first match is clicked
				// directly, and the search stops there.
				if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(link)) {
					span.onClick(tv);
					return;
				}
			}
		}
		fail("no link " + link);
	}
}
