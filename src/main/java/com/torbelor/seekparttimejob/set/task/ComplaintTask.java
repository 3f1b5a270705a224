/*
 * Sends a complaint about a part-time listing to the server off the main thread and reports the
 * outcome to a Handler supplied by the caller. doInBackground passes the eight string params to
 * sendComplaint, which builds the request JSON, posts it and turns the reply into a map, or yields
 * null when offline or when anything throws. onPostExecute then hands that map to deliverResult on
 * the main thread. deliverResult sends one Message whose what is the status code and whose obj is
 * a map with a single resultDec text.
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
 * 举报问题异步任务
 *
 */
public class ComplaintTask extends AsyncTask<String, Void, HashMap<String, Object>> {
	private Context context;
	private Handler handler;

	public ComplaintTask(Context context, Handler handler) {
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
	 *            note: <br>
	 *            name: <br>
	 *            phone: <br>
	 *            parttimeCompanyname: <br>
	 *            parttimeCompanyid: <br>
	 *            type: <br>
	 * @return 服务器返回结果，无网络或请求异常时为 null
	 */
	protected HashMap<String, Object> sendComplaint(String... params) {
		// Stays null unless parsing the response completes, so a failed post or a parse exception
		// leaves the caller with null.
		HashMap<String, Object> resultMap = null;

		try {
			// When offline, this returns before any request is built, and the finally block still
			// runs and logs a null response.
			if (!Tools.isNetworkConnected(context)) {
				return null;
			}

			JSONObject requestJson = ApiRequest.create("complaintParttime");

			// Only the token goes at the top level; every other field is nested under message.
			// params must hold at least eight entries, otherwise the index error is caught below
			// and the method returns null.
			requestJson.put("token", params[0]);
			
			JSONObject messageJson = new JSONObject();
			
			messageJson.put("openId", params[1]);
			messageJson.put("note", params[2]);
			messageJson.put("name", params[3]);
			messageJson.put("phone", params[4]);
			messageJson.put("parttimeCompanyname", params[5]);
			messageJson.put("parttimeCompanyid", params[6]);
			messageJson.put("type", params[7]);
			
			requestJson.put("message", messageJson);
			
			// 日志中不输出 token
			LogUtils.v("YXD", "举报问题请求Json = " + messageJson.toString());
			String resultString = NetworkClient.post(context, requestJson.toString());
			LogUtils.v("YXD", "举报问题返回Json = " + resultString);
			
			ApiResponse response = new ApiResponse(resultString);
			resultMap = response.toMap();
		} catch (Exception e) {
			e.printStackTrace();
			// getMessage can be null for some exceptions, so a fixed fallback text is logged
			// instead.
			LogUtils.e("YXD", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
		} finally {
			// Runs on every exit path, including the offline return, and logs either the stats
			// entry or a null marker.
			LogUtils.e("YXD", "服务器返回状态码 = " + (resultMap != null ? resultMap.get("stats") : "响应为:null"));
		}
		return resultMap;
	}

	protected void deliverResult(HashMap<String, Object> hashMap) {
		int state;

		HashMap<String, Object> dataMap = new HashMap<String, Object>();

		// No connection and a failed request both arrive here as null, so the handler sees both as
		// status 1 with the offline string.
		if (hashMap == null) {
			state = 1;
			dataMap.put("resultDec", context.getString(R.string.toast_net_is_not_active));
		} else {
			// Relies on the parsed map holding stats as an Integer, which is unboxed into
			// msg.what, and message as the description text.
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
		return sendComplaint(params);
	}

	@Override
	protected void onPostExecute(HashMap<String, Object> result) {
		// AsyncTask calls this on the main thread, so the handler gets the message after
		// doInBackground has returned.
		deliverResult(result);
	}

}
