/*
 * Pays from the user's account balance. doInBackground sends a token, openid, password and amount
 * as a "balancePaymentV3" request and converts the reply to a map, or returns null with no network
 * or on any exception. onPostExecute then sends the handler one Message, with what set to the
 * reply's stats code or 1 for null, and obj holding the map with its text under "resultDec".
 */
package com.torbelor.seekparttimejob.sinceritymoney.task;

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

public class BalancePaymentTask extends AsyncTask<String, Object, HashMap<String, Object>> {

    private Context context;
    private Handler handler;

    public BalancePaymentTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected HashMap<String, Object> doInBackground(String... params) {
        HashMap<String, Object> result = null;
        try {
            // 检测网络状况
            if (!Tools.isNetworkConnected(context)) {
                return result;
            }
            // Expects params in the order token, openid, password, money; PayUseBalanceAC builds
            // exactly this four-element array.
            ApiRequest request = ApiRequest.create("balancePaymentV3");
            request.put("token", params[0]);
            JSONObject message = new JSONObject();
            message.put("openid", params[1]);
            message.put("password", params[2]);
            message.put("money", params[3]);
            request.put("message", message);

            String response = NetworkClient.post(context, request.toString());
            LogUtils.v("Wll", "使用蜜蜂余额支付返回Json = " + response);
            ApiResponse apiResponse = new ApiResponse(response);
            result = apiResponse.toMap();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("Wll", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
            result = null;
        } finally {
            // Also runs after the early no-network return, logging the null marker in that case.
            LogUtils.e("Wll", "服务器返回状态码 = " + (result != null ? result.get("stats") : "响应为:null"));
        }
        return result;
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> result) {
        int what;

        // Both branches leave the display text under "resultDec" and a numeric code in what, so
        // the handler need not know which path ran.
        if (result == null) {
            what = 1;
            result = new HashMap<String, Object>();
            result.put("resultDec", context.getString(R.string.toast_net_is_not_active));

        } else {
            what = (Integer) result.get("stats");
            result.put("resultDec", result.remove("message"));
        }

        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
