/*
 * Groups withdrawal-screen values as String ObservableFields that data-binding layouts can
 * observe. Callers change a value by calling set on its field rather than replacing the field. The
 * fields hold card and identity details plus several money amounts, all kept as text.
 */
package com.dramezo.finance.entity.model;

import android.databinding.ObservableField;

/**
 * 提现数据 Model
 */

public class WithdrawInf {
    /**
     * All fields are final, so callers can keep references to these ObservableField instances;
     * they are never replaced.
     */
    public final ObservableField<String> withdrawNumber = new ObservableField<>();
    public final ObservableField<String> bankId = new ObservableField<>();
    public final ObservableField<String> realName = new ObservableField<>();
    public final ObservableField<String> idNumber = new ObservableField<>();
    public final ObservableField<String> bankName = new ObservableField<>();
    public final ObservableField<String> cardNumber = new ObservableField<>();
    public final ObservableField<String> cardPhone = new ObservableField<>();
    /**
     * hasInvestedMoney, noInvestedMoney, allMoney and minMoney are text, so any comparison or
     * arithmetic on them needs parsing first.
     */
    public final ObservableField<String> hasInvestedMoney = new ObservableField<>();
    public final ObservableField<String> noInvestedMoney = new ObservableField<>();
    public final ObservableField<String> allMoney = new ObservableField<>();
    public final ObservableField<String> minMoney = new ObservableField<>();
}
