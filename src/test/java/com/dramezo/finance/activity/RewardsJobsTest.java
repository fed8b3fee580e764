/*
 * Robolectric tests of the reward screens: transferring a held debt, earning and exchanging
 * points, coupons and red packets, and the VIP detail, run against the same local server state.
 * The private helpers load the app's operation switches, list the usable vouchers the server
 * holds, tap list rows by their text and enter the trade password on the latest dialog. Each test
 * checks on-screen texts and toasts and compares the server's records before and after an action.
 * A test that clears a shared server list puts its contents back in a `finally` block.
 */
package com.dramezo.finance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.dramezo.finance.R;
import com.dramezo.finance.ScreenTest;
import com.dramezo.finance.activity.common.MainActivity;
import com.dramezo.finance.activity.home_assets.ApplyTransferActivity;
import com.dramezo.finance.activity.home_assets.ExchangePointActivity;
import com.dramezo.finance.activity.home_assets.MyPointActivity;
import com.dramezo.finance.activity.home_assets.MyZhaiQuanActivity;
import com.dramezo.finance.activity.home_assets.NewYouHuiListActivity;
import com.dramezo.finance.activity.home_assets.RedPacketActivity;
import com.dramezo.finance.activity.home_find.NewAutomaticBidActivity;
import com.dramezo.finance.activity.home_find.RateCouponActivity;
import com.dramezo.finance.fragment.CanTransferFragment;
import com.dramezo.finance.fragment.MyTransferFragment;
import com.dramezo.finance.fragment.NoUserDiYongFragment;
import com.dramezo.finance.fragment.NoUserJiaXiFragment;
import com.dramezo.finance.service.AppStateService;
import com.dramezo.finance.stub.Rec;
import com.dramezo.finance.util.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Rewards jobs: transferring my debts, points, coupons and red packets, VIP detail (experience money: InvestJobsTest#experienceProject). */
public class RewardsJobsTest extends ScreenTest {

    /** Loads the operation switches (coupon, exchange...) as the main screen's AppStateService does. */
    private static void appState() {
        // Creating the service starts loading the switches; `waitFor` then blocks until the
        // exchange switch is on, which the exchange button's visibility depends on.
        Robolectric.buildService(AppStateService.class).create();
        waitFor(AppConfig.INSTANCE::isExchangeEnabled);
    }

    /** The amounts of the usable coupons of a type that the server holds for user 1 (others' tests may use some). */
    private static List<String> usableCoupons(String type, String unit) {
        List<String> out = new ArrayList<>();
        for (Rec v : server.state().where(server.state().vouchers, "userId", 1)) {
            // Only vouchers of the given type with status 1 count as usable.
            if (v.s("type").equals(type) && v.i("status") == 1) {
                out.add(v.s("amount") + unit);
            }
        }
        // Fails if none are found, so a later check of the screen cannot pass on an empty list.
        assertTrue(out.size() > 0);
        return out;
    }

    /** Taps the row of a list that shows text and returns the screen it asks to start. */
    private static Intent clickRow(View list, String text) {
        AbsListView rows = (AbsListView) list;
        // Finds the view showing the text, and fails with the list's texts when no row shows it.
        View row = find(rows, text);
        assertNotNull(texts(rows).toString(), row);
        int position = rows.getPositionForView(row);
        // The row id comes from the adapter, as a real tap would pass it.
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        return nextStarted();
    }

    /** Types digits on the pay password keypad of the latest dialog and confirms. */
    private static void payPassword(String digits) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        typePayPassword(dialog.getWindow().getDecorView(), digits);
        // The password keypad lives in the dialog's window, so both the digits and the confirm
        // button are found there.
        dialog.findViewById(R.id.pay_sure).performClick();
    }

    @Test
    public void transferMyDebt() throws Exception {
        login("13800000001", "123456");
        MyZhaiQuanActivity screen = open(MyZhaiQuanActivity.class);
        // Switches to the can-transfer tab before its fragment's view is read.
        find(screen.getWindow().getDecorView(), "可转让").performClick();
        View canTransfer = fragment(screen, CanTransferFragment.class).getView();
        shows(canTransfer, List.of("车贷宝2026113001", "NO.T2026113001"));
        ((View) find(canTransfer, "车贷宝2026113001").getParent()).findViewById(R.id.item_can_transfer_btn_apply).performClick();
        ApplyTransferActivity apply = (ApplyTransferActivity) followNext();
        shows(apply, List.of("车贷宝2026113001", "10000", "2个月"));

        apply.findViewById(R.id.apply_transfer_btn).performClick();
        // 111111 is the wrong trade password, so no transfer offer is created.
        payPassword("111111");
        showsToast("交易密码错误");

        // Counts user 1's offers first, so the success is checked as exactly one new offer.
        int offered = server.state().where(server.state().credits, "sellerId", 1).size();
        apply.findViewById(R.id.apply_transfer_btn).performClick();
        payPassword("654321");
        showsToast("转让申请成功");
        assertEquals(offered + 1, server.state().where(server.state().credits, "sellerId", 1).size());
        find(screen.getWindow().getDecorView(), "转让记录").performClick();
        View transfers = fragment(screen, MyTransferFragment.class).getView();
        shows(transfers, List.of("车贷宝2026113001"));
        // The record row opens the credit's detail, which shows the principal and the 8.5% rate.
        Activity detail = follow(clickRow(transfers.findViewById(R.id.can_transfer_listview), "车贷宝2026113001"));
        shows(detail, List.of("车贷宝2026113001", "10000", "8.5%"));
    }

    @Test
    public void earnAndExchangePoints() throws Exception {
        login("13800000001", "123456");
        // Without the switches loaded, the exchange button would not be checked as visible below.
        appState();
        Rec user = server.state().user(1);
        int held = user.i("point");
        MyPointActivity points = open(MyPointActivity.class);
        shows(points.findViewById(R.id.my_point), List.of(held + "分"));

        points.findViewById(R.id.earn_points).performClick();
        Activity tasks = followNext();
        shows(tasks, List.of("每日首次有效", "去出借", "首次有效"));

        assertEquals(View.VISIBLE, points.findViewById(R.id.exchange).getVisibility());
        points.findViewById(R.id.exchange).performClick();
        ExchangePointActivity exchange = (ExchangePointActivity) followNext();
        // Before any choice, the note describes the 0.3% coupon costing 500 points.
        shows(exchange.findViewById(R.id.note_detail), List.of("兑换0.3%的加息券将扣除您500积分"));
        ((View) find(exchange.getWindow().getDecorView(), "0.5%加息券").getParent()).performClick();
        shows(exchange.findViewById(R.id.note_detail), List.of("兑换0.5%的加息券将扣除您800积分"));
        click(exchange, R.id.exchange, "兑换成功");
        assertEquals(held - 800, user.i("point"));

        // A second exchange is refused with not enough points, and the balance stays at the
        // reduced value.
        click(exchange, R.id.exchange, "积分不足");
        assertEquals(held - 800, user.i("point"));
        points.findViewById(R.id.point_out).performClick();
        // The outgoing log lists the exchange and its 800 points.
        shows(points.findViewById(R.id.listview), List.of("兑换", "800"));
    }

    @Test
    public void pointLogLoadsEachPageOnceAfterTheNewestMonthIsRefused() throws Exception {
        login("13800000002", "abc12345");
        Rec user = server.state().userByPhone("13800000002");
        // Adds 11 sign-in records of 5 points each, more than one page holds, to test paging.
        for (int i = 0; i < 11; i++) server.state().addPoints(user, 5, "sign", "签到");
        MyPointActivity points = open(MyPointActivity.class);
        points.findViewById(R.id.point_in).performClick();
        settle();
        points.onLoadMore();
        settle();
        assertEquals(11, rows(points.getWindow().getDecorView(), R.id.listview).split("\n").length);
        // Moving to the next month is refused because the current month is already the newest.
        click(points, R.id.layout_next, "当前已是最新月份");
        // Loading more after the refused move must not append the same page again, so the count
        // stays at 11.
        points.onLoadMore();
        settle();
        assertEquals(11, rows(points.getWindow().getDecorView(), R.id.listview).split("\n").length);
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")  // every coupon row on screen at once
    public void couponsAndRedPackets() throws Exception {
        login("13800000001", "123456");
        appState();
        // The red-packet count is passed to the coupon screen as a string extra.
        Intent intent = intent(NewYouHuiListActivity.class).putExtra("redPacketCount", "3");
        NewYouHuiListActivity coupons = launch(NewYouHuiListActivity.class, intent);
        View cash = fragment(coupons, NoUserDiYongFragment.class).getView();
        shows(cash, usableCoupons("dk", ""));
        cash.findViewById(R.id.ll_shixiao).performClick();
        Activity expiredCash = followNext();
        // The expired cash list shows a used 10-yuan coupon.
        shows(expiredCash, List.of("10", "已使用"));

        // Switches to the rate-coupon tab so its fragment's view exists.
        coupons.findViewById(R.id.layout_three).performClick();
        View rate = fragment(coupons, NoUserJiaXiFragment.class).getView();
        shows(rate, usableCoupons("jx", "%"));
        rate.findViewById(R.id.ll_shixiao).performClick();
        Activity expiredRate = followNext();
        shows(expiredRate.findViewById(R.id.center), List.of("已失效加息券"));

        double balance = server.state().user(1).d("balance");
        cash.findViewById(R.id.ll_hongbao).performClick();
        RedPacketActivity packets = (RedPacketActivity) followNext();
        shows(packets, List.of("1", "立即领取"));
        packets.findViewById(R.id.irp_btn_get_red_packet).performClick();
        // Claiming completes in the background, so the test waits for the server balance to rise
        // before settling.
        assertTrue(waitFor(() -> server.state().user(1).d("balance") > balance));
        settle();
        // The popup announces the 8.8-yuan packet; the count then drops to 0.
        shows(popup().getContentView(), List.of("恭喜获得8.8元红包"));
        shows(packets, List.of("0", "我要赚红包"));
        packets.findViewById(R.id.layout_five).performClick();
        shows(packets, List.of("累计出借达1000", "30", "累计出借达100000", "未激活"));
        View activePacket = (View) find(packets.getWindow().getDecorView(), "累计出借达1000").getParent();
        // Only the row at the 1000 threshold is active; claiming it adds 5, for a total rise of
        // 8.8 + 5.
        activePacket.findViewById(R.id.rrp_iv_status).performClick();
        showsToast("领取红包成功");
        assertEquals(balance + 8.8 + 5, server.state().user(1).d("balance"), 0.001);
        packets.findViewById(R.id.irp_btn_red_packet_list).performClick();
        String obtained = rows(followNext().getWindow().getDecorView(), R.id.listview);
        // The obtained list holds both claimed packets and no inactive one.
        assertTrue(obtained, obtained.contains("[8.8, 已领取") && obtained.contains("[5, 已领取") && !obtained.contains("未激活"));

        NewAutomaticBidActivity autoBid = open(NewAutomaticBidActivity.class);
        autoBid.findViewById(R.id.automatic_bid_layout_rate_coupon).performClick();
        RateCouponActivity rateCoupons = (RateCouponActivity) followNext();
        rateCoupons.findViewById(R.id.rate_coupon_layout_order).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        EditText minMoney = rateCoupons.findViewById(R.id.automatic_bid_tv_bid_money);
        minMoney.setText("");
        // An empty minimum amount is refused with a toast.
        click(rateCoupons, R.id.rate_coupon_btn, "请输入使用加息券最低投标金额");
        minMoney.setText("1000");
        AbsListView grid = rateCoupons.findViewById(R.id.rate_coupon_gridview);
        // Selects the first coupon in the grid, and the confirm below returns it.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        rateCoupons.findViewById(R.id.rate_coupon_btn).performClick();
        Intent chosen = shadowOf(rateCoupons).getResultIntent();
        assertEquals("1000", chosen.getStringExtra("userVoucherMinAcc"));
        assertEquals("2", chosen.getStringExtra("userVoucherStyle"));
        // The result's order extra is a voucher id, and the server record for it is a rate coupon.
        assertEquals("jx", server.state().where(server.state().vouchers, "id", chosen.getStringExtra("userVoucherOrder")).get(0).s("type"));
    }

    @Test
    public void vipDetail() throws Exception {
        login("13800000001", "123456");
        MainActivity main = mainTab(R.id.layout_setting);
        main.findViewById(R.id.vip_level).performClick();
        Activity vip = followNext();
        shows(vip, List.of("10000元", "50000元", "200000元"));
        // The remaining-time label carries the user's current level number, so it is matched by
        // pattern.
        assertTrue(texts(vip).toString(), texts(vip).stream().anyMatch(t -> t.matches("在V\\d等级剩余时间")));
    }

    @Test
    public void exchangeWithNoGoodsOnOffer() {
        login("13800000001", "123456");
        int held = server.state().user(1).i("point");
        // Copies the goods before clearing them, so the `finally` block can restore the shared
        // list.
        List<Rec> goods = new ArrayList<>(server.state().pointGoods);
        server.state().pointGoods.clear();
        try {
            ExchangePointActivity exchange = open(ExchangePointActivity.class);
            // With nothing on offer, the note area stays hidden.
            assertEquals(View.INVISIBLE, exchange.findViewById(R.id.layout_note).getVisibility());
            exchange.findViewById(R.id.exchange).performClick();
            settle();
            // Tapping exchange with no goods leaves the user's points unchanged.
            assertEquals(held, server.state().user(1).i("point"));
        } finally {
            server.state().pointGoods.addAll(goods);
        }
    }
}
