/*
 * Serializable holder that pairs an id and an integer kind with four strings for line, route,
 * money and time. Money and time are kept as text, so nothing here parses or checks them, and
 * every setter stores its argument unchanged.
 */
package com.lx.transitQuery.object;

import java.io.Serializable;

public class Line implements Serializable{
	private int mId;
	private int mKind;
	private String mLine;
	private String mRoute;
	private String mMoney;
	private String mTime;
	public int getId() {
		return mId;
	}
	public void setId(int id) {
		this.mId = id;
	}
	public int getKind() {
		return mKind;
	}
	public void setKind(int mKind) {
		this.mKind = mKind;
	}
	public String getTime() {
		return mTime;
	}
	public void setTime(String time) {
		this.mTime = time;
	}
	public String getMoney() {
		return mMoney;
	}
	public void setMoney(String mMoney) {
		this.mMoney = mMoney;
	}
	public String getRoute() {
		return mRoute;
	}
	public void setRoute(String route) {
		this.mRoute = route;
	}
	public String getLine() {
		return mLine;
	}
	public void setLine(String line) {
		this.mLine = line;
	}
	
	
}
