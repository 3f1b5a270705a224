/*
 * Loads a range of jobs a company has released on a background thread and reports them to a
 * Handler. loadJobs builds a "getParttimeByCompanyV3" request from the token, company id and start
 * and end numbers, then parses the reply with CompanyJobListParser. notifyResult copies chosen
 * entries into a fresh map and sends it as the obj of one Message. That Message's what is the
 * status, with 1 meaning nothing was loaded.
 */
package com.torbelor.seekparttimejob.company.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.company.response.CompanyJobListParser;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class CompanyJobListTask extends AsyncTask {

	private Context context;
    private Handler handler;

    public CompanyJobListTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	/**
	 * Expects params in the order token, companyId, startNum, endNum. Returns null when offline or
	 * when any step throws.
	 */
	protected HashMap<String, Object> loadJobs(String... params) {
        HashMap<String, Object> resultMap = null;
        try {
            if(Tools.isNetworkConnected(context)) {
                ApiRequest request = ApiRequest.create("getParttimeByCompanyV3");
                request.put("token", params[0]);
                JSONObject message = new JSONObject();
                message.put("companyId", params[1]);
				// Both range bounds are sent as the strings given, without checking their order.
				message.put("startNum", params[2]);
				message.put("endNum", params[3]);
                request.put("message", message);
                // only the message part is logged so the token stays out of the log
                LogUtils.v("Wll", "获取V3版企业发布过的兼职请求Json = " + message.toString());
                String result = NetworkClient.post(context, request.toString());
                LogUtils.v("Wll", "获取V3版企业发布过的兼职返回Json = " + result);
				CompanyJobListParser response = new CompanyJobListParser(result);
                resultMap = response.toMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("Wll", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
        } finally {
            LogUtils.e("Wll", "服务器返回状态码 = " + ((resultMap != null) ? resultMap.get("stats") : "响应为:null"));
        }
		return resultMap;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast needs a genuine String[] passed to execute.
		return loadJobs((String[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		notifyResult((HashMap<String, Object>) result);
	}
	
	protected void notifyResult(HashMap<String, Object> result) {
		HashMap<String, Object> map = new HashMap<String, Object>();
        int what;

        // Offline or failed loads carry only the network-error text under "resultDec".
        if (result == null) {
            what = 1;
            map.put("resultDec",
                    context.getString(R.string.toast_net_is_not_active));
        } else {
            // get leaves the parser's map untouched; only the entries copied below reach the
            // handler.
            what = (Integer) result.get("stats");
            
            map.put("resultDec", result.get("message"));
            if (what == 0) {
                // On status 0 the list can still be null, because the parser omits it when count
                // is 0 or the array is empty. Count is the parser's normalised text, for example
                // "0" for "abc".
                map.put("releasedJobList", result.get("releasedJobList"));
                map.put("count", result.get("count"));
            }
        }
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = map;
        handler.sendMessage(message);
	}
	
}
