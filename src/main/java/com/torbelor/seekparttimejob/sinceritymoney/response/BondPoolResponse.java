/*
 * Turns the reply to the bond pool query into a map: it always holds "stats" and "message", plus
 * "sinceritymoneyPoolValue" taken from "cmoney" when the status is 0.
 */
package com.torbelor.seekparttimejob.sinceritymoney.response;

import java.util.HashMap;

import org.json.JSONException;

import com.torbelor.seekparttimejob.response.ApiResponse;

/**
 * 获取诚意金池金额返回结果封装类
 */
public class BondPoolResponse extends ApiResponse {

	public BondPoolResponse(String jsonString) throws JSONException {

		super(jsonString);
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("stats", statusCode);
		map.put("message", message);

		// Non-zero replies carry no amount, so readers must check "stats" before reading the
		// value.
		if (statusCode == 0) {
			map.put("sinceritymoneyPoolValue", json.getString("cmoney"));

		}

		return map;
	}
}
