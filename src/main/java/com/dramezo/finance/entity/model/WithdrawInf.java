package com.dramezo.finance.entity.model;

import android.databinding.k;

/**
 * 提现数据 Model
 */

public class WithdrawInf {
    /**
     * All fields are final, so callers can keep references to these k instances; they are never
     * replaced.
     */
    public final k<String> withdrawNumber = new k<>();
    public final k<String> bankId = new k<>();
    public final k<String> realName = new k<>();
    public final k<String> idNumber = new k<>();
    public final k<String> bankName = new k<>();
    public final k<String> cardNumber = new k<>();
    public final k<String> cardPhone = new k<>();
    public final k<String> hasInvestedMoney = new k<>();
    public final k<String> noInvestedMoney = new k<>();
    public final k<String> allMoney = new k<>();
    public final k<String> minMoney = new k<>();
}
