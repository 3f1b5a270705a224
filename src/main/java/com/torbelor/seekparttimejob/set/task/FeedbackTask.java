/*
 * Posts a feedback text to the server on a background thread and hands the result to the caller's
 * Handler. sendFeedback builds the request from three params, posts it and converts the reply to a
 * map, returning null when offline or when anything throws. deliverResult then runs on the main
 * thread and turns that map into one Message, with the status code in what and a resultDec text in
 * obj.
 */
package com.torbelor.seekparttimejob.set.task;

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
 * 意见反馈异步任务
 *
 */
public class FeedbackTask extends AsyncTask<String, Void, HashMap<String, Object>> {
	private Context context;
	private Handler handler;

	public FeedbackTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * 
	 * @param params
	 *            依次取 <br>
	 *            token: <br>
	 *            openId: <br>
	 *            content: <br>
	 * @return 服务器返回结果，无网络或请求异常时为 null
	 */
	protected HashMap<String, Object> sendFeedback(String... params) {
		HashMap<String, Object> resultMap = null;

		try {
			// The offline check comes before the request is built, and the finally block still
			// logs a null response on this early return.
			if (!Tools.isNetworkConnected(context)) {
				return null;
			}

			JSONObject requestJson = ApiRequest.create("addFeedback");

			// Only the token is added at the top level; openId and content go inside the nested
			// message object. Fewer than three params raises an index error, which the catch turns
			// into a null result.
			requestJson.put("token", params[0]);
			
			JSONObject messageJson = new JSONObject();
			
			messageJson.put("openId", params[1]);
			messageJson.put("content", params[2]);
			
			requestJson.put("message", messageJson);
			
			// 日志中不输出 token
			LogUtils.v("YXD", "意见反馈请求Json = " + messageJson.toString());
			String resultString = NetworkClient.post(context, requestJson.toString());
			LogUtils.v("YXD", "意见反馈返回Json = " + resultString);
			
			ApiResponse response = new ApiResponse(resultString);
			resultMap = response.toMap();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("YXD", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
		} finally {
			LogUtils.e("YXD", "服务器返回状态码 = " + (resultMap != null ? resultMap.get("stats") : "响应为:null"));
		}
		return resultMap;
	}

	protected void deliverResult(HashMap<String, Object> hashMap) {
		int state;

		HashMap<String, Object> dataMap = new HashMap<String, Object>();

		// Null stands for both no connection and a failed request, and both reach the handler as
		// status 1 with the offline string.
		if (hashMap == null) {
			state = 1;
			dataMap.put("resultDec", context.getString(R.string.toast_net_is_not_active));
		} else {
			// stats must be an Integer in the parsed map, because it is unboxed into msg.what.
			state = (Integer) hashMap.get("stats");
			dataMap.put("resultDec", hashMap.get("message"));
		}

		Message msg = handler.obtainMessage();

		msg.what = state;
		msg.obj = dataMap;
		handler.sendMessage(msg);
	}

	@Override
	protected HashMap<String, Object> doInBackground(String... params) {
		return sendFeedback(params);
	}

	@Override
	protected void onPostExecute(HashMap<String, Object> result) {
		deliverResult(result);
	}

}
