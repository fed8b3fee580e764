/*
 * Holds one coupon as public fields that callers read and write directly, with no accessors;
 * isCheck starts false until something sets it.
 */
package com.dramezo.finance.entity.output;

import java.io.Serializable;

/**
 * 优惠券-立即参投使用
 */
public class BuyCouponVoucher implements Serializable {

    public String type;// 类型
    public String amount;
    public String invalidDate;
    public String message;
    public String voucherId;
    public String remark;
    public String couponVoucherApr;//优惠券加息率
    public boolean isCheck; // 是否被选中
}
