/*
 * Holds six feature switches in one shared INSTANCE. saveAppState rebuilds all of them from a
 * server response, and the getters read them from any thread. A type missing from the list, or a
 * null response or list, turns its switch off rather than keeping the old value.
 */
package com.dramezo.finance.util;

import com.dramezo.finance.entity.output.AppStateOutput;

import java.util.List;

/**
 * 运营功能开关，由 AppStateService 取到的 AppStateOutput 保存（saveAppState）。
 * operationAwardList 中每一项的 type 对应一个开关，status 为 1 时开启；
 * 未收到服务器状态前、列表中没有的开关都为关闭。
 */
public class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();

    /** operationAwardList 各项的 type */
    public static final String TYPE_COUPON = "coupon";
    public static final String TYPE_EXCHANGE = "exchange";
    public static final String TYPE_FLAG = "flag";
    public static final String TYPE_NEW_PERSON = "newPerson";
    public static final String TYPE_RATE_COUPON = "rateCoupon";
    public static final String TYPE_VOUCHER = "voucher";

    /** status 为此值时开启 */
    public static final int STATUS_ENABLED = 1;

    /**
     * volatile, so a value written by saveAppState on one thread is visible to getters on other
     * threads.
     */
    private volatile boolean couponEnabled;
    private volatile boolean exchangeEnabled;
    private volatile boolean flagEnabled;
    private volatile boolean newPersonEnabled;
    private volatile boolean rateCouponEnabled;
    private volatile boolean voucherEnabled;

    private AppConfig() {
    }

    /**
     * 用服务器返回的状态替换全部开关
     */
    public void saveAppState(AppStateOutput appState) {
        // Locals start false, so every switch that no entry sets to status 1 ends up off after the
        // save.
        boolean coupon = false, exchange = false, flag = false, newPerson = false, rateCoupon = false, voucher = false;
        List<AppStateOutput.OperationAwardListEntity> list = appState == null ? null : appState.getOperationAwardList();
        if (list != null) {
            for (AppStateOutput.OperationAwardListEntity item : list) {
                // Only status 1 enables; 0, 2 or any other value disables. If a type appears
                // twice, the later entry wins.
                boolean enabled = item.getStatus() == STATUS_ENABLED;
                // Types are compared case-sensitively; an entry with an unknown type is skipped.
                if (TYPE_COUPON.equals(item.getType())) {
                    coupon = enabled;
                } else if (TYPE_EXCHANGE.equals(item.getType())) {
                    exchange = enabled;
                } else if (TYPE_FLAG.equals(item.getType())) {
                    flag = enabled;
                } else if (TYPE_NEW_PERSON.equals(item.getType())) {
                    newPerson = enabled;
                } else if (TYPE_RATE_COUPON.equals(item.getType())) {
                    rateCoupon = enabled;
                } else if (TYPE_VOUCHER.equals(item.getType())) {
                    voucher = enabled;
                }
            }
        }
        // Fields are assigned only after the whole list has been read, so within one save each
        // switch is written exactly once.
        couponEnabled = coupon;
        exchangeEnabled = exchange;
        flagEnabled = flag;
        newPersonEnabled = newPerson;
        rateCouponEnabled = rateCoupon;
        voucherEnabled = voucher;
    }

    /** 投资页抵用券（StartTenderActivity） */
    public boolean isCouponEnabled() {
        return couponEnabled;
    }

    /** 积分兑换 */
    public boolean isExchangeEnabled() {
        return exchangeEnabled;
    }

    /** 首页活动图标 */
    public boolean isFlagEnabled() {
        return flagEnabled;
    }

    /** 新手标 */
    public boolean isNewPersonEnabled() {
        return newPersonEnabled;
    }

    /** 加息券（自动投标） */
    public boolean isRateCouponEnabled() {
        return rateCouponEnabled;
    }

    /** 安心投投资页抵用券（StartTenderPeaceMindActivity） */
    public boolean isVoucherEnabled() {
        return voucherEnabled;
    }
}
