/*
 * Sends a user-profile update to the server on a background thread and reports the outcome to the
 * caller's Handler on the main thread. execute takes fourteen strings in a fixed order that
 * requestModifyUserInfo maps onto JSON fields. The parsed reply map, or null when offline or on
 * any exception, goes to showModifyUserInfoResult, which turns it into a Message whose what is the
 * server status and whose obj map carries resultDec and, on success, userExp.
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

public class ModifyUserInfoTask extends AsyncTask<String, String, HashMap<String, Object>> {
    private Context context;						// 上下文对象
    /**
     * Receives the single result Message built in showModifyUserInfoResult.
     */
    private Handler handler;					// 处理消息函数的Handler

    public ModifyUserInfoTask(Context context, Handler handler) {
        super();
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected HashMap<String, Object> doInBackground(String... params) {
        return requestModifyUserInfo(params);
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> result) {
        showModifyUserInfoResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 注册时填写或修改用户信息
     *
     * @param params account
     *               name
     *               sex
     *               myHeight
     *               birthday
     *               occupation
     *               school
     *               schoolId
     *               schoolYear
     *               grade
     *               profession
     *               mySkill   // 我的技能
     *               myinterest
     *               email
     */
    protected HashMap<String, Object> requestModifyUserInfo(String... params) {
        // Declared outside the try so the finally block can log the status of whatever was parsed,
        // or that the result was null.
        HashMap<String, Object> result = null;
        try {
            // 网络状态判断
            if (!Tools.isNetworkConnected(context)) {
                // Returning null here still runs finally and makes showModifyUserInfoResult report
                // the network-inactive text.
                return null;
            }
            JSONObject request = ApiRequest.create("modifyUserInfoV2");

            JSONObject message = new JSONObject();
            // Indexes must match the order the caller builds; fewer than fourteen params throws,
            // which the catch below turns into a null result.
            message.put("account", params[0]);
            message.put("name", params[1]);
            message.put("sex", params[2]);
            message.put("myHeight", params[3]);
            message.put("birthday", params[4]);
            message.put("occupation", params[5]);
            message.put("school", params[6]);
            message.put("schoolId", params[7]);
            message.put("schoolYear", params[8]);
            message.put("grade", params[9]);
            message.put("profession", params[10]);
            message.put("mySkill", params[11]);
            message.put("myinterest", params[12]);
            message.put("email", params[13]);

            request.put("message", message);
            LogUtils.v("YXD8", "注册时填写用户信息请求Json = " + request.toString());
            String json = NetworkClient.send(context, request.toString());
            LogUtils.v("YXD8", "注册时填写用户信息返回Json = " + json);
            ApiResponse apiResponse = new ApiResponse(json);
            // showModifyUserInfoResult reads stats, message and, when stats is 0, userExp from
            // this map.
            result = apiResponse.toMapWithExp(context);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("YXD", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
            return null;
        } finally {
            // Runs on every exit path, including the early offline return and the exception path.
            LogUtils.e("YXD", "服务器返回状态码 = " + ((result != null) ? result.get("stats") : "响应为:null"));
        }
    }

    /**
     * 展示修改用户信息结果
     */
    protected void showModifyUserInfoResult(HashMap<String, Object> result) {
        Message message;
        int what;
        HashMap<String, Object> obj = new HashMap<String, Object>();
        // Null covers both no network and any exception; both are reported as what = 1 with the
        // same network-inactive text.
        if (result == null) {
            what = 1;
            obj.put("resultDec", context.getString(R.string.toast_net_is_not_active));
        } else {
            // The server status becomes what directly; 0 is treated as success and only then is
            // the experience value passed on.
            what = (Integer) result.get("stats");
            obj.put("resultDec", result.get("message"));
            if (what == 0) { //修改成功则将经验值返回
                obj.put("userExp", result.get("userExp"));
            }
        }
        // obtainMessage returns a pooled Message already targeted at this handler.
        message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }
}
