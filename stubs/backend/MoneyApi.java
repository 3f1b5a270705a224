/*
 * Stand-in for the app's backend, written for this project's tests and runs (not the real server).
 * MoneyApi: salaries, the wallet (password, cards, balance, withdrawals) and the deposit (bond).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.*;

final class MoneyApi {

    static void register(final Store st) {
        Map<String, Api> a = st.methods;
        // st asks for a tab (0 to confirm, 1 confirmed); each record's st is given as the app reads it
        // (MySalaryDetailsAC: 1 to confirm, 2 confirmed).
        a.put("getPayV3", c -> {
            Map<String, JSONObject> byJob = new LinkedHashMap<>();
            for (JSONObject s : salaries(c, c.s("st"))) {
                JSONObject e = byJob.get(s.getString("job"));
                if (e == null) byJob.put(s.getString("job"), e = st.jobJson(st.jobs.get(s.getString("job")))
                        .put("st", String.valueOf(s.getInt("st") + 1)).put("stime", s.getString("stime")).put("sumsalary", 0d));
                e.put("sumsalary", e.getDouble("sumsalary") + total(s));
            }
            return page(new ArrayList<>(byJob.values()), c.m);
        });
        a.put("getMySalarySumV3", c -> {
            double yes = 0, no = 0;
            for (JSONObject s : salaries(c, "")) if (s.getInt("st") == 1) yes += total(s); else no += total(s);
            return ok().put("sum", String.valueOf(yes + no)).put("isConfirm", String.valueOf(yes)).put("noConfirm", String.valueOf(no));
        });
        a.put("getMySalaryDetailV3", c -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject s : salaries(c, c.s("st"))) {
                JSONArray others = arr(s, "others");
                l.add(new JSONObject().put("id", s.getString("id")).put("stime", s.getString("stime")).put("st", s.getInt("st"))
                        .put("items", s.getString("items")).put("salary", s.getString("salary")).put("mysalrayOthers",
                                others.length() == 0 ? "" : new JSONObject().put("stats", "success").put("root", others)));
            }
            return page(l, c.m);
        });
        a.put("confirmsalaryV3", c -> {
            JSONObject d = data(c.me());
            JSONArray ids = c.m.getJSONArray("mysalaryId");
            for (int i = 0; i < ids.length(); i++) {
                JSONObject s = find(arr(d, "salaries"), "id", ids.getString(i));
                if (s == null || s.getInt("st") == 1) continue;
                s.put("st", 1);
                for (JSONObject o : objects(arr(s, "others"))) o.put("st", 1);
                d.put("balance", d.optDouble("balance", 0) + total(s));
            }
            return ok("工资已确认");
        });
        a.put("getMywalletFavV3", c -> {
            JSONObject u = c.me(), d = data(u), w = d.optJSONObject("wallet");
            JSONObject out = new JSONObject().put("id", w == null ? "" : w.getString("id")).put("balance", d.optDouble("balance", 0))
                    .put("ctime", w == null ? "" : w.getString("ctime")).put("useropenid", u.getString("openid"));
            return page(objects(arr(d, "cards")), c.m).put("wcMywallet", out);
        });
        a.put("createMywalletPassV3", c -> {
            JSONObject u = c.me();
            if (data(u).has("wallet")) return fail("支付密码已设置");
            data(u).put("wallet", new JSONObject().put("id", st.id("w")).put("ctime", now()).put("password", c.s("password")));
            return ok("支付密码设置成功");
        });
        a.put("validateMywalletPassV3", c -> checkPass(c.me(), c.s("password")) ? ok("密码正确") : fail("支付密码错误"));
        a.put("updateMywalletPassV3", c -> setPass(c.me(), c.s("password")));
        a.put("retrieveMywalletPassverifyCodeV3", c -> {
            if (!c.s("phone").equals(c.me().getString("phone")) || !c.s("verifyCode").equals(st.codes.get(c.s("phone"))))
                return fail("验证码错误");
            st.codes.remove(c.s("phone"));
            st.verified.add("wallet:" + c.s("phone"));
            return ok("验证成功");
        });
        a.put("retrieveMywalletPassV3", c -> st.verified.remove("wallet:" + c.s("phone")) && c.s("phone").equals(c.me().getString("phone"))
                ? setPass(c.me(), c.s("password")) : fail("请先验证手机号"));
        a.put("bindMywalletCardV3", c -> {
            JSONObject u = c.me();
            JSONArray cards = arr(data(u), "cards");
            if (find(cards, "cardno", c.s("cardno")) != null) return fail("该卡已绑定");
            cards.put(new JSONObject().put("id", st.id("k")).put("cardno", c.s("cardno")).put("useropenid", u.getString("openid"))
                    .put("ctime", now()).put("type", c.s("type")).put("cardname", c.s("cardname")).put("isdefault", cards.length() == 0 ? 1 : 0));
            return ok("绑定成功");
        });
        a.put("defaultMywalletCardV3", c -> {
            JSONArray cards = arr(data(c.me()), "cards");
            if (find(cards, "cardno", c.s("cardno")) == null) return fail("未绑定该卡");
            for (JSONObject k : objects(cards)) k.put("isdefault", k.getString("cardno").equals(c.s("cardno")) ? 1 : 0);
            return ok("已设为默认");
        });
        a.put("removeMywalletCardV3", c -> {
            JSONArray cards = arr(data(c.me()), "cards");
            remove(cards, "id", c.s("cardid"));
            remove(cards, "cardno", c.s("cardno"));
            return ok("已解除绑定");
        });
        a.put("withdrewMywalletBalanceV3", c -> {
            JSONObject u = c.me(), d = data(u);
            if (!c.s("verifyCode").equals(st.codes.get(c.s("phone")))) return fail("验证码错误");
            if (!checkPass(u, c.s("password"))) return fail("支付密码错误");
            double money = num(c.s("money"));
            if (money <= 0 || money > d.optDouble("balance", 0)) return fail("余额不足");
            st.codes.remove(c.s("phone"));
            d.put("balance", d.optDouble("balance", 0) - money);
            arr(d, "withdrawals").put(new JSONObject().put("money", money).put("cardno", c.s("cardno")).put("cardname", c.s("cardname"))
                    .put("cardtype", c.s("cardtype")).put("ctime", now()));
            return ok("提现申请已提交");
        });
        a.put("getMybondV3", c -> ok().put("wcMybond", new JSONObject().put("cmoney", String.valueOf(data(c.me()).optDouble("bond", 0)))));
        a.put("editMybondV3", c -> {
            JSONObject d = data(c.me());
            double money = num(c.s("money")), bond = d.optDouble("bond", 0);
            if ("1".equals(c.s("type"))) d.put("bond", bond + money); // type 1 pays in, 2 pays back to the balance
            else if (!"2".equals(c.s("type"))) return fail("参数错误");
            else if (money > bond) return fail("诚信金不足");
            else d.put("bond", bond - money).put("balance", d.optDouble("balance", 0) + money);
            return ok();
        });
        a.put("getBondPoolV3", c -> {
            double sum = 0;
            for (JSONObject u : st.users.values()) sum += data(u).optDouble("bond", 0);
            return ok().put("cmoney", String.valueOf(sum));
        });
        a.put("getOuttradenoV3", c -> {
            String no = "T" + System.currentTimeMillis() + st.id("");
            st.orders.put(new JSONObject().put("outtradeno", no).put("openid", c.me().getString("openid")));
            return ok().put("outtradeno", no);
        });
        a.put("editAlipayOrderV3", c -> {
            JSONObject o = find(st.orders, "outtradeno", c.s("outtradeno"));
            if (o == null) return fail("订单不存在");
            boolean paid = !o.has("message") && c.s("tradestats").startsWith("TRADE_");
            o.put("message", c.m);
            if (paid) data(c.me()).put("bond", data(c.me()).optDouble("bond", 0) + num(c.s("totalfee")));
            return ok();
        });
        a.put("balancePaymentV3", c -> {
            JSONObject d = data(c.me());
            double money = num(c.s("money"));
            if (!checkPass(c.me(), c.s("password"))) return fail("支付密码错误");
            if (money <= 0 || money > d.optDouble("balance", 0)) return fail("余额不足");
            d.put("balance", d.optDouble("balance", 0) - money).put("bond", d.optDouble("bond", 0) + money);
            return ok("支付成功");
        });
    }

    private static List<JSONObject> salaries(Store.Call c, String stFilter) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject s : objects(arr(data(c.me()), "salaries")))
            if ((c.s("parttimeId").isEmpty() || c.s("parttimeId").equals(s.getString("job")))
                    && (stFilter.isEmpty() || stFilter.equals(s.getString("st")))) l.add(s);
        return l;
    }

    private static double total(JSONObject s) throws Exception {
        double t = num(s.getString("salary"));
        for (JSONObject o : objects(arr(s, "others"))) t += num(o.getString("othersalary"));
        return t;
    }

    private static boolean checkPass(JSONObject u, String password) throws Exception {
        JSONObject w = data(u).optJSONObject("wallet");
        return w != null && w.getString("password").equals(password);
    }

    private static JSONObject setPass(JSONObject u, String password) throws Exception {
        JSONObject w = data(u).optJSONObject("wallet");
        if (w == null) return fail("请先设置支付密码");
        w.put("password", password);
        return ok("支付密码已修改");
    }
}
