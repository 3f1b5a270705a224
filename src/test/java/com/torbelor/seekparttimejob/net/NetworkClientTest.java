package com.torbelor.seekparttimejob.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/** Sends an upload through UploadUtils to the backend stand-in (stubs/backend). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkClientTest {

    /**
     * This runs before each test, but BackendServer.start returns at once while a server list is
     * already kept in the system properties, so only one server is started.
     */
    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void uploadReachesCallback() throws Exception {
        File file = File.createTempFile("avatar", ".png");
        FileOutputStream out = new FileOutputStream(file);
        out.write("picture".getBytes("UTF-8"));
        out.close();
        // This is a one-element array so the anonymous callback can hand back its result; it stays
        // null until either callback runs.
        final String[] body = new String[1];
        UploadUtils.uploadAvatar("http://127.0.0.1:8083/saturn/servlet/uploadServlet", file, "openId", new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                body[0] = t;
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failure is turned into a JSON body with stats "fail", so the assertion below
                // reports a failed status and not a parse error.
                body[0] = "{\"stats\":\"fail\",\"message\":\"" + errorNo + "\"}";
            }
        });
        // loopj delivers the reply on the main looper
        for (int i = 0; i < 200 && body[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Deleting the file first is harmless, because getName only reads the stored path.
        file.delete();
        JSONObject reply = new JSONObject(body[0]);
        assertEquals("success", reply.getString("stats"));
        // The server stores the upload as its millisecond time, an underscore and the sent file
        // name, so the path should end in "_" plus the temporary file's name.
        assertTrue(reply.getString("path").endsWith("_" + file.getName()));
    }
}
