/*
 * Plain serializable record that QueryManager.getStation fills from one stop row, putting line_id
 * into id and kind into kind.
 */
package com.lx.transitQuery.object;

import java.io.Serializable;

/**
 * One line through a station: the line's id and the kind of its run there.
 */
public class Station implements Serializable {
	private int mId;
	private int mKind;
	public int getId() {
		return mId;
	}
	public void setId(int id) {
		this.mId = id;
	}
	public int getKind() {
		return mKind;
	}
	public void setKind(int kind) {
		this.mKind = kind;
	}
}
