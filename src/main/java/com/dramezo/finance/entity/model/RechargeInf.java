package com.dramezo.finance.entity.model;

import android.databinding.k;

/**
 * 充值返回页面信息 Model
 */

public class RechargeInf {
    /**
     * Every field is final: the same k instance stays bound for this object's life and cannot be
     * swapped out.
     */
    public final k<String> bankId = new k<>();
    public final k<String> realName = new k<>();
    public final k<String> idNumber = new k<>();
    public final k<String> bankName = new k<>();
    public final k<String> cardNumber = new k<>();
    public final k<String> cardPhone = new k<>();
    public final k<String> maxMoney = new k<>();
    public final k<String> minMoney = new k<>();
}
