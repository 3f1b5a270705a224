/*
 * Logs a user in off the UI thread and posts the outcome to a Handler. doInBackground copies the
 * arguments into a String array and calls login. login checks connectivity, sends the account and
 * password, and parses the reply with TokenUserInfoParser. onPostExecute passes that map to
 * deliverResult, which builds a smaller map for the UI and sends it as a Message whose what is the
 * status code. A null map from login, whether caused by no network or by a caught exception, is
 * reported as status 1 with the network-inactive string.
 */
package com.torbelor.seekparttimejob.login.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.login.parsing.TokenUserInfoParser;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import net.tsz.afinal.FinalDb;

import org.json.JSONObject;

/**
 * 异步线程登录
 */
public class LoginTask extends AsyncTask {


    private Context context;
    /**
     * Receives the single Message that deliverResult sends when the task completes.
     */
    private Handler handler;
    private FinalDb db;


    public LoginTask(Context context, Handler handler, FinalDb db) {
        this.context = context;
        this.handler = handler;
        this.db = db;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 登录
     */
    protected HashMap<String, Object> login(String... params) {
        // 请求网络后的封装容器
        HashMap<String, Object> resultMap = null;
        // Expects params[0] as the account and params[1] as the password. With fewer than two, the
        // index error is caught below, so the call returns null just as it does on an offline
        // device.
        try {

            if (Tools.isNetworkConnected(context)) {

                try {
                    // 操作JSON对象
                    JSONObject requestJSONObject = ApiRequest.create("login");
                    JSONObject messageJSONObject = new JSONObject();
                    messageJSONObject.put("account", params[0]);
                    messageJSONObject.put("password", params[1]);
                    messageJSONObject.put("userType", "1");
                    requestJSONObject.put("message", messageJSONObject);
                    // 日志中隐去密码
                    JSONObject logJSONObject = new JSONObject(requestJSONObject.toString());
                    // The copy is made by reparsing the serialized request, so masking the
                    // password here leaves requestJSONObject, which is sent below, unchanged.
                    logJSONObject.getJSONObject("message").put("password", "******");
                    LogUtils.v("YXD", "登录请求Json = " + logJSONObject.toString());
                    // 网络请求，并返回响应Json
                    String resultJson = NetworkClient.request(context, requestJSONObject.toString());
                    LogUtils.v("YXD", "登录返回Json = " + resultJson);
                    // 封装响应
                    TokenUserInfoParser tokenUserInfoParser = new TokenUserInfoParser(resultJson, db);
                    // 从响应提取结果
                    resultMap = tokenUserInfoParser.toMap();

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in building, sending or parsing leaves resultMap null, because
                    // it is assigned only after toMap succeeds.
                    LogUtils.e("YXD", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
                }
                return resultMap;
            } else {
                return null;
            }
        } finally {
            // Runs on every exit, including the offline branch, so both no network and a caught
            // exception are logged with the null marker.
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
            // A server status of 1 arrives with the same what value, so only resultDec differs
            // between this local failure and that reply.
            map.put("resultDec", context.getString(R.string.toast_net_is_not_active));

        } else {

            // 从返回的封装容器中获取状态码
            stats = (Integer) result.get("stats");
            // 返回解释
            map.put("resultDec", result.get("message"));
            // 登录成功，获取其他的信息
            if (stats == 0) {
                //返回token
                map.put("token", result.get("token"));
                //返回用户信息
                map.put("userInfo", result.get("userInfo"));
            }
        }

        // 发送给UI线程
        Message handlerMessage = handler.obtainMessage();
        // what is 0 on success, the server's code on any other reply, and 1 when no result came
        // back.
        handlerMessage.what = stats;
        handlerMessage.obj = map;
        handler.sendMessage(handlerMessage);
    }

    /**
     * Every argument must be a String or null. Otherwise Arrays.copyOf throws ArrayStoreException,
     * which escapes doInBackground because it happens before login's try block.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        // Copied into a String[], so separate String arguments to execute work as well.
        return login(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object obj) {
        // Runs on the UI thread. The unchecked cast matches the map or null that doInBackground
        // returns.
        deliverResult((HashMap<String, Object>) obj);
    }
}
