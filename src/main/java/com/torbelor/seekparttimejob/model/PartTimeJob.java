/*
 * Carries one part-time job posting between parsing and display: posting text, company details,
 * contact, pay, counters, time fields and map coordinates. It is a plain mutable bean; every
 * setter stores its argument unchanged and no field is derived from another. Times come in two
 * shapes, long values (createTime, deadlineTime, startDate, endDate) and free strings (expiretime,
 * interviewStart, interviewEnd, workDate, workTime), and this class never converts between them.
 */
package com.torbelor.seekparttimejob.model;

public class PartTimeJob {
	private String address;
	private String advertisePosition;
	private String advertisetitle;
	/**
	 * Stored as an int, so this field cannot hold a fractional rating.
	 */
	private int avgStars;
	private String companyDescription;
	private String companyId;
	private String companyName;
	private String county;
	/**
	 * The long time fields default to 0 when no setter runs, which a reader cannot tell apart from
	 * a stored 0.
	 */
	private long createTime;
	private long deadlineTime;
	private long endDate;
	private String expiretime;
	/**
	 * hits and recruitNums are plain ints with no range check; negative values are stored as
	 * given.
	 */
	private int hits;
	private String idFromNet;
	private String interviewEnd;
	private String interviewStart;
	/**
	 * An int rather than a boolean, so values other than 0 and 1 pass through unchanged; its
	 * accessors are getIsMarketing and setIsMarketing.
	 */
	private int isMarketing;
	private String linkMan;
	private String logoPicUrl;
	private String picUrl;
	private String positionDescription;
	private int recruitNums;
	private String recruitPhone;
	/**
	 * Salary is free text, not a number, so sorting or filtering by pay cannot use this field
	 * directly.
	 */
	private String salary;
	private long startDate;
	private String sumarisetime;
	private String timeCount;
	private String workArea;
	private String workDate;
	private String workTime;
	/**
	 * locationX and locationY are the only fields with a non-default start value: a posting whose
	 * coordinates are never set reports "-1" instead of null, so a check for null alone will not
	 * detect a missing position.
	 */
	private String locationX = "-1";
	private String locationY = "-1";

	public String getAddress() {
		return address;
	}

	public String getAdvertisePosition() {
		return advertisePosition;
	}

	public String getAdvertisetitle() {
		return advertisetitle;
	}

	public int getAvgStars() {
		return avgStars;
	}

	public String getCompanyDescription() {
		return companyDescription;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCounty() {
		return county;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getDeadlineTime() {
		return deadlineTime;
	}

	public long getEndDate() {
		return endDate;
	}

	public String getExpiretime() {
		return expiretime;
	}

	public int getHits() {
		return hits;
	}

	public String getIdFromNet() {
		return idFromNet;
	}

	public String getInterviewEnd() {
		return interviewEnd;
	}

	public String getInterviewStart() {
		return interviewStart;
	}

	public int getIsMarketing() {
		return isMarketing;
	}

	public String getLinkMan() {
		return linkMan;
	}

	/**
	 * Returns "-1" until setLocationX is called, and afterwards whatever string was passed,
	 * including null.
	 */
	public String getLocationX() {
		return locationX;
	}

	public String getLocationY() {
		return locationY;
	}

	public String getLogoPicUrl() {
		return logoPicUrl;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getPositionDescription() {
		return positionDescription;
	}

	public int getRecruitNums() {
		return recruitNums;
	}

	public String getRecruitPhone() {
		return recruitPhone;
	}

	public String getSalary() {
		return salary;
	}

	public long getStartDate() {
		return startDate;
	}

	public String getSumarisetime() {
		return sumarisetime;
	}

	public String getTimeCount() {
		return timeCount;
	}

	public String getWorkArea() {
		return workArea;
	}

	public String getWorkDate() {
		return workDate;
	}

	public String getWorkTime() {
		return workTime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAdvertisePosition(String advertisePosition) {
		this.advertisePosition = advertisePosition;
	}

	public void setAdvertisetitle(String advertisetitle) {
		this.advertisetitle = advertisetitle;
	}

	public void setAvgStars(int avgStars) {
		this.avgStars = avgStars;
	}

	public void setCompanyDescription(String companyDescription) {
		this.companyDescription = companyDescription;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDeadlineTime(long deadlineTime) {
		this.deadlineTime = deadlineTime;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public void setExpiretime(String expiretime) {
		this.expiretime = expiretime;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public void setIdFromNet(String idFromNet) {
		this.idFromNet = idFromNet;
	}

	public void setInterviewEnd(String interviewEnd) {
		this.interviewEnd = interviewEnd;
	}

	public void setInterviewStart(String interviewStart) {
		this.interviewStart = interviewStart;
	}

	public void setIsMarketing(int isMarketing) {
		this.isMarketing = isMarketing;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	/**
	 * Passing null removes the "-1" default, so after this call a missing location may show up as
	 * either value.
	 */
	public void setLocationX(String locationX) {
		this.locationX = locationX;
	}

	public void setLocationY(String locationY) {
		this.locationY = locationY;
	}

	public void setLogoPicUrl(String logoPicUrl) {
		this.logoPicUrl = logoPicUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPositionDescription(String positionDescription) {
		this.positionDescription = positionDescription;
	}

	public void setRecruitNums(int recruitNums) {
		this.recruitNums = recruitNums;
	}

	public void setRecruitPhone(String recruitPhone) {
		this.recruitPhone = recruitPhone;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public void setSumarisetime(String sumarisetime) {
		this.sumarisetime = sumarisetime;
	}

	public void setTimeCount(String timeCount) {
		this.timeCount = timeCount;
	}

	public void setWorkArea(String workArea) {
		this.workArea = workArea;
	}

	public void setWorkDate(String workDate) {
		this.workDate = workDate;
	}

	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}
}
