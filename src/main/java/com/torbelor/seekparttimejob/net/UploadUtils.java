/*
 * Uploads a file as a multipart POST through one shared AsyncHttpClient with a 50-second timeout.
 * The file goes under "upload" and the openId under "userOpenId", and two variants add a type
 * field of "2" or "3". uploadAvatar, uploadCertPic and uploadMyVideo wrap a string AjaxCallBack in
 * an AsyncHttpResponseHandler, so replies arrive as UTF-8 text.
 */
package com.torbelor.seekparttimejob.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import net.tsz.afinal.http.AjaxCallBack;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.Charset;

public class UploadUtils {
    /**
     * Static and shared by every upload, so the timeout set below applies to all of them.
     */
    private static AsyncHttpClient uploader = new AsyncHttpClient();
    static {
        uploader.setTimeout(50000);// 设置连接超时
    }

    public static void uploadFile(String url, File file,String openId, AsyncHttpResponseHandler callback) {
        RequestParams params = new RequestParams();
        try {
            params.put("upload", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file is reported through the same callback with status 0 and no headers or
            // body, and no request is sent.
            callback.onFailure(0, null, null, e);
            return;
        }
        params.put("userOpenId", openId);
        uploader.post(url, params, callback);
    }

    public static void uploadFileType3(String url, File file,String openId, AsyncHttpResponseHandler callback) {
        RequestParams params = new RequestParams();
        try {
            params.put("upload", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onFailure(0, null, null, e);
            return;
        }
        params.put("userOpenId", openId);
        // Type "3" is the variant uploadMyVideo uses; uploadFileType2 sends "2" and is used by
        // uploadCertPic.
        params.put("type", "3");
        uploader.post(url, params, callback);
    }

    public static void uploadFileType2(String url, File file,String openId, AsyncHttpResponseHandler callback) {
        RequestParams params = new RequestParams();
        try {
            params.put("upload", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onFailure(0, null, null, e);
            return;
        }
        params.put("userOpenId", openId);
        params.put("type", "2");
        uploader.post(url, params, callback);
    }

    // 头像、认证照片、视频：回复正文(stats, message, path)交给AjaxCallBack
    public static void uploadAvatar(String url, File file, String openId, AjaxCallBack<String> callback) {
        uploadFile(url, file, openId, toHandler(callback));
    }

    public static void uploadCertPic(String url, File file, String openId, AjaxCallBack<String> callback) {
        uploadFileType2(url, file, openId, toHandler(callback));
    }

    public static void uploadMyVideo(String url, File file, String openId, AjaxCallBack<String> callback) {
        uploadFileType3(url, file, openId, toHandler(callback));
    }

    private static AsyncHttpResponseHandler toHandler(final AjaxCallBack<String> callback) {
        return new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                // A null body becomes an empty string, so the callback always receives text.
                callback.onSuccess(body == null ? "" : new String(body, Charset.forName("UTF-8")));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                // The failure text is the response body when there is one; otherwise it is the
                // exception message, and null when both are missing.
                callback.onFailure(error, statusCode, body != null ? new String(body, Charset.forName("UTF-8"))
                        : error != null ? error.getMessage() : null);
            }
        };
    }
}
