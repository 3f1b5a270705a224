/*
 * Turns a server response into a map with the stats code and message parsed by ApiResponse, plus
 * the JSON path string, whatever the status code.
 */
package com.torbelor.seekparttimejob.personalcenter.parser;

import android.content.Context;

import com.torbelor.seekparttimejob.response.ApiResponse;

import java.util.HashMap;

import org.json.JSONException;

public class ImagePathParser extends ApiResponse {

	private Context context;

	public ImagePathParser(String data, Context context) throws JSONException {
		super(data);
		this.context = context;
	}

	@Override
	public HashMap<String, Object> toMap() throws JSONException {
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("stats", statusCode);
		map.put("message", message);

		// getString throws JSONException when path is absent, so the whole map fails.
		String path = json.getString("path");
		map.put("path", path);
		return map;
	}
}
