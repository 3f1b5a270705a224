/*
 * Requests a verify code off the UI thread and posts the outcome to a Handler. The phone number
 * and type are sent with the requestVerifyCode action, and the reply is parsed with a plain
 * ApiResponse. Only the status and message reach the UI: deliverResult puts the message under
 * resultDec and uses the status as the Message's what. A null result, from no network or a caught
 * exception, becomes status 1 with the network-inactive string.
 */
package com.torbelor.seekparttimejob.login.task;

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

/**
 * 异步线程请求验证码
 */
public class RequestVerifyCodeTask extends AsyncTask {


    private Context context;
    private Handler handler;


    public RequestVerifyCodeTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 请求验证码
     */
    protected HashMap<String, Object> requestVerifyCode(String... params) {
        // 请求网络后的封装容器
        HashMap<String, Object> resultMap = null;
        try {

            // The connectivity check comes before the request is built. When offline, the method
            // returns null at once and skips parsing, but the finally block still logs.
            if (Tools.isNetworkConnected(context)) {

                try {
                    // 操作JSON对象
                    JSONObject requestJSONObject = ApiRequest.create("requestVerifyCode");
                    JSONObject messageJSONObject = new JSONObject();
                    // params[0] is sent as msisdn and params[1] as type; fewer than two arguments
                    // cause an index error that is caught, giving null.
                    messageJSONObject.put("msisdn", params[0]);
                    messageJSONObject.put("type", params[1]);
                    requestJSONObject.put("message", messageJSONObject);
                    LogUtils.v("YXD", "验证码请求Json = " + requestJSONObject.toString());
                    // 网络请求，并返回响应Json
                    String resultJson = NetworkClient.request(context, requestJSONObject.toString());
                    LogUtils.v("YXD", "验证码返回Json = " + resultJson);
                    // 封装响应
                    ApiResponse apiResponse = new ApiResponse(resultJson);
                    // 从响应提取结果
                    resultMap = apiResponse.toMap();

                } catch (Exception e) {
                    e.printStackTrace();
                    // After any exception resultMap is still null, because it is assigned only
                    // once toMap returns.
                    LogUtils.e("YXD", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
                }
                return resultMap;
            } else {
                return null;
            }
        } finally {
            // Runs on every exit path, so the null marker appears both offline and after a
            // failure.
            LogUtils.e("YXD", "服务器返回状态码 = " + (resultMap != null ? resultMap.get("stats") : "响应为:null"));
        }
    }

    /**
     * 异步线程执行完毕后的回调
     */
    protected void deliverResult(HashMap<String, Object> result) {
        // 封装UI线程数据
        HashMap<String, Object> map = new HashMap<String, Object>();
        // 状态码
        int stats;

        // 没有返回结果
        if (result == null) {

            // 没有网络或请求异常
            stats = 1;
            // The same what value of 1 is used whether the device is offline or the request threw.
            map.put("resultDec", context.getString(R.string.toast_net_is_not_active));

        } else {

            // 从返回的封装容器中获取状态码
            stats = (Integer) result.get("stats");
            // 返回解释
            map.put("resultDec", result.get("message"));
        }

        // 发送给UI线程
        Message handlerMessage = handler.obtainMessage();
        // The handler decides between success and failure from what alone; the map carries only
        // resultDec.
        handlerMessage.what = stats;
        handlerMessage.obj = map;
        handler.sendMessage(handlerMessage);
    }

    /**
     * Each argument must be a String or null, or Arrays.copyOf throws ArrayStoreException before
     * requestVerifyCode runs.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        // Copied into a String[], so separate String arguments to execute work as well.
        return requestVerifyCode(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object obj) {
        // Runs on the UI thread, so the Handler message is sent from there.
        deliverResult((HashMap<String, Object>) obj);
    }
}
