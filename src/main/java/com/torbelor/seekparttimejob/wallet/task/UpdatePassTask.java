/*
 * Sends a changed wallet password to the server with one call made off the UI thread.
 * doInBackground passes the String arguments to request, which posts an updateMywalletPassV3
 * request and turns the reply into a map, or yields null. onPostExecute then hands that map to
 * deliverResult on the UI thread, which turns it into a Message for the constructor's Handler.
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

public class UpdatePassTask extends AsyncTask
{

	private Context context;
	private Handler handler;

	public UpdatePassTask(Context context, Handler handler)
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
	 * Arguments come in the order token, openId, new password. A missing one throws inside the
	 * try, so the method returns null, just as when offline.
	 */
	protected HashMap<String, Object> request(String... params)
	{
		HashMap<String, Object> code = null;
		try
		{
			if (Tools.isNetworkConnected(context))
			{

				ApiRequest apiRequest = ApiRequest.create("updateMywalletPassV3");

				apiRequest.put("token", params[0]);

				JSONObject message = new JSONObject();
				message.put("openId", params[1]);
				message.put("password", params[2]);
				apiRequest.put("message", message);

				// logged without the token and the password
				JSONObject logged = new JSONObject(message.toString());
				logged.remove("password");
				LogUtils.v("YXD10", "修改支付密码请求Json = " + logged.toString());

				String response = NetworkClient.post(context, apiRequest.toString());

				LogUtils.v("YXD10", "修改支付密码返回Json = " + response);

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
	 * A null result is reported as what 1 with the toast_net_is_not_active text under resultDec.
	 * Otherwise what is the stats value and message is renamed to resultDec. For example, stats 4
	 * with message "e" gives what 4 and resultDec "e".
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
