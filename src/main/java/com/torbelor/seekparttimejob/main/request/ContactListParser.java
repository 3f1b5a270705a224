/*
 * Extracts a contact list into UserInfo objects holding avatar, openid and name. parseContactList
 * builds its map from the json field set up by the ApiResponse constructor.
 */
package com.torbelor.seekparttimejob.main.request;

import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.response.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactListParser extends ApiResponse {

	public ContactListParser(String responseStr) throws JSONException {
		super(responseStr);
	}

	public HashMap<String, Object> parseContactList(String responseStr) throws JSONException {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("stats", statusCode);
		map.put("message", message);

		String countStr = json.getString("count");
		map.put("count", countStr);
		// count is parsed with no blank or digit check, so a non-numeric count raises
		// NumberFormatException.
		int count = Integer.parseInt(countStr);
		if (count > 0) {
			JSONArray jsonArray = json.getJSONArray("list");
			if (jsonArray != null && jsonArray.length() > 0) {

				ArrayList<UserInfo> contacList = new ArrayList<UserInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					String avatarUrlStr = jsonObject.getString("avatar");
					String openIdStr = jsonObject.getString("openid");
					String nameStr = jsonObject.getString("name");

					UserInfo ui = new UserInfo();
					ui.setAvatarUrl(avatarUrlStr);
					ui.setOpenId(openIdStr);
					ui.setName(nameStr);
					contacList.add(ui);
				}
				// contactList is present only when count is above 0 and the list array has
				// entries.
				map.put("contactList", contacList);
			}
		}

		return map;
	}

}
