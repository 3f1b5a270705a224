/*
 * Follows the same steps as the collect-list parsing. count is normalised to a digit string and,
 * when it is positive, each list entry goes through Tools.parseAJobJsonObjectToObject; the
 * resulting PartTimeJob list is stored under partTimeJobList.
 */
package com.torbelor.seekparttimejob.main.request;

import android.text.TextUtils;

import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.response.ApiResponse;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartTimeJobListParser extends ApiResponse {

	public PartTimeJobListParser(String responseStr) throws JSONException {
		super(responseStr);
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("stats", statusCode);
		map.put("message", message);

		String countStr = json.getString("count");
		// Blank or non-digit counts, such as "3.0" or "-2", are replaced by "0".
		if (TextUtils.isEmpty(countStr) || !TextUtils.isDigitsOnly(countStr)) {
			countStr = "0";
		}
		map.put("count", countStr);
		int count = Integer.parseInt(countStr);
		if (count > 0) {
			JSONArray jsonArray = json.getJSONArray("list");
			// With count 0 or an empty list, the map holds only stats, message and count.
			if (jsonArray != null && jsonArray.length() > 0) {
				ArrayList<PartTimeJob> myCollectList = new ArrayList<PartTimeJob>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					PartTimeJob jobFromJsonObject = Tools.parseAJobJsonObjectToObject(jsonObject);
					myCollectList.add(jobFromJsonObject);
				}
				map.put("partTimeJobList", myCollectList);
			}
		}
		return map;
	}

}
