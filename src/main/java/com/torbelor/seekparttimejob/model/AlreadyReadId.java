/*
 * afinal entity for table sxit_already_read_id; each instance is one read mark, matched by the
 * user's openId, the object id and the type.
 */
package com.torbelor.seekparttimejob.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 已读记录: one row per job (type 0) or activity (type 1) that a user has opened.
 */
@Table(name = "sxit_already_read_id")
public class AlreadyReadId {
	/**
	 * Row key bound to column id, separate from objectId.
	 */
	@Id(column = "id")
	private int id;
	/**
	 * Id of the opened item; type says whether it is a job or an activity.
	 */
	private String objectId;
	private String openId;
	private int type;

	public int getId() {
		return id;
	}
	public String getObjectId() {
		return objectId;
	}
	public String getOpenId() {
		return openId;
	}
	public int getType() {
		return type;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public void setType(int type) {
		this.type = type;
	}
}
