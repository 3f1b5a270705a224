/*
 * Fetches a range of a part-time job's comments from the "getUserCommentsV3" API in the background
 * and posts the parsed result to a Handler. request sends the JSON through NetworkClient and
 * parses the reply with CommentListResponse, which is also given the current user's openId.
 * deliverResult runs on the UI thread and reuses that parsed map rather than copying it. A null
 * result, from being offline or from an exception, arrives as what 1 with the network-inactive
 * text.
 */
package com.torbelor.seekparttimejob.main.request2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.request.CommentListResponse;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class CommentListTask extends AsyncTask<String, Integer, HashMap<String, Object>> {
	private Context context;
	private Handler handler;
	
	public CommentListTask(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected HashMap<String, Object> doInBackground(String... params) {
		return request(params);
	}

	@Override
	protected void onPostExecute(HashMap<String, Object> result) {
		deliverResult(result);
	}

	/** 请求 */
	protected HashMap<String, Object> request(String... params) {
		// params must hold five strings in this order: token, parttimeId, startNum, endNum,
		// openId. A shorter array throws inside the try, and request returns null.
		HashMap<String, Object> resultMap = null;
		try {
			if (Tools.isNetworkConnected(context)) {
				JSONObject jsonOut = ApiRequest.create("getUserCommentsV3");
				jsonOut.put("token", params[0]);
				JSONObject jb = new JSONObject();
				jb.put("parttimeId", params[1]);
				jb.put("startNum", params[2]);
				jb.put("endNum", params[3]);
				jb.put("openId", params[4]);
				jsonOut.put("message" ,jb);
				LogUtils.v("YXD10", "获取评论V3请求Json = " + jb.toString());
				String returnString = NetworkClient.send(context, jsonOut.toString());
				LogUtils.v("YXD10", "获取评论V3返回Json = " + returnString);
				// The openId given to the parser comes from Tools.getCurrentUserOpenId, not from
				// params[4].
				CommentListResponse response = new CommentListResponse(returnString, Tools.getCurrentUserOpenId(context));
				resultMap = response.toMap();
			}
			return resultMap;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("YXD", e.getMessage()!= null?e.getMessage():"请求异常", null);
			return null;
		} finally {
			LogUtils.e("YXD", "服务器返回状态码 = " + ((resultMap != null)?resultMap.get("stats"):"响应为:null"));
		}
	}

	/** 传递结果数据 */
	protected void deliverResult(HashMap<String, Object> result) {
		int hashCode = 0;
		if (result == null) {
			hashCode = 1;
			result = new HashMap<String, Object>();
			result.put("resultDec", context.getString(R.string.toast_net_is_not_active));
		} else {
			hashCode = (Integer) result.get("stats");
			// Removing "message" and putting it back under "resultDec" renames the entry. All
			// other parsed entries, including "stats", still reach the handler in the same map.
			result.put("resultDec", result.remove("message"));
		}

		Message msg = handler.obtainMessage();
		msg.what = hashCode;
		msg.obj = result;
		handler.sendMessage(msg);
	}
}
