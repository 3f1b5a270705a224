/*
 * Loads the user's V3 bond data in the background and sends the parsed outcome to a Handler. fetch
 * posts a getMybondV3 request carrying the token and openId, but only when connected, and
 * BondParser turns the reply into a map. Any exception or lack of network leaves that map null.
 * sendResult, run by onPostExecute on the main thread, sends the parser's own map with the stats
 * code as Message.what, or a new map with code 1 when there was no result.
 */
package com.torbelor.seekparttimejob.main.request2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.main.request.BondParser;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取V3版我的诚意金Task
 */
public class MyBondTask extends AsyncTask<String,Integer,HashMap<String,Object>> {
    private Context context;
    private Handler handler;

    /**
     * 构造函数
     * @param context
     * @param handler
     */
    public MyBondTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    protected HashMap<String,Object> doInBackground(String... params){
        return fetch(params);
    }

    protected void onPreExecute(){
        super.onPreExecute();
    }

    protected void onPostExecute(HashMap<String,Object> resultMap){
        sendResult(resultMap);
    }

    protected HashMap<String,Object> fetch(String... params){
        HashMap<String,Object> result = null;
        try {
            if(Tools.isNetworkConnected(context)){
                ApiRequest request = ApiRequest.create("getMybondV3");
                // params[0] is the token and params[1] the openId; fewer parameters throw inside
                // the try and give a null result.
                request.put("token", params[0]);
                JSONObject messageJson = new JSONObject();
                messageJson.put("openId",params[1]);
                request.put("message", messageJson);
                LogUtils.v("YXD10", "获取我的诚意金请求Json = " + request.toString());
                String responseJson = NetworkClient.post(context, request.toString());
                LogUtils.v("YXD10", "获取我的诚意金返回Json = " + responseJson);
                BondParser parser = new BondParser(responseJson);
                result = parser.toMap();
            }
        }catch (Exception e){
            e.printStackTrace();
            String msg = e.getMessage()==null?"请求异常":e.getMessage();
            LogUtils.e("YXD4", msg, null);
        }finally {
            // Logged on every path so a null result and a parsed stats value are both visible.
            LogUtils.e("YXD4", "服务器返回状态码 = " + (result==null?"响应为:null":result.get("stats")));
        }
        return result;
    }

    protected void sendResult(HashMap<String,Object> resultMap){
        int what;
        if(resultMap==null){
            what = 1;
            // Code 1 with the not-connected text stands for both no network and a caught
            // exception.
            resultMap = new HashMap<String,Object>();
            resultMap.put("resultDec", context.getString(R.string.toast_net_is_not_active));
        }else{
            // Requires an Integer under stats; the map keeps stats in addition to it being copied
            // into what.
            what = (Integer)resultMap.get("stats");
            // The message value moves to resultDec because remove is evaluated before put.
            resultMap.put("resultDec",resultMap.remove("message"));
        }
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = resultMap;
        handler.sendMessage(message);
    }
}
