/*
 * Marks a part-time job as collected, or cancels that, off the main thread and reports to a
 * Handler. The isCancel value given to the constructor picks both the API action and the key under
 * which the third argument is sent. The reply is parsed with the plain ApiResponse. showResult
 * forwards the message and, on status 0, userExp, with the server status as the Message's what.
 */
package com.torbelor.seekparttimejob.main.request2;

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

public class CollectPartTimeTask extends AsyncTask {
    private Handler handler;
    private Context context;

    /**
     * 1 selects the cancel request; any other value sends a collect request.
     */
    private int isCancel;

    public CollectPartTimeTask(Context context, Handler handler, int isCancel) {
        this.context = context;
        this.handler = handler;
        this.isCancel = isCancel;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected HashMap<String, Object> sendRequest(String... params) {
        HashMap<String, Object> resultMap = null;
        try {
            if (Tools.isNetworkConnected(context)) {
                String action = "collectParttime";
                String key = "parttimeId";
                // With isCancel 1, the request is cancelCollectParttime and params[2] is sent as
                // companyId. Otherwise it is collectParttime and params[2] is sent as parttimeId.
                // The caller must pass the id that matches the mode.
                if (isCancel == 1) {
                    action = "cancelCollectParttime";
                    key = "companyId";
                }
                ApiRequest request = ApiRequest.create(action);
                request.put("token", params[0]);
                JSONObject messageJson = new JSONObject();
                // params[0] is the token and params[1] the openId. All three params must be
                // present, or the caught exception leads to a null result.
                messageJson.put("openId", params[1]);
                messageJson.put(key, params[2]);

                request.put("message", messageJson);
                LogUtils.v("YXD9", "收藏/取消该兼职请求Json = " + messageJson.toString());

                String responseJson = NetworkClient.send(context, request.toString());
                LogUtils.v("YXD9", "收藏/取消该兼职返回Json = " + responseJson);

                ApiResponse response = new ApiResponse(responseJson);
                resultMap = response.toMap();

            }
        } catch (Exception e) {
            e.printStackTrace();
            String errorMsg = (e.getMessage() == null) ? "请求异常" : e.getMessage();
            LogUtils.e("YXD", errorMsg, null);
        } finally {
            LogUtils.e("YXD", "服务器返回状态码 = " + ((resultMap == null) ? "响应为:null" : resultMap.get("stats")));
        }

        return resultMap;
    }

    protected void showResult(HashMap<String, Object> resultMap) {
        int what = 1;
        // Only resultDec and, on success, userExp reach the handler, not the whole parsed map.
        HashMap<String, Object> msgObj = new HashMap<String, Object>();
        if (resultMap == null) {
            msgObj.put("resultDec", context.getString(R.string.toast_net_is_not_active));
        } else {
            what = (Integer) resultMap.get("stats");
            msgObj.put("resultDec", resultMap.get("message"));
            if (what == 0) {
                msgObj.put("userExp", resultMap.get("userExp"));
            }
        }
        // A null result (no network or an exception) arrives as what 1, with the not-active
        // network string as resultDec.
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = msgObj;
        handler.sendMessage(msg);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // As in ActivityListTask, this cast requires execute to have been called with String
        // arguments so that params is a String[].
        return sendRequest((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showResult((HashMap<String, Object>) o);
    }
}
