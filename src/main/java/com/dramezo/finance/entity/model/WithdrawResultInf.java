package com.dramezo.finance.entity.model;

import android.databinding.ObservableField;

/**
 * 提现结果页面信息 Model
 */

public class WithdrawResultInf {
    /**
     * Final fields: each ObservableField instance is fixed once the object exists.
     */
    public final ObservableField<String> actualMoney = new ObservableField<>();
    public final ObservableField<String> procedureFee = new ObservableField<>();
    public final ObservableField<String> getMoneyTime = new ObservableField<>();
}
