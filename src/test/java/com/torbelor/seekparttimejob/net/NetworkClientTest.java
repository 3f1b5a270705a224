package com.torbelor.seekparttimejob.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/** Sends the app's request envelopes through NetworkClient to the backend stand-in (stubs/backend). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkClientTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    private static JSONObject call(String method, JSONObject message) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ApiRequest request = ApiRequest.create(method);
        request.put("message", message);
        return new JSONObject(NetworkClient.request(context, request.toString()));
    }

    @Test
    public void registerThenLogin() throws Exception {
        String phone = "13912345678";
        JSONObject reply = call("requestVerifyCode", new JSONObject().put("msisdn", phone).put("type", "register"));
        assertEquals("success", reply.getString("stats"));
        String code = BackendServer.verifyCode(phone);
        assertNotNull(code);

        JSONObject register = new JSONObject().put("account", phone).put("password", "pw123456").put("userType", "1").put("rCode", "");
        assertEquals("fail", call("registerV2", new JSONObject(register.toString()).put("verifyCode", "000")).getString("stats"));
        assertEquals("success", call("registerV2", register.put("verifyCode", code)).getString("stats"));

        JSONObject login = new JSONObject().put("account", phone).put("userType", "1");
        reply = call("login", new JSONObject(login.toString()).put("password", "wrong"));
        assertEquals("fail", reply.getString("stats"));
        assertFalse(reply.has("token"));

        reply = call("login", login.put("password", "pw123456"));
        assertEquals("success", reply.getString("stats"));
        assertFalse(reply.getString("token").isEmpty());
        assertEquals(phone, reply.getJSONObject("userInfo").getString("phone"));
    }

    @Test
    public void uploadReachesCallback() throws Exception {
        File file = File.createTempFile("avatar", ".png");
        FileOutputStream out = new FileOutputStream(file);
        out.write("picture".getBytes("UTF-8"));
        out.close();
        final String[] body = new String[1];
        UploadUtils.uploadAvatar("http://127.0.0.1:8083/saturn/servlet/uploadServlet", file, "openId", new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                body[0] = t;
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                body[0] = "{\"stats\":\"fail\",\"message\":\"" + errorNo + "\"}";
            }
        });
        // loopj delivers the reply on the main looper
        for (int i = 0; i < 200 && body[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        file.delete();
        JSONObject reply = new JSONObject(body[0]);
        assertEquals("success", reply.getString("stats"));
        assertTrue(reply.getString("path").endsWith("_" + file.getName()));
    }
}
