/*
 * Checks an entered wallet payment password against the server in the background and hands the
 * result to a Handler. validatePassword posts the token plus a JSON message of openId and password
 * as one ApiRequest and maps the reply. With no network, or on any exception, it returns null.
 * showResult turns that map, or null, into a Message whose what is the status code.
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

public class ValidatePasswordTask extends AsyncTask {

	private Context context;
	private Handler handler;

	public ValidatePasswordTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast works only when execute was handed an actual String[] of token, openId and
		// password, because varargs then passes that array through unchanged. Separate arguments
		// would arrive as an Object[] and fail the cast.
		return validatePassword((String[]) params);
	}

	protected HashMap<String, Object> validatePassword(String... params) {

		HashMap<String, Object> returnMap = null;

		try {
			if (Tools.isNetworkConnected(context)) {

				ApiRequest request = ApiRequest.create("validateMywalletPassV3");
				request.put("token", params[0]);

				JSONObject msg = new JSONObject();
				msg.put("openId", params[1]);
				msg.put("password", params[2]);
				request.put("message", msg);
				String result = NetworkClient.post(context, request.toString());
				LogUtils.v("YXD10", "验证旧支付密码返回Json = " + result);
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
		// Status 1 here stands for both no connection and a failed request, so the handler cannot
		// tell them apart.
		if (result == null) {
			stats = 1;
			result = new HashMap<String, Object>();
			result.put("resultDec", context.getString(R.string.toast_net_is_not_active));
		} else {
			stats = (Integer) result.get("stats");
			// Moving message to resultDec gives the handler one key for the text, whether it came
			// from the server or from the string resource.
			Object errorInfo = result.remove("message");
			result.put("resultDec", errorInfo);
		}
		Message msgsuccess = handler.obtainMessage();
		msgsuccess.what = stats;
		msgsuccess.obj = result;
		handler.sendMessage(msgsuccess);
	}
}
