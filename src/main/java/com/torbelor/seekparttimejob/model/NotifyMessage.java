/*
 * Holds one notification about a job application as a plain mutable bean: contact and company
 * details, message text, timing, a read flag and a numeric status, with a getter and setter per
 * field and no validation or derived values.
 */
package com.torbelor.seekparttimejob.model;

public class NotifyMessage {
	private String address;
	private String advertiseposition;
	private String company;
	private String content;
	private long createTime;
	/**
	 * Integer id kept alongside the string idFromNet; nothing here links the two, so code that
	 * matches messages must choose which one it compares.
	 */
	private int id;
	private String idFromNet;
	private long interviewTime;
	/**
	 * Display text for the interview time, stored on its own: setting interviewTime does not
	 * refresh it, so callers that change one must set the other as well.
	 */
	private String interviewTimeForUI;
	/**
	 * Defaults to false, so a newly built message counts as unread until setRead(true) is called.
	 */
	private boolean isRead;
	/**
	 * Latitude and longitude are kept as strings and never parsed here, so any numeric use has to
	 * convert them and handle a null or non-numeric value.
	 */
	private String latitude;
	private String linkMan;
	private String logo;
	private String longitude;
	private String name;
	private int status;
	private String telephone;
	private String userOpenId;

	public String getAddress() {
		return address;
	}

	public String getAdvertiseposition() {
		return advertiseposition;
	}

	public String getCompany() {
		return company;
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getId() {
		return id;
	}

	public String getIdFromNet() {
		return idFromNet;
	}

	public long getInterviewTime() {
		return interviewTime;
	}

	public String getInterviewTimeForUI() {
		return interviewTimeForUI;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public String getLogo() {
		return logo;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}

	public int getStatus() {
		return status;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getUserOpenId() {
		return userOpenId;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAdvertiseposition(String advertiseposition) {
		this.advertiseposition = advertiseposition;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIdFromNet(String idFromNet) {
		this.idFromNet = idFromNet;
	}

	public void setInterviewTime(long interviewTime) {
		this.interviewTime = interviewTime;
	}

	public void setInterviewTimeForUI(String interviewTimeForUI) {
		this.interviewTimeForUI = interviewTimeForUI;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setUserOpenId(String userOpenId) {
		this.userOpenId = userOpenId;
	}
}
