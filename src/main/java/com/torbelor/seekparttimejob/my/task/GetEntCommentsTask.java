/*
 * Fetches enterprise comments for one part-time job off the main thread. doInBackground builds a
 * "getEntCommentsV3" request, sends it through NetworkClient and parses the reply with
 * EntCommentsResponse. onPostExecute hands the resulting map, or null, to sendResult, which posts
 * it to the Handler with the status as Message.what.
 */
package com.torbelor.seekparttimejob.my.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.my.parser.EntCommentsResponse;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.response.ApiResponse;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取企业评论V.3请求接口的Task
 */
public class GetEntCommentsTask extends AsyncTask<Object, Integer, HashMap<String, Object>> {

	private Context context;
	private Handler handler;

	public GetEntCommentsTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected HashMap<String, Object> doInBackground(Object... params) {
		// execute must be given a String[], because the array is cast here, not copied as in
		// ConfirmSalaryTask.
		return requestEntComments((String[]) params);
	}
	
	@Override
	protected void onPostExecute(HashMap<String, Object> result) {
		sendResult(result);
	}

	/**
	 * 发送获取企业评论V3请求
	 */
	protected HashMap<String, Object> requestEntComments(String... params) {
		// Left null when offline or on any exception, and every path still logs the status in the
		// finally block.
		HashMap<String, Object> result = null;

		try {
			if (Tools.isNetworkConnected(context)) {
				com.torbelor.seekparttimejob.net.ApiRequest request = ApiRequest.create("getEntCommentsV3");
				// The order differs from the cancel task: params[0] is the token, params[1] the
				// parttimeId and params[2] the openId.
				request.put("token", params[0]);
				
				JSONObject message = new JSONObject();
				message.put("parttimeId", params[1]);
				message.put("openId", params[2]);
				request.put("message", message);

				LogUtils.v("YXD10", "获取企业评论V3请求Json = " + message.toString());

				String jsonString = NetworkClient.send(context, request.toString());
				LogUtils.v("YXD10", "获取企业评论V3返回Json = " + jsonString);

				ApiResponse response = new EntCommentsResponse(jsonString);
				result = response.toMap();
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("YXD", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
		} finally {
			LogUtils.e("YXD", "服务器返回状态码 = " + (result != null ? result.get("stats") : "响应为:null"));
		}

		return result;
	}

	/**
	 * 回传返回的数据
	 */
	protected void sendResult(HashMap<String, Object> result) {
		int what = 1;
		
		// A null result becomes a fresh map holding only the not-active text under "resultDec",
		// sent with what 1. Otherwise every parsed key is kept and "message" moves to "resultDec".
		if (result == null) {
			result = new HashMap<String, Object>();
			result.put("resultDec", context.getString(R.string.toast_net_is_not_active));
		} else {
			what = (Integer) result.get("stats");
			result.put("resultDec", result.remove("message"));
		}

		Message message = handler.obtainMessage();
		message.what = what;
		message.obj = result;

		handler.sendMessage(message);
	}
}
