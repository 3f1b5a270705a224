/*
 * Requests prompt counts for one openId from the "dynamicPromptV3" API in the background and
 * delivers them to a Handler. The reply is parsed by SalaryCountResponse into a map. deliverResult
 * turns that map's "stats" into msg.what and sends the rest of the map as msg.obj. A null result,
 * from being offline or from an exception, is sent as what 1 with the network-inactive text.
 */
package com.torbelor.seekparttimejob.main.request2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.request.SalaryCountResponse;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class PromptCountTask extends AsyncTask<String, Integer, HashMap<String, Object>> {
	private Context context;
	private Handler handler;
	
	public PromptCountTask(Context context, Handler handler){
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
		// params[0] is the token and params[1] is the openId. Both must be present, or the index
		// exception makes request return null.
		HashMap<String, Object> resultMap = null;
		try {
			if (Tools.isNetworkConnected(context)) {
				JSONObject jsonOut = ApiRequest.create("dynamicPromptV3");
				jsonOut.put("token", params[0]);
				JSONObject jb = new JSONObject();
				jb.put("openId", params[1]);
				jsonOut.put("message" ,jb);
				LogUtils.v("YXD12", "获取红点通知数量请求Json = " + jb.toString());
				String returnString = NetworkClient.send(context, jsonOut.toString());
				LogUtils.v("YXD12", "获取红点通知数量返回Json = " + returnString);
				SalaryCountResponse response = new SalaryCountResponse(returnString);
				resultMap = response.toMap();
			}
			return resultMap;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("YXD", e.getMessage()!= null?e.getMessage():"请求异常", null);
			return null;
		} finally {
			// This log reads "stats" before deliverResult runs, so the value is still in the map
			// at this point.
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
			// Unlike the sibling tasks, this uses remove, so "stats" leaves the map. The handler
			// then sees the status only in msg.what, and sees the counts alongside "resultDec".
			hashCode = (Integer) result.remove("stats");
			result.put("resultDec", result.remove("message"));
		}

		Message msg = handler.obtainMessage();
		msg.what = hashCode;
		msg.obj = result;
		handler.sendMessage(msg);
	}
}
