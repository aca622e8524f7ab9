/*
 * Serializable holder of an id, a line name and a count, read and written through plain accessors;
 * unset fields stay zero or null.
 */
package com.lx.transitQuery.object;

import java.io.Serializable;

public class DirectRoute implements Serializable {
	private int mId;
	private String mLine;
	private int mCount;
	public int getId() {
		return mId;
	}
	public void setId(int mId) {
		this.mId = mId;
	}
	public String getLine() {
		return mLine;
	}
	public void setLine(String mLine) {
		this.mLine = mLine;
	}
	public int getCount() {
		return mCount;
	}
	public void setCount(int mCount) {
		this.mCount = mCount;
	}
	
	
}
