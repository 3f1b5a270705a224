/*
 * Fetches the list of work areas on a worker thread and posts it to a Handler. doInBackground
 * copies the parameters into a String[] and calls loadWorkArea. loadWorkArea sends a getWorkArea
 * request carrying only the token and parses the reply with AreaListParser. onPostExecute passes
 * the map to dispatchResult on the UI thread. That method reports status 0 with areaOmList, any
 * other parsed status with its message, or status 1 when the map is null.
 */
package com.torbelor.seekparttimejob.main.request2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.request.AreaListParser;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * <p>Title:WorkAreaTask </p>
 * <p>Description:获取工作地点 </p>
 */
@SuppressWarnings({"unchecked"})
public class WorkAreaTask extends AsyncTask {

    private Handler handler;
    private Context context;

    public WorkAreaTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Arrays.copyOf converts the array element by element into a String[]. A non-String
        // element throws ArrayStoreException before loadWorkArea runs.
        return loadWorkArea(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        dispatchResult((HashMap<String, Object>) result);
    }

    /**
     * 向服务器获取数据
     */
    protected HashMap<String, Object> loadWorkArea(String... params) {
        HashMap<String, Object> resultMap = null;
        try {
            if (!Tools.isNetworkConnected(context)) {
                // Without connectivity, null is returned. The finally block still logs, and the
                // handler later gets status 1.
                return resultMap;
            }
            String cmd = "getWorkArea";//命令
            // 拼接字符串
            JSONObject requestJsonObj = ApiRequest.create(cmd);
            // Only params[0] is read, so extra parameters are ignored. At least one must be
            // passed, or the index throws and the result is null.
            requestJsonObj.put("token", params[0]);

            // The request carries an empty message object; only the token changes between calls.
            JSONObject messageObject = new JSONObject();
            requestJsonObj.put("message", messageObject);
            LogUtils.v("YXD5", "获取区域请求Json = " + requestJsonObj.toString());
            // 获取返回的json
            String result = NetworkClient
                    .send(context, requestJsonObj.toString());
            LogUtils.v("YXD5", "获取区域返回Json = " + result);

            // 解析返回的json
            AreaListParser parser = new AreaListParser(result);
            resultMap = parser.toMap();
        } catch (Exception e) {
            // Any exception, including a parse failure, leaves resultMap null and ends as status
            // 1.
            e.printStackTrace();
            String errMsg;
            if (e.getMessage() == null) {
                errMsg = "请求异常";
            } else {
                errMsg = e.getMessage();
            }
            LogUtils.e("YXD5", errMsg, null);
        } finally {
            // Executes on every path out of the try, so each call logs exactly one status line.
            String stats;
            if (resultMap != null) {
                stats = "服务器返回状态码 = " + resultMap.get("stats");
            } else {
                stats = "服务器返回状态码 = " + "响应为:null";
            }
            LogUtils.e("YXD5", stats);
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
            // A null result is reported as status 1 with the network-unavailable string.
            statsCode = 1;
            map.put("resultDec",
                    context.getString(R.string.toast_net_is_not_active));
        } else {
            // Expects an Integer under stats. Only status 0 forwards areaOmList alongside the
            // message.
            statsCode = (Integer) dataMap.get("stats");
            map.put("resultDec", dataMap.get("message"));
            switch (statsCode) {
                case 0:
                    map.put("areaOmList", dataMap.get("areaOmList"));
                    break;
                default:
                    break;
            }
        }

        // Posts the map to the handler, whose looper thread receives it with the status as what.
        Message msg = handler.obtainMessage();
        msg.what = statsCode;
        msg.obj = map;
        handler.sendMessage(msg);
    }

}
