/*
 * Turns a feedback-reply response into a map that holds the inherited status code and message, the
 * raw count, and a list of AdviceModel entries. Each list entry copies its content fields and
 * reformats its two timestamps to whole minutes.
 */
package com.torbelor.seekparttimejob.set.parser;

import com.torbelor.seekparttimejob.response.ApiResponse;
import com.torbelor.seekparttimejob.set.model.AdviceModel;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdviceResponseParser extends ApiResponse {

	public AdviceResponseParser(String jsonStr) throws JSONException {
		super(jsonStr);
	}
	
	@Override
	public HashMap<String, Object> toMap() throws JSONException {
		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("stats", statusCode);
		resultMap.put("message", message);
		
		// The count arrives as a string and is stored in the map unchanged. Integer.parseInt
		// throws NumberFormatException on a value that is not numeric, and that exception escapes
		// this method.
		String count = json.getString("count");
		resultMap.put("count", count);

		int adviceCount = Integer.parseInt(count);
		
		// With a count of zero or less the list is never read, so "adviceList" is left out of the
		// map and a caller gets null for it.
		if(adviceCount>0){
			JSONArray adviceArray = json.getJSONArray("list");
			if (adviceArray != null && adviceArray.length() > 0) {
				ArrayList<AdviceModel> adviceList = new ArrayList<AdviceModel>();

				for (int i = 0; i < adviceArray.length(); i++) {
					JSONObject adviceJson = adviceArray.getJSONObject(i);
					
					// The timestamp is parsed with seconds and formatted again without them, so a
					// time such as 14:05:30 is shown as 14:05.
					String myTime = Tools.getTime(Tools.convertTimeStrToMillseconds(adviceJson.getString("ctime"),"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm");
					String myContent = adviceJson.getString("content");
					String beeName = adviceJson.getString("doname");
					String beeTime = Tools.getTime(Tools.convertTimeStrToMillseconds(adviceJson.getString("doctime"),"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm");
					String beeContent = adviceJson.getString("docontent");
					
					AdviceModel adviceModel = new AdviceModel();
					adviceModel.setMyTime(myTime);
					adviceModel.setMyContent(myContent);
					adviceModel.setBeeName(beeName);
					adviceModel.setBeeTime(beeTime);
					adviceModel.setBeeContent(beeContent);
					
					adviceList.add(adviceModel);

				}
				
				// The key is only set when the array has at least one entry. Its length is used as
				// given, even if it differs from count.
				resultMap.put("adviceList", adviceList);
			}
		}
		
		return resultMap;
	}
}
