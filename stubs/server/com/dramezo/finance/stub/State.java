package com.dramezo.finance.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The stand-in server's whole state, in memory: what seed.json holds at start, then whatever the
 * requests change (registrations, passwords, investments, money moves, cards, coupons, points,
 * sign-ins, SMS and captcha codes...). Tests may read and change it directly.
 * Times are epoch seconds, money is rounded to the cent.
 */
public class State {

    public final List<Rec> users = new ArrayList<>();
    /** Direct-investment tenders (标的), keyed by borrowNid. */
    public final List<Rec> tenders = new ArrayList<>();
    /** PeaceMind plans (安心投), keyed by desId. */
    public final List<Rec> plans = new ArrayList<>();
    /** Free-transfer credits (债权转让), keyed by creditId. */
    public final List<Rec> credits = new ArrayList<>();
    public final List<Rec> banners = new ArrayList<>();
    public final List<Rec> notices = new ArrayList<>();
    /** Every investment: kind "tender" | "plan" | "credit" | "experience". */
    public final List<Rec> investments = new ArrayList<>();
    public final List<Rec> cards = new ArrayList<>();
    /** Coupons: type "dk" (cash voucher, 抵扣券) or "jx" (rate coupon, 加息券); status 1 usable, 2 used, 3 expired. */
    public final List<Rec> vouchers = new ArrayList<>();
    /** Red packets: kind "reg" (registration, received one by one) or "tz" (invest packet). */
    public final List<Rec> redPackets = new ArrayList<>();
    public final List<Rec> messages = new ArrayList<>();
    public final List<Rec> pointTasks = new ArrayList<>();
    public final List<Rec> pointGoods = new ArrayList<>();
    public final List<Rec> pointLogs = new ArrayList<>();
    public final List<Rec> fundLogs = new ArrayList<>();
    public final List<Rec> recharges = new ArrayList<>();
    public final List<Rec> withdraws = new ArrayList<>();
    public final List<Rec> experiences = new ArrayList<>();
    public final List<Rec> banks = new ArrayList<>();
    public final List<Rec> areas = new ArrayList<>();
    public final List<Rec> vipLevels = new ArrayList<>();
    public final List<Rec> operationAwards = new ArrayList<>();
    public final List<Rec> feedback = new ArrayList<>();
    /** SMS codes sent: phone, code, codeId, purpose, time, used. */
    public final List<Rec> sms = new ArrayList<>();
    /** Captcha codes (phone -> code), set when the captcha image is fetched. */
    public final Rec captchas = new Rec();
    /** App-wide settings: version gate, activity pictures, help switch, fees... */
    public Rec config = new Rec();

    private final Random random = new Random(20261215L);
    private int seq = 1000;

    // ---------------------------------------------------------------- loading

    public static State load(String seedJson) {
        State st = new State();
        JsonObject root = new JsonParser().parse(seedJson).getAsJsonObject();
        long now = now();
        st.config = (Rec) toJava(root.get("config"));
        for (Rec u : list(root, "users")) {
            u.put("password", md5(u.s("password")));
            u.put("payPwd", u.s("payPassword").isEmpty() ? "" : md5(u.s("payPassword")));
            u.remove("payPassword");
            u.putIfAbsent("signDays", new ArrayList<String>());
            for (String k : new String[]{"balance", "frost", "point", "income", "totalRecharge", "totalCash"}) {
                u.put(k, u.d(k));
            }
            u.put("regtime", now - 86400L * u.l("registeredDaysAgo"));
            st.users.add(u);
        }
        for (Rec t : list(root, "tenders")) {
            t.put("addtime", now + Math.round(3600 * t.d("opensInHours")));
            t.put("accountYes", t.d("accountYes"));
            st.tenders.add(t);
        }
        for (Rec p : list(root, "plans")) {
            p.put("addtime", now + Math.round(3600 * p.d("opensInHours")));
            p.put("accountYes", p.d("accountYes"));
            st.plans.add(p);
        }
        for (Rec c : list(root, "credits")) {
            c.put("addtime", now - 86400L);
            c.put("endtime", now + 86400L * Math.max(1, c.l("openDays")));
            c.put("accountYes", c.d("accountYes"));
            st.credits.add(c);
        }
        st.banners.addAll(list(root, "banners"));
        st.notices.addAll(list(root, "notices"));
        st.cards.addAll(list(root, "cards"));
        st.banks.addAll(list(root, "banks"));
        st.areas.addAll(list(root, "areas"));
        st.vipLevels.addAll(list(root, "vipLevels"));
        st.operationAwards.addAll(list(root, "operationAwards"));
        st.pointTasks.addAll(list(root, "pointTasks"));
        st.pointGoods.addAll(list(root, "pointGoods"));
        st.experiences.addAll(list(root, "experiences"));
        for (Rec v : list(root, "vouchers")) {
            v.put("id", st.nextId());
            v.put("invalidTime", now + 86400L * v.l("validDays"));
            v.putIfAbsent("status", 1L);
            v.put("addtime", now - 86400L);
            st.vouchers.add(v);
        }
        for (Rec r : list(root, "redPackets")) {
            r.put("id", st.nextId());
            r.put("invalidTime", now + 86400L * r.l("validDays"));
            r.putIfAbsent("status", 0L);
            st.redPackets.add(r);
        }
        for (Rec m : list(root, "messages")) {
            m.put("id", st.nextId());
            m.put("sendTime", now - 3600L * m.l("hoursAgo"));
            st.messages.add(m);
        }
        // Seeded holdings go through the same bookkeeping as live ones, without charging the
        // balance (the seeded balances are what is left after them).
        for (Rec s : list(root, "investments")) {
            Rec u = st.user(s.i("userId"));
            long at = now - 86400L * s.l("daysAgo");
            if ("plan".equals(s.s("kind"))) {
                st.book(u, "plan", st.plan(s.s("nid")), s.d("money"), null, at);
            } else {
                st.book(u, "tender", st.tender(s.s("nid")), s.d("money"), null, at);
            }
        }
        return st;
    }

    private static List<Rec> list(JsonObject root, String key) {
        List<Rec> out = new ArrayList<>();
        if (root.has(key)) {
            for (JsonElement e : root.getAsJsonArray(key)) out.add((Rec) toJava(e));
        }
        return out;
    }

    /** JSON to plain Java: objects to Rec, arrays to lists, whole numbers to Long. */
    public static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Rec r = new Rec();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                r.put(en.getKey(), toJava(en.getValue()));
            }
            return r;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) l.add(toJava(x));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        return p.getAsString();
    }

    // ---------------------------------------------------------------- look-ups

    public synchronized int nextId() {
        return ++seq;
    }

    public Rec user(int userId) {
        for (Rec u : users) if (u.i("userId") == userId) return u;
        return null;
    }

    public Rec userByPhone(String phone) {
        for (Rec u : users) if (u.s("phone").equals(phone)) return u;
        return null;
    }

    public Rec tender(String nid) {
        for (Rec t : tenders) if (t.s("borrowNid").equals(nid) || t.s("id").equals(nid)) return t;
        return null;
    }

    public Rec plan(String desId) {
        for (Rec p : plans) if (p.s("desId").equals(desId)) return p;
        return null;
    }

    public Rec credit(String creditId) {
        for (Rec c : credits) if (c.s("creditId").equals(creditId)) return c;
        return null;
    }

    public Rec investment(String tenderId) {
        for (Rec i : investments) if (i.s("tenderId").equals(tenderId)) return i;
        return null;
    }

    public Rec card(int userId) {
        for (Rec c : cards) if (c.i("userId") == userId) return c;
        return null;
    }

    public List<Rec> where(List<Rec> from, String key, Object value) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : from) if (r.s(key).equals(String.valueOf(value))) out.add(r);
        return out;
    }

    public List<Rec> investmentsOf(int userId, String kind) {
        List<Rec> out = new ArrayList<>();
        for (Rec i : investments) {
            if (i.i("userId") == userId && (kind == null || kind.equals(i.s("kind")))) out.add(i);
        }
        return out;
    }

    /** The last SMS code sent to a phone (for tests), or null. */
    public String lastSmsCode(String phone) {
        Rec last = null;
        for (Rec r : sms) if (r.s("phone").equals(phone)) last = r;
        return last == null ? null : last.s("code");
    }

    /** Sends (records) a new 6-digit SMS code and returns its record (code, codeId). */
    public Rec sendSms(String phone, String purpose) {
        Rec r = Rec.of("phone", phone, "code", String.format("%06d", random.nextInt(1000000)),
                "codeId", String.valueOf(nextId()), "purpose", purpose, "time", now(), "used", false);
        sms.add(r);
        return r;
    }

    /** True when code is the newest unused code sent to phone (optionally under that codeId). */
    public boolean checkSms(String phone, String codeId, String code) {
        for (int i = sms.size() - 1; i >= 0; i--) {
            Rec r = sms.get(i);
            if (!r.s("phone").equals(phone)) continue;
            if (codeId != null && !codeId.isEmpty() && !r.s("codeId").equals(codeId)) continue;
            return !r.b("used") && r.s("code").equals(code) && now() - r.l("time") < 1800;
        }
        return false;
    }

    public String newCaptcha(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(phone, code);
        return code;
    }

    // ---------------------------------------------------------------- money

    /** Writes a line of the user's fund log (资金记录) and returns it. */
    public Rec log(Rec u, String type, double income, double expend, String remark) {
        Rec r = Rec.of("id", nextId(), "userId", u.i("userId"), "type", type, "income", round2(income),
                "expend", round2(expend), "total", u.d("balance"), "remark", remark, "addtime", now());
        fundLogs.add(r);
        return r;
    }

    public void addPoints(Rec u, int points, String eventType, String description) {
        u.add("point", points);
        pointLogs.add(Rec.of("userId", u.i("userId"), "income", Math.abs(points), "type", points >= 0 ? "in" : "out",
                "eventType", eventType, "description", description, "addtime", now()));
    }

    /** Interest of money at apr % over period units (months, or days when amountType is "1"). */
    public static double interest(double money, double apr, int period, String amountType) {
        double years = "1".equals(amountType) ? period / 365.0 : period / 12.0;
        return round2(money * apr / 100 * years);
    }

    /**
     * Books an investment: the project's sold amount goes up, the user's collectable amount (await)
     * goes up by principal and interest. Charging the balance is the caller's part.
     * kind "tender" (project = tender), "plan" (project = plan), "credit" (project = credit).
     */
    public Rec book(Rec u, String kind, Rec project, double money, Rec voucher, long at) {
        double apr;
        int period;
        String amountType;
        String name;
        String nid;
        if ("plan".equals(kind)) {
            apr = project.d("apr") + project.d("platformApr");
            period = project.i("period");
            amountType = "0";
            name = project.s("name");
            nid = project.s("desId");
        } else if ("credit".equals(kind)) {
            apr = project.d("borrowApr");
            period = project.i("borrowPeriod");
            amountType = "0";
            name = project.s("borrowName");
            nid = project.s("creditId");
        } else {
            apr = project.d("borrowApr") + project.d("awardScale");
            period = project.i("borrowPeriod");
            amountType = project.s("amountType");
            name = project.s("name");
            nid = project.s("borrowNid");
        }
        double extraApr = voucher != null && "jx".equals(voucher.s("type")) ? voucher.d("amount") : 0;
        double interest = interest(money, apr + extraApr, period, amountType);
        project.add("accountYes", money);
        Rec inv = Rec.of("tenderId", String.valueOf(nextId()), "userId", u.i("userId"), "kind", kind,
                "nid", nid, "name", name, "money", round2(money), "apr", apr, "voucherApr", extraApr,
                "period", period, "amountType", amountType, "interest", interest, "recoverYes", 0.0,
                "status", "app", "addtime", at, "voucherId", voucher == null ? "" : voucher.s("id"),
                "voucherType", voucher == null ? "" : voucher.s("type"),
                "borrowStyle", project.s("borrowStyle").isEmpty() ? "到期还本付息" : project.s("borrowStyle"),
                "transferable", "tender".equals(kind) && "1".equals(project.s("orZhuan")));
        if ("plan".equals(kind)) inv.put("joinId", project.s("joinId"));
        investments.add(inv);
        u.add("await", money + interest);
        u.add("tenderTotal", money);
        if (voucher != null) voucher.put("status", 2L);
        return inv;
    }

    /** True when the repayment style (display text, e.g. "按月付息，到期还本") pays every month. */
    public static boolean monthly(String borrowStyle) {
        return borrowStyle.contains("按月") || borrowStyle.contains("等额");
    }

    /** The repayment plan of an investment: interest each month (or once), capital at the end. */
    public List<Rec> plan(Rec inv) {
        List<Rec> out = new ArrayList<>();
        int n = "1".equals(inv.s("amountType")) || !monthly(inv.s("borrowStyle")) ? 1 : Math.max(1, inv.i("period"));
        double each = round2(inv.d("interest") / n);
        for (int k = 1; k <= n; k++) {
            double in = k == n ? round2(inv.d("interest") - each * (n - 1)) : each;
            double cap = k == n ? inv.d("money") : 0;
            long due = "1".equals(inv.s("amountType")) ? inv.l("addtime") + 86400L * inv.i("period")
                    : inv.l("addtime") + 86400L * 30 * (n == 1 ? inv.i("period") : k);
            boolean paid = "repay_yes".equals(inv.s("status"));
            out.add(Rec.of("period", k, "capital", cap, "interest", in, "account", round2(cap + in), "due", due, "paid", paid));
        }
        return out;
    }

    // ---------------------------------------------------------------- small helpers

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public static String today() {
        return LocalDate.now(ZoneId.systemDefault()).toString();
    }

    public static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
