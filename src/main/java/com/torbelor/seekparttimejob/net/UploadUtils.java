package com.torbelor.seekparttimejob.net;

import com.a.a.a.a_2;
import com.a.a.a.f;
import com.a.a.a.i;

import java.io.File;
import java.io.FileNotFoundException;

public class UploadUtils {
    private static a_2 uploader = new a_2();
    static {
        uploader.a(50000);// 设置连接超时
    }

    public static void uploadFile(String url, File file,String openId, f callback) {
        i params = new i();
        try {
            params.a("upload", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        params.a("userOpenId", openId);
        uploader.a(url, params, callback);
    }

    public static void uploadFileType3(String url, File file,String openId, f callback) {
        i params = new i();
        try {
            params.a("upload", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        params.a("userOpenId", openId);
        params.a("type", "3");
        uploader.a(url, params, callback);
    }

    public static void uploadFileType2(String url, File file,String openId, f callback) {
        i params = new i();
        try {
            params.a("upload", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        params.a("userOpenId", openId);
        params.a("type", "2");
        uploader.a(url, params, callback);
    }
}
