/*
 * Flattens a company-detail reply into a HashMap, using the statusCode, message and json members
 * inherited from ApiResponse. Every reply puts the status under "stats" and the text under
 * "message". Only a status of 0 adds the nested "wcCompanyDetail" object's fields: fourteen are
 * read as strings and "st" keeps its raw value.
 */
package com.torbelor.seekparttimejob.company.response;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.torbelor.seekparttimejob.response.ApiResponse;

public class CompanyDetailParser extends ApiResponse {

	public CompanyDetailParser(String result) throws JSONException {
		super(result);
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {
		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		
		resultMap.put("stats", statusCode);
		resultMap.put("message", message);
		// getJSONObject and getString throw JSONException when a key is missing, so one absent
		// field aborts the whole toMap call instead of leaving a gap in the map.
		if(statusCode == 0) {
			JSONObject companyJSONObject = json.getJSONObject("wcCompanyDetail");
			
			resultMap.put("entname", companyJSONObject.getString("entname"));
			resultMap.put("applysum", companyJSONObject.getString("applysum"));
			resultMap.put("credit", companyJSONObject.getString("credit"));
			resultMap.put("socussum", companyJSONObject.getString("socussum"));
			resultMap.put("onlinesum", companyJSONObject.getString("onlinesum"));
			resultMap.put("entnote", companyJSONObject.getString("entnote"));
			resultMap.put("linkmanphone", companyJSONObject.getString("linkmanphone"));
			resultMap.put("entaddress", companyJSONObject.getString("entaddress"));
			resultMap.put("stars", companyJSONObject.getString("stars"));
			resultMap.put("locationx", companyJSONObject.getString("locationx"));
			resultMap.put("locationy", companyJSONObject.getString("locationy"));
			resultMap.put("parttimesum", companyJSONObject.getString("parttimesum"));
			resultMap.put("favid", companyJSONObject.getString("favid"));
			resultMap.put("account", companyJSONObject.getString("account"));
			// get keeps the JSON type of "st", so it may arrive as a number or a boolean rather
			// than a String.
			resultMap.put("st", companyJSONObject.get("st"));
		}
		
		return resultMap;
	}

}
