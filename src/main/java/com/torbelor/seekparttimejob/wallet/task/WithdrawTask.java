/*
 * Requests a withdrawal of wallet balance to a card in the background and reports the server's
 * answer to a Handler. withdraw packs the token and a JSON message of identity, verify code,
 * password, amount and card details into one ApiRequest, posts it and maps the reply. Without a
 * connection, or on any exception, the map is null. showResult then sends one Message: what
 * carries the status, or 1 for null, and obj carries the map.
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

public class WithdrawTask extends AsyncTask {

	private Context context;
	private Handler handler;

	public WithdrawTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// execute needs nine String values: token, openId, phone, verifyCode, password,
		// money, cardno, cardname and cardtype.
		return withdraw(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	/**
	 * Each array slot maps to one fixed JSON field. Swapping two values in the execute call sends
	 * them under the wrong names without any error, since every field is a plain string.
	 */
	protected HashMap<String, Object> withdraw(String... params) {

		HashMap<String, Object> returnMap = null;

		try {
			// No request is made offline, and returnMap stays null.
			if (Tools.isNetworkConnected(context)) {

				ApiRequest request = ApiRequest.create("withdrewMywalletBalanceV3");
				request.put("token", params[0]);

				JSONObject msg = new JSONObject();
				msg.put("openId", params[1]);
				msg.put("phone", params[2]);
				msg.put("verifyCode", params[3]);
				msg.put("password", params[4]);
				msg.put("money", params[5]);
				msg.put("cardno", params[6]);
				msg.put("cardname", params[7]);
				msg.put("cardtype", params[8]);
				request.put("message", msg);
				String result = NetworkClient.post(context, request.toString());
				LogUtils.v("YXD10", "提取余额返回Json = " + result);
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
		if (result == null) {
			stats = 1;
			result = new HashMap<String, Object>();
			result.put("resultDec", context.getString(R.string.toast_net_is_not_active));
		} else {
			// For a real response the status comes straight from the server's stats entry and
			// becomes the Message's what, so the handler switches on the server's own codes.
			stats = (Integer) result.get("stats");
			Object errorInfo = result.remove("message");
			result.put("resultDec", errorInfo);
		}
		Message msgsuccess = handler.obtainMessage();
		msgsuccess.what = stats;
		msgsuccess.obj = result;
		handler.sendMessage(msgsuccess);
	}
}
