/*
 * Parses a school search response into a map with stats, message and a normalized count string.
 * When schools are returned, it also adds an ArrayList of SchoolInfo under schoolList.
 */
package com.torbelor.seekparttimejob.personalcenter.parser;

import android.text.TextUtils;

import com.torbelor.seekparttimejob.model.SchoolInfo;
import com.torbelor.seekparttimejob.response.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolListParser extends ApiResponse {

	public SchoolListParser(String data) throws JSONException {
		super(data);
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("stats", statusCode);
		map.put("message", message);

		String count = json.getString("count");
		// A blank or non-numeric count becomes "0" (for example "abc" becomes "0"), so parseInt
		// below cannot fail on letters and the list is skipped.
		if (TextUtils.isEmpty(count) || !TextUtils.isDigitsOnly(count)) {
			count = "0";
		}
		map.put("count", count);
		int countNum = Integer.parseInt(count);
		if (countNum > 0) {
			JSONArray schoolArray = json.getJSONArray("list");

			if (schoolArray != null && schoolArray.length() > 0) {
				ArrayList<SchoolInfo> list = new ArrayList<SchoolInfo>();
				JSONObject item;
				// The loop follows the array length, not count: a count of "3" with two entries
				// yields two schools.
				for (int i = 0; i < schoolArray.length(); i++) {
					item = schoolArray.getJSONObject(i);

					String idFromNet = item.getString("id");
					String schoolName = item.getString("name");
					String schoolPinYin = item.getString("pinyin");

					SchoolInfo school = new SchoolInfo();

					school.setSchoolId(idFromNet);
					school.setSchoolName(schoolName);
					school.setSchoolPinYin(schoolPinYin);

					list.add(school);
				}
				map.put("schoolList", list);
			}
		}

		return map;
	}
}
