/*
 * Reads the cmoney value of the wcMybond object into a float stored under sinceritymoney, only
 * when statusCode is 0; otherwise the map holds just stats and message.
 */
package com.torbelor.seekparttimejob.main.request;

import android.text.TextUtils;

import com.torbelor.seekparttimejob.response.ApiResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BondParser extends ApiResponse {

	public BondParser(String responseStr) throws JSONException {
		super(responseStr);
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("stats", statusCode);
		map.put("message", message);

		if (statusCode == 0) {
			JSONObject dataObject = json.getJSONObject("wcMybond");
			String cmoneyStr = dataObject.getString("cmoney");
			// cmoney stays 0 when the string is empty or not a number, e.g. "abc" yields 0 after
			// the parse error is caught.
			float cmoney = 0;
			if (!TextUtils.isEmpty(cmoneyStr)) {
				try {
					cmoney = Float.parseFloat(cmoneyStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			map.put("sinceritymoney", cmoney);
		}
		return map;
	}
}
