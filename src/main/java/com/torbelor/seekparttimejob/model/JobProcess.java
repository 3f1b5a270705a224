/*
 * One step in a job's progress list. type picks one of the two kinds defined below, content and
 * importantContent hold its text, and date holds the step's date as text.
 */
package com.torbelor.seekparttimejob.model;

/**
 * 职位进程
 *
 */
public class JobProcess {
    /**
     * Compare and set type with these constants rather than with the literals 0 and 1.
     */
    public static final int TYPE_WORK_PROCESS = 0;
    public static final int TYPE_SETTLEMENT_PROCESS = 1;

    /**
     * 类型（0：工作进展，1：结果核对）
     */
    private int type;

    /**
     * 内容
     */
    private String content;

    /**
     * 重要内容
     */
    private String importantContent;
    /**
     * 日期
     */
    private String date;

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getImportantContent() {
        return importantContent;

    }

    /**
     * Returns the raw int; nothing limits it to the two constants, and it reads 0 (work progress)
     * when never set.
     */
    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setImportantContent(String importantContent) {
        this.importantContent = importantContent;
    }

    public void setType(int type) {
        this.type = type;
    }

}
