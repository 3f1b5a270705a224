/*
 * Parses a recommended-jobs response into a map with "stats", "message", a normalized "count" and,
 * when count is positive and the list is non-empty, a "recommendJobList" of jobs built by
 * Tools.parseAJobJsonObjectToObject.
 */
package com.torbelor.seekparttimejob.my.parser;

import android.text.TextUtils;

import com.torbelor.seekparttimejob.response.ApiResponse;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class RecommendJobParser extends ApiResponse {

	public RecommendJobParser(String jsonString) throws JSONException {
		super(jsonString);
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("stats", statusCode);
		map.put("message", message);

		String count = json.getString("count");
		// Empty or non-numeric counts become "0"; with a count of "0" callers find no
		// "recommendJobList" key at all rather than an empty list.
		if (TextUtils.isEmpty(count) || !TextUtils.isDigitsOnly(count)) {
			count = "0";
		}

		map.put("count", count);

		if (Integer.parseInt(count) > 0) {
			JSONArray jobListJsonArray = json.getJSONArray("list");
			if (jobListJsonArray != null && jobListJsonArray.length() > 0) {
				ArrayList<Object> recommendJobList = new ArrayList<Object>();

				for (int i = 0; i < jobListJsonArray.length(); i++) {

					recommendJobList.add(Tools.parseAJobJsonObjectToObject(jobListJsonArray.getJSONObject(i)));
				}

				map.put("recommendJobList", recommendJobList);
			}
		}

		return map;

	}

}
