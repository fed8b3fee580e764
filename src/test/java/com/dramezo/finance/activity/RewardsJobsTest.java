package com.dramezo.finance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.ScreenTest;
import com.dramezo.finance.activity.home_assets.ApplyTransferActivity;
import com.dramezo.finance.activity.home_assets.ExchangePointActivity;
import com.dramezo.finance.activity.home_assets.MyPointActivity;
import com.dramezo.finance.activity.home_assets.NewYouHuiListActivity;
import com.dramezo.finance.activity.home_assets.RedPacketActivity;
import com.dramezo.finance.activity.home_assets.MyZhaiQuanActivity;
import com.dramezo.finance.fragment.CanTransferFragment;
import com.dramezo.finance.fragment.MyTransferFragment;
import com.dramezo.finance.fragment.NoUserDiYongFragment;
import com.dramezo.finance.fragment.NoUserJiaXiFragment;
import com.dramezo.finance.service.AppStateService;
import com.dramezo.finance.stub.Rec;
import com.dramezo.finance.util.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Issue 7: transfers, points, coupons, red packets, VIP and experience money. */
public class RewardsJobsTest extends ScreenTest {

    private static <A extends Activity> A open(Class<A> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F fragment(FragmentActivity screen, Class<F> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The first view under root that shows text, as a user finds a row by what it says. */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Loads the operation switches (coupon, exchange...) as the main screen's AppStateService does. */
    private static void appState() {
        Robolectric.buildService(AppStateService.class).create();
        waitFor(AppConfig.INSTANCE::isExchangeEnabled);
    }

    /** Taps the row of a list that shows text and returns the screen it asks to start. */
    private static Intent clickRow(View list, String text) {
        AbsListView rows = (AbsListView) list;
        View row = find(rows, text);
        assertNotNull(texts(rows).toString(), row);
        int position = rows.getPositionForView(row);
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        return nextStarted();
    }

    /** Types digits on the pay password keypad of the latest dialog and confirms. */
    private static void payPassword(String digits) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View keys = dialog.getWindow().getDecorView();
        int[] ids = {R.id.pay_keyboard_zero, R.id.pay_keyboard_one, R.id.pay_keyboard_two, R.id.pay_keyboard_three,
                R.id.pay_keyboard_four, R.id.pay_keyboard_five, R.id.pay_keyboard_sex, R.id.pay_keyboard_seven,
                R.id.pay_keyboard_eight, R.id.pay_keyboard_nine};
        for (char c : digits.toCharArray()) {
            keys.findViewById(ids[c - '0']).performClick();
        }
        keys.findViewById(R.id.pay_sure).performClick();
    }

    @Test
    public void transferMyDebt() throws Exception {
        login("13800000001", "123456");
        MyZhaiQuanActivity screen = open(MyZhaiQuanActivity.class);
        View canTransfer = fragment(screen, CanTransferFragment.class).getView();
        View row = find(canTransfer, "车贷宝2026113001");
        assertNotNull(texts(canTransfer).toString(), row);
        ((View) row.getParent()).findViewById(R.id.item_can_transfer_btn_apply).performClick();
        ApplyTransferActivity apply = (ApplyTransferActivity) follow(nextStarted());
        assertTrue(texts(apply).toString(), texts(apply).containsAll(List.of("车贷宝2026113001", "10000", "2个月")));

        apply.findViewById(R.id.apply_transfer_btn).performClick();
        payPassword("111111");
        settle();
        assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast());

        apply.findViewById(R.id.apply_transfer_btn).performClick();
        payPassword("654321");
        settle();
        assertEquals("转让申请成功", ShadowToast.getTextOfLatestToast());
        List<Rec> mine = server.state().where(server.state().credits, "sellerId", 1);
        assertEquals(1, mine.size());
        find(screen.getWindow().getDecorView(), "转让记录").performClick();
        settle();
        View transfers = fragment(screen, MyTransferFragment.class).getView();
        assertTrue(texts(transfers).toString(), texts(transfers).contains("车贷宝2026113001"));
        Activity detail = follow(clickRow(transfers.findViewById(R.id.can_transfer_listview), "车贷宝2026113001"));
        assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of("车贷宝2026113001", "10000", "8.5%")));
    }
    @Test
    public void earnAndExchangePoints() throws Exception {
        login("13800000001", "123456");
        appState();
        Rec user = server.state().user(1);
        int held = user.i("point");
        MyPointActivity points = open(MyPointActivity.class);
        assertEquals(held + "分", ((TextView) points.findViewById(R.id.my_point)).getText().toString());

        points.findViewById(R.id.earn_points).performClick();
        Activity tasks = follow(nextStarted());
        assertTrue(texts(tasks).toString(), texts(tasks).containsAll(List.of("每日首次有效", "去出借", "首次有效")));

        assertEquals(View.VISIBLE, points.findViewById(R.id.exchange).getVisibility());
        points.findViewById(R.id.exchange).performClick();
        ExchangePointActivity exchange = (ExchangePointActivity) follow(nextStarted());
        ((View) find(exchange.getWindow().getDecorView(), "0.5%加息券").getParent()).performClick();
        assertEquals("兑换0.5%的加息券将扣除您800积分", ((TextView) exchange.findViewById(R.id.note_detail)).getText().toString());
        exchange.findViewById(R.id.exchange).performClick();
        settle();
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(held - 800, user.i("point"));

        exchange.findViewById(R.id.exchange).performClick();
        settle();
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals(held - 800, user.i("point"));
        points.findViewById(R.id.point_out).performClick();
        settle();
        assertTrue(texts(points).toString(), texts(points).containsAll(List.of("兑换", "800")));
    }
    @Test
    public void couponsAndRedPackets() throws Exception {
        login("13800000001", "123456");
        appState();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewYouHuiListActivity.class).putExtra("redPacketCount", "3");
        NewYouHuiListActivity coupons = launch(NewYouHuiListActivity.class, intent);
        View cash = fragment(coupons, NoUserDiYongFragment.class).getView();
        System.out.println("CASH " + texts(cash));
        cash.findViewById(R.id.ll_shixiao).performClick();
        Activity expiredCash = follow(nextStarted());
        System.out.println("EXPCASH " + texts(expiredCash));

        coupons.findViewById(R.id.layout_three).performClick();
        settle();
        View rate = fragment(coupons, NoUserJiaXiFragment.class).getView();
        System.out.println("RATE " + texts(rate));
        rate.findViewById(R.id.ll_shixiao).performClick();
        Activity expiredRate = follow(nextStarted());
        System.out.println("EXPRATE " + texts(expiredRate));

        cash.findViewById(R.id.ll_hongbao).performClick();
        RedPacketActivity packets = (RedPacketActivity) follow(nextStarted());
        System.out.println("PACK " + texts(packets));
    }
}
