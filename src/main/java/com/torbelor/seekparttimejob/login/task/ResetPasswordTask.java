/*
 * Submits a password reset for an account on a background thread and posts the outcome to the
 * caller's Handler. execute takes the account and the new password; requestResetPassword sends
 * them as JSON and parses the reply with toMap, returning null when offline or on any exception.
 * showResetResult converts that into a Message whose what is the server status, or 1 for null, and
 * whose obj map holds the description under resultDec.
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

public class ResetPasswordTask extends AsyncTask<String, String, HashMap<String, Object>> {
    private Context context;						// 上下文对象
    private Handler handler;					// 处理消息函数的Handler

    public ResetPasswordTask(Context context, Handler handler) {
        super();
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected HashMap<String, Object> doInBackground(String... params) {
        return requestResetPassword(params);
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> result) {
        showResetResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 重置密码
     *
     * @param params account, password
     */
    protected HashMap<String, Object> requestResetPassword(String... params) {
        // Declared before the try so finally can log the status on every exit path.
        HashMap<String, Object> result = null;
        try {
            // 网络状态判断
            if (!Tools.isNetworkConnected(context)) {
                return null;
            }
            JSONObject request = ApiRequest.create("retrieveModifyPassword");

            JSONObject message = new JSONObject();
            // params[0] is the account and params[1] the new password; a shorter array throws and
            // becomes a null result below.
            message.put("account", params[0]);
            message.put("password", params[1]);
            request.put("message", message);
            // Only fixed text is logged for the request, unlike the reply, so the password is not
            // written to the log.
            LogUtils.v("YXD5", "重置密码请求");
            String json = NetworkClient.send(context, request.toString());
            LogUtils.v("YXD5", "重置密码返回Json = " + json);
            ApiResponse apiResponse = new ApiResponse(json);
            // Plain toMap here, since showResetResult reads only stats and message.
            result = apiResponse.toMap();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("YXD", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
            return null;
        } finally {
            LogUtils.e("YXD", "服务器返回状态码 = " + ((result != null) ? result.get("stats") : "响应为:null"));
        }
    }

    /**
     * 展示重置密码结果
     */
    protected void showResetResult(HashMap<String, Object> result) {
        Message message;
        int what;
        HashMap<String, Object> obj = new HashMap<String, Object>();
        // No network and a failed request are indistinguishable here: both give what = 1 and the
        // network-inactive text.
        if (result == null) {
            what = 1;
            obj.put("resultDec", context.getString(R.string.toast_net_is_not_active));
        } else {
            what = (Integer) result.get("stats");
            obj.put("resultDec", result.get("message"));
        }
        message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }
}
