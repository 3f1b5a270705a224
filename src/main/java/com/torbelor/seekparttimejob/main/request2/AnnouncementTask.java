/*
 * Loads a page of announcements or adverts in the background and posts a trimmed result map to a
 * Handler. doInBackground calls fetch, which sends getAnnouncements with token, startNum, endNum
 * and type and parses the reply with NoticeListResponse. fetch returns that parsed map, or null if
 * there is no connection or anything throws. onPostExecute runs sendResult on the main thread,
 * which copies only selected fields into a fresh map and sends it with the stats code as
 * Message.what.
 */
package com.torbelor.seekparttimejob.main.request2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.main.request.NoticeListResponse;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取公告/广告Task
 */
public class AnnouncementTask extends AsyncTask<String,Integer, HashMap<String,Object>> {
    private Context context;
    private Handler handler;

    /**
     * 构造函数
     * @param context
     * @param handler
     */
    public AnnouncementTask(Context context, Handler handler) {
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
                ApiRequest request = ApiRequest.create("getAnnouncements");
                // Expects four parameters in order: token, start number, end number, type; fewer
                // than four makes the index lookup throw, which the catch turns into a null
                // result.
                request.put("token", params[0]);
                JSONObject messageJson = new JSONObject();
                messageJson.put("startNum",params[1]);
                messageJson.put("endNum",params[2]);
                messageJson.put("type",params[3]);//2 广告
                request.put("message", messageJson);
                LogUtils.v("YXD9", "获取公告请求Json = " + request.toString());
                String responseJson = null;
                // Type "2" requests go through postWithTimeouts with the two 3000 values; every
                // other type uses the plain post.
                if("2".equals(params[3])){
                    LogUtils.v("YXD9", "获取广告");
                    responseJson = NetworkClient.postWithTimeouts(context,request.toString(),3000,3000);
                }else{
                    LogUtils.v("YXD9", "获取公告");
                    responseJson = NetworkClient.post(context,request.toString());
                }
                LogUtils.v("YXD9", "获取公告返回Json = " + responseJson);
                NoticeListResponse parser = new NoticeListResponse(responseJson);
                result = parser.toMap();
            }
        }catch (Exception e){
            e.printStackTrace();
            String msg = e.getMessage()==null?"请求异常":e.getMessage();
            LogUtils.e("YXD", msg, null);
        }finally {
            // Logged on every path, including after a caught exception.
            LogUtils.e("YXD", "服务器返回状态码 = " + (result==null?"响应为:null":result.get("stats")));
        }
        return result;
    }

    protected void sendResult(HashMap<String,Object> resultMap){
        // A new map is built rather than reusing the parsed one, so keys other than those copied
        // below never reach the Handler.
        HashMap<String,Object> map = new HashMap<String, Object>();
        int what;
        if(resultMap==null){
            // Null from fetch becomes code 1 with the not-connected text, whatever the actual
            // cause.
            what = 1;
            map.put("resultDec", context.getString(R.string.toast_net_is_not_active));
        }else{
            what = (Integer)resultMap.get("stats");
            map.put("resultDec", resultMap.get("message"));
            // The list and count are copied only on stats 0; for any other code the Handler gets
            // just resultDec, so stats 2 yields what 2 with only the server message.
            if(what==0){
                map.put("noticeList",resultMap.get("noticeList"));
                map.put("count",resultMap.get("count"));
            }
        }
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = map;
        handler.sendMessage(message);
    }
}
