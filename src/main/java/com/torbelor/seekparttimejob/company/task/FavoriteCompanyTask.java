/*
 * Follows or unfollows a company for a user and reports the outcome to a Handler. editFavorite
 * sends an "editCompanyFavV3" request and reads the reply with the base ApiResponse rather than a
 * dedicated parser. notifyResult copies "message" to "resultDec" and, on status 0, also "userExp".
 * It then sends one Message whose what is the status, or 1 when the request was not made or
 * failed.
 */
package com.torbelor.seekparttimejob.company.task;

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

public class FavoriteCompanyTask extends AsyncTask {

	private Context context;
    private Handler handler;
    private int mode;
	public FavoriteCompanyTask(Context context, Handler handler, int mode) {
		this.context = context;
        this.handler = handler;
        this.mode = mode;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	/**
	 * Expects params in the order token, openId, companyId, type, favId. Returns null when offline
	 * or when any step throws, and notifyResult turns that into what = 1.
	 */
	protected HashMap<String, Object> editFavorite(String... params) {
        HashMap<String, Object> resultMap = null;
        try {
            if(Tools.isNetworkConnected(context)) {
                // ApiRequest.create returns a JSONObject subtype, so it can be held and filled as
                // a plain JSONObject here.
                JSONObject object = ApiRequest.create("editCompanyFavV3");
                object.put("token", params[0]);
                JSONObject message = new JSONObject();
                message.put("openId", params[1]);
                message.put("companyId", params[2]);
                message.put("type", params[3]);
                message.put("favId", params[4]);
                object.put("message", message);
                // only the message part is logged so the token stays out of the log
                LogUtils.v("WLL", "关注/取消该企业请求Json = " + message.toString());
                String result = NetworkClient.post(context, object.toString());
                LogUtils.v("WLL", "关注/取消该企业返回Json = " + result);
                ApiResponse response = new ApiResponse(result);
                // The resulting map must hold "stats" as an Integer, because notifyResult unboxes
                // it.
                resultMap = response.toMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("WLL", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
        } finally {
            LogUtils.e("WLL", "服务器返回状态码 = " + ((resultMap != null) ? resultMap.get("stats") : "响应为:null"));
        }
		return resultMap;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return editFavorite((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		notifyResult((HashMap<String, Object>) result);
	}
	
	protected void notifyResult(HashMap<String, Object> result) {
		HashMap<String, Object> map = new HashMap<String, Object>();
        int what;

        if (result == null) {
            what = 1;
            map.put("resultDec",
                    context.getString(R.string.toast_net_is_not_active));
        } else {
            what = (Integer) result.get("stats");
            
            map.put("resultDec", result.get("message"));
            if (what == 0) {
            	// "userExp" is forwarded only on success; HashMap.get yields null if the reply map
            	// lacks it.
            	map.put("userExp", result.get("userExp"));
            }
        }
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = map;
        handler.sendMessage(message);
	}
	
}
