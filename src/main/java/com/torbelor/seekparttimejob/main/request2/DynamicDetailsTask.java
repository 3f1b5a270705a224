/*
 * Loads a job's dynamic details off the UI thread and posts them to a Handler. The details are its
 * hits, isApply, isCollect, isComment and mApply values. doInBackground forwards the string
 * parameters to loadDynamicDetails, which sends a getDynamicDetails request and parses the reply
 * with JobDetailFlagsParser. onPostExecute passes the resulting map to dispatchResult on the UI
 * thread, which wraps it in a Message whose what is the status. Missing connectivity or any
 * exception yields a null map, which is reported as status 1 with the network-unavailable string.
 */
package com.torbelor.seekparttimejob.main.request2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.request.JobDetailFlagsParser;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings({"unchecked"})
public class DynamicDetailsTask extends AsyncTask {

    private Handler handler;
    private Context context;

    public DynamicDetailsTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast needs the array handed to execute to be a String[] at runtime; its elements are
        // read by index below.
        return loadDynamicDetails((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        dispatchResult((HashMap<String, Object>) result);
    }

    /**
     * 向服务器获取数据
     */
    protected HashMap<String, Object> loadDynamicDetails(String... params) {
        HashMap<String, Object> resultMap = null;
        try {
            if (!Tools.isNetworkConnected(context)) {
                // Returns null before any request is built; the finally block below still runs and
                // logs a null status.
                return resultMap;
            }
            String cmd = "getDynamicDetails";
            JSONObject requestJsonObj = ApiRequest.create(cmd);

            requestJsonObj.put("token", params[0]);
            JSONObject messageObject = new JSONObject();
            // The order differs from ContactedManTask: here index 1 is companyId and index 2 is
            // openId, with the token at index 0.
            messageObject.put("companyId", params[1]);
            messageObject.put("openId", params[2]);
            requestJsonObj.put("message", messageObject);
            LogUtils.v("YXD9", "获取兼职动态详情请求Json = " + requestJsonObj.toString());
            String result = NetworkClient
                    .send(context, requestJsonObj.toString());
            LogUtils.v("YXD9", "获取兼职动态详情返回Json = " + result);

            JobDetailFlagsParser parser = new JobDetailFlagsParser(result);
            resultMap = parser.toMap();
        } catch (Exception e) {
            e.printStackTrace();
            String errMsg;
            if (e.getMessage() == null) {
                errMsg = "请求异常";
            } else {
                errMsg = e.getMessage();
            }
            LogUtils.e("YXD", errMsg, null);
        } finally {
            // The finally block runs on every exit, including the early return, so each call logs
            // exactly one status line.
            String stats;
            if (resultMap != null) {
                stats = "服务器返回状态码 = " + resultMap.get("stats");
            } else {
                stats = "服务器返回状态码 = " + "响应为:null";
            }
            LogUtils.e("YXD", stats);
        }

        return resultMap;
    }

    /**
     * 将处理结果传输到activity
     */
    protected void dispatchResult(HashMap<String, Object> dataMap) {
        int statsCode;
        HashMap<String, Object> map = new HashMap<String, Object>();
        // 将处理结果传送出去
        if (dataMap == null) {
            statsCode = 1;
            map.put("resultDec",
                    context.getString(R.string.toast_net_is_not_active));
        } else {
            // Only status 0 copies the five detail keys. For any other status the map holds just
            // resultDec, so the handler must check what before reading them.
            statsCode = (Integer) dataMap.get("stats");
            map.put("resultDec", dataMap.get("message"));
            switch (statsCode) {
                case 0:
                    map.put("hits", dataMap.get("hits"));
                    map.put("isApply", dataMap.get("isApply"));
                    map.put("isCollect", dataMap.get("isCollect"));
                    map.put("isComment", dataMap.get("isComment"));
                    map.put("mApply", dataMap.get("mApply"));
                    break;
                default:
                    break;
            }
        }

        // Posts the map to the handler's thread with the status as what.
        Message msg = handler.obtainMessage();
        msg.what = statsCode;
        msg.obj = map;
        handler.sendMessage(msg);
    }

}
