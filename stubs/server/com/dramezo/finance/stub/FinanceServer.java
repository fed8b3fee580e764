package com.dramezo.finance.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/**
 * Stand-in for the lending platform's server, which can't be had. It answers the app's API as the
 * app calls it (see shared/notes/api.md): POST bodies {"jsonString": <JSON text or object>,
 * "commenParams": "..."} whatever the content type, multipart uploads, GET web pages and pictures.
 * Replies are flat JSON: flag (true = success), msg, code and the entity's own keys spelt as the
 * app's entity classes name them. Hidden paths arrive as "/hidden/N" and are answered by number.
 *
 * It keeps its state in memory (class State): users, tenders, plans, credits, investments, cards,
 * coupons, red packets, messages, points, sign-ins, SMS and captcha codes; seed.json beside this
 * file fills it at start. Every answer is computed from that state and the request.
 *
 * Start: FinanceServer s = FinanceServer.start(); System.setProperty("finance.baseUrl", s.baseUrl());
 * ... s.stop(). It listens on a free port of 127.0.0.1; s.state() is the live state for tests.
 * main() starts it and prints the URL. The seed is found by -Dfinance.seed=FILE, else beside the
 * class on the class path, else as stubs/server/.../seed.json under the working folder or a parent.
 */
public class FinanceServer {

    /** One endpoint: reads the request, changes the state, returns the reply (a Rec, or Raw bytes). */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private final HttpServer http;
    private final State state;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final AtomicInteger inFlight = new AtomicInteger();

    private FinanceServer(State state) throws IOException {
        this.state = state;
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "finance-stub");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server with the seed state on a free port of 127.0.0.1. */
    public static FinanceServer start() throws IOException {
        return new FinanceServer(State.load(readSeed()));
    }

    /** Starts a server over a given state (tests may build or change one first). */
    public static FinanceServer start(State state) throws IOException {
        return new FinanceServer(state);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        FinanceServer s = start();
        System.out.println(s.baseUrl());
        System.out.println("(-Dfinance.baseUrl=" + s.baseUrl() + "; Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    /** seed.json: -Dfinance.seed=path, else beside this class on the class path, else in the source folder. */
    public static String readSeed() throws IOException {
        String p = System.getProperty("finance.seed");
        if (p != null) return new String(Files.readAllBytes(new File(p).toPath()), StandardCharsets.UTF_8);
        try (InputStream in = FinanceServer.class.getResourceAsStream("seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String rel = "stubs/server/com/dramezo/finance/stub/seed.json";
        File dir = new File("").getAbsoluteFile();
        try {
            dir = new File(FinanceServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception ignored) {
        }
        for (File d : new File[]{new File("").getAbsoluteFile(), dir}) {
            for (File f = d; f != null; f = f.getParentFile()) {
                if (new File(f, rel).isFile()) return new String(Files.readAllBytes(new File(f, rel).toPath()), StandardCharsets.UTF_8);
            }
        }
        throw new IOException("seed.json not found (" + rel + ")");
    }

    // =====================================================================================
    // HTTP plumbing
    // =====================================================================================

    /** A parsed request: path, params (jsonString, form or multipart fields, query), commenParams. */
    static class Req {
        String method;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        Rec common = new Rec();

        String s(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }

        boolean has(String k) {
            return params.containsKey(k);
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int i(String k) {
            return (int) d(k);
        }

        /** The first present of several names (paging names differ from screen to screen). */
        int first(int dflt, String... names) {
            for (String n : names) if (!s(n).isEmpty()) return i(n);
            return dflt;
        }
    }

    /** A non-JSON reply. */
    static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** Requests received and not yet answered (tests wait for none before they look). */
    public int inFlight() {
        return inFlight.get();
    }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json;charset=utf-8";
        try {
            Req r = parse(ex);
            Handler h = routes.get(r.path);
            if (h == null) h = pageHandler(r.path);
            Object reply;
            if (h == null) {
                status = 404;
                reply = fail("no such endpoint: " + r.path);
            } else {
                synchronized (state) {
                    reply = h.handle(r);
                }
            }
            if (reply instanceof Raw) {
                type = ((Raw) reply).type;
                out = ((Raw) reply).body;
            } else {
                out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = gson.toJson(fail("server error: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) form(q, r.params);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) {
            multipart(body, ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim(), r);
            return r;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            JsonObject env = new JsonParser().parse(text).getAsJsonObject();
            JsonElement js = env.has("jsonString") ? env.get("jsonString") : env;
            if (js.isJsonPrimitive()) js = new JsonParser().parse(js.getAsString());   // P1: JSON text
            if (js != null && js.isJsonObject()) {                                     // P2: nested object
                for (Map.Entry<String, JsonElement> e : js.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    r.params.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
            JsonElement cp = env.get("commenParams");
            try {
                if (cp != null && cp.isJsonPrimitive()) cp = new JsonParser().parse(cp.getAsString());
                if (cp != null && cp.isJsonObject()) r.common = (Rec) State.toJava(cp);
            } catch (Exception ignored) {
                // commenParams is informative only
            }
        } else if (!text.isEmpty()) {
            form(text, r.params);
        }
        return r;
    }

    private static void form(String q, Map<String, String> into) {
        for (String kv : q.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int hdrEnd = part.indexOf("\r\n\r\n");
            if (hdrEnd < 0) continue;
            String head = part.substring(0, hdrEnd);
            String data = part.substring(hdrEnd + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) r.files.put(m.group(1), bytes);
            else r.params.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    // =====================================================================================
    // Reply helpers
    // =====================================================================================

    static Rec ok(String msg) {
        return Rec.of("flag", true, "msg", msg, "code", "");
    }

    static Rec ok() {
        return ok("成功");
    }

    static Rec fail(String msg) {
        return Rec.of("flag", false, "msg", msg, "code", "");
    }

    /** One page of rows (page/size from whichever paging names the caller uses), with pages and items. */
    static Rec page(Req r, Rec into, List<Rec> rows, Function<Rec, Rec> view) {
        int page = Math.max(1, r.first(1, "tenderPage", "page", "pg", "itemPage", "pageNum", "currentPage"));
        int size = Math.max(1, r.first(10, "tenderItem", "item", "it", "itemSize", "pageSize"));
        List<Rec> out = new ArrayList<>();
        for (int k = (page - 1) * size; k < rows.size() && k < page * size; k++) out.add(view.apply(rows.get(k)));
        into.put("dataRows", out);
        into.put("pages", (rows.size() + size - 1) / size);
        into.put("items", rows.size());
        into.put("total", rows.size());
        return into;
    }

    /** flag false, code "8888" when the app's version (commenParams.version) is below config.minVersion. */
    private Rec versionGate(Req r) {
        String min = state.config.s("minVersion");
        String have = r.common.s("version");
        if (min.isEmpty() || have.isEmpty() || compareVersions(have, min) >= 0) return null;
        return fail("检测到有新版本，请更新").with("code", "8888").with("lastVersion", state.config.s("lastVersion"))
                .with("updateNoteAndroid", state.config.s("updateNote"));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length ? parseIntOr(x[k]) : 0, q = k < y.length ? parseIntOr(y[k]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parseIntOr(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
    }

    static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }

    static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(State.round2(v));
    }

    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private String pic(String name) {
        return baseUrl() + "/img/" + name + ".png";
    }

    /** The user named by userId (or by phone/username/userName). */
    private Rec who(Req r) {
        Rec u = state.user(r.i("userId"));
        if (u == null) u = state.userByPhone(r.s("userName"));
        if (u == null) u = state.userByPhone(r.s("username"));
        return u;
    }

    private static Rec noUser() {
        return fail("用户不存在，请重新登录");
    }

    // =====================================================================================
    // Routes: field name in constant.ApiUrls -> path
    // =====================================================================================

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void routes() {
        // (1) app start and tabs
        on("/newmobile/user/showNewGonggao", this::notices);            // newNoticeUrl
        on("/hidden/4", this::banners);                                 // userInfoUrl (banners)
        on("/newmobile/user/showFirstBorrow", this::firstBorrow);       // firstBorrowUrl
        on("/newmobile/user/getFirst", this::activity);                 // firstUrl
        on("/newmobile/tender/getTenderListByTypeV3", this::tenderList);  // tenderListUrl
        on("/newmobile/user/showSixTender", this::sixTender);           // sixTenderUrl
        on("/mobile/borrow/free_borrow_list", this::planList);          // freeBorrowListUrl
        on("/mobile/borrow/app_tender_message", this::planMessages);    // appTenderMessageUrl
        on("/mobile/credit/bankCreditList", this::creditList);          // bankCreditListUrl
        on("/mobile/credit/creditList", this::creditList);              // creditListUrl
        on("/mobile/new/memberCenter", this::memberCenter);             // memberCenterUrl
        on("/hidden/43", this::vipDetail);                              // sumUrl
        on("/newmobile/user/checkInLj", this::checkIn);                 // checkInUrl
        on("/newmobile/user/isAppHelp", this::appHelp);                 // isAppHelpUrl
        on("/newmobile/new/myBankAssets", this::assets);                // bankAssetsUrl
        on("/mobile/user/userBankRefresh", this::refreshUser);          // bankRefreshUrl
        on("/front/system/getAllOperationAward", this::appState);       // operationAwardUrl
        on("/newmobile/new/updateVouStu", this::vouchersSeen);          // updateVouStuUrl
        // (2) account
        on("/newmobile/user/loginOrReg", this::loginOrReg);             // loginOrRegUrl
        on("/newmobile/user/login", this::login);                       // loginUrl
        on("/newmobile/user/register", this::register);                 // registerUrl
        on("/AuthImageForApp", this::captchaImage);                     // authImageUrl
        on("/newmobile/user/getNewIdentifyingCodeBefore", this::checkCaptcha);  // identifyCodeUrl
        on("/newmobile/user/getNewIdentifyingCodeNew", this::sendCodeById);     // identifyCodeNewUrl
        on("/newmobile/user/getCodeCheck", this::codeCheck);            // codeCheckUrl
        on("/newmobile/user/getCheck", this::identityCheck);            // checkUrl
        on("/hidden/21", r -> sendCode(r, true));                       // creditDetailUrl (code = md5)
        on("/hidden/20", r -> sendCode(r, false));                      // creditInfoUrl (code plain)
        on("/mobile/user/newResetUserPsw", this::resetLoginPwd);        // newResetPswUrl
        on("/newmobile/user/newUpdateUserPsw", this::resetTradePwdBySms);  // newUpdatePswUrl
        on("/newmobile/user/resetUserPsw", this::setTradePwd);          // resetPswUrl
        on("/hidden/15", this::changeLoginPwdOrWithdraw);               // withdrawUrl (two callers)
        on("/hidden/16", this::changeTradePwdOrCard);                   // bankCardUrl (two callers)
        on("/hidden/33", this::changePhone);                            // tenderUrl (change phone)
        on("/hidden/1", this::realName);                                // versionUrl (real-name check)
        on("/mobile/depository/users/getInfo", this::depositInfo);      // depositoryUserInfoUrl
        on("/mobile/depository/users/openaccount", this::openDeposit);  // openAccountUrl
        on("/hidden/19", this::uploadAvatar);                           // accountUrl (multipart)
        // (3) invest
        on("/mobile/tender/getBankTenderBynId", this::tenderDetail);    // bankTenderByIdUrl (+ records)
        on("/hidden/9", this::projectDescribe);                         // borrowListUrl
        on("/mobile/borrow/checkBookingPwd", this::checkBookingPwd);    // checkBookingPwdUrl
        on("/hidden/28", this::invest);                                 // helpUrl (the invest call)
        on("/mobile/borrow/app_free_borrow_detail", this::planDetail);  // appFreeBorrowDetailUrl
        on("/mobile/borrow/join_tender_list", this::planRecords);       // joinTenderListUrl
        on("/mobile/borrow/plan_join_tender", this::planInvest);        // planJoinTenderUrl
        on("/mobile/tender/free_tender_list", this::myPlanInvestments); // freeTenderListUrl
        on("/mobile/tender/app_tender_detail", this::myPlanDetail);     // appTenderDetailUrl
        on("/mobile/borrow/app_borrow_recover", this::recoverPlan);     // appBorrowRecoverUrl
        on("/mobile/tender/app_inner_tender_list", this::planInnerList);  // appInnerTenderListUrl
        on("/newmobile/uc/tenderNow", this::myInvestments);             // tenderNowUrl
        on("/newmobile/uc/bankTenderNow", this::myInvestments);         // bankTenderNowUrl
        on("/newmobile/uc/getRecoverPlan", this::recoverPlan);          // recoverPlanUrl
        on("/newmobile/uc/getBankRecoverPlan", this::recoverPlan);      // bankRecoverPlanUrl
        on("/mobile/my/recover", this::recoverList);                    // recoverUrl
        on("/mobile/my/bankRecover", this::recoverList);                // bankRecoverUrl
        on("/mobile/new/experienceList", this::experienceList);         // experienceListUrl
        on("/mobile/new/getExperienceInfo", this::experienceInfo);      // experienceInfoUrl
        on("/hidden/54", this::experienceTender);                       // noticeListUrl (experience tender)
        on("/hidden/55", this::experienceInvest);                       // experienceUrl
        on("/mobile/new/tenderExp", this::experienceInvest);            // tenderExpUrl
        // credits (free transfer)
        on("/mobile/credit/getById", this::creditDetail);               // creditByIdUrl
        on("/mobile/credit/BankGetById", this::creditDetail);           // bankGetByIdUrl
        on("/mobile/credit/tenderCreditList", this::creditRecords);     // creditTenderListUrl
        on("/mobile/credit/bankTenderCreditList", this::creditRecords); // bankTenderCreditListUrl
        on("/mobile/credit/tenderCredit", this::buyCredit);             // tenderCreditUrl
        on("/mobile/credit/bankTenderCredit", this::buyCredit);         // bankTenderCreditUrl
        on("/mobile/credit/getUserCreditInfo", this::userCreditInfo);   // userCreditInfoUrl
        on("/mobile/credit/canTransferList", this::canTransfer);        // canTransferListUrl
        on("/mobile/credit/canBankTransferList", this::canTransfer);    // canBankTransferListUrl
        on("/mobile/credit/showApply", this::myTransfers);              // showApplyUrl
        on("/mobile/credit/bankShowApply", this::myTransfers);          // bankShowApplyUrl
        on("/mobile/credit/userCreditList", this::boughtCredits);       // userCreditListUrl
        on("/mobile/credit/userBankCreditList", this::boughtCredits);   // userBankCreditListUrl
        on("/newmobile/uc/getBankZqList", this::transferQuote);         // bankZqListUrl
        on("/mobile/credit/bankApplyCredit", this::applyTransfer);      // bankApplyCreditUrl
        // (4) assets: recharge, withdraw, cards, records
        on("/hidden/32", this::fundStatistics);                         // planUrl
        on("/mobile/depository/user/getRehchargeInfo", this::rechargeInfo);  // rechargeInfoUrl
        on("/mobile/depository/user/getQucikPayNO", this::quickPayOrder);    // quickPayNoUrl
        on("/mobile/depository/user/qucikPayRecharge", this::quickPayConfirm);  // quickPayRechargeUrl
        on("/jdAndbaofoo/mobile/pay/sign", this::paySign);              // signUrl, paySignUrl
        on("/hidden/40", this::payConfirm);                             // payUrl
        on("/hidden/38", this::payConfirm);                             // contractUrl
        on("/mobile/user/account/getCashFee", this::cashFee);           // cashFeeUrl
        on("/hidden/2", this::prepareWithdraw);                         // configUrl
        on("/hidden/31", this::withdraw);                               // accountLogUrl (withdraw submit)
        on("/mobile/depository/acc/getRechargeById", this::rechargeRecords);  // rechargeByIdUrl
        on("/hidden/14", this::withdrawRecords);                        // rechargeUrl (withdraw records)
        on("/hidden/12", this::fundLog);                                // repaymentUrl
        on("/mobile/acc/getBankAccLogById", this::fundLog);             // bankAccLogByIdUrl
        on("/jdAndbaofoo/mobile/bank/quickbanklist", this::bankList);   // quickBankListUrl
        on("/mobile/bank/getListForCash", this::bankList);              // cashBankListUrl
        on("/hidden/26", this::areaList);                               // couponUrl (areas)
        on("/hidden/27", this::bindCard);                               // rechargeRecordUrl (bind card)
        on("/hidden/53", this::cardList);                               // feeUrl
        on("/hidden/58", this::deleteCard);                             // autoUrl (delete card)
        on("/jdAndbaofoo/mobile/bank/userQuickPaylist", this::cardAndList);  // quickPayListUrl, quickPayListV2Url
        on("/newmobile/user/showBankIncome", this::assets);             // bankIncomeUrl
        on("/newmobile/uc/getTotalAssets", this::totalAssets);          // TOTAL_ASSETS
        on("/newmobile/uc/prepareWithdraw", this::prepareWithdraw);     // prepareWithdrawUrl
        on("/newmobile/uc/getRepayPlanList", this::recoverPlan);        // REPAY_PLAN_LIST
        on("/mobile/bank/addBank", this::addCard);                      // ADD_BANK
        on("/mobile/bank/modifyBank", this::modifyCard);                // MODIFY_BANK
        // (5) points, coupons, red packets, referral, messages, auto-bid, feedback
        on("/hidden/48", this::pointTasks);                             // inviteUrl
        on("/hidden/49", this::pointGoods);                             // messageUrl
        on("/hidden/50", this::exchangePoints);                         // rateUrl
        on("/newmobile/user/getVoucherList", this::cashVouchers);       // voucherListUrl
        on("/mobile/new/voucher/allVoucher", this::rateCoupons);        // allVoucherUrl
        on("/newmobile/user/getVoucherList1", this::usableCoupons);     // voucherList1Url
        on("/newmobile/uc/getCashVoucherList", this::cashVouchers);     // CASH_VOUCHER_LIST (statuts 2)
        on("/newmobile/uc/getCouponVoucherList", this::rateCoupons);    // COUPON_VOUCHER_LIST (status 4)
        on("/newmobile/uc/getMyPoint", this::myPoint);                  // myPointUrl
        on("/newmobile/uc/getPointDetailList", this::pointDetails);     // pointDetailListUrl
        on("/newmobile/redPacket/tenderPacketCount", this::packetCount);  // tenderPacketCountUrl
        on("/newmobile/redPacket/receiveIHB", this::receiveInvestPacket);  // receiveIhbUrl
        on("/newmobile/redPacket/regRedList", r -> regPackets(r, false));  // regRedListUrl
        on("/newmobile/redPacket/alreadyObtain", r -> regPackets(r, true));  // alreadyObtainUrl
        on("/newmobile/redPacket/receiveRHB", this::receiveRegPacket);  // receiveRhbUrl
        on("/newmobile/spread/getUserSpread", this::spread);            // userSpreadUrl
        on("/newmobile/spread/getUserTenderDetail", this::spreadIncome);  // userTenderDetailUrl
        on("/hidden/24", this::messageList);                            // investUrl (messages)
        on("/newmobile/user/getProblems", this::feedback);              // problemsUrl
        on("/mobile/auto/getAuto", this::getAuto);                      // getAutoUrl
        on("/mobile/auto/addAuto", this::addAuto);                      // addAutoUrl
        on("/mobile/auto/updateStatus", this::autoStatus);              // updateAutoStatusUrl
    }

    /** GET pages and pictures: /html5/..., /front/..., /term/..., /img/..., /upload/... */
    private Handler pageHandler(String path) {
        if (path.startsWith("/img/")) return r -> new Raw("image/png", Png.solid(path.hashCode(), 160, 90));
        if (path.startsWith("/upload/")) return r -> uploads.containsKey(path)
                ? new Raw("image/jpeg", uploads.get(path)) : new Raw("image/png", Png.solid(path.hashCode(), 64, 64));
        if (path.startsWith("/html5/") || path.startsWith("/front/") || path.startsWith("/term/")) return this::webPage;
        return null;
    }

    // =====================================================================================
    // (1) Home page, money-management lists, find tab, assets tab, app state
    // =====================================================================================

    private Object notices(Req r) {
        Rec gate = versionGate(r);
        if (gate != null) return gate;
        List<Rec> list = new ArrayList<>();
        for (Rec n : state.notices) {
            list.add(Rec.of("name", n.s("name"), "url", baseUrl() + "/html5/app/nt_detail?id=" + n.s("id") + "&typeId=gonggao"));
        }
        return ok().with("gonggaoList", list);
    }

    private Object banners(Req r) {
        List<Rec> rows = new ArrayList<>();
        for (Rec b : state.banners) {
            rows.add(Rec.of("id", b.i("id"), "picTarget", pic("banner-" + b.s("id")), "url", baseUrl() + b.s("path")));
        }
        return ok().with("dataRows", rows);
    }

    /** The home page's featured tender: the newest open direct tender without a password (new-person ones only for newcomers). */
    private Object firstBorrow(Req r) {
        Rec u = state.user(r.i("userId"));
        boolean newcomer = u == null || state.investmentsOf(u.i("userId"), null).isEmpty();
        for (int k = state.tenders.size() - 1; k >= 0; k--) {
            Rec t = state.tenders.get(k);
            if (!open(t) || !t.s("tenderPwd").isEmpty() || (t.i("customBorrowType") == 2 && !newcomer)) continue;
            return ok().with("borrowNid", t.s("borrowNid")).with("name", t.s("name")).with("cusname", t.s("typeName"))
                    .with("borrowType", "1".equals(t.s("amountType")) ? "day" : "pawn").with("borrowApr", num(t.d("borrowApr")))
                    .with("awardScale", num(t.d("awardScale"))).with("borrowPeriod", t.s("borrowPeriod"))
                    .with("borrowAccountWait", num(t.d("account") - t.d("accountYes")))
                    .with("tenderAccountMin", num(t.d("tenderAccountMin"))).with("isDengE", t.s("borrowStyle").contains("等额本息") ? "1" : "0")
                    .with("orNew", t.i("customBorrowType") == 2 ? "1" : "0").with("status", "1")
                    .with("pwdFlag", String.valueOf(!t.s("tenderPwd").isEmpty()))
                    .with("serverTime", String.valueOf(State.now())).with("autoTime", String.valueOf(t.l("addtime")));
        }
        return fail("暂无可投标的");
    }

    private Object activity(Req r) {
        Rec a = (Rec) state.config.get("activity");
        if (a == null) return fail("暂无活动");
        List<String> icons = new ArrayList<>();
        for (Object name : (List<?>) a.getOrDefault("icons", new ArrayList<>())) icons.add(pic("icon-" + name));
        boolean any = a.b("float") || a.b("popup") || !icons.isEmpty();
        return (any ? ok() : fail("暂无活动"))
                .with("orXf", a.b("float") ? "1" : "0").with("xfUrl", pic("float")).with("xfGoUrl", baseUrl() + "/html5/app/activity")
                .with("orTc", a.b("popup") ? "1" : "0").with("tcUrl", pic("popup")).with("tcGoUrl", baseUrl() + "/html5/app/activity")
                .with("orIcon", icons.isEmpty() ? "0" : "1").with("iconList", icons);
    }

    private boolean open(Rec t) {
        return t.d("accountYes") < t.d("account") && t.i("status") == 1;
    }

    /** A direct tender in every shape the app reads (BortgageTender, BasicTenderInfoOutput, TenderOutput). */
    private Rec tenderView(Rec t) {
        double wait = State.round2(t.d("account") - t.d("accountYes"));
        double scale = t.d("account") == 0 ? 0 : Math.floor(t.d("accountYes") * 10000 / t.d("account")) / 100;
        int status = wait <= 0 ? 3 : t.i("status");
        return Rec.of("id", t.i("id"), "borrowNid", t.s("borrowNid"), "name", t.s("name"), "username", t.s("borrower"),
                "borrowApr", t.d("borrowApr"), "awardScale", t.d("awardScale"), "platformApr", num(t.d("awardScale")),
                "apr", num(t.d("borrowApr")), "borrowPeriod", t.s("borrowPeriod"), "period", t.i("borrowPeriod"),
                "amountType", "1".equals(t.s("amountType")) ? "day" : "pawn", "borrowStyle", t.s("borrowStyle"), "repaymentType", t.s("borrowStyle"),
                "status", status, "account", t.d("account"), "amountAccount", t.d("account"), "amount", num(t.d("account")),
                "borrowAccountYes", t.d("accountYes"), "borrowAccountWait", wait, "borrowAccountScale", scale,
                "rate", scale, "surplus", num(wait), "tenderAccountMin", t.i("tenderAccountMin"),
                "tenderAccountMax", t.i("tenderAccountMax"), "minTender", num(t.d("tenderAccountMin")),
                "minTenderFormat", num(t.d("tenderAccountMin")), "maxTender", num(t.d("tenderAccountMax")),
                "customBorrowType", t.i("customBorrowType"), "customBorrowText", t.s("typeName"), "typeName", t.s("typeName"),
                "companyName", t.s("companyName"), "orZhuan", t.s("orZhuan"), "pwdFlag", !t.s("tenderPwd").isEmpty(),
                "addtime", date(t.l("addtime")), "addtime1", String.valueOf(t.l("addtime")), "addtimeLong", t.l("addtime"),
                "servTime", State.now(), "serverTime", String.valueOf(State.now()),
                "cutTime", String.valueOf(t.l("addtime") + 86400L * 7), "imgUrl", pic("tender-" + t.s("id")),
                "vip", String.valueOf(t.i("vip")), "jxType", "满标计息", "monthDay", t.s("borrowPeriod"),
                "borrowCusType", t.containsKey("borrowCusType") ? t.s("borrowCusType") : "0", "borrowCusTypeName", t.s("typeName"),
                "count", state.where(state.investments, "nid", t.s("borrowNid")).size(),
                "tenderCount", String.valueOf(state.where(state.investments, "nid", t.s("borrowNid")).size()),
                "url", baseUrl() + "/html5/app/protocol_zq?param=" + t.s("borrowNid"), "desId", "");
    }

    private Object tenderList(Req r) {
        Rec gate = versionGate(r);
        if (gate != null) return gate;
        // Open tenders first, then not yet open, then sold out; newest first within each.
        List<Rec> rows = new ArrayList<>(state.tenders);
        rows.sort((a, b) -> {
            int ra = open(a) ? (a.l("addtime") > State.now() ? 1 : 0) : 2, rb = open(b) ? (b.l("addtime") > State.now() ? 1 : 0) : 2;
            return ra != rb ? Integer.compare(ra, rb) : Integer.compare(b.i("id"), a.i("id"));
        });
        return page(r, ok().with("servTime", State.now()), rows, this::tenderView);
    }

    private Object sixTender(Req r) {
        StringBuilder sb = new StringBuilder();
        List<Rec> inv = state.investments;
        for (int k = inv.size() - 1, n = 0; k >= 0 && n < 6; k--) {
            Rec i = inv.get(k);
            if ("experience".equals(i.s("kind"))) continue;
            n++;
            Rec u = state.user(i.i("userId"));
            sb.append(mask(u == null ? "" : u.s("phone"))).append(" 出借了").append(i.s("name"))
                    .append(" ").append(num(i.d("money"))).append("元    ");
        }
        return ok().with("message", sb.toString().trim());
    }

    /** A PeaceMind plan as BortgageTender/PeaceMindBean keys. */
    private Rec planView(Rec p) {
        double left = State.round2(p.d("amount") - p.d("accountYes"));
        double rate = p.d("amount") == 0 ? 0 : Math.floor(p.d("accountYes") * 10000 / p.d("amount")) / 100;
        return Rec.of("id", p.i("id"), "desId", p.s("desId"), "joinId", p.s("joinId"), "name", p.s("name"),
                "apr", num(p.d("apr")), "borrowApr", p.d("apr"), "platformApr", p.d("platformApr"), "awardScale", p.d("platformApr"),
                "period", String.valueOf(p.i("period")), "borrowPeriod", String.valueOf(p.i("period")), "amountType", "pawn",
                "rate", rate, "borrowAccountScale", rate, "amount", num(p.d("amount")), "account", p.d("amount"),
                "borrowAccountYes", p.d("accountYes"), "borrowAccountWait", left, "surplus", num(left),
                "minTenderFormat", num(p.d("minTender")), "tenderAccountMin", p.d("minTender"), "repaymentType", p.s("borrowStyle"),
                "borrowStyle", p.s("borrowStyle"),
                "typeName", p.s("typeName"), "status", left <= 0 ? 3 : 1, "type", p.i("type"),
                "count", state.where(state.investments, "nid", p.s("desId")).size(),
                "addtime", date(p.l("addtime")), "addtimeLong", p.l("addtime"), "servTime", State.now(), "pwdFlag", false);
    }

    private Object planList(Req r) {
        Rec gate = versionGate(r);
        if (gate != null) return gate;
        return page(r, ok().with("servTime", State.now()), state.plans, this::planView);
    }

    private Object planMessages(Req r) {
        List<String> lines = new ArrayList<>();
        for (Rec i : state.where(state.investments, "kind", "plan")) {
            Rec u = state.user(i.i("userId"));
            lines.add(mask(u == null ? "" : u.s("phone")) + " 加入" + i.s("name") + " " + num(i.d("money")) + "元");
        }
        return ok().with("messageList", lines);
    }

    /** A credit in ProjectZhaiQuan / ZhaiQuanDetailInfoOutput keys. */
    private Rec creditView(Rec c) {
        double wait = State.round2(c.d("account") - c.d("accountYes"));
        int status = c.i("status") == 0 && wait <= 0 ? 1 : c.i("status");
        return Rec.of("creditId", c.s("creditId"), "borrowNid", c.s("borrowNid"), "beforeBorrowNid", c.s("borrowNid"),
                "borrowName", c.s("borrowName"), "borrowApr", num(c.d("borrowApr")), "borrowPeriod", c.s("borrowPeriod"),
                "borrowStyle", c.s("borrowStyle"), "borrowType", "pawn", "account", num(c.d("account")),
                "accountNew", num(c.d("account") - c.d("discount")), "accountWait", num(wait),
                "accountScale", num(c.d("account") == 0 ? 0 : Math.floor(c.d("accountYes") * 10000 / c.d("account")) / 100),
                "awardScale", num(c.d("awardScale")), "fee", num(c.d("fee")), "profit", num(c.d("profit")),
                "periodInterest", num(c.d("periodInterest")), "periodVoucherInterest", "0",
                "tenderAccountMin", num(c.d("tenderAccountMin")), "status", String.valueOf(status),
                "creditor", mask(c.s("creditor")), "endtime", date(c.l("endtime")), "addtime", date(c.l("addtime")),
                "addtime1", String.valueOf(c.l("addtime")), "beforeId", c.s("tenderId"), "beforePeriod", c.s("borrowPeriod"),
                "customId", "", "customText", "", "companyName", c.s("companyName"), "days", c.s("days"),
                "serverTime", String.valueOf(State.now()), "cutTime", String.valueOf(c.l("endtime")),
                "tenderCount", String.valueOf(state.where(state.investments, "nid", c.s("creditId")).size()),
                "url", baseUrl() + "/html5/app/protocol_zq?param=" + c.s("creditId"));
    }

    private Object creditList(Req r) {
        Rec gate = versionGate(r);
        if (gate != null) return gate;
        List<Rec> rows = new ArrayList<>();
        for (Rec c : state.credits) if (c.i("status") != 2 && (r.i("monthDay") == 0 || c.d("monthDay") <= r.i("monthDay"))) rows.add(c);
        Rec out = page(r, ok().with("code", "0"), rows, this::creditView);
        out.put("pages", String.valueOf(out.get("pages")));
        out.put("items", String.valueOf(out.get("items")));
        return out;
    }

    private Object memberCenter(Req r) {
        Rec gate = versionGate(r);
        if (gate != null) return gate;
        Rec u = state.user(r.i("userId"));
        if (u == null) return noUser();
        int invited = state.where(state.users, "referrer", u.s("phone")).size();
        int newest = 0;
        for (Rec n : state.notices) newest = Math.max(newest, n.i("id"));
        return ok().with("point", num(u.d("point"))).with("extend", String.valueOf(invited))
                .with("newArticles", String.valueOf(newest)).with("isMobile", "1")
                .with("isRealname", String.valueOf(u.i("realnameStatus")));
    }

    /** VIP level from the amount the user has waiting to be collected (await). */
    private int vipLevel(Rec u) {
        int level = 0;
        for (Rec v : state.vipLevels) if (u.d("await") >= v.d("await")) level = Math.max(level, v.i("level"));
        return level;
    }

    private Object vipDetail(Req r) {
        Rec u = state.user(r.i("userId"));
        if (u == null) return noUser();
        int level = vipLevel(u);
        double next = 0;
        long period = 30;
        List<Rec> rows = new ArrayList<>();
        for (Rec v : state.vipLevels) {
            rows.add(Rec.of("level", v.s("level"), "apr", v.s("apr"), "await", num(v.d("await")), "cashFee", v.s("cashFee"),
                    "cashTimes", v.s("cashTimes"), "limitDays", v.s("limitDays"), "spreadProfit", v.s("spreadProfit")));
            if (v.i("level") == level + 1) next = v.d("await");
            if (v.i("level") == level) period = Math.max(1, v.l("limitDays"));
        }
        // the level is reviewed every limitDays from registration: days left in this period, and its last day
        long days = period - Math.max(0, (State.now() - u.l("regtime")) / 86400) % period;
        return ok().with("vipLevel", level).with("await", u.d("await")).with("days", String.valueOf(days))
                .with("remindMoney", num(Math.max(0, next - u.d("await")))).with("commitTime", day(State.now() + 86400L * days))
                .with("dataRows", rows);
    }

    /** Sign-in, once a day; every 7th day in a row gives the cumulative bonus. */
    @SuppressWarnings("unchecked")
    private Object checkIn(Req r) {
        Rec gate = versionGate(r);
        if (gate != null) return gate;
        Rec u = state.user(r.i("userId"));
        if (u == null) return noUser();
        List<String> days = (List<String>) u.get("signDays");
        String today = State.today();
        if (days.contains(today)) return fail("今天已经签到过了");
        days.add(today);
        int streak = 0;
        for (java.time.LocalDate d = java.time.LocalDate.parse(today); days.contains(d.toString()); d = d.minusDays(1)) streak++;
        Rec cfg = (Rec) state.config.get("signIn");
        int base = cfg.i("point"), bonus = cfg.i("cumulativePoint"), every = Math.max(1, cfg.i("cumulativeDays"));
        boolean cumulative = streak % every == 0;
        int points = base + (cumulative ? bonus : 0);
        state.addPoints(u, points, "sign", "签到奖励");
        List<Rec> vouchers = new ArrayList<>();
        if (cumulative) {
            Rec v = Rec.of("id", state.nextId(), "userId", u.i("userId"), "type", "jx", "amount", cfg.d("cumulativeApr"),
                    "status", 1L, "invalidTime", State.now() + 86400L * 30, "addtime", State.now(), "remark", "连续签到奖励",
                    "investMin", 0, "periodMin", 0);
            state.vouchers.add(v);
            vouchers.add(Rec.of("apr", num(v.d("amount")), "num", "1"));
        }
        int nextDay = every - streak % every;
        // the rule gives no 体验金 (empty: the popup leaves its line out)
        Rec award = Rec.of("point", String.valueOf(points), "experience", "", "signed", String.valueOf(streak),
                "hasCumulative", cumulative ? "1" : "0", "hasNextCumulative", bonus > 0 || cfg.d("cumulativeApr") > 0 ? "1" : "0",
                "nextDay", String.valueOf(nextDay), "nextPoint", String.valueOf(base + bonus), "nextExperience", "", "voucherList", vouchers,
                "nextVoucherList", List.of(Rec.of("apr", num(cfg.d("cumulativeApr")), "num", "1")));
        return ok("签到成功").with("award", award);
    }

    private Object appHelp(Req r) {
        Rec h = (Rec) state.config.get("appHelp");
        String key = "type" + r.s("type");
        boolean web = h != null && h.b(key);
        return ok().with("isOpen", web ? "1" : "0").with("openUrl", baseUrl() + "/html5/app/help?type=" + r.s("type"));
    }

    private Object assets(Req r) {
        Rec gate = versionGate(r);
        if (gate != null) return gate;
        Rec u = state.user(r.i("userId"));
        if (u == null) return noUser();
        double holding = 0, interestYes = 0;
        for (Rec i : state.investmentsOf(u.i("userId"), null)) {
            if ("experience".equals(i.s("kind"))) continue;     // 体验金 is not the user's money
            if ("app".equals(i.s("status"))) holding += i.d("money");
            else interestYes += i.d("interest");
        }
        int packets = 0;
        for (Rec p : state.where(state.redPackets, "userId", u.i("userId"))) if (p.i("status") == 0) packets++;
        int vouchers = 0, unseen = 0;
        for (Rec v : state.where(state.vouchers, "userId", u.i("userId"))) {
            if (v.i("status") != 1) continue;
            vouchers++;
            if (!v.b("seen")) unseen++;
        }
        double voucherUsed = 0;     // cash vouchers spent on investments (累计使用抵用券)
        for (Rec v : state.where(state.vouchers, "userId", u.i("userId"))) if ("dk".equals(v.s("type")) && v.i("status") == 2) voucherUsed += v.d("amount");
        double award = 0;       // red packets opened into the balance (累计使用奖励)
        for (Rec p : state.where(state.redPackets, "userId", u.i("userId"))) if (p.i("status") == 1) award += p.d("amount");
        double total = u.d("balance") + u.d("frost") + u.d("await");
        // balance = usable (cashBalance) + in transit (onTheWayBalance: withdrawals not yet paid out)
        return ok().with("balance", num(u.d("balance") + u.d("frost"))).with("cashBalance", num(u.d("balance")))
                .with("onTheWayBalance", num(u.d("frost"))).with("accountWait", num(u.d("await")))
                .with("tenderAccount", num(holding)).with("tenderInterestYes", num(interestYes + u.d("income")))
                .with("total", num(total)).with("point", num(u.d("point")))
                .with("totalRecharge", num(u.d("totalRecharge"))).with("totalCash", num(u.d("totalCash")))
                .with("hbgs", String.valueOf(packets)).with("redShow", packets + unseen > 0 ? "1" : "0")
                .with("voucherSize", String.valueOf(vouchers))
                .with("totalAccount", num(total)).with("income", num(interestYes + u.d("income")))
                .with("VoucherAccount", num(voucherUsed)).with("allIntrest", num(interestYes + u.d("income") + voucherUsed))
                .with("tenderAward", num(award));
    }

    /** The assets tab has shown the coupons: their red dot goes off. */
    private Object vouchersSeen(Req r) {
        for (Rec v : state.where(state.vouchers, "userId", r.i("userId"))) v.put("seen", true);
        return ok();
    }

    /** The user in LoginOutput / RefreshUserInfoOutput keys. */
    @SuppressWarnings("unchecked")
    private Rec userView(Rec u) {
        Rec card = state.card(u.i("userId"));
        int id = u.i("userId");
        int vouchers = 0;
        for (Rec v : state.where(state.vouchers, "userId", id)) if (v.i("status") == 1) vouchers++;
        boolean invested = !state.investmentsOf(id, "tender").isEmpty() || !state.investmentsOf(id, "plan").isEmpty();
        String cardId = u.s("cardId");
        boolean adult = cardId.length() == 18 && java.time.LocalDate.now().getYear() - Integer.parseInt(cardId.substring(6, 10)) >= 18;
        double income = u.d("income");
        return ok().with("userid", id).with("userPhone", u.s("phone")).with("realname", u.s("realname"))
                .with("cardId", cardId).with("realnameStatus", u.i("realnameStatus")).with("bankFlag", card == null ? 0 : 1)
                .with("vipStatus", vipLevel(u) > 0 ? 1 : 0).with("rookieFlag", invested ? 0 : 1)
                .with("await", u.d("await")).with("balance", u.d("balance")).with("balancecash", u.d("balance"))
                .with("balancefrost", u.d("frost")).with("countRec", income).with("frost", u.d("frost"))
                .with("frostcash", u.d("frost")).with("repay", 0.0).with("total", State.round2(u.d("balance") + u.d("frost") + u.d("await")))
                .with("income", income).with("expend", 0.0).with("picUrl", u.s("picUrl").isEmpty() ? pic("avatar") : u.s("picUrl"))
                .with("userPoint", num(u.d("point"))).with("voucherCount", vouchers)
                .with("chickInStatus", ((List<String>) u.get("signDays")).contains(State.today()) ? 1 : 0)
                .with("videoStatus", 0).with("blockStatus", u.i("blockStatus")).with("isOpenDeposit", u.i("isOpenDeposit"))
                .with("isHaveNewPwd", u.s("payPwd").isEmpty() ? 0 : 1).with("isBoundBank", card == null ? 0 : 1)
                .with("isOldUser", u.i("isOldUser")).with("evaluationStatus", u.i("evaluationStatus")).with("evaluationType", u.s("evaluationType"))
                .with("grade", u.s("evaluationType")).with("quota", num(u.d("quota"))).with("limitQuota", num(u.d("quota")))
                .with("legalAge", cardId.isEmpty() || adult).with("newFlag", !invested).with("OrPwd", !u.s("payPwd").isEmpty())
                .with("bankCode", card == null ? "" : card.s("account")).with("bankName", card == null ? "" : card.s("bank"));
    }

    private Object refreshUser(Req r) {
        Rec gate = versionGate(r);
        if (gate != null) return gate;
        Rec u = state.user(r.i("userId"));
        if (u == null) return noUser();
        Rec out = userView(u);
        // The app adds userpassword = the md5 of the login password it saved to every refresh; a password changed
        // elsewhere ends the session the same way a frozen account does (md5("") = none saved).
        String pwd = r.s("userpassword");
        if (!pwd.isEmpty() && !pwd.equals(State.md5("")) && !pwd.equalsIgnoreCase(u.s("password"))) out.put("blockStatus", 1);
        return out;
    }

    private Object appState(Req r) {
        List<Rec> list = new ArrayList<>();
        for (Rec a : state.operationAwards) {
            list.add(Rec.of("id", a.i("id"), "type", a.s("type"), "typeName", a.s("typeName"), "status", a.i("status"),
                    "remark", a.s("remark"), "updateTime", State.now()));
        }
        return ok().with("isOpenEvaluate", state.config.b("isOpenEvaluate")).with("operationAwardList", list);
    }

    // =====================================================================================
    // (2) Account: login, registration, codes, passwords, real name, custody account
    // =====================================================================================

    private Object loginOrReg(Req r) {
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号码");
        return ok().with("type", state.userByPhone(phone) == null ? "reg" : "login");
    }

    private Object login(Req r) {
        Rec u = state.userByPhone(r.has("phone") ? r.s("phone") : r.s("username"));
        if (u == null) return fail("该手机号尚未注册");
        if (!u.s("password").equalsIgnoreCase(r.s("userpassword"))) return fail("密码错误！");
        if (u.i("blockStatus") == 1) return fail("该账户已经冻结");
        u.put("lastLogin", State.now());
        return userView(u).with("msg", "登录成功");
    }

    private Object register(Req r) {
        String phone = r.s("phone").isEmpty() ? r.s("username") : r.s("phone");
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号码");
        if (state.userByPhone(phone) != null) return fail("该手机号已注册");
        String code = r.s("mobileCode").isEmpty() ? r.s("code") : r.s("mobileCode");
        if (!state.checkSms(phone, null, code)) return fail("短信验证码错误");
        String pwd = r.s("password");
        if (pwd.isEmpty()) return fail("请输入密码");
        int id = 1;
        for (Rec u : state.users) id = Math.max(id, u.i("userId") + 1);
        Rec u = Rec.of("userId", (long) id, "phone", phone, "password", pwd.matches("[0-9a-fA-F]{32}") ? pwd.toLowerCase() : State.md5(pwd),
                "payPwd", "", "realname", "", "cardId", "", "realnameStatus", 0L, "isOpenDeposit", 0L, "blockStatus", 0L,
                "balance", 0.0, "frost", 0.0, "await", 0.0, "income", 0.0, "point", 0.0, "totalRecharge", 0.0, "totalCash", 0.0,
                "referrer", r.s("referrer"), "signDays", new ArrayList<String>(), "regtime", State.now(), "evaluationStatus", -1L);
        state.users.add(u);
        Rec reg = (Rec) state.config.get("registerGift");
        if (reg != null) {
            state.redPackets.add(Rec.of("id", state.nextId(), "userId", (long) id, "kind", "reg", "amount", reg.d("packet"),
                    "tenderAmount", reg.d("packetTender"), "status", 0L, "invalidTime", State.now() + 86400L * 30));
            state.addPoints(u, reg.i("point"), "register", "注册奖励");
        }
        return ok("注册成功").with("userId", id);
    }

    private Object captchaImage(Req r) {
        String phone = r.s("phone");   // "?phone=138...&<millis>": the millis only defeat caches
        return new Raw("image/png", Png.digits(state.newCaptcha(phone)));
    }

    private Object checkCaptcha(Req r) {
        String want = state.captchas.s(r.s("phone"));
        if (want.isEmpty() || !want.equalsIgnoreCase(r.s("imgCode"))) return fail("图形验证码错误");
        return ok().with("imgCode", r.s("imgCode"));
    }

    /** SMS code by id (newer flows): code = codeId, checked later by getCodeCheck/getCheck. */
    private Object sendCodeById(Req r) {
        String phone = r.s("phone");
        if (!r.s("imgCode").isEmpty()) {
            String want = state.captchas.s(phone);
            if (!want.isEmpty() && !want.equalsIgnoreCase(r.s("imgCode"))) return fail("图形验证码错误");
        }
        if ("reset".equals(r.s("type")) && state.userByPhone(phone) == null) return fail("该手机号尚未注册");
        Rec sms = state.sendSms(phone, r.s("type"));
        return ok("验证码已发送").with("code", sms.s("codeId"));
    }

    private Object codeCheck(Req r) {
        boolean good = state.checkSms(r.s("phone"), r.s("codeId"), r.s("codeNumber"));
        return (good ? ok("验证成功") : fail("验证码错误")).with("result", good);
    }

    private Object identityCheck(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        if (!u.s("realname").equals(r.s("realName")) || !u.s("cardId").equalsIgnoreCase(r.s("code"))) {
            return fail("身份信息不符").with("result", false);
        }
        return codeCheck(r);
    }

    /** Old-style SMS: the code itself (plain, or md5 of it) travels back for the client to compare.
     *  Register and change phone send the plain one again as mobileCode, and are checked here. */
    private Object sendCode(Req r, boolean md5) {
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号码");
        if (!md5 && state.userByPhone(phone) != null) return fail("该手机号已被使用");
        Rec sms = state.sendSms(phone, md5 ? "current" : "new");
        return ok("验证码已发送").with("code", md5 ? State.md5(sms.s("code")) : sms.s("code"));
    }

    private Object resetLoginPwd(Req r) {
        Rec u = who(r);
        if (u == null) u = state.userByPhone(r.s("phone"));
        if (u == null) return noUser();
        String code = r.s("mobileCode");
        if (!code.isEmpty() && !state.checkSms(u.s("phone"), null, code)) return fail("短信验证码错误");
        if (r.s("newPassword").isEmpty()) return fail("请输入新密码");
        u.put("password", r.s("newPassword").toLowerCase());
        return ok("密码重置成功");
    }

    private Object resetTradePwdBySms(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        String code = r.s("mobileCode");
        if (!code.isEmpty() && !state.checkSms(u.s("phone"), null, code)) return fail("短信验证码错误");
        return setTradePwd(r);
    }

    private Object setTradePwd(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        if (r.s("newPassword").isEmpty()) return fail("请输入交易密码");
        u.put("payPwd", r.s("newPassword").toLowerCase());
        return ok("交易密码设置成功");
    }

    /** hidden/15: change login password (username, oldPassword, newPassword) or withdraw (money, bankId). */
    private Object changeLoginPwdOrWithdraw(Req r) throws Exception {
        if (r.has("money")) return withdraw(r);
        Rec u = who(r);
        if (u == null) return noUser();
        if (!u.s("password").equalsIgnoreCase(r.s("oldPassword"))) return fail("原密码错误");
        if (r.s("newPassword").isEmpty()) return fail("请输入新密码");
        u.put("password", r.s("newPassword").toLowerCase());
        return ok("密码修改成功，请重新登录");
    }

    /** hidden/16: change trade password (oldPayPwd, newPayPwd) or the user's card (MyBankCardTwoOutput). */
    private Object changeTradePwdOrCard(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        if (r.has("newPayPwd")) {
            if (!u.s("payPwd").equalsIgnoreCase(r.s("oldPayPwd"))) return fail("原交易密码错误");
            u.put("payPwd", r.s("newPayPwd").toLowerCase());
            return ok("交易密码修改成功");
        }
        return cardFields(ok(), u);
    }

    private Object changePhone(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        if (!u.s("payPwd").equalsIgnoreCase(r.s("payPwd"))) return fail("交易密码错误");
        String phone = r.s("userPhone");
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号码");
        if (state.userByPhone(phone) != null) return fail("该手机号已被使用");
        if (!state.checkSms(phone, null, r.s("mobileCode"))) return fail("短信验证码错误");
        u.put("phone", phone);
        return ok("手机号修改成功，请重新登录");
    }

    private Object realName(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        String name = r.s("name"), card = r.s("IDcard");
        if (name.isEmpty() || !card.matches("\\d{17}[\\dXx]")) return fail("请输入正确的姓名和身份证号");
        for (Rec o : state.users) {
            if (o != u && o.s("cardId").equalsIgnoreCase(card)) return fail("该身份证号已被认证");
        }
        u.put("realname", name);
        u.put("cardId", card.toUpperCase());
        u.put("realnameStatus", 1L);
        return ok("实名认证成功");
    }

    private Object depositInfo(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        Rec card = state.card(u.i("userId"));
        Rec bank = card == null ? null : bank(card.s("bankCode"));
        return ok().with("realname", u.s("realname")).with("cardId", u.s("cardId"))
                .with("bankname", card == null ? "" : card.s("bank")).with("bankcode", card == null ? "" : card.s("bankCode"))
                .with("bankpic", bank == null ? "" : pic("bank-" + bank.s("value"))).with("account", card == null ? "" : card.s("account"))
                .with("userPhone", u.s("phone")).with("hasOldCard", card != null).with("readOnly", u.i("isOpenDeposit") == 1);
    }

    private Object openDeposit(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        if (u.i("isOpenDeposit") == 1) return fail("您已开通存管账户");
        String name = r.s("realName"), cardId = r.s("cardId"), account = r.s("bankcard");
        if (name.isEmpty() || !cardId.matches("\\d{17}[\\dXx]")) return fail("请输入正确的姓名和身份证号");
        if (!account.matches("\\d{12,19}")) return fail("请输入正确的银行卡号");
        u.put("realname", name);
        u.put("cardId", cardId.toUpperCase());
        u.put("realnameStatus", 1L);
        u.put("isOpenDeposit", 1L);
        if (r.s("").length() == 32) u.put("payPwd", r.s("").toLowerCase());   // the app sends the trade password under ""
        Rec card = state.card(u.i("userId"));
        if (card == null) {
            card = Rec.of("id", state.nextId(), "userId", u.i("userId"));
            state.cards.add(card);
        }
        String code = r.s("bankcode");
        for (Rec b : state.banks) if (code.isEmpty() && b.s("name").equals(r.s("bankname"))) code = b.s("value");
        Rec bank = bank(code);
        card.with("bank", r.s("bankname").isEmpty() && bank != null ? bank.s("name") : r.s("bankname")).with("bankCode", code)
                .with("account", account).with("phone", r.s("bankPhone")).with("branch", "").with("province", "").with("city", "");
        return ok("存管账户开通成功");
    }

    private Object uploadAvatar(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        byte[] img = r.files.get("file1");
        if (img == null || img.length == 0) return fail("请选择图片");
        String path = "/upload/avatar-" + u.s("userId") + "-" + state.nextId() + ".jpg";
        uploads.put(path, img);
        u.put("picUrl", baseUrl() + path);
        return ok("上传成功").with("picUrl", baseUrl() + path);
    }

    // =====================================================================================
    // (3) Invest: tender detail, investing, records, my investments
    // =====================================================================================

    /** Tender detail (BasicTenderInfoOutput) with its investment records (TenderingRecordOutput) beside. */
    private Object tenderDetail(Req r) {
        Rec t = state.tender(r.s("nid"));
        if (t == null) return fail("标的不存在");
        List<Rec> rows = state.where(state.investments, "nid", t.s("borrowNid"));
        java.util.Collections.reverse(rows);
        Rec out = ok();
        out.putAll(tenderView(t));
        return page(r, out, rows, this::recordView);
    }

    private Rec recordView(Rec i) {
        Rec u = state.user(i.i("userId"));
        String phone = u == null ? "" : u.s("phone");
        return Rec.of("accountTender", i.d("money"), "amountFormat", num(i.d("money")), "addtime", date(i.l("addtime")),
                "addTimeFormat", date(i.l("addtime")), "mobile", mask(phone), "username", mask(phone));
    }

    private Object projectDescribe(Req r) {
        Rec t = state.tender(r.s("id"));
        if (t == null) return fail("标的不存在");
        Rec d = t.get("describe") instanceof Rec ? new Rec((Rec) t.get("describe")) : new Rec();
        d.putIfAbsent("name", t.s("borrower"));
        d.putIfAbsent("intro", t.s("name"));
        List<String> imgs = new ArrayList<>();
        for (int k = 1; k <= 2; k++) imgs.add(pic("doc-" + t.s("id") + "-" + k));
        d.put("imgUrlStr", String.join(",", imgs));
        return ok().with("result", d);
    }

    private Object checkBookingPwd(Req r) {
        Rec t = state.tender(r.s("nid"));
        if (t == null) return fail("标的不存在");
        if (t.s("tenderPwd").isEmpty() || State.md5(t.s("tenderPwd")).equalsIgnoreCase(r.s("bookingPwd"))) return ok("密码正确");
        return fail("定向密码错误");
    }

    /**
     * Common checks before money leaves a user: exists, not frozen, custody open, trade password.
     * Returns the user, or a refusal (a reply without userId).
     */
    private Rec payer(Req r, String pwdKey) {
        Rec u = who(r);
        if (u == null) return noUser();
        if (u.i("blockStatus") == 1) return fail("该账户已经冻结");
        if (u.i("isOpenDeposit") != 1) return fail("请先开通存管账户");
        if (u.s("payPwd").isEmpty()) return fail("请先设置交易密码");
        if (!u.s("payPwd").equalsIgnoreCase(r.s(pwdKey))) return fail("交易密码错误");
        return u;
    }

    /** A usable coupon of the user by id, or null ("" = none). Throws nothing: a bad id is refused by the caller. */
    private Rec voucher(Rec u, String id) {
        for (Rec v : state.vouchers) {
            if (v.s("id").equals(id) && v.i("userId") == u.i("userId") && v.i("status") == 1 && v.l("invalidTime") > State.now()) return v;
        }
        return null;
    }

    /** Shared money rules: amount range, left-over, balance after a cash voucher. Null when fine. */
    private Rec amountRules(Rec u, double money, double min, double max, double left, Rec v) {
        if (money <= 0) return fail("请输入出借金额");
        if (money < min && left >= min) return fail("出借金额不能低于起投金额" + num(min) + "元");
        if (max > 0 && money > max) return fail("出借金额不能高于" + num(max) + "元");
        if (money > left) return fail("出借金额不能超过剩余可投金额" + num(left) + "元");
        if (v != null && money < v.d("investMin")) return fail("出借金额未达到优惠券使用条件");
        double pay = money - (v != null && "dk".equals(v.s("type")) ? v.d("amount") : 0);
        if (pay > u.d("balance")) return fail("可用余额不足，请先充值");
        return null;
    }

    private Object invest(Req r) {
        Rec u = payer(r, r.has("payPwd") ? "payPwd" : "payPsw");
        if (!u.containsKey("userId")) return u;
        Rec t = state.tender(r.s("nid"));
        if (t == null) return fail("标的不存在");
        if (!open(t)) return fail("该标的已满标");
        if (t.l("addtime") > State.now()) return fail("该标的尚未开始");
        if (!t.s("tenderPwd").isEmpty() && !r.s("tenderPwd").isEmpty()
                && !State.md5(t.s("tenderPwd")).equalsIgnoreCase(r.s("tenderPwd"))) return fail("定向密码错误");
        if (t.i("customBorrowType") == 2 && !state.investmentsOf(u.i("userId"), "tender").isEmpty()) return fail("新手标仅限首次出借");
        Rec v = null;
        if (!r.s("voucherId").isEmpty()) {
            v = voucher(u, r.s("voucherId"));
            if (v == null) return fail("优惠券不可用");
        }
        double money = r.d("money");
        Rec bad = amountRules(u, money, t.d("tenderAccountMin"), t.d("tenderAccountMax"), t.d("account") - t.d("accountYes"), v);
        if (bad != null) return bad;
        return pay(u, "tender", t, money, v, "出借" + t.s("name"));
    }

    /** Charges the balance (less a cash voucher), books the investment, logs it, awards points. */
    private Rec pay(Rec u, String kind, Rec project, double money, Rec v, String remark) {
        double pay = money - (v != null && "dk".equals(v.s("type")) ? v.d("amount") : 0);
        u.add("balance", -pay);
        Rec inv = state.book(u, kind, project, money, v, State.now());
        state.log(u, "tender", 0, pay, remark);
        Rec pts = (Rec) state.config.get("investPoints");
        if (pts != null) state.addPoints(u, (int) (money / Math.max(1, pts.d("per")) * pts.d("points")), "tender", "出借奖励");
        state.messages.add(Rec.of("id", state.nextId(), "userName", u.s("phone"), "title", "出借成功",
                "content", remark + " " + num(money) + "元成功", "sendTime", State.now(), "tsType", "2",
                "url", "/html5/app/investResult?tenderId=" + inv.s("tenderId")));
        return ok("出借成功").with("code", "0000").with("tenderId", inv.s("tenderId")).with("amount", num(money))
                .with("interest", num(inv.d("interest"))).with("money", num(pay))
                .with("url", "/html5/app/investResult?tenderId=" + inv.s("tenderId"));
    }

    private Object planDetail(Req r) {
        Rec p = state.plan(r.s("desId"));
        if (p == null) return fail("计划不存在");
        Rec out = ok();
        out.putAll(planView(p));
        out.put("flag", true);
        return out;
    }

    private Object planRecords(Req r) {
        List<Rec> rows = state.where(state.investments, "nid", r.s("desId"));
        java.util.Collections.reverse(rows);
        return page(r, ok(), rows, this::recordView);
    }

    private Object planInvest(Req r) {
        Rec u = payer(r, "pwd");
        if (!u.containsKey("userId")) return u;
        Rec p = state.plan(r.s("desId"));
        if (p == null) return fail("计划不存在");
        if (p.d("accountYes") >= p.d("amount")) return fail("该计划已满额");
        Rec v = null;
        if (!r.s("voucherId").isEmpty()) {
            v = voucher(u, r.s("voucherId"));
            if (v == null) return fail("优惠券不可用");
        }
        double money = r.d("money");
        Rec bad = amountRules(u, money, p.d("minTender"), 0, p.d("amount") - p.d("accountYes"), v);
        if (bad != null) return bad;
        return pay(u, "plan", p, money, v, "加入" + p.s("name"));
    }

    /** An investment in NewInvestment / MinePeaceMindInfo / RecycleInvestment / BuyYet keys. */
    private Rec investmentView(Rec i) {
        boolean done = "repay_yes".equals(i.s("status"));
        Rec t = "tender".equals(i.s("kind")) ? state.tender(i.s("nid")) : null;
        List<Rec> plan = state.plan(i);
        long end = plan.get(plan.size() - 1).l("due");
        return Rec.of("id", i.s("tenderId"), "tenderId", i.s("tenderId"), "borrowNid", i.s("nid"), "desId", i.s("nid"),
                "joinId", i.s("joinId"), "name", i.s("name"), "showName", i.s("name"), "borrowName", i.s("name"),
                "borrowAccount", num(i.d("money")), "tenderMoney", num(i.d("money")), "tenderAccount", i.d("money"),
                "joinMoney", num(i.d("money")), "amount", num(i.d("money")), "investMoney", num(i.d("money")), "account", i.d("money"),
                "borrowApr", num(i.d("apr")), "apr", num(i.d("apr")), "platformApr", "0", "borrowPeriod", String.valueOf(i.i("period")),
                "borrowType", "1".equals(i.s("amountType")) ? "day" : "pawn", "borrowstyle", i.s("borrowStyle"),
                "borrowStyle", i.s("borrowStyle"), "repaymentType", i.s("borrowStyle"),
                "status", done ? "1" : "0", "statusText", done ? "已回款" : "回款中", "tenderStatus", done ? "1" : "0",
                "interest", num(i.d("interest")), "tenderInterest", num(i.d("interest")), "recoverAccountYes", num(i.d("recoverYes")),
                "recoverTime", day(end), "endTime", day(end), "addTime", date(i.l("addtime")), "time", date(i.l("addtime")),
                "tenderTime", date(i.l("addtime")), "tenderTimeFormat", date(i.l("addtime")), "addtime", date(i.l("addtime")),
                "isContract", "1", "isAncun", "0", "anCunNum", "", "ancunNum", "", "voucherType", i.s("voucherType"),
                "voucherApr", num(i.d("voucherApr")), "voucher", i.s("voucherId"), "reward", "0", "rewardApr", "0",
                "companyName", t == null ? "" : t.s("companyName"), "tenderFrost", "0",
                "xyUrl", baseUrl() + "/html5/app/protocol_zq?param=" + i.s("tenderId"));
    }

    private List<Rec> mine(Req r, String kind, boolean finished) {
        List<Rec> out = new ArrayList<>();
        for (Rec i : state.investmentsOf(r.i("userId"), kind)) {
            if ("repay_yes".equals(i.s("status")) == finished && !"transferred".equals(i.s("status"))) out.add(0, i);
        }
        return out;
    }

    private Object myInvestments(Req r) {
        if (state.user(r.i("userId")) == null) return noUser();
        return page(r, ok(), mine(r, "tender", "repay_yes".equals(r.s("status"))), this::investmentView);
    }

    private Object myPlanInvestments(Req r) {
        if (state.user(r.i("userId")) == null) return noUser();
        return page(r, ok(), mine(r, "plan", "1".equals(r.s("status"))), this::investmentView);
    }

    private Object myPlanDetail(Req r) {
        Rec i = state.investment(r.s("tenderId"));
        if (i == null || i.i("userId") != r.i("userId")) return fail("记录不存在");
        Rec d = investmentView(i);
        d.put("status", "repay_yes".equals(i.s("status")) ? 1 : 0);
        return ok().with("detail", d);
    }

    /** ReplyListOutput for an investment (by tenderId; else the user's first one on borrowNid). */
    private Object recoverPlan(Req r) {
        Rec inv = state.investment(r.s("tenderId"));
        if (inv == null) {
            for (Rec i : state.investmentsOf(r.i("userId"), null)) if (i.s("nid").equals(r.s("borrowNid"))) inv = i;
        }
        if (inv == null || inv.i("userId") != r.i("userId")) return fail("记录不存在");
        List<Rec> rows = new ArrayList<>();
        for (Rec p : state.plan(inv)) {
            rows.add(Rec.of("recoverTime", day(p.l("due")), "repaymentTime", day(p.l("due")),
                    "recoverAccount", num(p.d("account")), "recoverInterest", num(p.d("interest")),
                    "capital", num(p.d("capital")), "interest", num(p.d("interest")), "status", p.b("paid") ? "1" : "0"));
        }
        return ok().with("dataRows", rows).with("pages", 1).with("url", baseUrl() + "/html5/app/protocol_zq?param=")
                .with("acunUrl", "");
    }

    /** Collection list (回款). The app sends the page in tenderItem and 10 in tenderPage. */
    private Object recoverList(Req r) {
        Rec u = state.user(r.i("userId"));
        if (u == null) return noUser();
        boolean finished = "true".equals(r.s("flag"));
        List<Rec> rows = new ArrayList<>();
        double waiting = 0, got = 0;
        for (Rec i : state.investmentsOf(u.i("userId"), null)) {
            if ("experience".equals(i.s("kind")) || "transferred".equals(i.s("status"))) continue;
            for (Rec p : state.plan(i)) {
                if (p.b("paid")) got += p.d("interest");
                else waiting += p.d("account");
                if (p.b("paid") != finished) continue;
                Rec v = investmentView(i);
                v.putAll(Rec.of("borrowId", Integer.parseInt(i.s("tenderId")), "repayPeriod", p.s("period"),
                        "totalPeriod", String.valueOf(state.plan(i).size()), "repayAccount", num(p.d("account")),
                        "repayCapital", num(p.d("capital")), "repayInterest", num(p.d("interest")),
                        "repayTime", date(p.l("due")), "repayStatus", p.b("paid") ? "已回款" : "待回款", "repayType", i.s("borrowStyle"),
                        "status", p.b("paid") ? 1 : 0, "borrowApr", i.d("apr"), "recoverAccountYes", i.d("recoverYes"),
                        "voucherApr", i.d("voucherApr")));
                rows.add(v);
            }
        }
        Req paging = new Req();
        paging.params.put("page", r.s("tenderItem").isEmpty() ? r.s("page") : r.s("tenderItem"));
        paging.params.put("item", r.s("tenderItem").isEmpty() ? r.s("item") : r.s("tenderPage"));
        return page(paging, ok().with("accountWait", num(waiting)).with("tenderInterestYes", num(got + u.d("income"))), rows, x -> x);
    }

    /** The loans a plan investment was spread over (DebtDetail rows). */
    private Object planInnerList(Req r) {
        Rec i = state.investment(r.s("tenderId"));
        if (i == null) return fail("记录不存在");
        List<Rec> rows = new ArrayList<>();
        double left = i.d("money");
        for (Rec t : state.tenders) {
            if (left <= 0) break;
            double part = Math.min(left, Math.max(100, Math.floor(i.d("money") / 2)));
            left -= part;
            rows.add(Rec.of("productName", t.s("name"), "productCode", t.s("borrowNid"), "tenderMoney", num(part),
                    "statusName", "回款中", "status", 1, "addTime", date(i.l("addtime")), "tenderId", t.s("borrowNid"),
                    "borrowType", "pawn", "online", true));
        }
        return page(r, ok().with("url", "/html5/app/protocol_zq?param="), rows, x -> x);
    }

    private Rec experienceView(Rec e, Rec u) {
        String status = e.s("status");
        for (Rec i : state.investmentsOf(u.i("userId"), "experience")) if (i.s("nid").equals(e.s("id"))) status = "2";
        return Rec.of("id", e.s("id"), "experienceAmount", num(e.d("amount")), "experienceApr", num(e.d("apr")),
                "experiencePeriod", e.s("period"), "status", status, "validDay", e.s("validDays"),
                "usableTimeStr", day(State.now()), "invalidTimeStr", day(State.now() + 86400L * e.l("validDays")));
    }

    private Object experienceList(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        List<Rec> rows = new ArrayList<>();
        for (Rec e : state.experiences) rows.add(experienceView(e, u));
        return page(r, ok(), rows, x -> x);
    }

    private Object experienceInfo(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        for (Rec e : state.experiences) if (e.s("id").equals(r.s("id"))) return merge(ok(), experienceView(e, u));
        return fail("体验金不存在");
    }

    private static Rec merge(Rec a, Rec b) {
        a.putAll(b);
        return a;
    }

    /** The experience tender (体验标): amount, rate, period, whether the user has already used it. */
    private Object experienceTender(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        Rec e = state.experiences.isEmpty() ? null : state.experiences.get(0);
        if (e == null) return fail("暂无体验标");
        boolean used = !state.investmentsOf(u.i("userId"), "experience").isEmpty();
        return ok().with("amount", e.d("amount")).with("apr", e.d("apr") / 100).with("period", e.i("period"))
                .with("endTime", day(State.now() + 86400L * e.l("validDays"))).with("status", used ? "2" : "1")
                .with("experienceStatus", used ? "2" : "1").with("tenderFlag", used ? "1" : "0").with("userId", u.i("userId"));
    }

    private Object experienceInvest(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        String id = r.s("id");
        Rec e = null;
        for (Rec x : state.experiences) if ("-1".equals(id) || x.s("id").equals(id)) e = e == null ? x : e;
        if (e == null) return fail("体验金不存在");
        for (Rec i : state.investmentsOf(u.i("userId"), "experience")) if (i.s("nid").equals(e.s("id"))) return fail("体验金已使用");
        double interest = State.interest(e.d("amount"), e.d("apr"), e.i("period"), "1");
        state.investments.add(Rec.of("tenderId", String.valueOf(state.nextId()), "userId", u.i("userId"), "kind", "experience",
                "nid", e.s("id"), "name", "体验标", "money", e.d("amount"), "apr", e.d("apr"), "voucherApr", 0.0, "period", e.i("period"),
                "amountType", "1", "interest", interest, "recoverYes", 0.0, "status", "app", "addtime", State.now(),
                "voucherId", "", "voucherType", "", "borrowStyle", "到期还本付息", "transferable", false));
        return ok("体验成功，预计收益" + num(interest) + "元");
    }

    // ------------------------------------------------------------------ credits (free transfer)

    private Object creditDetail(Req r) {
        Rec c = state.credit(r.s("creditId"));
        if (c == null) return fail("债权不存在");
        return merge(ok(), creditView(c)).with("code", "0");
    }

    private Object creditRecords(Req r) {
        List<Rec> rows = new ArrayList<>();
        for (Rec i : state.where(state.investments, "kind", "credit")) {
            Rec c = state.credit(i.s("nid"));
            if (c != null && (c.s("borrowNid").equals(r.s("borrowNid")) || c.s("creditId").equals(r.s("borrowNid")))) {
                Rec u = state.user(i.i("userId"));
                rows.add(0, Rec.of("tenderId", i.s("tenderId"), "username", mask(u == null ? "" : u.s("phone")),
                        "addtime", date(i.l("addtime")), "account", num(i.d("money"))));
            }
        }
        Rec out = page(r, ok().with("code", "0"), rows, x -> x);
        out.put("pages", String.valueOf(out.get("pages")));
        return out;
    }

    private Object buyCredit(Req r) {
        Rec u = payer(r, r.has("payPsw") ? "payPsw" : "payPwd");
        if (!u.containsKey("userId")) return u;
        Rec c = state.credit(r.s("creditId"));
        if (c == null) return fail("债权不存在");
        if (c.i("status") != 0 || c.d("accountYes") >= c.d("account")) return fail("该债权已转让完成");
        if (c.l("endtime") < State.now()) return fail("该债权转让已结束");
        if (c.i("sellerId") == u.i("userId")) return fail("不能购买自己转让的债权");
        Rec v = null;
        if (!r.s("voucherId").isEmpty()) {
            v = voucher(u, r.s("voucherId"));
            if (v == null) return fail("优惠券不可用");
        }
        double money = r.d("money");
        Rec bad = amountRules(u, money, c.d("tenderAccountMin"), 0, c.d("account") - c.d("accountYes"), v);
        if (bad != null) return bad;
        Rec out = pay(u, "credit", c, money, v, "承接债权" + c.s("borrowName"));
        Rec seller = state.user(c.i("sellerId"));
        if (seller != null) {      // the seller gets the money less the fee share, and gives up that part of the claim
            double share = money / c.d("account");
            double got = State.round2(money - c.d("fee") * share);
            seller.add("balance", got);
            seller.add("await", -Math.min(seller.d("await"), State.round2(money + c.d("profit") * share)));
            state.log(seller, "credit", got, 0, "债权转让" + c.s("borrowName"));
        }
        if (c.d("accountYes") >= c.d("account")) {
            c.put("status", 1L);
            Rec orig = state.investment(c.s("tenderId"));
            if (orig != null) orig.put("status", "transferred");
        }
        return out;
    }

    private Object userCreditInfo(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        int can = 0, sold = 0;
        double hold = 0, sum = 0, profit = 0, earn = 0;
        for (Rec i : state.investmentsOf(u.i("userId"), null)) if (transferable(i)) can++;
        for (Rec c : state.where(state.credits, "sellerId", u.i("userId"))) {
            if (c.i("status") == 1) {
                sold++;
                sum += c.d("account");
                profit += c.d("profit");
            }
        }
        for (Rec i : state.investmentsOf(u.i("userId"), "credit")) {
            hold += i.d("money");
            earn += i.d("interest");
        }
        return ok().with("code", "0").with("canCount", String.valueOf(can)).with("sucCount", String.valueOf(sold))
                .with("holdCreditAmount", num(hold)).with("sumAccount", num(sum)).with("sumProfit", num(profit)).with("earnMoney", num(earn));
    }

    private boolean transferable(Rec i) {
        if (!i.b("transferable") || !"app".equals(i.s("status"))) return false;
        for (Rec c : state.credits) if (c.s("tenderId").equals(i.s("tenderId")) && c.i("status") != 2) return false;
        return State.now() - i.l("addtime") >= 86400L * state.config.l("transferAfterDays");
    }

    /** Fee and profit of transferring a holding now. */
    private Rec quote(Rec i) {
        List<Rec> plan = state.plan(i);
        double days = Math.max(1, (plan.get(plan.size() - 1).l("due") - i.l("addtime")) / 86400.0);
        double held = Math.min(days, Math.max(0, (State.now() - i.l("addtime")) / 86400.0));
        double profit = State.round2(i.d("interest") * held / days);
        double fee = State.round2(i.d("money") * state.config.d("transferFeeRate") / 100);
        int periods = 0;      // repayment periods still to come
        long since = i.l("addtime");      // the last repayment, or the start
        for (Rec p : plan) if (p.l("due") > State.now()) periods++; else since = p.l("due");
        return Rec.of("profit", profit, "fee", fee, "remaining", State.round2(i.d("interest") - profit),
                "monthDay", String.valueOf((long) Math.ceil(days - held)), "periods", String.valueOf(periods),
                "days", String.valueOf((State.now() - since) / 86400));
    }

    private Object canTransfer(Req r) {
        if (state.user(r.i("userId")) == null) return noUser();
        List<Rec> rows = new ArrayList<>();
        for (Rec i : state.investmentsOf(r.i("userId"), "tender")) if (transferable(i)) rows.add(i);
        Rec out = page(r, ok().with("code", "0"), rows, i -> {
            Rec q = quote(i);
            return Rec.of("tenderId", i.s("tenderId"), "borrowNid", i.s("nid"), "name", i.s("name"), "type", "pawn",
                    "borrowApr", num(i.d("apr")), "Interest", num(i.d("interest")), "Interest2", num(q.d("profit")),
                    "tzInterest", num(i.d("interest")), "monthDay", q.s("monthDay"), "remaining", q.s("periods"),
                    "remainingProfit", num(q.d("remaining")), "recoverCapital", num(i.d("money")), "fee", num(q.d("fee")),
                    "feeStatus", "1");
        });
        out.put("pages", String.valueOf(out.get("pages")));
        return out;
    }

    private Object myTransfers(Req r) {
        if (state.user(r.i("userId")) == null) return noUser();
        List<Rec> rows = state.where(state.credits, "sellerId", r.i("userId"));
        Rec out = page(r, ok().with("code", "0"), rows, c -> {
            Rec v = creditView(c);
            return Rec.of("creditId", c.s("creditId"), "name", c.s("borrowName"), "account", v.s("account"),
                    "accountNew", v.s("accountNew"), "accountWait", v.s("accountWait"), "borrowApr", v.s("borrowApr"),
                    "borrowPeriod", c.s("borrowPeriod"), "borrowStyle", c.s("borrowStyle"), "borrowEndTime", v.s("endtime"),
                    "discount", num(c.d("discount")), "discountStatus", c.d("discount") > 0 ? "1" : "0", "fee", v.s("fee"),
                    "periodInterest", v.s("periodInterest"), "status", v.s("status"), "addtime", v.s("addtime"),
                    "zrUrl", baseUrl() + "/html5/app/protocol_zq?param=" + c.s("creditId"));
        });
        out.put("pages", String.valueOf(out.get("pages")));
        return out;
    }

    private Object boughtCredits(Req r) {
        if (state.user(r.i("userId")) == null) return noUser();
        List<Rec> rows = mine(r, "credit", false);
        rows.addAll(mine(r, "credit", true));
        Rec out = page(r, ok().with("code", "0"), rows, i -> {
            Rec v = investmentView(i);
            Rec c = state.credit(i.s("nid"));
            v.put("creditId", i.s("nid"));
            v.put("beforeBorrowNid", c == null ? "" : c.s("borrowNid"));
            v.put("borrowNid", c == null ? i.s("nid") : c.s("borrowNid"));
            v.put("tenderMoney", num(i.d("money") + i.d("interest")));     // 到期收益 / 待收金额: principal and interest
            v.put("awardMoney", num(c == null ? 0 : i.d("money") * c.d("awardScale") / 100));
            v.put("borrowStatus", v.get("statusText"));
            v.put("borrowEndTime", v.get("endTime"));
            return v;
        });
        out.put("pages", String.valueOf(out.get("pages")));
        return out;
    }

    private Object transferQuote(Req r) {
        Rec i = state.investment(r.s("tenderId"));
        if (i == null || i.i("userId") != r.i("userId")) return fail("记录不存在");
        Rec q = quote(i);
        return ok().with("accout", num(i.d("money"))).with("zqAccout", num(i.d("money") + q.d("profit")))
                .with("profit", num(q.d("profit"))).with("fee", num(q.d("fee"))).with("Interest2", num(q.d("profit")))
                .with("tzInterest", num(i.d("interest")));
    }

    private Object applyTransfer(Req r) {
        Rec u = payer(r, "payPwd");
        if (!u.containsKey("userId")) return u.with("code", "9999");
        Rec i = state.investment(r.s("tenderId"));
        if (i == null || i.i("userId") != u.i("userId")) return fail("记录不存在").with("code", "1000");
        if (!transferable(i)) return fail("该出借暂不可转让").with("code", "1000");
        Rec q = quote(i);
        Rec t = state.tender(i.s("nid"));
        Rec c = Rec.of("creditId", String.valueOf(state.nextId()), "tenderId", i.s("tenderId"), "sellerId", u.i("userId"),
                "creditor", u.s("phone"), "borrowNid", i.s("nid"), "borrowName", i.s("name"), "borrowApr", i.d("apr"),
                "borrowPeriod", String.valueOf((long) Math.ceil(q.d("monthDay") / 30)), "borrowStyle", i.s("borrowStyle"), "account", i.d("money"), "accountYes", 0.0,
                "discount", 0.0, "awardScale", 0.0, "fee", q.d("fee"), "profit", q.d("profit"), "periodInterest", q.d("remaining"),
                "tenderAccountMin", Math.min(100, i.d("money")), "status", 0L, "addtime", State.now(),
                "endtime", State.now() + 86400L * 3, "companyName", t == null ? "" : t.s("companyName"), "days", q.s("days"), "monthDay", q.s("monthDay"));
        state.credits.add(c);
        return ok("转让申请成功").with("code", "0");
    }

    // =====================================================================================
    // (4) Assets: statistics, recharge, withdraw, bank cards, records
    // =====================================================================================

    private Object totalAssets(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        double capital = 0, interest = 0, tenderFrost = 0;
        for (Rec i : state.investmentsOf(u.i("userId"), null)) {
            if ("experience".equals(i.s("kind")) || !"app".equals(i.s("status"))) continue;
            capital += i.d("money");
            interest += i.d("interest");
        }
        double cashFrost = 0;
        for (Rec w : state.where(state.withdraws, "userId", u.i("userId"))) if ("0".equals(w.s("status"))) cashFrost += w.d("money");
        tenderFrost = Math.max(0, u.d("frost") - cashFrost);
        return ok().with("account_balance", num(u.d("balance"))).with("account_frost", num(u.d("frost")))
                .with("account_total", num(u.d("balance") + u.d("frost") + u.d("await"))).with("cash_frost", num(cashFrost))
                .with("tender_frost", num(tenderFrost)).with("total_RecoverAccount", num(capital))
                .with("total_RecoverAccountAll", num(u.d("await"))).with("total_RecoverAccountInterest", num(interest));
    }

    private Object fundStatistics(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        double tender = 0, interest = 0;
        for (Rec i : state.investmentsOf(u.i("userId"), null)) {
            if ("experience".equals(i.s("kind"))) continue;
            tender += i.d("money");
            interest += i.d("interest");
        }
        return ok().with("total_balance", u.d("balance")).with("total_account", State.round2(u.d("balance") + u.d("frost") + u.d("await")))
                .with("total_cash", u.d("totalCash")).with("total_frost", u.d("frost")).with("total_recharge", u.d("totalRecharge"))
                .with("total_tender", State.round2(tender)).with("total_recoverAccount", u.d("await"))
                .with("total_RecoverAccountInterest", State.round2(interest))
                .with("account_balance", num(u.d("balance"))).with("account_frost", num(u.d("frost")))
                .with("account_total", num(u.d("balance") + u.d("frost") + u.d("await")));
    }

    private Rec bank(String code) {
        for (Rec b : state.banks) if (b.s("value").equalsIgnoreCase(code)) return b;
        return null;
    }

    /** The user's card in MyBankCardOutput / MyBankCardTwoOutput keys (result "1" = has a card). */
    private Rec cardFields(Rec out, Rec u) {
        Rec c = state.card(u.i("userId"));
        if (c == null) return out.with("result", "0");
        Rec b = bank(c.s("bankCode"));
        return out.with("id", c.i("id")).with("bank", c.s("bank")).with("bankCode", c.s("bankCode"))
                .with("bankpic", pic("bank-" + c.s("bankCode"))).with("account", c.s("account")).with("branch", c.s("branch"))
                .with("place", area(c.s("province")) + area(c.s("city"))).with("realname", u.s("realname")).with("username", u.s("phone"))
                .with("result", "1").with("single", b == null ? "" : b.s("single")).with("singleAcc", b == null ? "" : b.s("singleAcc"))
                .with("oneDay", b == null ? "" : b.s("oneDay")).with("oneDayAcc", b == null ? "" : b.s("oneDayAcc"))
                .with("money", b == null ? "" : b.s("singleAcc")).with("minMoney", num(state.config.d("minRecharge")));
    }

    private Object rechargeInfo(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        if (state.card(u.i("userId")) == null) return ok("请先绑定银行卡").with("code", "45001");
        return cardFields(ok(), u).with("code", "1");
    }

    /** Quick-pay step 1: an order and an SMS code to the card's phone. */
    private Object quickPayOrder(Req r) {
        Rec u = payerNoPwd(r);
        if (!u.containsKey("userId")) return u;
        Rec card = state.card(u.i("userId"));
        if (card == null) return fail("请先绑定银行卡").with("code", "45001");
        double money = r.d("money");
        if (money < state.config.d("minRecharge")) return fail("充值金额不能低于" + num(state.config.d("minRecharge")) + "元");
        Rec b = bank(card.s("bankCode"));
        if (b != null && b.d("singleAcc") > 0 && money > b.d("singleAcc")) return fail("超过银行单笔限额" + b.s("single"));
        String phone = card.s("phone").isEmpty() ? u.s("phone") : card.s("phone");
        Rec sms = state.sendSms(phone, "recharge");
        Rec order = Rec.of("id", state.nextId(), "userId", u.i("userId"), "orderNo", "R" + sms.s("codeId"), "money", money,
                "status", "0", "phone", phone, "addtime", State.now(), "channel", "quick");
        state.recharges.add(order);
        return ok("验证码已发送").with("code", "1").with("orderNo", order.s("orderNo")).with("phone", mask(phone));
    }

    private Rec payerNoPwd(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        if (u.i("blockStatus") == 1) return fail("该账户已经冻结");
        if (u.i("isOpenDeposit") != 1) return fail("请先开通存管账户");
        return u;
    }

    private Rec rechargeOrder(int userId, String orderNo) {
        for (Rec o : state.recharges) if (o.s("orderNo").equals(orderNo) && o.i("userId") == userId) return o;
        return null;
    }

    private Rec completeRecharge(Rec u, Rec order) {
        order.put("status", "1");
        u.add("balance", order.d("money"));
        u.add("totalRecharge", order.d("money"));
        state.log(u, "recharge", order.d("money"), 0, "充值");
        return ok("充值成功").with("code", "1");
    }

    private Object quickPayConfirm(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        Rec o = rechargeOrder(u.i("userId"), r.s("orderNo"));
        if (o == null || !"0".equals(o.s("status"))) return fail("订单不存在或已处理").with("code", "0");
        if (!state.checkSms(o.s("phone"), o.s("orderNo").substring(1), r.s("inputMsg"))) return fail("短信验证码错误").with("code", "0");
        return completeRecharge(u, o);
    }

    /** Pay sign (Baofoo / JD): makes a pending order and an SMS code; payUrl/contractUrl confirm it. */
    private Object paySign(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        double money = r.d("money");
        if (money < state.config.d("minRecharge")) return fail("充值金额不能低于" + num(state.config.d("minRecharge")) + "元").with("code", "1");
        Rec card = state.card(u.i("userId"));
        String phone = !r.s("phone").isEmpty() ? r.s("phone") : card != null && !card.s("phone").isEmpty() ? card.s("phone") : u.s("phone");
        Rec sms = state.sendSms(phone, "recharge");
        Rec order = Rec.of("id", state.nextId(), "userId", u.i("userId"), "orderNo", "R" + sms.s("codeId"), "money", money,
                "status", "0", "phone", phone, "addtime", State.now(), "channel", "baofoo");
        state.recharges.add(order);
        return ok().with("code", "0").with("channel", "baofoo").with("tradeNo", order.s("orderNo"))
                .with("serUrl", baseUrl() + "/html5/app/pay").with("serverUrl", baseUrl() + "/html5/app/payReturn")
                .with("params", "tradeNo=" + order.s("orderNo"));
    }

    private Object payConfirm(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        Rec o = rechargeOrder(u.i("userId"), r.s("tradeNo"));
        if (o == null || !"0".equals(o.s("status"))) return fail("订单不存在或已处理").with("code", "1");
        if (!state.checkSms(o.s("phone"), o.s("orderNo").substring(1), r.s("smscode"))) return fail("短信验证码错误").with("code", "1");
        if (r.has("bank_card_no") && state.card(u.i("userId")) == null) {   // first recharge binds the card
            state.cards.add(Rec.of("id", state.nextId(), "userId", u.i("userId"), "bank", bankName(r.s("bankCode")),
                    "bankCode", r.s("bankCode"), "account", r.s("bank_card_no"), "phone", r.s("phone"),
                    "branch", r.s("branch"), "province", r.s("province"), "city", r.s("city")));
        }
        return completeRecharge(u, o).with("code", "0").with("tradeNo", o.s("orderNo"));
    }

    /** An area's name from its id (cards keep what the app sent: an id from the area list, or a name). */
    private String area(String idOrName) {
        for (Rec a : state.areas) if (a.s("id").equals(idOrName)) return a.s("name");
        return idOrName;
    }

    private String bankName(String code) {
        Rec b = bank(code);
        return b == null ? code : b.s("name");
    }

    private double withdrawFee(double money) {
        return money <= 0 ? 0 : state.config.d("withdrawFee");
    }

    private Object cashFee(Req r) {
        double money = r.d("money");
        return ok().with("cashFee", num(Math.max(0, money - withdrawFee(money))))
                .with("finishTime", day(State.now() + 86400));
    }

    private Object prepareWithdraw(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        Rec out = cardFields(ok(), u);
        int used = 0;
        for (Rec w : state.where(state.withdraws, "userId", u.i("userId"))) if (day(w.l("addtime")).equals(day(State.now()))) used++;
        return out.with("userBalance", num(u.d("balance"))).with("userBalanceCash", num(u.d("balance")))
                .with("times", String.valueOf(Math.max(0, state.config.i("withdrawTimesPerDay") - used)))
                .with("minMoney", num(state.config.d("minWithdraw")));
    }

    /** Withdraw: refused above the balance, below the minimum or without a card; freezes until paid out. */
    private Object withdraw(Req r) {
        Rec u = payerNoPwd(r);
        if (!u.containsKey("userId")) return u;
        Rec card = state.card(u.i("userId"));
        if (card == null) return fail("请先绑定银行卡");
        double money = r.d("money");
        if (money < state.config.d("minWithdraw")) return fail("提现金额不能低于" + num(state.config.d("minWithdraw")) + "元");
        if (money > u.d("balance")) return fail("提现金额不能大于可用余额");
        double fee = withdrawFee(money);
        u.add("balance", -money);
        u.add("frost", money);
        u.add("totalCash", money);
        state.withdraws.add(Rec.of("id", state.nextId(), "userId", u.i("userId"), "money", money, "fee", fee,
                "credited", State.round2(money - fee), "status", "0", "addtime", State.now(), "bankId", card.s("id")));
        state.log(u, "cash", 0, money, "提现");
        return ok("提现申请已提交");
    }

    private Object rechargeRecords(Req r) {
        List<Rec> rows = state.where(state.recharges, "userId", r.i("userId"));
        java.util.Collections.reverse(rows);
        return page(r, ok(), rows, o -> Rec.of("addtime", date(o.l("addtime")), "money", num(o.d("money")),
                "status", "1".equals(o.s("status")) ? "成功" : "2".equals(o.s("status")) ? "失败" : "处理中"));
    }

    private Object withdrawRecords(Req r) {
        List<Rec> rows = state.where(state.withdraws, "userId", r.i("userId"));
        java.util.Collections.reverse(rows);
        return page(r, ok(), rows, w -> Rec.of("addtime", date(w.l("addtime")), "money", num(w.d("money")),
                "credited", num(w.d("credited")), "fee", num(w.d("fee")),
                "status", "1".equals(w.s("status")) ? "成功" : "2".equals(w.s("status")) ? "失败" : "处理中"));
    }

    private Object fundLog(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        List<Rec> rows = state.where(state.fundLogs, "userId", u.i("userId"));
        java.util.Collections.reverse(rows);
        Map<String, String> names = Map.of("tender", "出借", "recharge", "充值", "cash", "提现", "credit", "债权转让",
                "packet", "红包", "repay", "回款");
        return page(r, ok(), rows, l -> Rec.of("id", l.s("id"), "addtime", date(l.l("addtime")),
                "borrowName", l.s("remark"), "type", names.getOrDefault(l.s("type"), l.s("type")), "money",
                num(l.d("income") + l.d("expend")), "incomeNew", num(l.d("income")), "expendNew", num(l.d("expend")),
                "total", num(l.d("total")), "remark", l.s("remark"), "color", l.d("income") > 0 ? "orange" : "blue",
                "username", u.s("phone")));
    }

    private Object bankList(Req r) {
        List<Rec> rows = new ArrayList<>();
        for (Rec b : state.banks) {
            rows.add(Rec.of("name", b.s("name"), "value", b.s("value"), "bankName", b.s("name"), "bankpic", pic("bank-" + b.s("value")),
                    "single", b.s("single"), "singleAcc", b.s("singleAcc"), "oneDay", b.s("oneDay"), "oneDayAcc", b.s("oneDayAcc"),
                    "channel", "baofoo", "channelName", "宝付", "channelCount", "1"));
        }
        return ok().with("dataRows", rows).with("allRows", rows);
    }

    private Object areaList(Req r) {
        List<Rec> rows = new ArrayList<>();
        for (Rec a : state.areas) rows.add(Rec.of("id", a.i("id"), "name", a.s("name"), "pid", a.i("pid")));
        return ok().with("dataRows", rows);
    }

    private Object bindCard(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        if (state.card(u.i("userId")) != null) return fail("您已绑定银行卡");
        String account = r.s("bankCardNumber");
        if (!account.matches("\\d{12,19}")) return fail("请输入正确的银行卡号");
        if (!u.s("cardId").isEmpty() && !u.s("cardId").equalsIgnoreCase(r.s("IDcard"))) return fail("身份证号与实名信息不符");
        if (bank(r.s("bankCode")) == null) return fail("暂不支持该银行");
        if (u.s("realname").isEmpty()) {
            u.put("realname", r.s("name"));
            u.put("cardId", r.s("IDcard").toUpperCase());
            u.put("realnameStatus", 1L);
        }
        state.cards.add(Rec.of("id", state.nextId(), "userId", u.i("userId"), "bank", bankName(r.s("bankCode")),
                "bankCode", r.s("bankCode"), "account", account, "phone", u.s("phone"), "branch", r.s("branchName"),
                "province", r.s("province"), "city", r.s("city")));
        return ok("绑卡成功");
    }

    private Object addCard(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        return saveCard(r, u, Rec.of("id", state.nextId(), "userId", u.i("userId")), true);
    }

    private Object modifyCard(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        for (Rec c : state.where(state.cards, "userId", u.i("userId"))) {
            if (c.s("id").equals(r.s("bankId"))) return saveCard(r, u, c, false);
        }
        return fail("银行卡不存在");
    }

    private Rec saveCard(Req r, Rec u, Rec c, boolean isNew) {
        String account = r.s("account").replace(" ", "");
        if (!account.matches("\\d{12,19}")) return fail("请输入正确的银行卡号");
        if (bank(r.s("bank")) == null) return fail("暂不支持该银行");
        for (Rec o : state.cards) if (o != c && o.s("account").equals(account)) return fail("该银行卡已被绑定");
        c.with("bank", bankName(r.s("bank"))).with("bankCode", r.s("bank")).with("account", account)
                .with("branch", r.s("branch")).with("province", r.s("province")).with("city", r.s("city"));
        c.putIfAbsent("phone", u.s("phone"));
        if (isNew) state.cards.add(c);
        return ok(isNew ? "添加成功" : "修改成功");
    }

    private Rec cardRow(Rec c, Rec u) {
        return Rec.of("id", c.i("id"), "bank", c.s("bank"), "bankCode", c.s("bankCode"), "bankpic", pic("bank-" + c.s("bankCode")),
                "account", c.s("account"), "branch", c.s("branch"), "place", area(c.s("province")) + area(c.s("city")),
                "provinceCode", c.s("province"), "cityCode", c.s("city"), "realname", u.s("realname"), "username", u.s("phone"),
                "result", "1", "userId", u.i("userId"));
    }

    private Object cardList(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        List<Rec> rows = new ArrayList<>();
        for (Rec c : state.where(state.cards, "userId", u.i("userId"))) rows.add(cardRow(c, u));
        // result "1": the user may add and change cards (real name verified)
        return ok().with("result", u.i("realnameStatus") == 1 ? "1" : "0").with("dataRows", rows);
    }

    private Object deleteCard(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        for (Rec c : state.where(state.cards, "userId", u.i("userId"))) {
            if (c.s("id").equals(r.s("bankId"))) {
                if (u.d("balance") > 0 || u.d("frost") > 0) return fail("账户有余额，不能解绑银行卡");
                state.cards.remove(c);
                return ok("解绑成功");
            }
        }
        return fail("银行卡不存在");
    }

    /** Same path, two shapes: the card's own fields and the list of cards. */
    private Object cardAndList(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        Rec out = cardFields(ok(), u).with("code", state.card(u.i("userId")) == null ? "45001" : "1");
        List<Rec> rows = new ArrayList<>();
        for (Rec c : state.where(state.cards, "userId", u.i("userId"))) rows.add(cardRow(c, u));
        return out.with("dataRows", rows);
    }

    // =====================================================================================
    // (5) Points, coupons, red packets, referral, messages, auto-bid, feedback, web pages
    // =====================================================================================

    private Object pointTasks(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        List<Rec> rows = new ArrayList<>();
        for (Rec t : state.pointTasks) {
            int done = 0;
            // the app's typeCode names the task, event the point log it earns; cycle 0 once, 1 daily, 2 every time
            for (Rec l : state.where(state.pointLogs, "userId", u.i("userId"))) {
                if (l.s("eventType").equals(t.s("event")) && t.i("cycle") != 2 && (t.i("cycle") != 1 || day(l.l("addtime")).equals(day(State.now())))) done++;
            }
            rows.add(Rec.of("id", t.i("id"), "typeCode", t.s("typeCode"), "typeName", t.s("typeName"),
                    "typeFormula", t.s("typeFormula"), "typeValue", t.i("typeValue"), "cycle", t.i("cycle"),
                    "done", done > 0 ? 1 : 0, "openState", 1));
        }
        return ok().with("dataRows", rows);
    }

    private Object myPoint(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        int total = 0, used = 0;
        for (Rec l : state.where(state.pointLogs, "userId", u.i("userId"))) {
            if ("in".equals(l.s("type"))) total += l.i("income");
            else used += l.i("income");
        }
        return ok().with("total", Math.max(total, u.i("point") + used)).with("used", used).with("residual", u.i("point"));
    }

    /** Point log by month (dateTime "yyyyMM", empty = all) and direction (logType "in"/"out"). */
    private Object pointDetails(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        Map<String, String> names = Map.of("sign", "签到", "tender", "出借", "register", "注册", "exchange", "兑换");
        List<Rec> rows = new ArrayList<>();
        for (Rec l : state.where(state.pointLogs, "userId", u.i("userId"))) {
            if (!r.s("logType").isEmpty() && !r.s("logType").equals(l.s("type"))) continue;
            if (!r.s("dateTime").isEmpty() && !day(l.l("addtime")).replace("-", "").startsWith(r.s("dateTime"))) continue;
            rows.add(0, l);
        }
        return page(r, ok(), rows, l -> Rec.of("addtime", date(l.l("addtime")), "description", l.s("description"),
                "eventType", l.s("eventType"), "eventTypeName", names.getOrDefault(l.s("eventType"), l.s("eventType")),
                "income", l.s("income"), "type", l.s("type")));
    }

    private Object pointGoods(Req r) {
        List<Rec> rows = new ArrayList<>();
        for (Rec g : state.pointGoods) {
            rows.add(Rec.of("id", g.i("id"), "goodsName", g.s("goodsName"), "goodsCode", g.s("goodsCode"),
                    "goodsValue", g.i("goodsValue"), "goodsApr", g.s("goodsApr")));
        }
        return ok().with("dataRows", rows);
    }

    private Object exchangePoints(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        Rec g = null;
        for (Rec x : state.pointGoods) if (x.s("id").equals(r.s("goodsId"))) g = x;
        if (g == null) return fail("商品不存在");
        int n = Math.max(1, r.i("chargeNum"));
        int cost = g.i("goodsValue") * n;
        if (u.d("point") < cost) return fail("积分不足");
        state.addPoints(u, -cost, "exchange", "兑换" + g.s("goodsName"));
        for (int k = 0; k < n; k++) {
            boolean rate = "jx".equals(g.s("type"));
            state.vouchers.add(Rec.of("id", state.nextId(), "userId", u.i("userId"), "type", rate ? "jx" : "dk",
                    "amount", rate ? g.d("goodsApr") : g.d("amount"), "status", 1L, "invalidTime", State.now() + 86400L * 30,
                    "addtime", State.now(), "remark", "积分兑换", "investMin", g.d("investMin"), "periodMin", 0));
        }
        return ok("兑换成功");
    }

    private List<Rec> vouchersOf(int userId, String type, int status) {
        List<Rec> out = new ArrayList<>();
        for (Rec v : state.where(state.vouchers, "userId", userId)) {
            int st = v.i("status") == 1 && v.l("invalidTime") < State.now() ? 3 : v.i("status");
            if (v.s("type").equals(type) && (status == 0 || st == status || (status == 4 && st != 1))) out.add(v);
        }
        return out;
    }

    /** Cash vouchers (CellList); statuts 1 usable, 2 used/expired. */
    private Object cashVouchers(Req r) {
        int st = r.i("statuts") == 0 ? r.i("status") : r.i("statuts");
        List<Rec> rows = vouchersOf(r.i("userId"), "dk", st == 2 ? 4 : st);
        return page(r, ok(), rows, v -> Rec.of("amount", num(v.d("amount")), "type", 0, "statuts", v.s("status"),
                "message", "满" + num(v.d("investMin")) + "元可用", "remark", v.s("remark"), "invalidDate", day(v.l("invalidTime")),
                "investAmountCondition", num(v.d("investMin")), "borrowPeriodCondition", v.s("periodMin")));
    }

    /** Rate coupons (CouponVoucher); status 1 usable, 4 used or expired. */
    private Object rateCoupons(Req r) {
        List<Rec> rows = vouchersOf(r.i("userId"), "jx", r.i("status"));
        return page(r, ok().with("currentTime", String.valueOf(State.now())), rows, v -> Rec.of("voucherId", v.s("id"),
                "voucherApr", num(v.d("amount")), "couponVoucherApr", num(v.d("amount")), "status", v.s("status"),
                "day", String.valueOf(Math.max(0, (v.l("invalidTime") - State.now()) / 86400)),
                "usableTime", day(v.l("addtime")), "invalidTime", day(v.l("invalidTime")), "invalidTimeStr", day(v.l("invalidTime")),
                "remark", v.s("remark"), "currentTime", day(State.now())));
    }

    /** Coupons usable for an investment of money over period (BuyCouponVoucher). */
    private Object usableCoupons(Req r) {
        List<Rec> rows = new ArrayList<>();
        for (Rec v : state.where(state.vouchers, "userId", r.i("userId"))) {
            if (v.i("status") != 1 || v.l("invalidTime") < State.now()) continue;
            if (r.d("money") > 0 && r.d("money") < v.d("investMin")) continue;
            if (r.d("period") > 0 && r.d("period") < v.d("periodMin")) continue;
            rows.add(v);
        }
        return page(r, ok().with("currentTime", String.valueOf(State.now())), rows, v -> Rec.of("voucherId", v.s("id"),
                "type", v.s("type"), "amount", num(v.d("amount")), "couponVoucherApr", num(v.d("amount")),
                "invalidDate", day(v.l("invalidTime")), "message", "满" + num(v.d("investMin")) + "元可用", "remark", v.s("remark")));
    }

    private Object packetCount(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        int tz = 0, reg = 0;
        for (Rec p : state.where(state.redPackets, "userId", u.i("userId"))) {
            if (p.i("status") != 0) continue;
            if ("tz".equals(p.s("kind"))) tz++;
            else reg++;
        }
        return ok().with("count", String.valueOf(tz)).with("regCount", String.valueOf(reg)).with("time", day(State.now()));
    }

    /** Opens every unopened invest red packet of the user into the balance. */
    private Object receiveInvestPacket(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        double sum = 0;
        for (Rec p : state.where(state.redPackets, "userId", u.i("userId"))) {
            if ("tz".equals(p.s("kind")) && p.i("status") == 0) {
                p.put("status", 1L);
                sum += p.d("amount");
            }
        }
        if (sum == 0) return fail("暂无可领取的红包");
        u.add("balance", sum);
        state.log(u, "packet", sum, 0, "出借红包");
        // tzhb: the invest packets still unopened, which are none now
        return ok("领取成功").with("tzhb", "0").with("result", "恭喜获得" + num(sum) + "元红包").with("time", day(State.now()));
    }

    /** The register packets, or (obtained) the packets of either kind that the user has received. */
    private Object regPackets(Req r, boolean obtained) {
        double invested = 0;
        for (Rec i : state.investmentsOf(r.i("userId"), null)) if (!"experience".equals(i.s("kind"))) invested += i.d("money");
        List<Rec> rows = new ArrayList<>();
        for (Rec p : state.where(state.redPackets, "userId", r.i("userId"))) {
            if (obtained ? p.i("status") != 1 : !"reg".equals(p.s("kind"))) continue;
            // as the list shows it: 0 not yet active, 1 active (can be received), 2 received, 3 expired
            String status = p.i("status") == 1 ? "2" : p.l("invalidTime") < State.now() ? "3" : invested >= p.d("tenderAmount") ? "1" : "0";
            rows.add(Rec.of("id", p.s("id"), "status", status, "amount", num(p.d("amount")),
                    "tenderAmount", num(p.d("tenderAmount")), "invalidTime", day(p.l("invalidTime"))));
        }
        return ok().with("dataRows", rows);
    }

    /** A registration packet opens once the user has invested its tenderAmount in total. */
    private Object receiveRegPacket(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        for (Rec p : state.where(state.redPackets, "userId", u.i("userId"))) {
            if (!p.s("id").equals(r.s("id"))) continue;
            if (p.i("status") != 0) return fail("该红包已领取");
            if (p.l("invalidTime") < State.now()) return fail("该红包已过期");
            double invested = 0;
            for (Rec i : state.investmentsOf(u.i("userId"), null)) if (!"experience".equals(i.s("kind"))) invested += i.d("money");
            if (invested < p.d("tenderAmount")) return fail("累计出借满" + num(p.d("tenderAmount")) + "元可领取");
            p.put("status", 1L);
            u.add("balance", p.d("amount"));
            state.log(u, "packet", p.d("amount"), 0, "注册红包");
            return ok("领取成功");
        }
        return fail("红包不存在");
    }

    private Object spread(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        List<Rec> invited = state.where(state.users, "referrer", u.s("phone"));
        double await = 0;
        int vips = 0;
        for (Rec f : invited) {
            await += f.d("await");
            if (vipLevel(f) > 0) vips++;
        }
        return ok().with("url", baseUrl() + "/html5/app/invite?code=" + u.s("phone")).with("recommendCode", u.s("phone"))
                .with("countNum", String.valueOf(invited.size())).with("vipNumber", String.valueOf(vips))
                .with("allAwait", num(await)).with("amount", num(await * state.config.d("spreadRate") / 100))
                .with("spreadGrade", String.valueOf(vipLevel(u))).with("points", num(u.d("point"))).with("time", day(State.now()));
    }

    private Object spreadIncome(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        List<Rec> rows = new ArrayList<>();
        double sum = 0;
        for (Rec f : state.where(state.users, "referrer", u.s("phone"))) {
            for (Rec i : state.investmentsOf(f.i("userId"), null)) {
                double cut = State.round2(i.d("money") * state.config.d("spreadRate") / 100);
                sum += cut;
                rows.add(Rec.of("userName", mask(f.s("phone")), "addtime", date(i.l("addtime")), "tiCheng", num(cut),
                        "ctiCheng", num(cut), "points", "0", "cpoints", "0"));
            }
        }
        return page(r, ok().with("url", baseUrl() + "/html5/app/invite?code=" + u.s("phone"))
                .with("spreadsUserCount", state.where(state.users, "referrer", u.s("phone")).size())
                .with("cumulative", State.round2(sum)), rows, x -> x);
    }

    /** Message centre: messages to the user's phone plus the ones to everybody (userName ""). */
    private Object messageList(Req r) {
        String phone = r.s("userName");
        if (phone.isEmpty()) {
            Rec u = who(r);
            phone = u == null ? "" : u.s("phone");
        }
        List<Rec> rows = new ArrayList<>();
        for (Rec m : state.messages) if (m.s("userName").isEmpty() || m.s("userName").equals(phone)) rows.add(0, m);
        return page(r, ok(), rows, m -> Rec.of("id", m.s("id"), "title", m.s("title"), "content", m.s("content"),
                "sendTime", date(m.l("sendTime")), "tsType", m.s("tsType"),
                "url", m.s("url").isEmpty() ? "" : baseUrl() + m.s("url")));
    }

    private Object feedback(Req r) {
        String content = r.s("content");
        if (content.isEmpty()) return fail("请输入反馈内容");
        if (content.length() > 500) return fail("反馈内容不能超过500字");
        state.feedback.add(Rec.of("userId", r.i("userId"), "content", content, "addtime", State.now()));
        return ok("感谢您的反馈");
    }

    private Rec autoOf(Rec u) {
        Rec a = (Rec) u.get("auto");
        if (a == null) {
            a = Rec.of("status", "0", "tenderAccount", "10000", "aprFirst", "6", "aprLast", "15", "monthFirst", "1",
                    "monthLast", "3", "keepMoney", "0", "keepOrder", "0", "borrowStyle", "0", "awardStatus", "0",
                    "useVoucher", "1", "isSendSms", "1", "minAccount", "100", "userVoucherStyle", "0",
                    "userVoucherMinAcc", "0", "userVoucherOrder", "0", "userVouStyle", "0");
            u.put("auto", a);
        }
        return a;
    }

    private Object getAuto(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        Rec a = autoOf(u);
        int position = 0, all = 0;
        double allAmount = 0;
        for (Rec o : state.users) {
            Rec oa = (Rec) o.get("auto");
            if (oa == null || !"1".equals(oa.s("status"))) continue;
            all++;
            allAmount += oa.d("tenderAccount");
            if (o == u) position = all;
        }
        List<Rec> coupons = new ArrayList<>();
        for (Rec v : vouchersOf(u.i("userId"), "jx", 1)) {
            // number = place in the chosen order, 0 = not chosen; the app numbers the saved userVoucherOrder itself
            coupons.add(Rec.of("id", v.s("id"), "number", 0, "time", day(v.l("invalidTime")), "voucherApr", num(v.d("amount"))));
        }
        return merge(ok(), a).with("userId", u.s("userId")).with("balance", num(u.d("balance")))
                .with("allAmount", String.valueOf(all)).with("accountAmount", num(allAmount))
                .with("userPostion", String.valueOf(position)).with("voucherList", coupons);
    }

    private Object addAuto(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        double amount = r.d("tenderAccount");
        if (r.has("tenderAccount") && (amount < 100 || amount > 99950)) return fail("单笔出借金额须在100至99950元之间");
        if (r.has("monthFirst") && r.d("monthFirst") > r.d("monthLast")) return fail("期限范围不正确");
        if (r.has("aprFirst") && !r.s("aprLast").isEmpty() && r.d("aprFirst") > r.d("aprLast")) return fail("利率范围不正确");
        Rec a = autoOf(u);
        for (String k : new String[]{"tenderAccount", "aprFirst", "aprLast", "monthFirst", "monthLast", "keepMoney", "keepOrder",
                "borrowStyle", "awardStatus", "useVoucher", "isSendSms", "minAccount", "userVoucherStyle", "userVoucherMinAcc",
                "userVoucherOrder", "userVouStyle"}) {
            if (r.has(k)) a.put(k, r.s(k));
        }
        if (r.has("") && !r.has("aprLast")) a.put("aprLast", r.s(""));     // AutomaticBidActivity sends aprLast under ""
        a.put("status", "1");
        return ok("自动投标设置成功");
    }

    private Object autoStatus(Req r) {
        Rec u = who(r);
        if (u == null) return noUser();
        autoOf(u).put("status", "1".equals(r.s("status")) ? "1" : "0");
        return ok("1".equals(r.s("status")) ? "自动投标已开启" : "自动投标已关闭");
    }

    /** Web pages: a small HTML page per path; a few carry the JS bridge call their native callers wait for. */
    private Object webPage(Req r) {
        String p = r.path;
        String title = p.substring(p.lastIndexOf('/') + 1);
        StringBuilder body = new StringBuilder();
        if (p.endsWith("/app/investResult")) {
            Rec i = state.investment(r.s("tenderId"));
            body.append(i == null ? "<p>记录不存在</p>" : "<p>出借成功</p><p>" + i.s("name") + " " + num(i.d("money"))
                    + "元</p><p>预计收益 " + num(i.d("interest")) + "元</p>");
        } else if (p.endsWith("/app/nt_detail")) {
            for (Rec n : state.notices) if (n.s("id").equals(r.s("id"))) body.append("<h2>").append(n.s("name")).append("</h2><p>").append(n.s("content")).append("</p>");
        } else if (p.endsWith("/law_register")) {
            body.append("<p>注册协议</p><button onclick=\"jsInterface.h5ToNativeToAccept()\">同意并注册</button>");
        } else if (p.endsWith("/depositorySelectBank")) {
            for (Rec b : state.banks) {
                body.append("<p><a href=\"#\" onclick=\"jsInterface.h5ToNativeBankInf('").append(b.s("value")).append("','")
                        .append(b.s("name")).append("','").append(pic("bank-" + b.s("value"))).append("')\">")
                        .append(b.s("name")).append("</a></p>");
            }
        } else if (p.endsWith("/app/evaluation")) {       // the questionnaire; its link sends the sum of the answers to evaluation_list
            String[][] questions = {{"您的出借经验？", "没有", "1-3年", "3年以上"}, {"您能承受的本金亏损？", "不能亏损", "10%以内", "30%以内"},
                    {"您计划的出借期限？", "3个月以内", "3-12个月", "1年以上"}};
            body.append("<p>风险评测</p>");
            for (String[] q : questions) {
                body.append("<p>").append(q[0]).append("</p>");
                for (int a = 1; a < q.length; a++) body.append("<label><input type=\"radio\" name=\"").append(q[0]).append("\" value=\"")
                        .append(a * 10).append("\">").append(q[a]).append("</label>");
            }
            body.append("<a href=\"#\" onclick=\"var s=0;document.querySelectorAll('input:checked').forEach(function(e){s+=+e.value});")
                    .append("location.href='").append(baseUrl()).append("/html5/app/evaluation_list?param=").append(r.s("param"))
                    .append("&score='+s\">提交</a>");
        } else if (p.endsWith("/app/evaluation_list")) {  // the result page: the user is now evaluated
            Rec u = state.user(r.i("param"));
            String type = r.i("score") >= 60 ? "稳健型" : "保守型";
            if (u != null) {
                u.put("evaluationStatus", 1L);
                u.put("evaluationType", type);
            }
            body.append("<p>评测结果：").append(type).append("</p><button onclick=\"jsInterface.h5ToNativeEvaluateComplete('")
                    .append(r.s("score")).append("','").append(type).append("')\">完成</button>");
        } else {
            body.append("<p>").append(title).append("</p>");
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
        return new Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
