/*
 * Holds form values for Android data binding in nine final ObservableFields, eight for Strings and
 * one for a Boolean, all starting empty. Bound views update when set is called on a holder.
 */
package com.dramezo.finance.entity.simpleEntity;

import android.databinding.ObservableField;

public class OpenDepositBean {
    public final ObservableField<String> realName = new ObservableField<>();
    public final ObservableField<String> idNumber = new ObservableField<>();
    public final ObservableField<String> bankId = new ObservableField<>();
    public final ObservableField<String> bankName = new ObservableField<>();
    public final ObservableField<String> cardNumber = new ObservableField<>();
    public final ObservableField<String> bankIconPath = new ObservableField<>();
    public final ObservableField<String> cardPhone = new ObservableField<>();
    public final ObservableField<String> payPwd = new ObservableField<>();

    /**
     * Holds null until it is set. Unboxing its get() result straight into a boolean would throw.
     */
    public final ObservableField<Boolean> readOnly = new ObservableField<>();

}
