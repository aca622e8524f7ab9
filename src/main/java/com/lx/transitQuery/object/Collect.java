/*
 * Collect is a serializable value holder with no logic of its own: an id, a type, two counts, and
 * strings for a station, an end station, a city, a name and two routes, each behind a plain getter
 * and setter. Setters store the given value or reference unchanged, with no validation, so null
 * strings and any int are accepted. No serialVersionUID is declared, so adding or removing fields
 * changes the serialized form.
 */
package com.lx.transitQuery.object;

import java.io.Serializable;

public class Collect implements Serializable {
	private int mId;
	private int mCount1;
	private int mCount2;
	private int mType;
	private String mEndStation;
	private String mName;
	private String mRoute1;
	private String mRoute2;
	private String mCity;
	private String mStation;
	public int getCount1() {
		return mCount1;
	}
	public void setCount1(int mCount1) {
		this.mCount1 = mCount1;
	}
	public int getCount2() {
		return mCount2;
	}
	public void setCount2(int mCount2) {
		this.mCount2 = mCount2;
	}
	public String getEndStation() {
		return mEndStation;
	}
	public void setEndStation(String mEndStation) {
		this.mEndStation = mEndStation;
	}

	public int getId() {
		return mId;
	}
	public void setId(int id) {
		this.mId = id;
	}
	public String getName() {
		return mName;
	}
	public void setName(String name) {
		this.mName = name;
	}
	public int getType() {
		return mType;
	}
	public void setType(int type) {
		this.mType = type;
	}
	public String getRoute1() {
		return mRoute1;
	}
	public void setRoute1(String route1) {
		this.mRoute1 = route1;
	}
	public String getRoute2() {
		return mRoute2;
	}
	public void setRoute2(String route2) {
		this.mRoute2 = route2;
	}
	public String getStation() {
		return mStation;
	}
	public void setStation(String station) {
		this.mStation = station;
	}
	public String getCity() {
		return mCity;
	}
	public void setCity(String city) {
		
		this.mCity = city;
	}
	
	
	
}
