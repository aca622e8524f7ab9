/*
 * Answers city-picker questions from the shipped city database. Each query goes through its own
 * CopyDBManager, so the first call anywhere triggers the copy and every call opens and closes the
 * file; getCities maps name, pname and type into City objects for every query except the province
 * list.
 */
package com.lx.transitQuery.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lx.transitQuery.object.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the city list. A municipality is its own province.
 */
public class SelectCityManager {
	private Context mContext;

	public SelectCityManager(Context context) {
		mContext = context;
	}

	public List<City> getMunicipalities() {
		// Rows whose name equals their province, with an empty argument array because the SQL has
		// no placeholders.
		return getCities("SELECT name, pname, type FROM city WHERE name = province", new String[0]);
	}

	public List<String> getPrivince() {
		List<String> list = new ArrayList<String>();
		CopyDBManager manager = new CopyDBManager(mContext);
		// DISTINCT gives each province once, in no set order.
		Cursor cursor = manager.openDatabase().rawQuery("SELECT DISTINCT province FROM city", null);
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		manager.closeDatabase();
		return list;
	}

	public List<City> getCity(String province) {
		return getCities("SELECT name, pname, type FROM city WHERE province = ?", new String[] { province });
	}

	/**
	 * Cities whose name or pinyin starts with the text.
	 */
	public List<City> getSearchCity(String text) {
		// Prefix match on either column: the text gz becomes gz%, matching any name or pname that
		// begins with gz.
		return getCities("SELECT name, pname, type FROM city WHERE name LIKE ? OR pname LIKE ?",
				new String[] { text + "%", text + "%" });
	}

	/**
	 * The name of the city with this pinyin name, or null.
	 */
	public String getCurrentCity(String pname) {
		List<City> cities = getCities("SELECT name, pname, type FROM city WHERE pname = ?", new String[] { pname });
		// With several matches, the first row returned wins.
		return cities.size() == 0 ? null : cities.get(0).getName();
	}

	private List<City> getCities(String sql, String[] args) {
		List<City> list = new ArrayList<City>();
		CopyDBManager manager = new CopyDBManager(mContext);
		SQLiteDatabase db = manager.openDatabase();
		Cursor cursor = db.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			City city = new City();
			city.setName(cursor.getString(0));
			city.setPName(cursor.getString(1));
			city.setType(cursor.getString(2));
			list.add(city);
		}
		cursor.close();
		manager.closeDatabase();
		return list;
	}
}
