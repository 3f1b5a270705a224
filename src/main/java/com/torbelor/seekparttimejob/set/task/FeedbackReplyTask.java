/*
 * Fetches the feedback replies for one user on a background thread and reports to a Handler.
 * fetchFeedbackReplies posts a getFeedbackReply request, and AdviceResponseParser turns the reply
 * into a map. If the device is offline or anything throws, the map is null. publishResult then
 * wraps the result in a Message whose what is the flag and whose obj is a map with "resultDec",
 * plus "adviceList" and "count" when the status is 0.
 */
package com.torbelor.seekparttimejob.set.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.set.parser.AdviceResponseParser;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class FeedbackReplyTask extends AsyncTask<String, String, HashMap<String, Object>>{
	private Context context;
	private Handler handler;

	public FeedbackReplyTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected HashMap<String, Object> doInBackground(String... params) {
		// Expects params[0] to be the token and params[1] the openId. A shorter array ends in the
		// catch block and gives a null result.
		return fetchFeedbackReplies(params);
	}

	protected void publishResult(HashMap<String, Object> resultMap) {
		HashMap<String, Object> requestStatus = new HashMap<String, Object>();
		int flag;
		// Flag 1 with the network text is sent for every null result, including parse and server
		// errors.
		if (resultMap == null) {
			// 1 signals that no response was received
			flag = 1;
			requestStatus.put("resultDec",context.getString(R.string.toast_net_is_not_active));
		} else {
			// "stats" must hold an Integer, or the cast fails on the UI thread.
			flag = (Integer) resultMap.get("stats");
			requestStatus.put("resultDec", resultMap.get("message"));
			// On a non-zero status only the message is passed on. "adviceList" may also be null on
			// status 0 when the server sent no entries.
			if (flag == 0) {
				requestStatus.put("adviceList", resultMap.get("adviceList"));
				requestStatus.put("count", resultMap.get("count"));
			}
		}
		// The message comes from the Handler's pool and is handled on the Handler's own thread.
		Message message = this.handler.obtainMessage();
		message.what = flag;
		message.obj = requestStatus;
		this.handler.sendMessage(message);

	}

	protected HashMap<String, Object> fetchFeedbackReplies(String... params) {
		String adviceReplyResponse = "";
		JSONObject adviceRequest = null;
		HashMap<String, Object> resultMap = null;
		try {
			// Without a connection nothing is sent and null is returned.
			if (Tools.isNetworkConnected(context)) {
				adviceRequest = ApiRequest.create("getFeedbackReply");
				adviceRequest.put("token", params[0]);
				
				JSONObject message = new JSONObject();
				message.put("openId", params[1]);
				
				adviceRequest.put("message", message);

				LogUtils.v("YXD", "意见反馈列表请求Json = "+message.toString());
				adviceReplyResponse = NetworkClient.post(context,adviceRequest.toString());
				LogUtils.v("YXD", "意见反馈列表返回Json = "+adviceReplyResponse);
				AdviceResponseParser adviceResponseParser = new AdviceResponseParser(adviceReplyResponse);
				resultMap = adviceResponseParser.toMap();
			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("YXD", e.getMessage()==null?"请求异常":e.getMessage(), null);
		} finally {
			// Logged in every case, showing either the status or the null marker.
			LogUtils.e("YXD", "服务器返回状态码 = "+(resultMap==null?"响应为:null":resultMap.get("stats")));
		}

		return resultMap;
	}

	@Override
	protected void onPostExecute(HashMap<String, Object> resultMap) {
		// publishResult runs here on the UI thread once doInBackground has returned.
		publishResult(resultMap);
	}
	
}
