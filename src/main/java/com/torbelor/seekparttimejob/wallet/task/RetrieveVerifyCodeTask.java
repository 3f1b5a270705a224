/*
 * Sends a verify code for wallet password recovery to the server off the UI thread and reports the
 * outcome to a Handler. doInBackground turns the execute arguments into a String array for
 * retrieveVerifyCode. retrieveVerifyCode wraps the token and a JSON message of openId, phone and
 * verifyCode into one ApiRequest, posts it and converts the reply to a map. onPostExecute passes
 * that map, or null, to showResult, which sends one Message whose what is the status and whose obj
 * is the map.
 */
package com.torbelor.seekparttimejob.wallet.task;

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

public class RetrieveVerifyCodeTask extends AsyncTask {

	private Context context;
	private Handler handler;

	public RetrieveVerifyCodeTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// execute must be given the Strings token, openId, phone and verifyCode; fewer than four
		// elements throws inside the try and yields a null result.
		return retrieveVerifyCode(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	protected HashMap<String, Object> retrieveVerifyCode(String... params) {

		// Stays null when there is no network or when any step throws; showResult turns null into
		// status 1.
		HashMap<String, Object> returnMap = null;

		try {
			if (Tools.isNetworkConnected(context)) {

				ApiRequest request = ApiRequest.create("retrieveMywalletPassverifyCodeV3");
				request.put("token", params[0]);

				JSONObject msg = new JSONObject();
				msg.put("openId", params[1]);
				msg.put("phone", params[2]);
				msg.put("verifyCode", params[3]);
				request.put("message", msg);
				String result = NetworkClient.post(context, request.toString());
				LogUtils.v("YXD10", "为找回密码验证Verifycode返回Json = " + result);
				ApiResponse response = new ApiResponse(result);
				returnMap = response.toMap();
			}
		} catch (Exception e) {
			e.printStackTrace();
			String errInfo = e.getMessage();
			if (errInfo == null) {
				errInfo = "请求异常";
			}
			LogUtils.e("YXD4", errInfo, null);

		} finally {
			// Runs on success and failure alike, so each call logs either the server's stats value
			// or a null-response note.
			LogUtils.e("YXD4", "服务器返回状态码 = " + (returnMap != null ? returnMap.get("stats") : "响应为:null"));
		}

		return returnMap;
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((HashMap<String, Object>) result);
	}

	@SuppressWarnings("unused")
	protected void showResult(HashMap<String, Object> result) {
		int stats;
		// Null covers both a missing connection and a caught exception, and both reach the handler
		// as status 1 with the inactive-network text.
		if (result == null) {
			stats = 1;
			result = new HashMap<String, Object>();
			result.put("resultDec", context.getString(R.string.toast_net_is_not_active));
		} else {
			stats = (Integer) result.get("stats");
			// The server's message moves under resultDec, so the receiver reads the same key in
			// both branches.
			Object errorInfo = result.remove("message");
			result.put("resultDec", errorInfo);
		}
		Message msgsuccess = handler.obtainMessage();
		msgsuccess.what = stats;
		msgsuccess.obj = result;
		handler.sendMessage(msgsuccess);
	}
}
