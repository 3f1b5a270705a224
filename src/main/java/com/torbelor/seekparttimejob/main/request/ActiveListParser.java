/*
 * Turns an activity-list response into a map holding stats, message, count and, when entries
 * exist, a list of Active models. While parsing, each entry id not yet recorded for the current
 * user is saved through FinalDb as an AlreadyReadId of type 1. That database write is a side
 * effect of calling toMap, not a separate step.
 */
package com.torbelor.seekparttimejob.main.request;

import android.content.Context;
import android.text.TextUtils;

import com.torbelor.seekparttimejob.model.Active;
import com.torbelor.seekparttimejob.model.AlreadyReadId;
import com.torbelor.seekparttimejob.response.ApiResponse;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveListParser extends ApiResponse {
	private Context context;

	private FinalDb db;

	public ActiveListParser(String responseStr, Context context, FinalDb db) throws JSONException {
		super(responseStr);
		this.context = context;
		this.db = db;
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("stats", statusCode);
		map.put("message", message);

		// A blank or non-numeric count becomes "0", e.g. "12a" is stored as "0" and the list is
		// never read.
		String countStr = json.getString("count");
		if (TextUtils.isEmpty(countStr) || !TextUtils.isDigitsOnly(countStr)) {
			countStr = "0";
		}
		map.put("count", countStr);
		int count = Integer.parseInt(countStr);
		if (count > 0) {
			JSONArray jsonArray = json.getJSONArray("list");
			if (jsonArray != null && jsonArray.length() > 0) {

				String userOpenId = Tools.getCurrentUserOpenId(context);
				// jobIdList grows as ids are saved, so an id that appears twice in the same array
				// is saved only once.
				ArrayList<String> jobIdList = Tools.getAlreadyReadActives(db, userOpenId);

				ArrayList<Active> ActiveList = new ArrayList<Active>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					String httpUrlStr = jsonObject.getString("url");

					String id = jsonObject.getString("id");
					if (!jobIdList.contains(id)) {
						jobIdList.add(id);
						AlreadyReadId alreadyReadId = new AlreadyReadId();
						alreadyReadId.setObjectId(id);
						alreadyReadId.setOpenId(userOpenId);
						alreadyReadId.setType(1);
						db.save(alreadyReadId);
					}

					String imgurl = jsonObject.getString("imgurl");
					String title = jsonObject.getString("title");
					long todate = Tools.convertTimeStrToMillseconds(jsonObject.getString("todate"),
							"yyyy-MM-dd HH:mm:ss");
					int type = 1;
					// A missing or non-integer type leaves the default of 1.
					try {
						type = jsonObject.getInt("type");
					} catch (Exception e) {
						e.printStackTrace();
					}

					String content = jsonObject.getString("content");

					Active active = new Active();
					active.setHttpUrl(httpUrlStr);
					active.setIdFromNet(id);
					active.setPicUrl(imgurl);
					active.setTitle(title);
					active.setToDate(todate);
					active.setType(type);
					active.setContent(content);
					ActiveList.add(active);
				}
				// The activeList key is absent when count is 0 or the list array is empty.
				map.put("activeList", ActiveList);
			}
		}

		return map;
	}

}
