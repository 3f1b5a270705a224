/*
 * Describes one salary bracket by its lower and upper int bounds, an id and a display label; the
 * setters store values as given.
 */
package com.torbelor.seekparttimejob.model;

public class SalaryRange {
	/**
	 * Nothing checks that highSalary is at least lowSalary.
	 */
	private int highSalary;
	private int id;
	private int lowSalary;
	private String rangeDesc;

	public int getHighSalary() {
		return highSalary;
	}

	public int getId() {
		return id;
	}

	public int getLowSalary() {
		return lowSalary;
	}

	public String getRangeDesc() {
		return rangeDesc;
	}

	public void setHighSalary(int highSalary) {
		this.highSalary = highSalary;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLowSalary(int lowSalary) {
		this.lowSalary = lowSalary;
	}

	public void setRangeDesc(String rangeDesc) {
		this.rangeDesc = rangeDesc;
	}
}
