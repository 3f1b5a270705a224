/*
 * Stand-in for the app's backend, written for this project's tests and runs (not the real server).
 * JobApi: job lists and details, applying, collecting, comments, companies, notices, activities and the user's jobs.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.Store.*;

final class JobApi {

    static void register(final Store st) {
        Map<String, Api> a = st.methods;
        a.put("getAdvertHomeV3", c -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject j : st.jobs.values())
                if (c.s("type").isEmpty() || c.s("type").equals(j.getString("advertiseposition"))) l.add(st.jobJson(j));
            return page(l, c.m);
        });
        a.put("getParttimeJobsForOrderbyConditionsV2", c -> {
            List<JSONObject> l = new ArrayList<>();
            String key = c.s("searchConditions");
            for (JSONObject j : st.jobs.values()) {
                JSONObject o = st.jobJson(j);
                if (!match(o, "county", c.s("county")) || !match(o, "sumarisetime", c.s("sumarisetime"))
                        || !match(o, "advertiseposition", c.s("advertiseposition"))) continue;
                if (!key.isEmpty() && !(o.getString("advertisetitle") + o.getString("companyname") + o.getString("advertiseposition")
                        + o.getString("county") + o.getString("positiondescription")).contains(key)) continue;
                l.add(o);
            }
            sort(l, c.s("orderByConditionsditions"), num(c.s("locationx")), num(c.s("locationy")));
            return page(l, c.m);
        });
        a.put("getWorkArea", c -> ok().put("countys", st.seed.getJSONArray("areas")));
        a.put("getDynamicDetails", c -> {
            JSONObject j = st.jobs.get(c.s("companyId"));
            if (j == null) return fail("兼职不存在");
            j.put("hits", j.optInt("hits") + 1);
            JSONObject u = c.user();
            String id = j.getString("id");
            boolean commented = u != null && mineOn(st, u, id);
            return ok().put("details", new JSONObject().put("hits", j.getInt("hits"))
                    .put("isapply", u != null && apply(u, id) != null ? 1 : 0)
                    .put("iscollect", u != null && has(arr(data(u), "collects"), id) ? 1 : 0)
                    .put("iscomment", commented ? 1 : 0));
        });
        a.put("getCompanyParttimeByid", c -> {
            JSONObject j = st.jobs.get(c.s("parttimeId"));
            return j == null ? fail("兼职不存在") : ok().put("wcParttimeCompany", st.jobJson(j));
        });
        a.put("getContactedMan", c -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject u : st.users.values())
                if (apply(u, c.s("companyId")) != null)
                    l.add(new JSONObject().put("avatar", u.getString("avatar")).put("openid", u.getString("openid")).put("name", u.getString("name")));
            return page(l, c.m);
        });
        a.put("collectParttime", c -> {
            JSONObject u = c.me();
            if (!st.jobs.containsKey(c.s("parttimeId"))) return fail("兼职不存在");
            JSONArray collects = arr(data(u), "collects");
            if (!has(collects, c.s("parttimeId"))) collects.put(c.s("parttimeId"));
            return ok("收藏成功").put("exp", addExp(u, 1));
        });
        a.put("cancelCollectParttime", c -> {
            remove(arr(data(c.me()), "collects"), "", c.s("companyId"));
            return ok("已取消收藏");
        });
        a.put("getCollectParttime", c -> page(st.jobList(strings(arr(data(c.me()), "collects"))), c.m));
        a.put("addApplyJob", c -> {
            JSONObject u = c.me();
            String id = c.s("companyId");
            if (!st.jobs.containsKey(id)) return fail("兼职不存在");
            if (apply(u, id) != null) return fail("您已报名该兼职");
            JSONObject ap = new JSONObject().put("job", id).put("isagree", 0).put("ctime", now());
            track(ap, 1, "报名成功，等待企业审核");
            arr(data(u), "applies").put(ap);
            return ok("报名成功").put("exp", addExp(u, 10));
        });
        a.put("getUserCommentsV3", c -> {
            List<JSONObject> l = new ArrayList<>();
            String job = c.s("parttimeId"), openId = c.s("openId");
            JSONObject u = c.user();
            for (JSONObject o : objects(st.comments))
                if (job.isEmpty() ? u != null && o.getString("commentOpenid").equals(u.getString("openid"))
                        : o.getString("parttimeid").equals(job) && (openId.isEmpty() || o.getString("commentOpenid").equals(openId)))
                    l.add(0, o);
            return page(l, c.m);
        });
        a.put("addCommentV2", c -> {
            JSONObject u = c.me();
            JSONObject j = st.jobs.get(c.s("companyId"));
            if (j == null) return fail("兼职不存在");
            if (c.s("message").trim().isEmpty()) return fail("评论内容不能为空");
            st.comments.put(new JSONObject().put("id", st.id("m")).put("commentOpenid", u.getString("openid"))
                    .put("avatar", u.getString("avatar")).put("nikename", c.s("nikeName")).put("message", c.s("message"))
                    .put("starts", parse(c.s("starts"), 5)).put("starts2", c.s("starts2")).put("starts3", c.s("starts3"))
                    .put("parttimeid", j.getString("id")).put("companyid", j.getString("companyid"))
                    .put("companyname", st.companies.get(j.getString("companyid")).getString("entname"))
                    .put("ctime", now()).put("replytime", "").put("replycontent", ""));
            return ok("评论成功").put("exp", addExp(u, 5));
        });
        a.put("avtivityManageV3", c -> page(objects(st.seed.getJSONArray("activities")), c.m));
        a.put("getActivityById", c -> {
            JSONObject act = find(st.seed.getJSONArray("activities"), "id", c.s("activityid"));
            return act == null ? fail("活动不存在") : ok().put("activity", act);
        });
        a.put("getAnnouncements", c -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject n : objects(st.seed.getJSONArray("notices")))
                if (c.s("type").isEmpty() || c.s("type").equals(n.getString("type"))) l.add(n);
            return page(l, c.m);
        });
        a.put("getkeyword", c -> {
            List<JSONObject> l = new ArrayList<>();
            JSONArray k = st.seed.getJSONArray("keywords");
            for (int i = 0; i < k.length(); i++) l.add(new JSONObject().put("keyword", k.getString(i)));
            return page(l, c.m);
        });
        a.put("getRecommendParttimeV3", c -> {
            JSONObject u = c.me();
            List<String> ids = new ArrayList<>();
            for (String id : st.jobs.keySet()) if (apply(u, id) == null) ids.add(id);
            return page(st.jobList(ids), c.m);
        });
        a.put("getParttimeByCompanyV3", c -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject j : st.jobs.values()) if (j.getString("companyid").equals(c.s("companyId"))) l.add(st.jobJson(j));
            return page(l, c.m);
        });
        a.put("getcompanyDetailV3", c -> {
            JSONObject co = st.companies.get(c.s("companyId"));
            if (co == null) return fail("企业不存在");
            String id = co.getString("companyid");
            int jobs = 0, applies = 0, fans = 0;
            for (JSONObject j : st.jobs.values()) if (j.getString("companyid").equals(id)) jobs++;
            for (JSONObject u : st.users.values()) {
                for (JSONObject ap : objects(arr(data(u), "applies"))) if (st.jobs.get(ap.getString("job")).getString("companyid").equals(id)) applies++;
                if (find(arr(data(u), "favs"), "companyid", id) != null) fans++;
            }
            JSONObject u = c.user();
            JSONObject fav = u == null ? null : find(arr(data(u), "favs"), "companyid", id);
            JSONObject d = new JSONObject(co.toString()).put("applysum", String.valueOf(applies)).put("socussum", String.valueOf(fans))
                    .put("onlinesum", String.valueOf(jobs)).put("parttimesum", String.valueOf(jobs))
                    .put("stars", String.valueOf(Math.round(st.stars(id, "companyid")))).put("favid", fav == null ? "" : fav.getString("id"))
                    .put("st", "1");
            return ok().put("wcCompanyDetail", d);
        });
        a.put("editCompanyFavV3", c -> {
            JSONObject u = c.me();
            JSONArray favs = arr(data(u), "favs");
            remove(favs, "companyid", c.s("companyId"));
            if ("remove".equals(c.s("type"))) return ok("已取消关注");
            if (!st.companies.containsKey(c.s("companyId"))) return fail("企业不存在");
            JSONObject f = new JSONObject().put("id", st.id("f")).put("companyid", c.s("companyId")).put("ctime", now());
            favs.put(f);
            return ok("关注成功").put("favid", f.getString("id")).put("exp", addExp(u, 1));
        });
        a.put("getCompanyFavV3", c -> {
            JSONObject u = c.me();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject f : objects(arr(data(u), "favs")))
                l.add(new JSONObject(st.companies.get(f.getString("companyid")).toString()).put("id", f.getString("id"))
                        .put("openid", u.getString("openid")).put("ctime", f.getString("ctime")));
            return page(l, c.m);
        });
        a.put("getApplyRecordsV3", c -> {
            List<JSONObject> l = new ArrayList<>();
            int want = parse(c.s("isagree"), 0);
            for (JSONObject ap : objects(arr(data(c.me()), "applies")))
                if (want == 0 || ap.getInt("isagree") == want)
                    l.add(0, st.jobJson(st.jobs.get(ap.getString("job"))).put("isagree", ap.getInt("isagree")));
            return page(l, c.m);
        });
        a.put("applyTrackV3", c -> {
            JSONObject ap = apply(c.me(), c.s("parttimeId"));
            return ap == null ? fail("未报名该兼职").put("count", 0) : page(objects(arr(ap, "track")), c.m);
        });
        a.put("editworkV3", c -> {
            JSONObject ap = apply(c.me(), c.s("parttimeId"));
            if (ap == null) return fail("未报名该兼职");
            boolean join = "1".equals(c.s("type"));
            track(ap, join ? 2 : 6, join ? "已确认参加" : "已拒绝参加");
            return ok(join ? "已确认参加" : "已拒绝参加");
        });
        a.put("cancelSignupV3", c -> {
            remove(arr(data(c.me()), "applies"), "job", c.s("parttimeId"));
            return ok("已取消报名");
        });
        a.put("getEntCommentsV3", c -> {
            JSONObject ap = apply(c.me(), c.s("parttimeId"));
            return ap == null || !ap.has("entComment") ? fail("企业暂未评价") : ok().put("wcParttimeComment", ap.getJSONObject("entComment"));
        });
        a.put("getsignRecordV3", c -> {
            List<String> ids = new ArrayList<>();
            for (JSONObject ap : objects(arr(data(c.me()), "applies"))) if (ap.getInt("isagree") >= 2) ids.add(ap.getString("job"));
            return page(st.jobList(ids), c.m);
        });
        a.put("getUserPromptExpV3", c -> {
            JSONObject u = c.me(), d = data(u);
            int ms = 0, gzz = 0, js = 0, pj = 0, tj = 0;
            for (JSONObject ap : objects(arr(d, "applies"))) {
                int s = ap.getInt("isagree");
                if (s >= 9) js++; else if (s >= 7) gzz++; else if (s >= 2) ms++;
            }
            for (JSONObject o : objects(st.comments)) if (o.getString("commentOpenid").equals(u.getString("openid"))) pj++;
            for (String id : st.jobs.keySet()) if (apply(u, id) == null) tj++;
            return ok().put("userPrompt", new JSONObject().put("scjz", arr(d, "collects").length()).put("scqy", arr(d, "favs").length())
                    .put("tjjz", tj).put("cyjmoney", String.valueOf(d.optDouble("bond", 0))).put("ms", ms).put("gzz", gzz).put("js", js).put("pj", pj));
        });
        a.put("dynamicPromptV3", c -> {
            StringBuilder ids = new StringBuilder();
            for (JSONObject act : objects(st.seed.getJSONArray("activities"))) ids.append(ids.length() > 0 ? "," : "").append(act.getString("id"));
            int waiting = 0;
            for (JSONObject s : objects(arr(data(c.me()), "salaries"))) if (s.getInt("st") == 0) waiting++;
            return ok().put("activityManager", ids.toString()).put("mysalary", waiting);
        });
    }

    private static boolean mineOn(Store st, JSONObject u, String jobId) throws Exception {
        for (JSONObject o : objects(st.comments))
            if (o.getString("commentOpenid").equals(u.getString("openid")) && o.getString("parttimeid").equals(jobId)) return true;
        return false;
    }

    private static boolean match(JSONObject o, String key, String want) {
        return want.isEmpty() || want.equals(o.optString(key));
    }

    static boolean has(JSONArray a, String v) throws Exception {
        return strings(a).contains(v);
    }

    static List<String> strings(JSONArray a) throws Exception {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) l.add(a.getString(i));
        return l;
    }

    /** Sort keys (index in R.array.option_sort): 0 default and 1 newest, 2 highest salary, 3 nearest to (locationx, locationy). */
    private static void sort(List<JSONObject> l, String how, final double x, final double y) {
        final int k = parse(how, 0);
        Collections.sort(l, (p, q) -> {
            switch (k) {
                case 2: return Double.compare(num(q.optString("salary")), num(p.optString("salary")));
                case 3: return Double.compare(dist(p, x, y), dist(q, x, y));
                default: return q.optString("ctime").compareTo(p.optString("ctime"));
            }
        });
    }

    private static double dist(JSONObject o, double x, double y) {
        double dx = num(o.optString("locationx")) - x, dy = num(o.optString("locationy")) - y;
        return dx * dx + dy * dy;
    }
}
