/*
 * Sends an add request to the editFriendV3 API on a worker thread and reports the outcome to a
 * Handler. AsyncTask runs doInBackground, which hands off to requestInBackground, on a worker
 * thread; onPostExecute then calls handleResult on the main thread. handleResult posts one Message
 * whose what is the server status and whose obj maps resultDec to a message string.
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

public class AddFriendTask extends AsyncTask<String, Void, HashMap<String, Object>> {
	
	private Context context;
	
	private Handler handler;
	
	public AddFriendTask(Context context, Handler handler) {
		
		this.context = context;
		
		this.handler = handler;
	}

	/**
	 * Returns null when there is no network or when any step throws, such as a failed send or an
	 * unparsable reply; the finally block logs the status either way.
	 */
	protected HashMap<String, Object> requestInBackground(String... params) {

		HashMap<String, Object> resultMap = null;

		try {
			if (Tools.isNetworkConnected(this.context)) {

				// 构建请求API
				ApiRequest request = ApiRequest.create("editFriendV3");

				// params must hold the token, then account1, then account2; with fewer than three,
				// the array access throws, the exception is caught, and the result is null.
				request.put("token", params[0]);

				JSONObject message = new JSONObject();

				message.put("account1", params[1]);
				message.put("account2", params[2]);
				message.put("type", "add");

				request.put("message", message);

				// the token is left out of the log
				LogUtils.v("wk", "同意环信联系人请求Json = " + message.toString());

				String result = NetworkClient.send(this.context, request.toString()); 

				LogUtils.v("wk", "同意环信联系人返回Json = " + result);

				// handleResult reads the stats and message keys from the map this response
				// produces.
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

			// A null result, from no network or a caught exception, is reported as what = 1 with
			// the offline toast text.
			what = 1;
			result.put("resultDec", this.context.getString(R.string.toast_net_is_not_active));
		} else {
			// Otherwise the server status becomes what unchanged, so the handler sees the same
			// what = 1 for a server status of 1 and for a null result.
			what = (Integer) resultMap.get("stats");
			
			result.put("resultDec", resultMap.get("message"));
		}

		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = result;
		// The Message goes out from onPostExecute, so the handler always receives it after the
		// request has finished.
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
