/*
 * Requests the full details of one part-time job by its id on a worker thread, and delivers them
 * to a Handler. loadJobDetail expects token, openId and parttimeId as params 0 to 2. It sends a
 * getCompanyParttimeByid request through NetworkClient and parses the reply with JobDetailParser.
 * dispatchResult, called from onPostExecute on the UI thread, posts one of two maps: a fallback
 * map with status 1, or the parser's own map with its message entry renamed to resultDec.
 */
package com.torbelor.seekparttimejob.main.request2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.request.JobDetailParser;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * <p>Title:JobDetailTask </p>
 * <p>Description:根据兼职id获取详情 </p>
 */
@SuppressWarnings({"unchecked"})
public class JobDetailTask extends AsyncTask {

    private Handler handler;
    private Context context;

    public JobDetailTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast needs the array passed to execute to be a String[] at runtime.
        return loadJobDetail((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        dispatchResult((HashMap<String, Object>) result);
    }

    /**
     * 向服务器获取数据
     */
    protected HashMap<String, Object> loadJobDetail(String... params) {
        HashMap<String, Object> resultMap = null;
        try {
            if (!Tools.isNetworkConnected(context)) {
                // With no connectivity, null is returned. The finally block still logs, and
                // dispatchResult reports status 1.
                return resultMap;
            }
            String cmd = "getCompanyParttimeByid";//命令
            // 拼接字符串
            JSONObject requestJsonObj = ApiRequest.create(cmd);

            requestJsonObj.put("token", params[0]);
            JSONObject messageObject = new JSONObject();
            messageObject.put("openId", params[1]);
            messageObject.put("parttimeId", params[2]);
            requestJsonObj.put("message", messageObject);
            LogUtils.v("YXD12", "获取根据兼职id获取详情请求Json = "
                    + requestJsonObj.toString());
            // 获取返回的json
            String result = NetworkClient
                    .send(context, requestJsonObj.toString());
            LogUtils.v("YXD12", "获取根据兼职id获取详情返回Json = " + result);
            // 解析返回的json
            JobDetailParser parser = new JobDetailParser(result);
            resultMap = parser.toMap();
        } catch (Exception e) {
            e.printStackTrace();
            String errMsg;
            if (e.getMessage() == null) {
                errMsg = "请求异常";
            } else {
                errMsg = e.getMessage();
            }
            LogUtils.e("YX5", errMsg, null);
        } finally {
            String stats;
            if (resultMap != null) {
                stats = "服务器返回状态码 = " + resultMap.get("stats");
            } else {
                stats = "服务器返回状态码 = " + "响应为:null";
            }
            LogUtils.e("YX5", stats);
        }

        return resultMap;
    }

    /**
     * 将处理结果传输到activity
     */
    protected void dispatchResult(HashMap<String, Object> dataMap) {
        int statsCode;
        HashMap<String, Object> map;
        // 将处理结果传送出去
        if (dataMap == null) {
            // A null result becomes status 1 with the network-unavailable string as the only
            // entry.
            statsCode = 1;
            map = new HashMap<String, Object>();
            map.put("resultDec",
                    context.getString(R.string.toast_net_is_not_active));
        } else {
            statsCode = (Integer) dataMap.get("stats");
            // The remove call runs first as the argument, so the value under message moves to
            // resultDec and the message key disappears. If message is absent, resultDec is stored
            // as null.
            dataMap.put("resultDec", dataMap.remove("message"));
            // Unlike the sibling tasks, this passes on every key the parser produced, whatever the
            // status, and the parser's map object itself becomes msg.obj.
            map = dataMap;
        }

        Message msg = handler.obtainMessage();
        msg.what = statsCode;
        msg.obj = map;
        handler.sendMessage(msg);
    }

}
