/*
 * Requests one page of the user's salary records and reports them to a Handler. load packs six
 * string params into a getPayV3 request, sends it and parses the reply with SalaryListResponse.
 * onPostExecute hands that map to deliver, which builds the Message on the UI thread with the
 * status code as what. Offline or failed requests come back from load as null and become status 1
 * with the network-unavailable text.
 */
package com.torbelor.seekparttimejob.my.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.my.parser.SalaryListResponse;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取我的工资异步任务
 */
public class PayTask extends AsyncTask<String, Void, HashMap<String, Object>> {
    private Context context;
    private Handler handler;

    public PayTask(Context context, Handler handler) {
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
     * Parameter order is token, openId, st, startNum, endNum, parttimeId. With fewer than six
     * values the read of params[5] throws, and the catch below turns that into a null result.
     */
    protected HashMap<String, Object> load(String... params) {
        HashMap<String, Object> map = null;
        try {
            if (Tools.isNetworkConnected(context)) {
                ApiRequest request = ApiRequest.create("getPayV3");

                request.put("token", params[0]);

                JSONObject message = new JSONObject();
                message.put("openId", params[1]);
                message.put("st", params[2]);
                message.put("startNum", params[3]);
                message.put("endNum", params[4]);
                message.put("parttimeId", params[5]);

                request.put("message", message);

                LogUtils.v("YXD10", "获取我的工资V3版请求Json = " + message.toString());
                final String jsonStr = NetworkClient.send(context, request.toString());
                LogUtils.v("YXD10", "获取我的工资V3版返回Json = " + jsonStr);
                map = new SalaryListResponse(jsonStr).toMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("YX5", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
        } finally {
            // Logs either the parsed stats value or a null marker on every path.
            LogUtils.e("YX5", "服务器返回状态码 = " + (map == null ? "响应为:null" : map.get("stats")));
        }
        return map;
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> result) {
        deliver(result);
    }

    /**
     * A new map keeps the other parser keys away from the handler. Only resultDec is sent, unless
     * stats is 0, in which case mySalaryList and count are copied across.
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
            if (stats == 0) {
                map.put("mySalaryList", result.get("mySalaryList"));
                map.put("count", result.get("count"));
            }
        }
        Message msg = handler.obtainMessage();
        msg.what = stats;
        msg.obj = map;
        handler.sendMessage(msg);
    }

}
