/*
 * Stores favourites in one SQLite table and reads them back per city. Every method opens the
 * database, does one insert, query or delete, and closes it again, so no connection stays open
 * between calls.
 */
package com.lx.transitQuery.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lx.transitQuery.object.Collect;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourites, kept in the app's own database. Types: 1 station, 2 line, 3 transfer route,
 * 4 direct route. The result screens call it from their query task and from onResume at once,
 * so the methods are synchronized and the table creation tolerates a second helper.
 */
public class CollectManager extends SQLiteOpenHelper {

	public CollectManager(Context context) {
		super(context, "collect.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets onCreate run on a file that already holds the table without failing.
		db.execSQL("CREATE TABLE IF NOT EXISTS collect (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, type INTEGER,"
				+ " route1 TEXT, count1 INTEGER, station TEXT, route2 TEXT, count2 INTEGER,"
				+ " endstation TEXT, city TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns false when the insert fails, which SQLiteDatabase.insert reports as -1; the id of a
	 * stored row is not passed back.
	 */
	public synchronized boolean add(String name, int type, String route1, int count1, String station,
			String route2, int count2, String endStation, String city) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("type", type);
		values.put("route1", route1);
		values.put("count1", count1);
		values.put("station", station);
		values.put("route2", route2);
		values.put("count2", count2);
		values.put("endstation", endStation);
		values.put("city", city);
		// Closing right after the write means the next call reopens the file through the helper.
		SQLiteDatabase db = getWritableDatabase();
		long id = db.insert("collect", null, values);
		db.close();
		return id != -1;
	}

	/**
	 * The city's favourites in the order they were added.
	 */
	public synchronized List<Collect> getAll(String city) {
		List<Collect> list = new ArrayList<Collect>();
		SQLiteDatabase db = getReadableDatabase();
		// AUTOINCREMENT ids only grow, so ordering by id gives insertion order; a city with no
		// favourites gives an empty list.
		Cursor cursor = db.rawQuery("SELECT id, name, type, route1, count1, station, route2, count2,"
				+ " endstation, city FROM collect WHERE city = ? ORDER BY id", new String[] { city });
		while (cursor.moveToNext()) {
			Collect collect = new Collect();
			// Column indexes follow the SELECT list, from 0 for id through 9 for city.
			collect.setId(cursor.getInt(0));
			collect.setName(cursor.getString(1));
			collect.setType(cursor.getInt(2));
			collect.setRoute1(cursor.getString(3));
			collect.setCount1(cursor.getInt(4));
			collect.setStation(cursor.getString(5));
			collect.setRoute2(cursor.getString(6));
			collect.setCount2(cursor.getInt(7));
			collect.setEndStation(cursor.getString(8));
			collect.setCity(cursor.getString(9));
			list.add(collect);
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Deletes the favourite with this row id, whatever its type; false when no row had that id.
	 */
	public synchronized boolean deleteStation(int id) {
		SQLiteDatabase db = getWritableDatabase();
		int rows = db.delete("collect", "id = ?", new String[] { String.valueOf(id) });
		db.close();
		return rows > 0;
	}

	/**
	 * Clears every favourite of the city; false when it had none.
	 */
	public synchronized boolean deleteAll(String city) {
		SQLiteDatabase db = getWritableDatabase();
		int rows = db.delete("collect", "city = ?", new String[] { city });
		db.close();
		return rows > 0;
	}
}
