/*
 * Retrieves the user's saved part-time jobs in the background and reports them to a Handler. fetch
 * builds a getCollectParttime request from a token and openId and posts it when the device is
 * connected. CollectListParser then parses the reply into a map. On the main thread sendResult
 * converts that map, or a null standing for no connection or failure, into a Message whose what is
 * the stats code and whose obj is a new map.
 */
package com.torbelor.seekparttimejob.main.request2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.main.request.CollectListParser;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取我的收藏task
 */
public class CollectListTask extends AsyncTask<String,Integer,HashMap<String,Object>> {
    /**
     * Needed by fetch for the connectivity check and the post, and by sendResult for the fallback
     * text.
     */
    private Context context;
    /**
     * Gets one Message after doInBackground finishes, processed on the Handler's thread.
     */
    private Handler handler;

    /**
     * 构造函数
     * @param context
     * @param handler
     */
    public CollectListTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 发起请求,在onPreExecute()完成后立即执行，用于执行较耗时的操作
     * @param params
     * @return
     */
    protected HashMap<String,Object> doInBackground(String... params){
        return fetch(params);
    }

    /**
     * 在执行实际的后台操作前被调用，在主线程中执行
     */
    protected void onPreExecute(){
        super.onPreExecute();
    }

    /**
     * 在doInBackground()执行完毕后，onPostExecute()立即被调用，在主线程中执行
     * @param resultMap
     */
    protected void onPostExecute(HashMap<String,Object> resultMap){
        sendResult(resultMap);
    }

    /**
     * 发起请求
     * @param params
     * @return
     */
    protected HashMap<String,Object> fetch(String... params){
        HashMap<String,Object> result = null;
        try {
            if(Tools.isNetworkConnected(context)){
                ApiRequest request = ApiRequest.create("getCollectParttime");
                // params[0] is the token and params[1] the openId; a missing entry throws inside
                // the try and yields null.
                request.put("token", params[0]);
                JSONObject messageJson = new JSONObject();
                messageJson.put("openId",params[1]);
                request.put("message", messageJson);
                LogUtils.v("YXD9", "获取我的收藏兼职请求Json = " + request.toString());
                String responseJson = NetworkClient.post(context, request.toString());
                LogUtils.v("YXD9", "获取我的收藏兼职返回Json = " + responseJson);
                CollectListParser parser = new CollectListParser(responseJson);
                // Assigned last in the try, so an earlier exception leaves result null.
                result = parser.toMap();
            }
        }catch (Exception e){
            e.printStackTrace();
            String msg = e.getMessage()==null?"请求异常":e.getMessage();
            LogUtils.e("YXD4", msg, null);
        }finally {
            // Runs whether the request succeeded, failed or was skipped for lack of network.
            LogUtils.e("YXD4", "服务器返回状态码 = " + (result==null?"响应为:null":result.get("stats")));
        }
        return result;
    }

    /**
     * 发送结果，在主线程中更新ui
     * @param resultMap
     */
    protected void sendResult(HashMap<String,Object> resultMap){
        HashMap<String,Object> map = new HashMap<String, Object>();
        int what;
        if(resultMap==null){
            what = 1;
            map.put("resultDec", context.getString(R.string.toast_net_is_not_active));
        }else{
            // Assumes the parser stores an Integer under stats; a missing stats fails on unboxing
            // here.
            what = (Integer)resultMap.get("stats");
            map.put("resultDec", resultMap.get("message"));
            // Only a stats of 0 carries myCollectList and count; other codes send just resultDec,
            // which is null if the reply had no message.
            if(what == 0){
                map.put("myCollectList", resultMap.get("myCollectList"));
                map.put("count", resultMap.get("count"));
            }
        }
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = map;
        handler.sendMessage(message);
    }
}
