/*
 * Stand-in for the app's backend, written for this project's tests and runs (not the real server).
 * AccountApi: accounts, verify codes (the SMS gateway's part), profile, friends, feedback, complaints, app version.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static backend.Store.*;

final class AccountApi {

    static void register(final Store st) {
        Map<String, Api> a = st.methods;
        a.put("requestVerifyCode", c -> {
            String phone = c.s("msisdn");
            boolean known = st.byPhone(phone) != null;
            if ("register".equals(c.s("type")) && known) return fail("该手机号已注册");
            if (!"register".equals(c.s("type")) && !known) return fail("该手机号未注册");
            st.codes.put(phone, st.code());
            return ok("验证码已发送");
        });
        a.put("registerV2", c -> {
            String phone = c.s("account");
            if (st.byPhone(phone) != null) return fail("该手机号已注册");
            if (!c.s("verifyCode").equals(st.codes.get(phone))) return fail("验证码错误");
            st.codes.remove(phone);
            st.newUser(phone, c.s("password"));
            return ok("注册成功");
        });
        a.put("login", c -> {
            JSONObject u = st.byPhone(c.s("account"));
            if (u == null || !u.getString("password").equals(c.s("password"))) return fail("账号或密码错误");
            String token = java.util.UUID.randomUUID().toString();
            st.tokens.put(token, u.getString("openid"));
            return ok("登录成功").put("token", token).put("userInfo", userInfo(u));
        });
        a.put("getUserInfoV3", c -> {
            JSONObject u = st.users.get(c.s("openId"));
            if (u == null) u = st.byPhone(c.s("openId")); // a chat invitation knows the sender's phone only
            return u == null ? fail("用户不存在") : ok().put("userInfo", userInfo(u));
        });
        a.put("retrievePassword", c -> {
            String phone = c.s("account");
            if (st.byPhone(phone) == null) return fail("该手机号未注册");
            if (!c.s("verifyCode").equals(st.codes.get(phone))) return fail("验证码错误");
            st.codes.remove(phone);
            st.verified.add(phone);
            return ok("验证成功");
        });
        a.put("retrieveModifyPassword", c -> {
            JSONObject u = st.byPhone(c.s("account"));
            if (u == null || !st.verified.remove(c.s("account"))) return fail("请先验证手机号");
            u.put("password", c.s("password"));
            return ok("密码已重置");
        });
        a.put("modifyPassword", c -> {
            JSONObject u = c.me();
            if (!u.getString("password").equals(c.s("oldPassword"))) return fail("原密码错误");
            u.put("password", c.s("newPassowrd"));
            return ok("密码修改成功");
        });
        a.put("modifyUserInfoV2", c -> {
            JSONObject u = st.byPhone(c.s("account"));
            if (u == null) return fail("用户不存在");
            edit(u, c.m);
            return ok("保存成功").put("exp", addExp(u, 20));
        });
        a.put("editorUserInfoV3", c -> {
            edit(c.me(), c.m);
            return ok("保存成功");
        });
        a.put("authenticationUserV3", c -> {
            JSONObject u = c.me();
            for (String k : new String[]{"name", "certificatesType", "certificatesText", "certificatesImg"}) u.put(k, c.s(k));
            u.put("authentication", "2"); // submitted; no one reviews it here
            return ok("认证资料已提交");
        });
        a.put("editParttimeExpV3", c -> {
            JSONArray exps = arr(data(c.me()), "exps");
            String type = c.s("type");
            if (!"add".equals(type)) remove(exps, "id", c.s("resumexpId"));
            if ("remove".equals(type)) return ok("删除成功");
            JSONObject e = new JSONObject().put("id", "add".equals(type) ? st.id("e") : c.s("resumexpId"))
                    .put("resumeid", c.s("resumeId"));
            for (String k : new String[]{"parttimename", "fromdate", "enddate", "note"}) e.put(k, c.s(k));
            exps.put(e);
            return ok("保存成功").put("wcResumeExp", e);
        });
        a.put("searchSchoolV3", c -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject s : objects(st.seed.getJSONArray("schools")))
                if (s.getString("name").contains(c.s("schoolname")) || s.getString("pinyin").contains(c.s("schoolname"))) l.add(s);
            return page(l, c.m);
        });
        a.put("bindUser", c -> {
            data(c.me()).put("push", c.m);
            return ok("绑定成功");
        });
        a.put("getVersionforAndroid", c -> new JSONObject().put("stats", "success").put("message", st.seed.getJSONObject("version")));
        a.put("jifenSignV3", c -> {
            JSONObject u = c.me();
            String today = now().substring(0, 10);
            JSONArray signs = arr(data(u), "signs");
            for (int i = 0; i < signs.length(); i++) if (today.equals(signs.getString(i))) return fail("今天已签到");
            signs.put(today);
            return ok("签到成功").put("exp", addExp(u, 5));
        });
        a.put("shareSuccessV3", c -> ok("分享成功").put("exp", addExp(c.me(), 2)));
        a.put("getMyFriendV3", c -> {
            JSONObject me = st.byPhone(c.s("phone"));
            if (me == null) me = c.me();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject f : objects(arr(data(me), "friends"))) {
                JSONObject u = st.users.get(f.getString("openid"));
                l.add(new JSONObject().put("account2", u.getString("phone")).put("name", u.getString("name"))
                        .put("avatar", u.getString("avatar")).put("openid", u.getString("openid")).put("type", f.getString("type")));
            }
            return page(l, c.m);
        });
        a.put("editFriendV3", c -> {
            JSONObject me = st.byPhone(c.s("account1"));
            JSONObject other = st.byPhone(c.s("account2"));
            if (other == null) other = st.users.get(c.s("account2"));
            if (me == null || other == null) return fail("用户不存在");
            JSONArray mine = arr(data(me), "friends"), theirs = arr(data(other), "friends");
            remove(mine, "openid", other.getString("openid"));
            remove(theirs, "openid", me.getString("openid"));
            if ("remove".equals(c.s("type"))) return ok("已删除好友");
            mine.put(new JSONObject().put("openid", other.getString("openid")).put("type", "1"));
            theirs.put(new JSONObject().put("openid", me.getString("openid")).put("type", "1"));
            return ok("已添加好友");
        });
        // Just look: the other users who are not yet friends, newest first.
        a.put("getJustLookV3", c -> {
            JSONObject me = st.byPhone(c.s("phone"));
            if (me == null) me = c.me();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject u : st.users.values()) if (stranger(me, u)) l.add(0, person(u));
            return page(l, c.m);
        });
        // May know: strangers who share a friend or a school with the user.
        a.put("getMayKnowPeopleV3", c -> {
            JSONObject me = st.byPhone(c.s("phone"));
            if (me == null) me = c.me();
            List<String> near = new ArrayList<>();
            for (JSONObject f : objects(arr(data(me), "friends")))
                for (JSONObject ff : objects(arr(data(st.users.get(f.getString("openid"))), "friends"))) near.add(ff.getString("openid"));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject u : st.users.values())
                if (stranger(me, u) && (near.contains(u.getString("openid"))
                        || !me.optString("schoolname").isEmpty() && me.optString("schoolname").equals(u.optString("schoolname")))) l.add(person(u));
            return page(l, c.m);
        });
        a.put("addFeedback", c -> {
            st.feedback.put(new JSONObject().put("openid", c.me().getString("openid")).put("ctime", now())
                    .put("content", c.s("content")).put("doname", "").put("doctime", "").put("docontent", ""));
            return ok("感谢您的反馈");
        });
        a.put("getFeedbackReply", c -> mine(st.feedback, c));
        a.put("complaintParttime", c -> {
            JSONObject r = new JSONObject().put("openid", c.me().getString("openid")).put("ctime", now())
                    .put("doname", "").put("doctime", "").put("docontent", "");
            for (String k : new String[]{"note", "name", "phone", "parttimeCompanyname", "parttimeCompanyid", "type"}) r.put(k, c.s(k));
            st.complaints.put(r);
            return ok("举报已提交");
        });
        a.put("getComplaintReply", c -> mine(st.complaints, c));
    }

    private static boolean stranger(JSONObject me, JSONObject u) throws Exception {
        return u != me && find(arr(data(me), "friends"), "openid", u.getString("openid")) == null;
    }

    /** A user as the people lists (PeopleListResponse) read one. */
    private static JSONObject person(JSONObject u) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"avatar", "phone", "name", "marks", "openid"}) o.put(k, u.optString(k));
        return o;
    }

    private static JSONObject mine(JSONArray all, Store.Call c) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        String openId = c.me().getString("openid");
        for (JSONObject o : objects(all)) if (o.getString("openid").equals(openId)) l.add(0, o);
        return page(l, c.m);
    }

    /** Profile fields from the request, stored under the names the app reads back. */
    private static void edit(JSONObject u, JSONObject m) throws Exception {
        for (Iterator<String> it = m.keys(); it.hasNext(); ) {
            String k = it.next(), key = k.toLowerCase();
            String v = m.optString(k);
            if (key.equals("school")) key = "schoolname";
            if (key.equals("birthday") && v.length() == 10) v += " 00:00:00";
            if (!key.equals("openid") && !key.equals("id") && !key.equals("phone") && u.has(key) && !key.equals("data")
                    && !key.equals("password")) u.put(key, v);
        }
    }
}
