/*
 * Fetches the user's friend list from the getMyFriendV3 API on a worker thread and passes it to a
 * Handler. requestInBackground sends the token and phone and parses the reply with
 * ContactListResponse. handleResult then runs on the main thread through onPostExecute and posts
 * one Message: what carries the status, and obj holds resultDec plus, on success, the contacts and
 * count.
 */
package com.torbelor.seekparttimejob.friend.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.friend.response.ContactListResponse;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class FriendListTask extends AsyncTask<String, Void, HashMap<String, Object>> {

	private Context context;

	private Handler handler;

	public FriendListTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Yields null when offline or on any thrown exception, including a JSONException from
	 * ContactListResponse on a malformed list.
	 */
	protected HashMap<String, Object> requestInBackground(String... params) {

		HashMap<String, Object> resultMap = null;

		try {
			if (Tools.isNetworkConnected(this.context)) {

				// 构建请求API
				ApiRequest request = ApiRequest.create("getMyFriendV3");

				// params[0] is the token and params[1] the phone; if either is missing, the
				// exception is caught and the task reports failure.
				request.put("token", params[0]);

				JSONObject message = new JSONObject();

				message.put("phone", params[1]);

				request.put("message", message);

				// the token is left out of the log
				LogUtils.v("wk", "获取蜜蜂服务器好友列表请求Json = " + message.toString());

				String result = NetworkClient.send(this.context, request.toString());

				LogUtils.v("wk", "获取蜜蜂服务器好友列表返回Json = " + result);

				ContactListResponse friendListResponse = new ContactListResponse(result);

				resultMap = friendListResponse.toMap();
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

			// A null result maps to what = 1 with the offline toast message, the same code path
			// used for both no network and parse errors.
			what = 1;
			result.put("resultDec", this.context.getString(R.string.toast_net_is_not_active));
		} else {
			what = (Integer) resultMap.get("stats");
			
			result.put("resultDec", resultMap.get("message"));

			// Only status 0 copies contactList and count; contactList can still be null when the
			// count is zero or the list is empty, because the parser leaves it out.
			if (what == 0) {

				result.put("contactList", resultMap.get("contactList"));
				result.put("count", resultMap.get("count"));
			}
		}

		// The receiving handler casts msg.obj to read resultDec and, for what 0, contactList and
		// count.
		Message msg = this.handler.obtainMessage();
		msg.what = what;
		msg.obj = result;
		this.handler.sendMessage(msg);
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
