/*
 * Sends a join-or-decline request for a part-time job on a background thread and reports the
 * outcome to a Handler. doInBackground passes four strings (token, openId, part-time job ID, type)
 * to sendRequest, which builds an "editworkV3" request, sends it only while the network is
 * connected, and parses the reply into a map. onPostExecute hands that map to deliverResult on the
 * UI thread. deliverResult turns the map into a Message whose what is the server status. A null
 * map, from no network or from any exception, becomes code 1 with a network-unavailable text.
 */
package com.torbelor.seekparttimejob.my.task;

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
 * 参加/拒绝工作请求任务
 */
public class JobApplyTask extends AsyncTask<String, Void, HashMap<String, Object>>{

	private Context context;
	private Handler handler;
	
	public JobApplyTask(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
	}
	
	/**
	 * Runs off the UI thread, so the blocking network send inside sendRequest does not stall the
	 * screen.
	 */
	@Override
	protected HashMap<String, Object> doInBackground(String... params) {
		return sendRequest(params);
	}
	
	/**
	 * 发送请求,参加/拒绝工作请求
	 * @param params
	 * @return
	 */
	protected HashMap<String, Object>  sendRequest(String... params){
		// Stays null when the device is offline or anything throws, and deliverResult treats null
		// as a network failure.
		HashMap<String, Object> api = null;
		
		try {
			// When offline, nothing is sent and null is returned without raising an exception.
			if(Tools.isNetworkConnected(context)){
				//请求报文
				ApiRequest request=ApiRequest.create("editworkV3");
				// Callers must pass at least four params; fewer makes an index throw, which the
				// catch below turns into a null result.
				request.put("token", params[0]);//令牌
				
				// The openId, job ID and type travel as one nested JSON object under the "message"
				// key, beside the top-level token.
				JSONObject message=new JSONObject();
				message.put("openId", params[1]);//OPENID
				message.put("parttimeId", params[2]);//兼职ID
				message.put("type", params[3]);//类型
				
				request.put("message", message);
				
				//输出请求报文
				LogUtils.v("LOG10", "参加/拒绝工作请求Json = " + request.toString());
				
				String result=NetworkClient.send(context, request.toString());
				//输出返回报文
				LogUtils.v("LOG10", "参加/拒绝工作返回Json = "+result);
				
				//获得响应对象
				ApiResponse response=new ApiResponse(result);
				//请求结果
				api = response.toMap();			
			}
			
		} catch (Exception e) {
			// Every failure, whether JSON, network or response parsing, is swallowed here and ends
			// as a null return.
			e.printStackTrace();
			LogUtils.e("LOG4", e.getMessage()==null ? "请求异常" : e.getMessage(), null);
		}finally{
			// Runs on every path, so each request logs either the "stats" value or a null-response
			// note.
			LogUtils.e("LOG4", "服务器返回状态码 = " + (api==null ? "响应为:null" : api.get("stats")));
		}
		
		return api;
	}
	
	/**
	 * 处理请求结果
	 * @param result
	 */
	protected void deliverResult(HashMap<String, Object> result){
		int code;
		
		if(result == null){
			code = 1;
			result = new HashMap<String, Object>();
			result.put("resultDec", context.getString(R.string.toast_net_is_not_active));
		}else{
			// The status code comes from "stats", which must hold an Integer, and becomes the
			// Message's what value.
			code = (Integer)result.get("stats");
			
			// Renames "message" to "resultDec" so both branches hand the handler the same key; a
			// missing "message" leaves resultDec null.
			result.put("resultDec", result.remove("message"));
		}
		
		// obtainMessage takes a pooled Message bound to this handler, and sendMessage queues it on
		// the handler's thread.
		Message message = handler.obtainMessage();
		message.what = code;
		message.obj = result;
		handler.sendMessage(message);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(HashMap<String, Object> result) {
		deliverResult(result);
	}	
	
}
