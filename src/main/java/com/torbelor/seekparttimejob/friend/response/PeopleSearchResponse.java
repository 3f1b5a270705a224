/*
 * Parses a people-search reply into a map with status, message, a cleaned-up count and, when the
 * count is positive, a peopleList of UserInfo objects. The map is built by parsePeopleList rather
 * than toMap, working from the json field that the ApiResponse constructor sets up.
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

public class PeopleSearchResponse extends ApiResponse {

	public PeopleSearchResponse(String jsonStr) throws JSONException {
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
		// A count that is empty or holds any non-digit character, such as "" or "5+", is replaced
		// with "0" before parseInt, so no results are listed.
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

					// Every result must have avatar, phone, name, marks and openid; a single
					// missing key throws JSONException and no map is returned.
					String headPicUrl = obj.getString("avatar");
					String phone = obj.getString("phone");
					String userName = obj.getString("name");
					String personalSigns = obj.getString("marks");
					String openId = obj.getString("openid");

					UserInfo userInfo = new UserInfo();
					userInfo.setAvatarUrl(headPicUrl);
					userInfo.setOpenId(openId);
					userInfo.setPhone(phone);
					userInfo.setName(userName);
					userInfo.setPersonalSigns(personalSigns);

					peopleInfoList.add(userInfo);
				}

				// The peopleList key is set only for a positive count with a non-empty array;
				// otherwise the map holds just stats, message and count.
				resultMap.put("peopleList", peopleInfoList);
			}
		}
		return resultMap;
	}
}
