/*
 * Fetches one activity's details off the main thread and posts the outcome to a Handler. execute
 * runs doInBackground, which copies the arguments to a String[] and calls sendRequest. sendRequest
 * builds a getActivityById request from a token and an activity id, sends it through NetworkClient
 * and parses the reply with ActivityParser. onPostExecute then passes the map to showResult, which
 * turns it into a Message whose what is the server status.
 */
package com.torbelor.seekparttimejob.main.request2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.request.ActivityParser;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class ActivityDetailTask extends AsyncTask {
    private Handler handler;
    private Context context;

    public ActivityDetailTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * params[0] is the token and params[1] the activity id. Returns null when there is no network
     * or when anything throws, including too few params, which raises an
     * ArrayIndexOutOfBoundsException caught below.
     */
    protected HashMap<String, Object> sendRequest(String... params) {
        HashMap<String, Object> resultMap = null;
        try {
            if (Tools.isNetworkConnected(context)) {
                ApiRequest request = ApiRequest.create("getActivityById");
                request.put("token", params[0]);

                JSONObject messageJson = new JSONObject();
                messageJson.put("activityid", params[1]);
                request.put("message", messageJson);

                LogUtils.v("YXD12", "通过Id获取活动详情请求Json = " + messageJson.toString());

                final String responseJson = NetworkClient.send(context, request.toString());
                LogUtils.v("YXD12", "通过Id获取活动详情返回Json = " + responseJson);

                ActivityParser responser = new ActivityParser(responseJson);
                resultMap = responser.toMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
            String errorMsg = (e.getMessage() == null) ? "请求异常" : e.getMessage();
            LogUtils.e("YXD", errorMsg, null);
        } finally {
            // The finally block runs on success and on failure, logging either the status or a
            // null marker.
            LogUtils.e("YXD", "服务器返回状态码 = " + ((resultMap == null) ? "响应为:null" : resultMap.get("stats")));
        }

        return resultMap;
    }

    protected void showResult(HashMap<String, Object> resultMap) {
        // A null result, meaning no network or a failed request, is reported as what 1, with
        // resultDec set to the not-active network string.
        int what = 1;
        if (resultMap == null) {
            resultMap = new HashMap<String, Object>();
            resultMap.put("resultDec", context.getString(R.string.toast_net_is_not_active));
        } else {
            // stats is removed to become msg.what, and message is moved to resultDec. Every other
            // key from ActivityParser passes through unchanged in msg.obj.
            what = (Integer) resultMap.remove("stats");
            resultMap.put("resultDec", resultMap.remove("message"));
        }
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = resultMap;
        handler.sendMessage(msg);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Copies the arguments into a String[], whatever array type execute built.
        return sendRequest(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object o) {
        showResult((HashMap<String, Object>) o);
    }
}
