/*
 * Posts a JSON string to the backend address from the string resource backend_url and returns the
 * reply body decoded as UTF-8. The four short entry points forward to postWithTimeouts with the
 * same 15-second connect and read limits; callers that need other limits call it directly. A
 * non-200 status, like a network failure, reaches the caller as an IOException.
 */
package com.torbelor.seekparttimejob.net;

import android.content.Context;

import com.torbelor.seekparttimejob.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把请求Json发送到后台(地址见资源 backend_url)，返回回复正文
 */
public class NetworkClient {

    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 15000;

    public static String send(Context context, String json) throws IOException {
        return postWithTimeouts(context, json, TIMEOUT, TIMEOUT);
    }

    public static String post(Context context, String json) throws IOException {
        return postWithTimeouts(context, json, TIMEOUT, TIMEOUT);
    }

    public static String request(Context context, String json) throws IOException {
        return postWithTimeouts(context, json, TIMEOUT, TIMEOUT);
    }

    public static String sendRequest(Context context, String json) throws IOException {
        return postWithTimeouts(context, json, TIMEOUT, TIMEOUT);
    }

    public static String postWithTimeouts(Context context, String json, int connectMs, int readMs) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(context.getString(R.string.backend_url)).openConnection();
        try {
            conn.setConnectTimeout(connectMs);
            conn.setReadTimeout(readMs);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            // The body is written and closed before getResponseCode, which is where the request is
            // sent and the reply awaited.
            out.close();
            // A 500 reply, for example, ends here as IOException("HTTP 500"), and its body is
            // never read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs after success and after every exception, releasing the connection.
            conn.disconnect();
        }
    }
}
