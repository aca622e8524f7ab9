/*
 * Robolectric tests of favourites for 广州. Each collect button must store its screen's favourite
 * and remove it on a second tap, and a button lights only for an exact match. CollectAct must list
 * the city's favourites in order and reopen them, a long press deletes one or clears the city, and
 * other cities stay apart. Favourites are read back through CollectManager and flattened into one
 * string each, so the assertions compare exact stored fields.
 */
package com.lx.transitQuery;

import static com.lx.transitQuery.QueryTest.assertLine;
import static com.lx.transitQuery.QueryTest.assertStation;
import static com.lx.transitQuery.QueryTest.clickLink;
import static com.lx.transitQuery.QueryTest.clickRow;
import static com.lx.transitQuery.QueryTest.list;
import static com.lx.transitQuery.QueryTest.loaded;
import static com.lx.transitQuery.QueryTest.open;
import static com.lx.transitQuery.QueryTest.openCity;
import static com.lx.transitQuery.QueryTest.route;
import static com.lx.transitQuery.QueryTest.rows;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lx.transitQuery.object.Collect;
import com.lx.transitQuery.util.CollectManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Issue 6: favourites through the collect buttons and CollectAct, per city. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest extends TestSupport {

	@Test
	public void eachCollectButtonAddsAndRemovesItsFavourite() throws Exception {
		TransitQueryAct main = openCity("广州", "guangzhou").get();
		TransferResultAct routes = route(main, "火车站", "大学城");
		clickRow(loaded(routes), 0);
		ActivityController<TransferRouteInfoAct> transfer = open(routes, TransferRouteInfoAct.class);
		// The transfer detail stores type 3: start, first line and its stop count, change station,
		// second line and its count, end.
		toggles(transfer, "3 火车站 1路 3 体育中心 2路 2 大学城");
		clickLink(list(transfer.get()), "2路");
		// Line and station screens, reached through the transfer detail's links, store only type
		// and name, with the other fields null or 0.
		toggles(open(transfer.get(), LineResultAct.class), "2 2路 null 0 null null 0 null");
		clickLink(list(transfer.get()), "体育中心");
		toggles(open(transfer.get(), StationResultAct.class), "1 体育中心 null 0 null null 0 null");
		// Each toggles call leaves the store empty, which the next call needs because it expects
		// exactly one stored favourite.
		routes = route(main, "中山公园", "天河");
		clickRow(loaded(routes), 1);
		// Row 1 of this search is a direct route, stored as type 4 with no change station.
		toggles(open(routes, TransferRouteInfoAct.class), "4 中山公园 1路 3 null null 0 天河客运站");
	}

	@Test
	public void otherFavouritesSharingAStationDoNotLightTheButton() throws Exception {
		TransitQueryAct main = openCity("广州", "guangzhou").get();
		addFourFavourites();
		// Adds a transfer from 中山公园 by 10路, which shares its start with the station and the route
		// tried below but matches neither.
		new CollectManager(RuntimeEnvironment.getApplication()).add("中山公园", 3, "10路", 1, "体育中心", "2路", 2, "大学城", "广州");
		((EditText) main.findViewById(R.id.station_et)).setText("中山公园");
		main.findViewById(R.id.search_btn3).performClick();
		clickRow(QueryTest.dialogList(), 0);
		StationResultAct station = next(main, StationResultAct.class);
		loaded(station);
		// Off even though favourites of other types name 中山公园; the station lights only for a
		// type-1 favourite with its name.
		assertFalse(lit(station));
		station.findViewById(R.id.collect_btn).performClick();
		assertTrue(lit(station));
		TransferResultAct routes = route(main, "中山公园", "大学城");
		clickRow(loaded(routes), 0);
		TransferRouteInfoAct info = next(routes, TransferRouteInfoAct.class);
		assertEquals(asList("乘坐 1路(约2站) 至 体育中心", "转乘 2路(约2站) 至 大学城"), rows(list(info)));
		// The stored 中山公园 transfer has the same second leg but a different first line and count,
		// so this route stays off.
		assertFalse(lit(info));
		info.findViewById(R.id.collect_btn).performClick();
		assertTrue(lit(info));
		// Four from addFourFavourites, the extra transfer, and the two added here.
		assertEquals(7, favourites("广州").size());
	}

	@Test
	public void collectActListsTheCitysFavouritesAndReopensThem() throws Exception {
		openCity("广州", "guangzhou");
		addFourFavourites();
		CollectAct collect = Robolectric.buildActivity(CollectAct.class).setup().get();
		ListView list = list(collect);
		// Rows follow insertion order, and each label matches its type: 1 站点, 2 路线, 3 换乘, 4 直达.
		assertEquals(asList("站点：   | 体育中心", "路线：   | 2路", "换乘：   | 火车站 至 大学城", "直达：   | 中山公园 至 天河客运站"), rows(list));
		clickRow(list, 0);
		StationResultAct station = next(collect, StationResultAct.class);
		assertStation(station, "体育中心", "1路 | 6:00-22:00 | 2元", "2路 | 6:30-21:30 | 2元");
		assertTrue(lit(station));
		clickRow(list, 1);
		LineResultAct line = next(collect, LineResultAct.class);
		assertLine(line, "2路(总共约4个站)", "1.人民公园", "2.体育中心", "3.员村", "4.大学城");
		assertTrue(lit(line));
		clickRow(list, 2);
		TransferRouteInfoAct info = next(collect, TransferRouteInfoAct.class);
		assertEquals(asList("乘坐 1路(约3站) 至 体育中心", "转乘 2路(约2站) 至 大学城"), rows(list(info)));
		assertEquals("火车站", ((TextView) info.findViewById(R.id.start_tv)).getText().toString());
		assertTrue(lit(info));
		clickRow(list, 3);
		info = next(collect, TransferRouteInfoAct.class);
		assertEquals(asList("乘坐 1路(约3站) 至 天河客运站"), rows(list(info)));
		assertEquals("中山公园", ((TextView) info.findViewById(R.id.start_tv)).getText().toString());
		assertTrue(lit(info));
	}

	@Test
	public void longPressDeletesOneOrClearsTheCitysFavourites() throws Exception {
		// A 北京 favourite stored first must survive the clearing of 广州.
		new CollectManager(RuntimeEnvironment.getApplication()).add("西单", 1, null, 0, null, null, 0, null, "北京");
		openCity("广州", "guangzhou");
		addFourFavourites();
		ListView list = list(Robolectric.buildActivity(CollectAct.class).setup().get());
		longPress(list, 1, "删除本条");
		assertEquals(asList("站点：   | 体育中心", "换乘：   | 火车站 至 大学城", "直达：   | 中山公园 至 天河客运站"), rows(list));
		longPress(list, 0, "清空收藏夹");
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("是否清空收藏夹？", ((TextView) confirm.findViewById(R.id.custom_dialog_msg)).getText().toString());
		// Clearing waits for the confirmation; until OK, the list keeps its three rows.
		assertEquals(3, list.getAdapter().getCount());
		confirm.findViewById(R.id.custom_dialog_ok).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(Collections.emptyList(), favourites("广州"));
		assertEquals(asList("1 西单 null 0 null null 0 null"), favourites("北京"));
	}

	@Test
	public void favouritesOfAnotherCityAreNotShown() throws Exception {
		openCity("广州", "guangzhou");
		addFourFavourites();
		TransitQueryAct main = openCity("北京", "beijing").get();
		// Switching city empties CollectAct while the 广州 favourites stay stored.
		assertEquals(0, list(Robolectric.buildActivity(CollectAct.class).setup().get()).getAdapter().getCount());
		((EditText) main.findViewById(R.id.line_et)).setText("1路");
		main.findViewById(R.id.search_btn2).performClick();
		clickRow(QueryTest.dialogList(), 0);
		LineResultAct line = next(main, LineResultAct.class);
		assertLine(line, "1路(总共约6个站)", "1.北京西站", "2.军事博物馆", "3.天安门西", "4.天安门东", "5.王府井", "6.建国门");
		assertFalse(lit(line));
		line.findViewById(R.id.collect_btn).performClick();
		assertTrue(lit(line));
		assertEquals(asList("路线：   | 1路"), rows(list(Robolectric.buildActivity(CollectAct.class).setup().get())));
		assertEquals(4, favourites("广州").size());
	}

	/** Off; a tap lights it and stores the favourite; reopened it is lit, a tap there removes it; the first screen resumed is off. */
	private static void toggles(ActivityController<? extends Activity> ctl, String stored) throws Exception {
		Activity first = ctl.get();
		loaded(first);
		assertFalse(lit(first));
		first.findViewById(R.id.collect_btn).performClick();
		assertTrue(lit(first));
		assertEquals(asList(stored), favourites("广州"));
		// The first screen is paused and stopped, not destroyed, so that it can be resumed at the
		// end.
		ctl.pause().stop();
		// Built from the first screen's own intent, so it shows the same item.
		ActivityController<? extends Activity> reopened = Robolectric.buildActivity(first.getClass(), first.getIntent()).setup();
		Activity again = reopened.get();
		loaded(again);
		assertTrue(lit(again));
		again.findViewById(R.id.collect_btn).performClick();
		assertFalse(lit(again));
		assertEquals(Collections.emptyList(), favourites("广州"));
		reopened.pause().stop().destroy();
		// The first screen was lit when it stopped; once resumed it must show off, so it has to
		// read the store again on resume.
		ctl.restart().resume();
		assertFalse(lit(first));
	}

	private static void addFourFavourites() {
		CollectManager manager = new CollectManager(RuntimeEnvironment.getApplication());
		manager.add("体育中心", 1, null, 0, null, null, 0, null, "广州");
		manager.add("2路", 2, null, 0, null, null, 0, null, "广州");
		// The arguments are name, type, first line, first count, change station, second line,
		// second count, end station, then city.
		manager.add("火车站", 3, "1路", 3, "体育中心", "2路", 2, "大学城", "广州");
		manager.add("中山公园", 4, "1路", 3, null, null, 0, "天河客运站", "广州");
	}

	private static void longPress(ListView list, int row, String item) {
		// Calls the long-click listener directly with a freshly built row view, then picks the
		// option out of the dialog that opened by its fixed index.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(row, null, list), row, 0);
		ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_expand);
		int i = asList("删除本条", "清空收藏夹").indexOf(item);
		// Checks the label first, so a reordered menu fails here instead of clicking the wrong
		// action.
		assertEquals(item, ((TextView) items.getChildAt(i)).getText().toString());
		items.getChildAt(i).performClick();
	}

	static boolean lit(Activity a) {
		// Reads which drawable resource the button's background came from. Anything other than
		// collect_01 or collect_02 fails, and collect_02 means lit.
		int res = shadowOf(a.findViewById(R.id.collect_btn).getBackground()).getCreatedFromResId();
		assertTrue(res == R.drawable.collect_01 || res == R.drawable.collect_02);
		return res == R.drawable.collect_02;
	}

	private static List<String> favourites(String city) {
		List<String> all = new ArrayList<String>();
		for (Collect c : new CollectManager(RuntimeEnvironment.getApplication()).getAll(city)) {
			// Fields come in the order type, name, first line, first count, change station, second
			// line, second count, end, so a missing value prints as null.
			all.add(c.getType() + " " + c.getName() + " " + c.getRoute1() + " " + c.getCount1() + " " + c.getStation() + " "
					+ c.getRoute2() + " " + c.getCount2() + " " + c.getEndStation());
		}
		return all;
	}
}
