/*
 * Runs the assets screens against the server's state: the assets tab, my investments, recharge by
 * custody or by the pay SDK, withdrawal, bank cards and the money records. Most tests first call
 * newSaver, which adds a fresh, logged-in user with a custody account and optionally a card, so
 * that balances change on that record and not on a seed user. The assertions then read that same
 * record, or rows of the server's lists, and compare them with what the screens show. The private
 * helpers fill common forms (recharge, withdraw, card save), pass pay SDK results back by hand,
 * and find list views, rows and clickable texts in the view tree. Static values changed for a
 * test, the config URL and the SDK's paid answer, are restored in finally blocks.
 */
package com.dramezo.finance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baofoo.sdk.vip.BaofooPayActivity;
import com.dramezo.finance.R;
import com.dramezo.finance.ScreenTest;
import com.dramezo.finance.activity.common.MainActivity;
import com.dramezo.finance.activity.home_assets.FirstRechargeStepTwoActivity;
import com.dramezo.finance.activity.home_assets.FundStatisticsActivity;
import com.dramezo.finance.activity.home_assets.InvestmentActivity;
import com.dramezo.finance.activity.home_assets.MyBankCardActivity;
import com.dramezo.finance.activity.home_assets.MyZhaiQuanActivity;
import com.dramezo.finance.activity.home_assets.MybankCardTwoActivity;
import com.dramezo.finance.activity.home_assets.NewRechargeAboutDepositActivity;
import com.dramezo.finance.activity.home_assets.NewRechargeActivity;
import com.dramezo.finance.activity.home_assets.NewWithdrawAboutDepositActivity;
import com.dramezo.finance.activity.home_assets.NewWithdrawSucceedActivity;
import com.dramezo.finance.activity.home_assets.OldAssetsActivity;
import com.dramezo.finance.activity.home_assets.RechargeActivity;
import com.dramezo.finance.activity.home_assets.RechargeStepTwoActivity;
import com.dramezo.finance.activity.home_assets.RecordActivity;
import com.dramezo.finance.activity.home_assets.ReturnedMoneyActivity;
import com.dramezo.finance.activity.home_assets.SelectBankCardActivity;
import com.dramezo.finance.activity.home_assets.TiXianShouMingActivity;
import com.dramezo.finance.activity.home_assets.TotalAssetsActivity;
import com.dramezo.finance.activity.home_assets.WithdrawDepositActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BindBankListOutput;
import com.dramezo.finance.fragment.BuyYetFragment;
import com.dramezo.finance.fragment.ComplianceInvestmentFragment;
import com.dramezo.finance.fragment.ComplianceLogFragment;
import com.dramezo.finance.fragment.DefaultInvestmentFragment;
import com.dramezo.finance.fragment.InvestmentFinishProjectFragment;
import com.dramezo.finance.fragment.InvestmentProjectFragment;
import com.dramezo.finance.stub.Rec;
import com.dramezo.finance.stub.State;
import com.dramezo.finance.util.TextFormatUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Assets jobs: overview, my investments, recharge, withdraw, bank cards, records. */
public class AssetsJobsTest extends ScreenTest {

    /**
     * The main screen on its assets tab. The tab offers a gesture lock 300 ms later; its cancel
     * button (dialog_tv_cancel) loads the assets.
     */
    private static MainActivity openAssetsTab() {
        MainActivity main = mainTab(R.id.layout_asset);
        // Waiting the 300 ms lets the gesture offer appear, so that popup() finds it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        popup().getContentView().findViewById(R.id.dialog_tv_cancel).performClick();
        settle();
        return main;
    }

    /** An amount as the server writes it: 1000, 5039.59. */
    private static String money(double v) {
        return new java.text.DecimalFormat("0.##").format(v);
    }

    /** Clicks row n (0 = the first row below the list's header) as a tap would. */
    private static void clickRow(ListView list, int n) {
        // Header rows shift positions: with one header, n=0 becomes position 1.
        int position = n + list.getHeaderViewsCount();
        // The row view is built fresh by the adapter, with no convertView, and handed to
        // performItemClick with id 0.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        settle();
    }

    /** The list view listId under root (0: the first list view under root). */
    private static ListView list(View root, int listId) {
        // A non-zero id is looked up directly and may give null; with 0, the tree is searched
        // depth-first and the first ListView met wins.
        if (listId != 0) {
            return (ListView) root.findViewById(listId);
        }
        if (root instanceof ListView) {
            return (ListView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ListView found = list(((ViewGroup) root).getChildAt(i), 0);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the first view under root that shows text (a tab title, a button's word), or the row holding it. */
    private static void clickText(View root, String text) {
        View target = find(root, text);
        // Nothing is clicked when no view shows the text, so callers that expect an effect check
        // it afterwards.
        if (target == null) {
            return;
        }
        // Climbs from the text to the nearest ancestor with a click listener, since row and tab
        // texts are often not clickable themselves; if none is found, the top view of the tree
        // gets the click.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        settle();
    }

    /** The user's newest investment of a kind that is still running: the first row of its list. */
    private static Rec newest(int userId, String kind) {
        Rec last = null;
        // Every running investment is visited and the last one kept, so the result depends on the
        // order investmentsOf returns; it is null when none is running.
        for (Rec i : server.state().investmentsOf(userId, kind)) {
            if ("app".equals(i.s("status"))) {
                last = i;
            }
        }
        return last;
    }

    /**
     * A saver of the test's own, logged in: real name, custody account, trade password 654321 and
     * (withCard) a card, so that money moves keep off the seed users.
     */
    private static Rec newSaver(String phone, double balance, boolean withCard) {
        State st = server.state();
        // Ids come from the state's nextId, and the login password is 123456, so the login below
        // works.
        Rec u = Rec.of("userId", st.nextId(), "phone", phone, "password", State.md5("123456"), "payPwd", State.md5("654321"),
                "realname", "王五", "cardId", "110101199202021234", "realnameStatus", 1L, "isOpenDeposit", 1L,
                "evaluationStatus", 1L, "balance", balance, "frost", 0.0, "signDays", new ArrayList<String>(), "blockStatus", 0L);
        synchronized (st) {
            st.users.add(u);
            // The card account is 62220202 followed by the phone, so each saver gets a distinct
            // account number.
            if (withCard) st.cards.add(Rec.of("id", st.nextId(), "userId", u.i("userId"), "bank", "中国工商银行", "bankCode", "ICBC",
                    "account", "62220202" + phone, "phone", phone, "branch", "", "province", "1", "city", "11"));
        }
        // The login comes after the record is added, so the server already knows the phone.
        login(phone, "123456");
        return u;
    }

    /** Recharges amount on the custody recharge screen, confirming with the SMS code sent to phone. */
    private static void recharge(NewRechargeAboutDepositActivity screen, String amount, String phone) {
        type(screen, R.id.et_put_money, amount);
        screen.binding.submitButton.performClick();
        settle();
        // Submitting shows a popup that asks for the SMS code the server just sent to this phone.
        View popup = popup().getContentView();
        ((EditText) popup.findViewById(R.id.dialog_et_code)).setText(server.state().lastSmsCode(phone));
        popup.findViewById(R.id.dialog_tv_ok).performClick();
        settle();
    }

    /** Asks for amount on the custody withdraw screen and confirms with the trade password. */
    private static void withdraw(Activity screen, String amount) {
        type(screen, R.id.et_put_money, amount);
        clickText(screen.getWindow().getDecorView(), "提现");
        // The trade password goes into the keypad that the withdraw button opens.
        typePayPassword("654321");
    }

    /** Runs the pay SDK's screen that screen started for a result, and hands its answer back to screen. */
    private static Intent pay(Activity screen) {
        Intent pay = nextStarted();
        // The SDK screen is built from the intent the screen started, and its result code and data
        // are returned to that screen, as the system would deliver them.
        BaofooPayActivity sdk = Robolectric.buildActivity(BaofooPayActivity.class, pay).setup().get();
        shadowOf(screen).receiveResult(pay, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        settle();
        // The intent is returned so that callers can read the PAY_TOKEN it carried.
        return pay;
    }

    /** Fills the add/modify card screen (bank and area from their pickers as first offered) and saves it. */
    private static void saveCard(Activity screen, String account, String branch) {
        screen.findViewById(R.id.text_bank_name).performClick();
        settle();
        // Each picker is confirmed at its first offered entry, for both the bank and the area.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_two).performClick();
        type(screen, R.id.edit_account, account);
        screen.findViewById(R.id.layout_area).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_two).performClick();
        type(screen, R.id.edit_branch, branch);
        screen.findViewById(R.id.text_button).performClick();
        settle();
    }

    @Test
    public void assetsOverview() throws Exception {
        login("13800000001", "123456");
        Rec u = server.state().user(1);
        MainActivity main = openAssetsTab();
        // Total assets are balance plus frozen plus awaiting money, written by money(): balance
        // 1000, frost 0 and await 4039.59 give 5039.59.
        String total = money(u.d("balance") + u.d("frost") + u.d("await"));
        assertEquals(total, ((TextView) main.findViewById(R.id.total_assets)).getText().toString());
        // Available money is compared after the same formatting the screen applies.
        assertEquals(TextFormatUtils.formatAmountOrZero(money(u.d("balance"))), ((TextView) main.findViewById(R.id.can_use_money)).getText().toString());

        main.findViewById(R.id.tv_recharge).performClick();
        assertEquals(NewRechargeAboutDepositActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.tv_withdrawals).performClick();
        assertEquals(NewWithdrawAboutDepositActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.notice).performClick();
        settle();
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.ok).performClick();
        settle();
        assertFalse(notice.isShowing());

        main.findViewById(R.id.ll_total_assets).performClick();
        Activity totalAssets = followNext();
        assertTrue(totalAssets instanceof TotalAssetsActivity);
        assertTrue(texts(totalAssets).toString(), texts(totalAssets).contains(total));
        main.findViewById(R.id.ll_accumulated_income).performClick();
        Activity income = followNext();
        assertTrue(texts(income).toString(), texts(income).contains(((TextView) main.findViewById(R.id.accumulated_income)).getText().toString()));
        double award = 0;                               // 累计使用奖励: the red packets opened
        // Only red packets with status 1 are added to the expected reward.
        for (Rec p : server.state().where(server.state().redPackets, "userId", 1)) if (p.i("status") == 1) award += p.d("amount");
        assertEquals(money(award), ((TextView) income.findViewById(R.id.tender_award)).getText().toString());

        Activity fund = open(FundStatisticsActivity.class);
        assertTrue(texts(fund).contains(TextFormatUtils.formatAmount(u.d("totalRecharge")) + "元"));

        OldAssetsActivity old = open(OldAssetsActivity.class);
        // The old assets screen offers three fixed rows; the first opens investments with the
        // isOld flag set.
        assertEquals(List.of("查看已投产品", "查看转让产品", "查看资金记录"), texts(list(old.getWindow().getDecorView(), 0)));
        clickRow(list(old.getWindow().getDecorView(), 0), 0);
        Intent oldInvestments = nextStarted();
        assertTrue(oldInvestments.getBooleanExtra("isOld", false));
        assertTrue(rows(follow(oldInvestments).getWindow().getDecorView(), R.id.tender_list).contains(newest(1, "tender").s("name")));
    }

    @Test
    public void myInvestments() throws Exception {
        login("13800000001", "123456");
        InvestmentActivity screen = open(InvestmentActivity.class);
        DefaultInvestmentFragment tenders = fragment(screen, DefaultInvestmentFragment.class);
        View lending = fragment(tenders.getChildFragmentManager(), InvestmentProjectFragment.class).getView();
        Rec tender = newest(1, "tender");
        assertTrue(rows(lending, R.id.tender_list), rows(lending, R.id.tender_list).contains(tender.s("name")));
        // The repayment plan is read from the server so that the last instalment's amount can be
        // found on the detail screen.
        List<Rec> plan = server.state().plan(tender);
        clickRow(list(lending, R.id.tender_list), 0);
        Activity detail = followNext();
        assertTrue(texts(detail).contains("还款计划"));
        assertTrue(rows(detail.getWindow().getDecorView(), R.id.listview).contains(money(plan.get(plan.size() - 1).d("account")) + "元"));

        clickText(tenders.getView(), "已还款");
        View repaid = fragment(tenders.getChildFragmentManager(), InvestmentFinishProjectFragment.class).getView();
        // This user has no repaid tenders, so the empty view shows.
        assertEquals(View.VISIBLE, repaid.findViewById(R.id.no_data).getVisibility());

        clickText(screen.getWindow().getDecorView(), "省心投");
        ComplianceInvestmentFragment plans = fragment(screen, ComplianceInvestmentFragment.class);
        // The plan tab's child fragment lists the plans the user is joining.
        View joining = fragment(plans.getChildFragmentManager(), ComplianceLogFragment.class).getView();
        String planName = newest(1, "plan").s("name");
        assertTrue(rows(joining, R.id.tender_list).contains(planName));
        clickRow(list(joining, R.id.tender_list), 0);
        Activity planDetail = followNext();
        assertTrue(texts(planDetail).toString(), texts(planDetail).containsAll(List.of(planName, "加入中")));
        planDetail.findViewById(R.id.invest_detail_layout_ac).performClick();
        Activity debts = followNext();
        assertTrue(texts(debts).toString(), texts(debts).containsAll(List.of(planName, "债权明细")));
        // The plan's debt list includes the first tender in the server's list.
        assertTrue(rows(debts.getWindow().getDecorView(), R.id.tender_list).contains(server.state().tenders.get(0).s("name")));

        screen.findViewById(R.id.right).performClick();
        ReturnedMoneyActivity calendar = (ReturnedMoneyActivity) followNext();
        assertTrue(rows(calendar.getWindow().getDecorView(), R.id.tender_list).contains("待回款"));
        // Clearing toasts first makes the loop stop only on a toast raised by loading more.
        ShadowToast.reset();
        // At most 100 pages are tried, so the loop ends even if no toast ever comes.
        for (int page = 0; page < 100 && ShadowToast.getTextOfLatestToast() == null; page++) {
            calendar.onLoadMore();                      // until past the last page
            settle();
        }
        assertEquals("亲，没有更多数据了！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rechargeThroughCustody() {
        Rec u = newSaver("13900000061", 0, true);
        NewRechargeAboutDepositActivity screen = open(NewRechargeAboutDepositActivity.class);
        type(screen, R.id.et_put_money, "50");
        screen.binding.submitButton.performClick();
        // 50 is below the 100 minimum, so only the toast comes and no code popup opens.
        assertEquals("100元起充", ShadowToast.getTextOfLatestToast());
        recharge(screen, "1000", "13900000061");
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        // The saver started with 0, so after recharging 1000 the balance is 1000.
        assertEquals(1000, u.d("balance"), 0.001);
    }

    @Test
    public void rechargeThroughPaySdk() throws Exception {
        Rec u = newSaver("13900000063", 0, false);
        Activity amount = open(NewRechargeActivity.class);
        type(amount, R.id.et_input_pwd, "500");
        amount.findViewById(R.id.btn_comfire).performClick();
        Activity bind = followNext();
        bind.findViewById(R.id.confirm).performClick();
        assertEquals("请先选择银行", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.rl_choose_card).performClick();
        settle();
        Dialog banks = ShadowDialog.getLatestDialog();
        clickText(banks.getWindow().getDecorView(), "中国工商银行");
        type(bind, R.id.input_bank_card, "6222020200998877");
        type(bind, R.id.bank_of_phone, "13900000063");
        bind.findViewById(R.id.confirm).performClick();
        settle();
        Intent order = pay(bind);                       // the pay SDK's stand-in answers unpaid
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        // The confirmation screen is started by hand with the same bank, card, phone, amount and
        // the order's PAY_TOKEN, and its SMS code completes the first recharge.
        Intent confirm = intent(FirstRechargeStepTwoActivity.class).putExtra("bankCardCode", "ICBC")
                .putExtra("bankCardId", "6222020200998877").putExtra("phone", "13900000063").putExtra("money", "500")
                .putExtra("tradeNo", order.getStringExtra("PAY_TOKEN"));
        Activity stepTwo = launch(FirstRechargeStepTwoActivity.class, confirm);
        type(stepTwo, R.id.input_identify_code, server.state().lastSmsCode("13900000063"));
        stepTwo.findViewById(R.id.confirm).performClick();
        settle();
        assertEquals(500, u.d("balance"), 0.001);
        assertEquals("6222020200998877", server.state().card(u.i("userId")).s("account"));

        Activity recharge = open(RechargeActivity.class);
        assertTrue(texts(recharge).contains("中国工商银行"));
        type(recharge, R.id.input_number, "300");
        recharge.findViewById(R.id.confirm).performClick();
        settle();
        // The SDK's paid answer is a static flag, so it is set back to false in finally and later
        // tests see the unpaid answer again.
        BaofooPayActivity.setAnswerPaid(true);
        try {
            order = pay(recharge);
        } finally {
            BaofooPayActivity.setAnswerPaid(false);
        }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(recharge.isFinishing());
        Activity smsStep = launch(RechargeStepTwoActivity.class, intent(RechargeStepTwoActivity.class)
                .putExtra("money", "300").putExtra("tradeNo", order.getStringExtra("PAY_TOKEN")));
        type(smsStep, R.id.input_identify_code, server.state().lastSmsCode("13900000063"));
        smsStep.findViewById(R.id.confirm).performClick();
        settle();
        // 500 from the first recharge plus 300 from this one makes 800.
        assertEquals(800, u.d("balance"), 0.001);
    }

    @Test
    public void withdraw() throws Exception {
        Rec u = newSaver("13900000062", 1000, true);
        Activity screen = open(NewWithdrawAboutDepositActivity.class);
        type(screen, R.id.et_put_money, "50");
        clickText(screen.getWindow().getDecorView(), "提现");
        assertEquals("输入的提现金额不能小于100", ShadowToast.getTextOfLatestToast());
        withdraw(screen, "300");
        Activity succeed = followNext();
        assertTrue(succeed instanceof NewWithdrawSucceedActivity);
        assertEquals(700, u.d("balance"), 0.001);
        // Withdrawn money moves from balance to frost: from 1000, taking 300 leaves 700 and
        // freezes 300.
        assertEquals(300, u.d("frost"), 0.001);

        succeed.findViewById(R.id.tv_continue_withdraw).performClick();
        Activity again = followNext();                        // shows 700 to withdraw
        again.findViewById(R.id.iv_icon).performClick();
        assertTrue(texts(popup().getContentView()).toString().contains("未出借过可提金额"));
        String prepareUrl = ApiUrls.configUrl;
        // The config URL is made unreachable only while the offline screen is open, and restored
        // in finally so later screens load normally.
        ApiUrls.configUrl = unreachable(prepareUrl);
        try {
            Activity offline = open(WithdrawDepositActivity.class);     // its card and balance never came
            // A touch on the amount field is sent while the card and balance are still missing.
            offline.findViewById(R.id.input_number).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            offline.finish();
        } finally {
            ApiUrls.configUrl = prepareUrl;
        }
        Activity other = open(WithdrawDepositActivity.class);
        type(other, R.id.input_number, "600");
        type(other, R.id.pay_password, "654321");
        other.findViewById(R.id.confirm).performClick();
        settle();
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // Of the 700 seen by this screen, 600 went through the other screen, so only 100 remains,
        // and 500 is refused.
        withdraw(again, "500");                         // more than the 100 left: the server refuses
        assertEquals("提现金额不能大于可用余额", ShadowToast.getTextOfLatestToast());
        assertEquals(100, u.d("balance"), 0.001);

        Activity explain = launch(TiXianShouMingActivity.class, intent(TiXianShouMingActivity.class).putExtra("url", ApiUrls.depositoryCashUrl));
        assertEquals(ApiUrls.depositoryCashUrl, shadowOf((WebView) explain.findViewById(R.id.webview)).getLastLoadedUrl());
        String file = ApiUrls.depositoryCashUrl.replace("http://", "https://") + ".pdf";   // a download over https
        shadowOf((WebView) explain.findViewById(R.id.webview)).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 1);
        // The download link is opened through a started intent whose data is the file URL.
        assertEquals(file, nextStarted().getDataString());
    }

    @Test
    public void bankCards() throws Exception {
        Rec u = newSaver("13900000064", 0, false);
        BindBankListOutput none = new BindBankListOutput();
        none.setDataRows(new ArrayList<>());
        // The select screen starts with an empty card list, and after the card is added its list
        // shows the new card too.
        Activity select = launch(SelectBankCardActivity.class, intent(SelectBankCardActivity.class).putExtra("output", none));
        Activity mine = open(MyBankCardActivity.class);
        ListView cards = list(mine.getWindow().getDecorView(), R.id.listview);
        // Row 0 with no card yet is the add-card row.
        clickRow(cards, 0);                             // the add row
        Activity add = followNext();
        add.findViewById(R.id.text_button).performClick();
        assertEquals("请先选择银行", ShadowToast.getTextOfLatestToast());
        saveCard(add, "6222020200123456", "朝阳支行");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("朝阳支行", server.state().card(u.i("userId")).s("branch"));
        // The row names the account's last four digits, 3456 from 6222020200123456.
        assertTrue(rows(cards), rows(cards).contains("尾号3456 储蓄卡"));
        assertTrue(rows(select.getWindow().getDecorView(), R.id.listview).contains("尾号3456 储蓄卡"));

        // The long click is handed straight to the list's listener with the first row's view,
        // which opens the modify menu.
        cards.getOnItemLongClickListener().onItemLongClick(cards, cards.getAdapter().getView(0, null, cards), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.modify).performClick();
        Activity modify = followNext();
        saveCard(modify, "6222020200127890", "海淀支行");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("6222020200127890", server.state().card(u.i("userId")).s("account"));
        // Modifying replaces the account, so the row now shows 7890.
        assertTrue(rows(cards).contains("尾号7890 储蓄卡"));

        Activity card = open(MybankCardTwoActivity.class);
        assertTrue(texts(card).toString(), texts(card).contains("中国工商银行"));
    }

    @Test
    public void records() throws Exception {
        newSaver("13900000065", 0, true);
        NewRechargeAboutDepositActivity rechargeScreen = open(NewRechargeAboutDepositActivity.class);
        recharge(rechargeScreen, "1000", "13900000065");
        Activity withdraw = open(NewWithdrawAboutDepositActivity.class);
        withdraw(withdraw, "200");
        followNext().findViewById(R.id.tv_withdraw_record).performClick();
        String withdrawals = rows(followNext().getWindow().getDecorView(), R.id.tender_list);
        double fee = server.state().config.d("withdrawFee");
        // The withdrawal record shows the amount less the configured fee: with a fee of 2, 200
        // shows as 198.
        assertTrue(withdrawals, withdrawals.contains(money(200 - fee)) && withdrawals.contains("处理中"));
        clickText(rechargeScreen.getWindow().getDecorView(), "充值记录");
        String recharges = rows(followNext().getWindow().getDecorView(), R.id.tender_list);
        assertTrue(recharges, recharges.contains("1000") && recharges.contains("成功"));
        // the fund log, as the assets tab's record entry opens it
        Activity log = launch(RecordActivity.class, intent(RecordActivity.class).putExtra("title", "资金记录").putExtra("flag", "2"));
        String lines = rows(log.getWindow().getDecorView(), R.id.tender_list);
        assertTrue(lines, lines.contains("充值") && lines.contains("提现"));
        // The fund log formats amounts with grouping and two decimals, and shows withdrawals as
        // negative.
        assertTrue(lines, lines.contains("1,000.00") && lines.contains("-200.00"));
    }

    @Test
    public void oldAssetsEntry() {
        // This seed user's assets tab shows the old assets entry.
        login("13800000004", "123456");
        View entry = openAssetsTab().findViewById(R.id.text_old_assets);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        assertEquals(OldAssetsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void boughtTransfer() throws Exception {
        Rec u = newSaver("13900000066", 0, false);
        Rec credit = server.state().credit("C3002");
        // Books a 700 purchase of this transfer for the saver, dated now.
        Rec bought = server.state().book(u, "credit", credit, 700, null, State.now());
        credit.add("accountYes", -700);                 // the seed's sold-out transfer stays as it was
        MyZhaiQuanActivity screen = open(MyZhaiQuanActivity.class);
        clickText(screen.getWindow().getDecorView(), "受让记录");
        ListView list = list(fragment(screen, BuyYetFragment.class).getView(), R.id.can_transfer_listview);
        assertTrue(rows(list), rows(list).contains("705.25元"));
        clickRow(list, 0);
        List<String> detail = texts(followNext());
        List<Rec> plan = server.state().plan(bought);
        // Due times are stored in seconds, hence the *1000 before formatting the last instalment's
        // date.
        String due = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(plan.get(plan.size() - 1).l("due") * 1000));
        assertTrue(detail.toString(), detail.containsAll(List.of("705.25", "回款中", "0", due)));
    }

    @Test
    public void rechargeWithoutACardAsksForOne() {
        Rec u = newSaver("13900000067", 0, false);
        NewRechargeAboutDepositActivity screen = open(NewRechargeAboutDepositActivity.class);
        type(screen, R.id.et_put_money, "500");
        screen.binding.submitButton.performClick();
        settle();
        // Without a bound card the recharge asks for one, and the balance stays at 0.
        assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
        assertEquals(0, u.d("balance"), 0.001);
    }

    @Test
    public void withdrawWithACorrectedPassword() throws Exception {
        Rec u = newSaver("13900000068", 1000, true);
        Activity screen = open(NewWithdrawAboutDepositActivity.class);
        type(screen, R.id.et_put_money, "300");
        clickText(screen.getWindow().getDecorView(), "提现");
        View keypad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        typePayPassword(keypad, "6546");                    // a slip: the last 6 is taken back
        keypad.findViewById(R.id.pay_keyboard_del).performClick();
        // After the delete, the first three boxes hold 6, 5 and 4.
        assertEquals(List.of("6", "5", "4"), List.of(((TextView) keypad.findViewById(R.id.pay_box1)).getText().toString(),
                ((TextView) keypad.findViewById(R.id.pay_box2)).getText().toString(), ((TextView) keypad.findViewById(R.id.pay_box3)).getText().toString()));
        // Typing 321 completes 654321, and the withdrawal then goes through.
        typePayPassword("321");
        assertTrue(followNext() instanceof NewWithdrawSucceedActivity);
        assertEquals(700, u.d("balance"), 0.001);
    }
}
