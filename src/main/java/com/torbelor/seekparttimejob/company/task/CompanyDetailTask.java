/*
 * Fetches one company's details on a background thread and reports them to a Handler.
 * doInBackground passes its arguments to loadDetail, which posts a "getcompanyDetailV3" request
 * and parses the reply with CompanyDetailParser. onPostExecute hands that map, or null, to
 * notifyResult. notifyResult sends one Message whose what is the server status, or 1 when nothing
 * was loaded.
 */
package com.torbelor.seekparttimejob.company.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.company.response.CompanyDetailParser;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class CompanyDetailTask extends AsyncTask {

	private Context context;
    private Handler handler;

    public CompanyDetailTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	/**
	 * Expects params in the order token, companyId, openId. Returns null when there is no
	 * connection or when anything throws, including a params array shorter than three.
	 */
	protected HashMap<String, Object> loadDetail(String... params) {
        HashMap<String, Object> resultMap = null;
        try {
            if(Tools.isNetworkConnected(context)) {
                ApiRequest request = ApiRequest.create("getcompanyDetailV3");
                request.put("token", params[0]);
                JSONObject message = new JSONObject();
                message.put("companyId", params[1]);
				message.put("openId", params[2]);
                request.put("message", message);
                // only the message part is logged so the token stays out of the log
                LogUtils.v("WLL", "获取企业详情请求Json = " + message.toString());
                String result = NetworkClient.post(context, request.toString());
                LogUtils.v("WLL", "获取企业详情返回Json = " + result);
				CompanyDetailParser response = new CompanyDetailParser(result);
                resultMap = response.toMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("WLL", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
        } finally {
            // Runs on both paths, logging either the status or a null-response note.
            LogUtils.e("WLL", "服务器返回状态码 = " + ((resultMap != null) ? resultMap.get("stats") : "响应为:null"));
        }
		return resultMap;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast holds only if the caller passed an actual String[] to execute.
		return loadDetail((String[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		notifyResult((HashMap<String, Object>) result);
	}
	
	protected void notifyResult(HashMap<String, Object> result) {
		HashMap<String, Object> map = new HashMap<String, Object>();
        int what;

        // Null stands for both offline and failed requests here; receivers read the error text
        // under "resultDes".
        if (result == null) {
            what = 1;
            map.put("resultDes",
                    context.getString(R.string.toast_net_is_not_active));
        } else {
            // remove takes "stats" out of the parser's map, so the status travels only in
            // message.what. The rest of that map, the detail fields plus "message", becomes
            // message.obj.
            what = (Integer) result.remove("stats");
        }
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = (result == null) ? map : result;
        handler.sendMessage(message);
	}
	
}
