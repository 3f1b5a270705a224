/*
 * Turns a hot-search reply into a map holding the inherited statusCode under "stats", the message,
 * the count string, and, when count is positive and the list is non-empty, the keyword strings
 * under "hotSearchList".
 */
package com.torbelor.seekparttimejob.search.response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.torbelor.seekparttimejob.response.ApiResponse;

public class HotSearchResponse extends ApiResponse {

    public HotSearchResponse(String json) throws JSONException {
        super(json);
    }

    @Override
    public HashMap<String,Object> toMap() throws JSONException {
        HashMap<String,Object> map = new HashMap<String, Object>();
        map.put("stats",statusCode);
        map.put("message",message);

        String count = json.getString("count");
        map.put("count",count);
        // Count arrives as a string and is parsed here, so a non-numeric value throws
        // NumberFormatException rather than JSONException.
        if (Integer.parseInt(count) > 0){
            JSONArray arr = json.getJSONArray("list");
            // With an empty list no "hotSearchList" key is added, so callers reading it get null.
            if (arr != null && arr.length() > 0){
                ArrayList<String> list = new ArrayList<String>();
                for (int i=0; i<arr.length(); i++ ){
                    JSONObject obj = arr.getJSONObject(i);
                    list.add(obj.getString("keyword"));
                }

                map.put("hotSearchList",list);
            }
        }
        return  map;
    }

}
