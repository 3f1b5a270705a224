/*
 * Fetches, on a worker thread, the people who have been in contact about a part-time job, and
 * hands the outcome to a Handler. doInBackground passes the string parameters (token, openId,
 * companyId, in that order) to loadContacts. loadContacts builds a getContactedMan request, sends
 * it through NetworkClient and parses the reply with ContactListParser. onPostExecute then runs on
 * the UI thread and gives that map to dispatchResult. A null map, whether from no connectivity or
 * from any exception, is reported as status 1 with the network-unavailable text; otherwise the
 * parsed stats value becomes Message.what.
 */
package com.torbelor.seekparttimejob.main.request2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.request.ContactListParser;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * <p>Title:ContactedManTask </p>
 * <p>Description:获取与该兼职有过联系的人 </p>
 */
@SuppressWarnings({"unchecked"})
public class ContactedManTask extends AsyncTask {

    // Receives the one Message that dispatchResult posts at the end of each run.
    private Handler handler;
    // Used for the connectivity check, the network send and the fallback string resource.
    private Context context;

    public ContactedManTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast needs the array given to execute to be a String[] at runtime; loadContacts then
        // reads its elements by position.
        return loadContacts((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        dispatchResult((HashMap<String, Object>) result);
    }

    /**
     * 向服务器获取数据
     */
    protected HashMap<String, Object> loadContacts(String... params) {
        HashMap<String, Object> resultMap = null;
        try {
            if (!Tools.isNetworkConnected(context)) {
                // Returns null without sending a request; the finally block still logs a null
                // status, and dispatchResult turns the null into status 1.
                return resultMap;
            }

            // Kept in a local because the same openId is also passed to parseContactList below.
            String openId = params[1];

            String cmd = "getContactedMan";//命令
            // 拼接字符串
            JSONObject requestJsonObj = ApiRequest.create(cmd);
            requestJsonObj.put("token", params[0]);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("openId", openId);
            jsonObject.put("companyId", params[2]);
            requestJsonObj.put("message", jsonObject);
            LogUtils.v("YXD9", "获取与该兼职有过联系的人的请求Json = "
                    + requestJsonObj.toString());
            // 获取返回的json
            String result = NetworkClient
                    .send(context, requestJsonObj.toString());
            LogUtils.v("YXD9", "获取与该兼职有过联系的人的返回Json = " + result);

            // 解析返回的json
            ContactListParser parser = new ContactListParser(result);
            resultMap = parser.parseContactList(openId);
        } catch (Exception e) {
            e.printStackTrace();
            String errMsg;
            if (e.getMessage() == null) {
                errMsg = "请求异常";
            } else {
                errMsg = e.getMessage();
            }
            LogUtils.e("YXD", errMsg, null);
        } finally {
            String stats;
            if (resultMap != null) {
                stats = "服务器返回状态码 = " + resultMap.get("stats");
            } else {
                stats = "服务器返回状态码 = " + "响应为:null";
            }
            LogUtils.e("YXD", stats);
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
            // A missing result is reported as status 1, with the network-unavailable string under
            // resultDec.
            statsCode = 1;
            map.put("resultDec",
                    context.getString(R.string.toast_net_is_not_active));
        } else {
            // Expects the parser to store an Integer under stats. Only status 0 copies
            // contactList; any other status forwards just the message.
            statsCode = (Integer) dataMap.get("stats");
            map.put("resultDec", dataMap.get("message"));
            switch (statsCode) {
                case 0:
                    map.put("contactList", dataMap.get("contactList"));
                    break;
                default:
                    break;
            }
        }

        // obtainMessage takes a pooled Message bound to this handler, and the handler processes it
        // on its own looper thread.
        Message msg = handler.obtainMessage();
        msg.what = statsCode;
        msg.obj = map;
        handler.sendMessage(msg);
    }

}
