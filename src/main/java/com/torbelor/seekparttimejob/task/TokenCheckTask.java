/*
 * Asks the server for the latest Android version with a getVersionforAndroid request carrying only
 * the token and an empty message, then reports the answer to a Handler. doRequest runs in the
 * background and returns the UpdateResponse map, or null. handleResult turns that into a message
 * whose what is the stats code, or 1 when there is no result, and whose obj is a map holding a
 * description and the update fields.
 */
package com.torbelor.seekparttimejob.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.response.UpdateResponse;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class TokenCheckTask extends AsyncTask {
    private Context context;
    private Handler handler;

    public TokenCheckTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    protected HashMap<String, Object> doRequest(String... params) {
        HashMap<String, Object> result = null;
        try {
            // Without a network no request is sent and null is returned, which handleResult
            // reports with the no-network text.
            if (Tools.isNetworkConnected(context)) {
                ApiRequest apiRequest = ApiRequest.create("getVersionforAndroid");
                apiRequest.put("token", params[0]);
                JSONObject msgBody = new JSONObject();
                apiRequest.put("message", msgBody);

                LogUtils.v("YXD3", "检查更新请求Json = " + apiRequest.toString());
                String jsonString = NetworkClient.send(context, apiRequest.toString());
                LogUtils.v("YXD3", "检查更新返回Json = " + jsonString);
                UpdateResponse updateResponse = new UpdateResponse(jsonString);
                result = updateResponse.toMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("YXD", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
        } finally {
            LogUtils.e("YXD", "服务器返回状态码 = " + (result != null ? result.get("stats") : "响应为:null"));
        }
        return result;
    }

    protected void handleResult(HashMap<String, Object> result) {
        int what = 1;
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (result == null) {
            // A null result covers both no network and any caught exception, and both get the
            // no-network text.
            what = 1;
            map.put("resultDec", context.getString(R.string.toast_net_is_not_active));
        } else {
            // what carries the server's stats code, so 0 tells the handler the check succeeded;
            // the update fields are copied as given, null when absent.
            int stats = (Integer) result.get("stats");
            what = stats;
            map.put("resultDec", stats == 0 ? "操作成功" : "操作失败");
            map.put("apkUrl", result.get("apkUrl"));
            map.put("forceVersion", result.get("forceVersion"));
            map.put("newestVersion", result.get("newestVersion"));
            map.put("updateContent", result.get("updateContent"));
        }
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = map;
        handler.sendMessage(msg);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The String[] copy fits doRequest's varargs; only params[0], the token, is read.
        return doRequest(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResult((HashMap<String, Object>) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
