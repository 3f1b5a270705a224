/*
 * Edits the user's bond off the main thread and reports the outcome to a Handler. doRequest sends
 * an editMybondV3 request with the token at the top level and the openId, type and amount in the
 * message object, then maps the reply through the base ApiResponse. onPostExecute then calls
 * handleResult, which converts the map into one Message for the handler.
 */
package com.torbelor.seekparttimejob.sinceritymoney.task;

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
 * 编辑诚意金任务
 */
public class EditBondTask extends AsyncTask<String, Void, HashMap<String, Object>> {

	private Context context;
	private Handler handler;

	public EditBondTask(Context context, Handler handler) {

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

		// A missing network and a thrown exception both leave result null, so the handler receives
		// what 1 with the no-network text in either case.
		if (result == null) {
			result = new HashMap<String, Object>();
			result.put("resultDec", context.getString(R.string.toast_net_is_not_active));
			what = 1;
		} else {
			what = (Integer) result.get("stats");
			// The handler reads the text under "resultDec"; for example, stats 1 with message
			// "fail" posts what 1 and resultDec "fail".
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

				// execute must receive token, openId, type and money in that order; with fewer
				// than four arguments an index throws, which is caught and leaves result null.
				String token = params[0];
				String openId = params[1];
				String type = params[2];
				String money = params[3];

				ApiRequest request = ApiRequest.create("editMybondV3");
				request.put("token", token);

				JSONObject subJson = new JSONObject();
				subJson.put("openId", openId);
				subJson.put("type", type);
				subJson.put("money", money);

				request.put("message", subJson);

				LogUtils.v("YXD10", "编辑诚意金请求Json = " + subJson.toString());

				String json = NetworkClient.send(context, request.toString());

				LogUtils.v("YXD10", "编辑诚意金返回Json = " + json);

				// The base response only supplies what handleResult needs here; no extra fields
				// are read from the reply.
				ApiResponse response = new ApiResponse(json);

				result = response.toMap();
			} else {
				// The finally block still runs after this return and logs the null response.
				return null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			String logStr = e.getMessage() == null ? "请求异常" : e.getMessage();
			LogUtils.e("YXD4", logStr, null);
		} finally {
			// This logs on every path, including after a caught exception, when result is still
			// null.
			String logStr = "服务器返回状态码 = " + (result == null ? "响应为:null" : result.get("stats"));
			LogUtils.e("YXD4", logStr);
		}

		return result;
	}

}
