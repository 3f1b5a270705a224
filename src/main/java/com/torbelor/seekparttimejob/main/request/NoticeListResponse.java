/*
 * Turns a notice-list API response into a result map holding stats, message, count and, when there
 * are notices, a list of Notice objects. Each entry always fills id, picture URL, link URL and
 * type. Only type 1 entries also read a deadline, a title and a description.
 */
package com.torbelor.seekparttimejob.main.request;

import com.torbelor.seekparttimejob.main.model.Notice;
import com.torbelor.seekparttimejob.response.ApiResponse;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListResponse extends ApiResponse {

    public NoticeListResponse(String responseJson) throws JSONException {
        super(responseJson);
    }

    @Override
    public HashMap<String, Object> toMap() throws JSONException {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("stats", statusCode);
        resultMap.put("message", message);

        //  count(个数)
        //  list(列表)
        //      id(id)
        //      picurl(图片地址)
        //      url(会导向的http地址)
        //      type(类型，为1时读取以下字段)
        //      todate(截至日期)
        //      title(标题)
        //      description(描述)
        String countStr = json.getString("count");
        // count is stored as the raw string, not as an int. The parse that follows has no catch,
        // so a non-numeric count throws NumberFormatException, which is unchecked and escapes
        // toMap even though toMap only declares JSONException.
        resultMap.put("count", countStr);
        int count = Integer.parseInt(countStr);
        if (count > 0) {
            JSONArray jsonArray = json.getJSONArray("list");
            if (jsonArray != null) {
                if (jsonArray.length() > 0) {
                    ArrayList<Notice> noticeList = new ArrayList<Notice>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject noticeJson = jsonArray.getJSONObject(i);
                        String id = noticeJson.getString("id");
                        String picUrl = noticeJson.getString("picurl");
                        String httpUrl = noticeJson.getString("url");
                        int type = noticeJson.getInt("type");

                        Notice notice = new Notice();
                        notice.setId(id);
                        notice.setPicUrl(picUrl);
                        notice.setHttpUrl(httpUrl);
                        notice.setType(type);

                        // Only type 1 reads todate, title and description; for any other type
                        // those Notice fields are left unset. For a type 1 entry, a missing field
                        // throws JSONException and no map is returned.
                        if (type == 1) {
                            String toDate = noticeJson.getString("todate");
                            // The deadline text is expected as yyyy-MM-dd HH:mm:ss and is stored
                            // as milliseconds through Tools.
                            long toDateStamp = Tools.convertTimeStrToMillseconds(toDate, "yyyy-MM-dd HH:mm:ss");
                            String title = noticeJson.getString("title");
                            String description = noticeJson.getString("description");

                            notice.setTitle(title);
                            notice.setToDate(toDateStamp);
                            notice.setContent(description);
                        }

                        noticeList.add(notice);
                    }
                    // noticeList is present only when count > 0 and the list is non-empty.
                    resultMap.put("noticeList", noticeList);
                }
            }
        }

        return resultMap;
    }
}
