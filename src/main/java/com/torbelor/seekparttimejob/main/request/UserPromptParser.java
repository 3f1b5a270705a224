/*
 * When statusCode is 0, copies eight counters from the userPrompt object into the map under the
 * same keys, seven as ints and cyjmoney as a float.
 */
package com.torbelor.seekparttimejob.main.request;

import com.torbelor.seekparttimejob.response.ApiResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPromptParser extends ApiResponse {

	public UserPromptParser(String responseStr) throws JSONException {
		super(responseStr);
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("stats", statusCode);
		map.put("message", message);
		
		// A non-zero status returns only stats and message.
		if (statusCode == 0) {
			JSONObject dataObject = json.getJSONObject("userPrompt");
			int scjz = dataObject.getInt("scjz");
			int scqy = dataObject.getInt("scqy");
			int tjjz = dataObject.getInt("tjjz");
			// cyjmoney is read as a string and then parsed, so an empty or non-numeric value
			// throws NumberFormatException, which is not caught here.
			float cyjmoney = Float.parseFloat(dataObject.getString("cyjmoney"));
			int ms = dataObject.getInt("ms");
			int gzz = dataObject.getInt("gzz");
			int js = dataObject.getInt("js");
			int pj = dataObject.getInt("pj");
			
			map.put("scjz", scjz);
			map.put("scqy", scqy);
			map.put("tjjz", tjjz);
			map.put("cyjmoney", cyjmoney);
			map.put("ms", ms);
			map.put("gzz", gzz);
			map.put("js", js);
			map.put("pj", pj);
		}
		return map;
	}

}
