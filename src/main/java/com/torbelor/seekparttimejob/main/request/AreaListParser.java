/*
 * Converts the countys array of a response into OptionModel entries of TYPE_AREA, using each name
 * as both the displayed text and the search key.
 */
package com.torbelor.seekparttimejob.main.request;

import android.text.TextUtils;

import com.torbelor.seekparttimejob.main.model.OptionModel;
import com.torbelor.seekparttimejob.response.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class AreaListParser extends ApiResponse {

	public AreaListParser(String responseStr) throws JSONException {
		super(responseStr);
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("stats", statusCode);
		map.put("message", message);
		// The array is read whatever the statusCode, so a response without countys throws
		// JSONException.
		JSONArray jsonArray = json.getJSONArray("countys");
		if (jsonArray != null && jsonArray.length() > 0) {
			ArrayList<OptionModel> areaList = new ArrayList<OptionModel>();
			for (int i = 0; i < jsonArray.length(); i++) {
				String areaStr = jsonArray.getString(i);
				// Empty names are skipped, so areaOmList can be shorter than the array.
				if (!TextUtils.isEmpty(areaStr)) {
					OptionModel om = new OptionModel();
					om.setDisText(areaStr);
					om.setSearchKey(areaStr);
					om.setType(OptionModel.TYPE_AREA);
					areaList.add(om);
				}
			}

			map.put("areaOmList", areaList);
		}

		return map;
	}

}
