/*
 * Turns a complaint-reply response into a map with the inherited status code and message, the raw
 * count, and a list of ReportModel entries. The list is only built when count is above zero and
 * the array is not empty. Each entry keeps the raw "type" string, which ReportAdapter later splits
 * into type labels.
 */
package com.torbelor.seekparttimejob.set.parser;

import com.torbelor.seekparttimejob.response.ApiResponse;
import com.torbelor.seekparttimejob.set.model.ReportModel;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportResponseParser extends ApiResponse {

	public ReportResponseParser(String jsonStr) throws JSONException {
		super(jsonStr);
	}
	
	@Override
	public HashMap<String, Object> toMap() throws JSONException {
		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("stats", statusCode);
		resultMap.put("message", message);
		
		String count = json.getString("count");
		resultMap.put("count", count);

		int reportCount = Integer.parseInt(count);
		
		if(reportCount>0){
			// The count string is parsed as an int, so a value that is not numeric throws before
			// the list is read.
			JSONArray adviceArray = json.getJSONArray("list");
			if (adviceArray != null && adviceArray.length() > 0) {
				ArrayList<ReportModel> reportList = new ArrayList<ReportModel>();

				for (int i = 0; i < adviceArray.length(); i++) {
					JSONObject adviceJson = adviceArray.getJSONObject(i);
					
					String myTime = Tools.getTime(Tools.convertTimeStrToMillseconds(adviceJson.getString("ctime"),"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm");
					// The user's text for a report comes from "note", not from "content" as it
					// does for advice.
					String myContent = adviceJson.getString("note");
					String beeName = adviceJson.getString("doname");
					String beeTime = Tools.getTime(Tools.convertTimeStrToMillseconds(adviceJson.getString("doctime"),"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm");
					String beeContent = adviceJson.getString("docontent");
					// Kept as the server sends it. ReportAdapter later looks for the digits 1 to 4
					// in it to pick the labels.
					String type = adviceJson.getString("type");
					
					ReportModel reportModel = new ReportModel();
					
					reportModel.setMyTime(myTime);
					reportModel.setMyContent(myContent);
					reportModel.setBeeName(beeName);
					reportModel.setBeeTime(beeTime);
					reportModel.setBeeContent(beeContent);
					reportModel.setMyReportType(type);
					
					reportList.add(reportModel);
				}
				
				// Missing when there are no reports, so a caller gets null from "reportList" in
				// that case.
				resultMap.put("reportList", reportList);
			}
		}
		
		return resultMap;
	}
}
