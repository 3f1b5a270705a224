/*
 * Background task that queries searchSchoolV3 for schools matching a name between startNum and
 * endNum, parses the reply with SchoolListParser and posts the outcome to a Handler.
 * doInBackground passes its three String arguments to searchSchools. notifyResult turns the
 * returned map, or null, into a fresh map sent as the Message obj, with the stats code as what.
 */
package com.torbelor.seekparttimejob.personalcenter.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.personalcenter.parser.SchoolListParser;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class SchoolSearchTask extends AsyncTask {
	private Context context;
	private Handler handler;

	public SchoolSearchTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected HashMap<String, Object> searchSchools(String... params) {
		HashMap<String, Object> result = null;
		try {
			// Without a connection null is returned, and notifyResult reports it as code 1 with
			// the network-inactive text.
			if (!Tools.isNetworkConnected(context)) {
				return result;
			}

			// Fewer than three arguments throws ArrayIndexOutOfBoundsException, which is caught
			// below and leaves the result null.
			String schoolName = params[0];
			String startNum = params[1];
			String endNum = params[2];

			ApiRequest request = ApiRequest.create("searchSchoolV3");
			JSONObject body = new JSONObject();

			body.put("schoolname", schoolName);
			body.put("startNum", startNum);
			body.put("endNum", endNum);

			request.put("message", body);
			LogUtils.i("wk", " 获取学校列表接口请求Json = " + request.toString());

			String returnStr = NetworkClient.request(context, request.toString());

			LogUtils.i("wk", " 获取学校列表接口返回Json = " + returnStr);

			SchoolListParser schoolListParser = new SchoolListParser(returnStr);

			result = schoolListParser.toMap();

		} catch (Exception e) {
			e.printStackTrace();
			/* 获取异常信息，供 LogCat 查阅 */
			String exceptionInfo = e.getMessage();
			/* 若异常信息为空，赋值为“请求异常”，作为标识 */
			exceptionInfo = exceptionInfo == null ? "请求异常" : exceptionInfo;
			/* 异常信息打印到 LogCat */
			LogUtils.e("wk", exceptionInfo, null);
		} finally {
			String unknown = "响应为:null";
			Object stats = result != null ? result.get("stats") : unknown;
			LogUtils.e("wk", "服务器返回状态码 = " + stats);
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	protected void notifyResult(HashMap<String, Object> result) {
		int statsCode = 1;

		// A new map is filled instead of reusing the parser's map, so only resultDec reaches the
		// handler, plus schoolList and count on status 0.
		HashMap<String, Object> requestResult = new HashMap<String, Object>();
		if (result == null) {
			statsCode = 1;
			requestResult.put("resultDec",
					context.getString(R.string.toast_net_is_not_active));
		} else {
			statsCode = (Integer) result.get("stats");
			requestResult.put("resultDec", result.get("message"));
			if (statsCode == 0) {
				// schoolList may be null here when the count was 0 or the list was empty, since
				// the parser then leaves the key out.
				requestResult.put("schoolList", result.get("schoolList"));
				requestResult.put("count", result.get("count"));
			}
		}

		Message message = handler.obtainMessage();
		message.what = statsCode;
		message.obj = requestResult;
		handler.sendMessage(message);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return searchSchools(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		notifyResult((HashMap<String, Object>) result);
	}
}
