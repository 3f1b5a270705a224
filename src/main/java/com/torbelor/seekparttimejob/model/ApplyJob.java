/*
 * Data holder for a job the user has applied to. Fields are filled through setters and read
 * through getters with no validation, so any field not set stays at its Java default.
 */
package com.torbelor.seekparttimejob.model;

/**
 * 已报名职位
 *
 */
public class ApplyJob {
    private String address;//地址
    private String companyName;//企业名称
    private String salary;//薪资
    private String picUrl;//海报
    private String workArea;//工作区域
    private String interviewTime;//面试时间
    /**
     * Status is a bare int code that defaults to 0; no constants for it are defined here.
     */
    private int status;//状态
    /**
     * Kept as text, like salary, so the value is held exactly as received and never parsed into a
     * number.
     */
    private String timeCount;//拼时薪
    private String positionDescription;//职位描述
    /**
     * A long that defaults to 0 when the apply time was never set.
     */
    private long applyTime;//报名时间
    /**
     * The entry's identifier is a String and is not checked for null or uniqueness.
     */
    private String idFromNet;//id
    private String advertisePosition;//职位名称
    private String telephone;//企业电话
    private String companyDescription;//公司简介
    private String logoPicUrl;//公司logo
    /**
     * Name spelled as it stands; getter and setter use the same spelling, so renaming it means
     * changing both accessors and any code that calls them.
     */
    private String sumarisetime;//总结时间

    public String getAddress() {
        return address;
    }

    public String getAdvertisePosition() {
        return advertisePosition;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public String getCompanyDescription() {
        return companyDescription;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getIdFromNet() {
        return idFromNet;
    }

    public String getInterviewTime() {
        return interviewTime;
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

    public String getSalary() {
        return salary;
    }

    public int getStatus() {
        return status;
    }

    public String getSumarisetime() {
        return sumarisetime;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTimeCount() {
        return timeCount;
    }

    public String getWorkArea() {
        return workArea;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdvertisePosition(String advertisePosition) {
        this.advertisePosition = advertisePosition;
    }

    /**
     * Takes any long, including 0 or negative values; no range check is made.
     */
    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setCompanyDescription(String companyDescription) {
        this.companyDescription = companyDescription;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setIdFromNet(String idFromNet) {
        this.idFromNet = idFromNet;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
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

    public void setSalary(String salary) {
        this.salary = salary;
    }

    /**
     * Accepts any int; nothing limits it to known codes.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setSumarisetime(String sumarisetime) {
        this.sumarisetime = sumarisetime;
    }

    /**
     * The number is stored as given; dialing or formatting happens elsewhere.
     */
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTimeCount(String timeCount) {
        this.timeCount = timeCount;
    }

    public void setWorkArea(String workArea) {
        this.workArea = workArea;
    }

}
