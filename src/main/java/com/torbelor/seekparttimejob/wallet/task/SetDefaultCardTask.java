/*
 * Marks one wallet card as the default with a single server call made off the UI thread.
 * doInBackground passes the String arguments to request, which posts a defaultMywalletCardV3
 * request and converts the reply into a map, or yields null. onPostExecute then hands that map to
 * deliverResult on the UI thread, which sends it to the Handler given to the constructor.
 */
package com.torbelor.seekparttimejob.wallet.task;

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

public class SetDefaultCardTask extends AsyncTask
{

	private Context context;
	private Handler handler;

	public SetDefaultCardTask(Context context, Handler handler)
	{
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		return request((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		deliverResult((HashMap<String, Object>) result);
	}

	/**
	 * Arguments come in the order token, openId, card number. A missing one throws inside the try,
	 * leaving code null, the same outcome as no network.
	 */
	protected HashMap<String, Object> request(String... params)
	{
		HashMap<String, Object> code = null;
		try
		{
			if (Tools.isNetworkConnected(context))
			{

				ApiRequest apiRequest = ApiRequest.create("defaultMywalletCardV3");

				apiRequest.put("token", params[0]);

				JSONObject message = new JSONObject();
				message.put("openId", params[1]);
				message.put("cardno", params[2]);
				apiRequest.put("message", message);

				// only the message part is logged, the token stays out of the log
				LogUtils.v("YXD10", "设置默认账户请求Json = " + message.toString());

				String response = NetworkClient.post(context, apiRequest.toString());

				LogUtils.v("YXD10", "设置默认账户返回Json = " + response);

				ApiResponse apiResponse = new ApiResponse(response);
				code = apiResponse.toMap();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			LogUtils.e("YXD4", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
		}
		finally
		{
			LogUtils.e("YXD4", "服务器返回状态码 = " + (code != null ? code.get("stats") : "响应为:null"));
		}
		return code;
	}

	/**
	 * Null becomes what 1 with the toast_net_is_not_active string under resultDec. Otherwise what
	 * is stats and message moves to resultDec. For example, {stats:0, message:"ok"} arrives as
	 * what 0 with obj {stats:0, resultDec:"ok"}.
	 */
	protected void deliverResult(HashMap<String, Object> result)
	{
		int state = 0;
		if (result == null)
		{
			state = 1;
			result = new HashMap<String, Object>();
			result.put("resultDec", context.getString(R.string.toast_net_is_not_active));
		}
		else
		{
			state = (Integer) result.get("stats");
			result.put("resultDec", result.remove("message"));
		}
		Message msg = handler.obtainMessage();
		msg.what = state;
		msg.obj = result;
		handler.sendMessage(msg);
	}
}
