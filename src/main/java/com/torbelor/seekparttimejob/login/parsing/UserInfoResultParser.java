/*
 * Parses a fetch-user-info response into a map holding stats and message, and on status 0 also the
 * UserInfo. The withJobExp flag does two jobs: it is passed to Tools.parseAUserJsonObject, and it
 * decides whether jobExpList is copied into the result.
 */
package com.torbelor.seekparttimejob.login.parsing;

import android.content.Context;

import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.response.ApiResponse;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;

/**
 * 获取个人信息返回数据解析
 */
public class UserInfoResultParser extends ApiResponse {

    private Context context;
    private FinalDb db;
    /**
     * Only the value 1 adds jobExpList to the result; 0 or any other value leaves the key out,
     * whatever the parser returned.
     */
    private int withJobExp;


    public UserInfoResultParser(String toParseString, Context context, FinalDb db, int withJobExp) throws JSONException {
        super(toParseString);
        this.context = context;
        this.db = db;
        this.withJobExp = withJobExp;
    }

    @Override
    public HashMap<String, Object> toMap() throws JSONException {
        HashMap<String, Object> handlerMap = new HashMap<String, Object>();
        // 状态码字段
        handlerMap.put("stats", this.statusCode);
        // 返回消息字段
        handlerMap.put("message", this.message);

        // 操作成功
        if (this.statusCode == 0) {

            // 解析个人信息
            HashMap<String, Object> userInfoMap = Tools.parseAUserJsonObject(this.json.getJSONObject("userInfo"), this.db, this.withJobExp);
            handlerMap.put("userInfo", (UserInfo) userInfoMap.get("userInfo"));

            // 含工作经历的解析
            if(this.withJobExp == 1){
                // With withJobExp 1 the key is always added, but its value is null when the parsed
                // map has no jobExpList entry.
                handlerMap.put("jobExpList", (ArrayList) userInfoMap.get("jobExpList"));
            }
        }

        return handlerMap;
    }
}
