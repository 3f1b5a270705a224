/*
 * Fetches the user's profile off the UI thread and posts it to a Handler. fetchUserInfo sends the
 * token and openId with the getUserInfoV3 action and parses the reply with UserInfoResultParser,
 * passing expFlag along. deliverResult reuses the parser's map, renaming message to resultDec, so
 * the UI receives stats, userInfo and, when requested, jobExpList. A null result, caused by no
 * network or a caught exception, becomes status 1 with the network-inactive string.
 */
package com.torbelor.seekparttimejob.login.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.login.parsing.UserInfoResultParser;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import net.tsz.afinal.FinalDb;

import org.json.JSONObject;

/**
 * 异步线程获取个人信息
 */
public class UserInfoTask extends AsyncTask {


    private Context context;
    private Handler handler;
    private FinalDb db;
    //含工作经验的选择 1 有 0无 默认无
    private int expFlag;


    /**
     * Without a flag the task asks for no job experience, so the result never holds jobExpList.
     */
    public UserInfoTask(Context context, Handler handler, FinalDb db) {
        this.context = context;
        this.handler = handler;
        this.db = db;
        this.expFlag = 0;
    }

    /**
     * An expFlag of 1 adds jobExpList to the posted map; the value is also forwarded to
     * Tools.parseAUserJsonObject.
     */
    public UserInfoTask(Context context, Handler handler, FinalDb db, int expFlag) {
        this.context = context;
        this.handler = handler;
        this.db = db;
        this.expFlag = expFlag;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 获取个人信息
     */
    protected HashMap<String, Object> fetchUserInfo(String... params) {
        // 请求网络后的封装容器
        HashMap<String, Object> resultMap = null;
        try {

            if (Tools.isNetworkConnected(context)) {

                try {

                    // 操作JSON对象
                    JSONObject requestJSONObject = ApiRequest.create("getUserInfoV3");
                    // params[0] is the token, placed at the top level of the request, while
                    // params[1] becomes openId inside message. With fewer than two arguments, the
                    // index error is caught and the method returns null.
                    requestJSONObject.put("token", params[0]);

                    JSONObject messageJSONObject = new JSONObject();
                    messageJSONObject.put("openId", params[1]);
                    requestJSONObject.put("message", messageJSONObject);
                    LogUtils.v("YXD3", "获取用户信息请求Json = " + requestJSONObject.toString());


                    // 网络请求，并返回响应Json
                    String resultJson = NetworkClient.request(context, requestJSONObject.toString());
                    LogUtils.v("YXD3", "获取用户信息返回Json = " + resultJson);

                    // 封装响应
                    UserInfoResultParser userInfoResultParser = new UserInfoResultParser(resultJson, context, db, this.expFlag);
                    // 从响应提取结果
                    resultMap = userInfoResultParser.toMap();

                } catch (Exception e) {
                    e.printStackTrace();
                    // resultMap stays null after any failure, because it is assigned only once
                    // toMap returns.
                    LogUtils.e("YXD", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
                }
                return resultMap;
            } else {
                return null;
            }
        } finally {
            // Logs on every exit, including offline.
            LogUtils.e("YXD", "服务器返回状态码 = " + (resultMap != null ? resultMap.get("stats") : "响应为:null"));
        }
    }

    /**
     * 异步线程执行完毕后的回调
     */
    protected void deliverResult(HashMap<String, Object> result) {

        // 状态码
        int stats;

        // 没有返回结果
        if (result == null) {

            // A fresh map is needed here because there is no parsed map to reuse.
            result = new HashMap<String, Object>();

            // 没有网络或请求异常
            stats = 1;
            result.put("resultDec", context.getString(R.string.toast_net_is_not_active));

        } else {

            // 获取状态码
            stats = (Integer) result.get("stats");

            // 返回解释
            result.put("resultDec", result.remove("message"));
        }

        // 发送给UI线程
        Message handlerMessage = handler.obtainMessage();
        handlerMessage.what = stats;
        // The posted map is the parser's own map. For example, status 0 with expFlag 1 yields
        // stats, resultDec, userInfo and jobExpList, with message removed by the rename above.
        handlerMessage.obj = result;
        handler.sendMessage(handlerMessage);
    }

    /**
     * Each argument must be a String or null, or Arrays.copyOf throws ArrayStoreException before
     * fetchUserInfo runs.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        // Copied into a String[], so separate String arguments to execute work as well.
        return fetchUserInfo(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object obj) {
        deliverResult((HashMap<String, Object>) obj);
    }
}
