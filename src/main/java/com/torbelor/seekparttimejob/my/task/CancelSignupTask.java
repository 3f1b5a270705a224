/*
 * Runs the cancel-signup call off the main thread and reports back through a Handler.
 * doInBackground sends a "cancelSignupV3" request built from token, openId and parttimeId, and
 * parses the reply with the base ApiResponse. onPostExecute passes the map, or null, to
 * sendResult, which posts it with the status as Message.what.
 */
package com.torbelor.seekparttimejob.my.task;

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

/**
 * 取消报名请求接口的Task
 */
public class CancelSignupTask extends AsyncTask<Object, Integer, HashMap<String, Object>> {

	private Context context;
	private Handler handler;

	public CancelSignupTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected HashMap<String, Object> doInBackground(Object... params) {
		// The cast works only when execute received a String[] itself; a plain Object[] of strings
		// throws ClassCastException here.
		return requestCancelSignup((String[]) params);
	}
	
	@Override
	protected void onPostExecute(HashMap<String, Object> result) {
		sendResult(result);
	}

	/**
	 * 发送取消报名申请请求
	 */
	protected HashMap<String, Object> requestCancelSignup(String... params) {
		// Stays null when the network is down or any step throws, and sendResult turns null into
		// the not-active message.
		HashMap<String, Object> result = null;

		try {
			if (Tools.isNetworkConnected(context)) {
				com.torbelor.seekparttimejob.net.ApiRequest request = ApiRequest.create("cancelSignupV3");
				// params must hold token, openId and parttimeId in that order. Fewer than three
				// entries throws inside the try and yields null.
				request.put("token", params[0]);
				
				JSONObject message = new JSONObject();
				message.put("openId", params[1]);
				message.put("parttimeId", params[2]);

				request.put("message", message);

				LogUtils.v("YXD10", "取消报名请求Json = " + message.toString());

				String jsonString = NetworkClient.send(context, request.toString());
				LogUtils.v("YXD10", "取消报名返回Json = " + jsonString);

				ApiResponse response = new ApiResponse(jsonString);
				result = response.toMap();
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("YXD4", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
		} finally {
			LogUtils.e("YXD4", "服务器返回状态码 = " + (result != null ? result.get("stats") : "响应为:null"));
		}

		return result;
	}

	/**
	 * 回传返回的数据
	 */
	protected void sendResult(HashMap<String, Object> result) {
		// 1 is the code sent for a null result. Otherwise the server's "stats" is used, and the
		// "message" entry is moved to "resultDec" for the handler.
		int what = 1;
		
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
