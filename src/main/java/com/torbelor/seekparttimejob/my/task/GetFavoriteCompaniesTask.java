/*
 * Loads one page of the user's favourite companies off the main thread. doInBackground sends a
 * "getCompanyFavV3" request with token, openId and the startNum/endNum range, and the reply is
 * parsed by FavoriteCompaniesResponse. sendResult then posts a trimmed copy of the result through
 * the Handler.
 */
package com.torbelor.seekparttimejob.my.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.my.parser.FavoriteCompaniesResponse;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.response.ApiResponse;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取我的收藏企业列表的Task
 */
public class GetFavoriteCompaniesTask extends AsyncTask<Object, Integer, HashMap<String, Object>> {

	private Context context;
	private Handler handler;

	public GetFavoriteCompaniesTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected HashMap<String, Object> doInBackground(Object... params) {
		// This task has the same String[] requirement as the others: execute must receive a
		// String[] with four entries.
		return requestFavoriteCompanies((String[]) params);
	}
	
	@Override
	protected void onPostExecute(HashMap<String, Object> result) {
		sendResult(result);
	}

	/**
	 * 获取我的收藏企业
	 */
	protected HashMap<String, Object> requestFavoriteCompanies(String... params) {
		// Null when offline or on any exception, including fewer than four params.
		HashMap<String, Object> result = null;

		try {
			if (Tools.isNetworkConnected(context)) {
				com.torbelor.seekparttimejob.net.ApiRequest request = ApiRequest.create("getCompanyFavV3");
				request.put("token", params[0]);
				
				JSONObject message = new JSONObject();
				message.put("openId", params[1]);
				// startNum and endNum are sent as the given strings, and this method makes no
				// check on the range.
				message.put("startNum", params[2]);
				message.put("endNum", params[3]);

				request.put("message", message);

				LogUtils.v("Wll", "获取我的收藏企业请求Json = " + message.toString());

				String jsonString = NetworkClient.send(context, request.toString());
				LogUtils.v("Wll", "获取我的收藏企业返回Json = " + jsonString);

				ApiResponse response = new FavoriteCompaniesResponse(jsonString);
				result = response.toMap();
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("Wll", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
		} finally {
			LogUtils.e("Wll", "服务器返回状态码 = " + (result != null ? result.get("stats") : "响应为:null"));
		}

		return result;
	}

	/**
	 * 回传返回的数据
	 */
	protected void sendResult(HashMap<String, Object> result) {
		int what = 1;

		// Unlike the other tasks, a new map is posted instead of the parsed one, so any parsed
		// keys not copied here are dropped.
		HashMap<String, Object> returnResult = new HashMap<String, Object>();
		if (result == null) {
			returnResult.put("resultDec", context.getString(R.string.toast_net_is_not_active));
		} else {
			what = (Integer) result.get("stats");
			returnResult.put("resultDec", result.get("message"));
			
			// The list and count are forwarded only for status 0. Any other status, and the null
			// case with what 1, carries just "resultDec".
			if (what == 0) {
				returnResult.put("myCompanyList", result.get("myCompanyList"));
				returnResult.put("count", result.get("count"));
			}
		}

		Message message = handler.obtainMessage();
		message.what = what;
		message.obj = returnResult;

		handler.sendMessage(message);
	}
}
