/*
 * Builds JSON request bodies: create starts a new object with the shared fields os set to "1" and
 * method set to the given name, and callers then add token and message themselves.
 */
package com.torbelor.seekparttimejob.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求
 *
 */
public class ApiRequest extends JSONObject {

    public ApiRequest() {

    }

    public ApiRequest(String string) throws JSONException {
        super(string);
    }

    public static ApiRequest create(String method) throws JSONException {
        //此处做请求的公共参数
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.put("os", "1");
        apiRequest.put("method", method);
        return apiRequest;
    }
}
