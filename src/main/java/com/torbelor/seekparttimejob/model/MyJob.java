/*
 * Data holder for one job the user has signed up for, with job, company, time and location
 * details. Every field is set through a setter and read through a getter with no checks. Fields
 * that are never set keep Java defaults: null for Strings and 0 for the numbers, except the two
 * coordinates, which start as "-1".
 */
package com.torbelor.seekparttimejob.model;

/**
 * 我的报名职位
 *
 */
public class MyJob {
    private String idFromNet;//职位ID
    private String advertisePosition;//职位名称
    private String workArea;//上班地点
    /**
     * The int counts recruitNums, hits and avgStars all read 0 when the source gave no value.
     */
    private int recruitNums;//招聘人数
    private String workDate;//工作日期
    /**
     * createTime, deadlineTime, startDate and endDate are longs, while expiretime, sumarisetime
     * and the interview times are Strings, so the two groups need different handling when compared
     * or shown.
     */
    private long createTime;//发布时间
    private String workTime;//上班时间
    private long deadlineTime;//订单到期时间
    private String logoPicUrl;//公司Logo
    private String linkMan;//联系人
    private String recruitPhone;//招聘热线
    /**
     * The coordinates default to the text "-1" instead of null, so a job with no location set
     * still returns a non-null String; code that checks for a missing location should compare with
     * "-1".
     */
    private String locationX = "-1";
    private String locationY = "-1";//坐标
    private String advertisetitle; //广告标题
    private String companyId; //企业ID
    private String companyName;//企业名称
    /**
     * salary and timeCount carry the same comment; both are kept as text and never parsed here.
     */
    private String salary;//拼时薪
    private int hits;//点击率
    private String interviewStart;//面试开始时间
    private String interviewEnd;//面试结束时间
    private String address;//工作地点
    private long startDate; //广告生效开始时间
    private long endDate; //广告生效结束时间
    private String expiretime; // 广告到期时间
    private String sumarisetime; // 订单结算时间
    /**
     * county has no comment; it is stored and returned as given.
     */
    private String county;
    private String picUrl;//广告海报
    private int status;  //状态
    /**
     * Kept as an int flag, so it reads 0 when unset; no constants define its values.
     */
    private int isMarketing;//是否是营销链接
    private String timeCount; //拼时薪
    private String positionDescription;//职位描述
    private String companyDescription;//企业描述
    private int avgStars; //评分

    public String getAddress() {
        return address;
    }

    public String getAdvertisePosition() {
        return advertisePosition;
    }

    public String getAdvertisetitle() {
        return advertisetitle;
    }

    /**
     * Returns the stored int as is; no range is enforced.
     */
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

    /**
     * Returns the raw int; the caller decides what non-zero means.
     */
    public int getIsMarketing() {
        return isMarketing;
    }

    public String getLinkMan() {
        return linkMan;
    }

    /**
     * Returns "-1" when setLocationX was never called, not null.
     */
    public String getLocationX() {
        return locationX;
    }

    /**
     * Same as getLocationX: "-1" until a value is set.
     */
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

    public int getStatus() {
        return status;
    }

    /**
     * Spelled as in the field; the setter uses the same name.
     */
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
     * Replaces the "-1" default with any String, null included, so after this call a caller can no
     * longer rely on the value being non-null.
     */
    public void setLocationX(String locationX) {
        this.locationX = locationX;
    }

    /**
     * Same as setLocationX: passing null here removes the "-1" fallback.
     */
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

    /**
     * Any int is stored; no check against known status codes is made.
     */
    public void setStatus(int status) {
        this.status = status;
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
