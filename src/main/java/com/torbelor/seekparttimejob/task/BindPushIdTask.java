/*
 * Sends a push registration to the app's own server as a bindUser request and stores the outcome.
 * doInBackground runs doRequest off the main thread, and onPostExecute passes its map to
 * handleResult. handleResult hands stats == 0 and the requestId to Tools.saveJPushBindResult, then
 * clears the static running flag that doRequest set.
 */
package com.torbelor.seekparttimejob.task;

import android.content.Context;
import android.os.AsyncTask;

import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.response.ApiResponse;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 绑定推送信息到自己的服务器
 */
public class BindPushIdTask extends AsyncTask {
    /**
     * Static, so it shows whether any instance is between doRequest and handleResult; an exception
     * caught inside doRequest still leads to handleResult, which clears it.
     */
    public static boolean running = false;
    private Context context;
    private String requestId;

    public BindPushIdTask(Context context) {
        this.context = context;
    }

    protected HashMap<String, Object> doRequest(String... params) {
        HashMap<String, Object> result = null;
        running = true;
        // Parameters are positional: 0 token, 1 appId, 2 channelId, 3 errorCode, 4 requestId, 5
        // userId, 6 openId. requestId is read before the try, so fewer than five strings fails the
        // task outright.
        requestId = params[4];
        try {
            if (Tools.isNetworkConnected(context)) {
                ApiRequest apiRequest = ApiRequest.create("bindUser");
                apiRequest.put("token", params[0]);
                JSONObject msgBody = new JSONObject();
                msgBody.put("appId", params[1]);
                msgBody.put("channelId", params[2]);
                msgBody.put("errorCode", params[3]);
                msgBody.put("requestId", requestId);//与绑定结果一起保存
                msgBody.put("userId", params[5]);//用户ID
                msgBody.put("openId", params[6]);//openId
                apiRequest.put("message", msgBody);

                LogUtils.v("YXD12", "绑定到自己服务器请求Json = " + apiRequest.toString());
                String jsonString = NetworkClient.send(context, apiRequest.toString());
                LogUtils.v("YXD12", "绑定到自己服务器返回Json = " + jsonString);
                ApiResponse apiResponse = new ApiResponse(jsonString);
                result = apiResponse.toMap();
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
        // A null result, from no network or a caught exception, counts as stats 1; only stats 0 is
        // saved as success.
        int stats = result != null ? (Integer) result.get("stats") : 1;
        Tools.saveJPushBindResult(stats == 0, context, requestId);
        running = false;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return doRequest((String[]) params);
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
