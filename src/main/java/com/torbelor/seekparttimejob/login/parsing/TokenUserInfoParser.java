/*
 * Turns a login response string into a map for LoginTask. The ApiResponse superclass supplies the
 * status code, the message and the parsed JSON. toMap always puts stats and message, and only on
 * status 0 also adds the token and the UserInfo built by Tools.parseAUserJsonObject.
 */
package com.torbelor.seekparttimejob.login.parsing;

import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.response.ApiResponse;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;

/**
 * 登录返回数据解析
 */
public class TokenUserInfoParser extends ApiResponse {

    /**
     * Passed unchanged to Tools.parseAUserJsonObject when the user object is parsed.
     */
    private FinalDb db;

    public TokenUserInfoParser(String toParseString, FinalDb db) throws JSONException {
        super(toParseString);
        this.db = db;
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
            //token
            handlerMap.put("token", this.json.getString("token"));
            // 解析用户信息
            HashMap<String, Object> userInfoMap = Tools.parseAUserJsonObject(this.json.getJSONObject("userInfo"), db);
            // A missing token or userInfo key makes getString or getJSONObject throw
            // JSONException, which leaves toMap instead of returning a partial map. Only the
            // userInfo entry of the parsed map is kept.
            handlerMap.put("userInfo", (UserInfo) userInfoMap.get("userInfo"));
        }
        return handlerMap;
    }
}
