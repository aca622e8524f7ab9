/*
 * Runs the transit searches against one city database file: station and line name search, a line's
 * stops, the lines at a station, and direct or one-transfer routes. Every public method opens the
 * file, runs one query, maps each row to a value object and closes the file again, so the class
 * holds only the path. Route searches are self-joins of the stop table that pair stops of the same
 * line and kind where the later stop has the greater pm.
 */
package com.lx.transitQuery.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lx.transitQuery.object.DirectRoute;
import com.lx.transitQuery.object.Line;
import com.lx.transitQuery.object.Station;
import com.lx.transitQuery.object.StationOfLine;
import com.lx.transitQuery.object.TransferRoute;

import java.util.ArrayList;
import java.util.List;

import solrano.base.config.BaseGlobal;

/**
 * Queries of a city database in the download folder (schema in the README). It is opened read-only,
 * so no "-journal" file is left beside it.
 */
public class QueryManager {
	/**
	 * Shared column list for getLines, whose mapping reads columns 0 to 4 in this order.
	 */
	private static final String LINE_COLUMNS = "SELECT id, name, route, money, time FROM line ";
	private String mPath;

	public QueryManager(Context context, String dbFileName) {
		// The download save path is joined directly with the file name to give the database file's
		// path.
		mPath = BaseGlobal.getDownloadFileSavePath() + dbFileName;
	}

	private SQLiteDatabase open() {
		return SQLiteDatabase.openDatabase(mPath, null,
				SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

	/**
	 * Names of the stations that contain the text, one entry per stop.
	 */
	public ArrayList<String> getStationList(String text) {
		ArrayList<String> list = new ArrayList<String>();
		SQLiteDatabase db = open();
		// The text is wrapped in % on both sides; a name served by several lines appears once per
		// stop row.
		Cursor cursor = db.rawQuery("SELECT name FROM stop WHERE name LIKE ? ORDER BY name",
				new String[] { "%" + text + "%" });
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Lines whose name contains the text, the closest match (the shortest name) first.
	 */
	public List<Line> getAllList(String line) {
		// Ordering by length first puts the exact name ahead of longer ones: searching 1 lists 1
		// before 10 and 101.
		return getLines(LINE_COLUMNS + "WHERE name LIKE ? ORDER BY length(name), id", new String[] { "%" + line + "%" });
	}

	public List<Line> getLine(int id) {
		// Gives an empty list when no line has the id.
		return getLines(LINE_COLUMNS + "WHERE id = ?", new String[] { String.valueOf(id) });
	}

	private List<Line> getLines(String sql, String[] args) {
		List<Line> list = new ArrayList<Line>();
		SQLiteDatabase db = open();
		Cursor cursor = db.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			Line line = new Line();
			line.setId(cursor.getInt(0));
			line.setLine(cursor.getString(1));
			line.setRoute(cursor.getString(2));
			line.setMoney(cursor.getString(3));
			line.setTime(cursor.getString(4));
			list.add(line);
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * The stops of a line, every kind.
	 */
	public List<StationOfLine> getAllList(int lineId) {
		List<StationOfLine> list = new ArrayList<StationOfLine>();
		SQLiteDatabase db = open();
		// No ORDER BY, so rows come in no set order; sorting the list uses StationOfLine's pm
		// order.
		Cursor cursor = db.rawQuery("SELECT name, pm, kind FROM stop WHERE line_id = ?",
				new String[] { String.valueOf(lineId) });
		while (cursor.moveToNext()) {
			StationOfLine station = new StationOfLine();
			station.setName(cursor.getString(0));
			station.setPm(cursor.getInt(1));
			station.setKind(cursor.getInt(2));
			list.add(station);
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * The lines through a station: line id and kind, one entry per stop.
	 */
	public List<Station> getStation(String name) {
		List<Station> list = new ArrayList<Station>();
		SQLiteDatabase db = open();
		Cursor cursor = db.rawQuery("SELECT line_id, kind FROM stop WHERE name = ? ORDER BY line_id, kind",
				new String[] { name });
		while (cursor.moveToNext()) {
			Station station = new Station();
			station.setId(cursor.getInt(0));
			station.setKind(cursor.getInt(1));
			list.add(station);
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Lines that pass start and then end in one run; the count is the number of stops between.
	 */
	public List<DirectRoute> queryDirectRoute(String start, String end) {
		List<DirectRoute> list = new ArrayList<DirectRoute>();
		SQLiteDatabase db = open();
		// For each line, MIN keeps the shortest ride when start or end occurs more than once:
		// start at pm 2 and pm 5 with end at pm 9 gives 4, not 7.
		Cursor cursor = db.rawQuery("SELECT l.id, l.name, MIN(b.pm - a.pm) AS count FROM stop a"
				+ " JOIN stop b ON b.line_id = a.line_id AND b.kind = a.kind AND b.pm > a.pm"
				+ " JOIN line l ON l.id = a.line_id WHERE a.name = ? AND b.name = ?"
				+ " GROUP BY l.id ORDER BY count, l.id", new String[] { start, end });
		while (cursor.moveToNext()) {
			DirectRoute route = new DirectRoute();
			route.setId(cursor.getInt(0));
			route.setLine(cursor.getString(1));
			route.setCount(cursor.getInt(2));
			list.add(route);
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Routes with one transfer: a first line from start to a transfer station, then another line
	 * from there to end.
	 */
	public List<TransferRoute> queryTransRoute(String start, String end) {
		List<TransferRoute> list = new ArrayList<TransferRoute>();
		SQLiteDatabase db = open();
		// a1 to a2 is the first ride, a2 and b1 share the transfer name on a different line, and
		// b1 to b2 is the second ride; each MIN is taken within its group of first line, transfer
		// name and second line.
		Cursor cursor = db.rawQuery("SELECT l1.id, l1.name, MIN(a2.pm - a1.pm), a2.name, l2.id, l2.name,"
				+ " MIN(b2.pm - b1.pm) FROM stop a1"
				+ " JOIN stop a2 ON a2.line_id = a1.line_id AND a2.kind = a1.kind AND a2.pm > a1.pm"
				+ " JOIN stop b1 ON b1.name = a2.name AND b1.line_id <> a1.line_id"
				+ " JOIN stop b2 ON b2.line_id = b1.line_id AND b2.kind = b1.kind AND b2.pm > b1.pm"
				+ " JOIN line l1 ON l1.id = a1.line_id JOIN line l2 ON l2.id = b1.line_id"
				+ " WHERE a1.name = ? AND b2.name = ? GROUP BY l1.id, a2.name, l2.id",
				new String[] { start, end });
		// The query has no ORDER BY, so the list order is not set; ranking needs a sort, for
		// example by allCount.
		while (cursor.moveToNext()) {
			TransferRoute route = new TransferRoute();
			route.setFirstId(cursor.getInt(0));
			route.setFirstLine(cursor.getString(1));
			route.setFirstCount(cursor.getInt(2));
			route.setTransferStation(cursor.getString(3));
			route.setSecondId(cursor.getInt(4));
			route.setSecondLine(cursor.getString(5));
			route.setSecondCount(cursor.getInt(6));
			// Total stops ridden: 4 on the first line and 3 on the second give 7.
			route.setAllCount(route.getFirstCount() + route.getSecondCount());
			list.add(route);
		}
		cursor.close();
		db.close();
		return list;
	}
}
