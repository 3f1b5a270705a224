/*
 * Turns the reply to the order number request into a map: it always holds "stats" and "message",
 * plus "orderNum" when the status is 0.
 */
package com.torbelor.seekparttimejob.sinceritymoney.response;

import java.util.HashMap;

import org.json.JSONException;

import com.torbelor.seekparttimejob.response.ApiResponse;

/**
 * 获取订单号返回结果封装类
 */
public class OrderNumResponse extends ApiResponse {

	public OrderNumResponse(String jsonString) throws JSONException {

		super(jsonString);
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("stats", statusCode);
		map.put("message", message);

		if (statusCode == 0) {
			// The server field "outtradeno" is stored under the app's own key "orderNum".
			map.put("orderNum", json.getString("outtradeno"));

		}

		return map;
	}
}
