/*
 * Turns a reply that lists a company's released jobs into a map holding "stats", "message" and a
 * digits-only "count". When there are jobs it also holds "releasedJobList", built by converting
 * each array element with Tools.parseAJobJsonObjectToObject.
 */
package com.torbelor.seekparttimejob.company.response;

import android.text.TextUtils;

import com.torbelor.seekparttimejob.response.ApiResponse;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class CompanyJobListParser extends ApiResponse {

	public CompanyJobListParser(String result) throws JSONException {
		super(result);
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {
		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		
		resultMap.put("stats", statusCode);
		resultMap.put("message", message);
		String count = json.getString("count");
		// A count that is empty or holds any non-digit, such as "-1" or "2.5", becomes "0", so no
		// list is read for it.
		if (TextUtils.isEmpty(count) || !TextUtils.isDigitsOnly(count)) {
			count = "0";	
		}
		resultMap.put("count", count);
		if(Integer.parseInt(count) > 0) {
			JSONArray jArray = json.getJSONArray("list");
			
			// When the array is empty the key is left out, so callers get null for
			// "releasedJobList".
			if(jArray != null && jArray.length() > 0) {
				ArrayList jobList = new ArrayList();
				for(int i = 0; i < jArray.length(); i++) {
					jobList.add(Tools.parseAJobJsonObjectToObject(jArray.getJSONObject(i)));
				}
				resultMap.put("releasedJobList", jobList);
			}
		}
		
		return resultMap;
	}

}
