package com.dramezo.finance.entity.model;

import android.databinding.ObservableField;

/**
 * 充值返回页面信息 Model
 */

public class RechargeInf {
    /**
     * Every field is final: the same ObservableField instance stays bound for this object's life
     * and cannot be swapped out.
     */
    public final ObservableField<String> bankId = new ObservableField<>();
    public final ObservableField<String> realName = new ObservableField<>();
    public final ObservableField<String> idNumber = new ObservableField<>();
    public final ObservableField<String> bankName = new ObservableField<>();
    public final ObservableField<String> cardNumber = new ObservableField<>();
    public final ObservableField<String> cardPhone = new ObservableField<>();
    public final ObservableField<String> maxMoney = new ObservableField<>();
    public final ObservableField<String> minMoney = new ObservableField<>();
}
