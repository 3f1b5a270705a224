/*
 * Confirms a set of salary records off the main thread, taking the IDs from the MySalaryDetails
 * list given to the constructor. doInBackground adds token and openid, sends a "confirmsalaryV3"
 * request and parses the reply with the base ApiResponse. onPostExecute then posts the map, or the
 * not-active message, through the Handler.
 */
package com.torbelor.seekparttimejob.my.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.model.MySalaryDetails;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.response.ApiResponse;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 确认工资请求接口的Task
 */
public class ConfirmSalaryTask extends AsyncTask<Object, Integer, HashMap<String, Object>> {

	private Context context;
	private Handler handler;
	/** 执行确认请求的对象集合 */
	private ArrayList<MySalaryDetails> salaryDetails;

	public ConfirmSalaryTask(Context context, Handler handler, ArrayList<MySalaryDetails> salaryDetails) {
		this.context = context;
		this.handler = handler;
		this.salaryDetails = salaryDetails;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected HashMap<String, Object> doInBackground(Object... params) {
		// params must be Strings: token, then openid. They are copied into a String[].
		return requestConfirmSalary(java.util.Arrays.copyOf(params, params.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(HashMap<String, Object> result) {
		sendResult(result);
	}

	/**
	 * 发送确认请求
	 */
	protected HashMap<String, Object> requestConfirmSalary(String... params) {
		// Null when offline or when building, sending or parsing fails; sendResult reports that as
		// the not-active message with what 1.
		HashMap<String, Object> result = null;

		try {
			if (Tools.isNetworkConnected(context)) {
				com.torbelor.seekparttimejob.net.ApiRequest request = ApiRequest.create("confirmsalaryV3");
				request.put("token", params[0]);
				
				JSONObject message = new JSONObject();
				message.put("openid", params[1]);
				// Each record contributes its getIdFromNet value in list order, and an empty list
				// sends an empty "mysalaryId" array.
				JSONArray mysalaryIdList = new JSONArray();
				for (int i = 0; i < salaryDetails.size(); i++) {
					mysalaryIdList.put(salaryDetails.get(i).getIdFromNet());
				}
				message.put("mysalaryId", mysalaryIdList);

				request.put("message", message);
				// The list is released once its IDs are in the request. A second call on the same
				// instance would throw at salaryDetails.size(), be caught and return null. When
				// the network is down this line is not reached and the list is kept.
				salaryDetails = null;

				LogUtils.v("YXD10", "绑定卡请求Json = " + message.toString());

				String jsonString = NetworkClient.send(context, request.toString());
				LogUtils.v("YXD10", "绑定卡返回Json = " + jsonString);

				ApiResponse response = new ApiResponse(jsonString);
				result = response.toMap();
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("YXD4", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
		} finally {
			LogUtils.e("YXD4", "服务器返回状态码 = " + (result != null ? result.get("stats") : "响应为:null"));
		}

		return result;
	}

	/**
	 * 回传返回的数据
	 */
	protected void sendResult(HashMap<String, Object> result) {
		int what = 1;
		
		if (result == null) {
			result = new HashMap<String, Object>();
			result.put("resultDec", context.getString(R.string.toast_net_is_not_active));
		} else {
			// The cast assumes "stats" holds an Integer. The server's code becomes Message.what,
			// and "message" is renamed "resultDec".
			what = (Integer) result.get("stats");
			result.put("resultDec", result.remove("message"));
		}

		Message message = handler.obtainMessage();
		message.what = what;
		message.obj = result;

		handler.sendMessage(message);
	}
}
