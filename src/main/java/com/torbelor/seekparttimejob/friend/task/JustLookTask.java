/*
 * Sends one paged people request off the UI thread and reports to the handler on the UI thread.
 * doInBackground builds the request from the four params, sends it and parses the reply. No
 * network or any exception yields null, which onPostExecute turns into what 1 with the no-network
 * text. Otherwise what is the server's own stats value.
 */
package com.torbelor.seekparttimejob.friend.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.friend.response.PeopleListResponse;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * [瞄一眼] 分页获取可添加的人：params 为 token、phone、startNum、endNum。
 * what 0 带 peopleList 与 count，what 1 带 resultDec。
 */
public class JustLookTask extends AsyncTask<String, Void, HashMap<String, Object>> {

	private Context context;

	private Handler handler;

	private String method;

	public JustLookTask(Context context, Handler handler) {
		this(context, handler, "getJustLookV3");
	}

	/**
	 * This package-level constructor sends a different API method through the same flow; parse is
	 * package-visible and can be overridden for that method's reply.
	 */
	JustLookTask(Context context, Handler handler, String method) {
		this.context = context;
		this.handler = handler;
		this.method = method;
	}

	HashMap<String, Object> parse(String result) throws Exception {
		return new PeopleListResponse(result).parsePeopleList(result);
	}

	@Override
	protected HashMap<String, Object> doInBackground(String... params) {
		HashMap<String, Object> resultMap = null;
		try {
			// When offline, nothing is sent and the null result is reported as failure.
			if (Tools.isNetworkConnected(this.context)) {
				ApiRequest request = ApiRequest.create(method);
				request.put("token", params[0]);
				JSONObject message = new JSONObject();
				message.put("phone", params[1]);
				message.put("startNum", params[2]);
				message.put("endNum", params[3]);
				request.put("message", message);
				LogUtils.v("wk", method + "请求Json = " + message.toString());
				String result = NetworkClient.send(this.context, request.toString());
				LogUtils.v("wk", method + "返回Json = " + result);
				resultMap = parse(result);
			}
		} catch (Exception ex) {
			// Network, JSON and parse errors all end here and leave resultMap null.
			LogUtils.e("wk", (ex.getMessage() == null) ? "请求异常" : ex.getMessage(), ex);
		}
		return resultMap;
	}

	@Override
	protected void onPostExecute(HashMap<String, Object> resultMap) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		int what;
		if (resultMap == null) {
			what = 1;
			result.put("resultDec", this.context.getString(R.string.toast_net_is_not_active));
		} else {
			// stats is unboxed as sent, so what may be any value, not only 0 or 1. peopleList and
			// count are copied only for 0.
			what = (Integer) resultMap.get("stats");
			// The server message is passed as resultDec even on success.
			result.put("resultDec", resultMap.get("message"));
			if (what == 0) {
				result.put("peopleList", resultMap.get("peopleList"));
				result.put("count", resultMap.get("count"));
			}
		}
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = result;
		handler.sendMessage(msg);
	}
}
