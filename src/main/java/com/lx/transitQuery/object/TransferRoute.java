/*
 * TransferRoute describes a two-leg trip: a first line with its id and count, a transfer station,
 * a second line with its id and count, and an overall count. Values are stored exactly as set.
 * mAllCount is a separate field and is never computed here from the two leg counts, so whoever
 * fills the object sets it on its own. Fields are declared after the accessors, but that order has
 * no effect on behaviour.
 */
package com.lx.transitQuery.object;

import java.io.Serializable;

public class TransferRoute implements Serializable{
	public String getFirstLine() {
		return mFirstLine;
	}
	public void setFirstLine(String firstLine) {
		mFirstLine = firstLine;
	}
	public int getFirstId() {
		return mFirstId;
	}
	public void setFirstId(int firstId) {
		mFirstId = firstId;
	}
	public int getFirstCount() {
		return mFirstCount;
	}
	public void setFirstCount(int firstCount) {
		mFirstCount = firstCount;
	}
	public String getTransferStation() {
		return mTransferStation;
	}
	public void setTransferStation(String transferStation) {
		mTransferStation = transferStation;
	}
	public String getSecondLine() {
		return mSecondLine;
	}
	public void setSecondLine(String secondLine) {
		mSecondLine = secondLine;
	}
	public int getSecondId() {
		return mSecondId;
	}
	public void setSecondId(int secondId) {
		mSecondId = secondId;
	}
	public int getSecondCount() {
		return mSecondCount;
	}
	public void setSecondCount(int secondCount) {
		mSecondCount = secondCount;
	}
	public int getAllCount() {
		return mAllCount;
	}
	public void setAllCount(int allCount) {
		mAllCount = allCount;
	}
	private String mFirstLine;
	private int mFirstId;
	private int mFirstCount;
	
	private String mTransferStation;
	
	private String mSecondLine;
	private int mSecondId;
	private int mSecondCount;
	
	private int mAllCount;
	
}
