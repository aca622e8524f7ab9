/*
 * Holds list-valued line names, ids, stop counts, totals and transfer stations, plus one single
 * transfer station, and orders itself by the integer average of its mAllCount entries. compareTo
 * yields an ascending order, so sorting a list of these puts the results with the smaller average
 * total first.
 */
package com.lx.transitQuery.object;

import java.io.Serializable;
import java.util.List;

public class TransferShowResult implements Serializable,Comparable {
	public List<String> getFirstLine() {
		return mFirstLine;
	}
	public void setFirstLine(List<String> mFirstLine) {
		this.mFirstLine = mFirstLine;
	}
	public List<Integer> getFirstId() {
		return mFirstId;
	}
	public void setFirstId(List<Integer> mFirstId) {
		this.mFirstId = mFirstId;
	}
	public List<Integer> getFirstCount() {
		return mFirstCount;
	}
	public void setFirstCount(List<Integer> mFirstCount) {
		this.mFirstCount = mFirstCount;
	}
	public String getTransferStation() {
		return mTransferStation;
	}
	public void setTransferStation(String mTransferStation) {
		this.mTransferStation = mTransferStation;
	}
	public List<String> getSecondLine() {
		return mSecondLine;
	}
	public void setSecondLine(List<String> mSecondLine) {
		this.mSecondLine = mSecondLine;
	}
	public List<Integer> getSecondId() {
		return mSecondId;
	}
	public void setSecondId(List<Integer> mSecondId) {
		this.mSecondId = mSecondId;
	}
	public List<Integer> getSecondCount() {
		return mSecondCount;
	}
	public void setSecondCount(List<Integer> mSecondCount) {
		this.mSecondCount = mSecondCount;
	}
	public List<Integer> getAllCount() {
		return mAllCount;
	}
	public void setAllCount(List<Integer> mAllCount) {
		this.mAllCount = mAllCount;
	}
	public List<String> getTransferStations() {
		return mTransferStations;
	}
	public void setTransferStations(List<String> mTransferStations) {
		this.mTransferStations = mTransferStations;
	}
	private List<String> mFirstLine;//第一段路线名
	private List<Integer> mFirstId;//第一段路线id
	private List<Integer> mFirstCount;//第一段路线站点数
	
	private List<String> mTransferStations;//换乘站点
	
	private String mTransferStation;//换乘转移站点
	private List<String> mSecondLine;//第二段路线名
	private List<Integer> mSecondId;//第二段路线id
	private List<Integer> mSecondCount;//第二段路线站点数
	
	private List<Integer> mAllCount;//最终几站路
	@Override
	public int compareTo(Object another) {
		int av1,av2;
		av1=getAv(mAllCount);
		av2=getAv(((TransferShowResult)another).getAllCount());
		return av1-av2;
	}
	
	/**
	 * Sums the given list, then divides with integer division, which truncates: [3, 4, 6] sums to
	 * 13, and 13 / 3 gives 4. An empty list throws ArithmeticException, and a null list throws
	 * NullPointerException, so every result needs a non-empty mAllCount before sorting.
	 */
	public int getAv(List<Integer> mAllCount) {
		int counts=0;
		
		for(int i=0;i<mAllCount.size();i++){
			counts+=mAllCount.get(i);
		}
		return counts/mAllCount.size();
		
	}
	
	
}
