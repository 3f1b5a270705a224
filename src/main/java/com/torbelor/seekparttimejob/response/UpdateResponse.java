/*
 * Parses an update-check response, reading the version and download details from a nested message
 * object.
 */
package com.torbelor.seekparttimejob.response;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动更新，json到Map
 */
public class UpdateResponse extends ApiResponse {

	public UpdateResponse(String response) throws JSONException {
		super(response);
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException  {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("stats", statusCode);
		// On failure (code 1) the map holds only stats; it has no message entry, unlike the base
		// class map.
		if (statusCode == 0) {
			JSONObject jsonObject = json.getJSONObject("message");
			map.put("apkUrl", jsonObject.getString("path"));
			map.put("forceVersion", jsonObject.getInt("forceVersion"));
			map.put("newestVersion", jsonObject.getInt("version"));
			map.put("updateContent", jsonObject.getString("content"));
		}
		return map;
	}	
}
