/*
 * Fetches the bond pool amount off the main thread and reports it to a Handler. doInBackground
 * calls doRequest, which sends a getBondPoolV3 request carrying the token and parses the reply
 * with BondPoolResponse. onPostExecute then passes the map to handleResult, which wraps it in a
 * single Message. The caller must pass the token as the first execute argument.
 */
package com.torbelor.seekparttimejob.sinceritymoney.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.sinceritymoney.response.BondPoolResponse;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取诚意金池金额任务
 */
public class BondPoolTask extends AsyncTask<String, Void, HashMap<String, Object>> {

	/**
	 * Used for the network check, for sending the request and for the no-network string.
	 */
	private Context context;
	private Handler handler;

	public BondPoolTask(Context context, Handler handler) {

		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
	}

	@Override
	protected HashMap<String, Object> doInBackground(String... params) {

		return doRequest(params);
	}

	@Override
	protected void onPostExecute(HashMap<String, Object> result) {

		handleResult(result);
	}

	/**
	 * 处理返回结果
	 */
	protected void handleResult(HashMap<String, Object> result) {

		int what;

		// A null result covers both no network and any exception in doRequest; both reach the
		// handler as what 1 with the no-network text.
		if (result == null) {
			result = new HashMap<String, Object>();
			result.put("resultDec", context.getString(R.string.toast_net_is_not_active));
			what = 1;
		} else {
			what = (Integer) result.get("stats");
			// Renaming "message" to "resultDec" gives handlers one key to read. For example, stats
			// 0 with message "ok" posts what 0 with resultDec "ok".
			result.put("resultDec", result.remove("message"));
		}

		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = result;
		handler.sendMessage(msg);
	}

	/**
	 * 请求数据
	 */
	protected HashMap<String, Object> doRequest(String... params) {

		HashMap<String, Object> result = null;
		try {
			if (Tools.isNetworkConnected(context)) {

				// If no argument was passed, this index throws inside the try; the exception is
				// caught and leaves result null.
				String token = params[0];

				ApiRequest request = ApiRequest.create("getBondPoolV3");
				request.put("token", token);

				// The message object is sent empty; the token travels at the top level of the
				// request.
				JSONObject subJson = new JSONObject();

				request.put("message", subJson);

				LogUtils.v("YXD10", "获取诚意基金池请求Json = " + subJson.toString());

				String json = NetworkClient.send(context, request.toString());

				LogUtils.v("YXD10", "获取诚意基金池返回Json = " + json);

				BondPoolResponse response = new BondPoolResponse(json);

				result = response.toMap();
			} else {
				// Returning here still runs the finally block, which logs the null response.
				return null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			String logStr = e.getMessage() == null ? "请求异常" : e.getMessage();
			LogUtils.e("YXD4", logStr, null);
		} finally {
			// The finally block runs on every path, so one status line is logged per request: the
			// status code or a null marker.
			String logStr = "服务器返回状态码 = " + (result == null ? "响应为:null" : result.get("stats"));
			LogUtils.e("YXD4", logStr);
		}

		return result;
	}

}
