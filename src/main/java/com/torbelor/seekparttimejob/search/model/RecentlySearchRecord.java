/*
 * afinal entity holding one recent search; records of several users share the table and are told
 * apart by userOpenId.
 */
package com.torbelor.seekparttimejob.search.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 最近搜索记录：afinal 存于表 sxit_recently_search_record，按用户 userOpenId 区分，createTime 用于按新旧排序。
 */
@Table(name = "sxit_recently_search_record")
public class RecentlySearchRecord {
    @Id(column = "id")
    private int id;
    private String userOpenId;
    /**
     * The search text; no field is marked unique, so the same text can be stored more than once.
     */
    private String content;
    /**
     * A long timestamp; larger values sort as newer.
     */
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserOpenId() {
        return userOpenId;
    }

    public void setUserOpenId(String userOpenId) {
        this.userOpenId = userOpenId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
