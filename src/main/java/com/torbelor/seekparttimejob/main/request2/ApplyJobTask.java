/*
 * Applies the user for a job off the main thread and reports the outcome to a Handler. sendRequest
 * sends an addApplyJob request with a token, an openId and a companyId, and parses the reply with
 * the plain ApiResponse. showResult forwards only the message text and, on success, userExp, with
 * the server status as the Message's what.
 */
package com.torbelor.seekparttimejob.main.request2;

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

public class ApplyJobTask extends AsyncTask {
    private Handler handler;
    private Context context;

    public ApplyJobTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * params are token, openId and companyId, in that order. The method returns null when there is
     * no network or when any step throws.
     */
    protected HashMap<String, Object> sendRequest(String... params) {
        HashMap<String, Object> resultMap = null;
        try {
            if (Tools.isNetworkConnected(context)) {
                ApiRequest request = ApiRequest.create("addApplyJob");
                request.put("token", params[0]);
                JSONObject messageJson = new JSONObject();
                messageJson.put("openId", params[1]);
                messageJson.put("companyId", params[2]);

                request.put("message", messageJson);
                LogUtils.v("YXD", "申请该职位请求Json = " + messageJson.toString());

                String responseJson = NetworkClient.send(context, request.toString());
                LogUtils.v("YXD", "申请该职位返回Json = " + responseJson);

                // Only the base ApiResponse parsing is used; showResult later reads stats, message
                // and userExp from its map.
                ApiResponse response = new ApiResponse(responseJson);
                resultMap = response.toMap();

            }
        } catch (Exception e) {
            e.printStackTrace();
            String errorMsg = (e.getMessage() == null) ? "请求异常" : e.getMessage();
            LogUtils.e("YXD", errorMsg, null);
        } finally {
            LogUtils.e("YXD", "服务器返回状态码 = " + ((resultMap == null) ? "响应为:null" : resultMap.get("stats")));
        }

        return resultMap;
    }

    protected void showResult(HashMap<String, Object> resultMap) {
        int what = 1;
        // A fresh map is built, so only resultDec and, on status 0, userExp reach the handler; the
        // other parsed keys are dropped.
        HashMap<String, Object> msgObj = new HashMap<String, Object>();
        if (resultMap == null) {
            msgObj.put("resultDec", context.getString(R.string.toast_net_is_not_active));
        } else {
            what = (Integer) resultMap.get("stats");
            msgObj.put("resultDec", resultMap.get("message"));
            // userExp is copied only when the status is 0. If that key is absent, get gives null.
            if (what == 0) {
                msgObj.put("userExp", resultMap.get("userExp"));
            }
        }
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = msgObj;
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
