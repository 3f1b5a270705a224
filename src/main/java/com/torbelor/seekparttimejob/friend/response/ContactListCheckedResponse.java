/*
 * Turns a contact-list reply into a map of status, message, a cleaned-up count and, when that
 * count is positive, a list of FriendInfo objects. The constructor hands the raw JSON to
 * ApiResponse, and toMap then reads the inherited statusCode, message and json fields.
 */
package com.torbelor.seekparttimejob.friend.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.torbelor.seekparttimejob.friend.model.FriendInfo;
import com.torbelor.seekparttimejob.response.ApiResponse;

// 我的联系人列表
public class ContactListCheckedResponse extends ApiResponse {

	public ContactListCheckedResponse(String jsonStr) throws JSONException {
		super(jsonStr);
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {

		HashMap<String, Object> resultMap = new HashMap<String, Object>();

		// server stats
		resultMap.put("stats", statusCode);
		resultMap.put("message", message);

		// 联系人数量
		String count = json.getString("count");
		// An empty or non-digit count is forced to "0" so the parseInt below does not throw; for
		// example "-3" and "12a" both fail isDigitsOnly, become "0", and skip the list entirely.
		if (TextUtils.isEmpty(count) || !TextUtils.isDigitsOnly(count)) {
			count = "0";
		}
		resultMap.put("count", count);

		// >0说明好友人数不为零
		if (Integer.parseInt(count) > 0) {

			// getJSONArray throws JSONException when "list" is absent, so a positive count with no
			// list fails the whole parse.
			JSONArray list = json.getJSONArray("list");

			if (list != null && list.length() > 0) {

				ArrayList<Object> contactInfoList = new ArrayList<Object>();

				JSONObject obj;

				for (int i = 0; i < list.length(); i++) {

					obj = list.getJSONObject(i);

					// Each entry must carry avatar, account, name, type and openid; getString
					// throws on any missing key, so one incomplete entry aborts the whole map.
					String icon_96_url = obj.getString("avatar");
					String phone = obj.getString("account");
					String name = obj.getString("name");
					String section = obj.getString("type");
					String openId = obj.getString("openid");

					FriendInfo contactInfo = new FriendInfo();
					contactInfo.setName(name);
					contactInfo.setAccount(phone);
					contactInfo.setOpenId(openId);
					contactInfo.setAvatar(icon_96_url);
					contactInfo.setType(section);

					contactInfoList.add(contactInfo);
				}

				// contactList is added only for a non-empty array, so callers must read a missing
				// key as no contacts.
				resultMap.put("contactList", contactInfoList);
			}

		}
		return resultMap;
	}
}
