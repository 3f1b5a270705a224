/*
 * Reads the hit count and three 0/1 flags from the details object, turning each flag into a
 * boolean that is true only for the value 1.
 */
package com.torbelor.seekparttimejob.main.request;

import com.torbelor.seekparttimejob.response.ApiResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JobDetailFlagsParser extends ApiResponse {

	public JobDetailFlagsParser(String responseStr) throws JSONException {
		super(responseStr);

	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {

		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("stats", statusCode);
		map.put("message", message);

		// details is read without checking statusCode, so a response that lacks it throws
		// JSONException.
		JSONObject detailsJsonObject = json.getJSONObject("details");
		int hits = detailsJsonObject.getInt("hits");
		boolean isApply = 1 == detailsJsonObject.getInt("isapply");
		boolean isCollect = 1 == detailsJsonObject.getInt("iscollect");
		boolean isComment = 1 == detailsJsonObject.getInt("iscomment");
		// mApply keeps the raw isapply text next to the boolean, e.g. a value of 2 gives isApply
		// false but mApply "2".
		String mApply = detailsJsonObject.getString("isapply");

		map.put("hits", hits);
		map.put("isApply", isApply);
		map.put("isCollect", isCollect);
		map.put("isComment", isComment);
		map.put("mApply", mApply);
		return map;
	}

}
