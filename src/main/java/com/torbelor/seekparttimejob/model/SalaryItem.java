/*
 * Plain bean for one salary line: a remote id, a title and a float value, plus integer status and
 * type codes whose meanings are not defined here.
 */
package com.torbelor.seekparttimejob.model;

public class SalaryItem {
	private String idFromNet;
	private String itemTitle;
	/**
	 * A float, so amounts with many decimal places are stored only approximately.
	 */
	private float itemValue;
	private int status;
	private int type;

	public String getIdFromNet() {
		return idFromNet;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public float getItemValue() {
		return itemValue;
	}

	public int getStatus() {
		return status;
	}

	public int getType() {
		return type;
	}

	public void setIdFromNet(String idFromNet) {
		this.idFromNet = idFromNet;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public void setItemValue(float itemValue) {
		this.itemValue = itemValue;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}
}
