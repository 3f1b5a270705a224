/*
 * Fetches the user's reminder counts in the background and hands them to a Handler. fetch sends
 * getUserPromptExpV3 with token and openId when connected. It returns UserPromptParser's map, or
 * null on no network or any exception. sendResult, called from onPostExecute on the main thread,
 * passes the parser map itself as Message.obj after pulling stats out as Message.what.
 */
package com.torbelor.seekparttimejob.main.request2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.main.request.UserPromptParser;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取各种提醒数据countTask
 */
public class UserCountTask extends AsyncTask<String,Integer,HashMap<String,Object>> {
    private Context context;
    private Handler handler;

    /**
     * 构造函数
     * @param context
     * @param handler
     */
    public UserCountTask(Context context,Handler handler){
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
                ApiRequest request = ApiRequest.create("getUserPromptExpV3");
                // Expects the token in params[0] and openId in params[1]; fewer parameters end as
                // a null result via the catch.
                request.put("token", params[0]);
                JSONObject messageJson = new JSONObject();
                messageJson.put("openId",params[1]);
                request.put("message", messageJson);
                LogUtils.v("YXD10", "获取我的各种数量请求Json = " + request.toString());
                String responseJson = NetworkClient.post(context, request.toString());
                LogUtils.v("YXD10", "获取我的各种数量返回Json = " + responseJson);
                UserPromptParser parser = new UserPromptParser(responseJson);
                result = parser.toMap();
            }
        }catch (Exception e){
            e.printStackTrace();
            String msg = e.getMessage()==null?"请求异常":e.getMessage();
            LogUtils.e("YXD", msg, null);
        }finally {
            // Runs after both success and a caught exception.
            LogUtils.e("YXD", "服务器返回状态码 = " + (result==null?"响应为:null":result.get("stats")));
        }
        return result;
    }

    protected void sendResult(HashMap<String,Object> resultMap){
        int what;
        if(resultMap==null){
            what = 1;
            // A fresh map replaces the null so the Handler receives a non-null obj with code 1.
            resultMap = new HashMap<String,Object>();
            resultMap.put("resultDec", context.getString(R.string.toast_net_is_not_active));
        }else{
            // stats is removed rather than read, so obj holds only the remaining parsed entries
            // and no resultDec is added on this path; an absent stats fails on unboxing.
            what = (Integer)resultMap.remove("stats");
        }
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = resultMap;
        handler.sendMessage(message);
    }
}
