/*
 * Background task that sends an edited part-time job experience to the editParttimeExpV3 endpoint
 * and reports the parsed reply to a Handler. doInBackground passes eight String arguments to
 * editExperience, which returns JobExpParser's map or null. notifyResult then sends a Message
 * whose what is the stats code and whose obj is that map, with message renamed to resultDec.
 */
package com.torbelor.seekparttimejob.personalcenter.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.personalcenter.parser.JobExpParser;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 兼职经历编辑任务，即修改修改我的简历兼职经历<br>
 * 
 */
public class JobExpEditTask extends AsyncTask {
	private Context context;
	private Handler handler;

	/**
	 * Passed to JobExpParser, which builds the JobExp entry only when this is 0.
	 */
	private int type;

	public JobExpEditTask(Context context, Handler handler, int type) {
		this.context = context;
		this.handler = handler;
		this.type = type;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected HashMap<String, Object> editExperience(String... params) {
		HashMap<String, Object> result = null;
		try {
			// Returning from inside try still runs the finally block, so a missing connection is
			// logged with the null placeholder.
			if (!Tools.isNetworkConnected(context)) {
				return result;
			}
			String token = params[0];
			String resId = params[1];
			String title = params[2];
			String startDate = params[3];
			String endDate = params[4];
			String content = params[5];
			String resId2 = params[6];
			// This local shadows the type field, which is why the parser below uses this.type.
			// This string is only sent in the body.
			String type = params[7];

			ApiRequest request = ApiRequest.create("editParttimeExpV3");

			// The token sits at the top level of the request, while the edited fields go inside
			// the message object.
			request.put("token", token);
			JSONObject body = new JSONObject();

			body.put("resumexpId", resId);
			body.put("parttimename", title);
			body.put("fromdate", startDate);
			body.put("enddate", endDate);
			body.put("note", content);
			body.put("resumeId", resId2);
			body.put("type", type);

			request.put("message", body);
			/* 只打印请求内容，不把 token 写进日志 */
			LogUtils.v("YXD10", "编辑我的兼职经历请求Json = " + body.toString());

			String returnStr = NetworkClient.request(context, request.toString());

			LogUtils.v("YXD10", "编辑我的兼职经历返回Json = " + returnStr);

			JobExpParser jobExpParser = new JobExpParser(returnStr, this.type);

			result = jobExpParser.toMap();

		} catch (Exception e) {
			e.printStackTrace();
			/* 获取异常信息，供 LogCat 查阅 */
			String exceptionInfo = e.getMessage();
			/* 若异常信息为空，赋值为“请求异常”，作为标识 */
			exceptionInfo = exceptionInfo == null ? "请求异常" : exceptionInfo;
			/* 异常信息打印到 LogCat */
			LogUtils.e("YXD4", exceptionInfo, null);
		} finally {
			String unknown = "响应为:null";
			Object stats = result != null ? result.get("stats") : unknown;
			LogUtils.e("YXD4", "服务器返回状态码 = " + stats);
		}
		return result;
	}

	protected void notifyResult(HashMap<String, Object> result) {
		int statsCode = 1;

		// A null result, whether from no network or from a caught exception, is reported as what 1
		// with the network-inactive text.
		if (result == null) {
			statsCode = 1;

			result = new HashMap<String, Object>();
			result.put("resultDec",
					context.getString(R.string.toast_net_is_not_active));
		} else {
			statsCode = (Integer) result.get("stats");
			result.put("resultDec", result.remove("message"));
		}

		Message message = handler.obtainMessage();
		message.what = statsCode;
		message.obj = result;
		handler.sendMessage(message);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return editExperience(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		notifyResult((HashMap<String, Object>) result);
	}
}
