/*
 * Submits a student authentication request off the main thread and reports the outcome to a
 * Handler. execute takes seven strings in this order: token, resume id, phone, name, certificate
 * type, certificate text and certificate image. doInBackground copies them into a String array for
 * requestAuthentication, which builds the JSON, posts it and turns the reply into a map.
 * onPostExecute then passes that map to handleResult on the main thread, which posts it as a
 * Message whose what is the reply's stats value.
 */
package com.torbelor.seekparttimejob.personalcenter.task;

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

/**
 * 学生认证任务
 *
 * */
public class AuthenticationTask extends AsyncTask{

	private Context context;
	private Handler handler;
	
	public AuthenticationTask(Context context, Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
	}
	
	/**
	 * 学生认证
	 * */
	@SuppressWarnings("rawtypes")
	protected HashMap<String, Object> requestAuthentication(String... params) {
		HashMap<String, Object> map = null;
		
		try {
			// When offline the method returns null before any request is built; the finally block
			// still runs and logs the null response.
			if(!Tools.isNetworkConnected(context)){
				return map;
			}
			
			JSONObject jsonObject = ApiRequest.create("authenticationUserV3");
			jsonObject.put("token", params[0]);
			
			JSONObject message = new JSONObject();
			message.put("resumeId", params[1]);
			message.put("phone", params[2]);
			message.put("name", params[3]);
			message.put("certificatesType", params[4]);
			message.put("certificatesText", params[5]);
			message.put("certificatesImg", params[6]);
			jsonObject.put("message", message);
			
			LogUtils.v("YXD10", "提交认证请求Json = " + jsonObject.toString());
			
			String requestResult = NetworkClient.post(context, jsonObject
					.toString());
			
			LogUtils.v("YXD10", "提交认证返回Json = " + requestResult);
			
			ApiResponse apiResponse = new ApiResponse(requestResult);
			// 获得请求结果
			map = apiResponse.toMap();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("YXD", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
		} finally{
			LogUtils.e("YXD", "服务器返回状态码 = "
					+ (map != null ? map.get("stats") : "响应为:null"));
		}

		// 返回请求结果
		return map;
		
	}
	
	/**
	 * 处理任务结果
	 * */
	@SuppressWarnings("unchecked")
	protected void handleResult(HashMap<String, Object> result) {
		
		int msg = 1;
		// A null result comes from being offline or from any caught exception, including fewer
		// than seven params. It is reported as what 1 with the network-inactive text.
		if (result == null) {
			result = new HashMap<String, Object>();
			result.put("resultDec",
					context.getString(R.string.toast_net_is_not_active));
		} else {
			msg = (Integer) result.get("stats");
			// The server text moves from the message key to resultDec, so the handler receives the
			// whole reply map with that one key renamed.
			result.put("resultDec", result.remove("message"));
		}

		Message mm = handler.obtainMessage();
		mm.what = msg;
		mm.obj = result;
		handler.sendMessage(mm);
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return requestAuthentication(java.util.Arrays.copyOf(params, params.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleResult((HashMap<String, Object>) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
