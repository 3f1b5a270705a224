/*
 * Parses a people-list reply into a map of status, message, a cleaned-up count and, when the count
 * is positive, UserInfo objects stored under peopleList. It does not override toMap: callers use
 * parsePeopleList, which builds the map from the json field set up by the ApiResponse constructor.
 */
package com.torbelor.seekparttimejob.friend.response;

import android.text.TextUtils;

import com.torbelor.seekparttimejob.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.torbelor.seekparttimejob.response.ApiResponse;

public class PeopleListResponse extends ApiResponse {

	public PeopleListResponse(String jsonStr) throws JSONException {
		super(jsonStr);
	}

	public HashMap<String, Object> parsePeopleList(String data)
			throws JSONException {
		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		// 服务器状态代码
		resultMap.put("stats", statusCode);
		resultMap.put("message", message);

		// 联系人数量
		String count = json.getString("count");
		// An empty or non-digit count such as "" or "n/a" becomes "0", so parseInt cannot fail on
		// it and peopleList is left out of the map.
		if (TextUtils.isEmpty(count) || !TextUtils.isDigitsOnly(count)) {
			count = "0";
		}
		resultMap.put("count", count);

		// >0说明好友人数不为零
		if (Integer.parseInt(count) > 0) {

			JSONArray list = json.getJSONArray("list");

			if (list != null && list.length() > 0) {

				ArrayList<Object> peopleInfoList = new ArrayList<Object>();

				JSONObject obj;

				for (int i = 0; i < list.length(); i++) {

					obj = list.getJSONObject(i);

					// Entries use the phone and marks keys rather than account and type; marks
					// fills the personal signature, and any missing key throws JSONException.
					String headPicUrl = obj.getString("avatar");
					String phone = obj.getString("phone");
					String userName = obj.getString("name");
					String personalSigns = obj.getString("marks");
					String openId = obj.getString("openid");

					UserInfo userInfo = new UserInfo();
					userInfo.setAvatarUrl(headPicUrl);
					userInfo.setPhone(phone);
					userInfo.setOpenId(openId);
					userInfo.setName(userName);
					userInfo.setPersonalSigns(personalSigns);

					peopleInfoList.add(userInfo);
				}

				// peopleList appears only when the count is positive and the array has entries, so
				// callers must handle its absence.
				resultMap.put("peopleList", peopleInfoList);
			}
		}
		return resultMap;
	}
}
