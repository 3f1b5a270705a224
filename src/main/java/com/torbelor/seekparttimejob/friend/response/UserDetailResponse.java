/*
 * Parses a single-user detail reply into a map of status, message and a user entry, which is a
 * FriendInfo when the reply has a user object.
 */
package com.torbelor.seekparttimejob.friend.response;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.torbelor.seekparttimejob.friend.model.FriendInfo;
import com.torbelor.seekparttimejob.response.ApiResponse;

public class UserDetailResponse extends ApiResponse {

	public UserDetailResponse(String jsonStr) throws JSONException {
		super(jsonStr);
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {

		HashMap<String, Object> resultMap = new HashMap<String, Object>();

		// server stats
		resultMap.put("stats", statusCode);
		resultMap.put("message", message);

		if (json.has("user")) {

			JSONObject user = json.getJSONObject("user");

			String name = user.getString("name");
			String openId = user.getString("openid");
			// The server's type value goes into typeName, leaving FriendInfo.type null; no account
			// is read from the user object.
			String typeName = user.getString("type");
			String marks = user.getString("marks");
			String avatar = user.getString("avatar");

			FriendInfo friendInfo = new FriendInfo();
			friendInfo.setName(name);
			friendInfo.setOpenId(openId);
			friendInfo.setAvatar(avatar);
			friendInfo.setMarks(marks);
			friendInfo.setTypeName(typeName);

			resultMap.put("user", friendInfo);
		} else {
			// With no user object the entry is an empty string rather than a FriendInfo, so
			// callers must check the value's type before casting it.
			resultMap.put("user", "");
		}

		return resultMap;
	}
}
