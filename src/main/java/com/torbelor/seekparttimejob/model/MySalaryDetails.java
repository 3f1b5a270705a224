/*
 * Salary breakdown for one order. It holds a list of SalaryItem entries next to a total, a status
 * and a confirmation time, all filled and read through plain accessors.
 */
package com.torbelor.seekparttimejob.model;

import java.util.ArrayList;

/**
 * 薪酬明细
 *
 */
public class MySalaryDetails {
	
	private String sureTime; //确认时间
	private int status; //状态
	/**
	 * The total is set on its own; nothing here adds up the entries in salaryItems.
	 */
	private float sumSalary; //总标准薪酬
	private ArrayList<SalaryItem> salaryItems;   //薪酬明细
	private String idFromNet; //订单id
	
	public String getIdFromNet() {
		return idFromNet;
	}

	/**
	 * Returns the list object itself, not a copy, so changes made by a caller show up in this
	 * object; it is null until set.
	 */
	public ArrayList<SalaryItem> getSalaryItems() {
		return salaryItems;
	}

	public int getStatus() {
		return status;
	}

	public float getSumSalary() {
		return sumSalary;
	}

	public String getSureTime() {
		return sureTime;
	}

	public void setIdFromNet(String idFromNet) {
		this.idFromNet = idFromNet;
	}

	/**
	 * Stores the caller's list by reference, so later changes to that list show up here.
	 */
	public void setSalaryItems(ArrayList<SalaryItem> salaryItems) {
		this.salaryItems = salaryItems;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSumSalary(float sumSalary) {
		this.sumSalary = sumSalary;
	}

	public void setSureTime(String sureTime) {
		this.sureTime = sureTime;
	}
	
}
