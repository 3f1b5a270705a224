/*
 * Sends a comment on a company to the "addCommentV2" API on a background thread and reports the
 * outcome to a Handler. doInBackground passes its string arguments to request, which builds the
 * JSON body, sends it with NetworkClient and parses the reply into a map through ApiResponse.
 * onPostExecute then hands that map to deliverResult on the UI thread. A null map, from having no
 * network or from a caught exception, becomes a message with what set to 1 and the
 * network-inactive text.
 */
package com.torbelor.seekparttimejob.main.request2;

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

public class AddCommentTask extends AsyncTask<String, Integer, HashMap<String, Object>> {
	private Context context;
	private Handler handler;
	
	public AddCommentTask(Context context, Handler handler){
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
		// params must hold eight strings in this order: token, commnetOpenid, message, nikeName,
		// starts, companyId, starts2, starts3. With fewer strings the index throws inside the try,
		// and request returns null.
		HashMap<String, Object> resultMap = null;
		try {
			if (Tools.isNetworkConnected(context)) {
				JSONObject jsonOut = ApiRequest.create("addCommentV2");
				jsonOut.put("token", params[0]);
				JSONObject msg = new JSONObject();
				msg.put("commnetOpenid", params[1]);
				msg.put("message", params[2]);
				msg.put("nikeName", params[3]);
				msg.put("starts", params[4]);
				msg.put("companyId", params[5]);
				msg.put("starts2", params[6]);
				msg.put("starts3", params[7]);
				// The eight fields are nested under "message", while the token sits at the top
				// level of the request.
				jsonOut.put("message", msg);
				LogUtils.v("YXD9", "写评论请求Json = " + msg.toString());
				String returnString = NetworkClient.send(context, jsonOut.toString());
				LogUtils.v("YXD9", "写评论请求返回Json = " + returnString);
				ApiResponse apiResponse = new ApiResponse(returnString);
				resultMap = apiResponse.toMap();
			}
			return resultMap;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("YXD", e.getMessage()!= null?e.getMessage():"请求异常", null);
			return null;
		} finally {
			// This finally block runs on every exit, including the offline and exception paths, so
			// the status log always appears, with the null text in those cases.
			LogUtils.e("YXD", "服务器返回状态码 = " + ((resultMap != null)?resultMap.get("stats"):"响应为:null"));
		}
	}

	/** 传递结果数据 */
	protected void deliverResult(HashMap<String, Object> result) {
		int hashCode = 0;
		// A fresh map is built, so the handler receives only "resultDec" and none of the other
		// parsed response fields.
		HashMap<String, Object> outMap = new HashMap<String, Object>();
		if (result == null) {
			hashCode = 1;
			outMap.put("resultDec", context.getString(R.string.toast_net_is_not_active));
		} else {
			// The server's "stats" value becomes msg.what. It must be stored as an Integer, or
			// this cast fails.
			hashCode = (Integer) result.get("stats");
			outMap.put("resultDec", result.get("message"));
		}

		Message msg = handler.obtainMessage();
		msg.what = hashCode;
		msg.obj = outMap;
		handler.sendMessage(msg);
	}

}
