/*
 * Fetches hot-search keywords off the main thread and hands the outcome to a Handler.
 * requestHotSearch sends a "getkeyword" request and parses the reply through HotSearchResponse,
 * returning null when offline or on any exception. deliverResult then runs on the main thread and
 * sends a Message whose what is the server status, or 1 when there is no map, and whose obj holds
 * "resultDec" and, on status 0, "hotSearchList".
 */
package com.torbelor.seekparttimejob.search.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.search.response.HotSearchResponse;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class HotSearchTask extends AsyncTask {

    private Context context;
    private Handler handler;

    public HotSearchTask(Context context,Handler handler){
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Object doInBackground(Object... params) {
        // Expects the token at index 0 and the openId at index 1.
        return requestHotSearch((String[]) params);
    }

    @Override
    protected void onPostExecute(Object hashMap) {
        deliverResult((HashMap<String, Object>) hashMap);
    }

    protected HashMap<String,Object> requestHotSearch(String... params){
        HashMap<String,Object> map = null;

        try {
            // An offline return and a caught exception both leave the result null, which
            // deliverResult reports as code 1 with the network-inactive text.
            if (!Tools.isNetworkConnected(context)){
                return null;
            }
            ApiRequest request = ApiRequest.create("getkeyword");
            request.put("token",params[0]);

            JSONObject messageObj = new JSONObject();
            messageObj.put("openId",params[1]);

            // The token sits on the outer request, so logging only messageObj keeps it out of the
            // log.
            request.put("message",messageObj);

            // 不记录 token
            LogUtils.v("YXD9", "获取热门搜索请求Json = " + (messageObj.toString()));

            String responseJson = NetworkClient.send(context,request.toString());


            LogUtils.v("YXD9", "获取热门搜索返回Json = " + responseJson);

            HotSearchResponse response = new HotSearchResponse(responseJson);
            map = response.toMap();

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("YXD",e.getMessage() == null ? "请求异常":e.getMessage(), null);
        }finally {
            // The finally block runs on every path, including the early offline return, so a null
            // map is logged too.
            LogUtils.e("YXD","服务器返回状态码 = " + (map != null ? map.get("stats"): "响应为:null" ));
        }

        return map;
    }

    protected void deliverResult(HashMap<String,Object> returnMap){
        HashMap<String,Object> map = new HashMap<String,Object>();

        int resultCode  = 0;
        if (null == returnMap){
            resultCode = 1;
            map.put("resultDec",context.getString(R.string.toast_net_is_not_active));
        }else{
            // "stats" holds the boxed status from HotSearchResponse, so the cast unboxes it into
            // the Message code.
            resultCode = (Integer)returnMap.get("stats");
            map.put("resultDec",returnMap.get("message"));
            // The keyword list is forwarded only on status 0; any other code carries just the
            // message.
            if (0 == resultCode){
                map.put("hotSearchList",returnMap.get("hotSearchList"));
            }
        }

        Message msg = handler.obtainMessage();
        msg.what = resultCode;
        msg.obj = map;

        handler.sendMessage(msg);
    }
}
