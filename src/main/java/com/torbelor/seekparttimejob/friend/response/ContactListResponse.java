/*
 * Parses the friend-list reply that FriendListTask receives into a map of status, message, count
 * and, when the count is positive, FriendInfo entries under contactList. Here the count string is
 * stored and parsed exactly as it arrives, and each account is read from the account2 key.
 */
package com.torbelor.seekparttimejob.friend.response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.torbelor.seekparttimejob.friend.model.FriendInfo;
import com.torbelor.seekparttimejob.response.ApiResponse;

public class ContactListResponse extends ApiResponse {

	public ContactListResponse(String jsonStr) throws JSONException {
		super(jsonStr);
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {

		HashMap<String, Object> resultMap = new HashMap<String, Object>();

		// server stats
		resultMap.put("stats", statusCode);
		resultMap.put("message", message);

		// Unlike the checked parser, the count is not replaced with "0" here, so the value callers
		// see under "count" is the server's own string.
		String count = json.getString("count");

		resultMap.put("count", count);

		// >0说明好友人数不为零
		if (Integer.parseInt(count) > 0) {

			JSONArray list = json.getJSONArray("list");
			if (list != null && list.length() > 0) {
				ArrayList<Object> contactInfoList = new ArrayList<Object>();

				JSONObject obj;

				for (int i = 0; i < list.length(); i++) {

					obj = list.getJSONObject(i);
					FriendInfo friendInfo = new FriendInfo();

					friendInfo.setAccount(obj.getString("account2"));
					friendInfo.setName(obj.getString("name"));
					// An empty avatar string is replaced by a fixed default icon URL, so each
					// FriendInfo built here has a non-empty avatar; a missing avatar key still
					// throws JSONException.
					if (!obj.getString("avatar").isEmpty()) {
						friendInfo.setAvatar(obj.getString("avatar"));
					} else {
						friendInfo
								.setAvatar("http://files.example/upload/items/share_icon.png");
					}
					friendInfo.setOpenId(obj.getString("openid"));
					friendInfo.setType(obj.getString("type"));
					contactInfoList.add(friendInfo);
				}
				resultMap.put("contactList", contactInfoList);
			}
		}

		return resultMap;
	}
}
