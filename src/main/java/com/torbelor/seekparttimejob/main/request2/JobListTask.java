/*
 * Fetches a filtered, ordered page of part-time jobs on a worker thread and posts the result to a
 * Handler. doInBackground copies the parameters into a String[] for loadJobList. loadJobList fills
 * a getParttimeJobsForOrderbyConditionsV2 request from twelve positional strings, sends it through
 * NetworkClient and parses the reply with PartTimeJobListParser. onPostExecute hands the map to
 * dispatchResult on the UI thread. A status of 0 carries the job list and count; a null map from
 * missing network or any exception becomes status 1.
 */
package com.torbelor.seekparttimejob.main.request2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.request.PartTimeJobListParser;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取兼职列表
 *
 */
@SuppressWarnings({"unchecked"})
public class JobListTask extends AsyncTask {

    private Handler handler;
    private Context context;

    public JobListTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Arrays.copyOf builds a new String[] element by element, so it works whatever array type
        // execute created. A non-String element throws ArrayStoreException here, outside
        // loadJobList's catch.
        return loadJobList(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        dispatchResult((HashMap<String, Object>) result);
    }

    /**
     * 向服务器获取数据
     */
    protected HashMap<String, Object> loadJobList(String... params) {
        HashMap<String, Object> resultMap = null;
        try {
            if (!Tools.isNetworkConnected(context)) {
                return resultMap;
            }
            // 从远程获取兼职列表
            String cmd = "getParttimeJobsForOrderbyConditionsV2";//命令
            // 拼接字符串
            JSONObject requestJsonObj = ApiRequest.create(cmd);

            // Twelve strings are expected: 0 token, 1 county, 2 openId, 3 sumarisetime, 4
            // searchConditions, 5 isHomeShow, 6 advertiseposition, 7 locationx, 8 locationy, 9 the
            // order conditions, 10 startNum, 11 endNum. Fewer than twelve throws inside the try
            // and yields a null result.
            requestJsonObj.put("token", params[0]);
            JSONObject messageObject = new JSONObject();
            messageObject.put("county", params[1]);
            messageObject.put("openId", params[2]);
            messageObject.put("sumarisetime", params[3]);
            messageObject.put("searchConditions", params[4]);
            messageObject.put("isHomeShow", params[5]);
            messageObject.put("advertiseposition", params[6]);
            // Coordinates and the start and end numbers go into the JSON as strings, since they
            // are put straight from the String array without conversion.
            messageObject.put("locationx", params[7]);
            messageObject.put("locationy", params[8]);
            // The key is sent with exactly this spelling; renaming it changes the field the
            // request carries.
            messageObject.put("orderByConditionsditions", params[9]);
            messageObject.put("startNum", params[10]);
            messageObject.put("endNum", params[11]);
            requestJsonObj.put("message", messageObject);
            LogUtils.v("YXD9", "获取V2版兼职请求Json = " + requestJsonObj.toString());
            // 获取返回的json
            String result = NetworkClient
                    .send(context, requestJsonObj.toString());
            LogUtils.v("YXD9", "获取V2版兼职返回Json = " + result);

            // 解析返回的json
            PartTimeJobListParser parser = new PartTimeJobListParser(result);
            resultMap = parser.toMap();
        } catch (Exception e) {
            // Any exception leaves resultMap null, so dispatchResult reports status 1 with the
            // network-unavailable text.
            e.printStackTrace();
            String errMsg;
            if (e.getMessage() == null) {
                errMsg = "请求异常";
            } else {
                errMsg = e.getMessage();
            }
            LogUtils.e("YX5", errMsg, null);
        } finally {
            // Runs on every exit, including the early return, so each call logs one status line.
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
        HashMap<String, Object> map = new HashMap<String, Object>();
        // 将处理结果传送出去
        if (dataMap == null) {
            statsCode = 1;
            map.put("resultDec",
                    context.getString(R.string.toast_net_is_not_active));
        } else {
            // Expects an Integer under stats. Only status 0 copies partTimeJobList and count;
            // other statuses carry just resultDec.
            statsCode = (Integer) dataMap.get("stats");
            map.put("resultDec", dataMap.get("message"));
            switch (statsCode) {
                case 0:
                    map.put("partTimeJobList", dataMap.get("partTimeJobList"));
                    map.put("count", dataMap.get("count"));
                    break;
                default:
                    break;
            }
        }

        // Delivers the result to the handler's thread with the status as what.
        Message msg = handler.obtainMessage();
        msg.what = statsCode;
        msg.obj = map;
        handler.sendMessage(msg);
    }

}
