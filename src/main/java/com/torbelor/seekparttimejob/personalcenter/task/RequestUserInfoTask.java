/*
 * Sends an edit of user profile fields to the server in the background and hands the outcome to a
 * Handler. The fields come from two parallel lists given to the constructor, where the key at
 * index i pairs with the value at index i; the only execute argument read is the token.
 * requestUserInfo posts the request and returns the reply as a map, or null when offline or on any
 * caught exception. handleResult, on the main thread, turns that into a Message.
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 修改公共用户资料V3
 *
 * */
public class RequestUserInfoTask extends AsyncTask{
	private Context context;
	private Handler handler;
	/**
	 * Must match keys in length; each value is paired with the key at the same index.
	 */
	private ArrayList<String> keys;
	private ArrayList<String> values;
	
	public RequestUserInfoTask(Context context, Handler handler, ArrayList<String> keys, ArrayList<String> values) {
		super();
		this.context = context;
		this.handler = handler;
		this.keys = keys;
		this.values = values;
	}
	
	/**
	 * 修改用户资料
	 * */
	@SuppressWarnings("rawtypes")
	protected HashMap<String, Object> requestUserInfo(String... params) {
		HashMap<String, Object> map = null;
		
		try {
			if(!Tools.isNetworkConnected(context))
			{
				return map;
			}

			JSONObject jsonObject = ApiRequest.create("editorUserInfoV3");
			jsonObject.put("token", params[0]);
			
			JSONObject message = new JSONObject();
			String key = "";
			// Fields are added only when both lists are non-empty and equal in size; otherwise the
			// request still goes out with an empty message object.
			if(keys.size() > 0){
				if(keys.size() == values.size()){
					for(int i = 0; i < keys.size(); i++){
						key = keys.get(i);
						message.put(key, values.get(i));
					}
				}
			}
			jsonObject.put("message", message);
			
			LogUtils.v("YXD10", "修改用户信息V3请求Json = " + jsonObject.toString());
			
			String requestResult = NetworkClient.post(context, jsonObject
					.toString());
			
			LogUtils.v("YXD10", "修改用户信息V3返回Json = " + requestResult);
			
			ApiResponse apiResponse = new ApiResponse(requestResult);
			// 获得请求结果
			map = apiResponse.toMap();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("YXD", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
		}finally{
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
		// Unlike the reply map, the Message carries a fresh map holding only resultDec, which is
		// the server's message text or the network-inactive string. Its what is set to stats, or
		// to 1 when there is no reply.
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (result == null) {
			map.put("resultDec",
					context.getString(R.string.toast_net_is_not_active));
		} else {
			msg = (Integer) result.get("stats");
			map.put("resultDec", result.get("message"));
		}

		Message mm = handler.obtainMessage();
		mm.what = msg;
		mm.obj = map;
		handler.sendMessage(mm);
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return requestUserInfo(java.util.Arrays.copyOf(params, params.length, String[].class));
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
