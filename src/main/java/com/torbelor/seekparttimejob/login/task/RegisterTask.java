/*
 * Registers an account off the UI thread and posts the result to a Handler. register sends the
 * registerV2 request with account, password, verify code and rCode. It parses the reply with a
 * plain ApiResponse and then adds the submitted account and password to the parsed map.
 * deliverResult forwards those credentials only on status 0, and it reports a null result, from no
 * network or a caught exception, as status 1 with the network-inactive string.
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
 * 异步线程注册
 */
public class RegisterTask extends AsyncTask {


    private Context context;
    /**
     * Receives the single Message that deliverResult sends.
     */
    private Handler handler;


    public RegisterTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 注册
     */
    protected HashMap<String, Object> register(String... params) {
        // 请求网络后的封装容器
        HashMap<String, Object> resultMap = null;
        // params are read by position: 0 is the account, 1 the password, 2 verifyCode and 3 rCode.
        // With fewer than four, the index error is caught and the method returns null.
        try {

            if (Tools.isNetworkConnected(context)) {

                try {
                    // 操作JSON对象
                    JSONObject requestJSONObject = ApiRequest.create("registerV2");
                    JSONObject messageJSONObject = new JSONObject();
                    messageJSONObject.put("account", params[0]);
                    messageJSONObject.put("password", params[1]);
                    messageJSONObject.put("userType", "1");
                    messageJSONObject.put("verifyCode", params[2]);
                    messageJSONObject.put("rCode", params[3]);
                    requestJSONObject.put("message", messageJSONObject);
                    // 日志中隐去密码
                    JSONObject logJSONObject = new JSONObject(requestJSONObject.toString());
                    // The log copy is reparsed from the serialized request, so the masked password
                    // never reaches requestJSONObject.
                    logJSONObject.getJSONObject("message").put("password", "******");
                    LogUtils.v("YXD", "V2.0注册请求Json = " + logJSONObject.toString());
                    // 网络请求，并返回响应Json
                    String resultJson = NetworkClient.request(context, requestJSONObject.toString());
                    LogUtils.v("YXD", "V2.0注册返回Json = " + resultJson);
                    // 封装响应
                    ApiResponse apiResponse = new ApiResponse(resultJson);
                    // 从响应提取结果
                    resultMap = apiResponse.toMap();
                    //账号密码
                    resultMap.put("account", params[0]);
                    // The credentials are added after toMap, so every parsed reply carries them,
                    // whatever its status.
                    resultMap.put("pwd", params[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("YXD", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
                }
                return resultMap;
            } else {
                return null;
            }
        } finally {
            // Logs on every exit, including offline and after a caught exception, when resultMap
            // is still null.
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
            // A null result covers both no network and a failed request; what is set to 1 for
            // either case.
            map.put("resultDec", context.getString(R.string.toast_net_is_not_active));

        } else {

            // 从返回的封装容器中获取状态码
            stats = (Integer) result.get("stats");
            // 返回解释
            map.put("resultDec", result.get("message"));
            // 注册成功，获取其他的信息
            if (stats == 0) {
                //账号密码
                map.put("account", result.get("account"));
                // On success the UI gets back the account and password it submitted, taken from
                // the request parameters rather than from the server reply.
                map.put("pwd", result.get("pwd"));
            }
        }

        // 发送给UI线程
        Message handlerMessage = handler.obtainMessage();
        // what holds the server status, or 1 when no result came back.
        handlerMessage.what = stats;
        handlerMessage.obj = map;
        handler.sendMessage(handlerMessage);
    }

    /**
     * A non-String argument makes Arrays.copyOf throw ArrayStoreException before register runs.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        // Copied into a String[], so separate String arguments to execute work as well.
        return register(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object obj) {
        deliverResult((HashMap<String, Object>) obj);
    }
}
