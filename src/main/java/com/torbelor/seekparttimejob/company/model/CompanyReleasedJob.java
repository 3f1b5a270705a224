/*
 * Plain data holder for one job posting from a company. Each field has a public getter and setter
 * that read or write it directly, with no checks, conversion or derived values. Instances are
 * filled field by field through the setters, so any field never set keeps the Java default (null
 * or 0), except the two location fields.
 */
package com.torbelor.seekparttimejob.company.model;

public class CompanyReleasedJob {

	/**
	 * Identifier of the posting as received from the network, kept as text.
	 */
	private String idFromNet;	
	private String advertisePosition;//兼职岗位 
	private String advertisetitle;//兼职标题 

	/**
	 * Stored as a long number while the expiry time below is text, so the two times cannot be
	 * compared until one of them is converted.
	 */
	private long createTime;//创建时间
	private String expiretime;	//到期时间
	private String timeCount;
	private String companyid;//公司id
	/**
	 * Starts at 0 and changes only through setHits.
	 */
	private int hits;//点击量
	private long limittime;
	private String interviewt1tot2;//面试时间
	private String sumarisetime;
	private String salary;//薪资
	private String workTime;
	private String positionDescription;//岗位描述
	private String workArea;//工作区域
	private String county;  
	private String companyName; 
	private String linkMan;
	private String telephone; 
	private String logoPicUrl;
	/**
	 * Both coordinates default to the text "-1" rather than null, so a posting whose location was
	 * never set still returns a non-null string.
	 */
	private String locationX = "-1";
	private String locationY = "-1";
	/**
	 * An int that defaults to 0 when never set; nothing here limits it to 0 and 1.
	 */
	private int isMarketing;
	
	public String getIdFromNet() {
		return idFromNet;
	}

	public String getAdvertisePosition() {
		return advertisePosition;
	}

	public String getAdvertisetitle() {
		return advertisetitle;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getExpiretime() {
		return expiretime;
	}

	public String getTimeCount() {
		return timeCount;
	}

	public String getCompanyid() {
		return companyid;
	}

	public int getHits() {
		return hits;
	}

	public long getLimittime() {
		return limittime;
	}

	public String getInterviewt1tot2() {
		return interviewt1tot2;
	}

	public String getSumarisetime() {
		return sumarisetime;
	}

	public String getSalary() {
		return salary;
	}

	public String getWorkTime() {
		return workTime;
	}

	public String getPositionDescription() {
		return positionDescription;
	}

	public String getWorkArea() {
		return workArea;
	}

	public String getCounty() {
		return county;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getLogoPicUrl() {
		return logoPicUrl;
	}

	public String getLocationX() {
		return locationX;
	}

	public String getLocationY() {
		return locationY;
	}

	public int getIsMarketing() {
		return isMarketing;
	}

	public void setIdFromNet(String idFromNet) {
		this.idFromNet = idFromNet;
	}

	public void setAdvertisePosition(String advertisePosition) {
		this.advertisePosition = advertisePosition;
	}

	public void setAdvertisetitle(String advertisetitle) {
		this.advertisetitle = advertisetitle;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Takes any text; no format is checked, unlike the long createTime.
	 */
	public void setExpiretime(String expiretime) {
		this.expiretime = expiretime;
	}

	public void setTimeCount(String timeCount) {
		this.timeCount = timeCount;
	}

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public void setLimittime(long limittime) {
		this.limittime = limittime;
	}

	public void setInterviewt1tot2(String interviewt1tot2) {
		this.interviewt1tot2 = interviewt1tot2;
	}

	public void setSumarisetime(String sumarisetime) {
		this.sumarisetime = sumarisetime;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}

	public void setPositionDescription(String positionDescription) {
		this.positionDescription = positionDescription;
	}

	public void setWorkArea(String workArea) {
		this.workArea = workArea;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setLogoPicUrl(String logoPicUrl) {
		this.logoPicUrl = logoPicUrl;
	}

	/**
	 * Replaces the "-1" default; passing null here makes getLocationX return null.
	 */
	public void setLocationX(String locationX) {
		this.locationX = locationX;
	}

	public void setLocationY(String locationY) {
		this.locationY = locationY;
	}

	public void setIsMarketing(int isMarketing) {
		this.isMarketing = isMarketing;
	}

	
	
}
