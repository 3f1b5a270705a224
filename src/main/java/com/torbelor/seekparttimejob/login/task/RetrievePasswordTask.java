/*
 * Checks a password-retrieval verify code off the UI thread and posts the outcome to a Handler.
 * The account and the code are sent with the retrievePassword action, and the reply is parsed with
 * a plain ApiResponse. deliverResult passes only the status, as the Message's what, and the
 * message, under resultDec, to the UI. A null result, caused by no network or a caught exception,
 * is sent as status 1 with the network-inactive string.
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
 * 异步线程验证找回密码验证码
 */
public class RetrievePasswordTask extends AsyncTask {


    private Context context;
    private Handler handler;


    public RetrievePasswordTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 校验找回密码验证码
     */
    protected HashMap<String, Object> verifyRetrieveCode(String... params) {
        // 请求网络后的封装容器
        HashMap<String, Object> resultMap = null;
        try {

            // Offline returns null without building a request; the finally block below still logs
            // the null marker.
            if (Tools.isNetworkConnected(context)) {

                try {
                    // 操作JSON对象
                    JSONObject requestJSONObject = ApiRequest.create("retrievePassword");
                    JSONObject messageJSONObject = new JSONObject();
                    // params[0] is the account and params[1] the verify code. A missing argument
                    // raises an index error that is caught, so the method returns null.
                    messageJSONObject.put("account", params[0]);
                    messageJSONObject.put("verifyCode", params[1]);
                    requestJSONObject.put("message", messageJSONObject);
                    // The request and response are logged under the YXD5 tag, while errors and the
                    // status line use YXD.
                    LogUtils.v("YXD5", "找回密码校验验证码请求Json = " + requestJSONObject.toString());
                    // 网络请求，并返回响应Json
                    String resultJson = NetworkClient.request(context, requestJSONObject.toString());
                    LogUtils.v("YXD5", "找回密码校验验证码返回Json = " + resultJson);
                    // 封装响应
                    ApiResponse apiResponse = new ApiResponse(resultJson);
                    // 从响应提取结果
                    resultMap = apiResponse.toMap();

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception leaves resultMap null, because the assignment happens only
                    // after toMap succeeds.
                    LogUtils.e("YXD", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
                }
                return resultMap;
            } else {
                return null;
            }
        } finally {
            // Logs on every return, including the offline branch.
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
            // what is set to 1 for both no network and a failed request; resultDec then holds the
            // network-inactive string.
            map.put("resultDec", context.getString(R.string.toast_net_is_not_active));

        } else {

            // 从返回的封装容器中获取状态码
            stats = (Integer) result.get("stats");
            // 返回解释
            map.put("resultDec", result.get("message"));
        }

        // 发送给UI线程
        Message handlerMessage = handler.obtainMessage();
        // what is 0 or the server's code for a parsed reply, and 1 when no result came back.
        handlerMessage.what = stats;
        handlerMessage.obj = map;
        handler.sendMessage(handlerMessage);
    }

    /**
     * A non-String argument makes Arrays.copyOf throw ArrayStoreException before
     * verifyRetrieveCode is reached.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        // Copied into a String[], so separate String arguments to execute work as well.
        return verifyRetrieveCode(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object obj) {
        // Runs on the UI thread; the cast matches the map or null returned from doInBackground.
        deliverResult((HashMap<String, Object>) obj);
    }
}
