/*
 * Plain data holder for one activity entry. Each field is set through its setter and read back
 * through its getter, with no checks or derived values.
 */
package com.torbelor.seekparttimejob.model;

/**
 * 活动
 *
 */
public class Active {
    private String content;//活动内容
    /**
     * An int tag, so it reads 0 when never set; the String fields read null until set.
     */
    private int type;//活动标签
    private String idFromNet;//活动id
    private String picUrl;//活动缩略图
    private String title;//活动标题
    private String httpUrl;//活动URL
    /**
     * A long end time that reads 0 until set; nothing here converts or compares it.
     */
    private long toDate;//活动结束时间

    public String getContent() {
        return content;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public String getIdFromNet() {
        return idFromNet;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored value unchanged; no time zone or format is applied.
     */
    public long getToDate() {
        return toDate;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setIdFromNet(String idFromNet) {
        this.idFromNet = idFromNet;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToDate(long toDate) {
        this.toDate = toDate;
    }

    public void setType(int type) {
        this.type = type;
    }


}
