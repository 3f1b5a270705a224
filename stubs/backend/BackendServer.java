/*
 * Stand-in for the app's backend, written for this project's tests and runs (not the real server).
 * BackendServer: a small HTTP server on 127.0.0.1 that answers the app's JSON requests (POST /api on port 8083,
 * the address in res/values/strings_net.xml), the upload servlet (port 8083, /saturn/servlet/uploadServlet),
 * uploaded files, the app's apk (*.apk, for the version update) and the web pages the app opens (ports 80 and
 * 8083). The *.example hosts that the app names are mapped to 127.0.0.1 by stubs/backend/hosts
 * (-Djdk.net.hosts.file). State lives in memory (Store), seeded from stubs/backend/seed.json (-Dbackend.seed to
 * choose another file).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class BackendServer {

    public static final int API_PORT = 8083, WEB_PORT = 80;
    // Kept in the system properties so that every class loader (Robolectric makes one per sandbox) sees one
    // server and one set of verify codes.
    private static final String SERVERS = "backend.servers", CODES = "backend.codes";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private Store store;
    private File uploads;

    /** Starts the stand-in unless it is already running; the seed data is loaded afresh. */
    @SuppressWarnings("unchecked")
    public static synchronized void start() throws Exception {
        Properties p = System.getProperties();
        if (p.get(SERVERS) != null) return;
        Map<String, String> codes = new ConcurrentHashMap<>();
        p.put(CODES, codes);
        BackendServer b = new BackendServer();
        String seed = new String(Files.readAllBytes(new File(System.getProperty("backend.seed", "stubs/backend/seed.json")).toPath()), "UTF-8");
        b.store = new Store(new JSONObject(seed), codes);
        AccountApi.register(b.store);
        JobApi.register(b.store);
        MoneyApi.register(b.store);
        b.uploads = new File(System.getProperty("java.io.tmpdir"), "backend-uploads");
        b.uploads.mkdirs();
        List<HttpServer> servers = new ArrayList<>();
        for (int port : new int[]{API_PORT, WEB_PORT}) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                s.createContext("/", b::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend-" + port);
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
                servers.add(s);
            } catch (IOException e) {
                if (port == API_PORT) throw e;
                System.err.println("backend stand-in: web pages not served on port " + port + ": " + e);
            }
        }
        p.put(SERVERS, servers);
    }

    @SuppressWarnings("unchecked")
    public static synchronized void stop() {
        List<HttpServer> servers = (List<HttpServer>) System.getProperties().remove(SERVERS);
        if (servers != null) for (HttpServer s : servers) s.stop(0);
    }

    /** The verify code last sent to a phone (what the SMS would carry), or null. */
    @SuppressWarnings("unchecked")
    public static String verifyCode(String phone) {
        Map<String, String> codes = (Map<String, String>) System.getProperties().get(CODES);
        return codes == null ? null : codes.get(phone);
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend stand-in on 127.0.0.1:" + API_PORT);
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod()) && path.equals("/api")) {
                reply(ex, 200, "application/json", api(new JSONObject(new String(read(ex.getRequestBody()), "UTF-8"))).toString().getBytes("UTF-8"));
            } else if (path.equals("/saturn/servlet/uploadServlet")) {
                reply(ex, 200, "application/json", upload(ex).toString().getBytes("UTF-8"));
            } else if (path.startsWith("/saturn/upload/") && new File(uploads, path.substring(15)).isFile()) {
                reply(ex, 200, "application/octet-stream", Files.readAllBytes(new File(uploads, path.substring(15)).toPath()));
            } else if (path.endsWith(".apk")) { // the release: the app's package as the build makes it
                reply(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(new File(System.getProperty("backend.apk", "target/resources.ap_")).toPath()));
            } else if (path.matches(".*\\.(png|jpg)")) {
                reply(ex, 200, "image/png", PNG);
            } else if (PAGES.containsKey(path)) {
                reply(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + PAGES.get(path)
                        + "</title></head><body><h1>" + PAGES.get(path) + "</h1></body></html>").getBytes("UTF-8"));
            } else {
                reply(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
            }
        } catch (Exception e) {
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private JSONObject api(JSONObject request) throws Exception {
        Store.Api method = store.methods.get(request.optString("method"));
        if (method == null) return Store.fail("未知接口 " + request.optString("method"));
        JSONObject m = request.optJSONObject("message");
        synchronized (store) {
            try {
                return method.call(store.new Call(m == null ? new JSONObject() : m, request.optString("token")));
            } catch (IllegalStateException e) {
                return Store.fail(e.getMessage());
            }
        }
    }

    /** The upload servlet: a multipart form with the file under "upload" (and userOpenId, type). */
    private JSONObject upload(HttpExchange ex) throws Exception {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) return Store.fail("上传失败");
        byte[] body = read(ex.getRequestBody());
        byte[] sep = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes("ISO-8859-1");
        for (int at = indexOf(body, sep, 0); at >= 0; ) {
            int next = indexOf(body, sep, at + sep.length);
            if (next < 0) break;
            int head = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), at);
            String headers = new String(body, at, head - at, "UTF-8");
            if (headers.contains("name=\"upload\"")) {
                String name = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1").replaceAll(".*[/\\\\]", "");
                name = System.currentTimeMillis() + "_" + (name.contains("\"") || name.isEmpty() ? "file" : name);
                byte[] data = new byte[next - 2 - (head + 4)];
                System.arraycopy(body, head + 4, data, 0, data.length);
                Files.write(new File(uploads, name).toPath(), data);
                return Store.ok("上传成功").put("path", "http://" + ex.getRequestHeaders().getFirst("Host") + "/saturn/upload/" + name);
            }
            at = next;
        }
        return Store.fail("上传失败");
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The web pages the app opens, by path (for every *.example host). */
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        String[][] pages = {{"/phone/sign.html", "签到"}, {"/mecury3/jqms.html", "面试须知"}, {"/phone/mydaka.html", "打卡记录"},
                {"/phone/cjwt.jsp", "常见问题"}, {"/phone/gy.jsp", "关于我们"}, {"/phone/rank.html", "排行榜"},
                {"/phone/jfdh.jsp", "积分兑换"}, {"/phone/myjifen.html", "我的积分"}, {"/phone/tk.jsp", "用户协议"},
                {"/shareParttime.html", "兼职分享"}, {"/mercury/html5/parttimecompany", "兼职详情"},
                {"/saturn/mercury/html5/getUserLevel", "我的等级"}, {"/saturn/mercury/html5/levelrule", "等级规则"}, {"/", "首页"}};
        for (String[] page : pages) PAGES.put(page[0], page[1]);
    }
}
