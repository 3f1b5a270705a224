/*
 * Submits the daily "jifenSignV3" sign-in for one openId on a background thread and reports the
 * server status to a Handler. request builds the JSON body, sends it with NetworkClient and parses
 * the reply with ApiResponse. onPostExecute passes the map to deliverResult, which sets msg.what
 * from "stats" and renames "message" to "resultDec". Having no network or hitting an exception
 * both yield null, which is delivered as what 1 with the network-inactive string.
 */
package com.torbelor.seekparttimejob.main.request2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.response.ApiResponse;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class DailySignTask extends
		AsyncTask<String, Integer, HashMap<String, Object>> {
	private Context context;
	private Handler handler;

	public DailySignTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected HashMap<String, Object> doInBackground(String... params) {
		return request(params);
	}

	@Override
	protected void onPostExecute(HashMap<String, Object> result) {
		deliverResult(result);
	}

	/** 请求 */
	protected HashMap<String, Object> request(String... params) {
		// Only params[0] (the token) and params[1] (the openId) are read, and any extra strings
		// are ignored.
		HashMap<String, Object> resultMap = null;
		try {
			if (Tools.isNetworkConnected(context)) {
				JSONObject jsonOut = ApiRequest.create("jifenSignV3");
				jsonOut.put("token", params[0]);
				JSONObject msg = new JSONObject();
				msg.put("openId", params[1]);
				jsonOut.put("message", msg);
				LogUtils.v("WLL", "获取每天积分签到请求Json = " + msg.toString());
				String returnString = NetworkClient.send(context,
						jsonOut.toString());
				LogUtils.v("WLL", "获取每天积分签到返回Json = " + returnString);
				ApiResponse apiResponse = new ApiResponse(returnString);
				resultMap = apiResponse.toMap();
			}
			return resultMap;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("WLL",
					e.getMessage() != null ? e.getMessage() : "请求异常", null);
			return null;
		} finally {
			// The finally block logs the status on all three exits. After an exception, resultMap
			// is still null here, because its assignment is the last step in the try block.
			LogUtils.e(
					"WLL",
					"服务器返回状态码 = "
							+ ((resultMap != null) ? resultMap.get("stats")
									: "响应为:null"));
		}
	}

	/** 传递结果数据 */
	protected void deliverResult(HashMap<String, Object> result) {
		int hashCode = 0;
		if (result == null) {
			hashCode = 1;
			result = new HashMap<String, Object>();
			result.put("resultDec",
					context.getString(R.string.toast_net_is_not_active));
		} else {
			hashCode = (Integer) result.get("stats");
			// The map is reused in place, so "stats" stays in it alongside msg.what, and a missing
			// "message" becomes a null "resultDec".
			result.put("resultDec", result.remove("message"));
		}

		Message msg = handler.obtainMessage();
		msg.what = hashCode;
		msg.obj = result;
		handler.sendMessage(msg);
	}
}
