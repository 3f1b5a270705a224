/*
 * Stand-in for the app's backend, written for this project's tests and runs (not the real server).
 * Store: the in-memory state, seeded from stubs/backend/seed.json, and the helpers the handlers share.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class Store {

    interface Api {
        JSONObject call(Call c) throws Exception;
    }

    /** The keys of a user as the app's parser (Tools.parseAUserJsonObject) reads them. */
    static final String[] USER_KEYS = {"avatar", "birthday", "occupation", "grade", "email", "myinterest", "myheight",
            "name", "openid", "phone", "profession", "schoolid", "schoolname", "schoolyear", "sex", "myskill", "worktime",
            "portrait", "city", "authentication", "healthcert", "resumeid", "isfree", "marks", "myvideo",
            "certificatesText", "certificatesImg", "certificatesType"};

    final Map<String, Api> methods = new HashMap<>();
    final JSONObject seed;
    final Map<String, JSONObject> users = new LinkedHashMap<>(); // openid -> account
    final Map<String, String> tokens = new HashMap<>(); // token -> openid
    final Map<String, String> codes; // phone -> verify code
    final Set<String> verified = new HashSet<>(); // phones whose code passed retrievePassword
    final Map<String, JSONObject> jobs = new LinkedHashMap<>(), companies = new LinkedHashMap<>();
    final JSONArray comments = new JSONArray(), feedback = new JSONArray(), complaints = new JSONArray(),
            orders = new JSONArray();
    private final Random random = new Random();
    private int seq;

    Store(JSONObject seed, Map<String, String> codes) throws JSONException {
        this.seed = seed;
        this.codes = codes;
        for (JSONObject c : objects(seed.getJSONArray("companies"))) companies.put(c.getString("companyid"), c);
        for (JSONObject j : objects(seed.getJSONArray("jobs"))) jobs.put(j.getString("id"), j);
        for (JSONObject s : objects(seed.getJSONArray("users"))) {
            JSONObject u = newUser(s.getString("phone"), s.getString("password"));
            for (String k : USER_KEYS) if (s.has(k)) u.put(k, s.get(k));
            for (String k : new String[]{"applies", "salaries"}) data(u).put(k, s.getJSONArray(k));
        }
    }

    String id(String prefix) {
        return prefix + (++seq);
    }

    String code() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static List<JSONObject> objects(JSONArray a) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    static JSONArray arr(JSONObject o, String k) throws JSONException {
        if (!o.has(k)) o.put(k, new JSONArray());
        return o.getJSONArray(k);
    }

    static void remove(JSONArray a, String key, String value) throws JSONException {
        for (int i = a.length() - 1; i >= 0; i--) {
            Object o = a.get(i);
            if (o instanceof JSONObject ? value.equals(((JSONObject) o).optString(key)) : value.equals(String.valueOf(o))) a.remove(i);
        }
    }

    static JSONObject find(JSONArray a, String key, String value) throws JSONException {
        for (JSONObject o : objects(a)) if (value.equals(o.optString(key))) return o;
        return null;
    }

    // ---- replies

    static JSONObject ok(String message) throws JSONException {
        return new JSONObject().put("stats", "success").put("message", message);
    }

    static JSONObject ok() throws JSONException {
        return ok("操作成功");
    }

    static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("stats", "fail").put("message", message);
    }

    /** A list reply: count is the whole number, list the page [startNum, endNum] (end inclusive). */
    static JSONObject page(List<JSONObject> all, JSONObject m) throws JSONException {
        int start = parse(m.optString("startNum"), 0), end = parse(m.optString("endNum"), Integer.MAX_VALUE - 1);
        JSONArray list = new JSONArray();
        for (int i = Math.max(start, 0); i <= end && i < all.size(); i++) list.put(all.get(i));
        return ok().put("count", String.valueOf(all.size())).put("list", list);
    }

    static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- users

    JSONObject newUser(String phone, String password) throws JSONException {
        JSONObject u = new JSONObject();
        for (String k : USER_KEYS) u.put(k, "");
        String openId = UUID.randomUUID().toString().replace("-", "");
        u.put("openid", openId).put("phone", phone).put("name", phone).put("resumeid", id("r"))
                .put("authentication", "0").put("isfree", "0").put("birthday", "2000-01-01 00:00:00")
                .put("password", password).put("data", new JSONObject());
        users.put(openId, u);
        return u;
    }

    JSONObject byPhone(String phone) {
        for (JSONObject u : users.values()) if (u.optString("phone").equals(phone)) return u;
        return null;
    }

    static JSONObject data(JSONObject u) throws JSONException {
        return u.getJSONObject("data");
    }

    /** The user as the app reads it, with the job experiences under wcResumeExps. */
    static JSONObject userInfo(JSONObject u) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : USER_KEYS) o.put(k, u.optString(k));
        return o.put("wcResumeExps", arr(data(u), "exps"));
    }

    /** Experience points, returned as "exp" where the app reads userExp. */
    static JSONObject addExp(JSONObject u, int points) throws JSONException {
        int total = data(u).optInt("exp") + points;
        data(u).put("exp", total);
        int level = total / 100 + 1;
        return new JSONObject().put("totalExp", total).put("userLevel", level).put("nextLevelExp", level * 100);
    }

    // ---- jobs

    /** A job with every key the app's job parsers read; isagree is added for the user's own jobs. */
    JSONObject jobJson(JSONObject j) throws JSONException {
        JSONObject o = new JSONObject(j.toString());
        JSONObject c = companies.get(j.getString("companyid"));
        String id = j.getString("id");
        o.put("parttimeid", id).put("companyname", c.getString("entname")).put("logo", c.getString("logo"))
                .put("linkman", c.getString("linkman")).put("telephone", c.getString("linkmanphone"))
                .put("description", c.getString("entnote")).put("piclist", "").put("url", "")
                .put("workarea", j.getString("county")).put("limittime", j.getString("endterm"))
                .put("expiretime", j.getString("endterm")).put("workdate", j.getString("startterm"))
                .put("interviewt1tot2", j.getString("interview") + " " + j.getString("interview2"))
                .put("hits", j.optInt("hits")).put("avgstart", stars(id, "parttimeid"));
        return o;
    }

    double stars(String id, String key) throws JSONException {
        double sum = 0;
        int n = 0;
        for (JSONObject c : objects(comments)) if (c.getString(key).equals(id)) { sum += c.getInt("starts"); n++; }
        return n == 0 ? 0 : sum / n;
    }

    List<JSONObject> jobList(Iterable<String> ids) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        for (String id : ids) if (jobs.containsKey(id)) l.add(jobJson(jobs.get(id)));
        return l;
    }

    /** A user's applications, one per job: {job, isagree, ctime, track[{st, note, ctime}]}. */
    static JSONObject apply(JSONObject u, String jobId) throws JSONException {
        return find(arr(data(u), "applies"), "job", jobId);
    }

    static void track(JSONObject apply, int st, String note) throws JSONException {
        arr(apply, "track").put(new JSONObject().put("st", st).put("note", note).put("ctime", now()));
        apply.put("isagree", Math.max(apply.optInt("isagree"), st));
    }

    /** One request: its message, its token, and the user it is for. */
    final class Call {
        final JSONObject m;
        final String token;

        Call(JSONObject m, String token) {
            this.m = m;
            this.token = token;
        }

        String s(String key) {
            return m.optString(key);
        }

        /** The user named by the token, else by the openId in the message, else null. */
        JSONObject user() {
            String openId = tokens.get(token);
            if (openId == null) openId = !s("openId").isEmpty() ? s("openId") : s("openid");
            return users.get(openId);
        }

        JSONObject me() throws JSONException {
            JSONObject u = user();
            if (u == null) throw new IllegalStateException("请先登录");
            return u;
        }
    }
}
