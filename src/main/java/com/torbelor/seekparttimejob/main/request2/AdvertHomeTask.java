/*
 * Fetches the V3 home-page advert list off the main thread and delivers the outcome to a Handler
 * as a Message. doInBackground hands the string parameters to fetch, which builds a
 * getAdvertHomeV3 request, posts it and turns the reply into a map through JobListParser.
 * onPostExecute then passes that map to sendResult on the main thread. Both stages use the Context
 * and Handler given at construction. A null map from fetch means there was no connection or the
 * request failed, and sendResult reports it with message code 1.
 */
package com.torbelor.seekparttimejob.main.request2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.main.request.JobListParser;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取V3版首页广告task
 */
public class AdvertHomeTask extends AsyncTask<String,Integer,HashMap<String,Object>> {
    /**
     * Used for the connectivity check, the network post and the fallback error text.
     */
    private Context context;
    /**
     * Receives one Message when the task finishes normally; none is sent when the task is
     * cancelled, because onPostExecute then does not run.
     */
    private Handler handler;

    /**
     * 构造函数
     * @param context
     * @param handler
     */
    public AdvertHomeTask(Context context, Handler handler) {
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
     * 任务被取消
     */
    protected void onCancelled(){
        super.onCancelled();
        LogUtils.v("YXD11","gggg onCancelled()");
    }

    /**
     * The framework's default for this overload calls onCancelled(), so a cancel logs both lines.
     */
    protected void onCancelled(HashMap<String,Object> o){
        super.onCancelled(o);
        LogUtils.v("YXD11","gggg onCancelled(object)");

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
        // Stays null unless the parser produces a map, so no network, a missing parameter or any
        // thrown exception all end as a null return.
        HashMap<String,Object> result = null;
        try {
            if(Tools.isNetworkConnected(context)){
                ApiRequest request = ApiRequest.create("getAdvertHomeV3");
                // params[0] is the token and params[1] the advert type; with fewer than two
                // parameters the index error is caught below and null is returned.
                request.put("token", params[0]);
                JSONObject messageJson = new JSONObject();
                messageJson.put("type",params[1]);
                request.put("message", messageJson);
                LogUtils.v("YXD11", "获取V3版首页兼职请求Json = " + request.toString());
                String responseJson = NetworkClient.post(context, request.toString());
                LogUtils.v("YXD11", "获取V3版首页兼职返回Json = " + responseJson);
                JobListParser parser = new JobListParser(responseJson);
                result = parser.toMap();
            }
        }catch (Exception e){
            e.printStackTrace();
            String msg = e.getMessage()==null?"请求异常":e.getMessage();
            LogUtils.e("YX5", msg, null);
        }finally {
            // Runs on success and failure alike, logging the parsed stats value or a null marker.
            LogUtils.e("YX5", "服务器返回状态码 = " + (result==null?"响应为:null":result.get("stats")));
        }
        return result;
    }

    /**
     * 发送结果，在主线程中更新ui
     * @param resultMap
     */
    protected void sendResult(HashMap<String,Object> resultMap){
        LogUtils.v("YXD11", "gggg onPostExecute");
        int what;
        if(resultMap==null){
            // A null map, from no connection or a caught exception, is reported as code 1 with the
            // not-connected text.
            what = 1;
            resultMap = new HashMap<String,Object>();
            resultMap.put("resultDec", context.getString(R.string.toast_net_is_not_active));
        }else{
            // The parsed map must hold an Integer under stats; that value becomes Message.what, so
            // stats 0 gives what 0.
            what = (Integer)resultMap.get("stats");
            // remove runs before put, so the server text moves from message to resultDec and
            // message is gone; with no message, resultDec maps to null.
            resultMap.put("resultDec", resultMap.remove("message"));
        }
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = resultMap;
        // Delivered on the Handler's own thread; obj is the map the parser built, with its other
        // keys still present.
        handler.sendMessage(message);
    }
}
