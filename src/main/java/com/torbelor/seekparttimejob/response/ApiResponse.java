/*
 * Parses a JSON response string, turning its stats field into a numeric code and keeping a message
 * with a default, then exposes both as maps for callers. Subclasses reuse the parsed json.
 */
package com.torbelor.seekparttimejob.response;

import android.content.Context;
import android.text.TextUtils;

import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 网络请求响应数据，json到Map
 */
public class ApiResponse {
	
	protected ApiRequest json;
	protected int statusCode;
	protected String message; 
	
	/**
	 * A stats value of "fail" gives 1, while "success" and any other value give 0. An empty
	 * message is replaced: for example, fail with "" yields 请求失败.
	 */
	public ApiResponse(String response) throws JSONException {
		this.json = new ApiRequest(response);
		String stats = json.getString("stats");
		if ("success".equals(stats)) {
			statusCode = 0;
		} else if ("fail".equals(stats)) {
			statusCode = 1;
		} else {
			statusCode = 0;
		}
		message = json.getString("message");
		if (TextUtils.isEmpty(message)) {
			message = statusCode == 0 ? "请求成功" : "请求失败";
		}
	}
	
	public HashMap<String, Object> toMap() throws JSONException {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("stats", statusCode);
		map.put("message", message);
		return map;
	}
	
	/**
	 * 转换带有经验值信息的ApiResponse
	 * @param context
	 * @return
	 * @throws JSONException 
	 */
	public HashMap<String, Object> toMapWithExp(Context context) throws JSONException {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("stats", statusCode);
		map.put("message", message);
		// userExp is added only when exp is present and not null.
		if (!json.isNull("exp")) {
			map.put("userExp", Tools.parseEXPInfoFromJsonObject(json.getJSONObject("exp"), context));
		}
		return map;
	}

}
