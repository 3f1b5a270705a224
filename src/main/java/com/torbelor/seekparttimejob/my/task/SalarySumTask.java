/*
 * Fetches the salary totals of one job for the user and reports them to a Handler. load sends a
 * getMySalarySumV3 request with token, openId and parttimeId and parses the reply with
 * SalarySummaryResponse. onPostExecute calls deliver on the UI thread, which repacks the result
 * into a Message whose what is the status code. A null map from an offline or failed load becomes
 * status 1 with the network-unavailable text.
 */
package com.torbelor.seekparttimejob.my.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.my.parser.SalarySummaryResponse;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取兼职工资总和异步任务
 */
public class SalarySumTask extends AsyncTask<String, Void, HashMap<String, Object>> {
    private Context context;
    private Handler handler;

    public SalarySumTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected HashMap<String, Object> doInBackground(String... params) {
        return load(params);
    }

    /**
     * params are token, openId and parttimeId in that order. The result stays null when offline or
     * when building, sending or parsing throws.
     */
    protected HashMap<String, Object> load(String... params) {
        HashMap<String, Object> map = null;
        try {
            if (Tools.isNetworkConnected(context)) {
                ApiRequest request = ApiRequest.create("getMySalarySumV3");

                request.put("token", params[0]);

                JSONObject message = new JSONObject();
                message.put("openId", params[1]);
                message.put("parttimeId", params[2]);

                request.put("message", message);

                LogUtils.v("YXD10", "获取我的工资总和V3版请求Json = " + message.toString());
                final String jsonStr = NetworkClient.send(context, request.toString());
                LogUtils.v("YXD10", "获取我的工资总和V3版返回Json = " + jsonStr);
                map = new SalarySummaryResponse(jsonStr).toMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("YX5", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
        } finally {
            // Logs either the stats value or a null marker on every path.
            LogUtils.e("YX5", "服务器返回状态码 = " + (map == null ? "响应为:null" : map.get("stats")));
        }
        return map;
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> result) {
        deliver(result);
    }

    /**
     * A new map keeps other parser keys from reaching the handler. resultDec is always present in
     * it.
     */
    protected void deliver(HashMap<String, Object> result) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        int stats;
        if (result == null) {
            stats = 1;
            map.put("resultDec", context.getString(R.string.toast_net_is_not_active));
        } else {
            stats = (Integer) result.get("stats");
            map.put("resultDec", result.get("message"));
            // The sum, isConfirm and noConfirm keys are copied only on status 0, so for any other
            // status a handler reading them gets null.
            if (stats == 0) {
                map.put("sum", result.get("sum"));
                map.put("isConfirm", result.get("isConfirm"));
                map.put("noConfirm", result.get("noConfirm"));
            }
        }
        Message msg = handler.obtainMessage();
        msg.what = stats;
        msg.obj = map;
        handler.sendMessage(msg);
    }

}
