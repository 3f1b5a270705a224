/*
 * Data holder for one salary record. It has two float amounts (salary and sumsalary), several time
 * fields held as text, and both a jobId and an idFromNet. All access goes through plain getters
 * and setters with no checks or conversions.
 */
package com.torbelor.seekparttimejob.model;

/**
 * 薪酬管理
 *
 */
public class MySalary {
    private String stime;//结算时间
    private String expiretime;//待结算
    /**
     * Kept as a float, with no rounding or formatting here; it reads 0.0 when never set.
     */
    private float salary;//薪酬
    /**
     * Status is a String here, so it is compared as text, not as an int code.
     */
    private String status;//状态
    private String jobId;//岗位id
    private String companyId;//企业id
    private String advertisePosition;//岗位名称
    private String advertisetitle;//广告title
    /**
     * Name used as it stands; the accessors getIsOhter and setIsOhter use the same spelling.
     */
    private int isOhter;
    /**
     * ctime has no comment; it is stored and returned as given.
     */
    private String ctime;
    private String sumarisetime;//本月结算时间
    /**
     * A separate float from salary; this class never derives one from the other.
     */
    private float sumsalary;//本月结算
    private String logoUrl;//logo
    /**
     * Held apart from jobId; the two are set separately and nothing ties them together.
     */
    private String idFromNet;//工作id

    public String getAdvertisePosition() {
        return advertisePosition;
    }

    public String getAdvertisetitle() {
        return advertisetitle;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCtime() {
        return ctime;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public String getIdFromNet() {
        return idFromNet;
    }

    public int getIsOhter() {
        return isOhter;
    }

    public String getJobId() {
        return jobId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public float getSalary() {
        return salary;
    }

    public String getStatus() {
        return status;
    }

    public String getStime() {
        return stime;
    }

    public String getSumarisetime() {
        return sumarisetime;
    }

    public float getSumsalary() {
        return sumsalary;
    }

    public void setAdvertisePosition(String advertisePosition) {
        this.advertisePosition = advertisePosition;
    }

    public void setAdvertisetitle(String advertisetitle) {
        this.advertisetitle = advertisetitle;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public void setIdFromNet(String idFromNet) {
        this.idFromNet = idFromNet;
    }

    public void setIsOhter(int isOhter) {
        this.isOhter = isOhter;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * Any float, including negative values or zero, is stored as given.
     */
    public void setSalary(float salary) {
        this.salary = salary;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setSumarisetime(String sumarisetime) {
        this.sumarisetime = sumarisetime;
    }

    /**
     * Stored as given; nothing sums the salary values into this field.
     */
    public void setSumsalary(float sumsalary) {
        this.sumsalary = sumsalary;
    }

}
