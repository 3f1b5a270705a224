/*
 * When statusCode is 0, converts the wcParttimeCompany object to a PartTimeJob with
 * Tools.parseAJobJsonObjectToObject, then to a string map stored under jobDetailsMap.
 */
package com.torbelor.seekparttimejob.main.request;

import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.response.ApiResponse;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JobDetailParser extends ApiResponse {

	public JobDetailParser(String responseStr) throws JSONException {
		super(responseStr);
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("stats", statusCode);
		map.put("message", message);
		// Other status codes return only stats and message, so callers must allow for a missing
		// jobDetailsMap.
		if (statusCode == 0) {
			JSONObject wcParttimeCompanyJsonObject = json.getJSONObject("wcParttimeCompany");
			PartTimeJob partTimeJob = Tools.parseAJobJsonObjectToObject(wcParttimeCompanyJsonObject);
			HashMap<String, String> jobDetailsMap = Tools.convertToHashMap(partTimeJob);
			map.put("jobDetailsMap", jobDetailsMap);
		}
		return map;
	}
}
