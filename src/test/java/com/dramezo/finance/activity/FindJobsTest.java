/*
 * Robolectric tests that drive the find-tab screens and several system entry points (push, WeChat,
 * services) against an in-process fake server. The tests read and change that server's `State`
 * directly. Most tests follow the same path: log in, adjust server records, act on views, then
 * assert on toasts, started intents, view state and the server records the app's requests changed.
 * `State` and `AppConfig` are shared, so tests that change seeded records, config flags or
 * switches put them back in `finally` blocks, which keeps later tests working from the same data.
 */
package com.dramezo.finance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.ScreenTest;
import com.dramezo.finance.activity.common.MainActivity;
import com.dramezo.finance.activity.common.WXEntryActivity;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.activity.home_assets.MyCommunityWebViewActivity;
import com.dramezo.finance.activity.home_find.AutomaticBidActivity;
import com.dramezo.finance.activity.home_find.FeedBackActivity;
import com.dramezo.finance.activity.home_find.HelpCenterAvtivity;
import com.dramezo.finance.activity.home_find.MessageActivity;
import com.dramezo.finance.activity.home_find.MessageListActivity;
import com.dramezo.finance.activity.home_find.NewAutomaticBidActivity;
import com.dramezo.finance.activity.home_find.NewestAutomaticBidActivity;
import com.dramezo.finance.activity.home_find.SignSuccessActivity;
import com.dramezo.finance.activity.home_manage_money.TenderDetailActivity;
import com.dramezo.finance.activity.login_register.LoginPhoneActivity;
import com.dramezo.finance.activity.other.WelcomeActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.service.AppStateService;
import com.dramezo.finance.service.UpdateFixService;
import com.dramezo.finance.stub.Rec;
import com.dramezo.finance.stub.State;
import com.dramezo.finance.util.AppConfig;
import com.dramezo.finance.util.PatchStorage;
import com.dramezo.finance.util.SpUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Find-tab and system jobs: sign-in, messages, help, feedback, invitations, auto-bid, web pages, push, app state, WeChat. */
public class FindJobsTest extends ScreenTest {

    /**
     * The test account. It also serves as the invitation code in the expected QR text and as the
     * `userName` that addresses in-app messages to this user.
     */
    private static final String PHONE = "13800000001";

    /**
     * Looks the record up again on each call, so assertions see writes the server made while
     * handling the app's requests.
     */
    private static Rec user() {
        return server.state().userByPhone(PHONE);
    }

    /**
     * Signing in adds 5 points on the first tap of a day, and a second tap the same day only gets
     * a toast.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void signInGivesPointsOnceADay() throws Exception {
        login(PHONE, "123456");
        ((List<String>) user().get("signDays")).remove(State.today());
        // Read after the reset, so a balance of 100 must become 105 after the tap (the 0.001 delta
        // absorbs double rounding).
        double before = user().d("point");
        MainActivity main = mainTab(R.id.layout_setting);
        main.findViewById(R.id.right).performClick();
        // The popup opens only after the server answers, so the test polls rather than checking at
        // once.
        assertTrue(waitFor(() -> popup() != null));
        PopupWindow popup = popup();
        assertTrue(texts(popup.getContentView()).contains("+5积分"));
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.sign_prompt_layout_ty).getVisibility());
        assertEquals(before + 5, user().d("point"), 0.001);
        View popupRoot = popup.getContentView().getRootView();
        // Back is sent as a down and up pair to the popup's root view, which is where the popup
        // receives key events.
        popupRoot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popupRoot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(popup.isShowing());
        settle();
        // The real-time sleep gives any leftover countdown tick a chance to be posted. An idle
        // main looper afterwards shows that closing with back cancelled it.
        Thread.sleep(1200);
        assertTrue("the popup's countdown stops when back closes it", shadowOf(Looper.getMainLooper()).isIdle());

        // Same day, second tap: the toast appears and the balance stays at `before + 5`.
        main.findViewById(R.id.right).performClick();
        settle();
        assertEquals("今天已经签到过了", toast());
        assertEquals(before + 5, user().d("point"), 0.001);

        SignSuccessActivity done = open(SignSuccessActivity.class);
        assertTrue("the sign-in screen closes itself", waitFor(done::isFinishing));
    }

    @Test
    public void messagesListAndDetail() throws Exception {
        login(PHONE, "123456");
        // an investment, as the app's invest call makes it: the server writes its message
        new URL(server.baseUrl() + "/hidden/28?userId=1&nid=T2026120101&money=100&payPwd=" + State.md5("654321")).openStream().close();
        // A message addressed to this user, with an empty url. It is removed in `finally` so tests
        // that count messages see only the seeded ones.
        Rec mine = Rec.of("id", server.state().nextId(), "userName", PHONE, "title", "站内信测试",
                "content", "这是一条站内信。", "tsType", "0", "url", "", "sendTime", State.now());
        server.state().messages.add(mine);
        try {
            messages();
        } finally {
            server.state().messages.remove(mine);
        }
    }

    private void messages() {
        // Stores a last-seen notice id that makes the red point on the notice entry visible when
        // the tab opens.
        SpUtil.put("new_notice_id", "1000");
        MainActivity main = mainTab(R.id.layout_setting);
        View unread = main.findViewById(R.id.iv_red_point_notice);
        assertEquals(View.VISIBLE, unread.getVisibility());
        main.findViewById(R.id.layout_gg).performClick();
        // Opening notices starts a page with the notice url and hides the red point.
        assertEquals(ApiUrls.noticeAppUrl, nextStarted().getStringExtra("url"));
        assertEquals(View.GONE, unread.getVisibility());
        main.findViewById(R.id.layout_xx).performClick();
        MessageListActivity list = (MessageListActivity) followNext();
        assertTrue(texts(list).contains("站内信测试"));
        ListView rows = list.findViewById(R.id.message_list);
        // The list holds messages addressed to this user plus those with an empty `userName`,
        // capped at a page of 10. For example, 3 own messages plus 9 shared ones gives 12, so 10
        // rows are shown. The wrapped adapter is counted so that list header and footer views are
        // not included.
        int mineAndAll = server.state().where(server.state().messages, "userName", PHONE).size()
                + server.state().where(server.state().messages, "userName", "").size();
        assertEquals(Math.min(10, mineAndAll), ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
        // Row 1 is expected to open the message detail screen. Row 2 is expected to start the
        // invest-result web page for the investment made above.
        rows.performItemClick(null, 1, 1);
        MessageActivity detail = (MessageActivity) followNext();
        assertTrue(texts(detail).contains("这是一条站内信。"));
        rows.performItemClick(null, 2, 2);
        Intent invested = nextStarted();
        // The toast is the failure message, so if no page starts, the toast explains why.
        assertTrue(toast(), invested != null && invested.getStringExtra("url").startsWith(server.baseUrl() + "/html5/app/investResult?tenderId="));
    }

    @Test
    public void helpCenterFaqsOpenAndClose() {
        // The `appHelp` config record. Its `type1` flag switches the help entry from the native
        // FAQ screen to a web page.
        Rec help = (Rec) server.state().config.get("appHelp");
        MainActivity main = mainTab(R.id.layout_setting);
        main.findViewById(R.id.layout_help).performClick();
        settle();
        HelpCenterAvtivity faq = (HelpCenterAvtivity) followNext();
        View answer = faq.findViewById(R.id.layout_pay_can_mention_data);
        // Each FAQ header toggles its own answer. Opening a second answer leaves the first open,
        // and a second click on the first header hides it again.
        faq.findViewById(R.id.layout_pay_can_mention).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        faq.findViewById(R.id.layout_gain_integral).performClick();
        assertEquals(View.VISIBLE, faq.findViewById(R.id.layout_gain_integral_data).getVisibility());
        faq.findViewById(R.id.layout_pay_can_mention).performClick();
        assertEquals(View.GONE, answer.getVisibility());
        faq.findViewById(R.id.right).performClick();
        assertEquals(FeedBackActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The config is shared, so the flag is reset in `finally` even if an assertion fails.
        help.put("type1", true);
        try {
            main.findViewById(R.id.layout_help).performClick();
            settle();
            Intent page = nextStarted();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(server.baseUrl() + "/html5/app/help?type=1", page.getStringExtra("url"));
        } finally {
            help.put("type1", false);
        }
    }

    @Test
    public void feedbackRefusesEmptyText() {
        // Empty text is refused in the app with a toast. The feedback count is taken only
        // afterwards, so the new record is expected at index `before`.
        login(PHONE, "123456");
        FeedBackActivity screen = open(FeedBackActivity.class);
        screen.findViewById(R.id.right).performClick();
        assertEquals("请输入您的宝贵意见", toast());
        settle();
        int before = server.state().feedback.size();
        type(screen, R.id.et_content, "希望增加更多期限的项目");
        screen.findViewById(R.id.right).performClick();
        // The toast is the failure message while waiting for the screen to close after a
        // successful submit.
        assertTrue(toast(), waitFor(screen::isFinishing));
        assertEquals("提交成功", toast());
        assertEquals("希望增加更多期限的项目", server.state().feedback.get(before).s("content"));
    }

    @Test
    public void inviteFriendsShowsCodeRecordsAndRealQrCode() throws Exception {
        login(PHONE, "123456");
        State st = server.state();
        // A friend referred by the test account who invests 2000. This gives the records screen a
        // masked phone and a reward line to show.
        Rec friend = Rec.of("userId", st.nextId(), "phone", "13800000077", "referrer", PHONE);
        st.users.add(friend);
        Rec bought = st.book(friend, "tender", st.tender("T2026120102"), 2000, null, State.now());
        try {
            invite();
        } finally {
            // Cleanup undoes all three changes. `book` raised the tender's `accountYes` by the
            // amount, so it is lowered by 2000.
            st.users.remove(friend);
            st.investments.remove(bought);
            st.tender("T2026120102").add("accountYes", -2000);
        }
    }

    private void invite() throws Exception {
        // The invite screen is reached the way the web page reaches it: through the page's bridge
        // call, not a native button.
        WebActivity page = web(ApiUrls.inviteAppUrl);
        bridge(page).h5ToNativeInvite();
        Activity invite = followNext();
        assertTrue(texts(invite).contains(PHONE));
        invite.findViewById(R.id.layout_record).performClick();
        Activity records = followNext();
        // Phone numbers in the records list are masked to their first three and last four digits.
        assertTrue(texts(records).toString(), texts(records).contains("138****0077"));
        assertTrue(texts(records).contains("奖励收益：10元"));
        invite.findViewById(R.id.layout_invite_grade).performClick();
        String grade = texts(followNext()).toString();
        assertTrue(grade, grade.contains("我的推荐等级") && grade.contains("已有0人达到V1及以上会员等级"));

        // Sharing to WeChat friends ends in the "未分享" toast in this setup.
        invite.findViewById(R.id.share).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友").performClick();
        assertEquals("未分享", toast());
        invite.findViewById(R.id.share).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "二维码分享").performClick();
        ImageView code = popup().getContentView().findViewById(R.id.pop_code_iv);
        // The QR image is read back pixel by pixel: `getPixels` fills a row-major ARGB array with
        // the bitmap width as stride, which is the layout `RGBLuminanceSource` takes.
        Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The bitmap is the code itself, not a photo of it: without PURE_BARCODE zxing's finder
        // misreads a few of the urls (the port is random) and throws ChecksumException.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px))),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The decoded text must be the invite url carrying the account phone as code, with the
        // server's base url including its port.
        assertEquals(server.baseUrl() + "/html5/app/invite?code=" + PHONE, text);
    }

    @Test
    public void autoBidIsAuthorisedThenSaved() {
        login(PHONE, "123456");
        // Clearing `auto` makes the screen start unauthorised. Turning the toggle on then opens
        // the authorisation screen, and its OK sets the server status to "1" and reopens the
        // settings screen.
        user().remove("auto");
        NewAutomaticBidActivity screen = open(NewAutomaticBidActivity.class);
        screen.findViewById(R.id.automatic_bid_toggle_button).performClick();
        settle();
        Activity authorize = followNext();
        authorize.findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals("1", ((Rec) user().get("auto")).s("status"));
        NewAutomaticBidActivity again = (NewAutomaticBidActivity) followNext();
        EditText money = again.findViewById(R.id.automatic_bid_et_bid_money);
        // An empty amount is refused before any request is sent.
        money.setText("");
        again.findViewById(R.id.automatic_bid_btn).performClick();
        assertEquals("每次投标金额不能为空", toast());
        again.findViewById(R.id.automatic_bid_layout_layout_interest).performClick();
        settle();
        View wheels = ((DialogFragment) again.getSupportFragmentManager().findFragmentByTag("WheelDialogFragment")).getView();
        // Row 4 on the minimum wheel and row 2 on the maximum wheel give a maximum below the
        // minimum, which is rejected. Moving the maximum to row 6 gives "14%--16%", so row 4 reads
        // as 14 and row 6 as 16.
        spin(wheels.findViewById(R.id.wheelview_1), 4);
        spin(wheels.findViewById(R.id.wheelview_2), 2);
        wheels.findViewById(R.id.ok_btn).performClick();
        assertEquals("最大利率要不小于最小利率", toast());
        spin(wheels.findViewById(R.id.wheelview_2), 6);
        wheels.findViewById(R.id.ok_btn).performClick();
        settle();
        assertEquals("14%--16%", ((TextView) again.findViewById(R.id.automatic_bid_tv_interest)).getText().toString());
        money.setText("5000");
        again.findViewById(R.id.automatic_bid_btn).performClick();
        assertTrue(waitFor(again::isFinishing));
        Rec auto = (Rec) user().get("auto");
        assertEquals("5000", auto.s("tenderAccount"));
        assertEquals("14", auto.s("aprFirst"));
        assertEquals("16", auto.s("aprLast"));

        // These codes are written straight to the server record. `on` counts users whose auto-bid
        // status is "1", and the overview shows that count as the ranking denominator ("/N").
        auto.put("borrowStyle", "2");
        auto.put("awardStatus", "1");
        long on = server.state().users.stream().filter(o -> o.get("auto") != null && "1".equals(((Rec) o.get("auto")).s("status"))).count();
        Intent newest = intent(NewestAutomaticBidActivity.class);
        NewestAutomaticBidActivity overview = launch(NewestAutomaticBidActivity.class, newest);
        assertTrue(texts(overview).containsAll(Arrays.asList("5000", "打散", "我的自动投标排名", "/" + on)));
        overview.findViewById(R.id.rl_amend).performClick();
        Activity set = followNext();
        set.findViewById(R.id.rl_iv6).performClick();
        // The explanation dialog opened by that row closes from its own button.
        android.app.Dialog explain = ShadowDialog.getLatestDialog();
        explain.findViewById(R.id.tv_i_know).performClick();
        assertFalse(explain.isShowing());
        type(set, R.id.invest_money, "8000");
        set.findViewById(R.id.baocun).performClick();
        assertTrue(waitFor(set::isFinishing));
        assertEquals("8000", auto.s("tenderAccount"));
        // Saving a new amount from this screen leaves the directly written codes as they were, and
        // the overview then shows their labels.
        assertEquals("2/1", auto.s("borrowStyle") + "/" + auto.s("awardStatus"));
        assertTrue(texts(launch(NewestAutomaticBidActivity.class, newest)).containsAll(Arrays.asList("8000", "打散", "等额本息", "有奖励")));

        // the older settings screen, which no built class starts: its loaded term, then a term picked
        AutomaticBidActivity older = open(AutomaticBidActivity.class);
        // The first confirm saves the term loaded from the server unchanged. Then a term is picked
        // in the dialog and saved, so `monthLast` becomes "1" and the newer screen shows
        // "1个月--1个月".
        older.findViewById(R.id.confirm).performClick();
        settle();
        older.findViewById(R.id.layout_loan_term).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_two).performClick();
        older.findViewById(R.id.confirm).performClick();
        settle();
        assertEquals("1", auto.s("monthLast"));
        assertEquals("1个月--1个月", ((TextView) open(NewAutomaticBidActivity.class).findViewById(R.id.automatic_bid_tv_time)).getText().toString());
    }

    @Test
    public void webPagesLoadAndTalkToTheApp() {
        login(PHONE, "123456");
        WebActivity page = web(ApiUrls.activityUrl);
        // The shadow WebView records the last url passed to it, so the loaded page can be checked
        // without rendering it.
        assertEquals(ApiUrls.activityUrl, shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        // The bridge returns the logged-in user's id as a string.
        assertEquals(String.valueOf(user().i("userId")), bridge(page).h5ToNativeUserId());
        // The bridge opens the tender detail screen and passes the tender number as `borrowNid`.
        bridge(page).h5ToNativeDetailProgram("1", "T2026120101");
        Intent detail = nextStarted();
        assertEquals(TenderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T2026120101", detail.getStringExtra("borrowNid"));
        Intent community = intent(MyCommunityWebViewActivity.class)
                .putExtra("url", server.baseUrl() + "/html5/app/community");
        MyCommunityWebViewActivity screen = launch(MyCommunityWebViewActivity.class, community);
        assertTrue(texts(screen).contains("我的社区"));
        assertEquals(server.baseUrl() + "/html5/app/community",
                shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void openedPushOpensTheMessages() {
        // Opening a push while logged out leads to the login screen. After logging in, the same
        // push opens the message list with more than 2 rows.
        openPush();
        assertEquals(LoginPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
        login(PHONE, "123456");
        openPush();
        Activity messages = followNext();
        assertTrue(messages instanceof MessageListActivity);
        assertTrue(texts(messages).contains("消息通知"));
        assertTrue(((ListView) messages.findViewById(R.id.message_list)).getCount() > 2);
    }

    /** The push SDK tells the app's receiver that the user opened its notification. */
    private static void openPush() {
        // Setting the package sends the broadcast only to this app's own receivers, as the push
        // SDK would when a notification is opened.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(app().getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7).putExtra(JPushInterface.EXTRA_ALERT, "您有一张优惠券到账"));
        settle();
    }

    @Test
    public void appStateSwitchesAndUpdatePrompt() {
        login(PHONE, "123456");
        // The first rate-coupon award is switched off ("0") so the fetched switches turn rate
        // coupons off. The finally block restores it and posts again so `AppConfig` is back on for
        // later tests.
        Rec rateCoupon = server.state().where(server.state().operationAwards, "type", "rateCoupon").get(0);
        rateCoupon.put("status", "0");
        try {
            postAppState(false);
            NewAutomaticBidActivity autoBid = open(NewAutomaticBidActivity.class);
            assertEquals(View.GONE, autoBid.findViewById(R.id.automatic_bid_layout_rate_coupon).getVisibility());
        } finally {
            rateCoupon.put("status", "1");
            postAppState(true);
        }

        // A minimum version of "99.0" makes the app show its update dialog, whose message names
        // version 3.2.0. Setting it back to empty in `finally` prevents the dialog from appearing
        // in other tests.
        server.state().config.put("minVersion", "99.0");
        try {
            mainTab(R.id.layout_setting);
            assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("3.2.0"));
        } finally {
            server.state().config.put("minVersion", "");
        }
        // A home-key close of system dialogs makes the app store a non-zero `exit_time`.
        app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        settle();
        assertTrue((Long) SpUtil.get("exit_time", 0L) > 0);
    }

    /** AppStateService, as the main screen binds it, fetches the operation switches. */
    private static void postAppState(boolean rateCouponOn) {
        // `setupService` creates and starts the service. The wait polls until `AppConfig` reflects
        // the server's switches: rate coupons as asked, exchange on.
        Robolectric.setupService(AppStateService.class);
        assertTrue(waitFor(() -> AppConfig.INSTANCE.isRateCouponEnabled() == rateCouponOn && AppConfig.INSTANCE.isExchangeEnabled()));
    }

    @Test
    public void hotPatchIsDownloadedAndApplied() {
        // External storage must report as mounted for the patch to be saved.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent start = intent(UpdateFixService.class)
                .putExtra("Key_App_Name", "示例财富").putExtra("Key_Down_Url", server.baseUrl() + "/upload/fix.apatch");
        // The service is started with flags 0 and start id 1, as the system would for a first
        // start.
        UpdateFixService service = Robolectric.buildService(UpdateFixService.class, start).create().startCommand(0, 1).get();
        // After the download the service stops itself, shows "下载完成", leaves a non-empty patch file
        // and has posted exactly one notification.
        assertTrue(waitFor(() -> shadowOf(service).isStoppedBySelf()));
        assertEquals("下载完成", toast());
        assertTrue(PatchStorage.patchFile.length() > 0);
        NotificationManager notices = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notices).size());
    }

    @Test
    public void weChatCallbacksOpenTheAppAndShowTheMessage() {
        // A request from WeChat starts `WelcomeActivity`. A show-message request toasts the
        // `extInfo` of its app-extend object.
        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        screen.onGetMessageFromWXReq(new WXMediaMessage());
        assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        WXMediaMessage message = new WXMediaMessage();
        WXAppExtendObject extend = new WXAppExtendObject();
        extend.extInfo = "来自微信的消息";
        message.mediaObject = extend;
        screen.onShowMessageFromWXReq(message);
        assertEquals("来自微信的消息", toast());
    }

    // ------------------------------------------------------------------ helpers

    /** Drags a wheel until the given row is in the middle and lets go. */
    private static void spin(View wheel, int row) {
        // Row height is taken from the first row inside the wheel's first child. For row 4 with
        // 40-pixel rows, the wheel scrolls to y = 160.
        int rowHeight = ((ViewGroup) ((ViewGroup) wheel).getChildAt(0)).getChildAt(0).getMeasuredHeight();
        wheel.scrollTo(0, row * rowHeight);
        // The up event makes the wheel settle on the row it is scrolled to. Idling the looper for
        // 100 ms runs the callbacks it posts, so the selection is final before the next step.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
