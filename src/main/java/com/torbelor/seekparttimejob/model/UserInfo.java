/*
 * afinal entity for table sxit_user_info holding the cached profile, with one field per profile
 * item and a plain getter and setter for each. Only the row key, birthday and authenticationStatus
 * are primitives. Everything else, including isFree and myHeight, is a String, so any parsing into
 * numbers or flags happens outside this class.
 */
package com.torbelor.seekparttimejob.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 当前登录用户的资料 (cached profile), one row per openId. Filled from the login / getUserInfoV3 reply
 * by Tools.parseAUserJsonObject; birthday is in milliseconds; authenticationStatus 3 = 已认证.
 */
@Table(name = "sxit_user_info")
public class UserInfo {
	/**
	 * Local row key bound to column id; the user is identified by openId, not by this.
	 */
	@Id(column = "id")
	private int id;
	/**
	 * Server-side user identity, a String unlike the int row key.
	 */
	private String openId;
	/**
	 * Id of the user's résumé, a String like the other ids.
	 */
	private String resumeId;
	private String name;
	private String sex;
	private String phone;
	private String avatarUrl;
	/**
	 * A long, because millisecond times overflow an int: an int tops out at 2,147,483,647 ms,
	 * about 24.8 days after the epoch.
	 */
	private long birthday;
	/**
	 * Text rather than a number, so the value keeps whatever form it was set with.
	 */
	private String myHeight;
	private String email;
	private String career;
	private String schoolId;
	private String schoolName;
	private String schoolYear;
	private String educationBackground;
	private String profession;
	private String skills;
	private String interestWorks;
	private String freeTime;
	private String workArea;
	private String motto;
	private String personalSigns;
	/**
	 * isFree, healthcert and myVideo are Strings too; no values for them are checked or defined
	 * here.
	 */
	private String isFree;
	private String healthcert;
	private String myVideo;
	/**
	 * 0 until set, since int fields start at zero; only 3 has a stated meaning.
	 */
	private int authenticationStatus;
	/**
	 * Certificate description and certificate image are kept as two separate Strings.
	 */
	private String certificatesText;
	private String certificatesImg;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getResumeId() {
		return resumeId;
	}

	public void setResumeId(String resumeId) {
		this.resumeId = resumeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public long getBirthday() {
		return birthday;
	}

	/**
	 * An unset birthday stays 0, the same value as a birth at the epoch start, so the two cannot
	 * be told apart.
	 */
	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public String getMyHeight() {
		return myHeight;
	}

	public void setMyHeight(String myHeight) {
		this.myHeight = myHeight;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCareer() {
		return career;
	}

	public void setCareer(String career) {
		this.career = career;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getSchoolYear() {
		return schoolYear;
	}

	public void setSchoolYear(String schoolYear) {
		this.schoolYear = schoolYear;
	}

	public String getEducationBackground() {
		return educationBackground;
	}

	public void setEducationBackground(String educationBackground) {
		this.educationBackground = educationBackground;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getSkills() {
		return skills;
	}

	public void setSkills(String skills) {
		this.skills = skills;
	}

	public String getInterestWorks() {
		return interestWorks;
	}

	public void setInterestWorks(String interestWorks) {
		this.interestWorks = interestWorks;
	}

	public String getFreeTime() {
		return freeTime;
	}

	public void setFreeTime(String freeTime) {
		this.freeTime = freeTime;
	}

	public String getWorkArea() {
		return workArea;
	}

	public void setWorkArea(String workArea) {
		this.workArea = workArea;
	}

	public String getMotto() {
		return motto;
	}

	public void setMotto(String motto) {
		this.motto = motto;
	}

	public String getPersonalSigns() {
		return personalSigns;
	}

	public void setPersonalSigns(String personalSigns) {
		this.personalSigns = personalSigns;
	}

	public String getIsFree() {
		return isFree;
	}

	public void setIsFree(String isFree) {
		this.isFree = isFree;
	}

	public String getHealthcert() {
		return healthcert;
	}

	public void setHealthcert(String healthcert) {
		this.healthcert = healthcert;
	}

	public String getMyVideo() {
		return myVideo;
	}

	public void setMyVideo(String myVideo) {
		this.myVideo = myVideo;
	}

	public int getAuthenticationStatus() {
		return authenticationStatus;
	}

	public void setAuthenticationStatus(int authenticationStatus) {
		this.authenticationStatus = authenticationStatus;
	}

	public String getCertificatesText() {
		return certificatesText;
	}

	public void setCertificatesText(String certificatesText) {
		this.certificatesText = certificatesText;
	}

	public String getCertificatesImg() {
		return certificatesImg;
	}

	public void setCertificatesImg(String certificatesImg) {
		this.certificatesImg = certificatesImg;
	}

	@Override
	public String toString() {
		// Only openId, name and phone appear in the text; a null field prints as null through
		// string concatenation.
		return "UserInfo [openId=" + openId + ", name=" + name + ", phone=" + phone + "]";
	}
}
