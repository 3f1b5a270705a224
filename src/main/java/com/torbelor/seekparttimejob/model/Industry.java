package com.torbelor.seekparttimejob.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 行业类别 (job category): a numeric type and its text.
 */
@Table(name = "sxit_industry")
public class Industry {
	@Id(column = "id")
	private int id;
	private int type;
	// not named desc: that is an SQL keyword
	private String industryDesc;

	public int getId() {
		return id;
	}
	public int getType() {
		return type;
	}
	public String getDesc() {
		return industryDesc;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setDesc(String desc) {
		this.industryDesc = desc;
	}
}
