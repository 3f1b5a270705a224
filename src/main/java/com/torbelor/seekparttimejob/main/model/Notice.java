package com.torbelor.seekparttimejob.main.model;

import com.torbelor.seekparttimejob.model.Active;

/**
 * 公告 / 广告 (getAnnouncements). Same fields as Active; the reply's id is kept as idFromNet.
 */
public class Notice extends Active {

	public void setId(String id) {
		setIdFromNet(id);
	}
}
