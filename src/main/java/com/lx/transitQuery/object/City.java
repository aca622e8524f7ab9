/*
 * Plain serializable record for one row of the city list, filled from the name, pname and type
 * columns by SelectCityManager.
 */
package com.lx.transitQuery.object;

import java.io.Serializable;

public class City implements Serializable {
	private String mName;
	private String mPName;
	private String mType;
	public String getName() {
		return mName;
	}
	public void setName(String name) {
		this.mName = name;
	}
	public String getPName() {
		return mPName;
	}
	public void setPName(String pName) {
		this.mPName = pName;
	}
	public String getType() {
		return mType;
	}
	public void setType(String type) {
		this.mType = type;
	}
}
