/*
 * Fetches one page of recommended jobs for the user and posts them to a Handler. load sends a
 * getRecommendParttimeV3 request and parses the reply with RecommendJobParser, logging under the
 * WLL tag. deliver runs on the UI thread and turns the map into a Message whose what is the status
 * code. A null map, from being offline or from an exception, is sent as status 1 with the
 * network-unavailable text.
 */
package com.torbelor.seekparttimejob.my.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.my.parser.RecommendJobParser;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取推荐的兼职职位信息
 */
public class RecommendJobTask extends AsyncTask<String, Void, HashMap<String, Object>> {
    private Context context;
    private Handler handler;

    public RecommendJobTask(Context context, Handler handler) {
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
     * params are token, openId, startNum and endNum. For example ("t","o","0","19") gives message
     * {"openId":"o","startNum":"0","endNum":"19"} under token "t". Returns null when offline or
     * when any step throws.
     */
    protected HashMap<String, Object> load(String... params) {
        HashMap<String, Object> dataMap = null;
        try {
            if (Tools.isNetworkConnected(context)) {
                // 向服务器请求数据
                ApiRequest request = ApiRequest.create("getRecommendParttimeV3");
                request.put("token", params[0]);
                // 封装message
                JSONObject message = new JSONObject();
                message.put("openId", params[1]);
                message.put("startNum", params[2]);
                message.put("endNum", params[3]);
                request.put("message", message);

                LogUtils.v("WLL", "获取V3推荐兼职请求Json = " + message.toString());
                String jsonStr = NetworkClient.send(context, request.toString());
                LogUtils.v("WLL", "获取V3版推荐兼职返回Json =" + jsonStr);
                dataMap = new RecommendJobParser(jsonStr).toMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("WLL", e.getMessage() == null ? "请求异常" : e.getMessage(), null);
        } finally {
            // Logs the status, or a null marker, on every path out of load.
            LogUtils.e("WLL", "服务器返回状态码 = " + (dataMap == null ? "响应为:null" : dataMap.get("stats")));
        }
        return dataMap;
    }


    @Override
    protected void onPostExecute(HashMap<String, Object> result) {
        deliver(result);
    }


    /**
     * Copies only resultDec into a fresh map, adding recommendJobList and count when stats is 0,
     * so other parser keys stay out of the handler.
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
                map.put("recommendJobList", result.get("recommendJobList"));
                map.put("count", result.get("count"));
            }
        }
        Message msg = handler.obtainMessage();
        msg.what = stats;
        msg.obj = map;
        handler.sendMessage(msg);
    }

}
