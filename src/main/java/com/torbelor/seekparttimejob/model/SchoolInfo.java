/*
 * afinal entity for table sxit_school_info: one school with its id, its name and two pinyin forms
 * of the name, all Strings apart from the int row key.
 */
package com.torbelor.seekparttimejob.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 学校信息, imported from assets/schoolInfo_UTF-8.txt or read from the school search reply.
 */
@Table(name = "sxit_school_info")
public class SchoolInfo {
	@Id(column = "id")
	private int id;
	/**
	 * School id from the data source, kept as text and separate from the row key id.
	 */
	private String schoolId;
	private String schoolName;
	private String schoolPinYin;
	/**
	 * Initials of the pinyin, held apart from the full spelling in schoolPinYin.
	 */
	private String schoolPinYinInitial;

	public int getId() {
		return id;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public String getSchoolPinYin() {
		return schoolPinYin;
	}
	public String getSchoolPinYinInitial() {
		return schoolPinYinInitial;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public void setSchoolPinYin(String schoolPinYin) {
		this.schoolPinYin = schoolPinYin;
	}
	public void setSchoolPinYinInitial(String schoolPinYinInitial) {
		this.schoolPinYinInitial = schoolPinYinInitial;
	}
}
