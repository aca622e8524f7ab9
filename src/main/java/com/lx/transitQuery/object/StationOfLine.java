/*
 * Serializable record of one stop row read by QueryManager.getAllList(int), whose natural order is
 * by pm.
 */
package com.lx.transitQuery.object;

import java.io.Serializable;

/**
 * A stop of a line: its name, its order (pm) and the kind of run it belongs to.
 */
public class StationOfLine implements Serializable, Comparable<StationOfLine> {
	private String mName;
	private int mPm;
	private int mKind;
	public String getName() {
		return mName;
	}
	public void setName(String name) {
		this.mName = name;
	}
	public int getPm() {
		return mPm;
	}
	public void setPm(int pm) {
		this.mPm = pm;
	}
	public int getKind() {
		return mKind;
	}
	public void setKind(int kind) {
		this.mKind = kind;
	}
	@Override
	public int compareTo(StationOfLine another) {
		// Ascending by pm: pm 3 against pm 7 gives -4, so sorting puts the earlier stop first.
		return mPm - another.mPm;
	}
}
