/*
 * Fetches a page of sign-in records on a background thread and posts the outcome to a Handler.
 * doInBackground expects four strings in order: token, open id, start number, end number.
 * requestSignRecords builds the getsignRecordV3 request from them, sends it, and parses the reply
 * into a map. onPostExecute gives that map to deliverResult, which posts a Message whose what is
 * the server status, or 1 when no map came back.
 */
package com.torbelor.seekparttimejob.qrcode.signrecord;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.request.PartTimeJobListParser;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class SignRecordTask extends AsyncTask {

	private Context context;
	private Handler handler;

	public SignRecordTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * @see 请求打卡列表数据
	 */
	protected HashMap<String, Object> requestSignRecords(String... strings) {
		// The map stays null when the device is offline or any step throws, and deliverResult
		// reports that as a network failure.
		HashMap<String, Object> map = null;
		try {
			if (Tools.isNetworkConnected(context)) {
				// The token sits at the top level of the request, while the open id and paging
				// range are nested inside message.
				ApiRequest request = ApiRequest.create("getsignRecordV3");
				request.put("token", strings[0]);
				JSONObject message = new JSONObject();
				message.put("openId", strings[1]);
				message.put("startNum", strings[2]);
				message.put("endNum", strings[3]);
				request.put("message", message);
				LogUtils.v("YXD9", "获取V3版打卡记录兼职请求Json = " + request.toString());
				String json = NetworkClient.sendRequest(context, request.toString());
				LogUtils.v("YXD9", "获取V3版打卡记录兼职返回Json = " + json);
				PartTimeJobListParser parser = new PartTimeJobListParser(json);
				map = parser.toMap();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A fixed text is logged when the exception carries no message.
			LogUtils.e("YX5",
					e.getMessage() == null ? "请求异常" : e.getMessage(), null);
		} finally {
			// Runs on both paths and logs the stats value, or a marker when no map was produced.
			LogUtils.e("YX5",
					"服务器返回状态码 = " + (map != null ? map.get("stats") : "响应为:null"));
		}
		return map;
	}

	/**
	 * 分发请求结果
	 */
	protected void deliverResult(HashMap<String, Object> map) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		int requestCode;
		if (map == null) {
			requestCode = 1;
			result.put("resultDec",
					context.getString(R.string.toast_net_is_not_active));
		} else {
			// The stats value must be an Integer. It becomes msg.what unchanged, so the receiving
			// handler reads 0 as success.
			requestCode = (Integer) map.get("stats");
			result.put("resultDec", map.get("message"));
			// The job list and count are copied only for status 0; other statuses carry just the
			// message text.
			if (requestCode == 0) {
				result.put("partTimeJobList", map.get("partTimeJobList"));
				result.put("count", map.get("count"));
			}
		}
		// obtainMessage takes a pooled Message bound to this handler, and sendMessage queues it on
		// that handler's thread.
		Message msg = handler.obtainMessage();
		msg.what = requestCode;
		msg.obj = result;
		handler.sendMessage(msg);
	}

	/**
	 * Every argument must be a String, or copyOf throws ArrayStoreException. Fewer than four
	 * arguments makes requestSignRecords hit an index error, which is caught there and becomes a
	 * null map.
	 */
	@Override
	protected Object doInBackground(Object... strings) {
		// The raw AsyncTask hands in an Object[], so the Strings are copied into a String[].
		return requestSignRecords(java.util.Arrays.copyOf(strings, strings.length, String[].class));
	}

	/**
	 * Runs on the main thread after the background call ends and forwards its map, which may be
	 * null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		deliverResult((HashMap<String, Object>) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
