/*
 * Parses a single-activity response into a map with stats and message and, only when statusCode is
 * 0, one Active built from the activity object.
 */
package com.torbelor.seekparttimejob.main.request;

import android.text.TextUtils;

import com.torbelor.seekparttimejob.model.Active;
import com.torbelor.seekparttimejob.response.ApiResponse;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityParser extends ApiResponse{

	public ActivityParser(String responseStr) throws JSONException {
		super(responseStr);
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("stats", statusCode);
		map.put("message", message);
		
		if (statusCode == 0) {
			JSONObject dataObject = json.getJSONObject("activity");
			String url = dataObject.getString("url");
			String id = dataObject.getString("id");
			String imgurl = dataObject.getString("imgurl");
			String title = dataObject.getString("title");
			// An empty or null title is replaced by a fixed default string, so the model never
			// carries an empty title.
			if (TextUtils.isEmpty(title)) {
				title = "活动";
			}
			// todate must match the pattern yyyy-MM-dd HH:mm:ss and is stored as milliseconds.
			long todate = Tools.convertTimeStrToMillseconds(dataObject.getString("todate"), "yyyy-MM-dd HH:mm:ss");
			int type = 1;
			// type falls back to 1 if the field is missing or is not an integer.
			try {
				type = dataObject.getInt("type");
			} catch (Exception e) {
				e.printStackTrace();
			}
			String content=  dataObject.getString("content");
			
			Active active = new Active();
			active.setHttpUrl(url);
			active.setIdFromNet(id);
			active.setPicUrl(imgurl);
			active.setTitle(title);
			active.setToDate(todate);
			active.setType(type);
			active.setContent(content);
			map.put("active", active);
		}
		return map;
	}
}
