package com.dramezo.finance.entity.model;

import android.databinding.k;

/**
 * 提现结果页面信息 Model
 */

public class WithdrawResultInf {
    /**
     * Final fields: each k instance is fixed once the object exists.
     */
    public final k<String> actualMoney = new k<>();
    public final k<String> procedureFee = new k<>();
    public final k<String> getMoneyTime = new k<>();
}
