/*
 * Robolectric tests that walk the invest screens end to end against a local server whose records
 * `server.state()` exposes. Each test logs in, launches or follows screens, clicks views and types
 * input, then calls `settle()` before reading what the screen shows. Checks cover list rows,
 * on-screen texts, the latest toast and the server records read before and after an action, such
 * as balances and `accountYes` totals. The private helpers chain the steps a user would take: open
 * a tender, tap a row, choose a coupon, confirm with the trade password and read the result. Tests
 * that change shared server records for one case put them back in `finally` blocks, so later tests
 * see the seeded values.
 */
package com.dramezo.finance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.ScreenTest;
import com.dramezo.finance.activity.common.MainActivity;
import com.dramezo.finance.activity.common.PreviewMessageImagesActivity;
import com.dramezo.finance.activity.home_assets.ExperienceActivity;
import com.dramezo.finance.activity.home_manage_money.FreeTransferListActivity;
import com.dramezo.finance.activity.home_manage_money.ItemRecordActivity;
import com.dramezo.finance.activity.home_manage_money.JingDongRechargeWebViewActivity;
import com.dramezo.finance.activity.home_manage_money.PeaceMindDetailActivity;
import com.dramezo.finance.activity.home_manage_money.SingleTenderActivity;
import com.dramezo.finance.activity.home_manage_money.StartTenderActivity;
import com.dramezo.finance.activity.home_manage_money.TenderDetailActivity;
import com.dramezo.finance.activity.home_manage_money.ZhaiQuanDetailActivity;
import com.dramezo.finance.fragment.DirectInvestmentFragment;
import com.dramezo.finance.fragment.FreeTransferFragment;
import com.dramezo.finance.fragment.MessageImageFragment;
import com.dramezo.finance.fragment.PeaceMindFragment;
import com.dramezo.finance.stub.Rec;
import com.dramezo.finance.util.H5JsBridge;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

/** Invest jobs: project lists and details, investing, the calculator, transfers, experience projects. */
public class InvestJobsTest extends ScreenTest {

    @Test
    public void browseProjectListsWithPaging() {
        // Logged in as the seeded V1 user with id 1; the invest tests below use this same account
        // and its trade password 654321.
        login("13800000001", "123456");
        MainActivity main = mainTab(R.id.layout_course);
        // `rows` renders each list row's texts, so a project name is checked as a substring of the
        // whole list.
        assertTrue(rows(fragment(main, DirectInvestmentFragment.class).getView(), R.id.tender_list).contains("车贷宝2026120101"));
        assertTrue(rows(fragment(main, PeaceMindFragment.class).getView(), R.id.tender_list).contains("安心投-3个月"));
        // The transfer list is only queried after this tab click and a settle, so its fragment has
        // a view with rows by then.
        main.findViewById(R.id.title_five).performClick();
        settle();
        assertTrue(rows(fragment(main, FreeTransferFragment.class).getView(), R.id.can_transfer_listview).contains("车贷宝2026113001"));
        // With the extra `way` set to "30", the transfer list holds 2026120101 but not 2026113001,
        // which the first tab showed; the check below asserts exactly that split.
        Activity thirty = launch(FreeTransferListActivity.class, intent(FreeTransferListActivity.class).putExtra("way", "30"));
        String within30 = rows(thirty.getWindow().getDecorView(), R.id.can_transfer_listview);
        assertTrue(within30, within30.contains("车贷宝2026120101") && !within30.contains("车贷宝2026113001"));
        DirectInvestmentFragment direct = fragment(main, DirectInvestmentFragment.class);
        // The first page already holds every direct project, so loading more yields the
        // no-more-data toast instead of new rows.
        direct.onLoadMore();
        settle();
        assertEquals("亲，没有更多数据了！", ShadowToast.getTextOfLatestToast());
        // A refresh reloads the list from the first page; the project checked afterwards proves
        // the rows were rebuilt from the server.
        direct.onRefresh();
        settle();
        assertTrue(rows(direct.getView(), R.id.tender_list).contains("房贷通2026120103"));
    }

    /** The detail screen as the project list opens it. */
    private static TenderDetailActivity openTender(String amountType, String borrowNid) {
        // Needs no login: the detail screen is driven only by these two extras, which match the
        // ones the project list puts on its intent.
        return launch(TenderDetailActivity.class, intent(TenderDetailActivity.class)
                .putExtra("tenderType", amountType).putExtra("borrowNid", borrowNid));
    }

    /** Clicks row i of a list as a user taps it, and opens the screen the app starts for it. */
    private static Activity tapRow(Activity screen, int listId, int i) throws Exception {
        ListView list = (ListView) screen.findViewById(listId);
        // The row view is built fresh from the adapter instead of taken from the screen, so rows
        // off screen can be tapped too; the row id passed is simply its position.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        settle();
        // `followNext` turns the intent the tap started into the running screen, so callers get
        // the opened activity back.
        return followNext();
    }

    @Test
    public void projectDetailWithDescriptionAndRecords() throws Exception {
        TenderDetailActivity detail = openTender("pawn", "T2026120101");
        String shown = texts(detail).toString();
        assertTrue(shown, shown.contains("车贷宝2026120101") && shown.contains("按月付息，到期还本") && shown.contains("100元起投"));
        Activity describe = tapRow(detail, R.id.tender_detail_listview, 0);
        assertTrue(texts(describe).toString(), texts(describe).toString().contains("借款人以自有车辆抵押，用于资金周转。"));
        AdapterView<?> gallery = (AdapterView<?>) describe.findViewById(R.id.gallery_borrower);
        // Position 1 of the borrower gallery is tapped with no row view; the preview it opens must
        // hold at least two image pages.
        gallery.performItemClick(null, 1, 1);
        PreviewMessageImagesActivity preview = (PreviewMessageImagesActivity) followNext();
        List<Fragment> pages = preview.getSupportFragmentManager().getFragments();
        assertTrue(pages.toString(), pages.size() >= 2 && pages.get(0) instanceof MessageImageFragment);
        // Books 100-yuan investments by user 3 until the tender has at least 11 records. The row
        // count after one load-more is then compared with the server's full count for this tender.
        while (server.state().where(server.state().investments, "nid", "T2026120101").size() < 11) {
            // The timestamp is in seconds since the epoch, so these records are dated today.
            server.state().book(server.state().user(3), "tender", server.state().tender("T2026120101"), 100, null, System.currentTimeMillis() / 1000);
        }
        Activity records = tapRow(detail, R.id.tender_detail_listview, 1);
        ((ItemRecordActivity) records).onLoadMore();
        settle();
        String all = rows(records.getWindow().getDecorView(), R.id.tender_list);
        // Investor phones are shown masked, with four middle digits hidden.
        assertTrue(all, all.contains("138****0001"));
        assertEquals(all, server.state().where(server.state().investments, "nid", "T2026120101").size(), all.split("\n").length);
        // At least one seeded record is dated three days before today; the trailing space requires
        // the date to be followed by more text in the row.
        assertTrue(all, all.contains(LocalDate.now().minusDays(3) + " "));
    }

    /** Enters an amount on an invest screen, confirms and types the trade password on its keyboard. */
    private static void confirmWithPassword(Activity start, String amount, String password) {
        // The amount is typed before the confirm click, so the screen validates the new amount,
        // not one left from an earlier step.
        type(start, R.id.input_number, amount);
        start.findViewById(R.id.confirm).performClick();
        typePayPassword(password);
    }

    private static String resultUrl() {
        // When no screen was started, the latest toast is returned instead of a URL, so a failed
        // invest shows its error in the assertion message.
        Intent result = nextStarted();
        return result == null ? ShadowToast.getTextOfLatestToast() : result.getStringExtra("url");
    }

    /** Opens the coupon list of an invest screen, ticks the coupon with the given remark and goes back. */
    private static void chooseCoupon(Activity start, String remark) throws Exception {
        start.findViewById(R.id.layout_vourche).performClick();
        // The intent is captured before it is followed, because it is needed again to hand the
        // coupon screen's result back below.
        Intent choose = nextStarted();
        Activity coupons = follow(choose);
        ListView list = (ListView) coupons.findViewById(R.id.choice_listview);
        // Every row whose texts contain the remark is clicked, so a remark matching several
        // coupons ticks all of them.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(remark)) {
                list.performItemClick(null, i, i);
            }
        }
        coupons.findViewById(R.id.back).performClick();
        // Passes the coupon screen's result code and intent to the invest screen as its activity
        // result, then settles so the chosen voucher is shown.
        shadowOf(start).receiveResult(choose, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        settle();
    }

    @Test
    public void investInAProject() throws Exception {
        login("13800000001", "123456");
        Rec user = server.state().user(1);
        Rec tender = server.state().tender("T2026120101");
        double balance = user.d("balance");
        double lent = tender.d("accountYes");
        int held = server.state().investmentsOf(1, "tender").size();
        // Tender 2026113001 is limited to V2 members and above, so the V1 user gets a toast and no
        // invest screen.
        openTender("pawn", "T2026113001").findViewById(R.id.start_tender).performClick();
        assertEquals("该标的仅限会员V2及以上用户专享，您当前会员等级为V1", ShadowToast.getTextOfLatestToast());
        TenderDetailActivity detail = openTender("pawn", "T2026120101");
        detail.findViewById(R.id.start_tender).performClick();
        Activity start = followNext();
        // 50 is below the 100-yuan minimum shown on the detail screen, which the toast below
        // reports.
        type(start, R.id.input_number, "50");
        // Ticks the agreement box; without it the confirm is refused, as the peace-mind test
        // shows.
        start.findViewById(R.id.checkbox).performClick();
        start.findViewById(R.id.confirm).performClick();
        assertEquals("出借金额少于起投金额", ShadowToast.getTextOfLatestToast());
        // 111111 is not this user's trade password, so the server rejects the order and no result
        // screen starts.
        confirmWithPassword(start, "2000", "111111");
        assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast());
        chooseCoupon(start, "新年抵扣券");
        assertEquals("已使用金额为20.0元的抵用券", ((TextView) start.findViewById(R.id.has_voucher)).getText().toString());
        // The amount field still holds 2000 from the failed attempt, so only the password is
        // entered again.
        start.findViewById(R.id.confirm).performClick();
        typePayPassword("654321");
        assertTrue(resultUrl().contains("/html5/app/investResult?tenderId="));
        // The 20-yuan voucher pays part of the order: 2000 lent costs the balance 2000 − 20 =
        // 1980, while the tender total rises by the full 2000.
        assertEquals(balance - 1980, user.d("balance"), 0.001);
        assertEquals(lent + 2000, tender.d("accountYes"), 0.001);
        List<Rec> investments = server.state().investmentsOf(1, "tender");
        assertEquals(held + 1, investments.size());
        assertEquals(2000, investments.get(investments.size() - 1).d("money"), 0.001);
    }

    @Test
    public void investInABookingPasswordTender() throws Exception {
        login("13800000001", "123456");
        Rec tender = server.state().tender("T2026120104");
        double lent = tender.d("accountYes");
        openTender("day", "T2026120104").findViewById(R.id.start_tender).performClick();
        StartTenderActivity start = (StartTenderActivity) followNext();
        settle();
        // The booking-password dialog is shown by the invest screen itself once it has settled,
        // and is found by its tag.
        DialogFragment booking = (DialogFragment) start.getSupportFragmentManager().findFragmentByTag("dialogYueBiao");
        ((EditText) booking.getView().findViewById(R.id.dialog_et_pwd)).setText("8888");
        booking.getView().findViewById(R.id.ok).performClick();
        settle();
        assertFalse(booking.isAdded());
        start.findViewById(R.id.checkbox).performClick();
        confirmWithPassword(start, "500", "654321");
        assertTrue(resultUrl().contains("/html5/app/investResult?tenderId="));
        assertEquals(lent + 500, tender.d("accountYes"), 0.001);
    }

    @Test
    public void investInAPeaceMindPlan() throws Exception {
        login("13800000001", "123456");
        Rec user = server.state().user(1);
        Rec plan = server.state().plan("P1001");
        double balance = user.d("balance");
        double joined = plan.d("accountYes");
        Activity detail = launch(PeaceMindDetailActivity.class, intent(PeaceMindDetailActivity.class).putExtra("borrowNid", "P1001"));
        assertTrue(texts(detail).toString(), texts(detail).toString().contains("安心投-3个月"));
        Activity records = tapRow(detail, R.id.tender_detail_listview, 1);
        assertTrue(rows(records.getWindow().getDecorView(), R.id.tender_list).contains("138****0001"));
        detail.findViewById(R.id.start_tender).performClick();
        Activity start = followNext();
        type(start, R.id.input_number, "1000");
        start.findViewById(R.id.confirm).performClick();
        // Confirming before the agreement box is ticked is refused with this toast, and nothing is
        // booked.
        assertEquals("请阅读并同意协议与提示书", ShadowToast.getTextOfLatestToast());
        start.findViewById(R.id.checkbox).performClick();
        // The same 1000 is typed again; only the tick changed since the refused attempt.
        confirmWithPassword(start, "1000", "654321");
        assertTrue(resultUrl().contains("/html5/app/investResult?tenderId="));
        assertEquals(balance - 1000, user.d("balance"), 0.001);
        assertEquals(joined + 1000, plan.d("accountYes"), 0.001);
    }

    /** Opens a tender's earnings calculator from its detail screen; returns its view. */
    private static View calculator(String amountType, String borrowNid) {
        TenderDetailActivity detail = openTender(amountType, borrowNid);
        detail.findViewById(R.id.calculate_earnings).performClick();
        settle();
        // The calculator is a dialog fragment, so its views live in the dialog's own window, not
        // the activity's.
        DialogFragment calculator = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("CalculateEarningsDialogFragment");
        // Callers read and type into this decor view, so the returned view stays tied to the shown
        // dialog.
        return calculator.getDialog().getWindow().getDecorView();
    }

    private static String type(View calculator, String amount) {
        ((EditText) calculator.findViewById(R.id.invest_num)).setText(amount);
        return texts(calculator).toString();
    }

    @Test
    public void earningsCalculator() {
        View months = calculator("pawn", "T2026120101");
        // The last figure is the sum of the two before it: 225.0 + 12.5 = 237.5, and in the 30-day
        // case 98.63 + 8.22 = 106.85.
        assertEquals("[返回, 10000, 3, 月, 225.0, 12.5, 237.5]", type(months, "10000"));
        // An empty amount drops from the text list and every figure reads 0.0.
        assertEquals("[返回, 3, 月, 0.0, 0.0, 0.0]", type(months, ""));
        assertEquals("[返回, 10000, 30, 天, 98.63, 8.22, 106.85]", type(calculator("day", "T2026120104"), "10000"));
    }

    @Test
    public void buyATransfer() throws Exception {
        login("13800000001", "123456");
        Rec user = server.state().user(1);
        Rec seller = server.state().user(3);
        Rec credit = server.state().credit("C3001");
        double balance = user.d("balance");
        double sellerBalance = seller.d("balance");
        double sold = credit.d("accountYes");
        Activity detail = launch(ZhaiQuanDetailActivity.class, intent(ZhaiQuanDetailActivity.class).putExtra("creditId", "C3001"));
        assertTrue(texts(detail).toString(), texts(detail).toString().contains("车贷宝2026113001"));
        Activity project = tapRow(detail, R.id.zhaiquan_detail_listview, 0);
        assertTrue(texts(project).toString(), texts(project).toString().contains("项目信息"));
        Activity records = tapRow(detail, R.id.zhaiquan_detail_listview, 1);
        assertTrue(texts(records).toString(), texts(records).toString().contains("出借记录"));
        // The bottom bar of the transfer detail opens the invest screen for buying this credit.
        detail.findViewById(R.id.layout_bottom).performClick();
        Activity start = followNext();
        start.findViewById(R.id.checkbox).performClick();
        // An empty amount is refused before the password matters, with this toast.
        confirmWithPassword(start, "", "");
        assertEquals("请输入出借金额", ShadowToast.getTextOfLatestToast());
        type(start, R.id.input_number, "1000");
        // The expected income is updated as the amount is typed, before any confirm.
        assertEquals("8.28元", ((TextView) start.findViewById(R.id.estimate_income)).getText().toString());
        confirmWithPassword(start, "1000", "654321");
        assertTrue(resultUrl().contains("/html5/app/investResult?tenderId="));
        assertEquals(balance - 1000, user.d("balance"), 0.001);
        assertEquals(sold + 1000, credit.d("accountYes"), 0.001);
        // Buying a transfer pays the seller, so user 3's balance must have grown.
        assertTrue(seller.d("balance") > sellerBalance);
    }

    @Test
    public void experienceProject() throws Exception {
        login("13800000001", "123456");
        int used = server.state().investmentsOf(1, "experience").size();
        ExperienceActivity experiences = open(ExperienceActivity.class);
        // Rows render as a list of their texts, so the check matches a bracket, the formatted
        // amount and the expiry label.
        assertTrue(rows(experiences.getWindow().getDecorView(), R.id.tender_list).contains("[10,000.00, 失效时间"));
        // Row 1 is the unused 10,000 experience project; investing in it adds one experience
        // investment for user 1.
        Activity single = tapRow(experiences, R.id.tender_list, 1);
        assertTrue(texts(single).toString(), texts(single).toString().contains("10000"));
        single.findViewById(R.id.start_tender).performClick();
        settle();
        assertEquals("投标成功", ShadowToast.getTextOfLatestToast());
        assertEquals(used + 1, server.state().investmentsOf(1, "experience").size());
        // The list is opened anew so it reflects the used state the server now reports.
        experiences = open(ExperienceActivity.class);
        ListView list = (ListView) experiences.findViewById(R.id.tender_list);
        // Tapping the used entry only shows a toast; no screen is followed.
        list.performItemClick(null, 1, 1);
        assertEquals("已使用", ShadowToast.getTextOfLatestToast());
        // Id -1 asks for the general experience tender, the same id the web bridge passes below.
        Activity again = launch(SingleTenderActivity.class, intent(SingleTenderActivity.class).putExtra("id", "-1"));
        assertTrue(texts(again).toString(), texts(again).contains("去看看别的标"));
    }

    @Test
    public void payAndWebPagesOpenAppScreens() throws Exception {
        login("13800000001", "123456");
        String url = server.baseUrl() + "/html5/app/investResult?tenderId=1";
        Activity web = web(url);
        // The web screen loads exactly the given result URL.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        H5JsBridge bridge = bridge(web);
        // The bridge reports the logged-in user's id to the page as the string "1".
        assertEquals("1", bridge.h5ToNativeUserId());
        bridge.h5ToNativeDetailProgram("pawn", "T2026120101");
        assertTrue(texts(followNext()).toString().contains("车贷宝2026120101"));
        // Credit C3002 is shown by a detail screen naming its underlying project 2026120101.
        bridge.h5ToNativeDetailCreditor("C3002");
        assertTrue(texts(followNext()).toString().contains("车贷宝2026120101"));
        bridge.h5ToNativeGet();
        // The intent is read before it is followed, so its `id` extra can be checked first.
        Intent get = nextStarted();
        assertEquals("-1", get.getStringExtra("id"));
        String experience = texts(follow(get)).toString();
        assertTrue(experience, experience.contains("年化率8.0%"));
        String payPage = server.baseUrl() + "/html5/app/pay?serverUrl=" + server.baseUrl() + "/html5/app/payReturn&tradeNo=1";
        JingDongRechargeWebViewActivity jd = launch(JingDongRechargeWebViewActivity.class,
                intent(JingDongRechargeWebViewActivity.class).putExtra("url", payPage));
        assertEquals(payPage, shadowOf((WebView) jd.findViewById(R.id.webview)).getLastLoadedUrl());
        ((JingDongRechargeWebViewActivity.JavaScriptObject) shadowOf((WebView) jd.findViewById(R.id.webview))
                .getJavascriptInterface("myObj")).funFromSuccessBack("2");
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        assertTrue(jd.isFinishing());
        JingDongRechargeWebViewActivity cancelled = launch(JingDongRechargeWebViewActivity.class,
                intent(JingDongRechargeWebViewActivity.class).putExtra("url", payPage));
        JingDongRechargeWebViewActivity.JavaScriptObject page = (JingDongRechargeWebViewActivity.JavaScriptObject)
                shadowOf((WebView) cancelled.findViewById(R.id.webview)).getJavascriptInterface("myObj");
        Thread bridgeThread = new Thread(() -> page.funFromSuccessBack("0"));   // a WebView calls in on its own thread
        bridgeThread.start();
        // The bridge call runs on another thread, so the test waits for it and then settles to run
        // whatever it posted to the main looper.
        bridgeThread.join();
        settle();
        // Code "0" is reported as a cancelled order, and the screen also finishes.
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void newcomerOpensTheNewcomerTender() throws Exception {
        // A bank card is added for user 4 so that the newcomer can reach the invest screen; the
        // `finally` block removes it so other tests see the seeded card list.
        Rec card = Rec.of("id", 503, "userId", 4, "bank", "招商银行", "bankCode", "CMB", "account", "6225880100554433", "phone", "13800000004");
        server.state().cards.add(card);
        try {
            login("13800000004", "123456");
            openTender("pawn", "T2026120102").findViewById(R.id.start_tender).performClick();
            // The latest toast is the failure message, showing why the invest screen did not
            // start.
            assertEquals(toast(), StartTenderActivity.class.getName(), waitStarted().getComponent().getClassName());
        } finally {
            server.state().cards.remove(card);
        }
    }

    @Test
    public void lastAmountBelowTheMinimumCanBeLent() throws Exception {
        login("13800000001", "123456");
        Rec tender = server.state().tender("T2026120101");
        double lent = tender.d("accountYes");
        // Leaves 60 yuan open on the tender, below its 100-yuan minimum.
        tender.put("accountYes", tender.d("account") - 60);
        try {
            openTender("pawn", "T2026120101").findViewById(R.id.start_tender).performClick();
            Activity start = followNext();
            start.findViewById(R.id.checkbox).performClick();
            // Clears earlier toasts so the null check sees only this confirm click.
            ShadowToast.reset();
            // No amount is typed: the confirm raises no toast, and after the password the tender
            // is filled exactly, as the final check shows.
            start.findViewById(R.id.confirm).performClick();
            assertEquals(null, toast());
            typePayPassword("654321");
            String result = resultUrl();
            assertTrue(result, result.contains("/html5/app/investResult?tenderId="));
            assertEquals(tender.d("account"), tender.d("accountYes"), 0.001);
        } finally {
            // Restores the seeded total so the other tests that invest in this tender are
            // unaffected.
            tender.put("accountYes", lent);
        }
    }

    @Test
    public void earningsCalculatorTakesALoneDecimalPoint() {
        assertEquals("[返回, ., 3, 月, 0.0, 0.0, 0.0]", type(calculator("pawn", "T2026120101"), "."));
    }

    @Test
    public void bookingPasswordDialogSurvivesRecreation() {
        login("13800000001", "123456");
        openTender("day", "T2026120104").findViewById(R.id.start_tender).performClick();
        // The screen is built through a controller from the started intent, since only a
        // controller can recreate it.
        ActivityController<StartTenderActivity> start = Robolectric.buildActivity(StartTenderActivity.class, waitStarted()).setup();
        settle();
        // Recreating rebuilds the activity; the dialog is then looked up by tag in the new
        // instance's fragment manager.
        start.recreate();
        settle();
        DialogFragment booking = (DialogFragment) start.get().getSupportFragmentManager().findFragmentByTag("dialogYueBiao");
        assertTrue(booking.getView().findViewById(R.id.dialog_et_pwd) instanceof EditText);
    }
}
