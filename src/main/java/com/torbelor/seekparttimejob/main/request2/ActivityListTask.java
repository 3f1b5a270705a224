/*
 * Fetches a page of activities of a given type off the main thread and posts the result to a
 * Handler. sendRequest builds an avtivityManageV3 request from four string arguments, sends it
 * through NetworkClient and parses the reply with ActiveListParser. That parser also receives the
 * Context and the FinalDb given to the constructor. showResult then sends the map to the handler
 * with the server status as what.
 */
package com.torbelor.seekparttimejob.main.request2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.request.ActiveListParser;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import net.tsz.afinal.FinalDb;

import org.json.JSONObject;

public class ActivityListTask extends AsyncTask {
    private Handler handler;
    private Context context;

    /**
     * Not used directly here; it is only handed to ActiveListParser.
     */
    private FinalDb dbHelper;

    public ActivityListTask(Context context, Handler handler, FinalDb dbHelper) {
        this.context = context;
        this.handler = handler;

        this.dbHelper = dbHelper;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * params are, in order: token, type, startNum and endNum. All four are required; a shorter
     * array throws, the exception is caught, and the method returns null.
     */
    protected HashMap<String, Object> sendRequest(String... params) {
        HashMap<String, Object> resultMap = null;
        try {
            if (Tools.isNetworkConnected(context)) {
                ApiRequest request = ApiRequest.create("avtivityManageV3");
                request.put("token", params[0]);

                JSONObject messageJson = new JSONObject();
                messageJson.put("type", params[1]);

                messageJson.put("startNum", params[2]);
                messageJson.put("endNum", params[3]);

                request.put("message", messageJson);
                LogUtils.v("YXD12", "获取活动请求Json = " + messageJson.toString());

                String responseJson = NetworkClient.send(context, request.toString());
                LogUtils.v("YXD12", "获取活动返回Json = " + responseJson);

                ActiveListParser response = new ActiveListParser(responseJson, context, dbHelper);
                resultMap = response.toMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
            String errorMsg = (e.getMessage() == null) ? "请求异常" : e.getMessage();
            LogUtils.e("YXD4", errorMsg, null);
        } finally {
            LogUtils.e("YXD4", "服务器返回状态码 = " + ((resultMap == null) ? "响应为:null" : resultMap.get("stats")));
        }

        return resultMap;
    }

    protected void showResult(HashMap<String, Object> resultMap) {
        int what = 1;
        if (resultMap == null) {
            resultMap = new HashMap<String, Object>();
            resultMap.put("resultDec", context.getString(R.string.toast_net_is_not_active));
        } else {
            // Unlike ActivityDetailTask, stats is read with get and stays in the map, so msg.obj
            // carries stats as well as resultDec.
            what = (Integer) resultMap.get("stats");
            resultMap.put("resultDec", resultMap.remove("message"));
        }
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = resultMap;
        handler.sendMessage(msg);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // This cast succeeds only when the varargs array built by execute is a String[], so the
        // task must be executed with String arguments.
        return sendRequest((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showResult((HashMap<String, Object>) o);
    }
}
