/*
 * Sends a remove request to the editFriendV3 API on a worker thread and reports the result to a
 * Handler. doInBackground hands off to requestInBackground, which builds the request, sends it and
 * maps the reply through ApiResponse. onPostExecute then calls handleResult on the main thread to
 * post one Message carrying the status as what and a resultDec string.
 */
package com.torbelor.seekparttimejob.friend.task;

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

public class RemoveFriendTask extends AsyncTask<String, Void, HashMap<String, Object>> {

	private Context context;

	private Handler handler;

	public RemoveFriendTask(Context context, Handler handler) {

		this.context = context;

		this.handler = handler;
	}

	/**
	 * Returns null when the network check fails or any exception is raised; the finally block logs
	 * the status or a null marker in both cases.
	 */
	protected HashMap<String, Object> requestInBackground(String... params) {

		HashMap<String, Object> resultMap = null;

		try {
			if (Tools.isNetworkConnected(this.context)) {

				// 构建请求API
				ApiRequest request = ApiRequest.create("editFriendV3");

				// Expects params in the order token, account1, account2; a shorter array throws
				// inside the try and ends with a null result.
				request.put("token", params[0]);

				JSONObject message = new JSONObject();

				message.put("account1", params[1]);
				message.put("account2", params[2]);
				message.put("type", "remove");
				// Unlike the add request, this one also sends an empty friendid field alongside
				// type "remove".
				message.put("friendid", "");

				request.put("message", message);

				// the token is left out of the log
				LogUtils.v("wk", "删除环信联系人请求Json = " + message.toString());

				String result = NetworkClient.send(this.context, request.toString());

				LogUtils.v("wk", "删除环信联系人返回Json = " + result);

				// handleResult takes its what code and message from the stats and message keys of
				// this map.
				ApiResponse response = new ApiResponse(result);

				resultMap = response.toMap();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			LogUtils.e("wk", (ex.getMessage() == null) ? "请求异常" : ex.getMessage(), null);
		} finally {
			LogUtils.e("wk", "服务器返回状态码 = " + ((resultMap != null) ? resultMap.get("stats") : "响应为:null"));
		}
		return resultMap;
	}

	protected void handleResult(HashMap<String, Object> resultMap) {

		HashMap<String, Object> result = new HashMap<String, Object>();
		int what;

		if (resultMap == null) {

			// With no result the handler gets what = 1 and the offline toast text, whether the
			// cause was no network or an exception.
			what = 1;
			result.put("resultDec", this.context.getString(R.string.toast_net_is_not_active));
		} else {
			// The server status is passed through as what unchanged, and the handler gets no other
			// payload beyond resultDec.
			what = (Integer) resultMap.get("stats");
			
			result.put("resultDec", resultMap.get("message"));
		}

		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = result;
		handler.sendMessage(msg);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected HashMap<String, Object> doInBackground(String... params) {
		return requestInBackground(params);
	}

	@Override
	protected void onPostExecute(HashMap<String, Object> result) {
		handleResult(result);
	}
}
