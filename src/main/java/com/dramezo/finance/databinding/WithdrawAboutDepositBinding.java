/*
 * Binds the deposit withdrawal layout: six text views filled from observable string fields of a
 * WithdrawInf (card number, bank name, all money) and a WithdrawResultInf (get-money time,
 * procedure fee, actual money), plus a submit button driven by status and enabled variables. Each
 * setter or field change sets one bit in mDirtyFlags under the instance lock and requests a
 * rebind. executeBindings copies and clears the mask. For each field it tests a mask made of the
 * field's bit, its owner's bit and the full-invalidation bit 0x800, then re-registers, reads and
 * writes only what that mask selects. The included action bar binding runs last.
 */
package com.dramezo.finance.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_assets.NewWithdrawAboutDepositActivity;
import com.dramezo.finance.entity.model.WithdrawInf;
import com.dramezo.finance.entity.model.WithdrawResultInf;

public class WithdrawAboutDepositBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @Nullable
    public final ActionbarLeftIvRightTvBinding actionbar;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final EditText etMoney;
    @NonNull
    public final ImageView ivBankIcon;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final TextView bankName;
    @NonNull
    private final TextView cardNumber;
    @NonNull
    private final TextView allMoney;
    @NonNull
    private final TextView actualMoney;
    @NonNull
    private final TextView procedureFee;
    @NonNull
    private final TextView getMoneyTime;
    @NonNull
    public final TextView tvWithdrawExplain;
    @NonNull
    public final TextView tvWithdrawNumber;
    // variables
    @Nullable
    private WithdrawInf withdrawInf;
    @Nullable
    private WithdrawResultInf withdrawResult;
    /**
     * Until their setters run, buttonStatus is 0 and enabled is false, and the first pass hands
     * these to the submit button.
     */
    @Nullable
    private int buttonStatus;
    @Nullable
    private boolean enabled;

    /**
     * Bits: 0x1 get-money time, 0x2 card number, 0x4 action bar, 0x8 procedure fee, 0x10 bank
     * name, 0x20 all money, 0x40 actual money, 0x80 WithdrawInf, 0x100 WithdrawResultInf, 0x200
     * button status, 0x400 enabled, 0x800 full invalidation.
     */
    private long mDirtyFlags = -1L;

    static {
        // Fourteen slots: 0 the root, 1 to 6 the six text views, 7 the submit button, 8 the action
        // bar include, and 9 to 13 the views looked up by resource id.
        sIncludes = new IncludedLayouts(14);
        sIncludes.setIncludes(0,
            new String[] {"actionbar_left_iv_right_tv"},
            new int[] {8},
            new int[] {R.layout.actionbar_left_iv_right_tv});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_withdraw_number, 9);
        sViewsWithIds.put(R.id.iv_bank_icon, 10);
        sViewsWithIds.put(R.id.iv_icon, 11);
        sViewsWithIds.put(R.id.et_put_money, 12);
        sViewsWithIds.put(R.id.tv_withdraw_explain, 13);
    }

    public WithdrawAboutDepositBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven observed local fields, ids 0 to 6. Here the action bar is id 2 rather than 0, so
        // its dirty bit is 0x4.
        super(bindingComponent, root, 7);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.actionbar = (ActionbarLeftIvRightTvBinding) bindings[8];
        setContainedBinding(this.actionbar);
        this.submitButton = (Button) bindings[7];
        // Tags are cleared only on the views that executeBindings writes: the button and the six
        // text views.
        this.submitButton.setTag(null);
        this.etMoney = (EditText) bindings[12];
        this.ivBankIcon = (ImageView) bindings[10];
        this.ivIcon = (ImageView) bindings[11];
        this.layoutRoot = (LinearLayout) bindings[0];
        this.bankName = (TextView) bindings[1];
        this.bankName.setTag(null);
        this.cardNumber = (TextView) bindings[2];
        this.cardNumber.setTag(null);
        this.allMoney = (TextView) bindings[3];
        this.allMoney.setTag(null);
        this.actualMoney = (TextView) bindings[4];
        this.actualMoney.setTag(null);
        this.procedureFee = (TextView) bindings[5];
        this.procedureFee.setTag(null);
        this.getMoneyTime = (TextView) bindings[6];
        this.getMoneyTime.setTag(null);
        this.tvWithdrawExplain = (TextView) bindings[13];
        this.tvWithdrawNumber = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x800 is kept. Every mask in executeBindings contains it, so the next pass
                // rereads and rewrites every bound view.
                mDirtyFlags = 0x800L;
        }
        actionbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids are not grouped by owner: 1, 4 and 5 hold WithdrawInf fields and 0, 3 and 6
        // hold WithdrawResultInf fields, as assigned by the updateRegistration calls. Each case
        // casts to the type registered under its id.
        switch (localFieldId) {
            case 0 :
                return onChangeGetMoneyTime((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeCardNumber((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeActionbar((ActionbarLeftIvRightTvBinding) object, fieldId);
            case 3 :
                return onChangeProcedureFee((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeBankName((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeAllMoney((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeActualMoney((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGetMoneyTime(ObservableField<String> GetMoneyTime, int fieldId) {
        // field id 0 stands for all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardNumber(ObservableField<String> CardNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionbar(ActionbarLeftIvRightTvBinding Actionbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 appears in no mask of executeBindings; the action bar's own pending work
                    // is done by executeBindingsOn.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProcedureFee(ObservableField<String> ProcedureFee, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBankName(ObservableField<String> BankName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAllMoney(ObservableField<String> AllMoney, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActualMoney(ObservableField<String> ActualMoney, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public void setWithdrawInf(@Nullable WithdrawInf WithdrawInf) {
        this.withdrawInf = WithdrawInf;
        synchronized(this) {
            // 0x80 sits in 0x882, 0x890 and 0x8a0, so a new WithdrawInf re-registers and rereads
            // all three of its fields and none of WithdrawResultInf's.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setWithdrawResult(@Nullable WithdrawResultInf WithdrawResult) {
        this.withdrawResult = WithdrawResult;
        synchronized(this) {
            // 0x100 sits in 0x901, 0x908 and 0x940, which select the three result fields only.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setSubmitEnabled(@Nullable boolean ButtonEnabled) {
        this.enabled = ButtonEnabled;
        synchronized(this) {
            // Tested through mask 0xc00, which is this bit plus full invalidation.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setSubmitBackground(@Nullable int ButtonStatus) {
        this.buttonStatus = ButtonStatus;
        synchronized(this) {
            // Tested through mask 0xa00, which is this bit plus full invalidation.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 2 and 4 are unboxed, so they need a non-null Integer or Boolean. Ids 11 and 12
        // accept null, which sends null text to the three views that object feeds.
        boolean variableSet = true;
            if (11 == variableId) {
                setWithdrawInf((WithdrawInf) variable);
            }
            else if (12 == variableId) {
                setWithdrawResult((WithdrawResultInf) variable);
            }
            else if (2 == variableId) {
                setSubmitBackground((Integer) variable);
            }
            else if (4 == variableId) {
                setSubmitEnabled((Boolean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String getMoneyTimeJavaLangStringGetMoneyTime = null;
        WithdrawInf withdrawInf = this.withdrawInf;
        ObservableField<String> cardNumberWithdrawInf = null;
        String bankNameJavaLangStringBankNameGet = null;
        String procedureFeeJavaLangStringProcedureFeeGet = null;
        ObservableField<String> actualMoneyWithdrawResult = null;
        ObservableField<String> getMoneyTimeWithdrawResult = null;
        String allMoneyJavaLangStringAllMoneyGet = null;
        ObservableField<String> allMoneyWithdrawInf = null;
        String actualMoneyJavaLangStringActualMoneyGet = null;
        WithdrawResultInf withdrawResult = this.withdrawResult;
        int buttonStatus = this.buttonStatus;
        ObservableField<String> procedureFeeWithdrawResult = null;
        boolean buttonEnabled = this.enabled;
        String cardNumberJavaLangStringCardNumberGet = null;
        ObservableField<String> bankNameWithdrawInf = null;

        // 0x8b2 is 0x800, 0x80 and the field bits 0x2, 0x10 and 0x20. For example, a card number
        // change alone gives 0x2, which passes 0x8b2 and 0x882 but fails 0x890 and 0x8a0, so only
        // the card number is reread.
        if ((dirtyFlags & 0x8b2L) != 0) {
                if ((dirtyFlags & 0x882L) != 0) {
                    if (withdrawInf != null) {
                        // read withdrawInf.cardNumber
                        cardNumberWithdrawInf = withdrawInf.cardNumber;
                    }
                    // Registering again on each run moves the listener to the field of the current
                    // WithdrawInf; with a null WithdrawInf the slot is given null.
                    updateRegistration(1, cardNumberWithdrawInf);
                    if (cardNumberWithdrawInf != null) {
                        // read withdrawInf.cardNumber.get()
                        cardNumberJavaLangStringCardNumberGet = cardNumberWithdrawInf.get();
                    }
                }
                if ((dirtyFlags & 0x890L) != 0) {
                    if (withdrawInf != null) {
                        // read withdrawInf.bankName
                        bankNameWithdrawInf = withdrawInf.bankName;
                    }
                    updateRegistration(4, bankNameWithdrawInf);
                    if (bankNameWithdrawInf != null) {
                        // read withdrawInf.bankName.get()
                        bankNameJavaLangStringBankNameGet = bankNameWithdrawInf.get();
                    }
                }
                if ((dirtyFlags & 0x8a0L) != 0) {
                    if (withdrawInf != null) {
                        // read withdrawInf.allMoney
                        allMoneyWithdrawInf = withdrawInf.allMoney;
                    }
                    updateRegistration(5, allMoneyWithdrawInf);
                    if (allMoneyWithdrawInf != null) {
                        // read withdrawInf.allMoney.get()
                        allMoneyJavaLangStringAllMoneyGet = allMoneyWithdrawInf.get();
                    }
                }
        }
        // 0x949 is 0x800, 0x100 and the field bits 0x1, 0x8 and 0x40. A change that touches only
        // WithdrawInf, such as 0x80, gives 0 here and skips the whole block.
        if ((dirtyFlags & 0x949L) != 0) {
                if ((dirtyFlags & 0x901L) != 0) {
                        if (withdrawResult != null) {
                            // read withdrawResult.getMoneyTime
                            getMoneyTimeWithdrawResult = withdrawResult.getMoneyTime;
                        }
                        // Local id 0 is used for this field, matching case 0 in onFieldChange and
                        // bit 0x1.
                        updateRegistration(0, getMoneyTimeWithdrawResult);
                        if (getMoneyTimeWithdrawResult != null) {
                            // read withdrawResult.getMoneyTime.get()
                            getMoneyTimeJavaLangStringGetMoneyTime = getMoneyTimeWithdrawResult.get();
                        }
                }
                if ((dirtyFlags & 0x908L) != 0) {
                        if (withdrawResult != null) {
                            // read withdrawResult.procedureFee
                            procedureFeeWithdrawResult = withdrawResult.procedureFee;
                        }
                        updateRegistration(3, procedureFeeWithdrawResult);
                        if (procedureFeeWithdrawResult != null) {
                            // read withdrawResult.procedureFee.get()
                            procedureFeeJavaLangStringProcedureFeeGet = procedureFeeWithdrawResult.get();
                        }
                }
                if ((dirtyFlags & 0x940L) != 0) {
                        if (withdrawResult != null) {
                            // read withdrawResult.actualMoney
                            actualMoneyWithdrawResult = withdrawResult.actualMoney;
                        }
                        updateRegistration(6, actualMoneyWithdrawResult);
                        if (actualMoneyWithdrawResult != null) {
                            // read withdrawResult.actualMoney.get()
                            actualMoneyJavaLangStringActualMoneyGet = actualMoneyWithdrawResult.get();
                        }
                }
        }
        // The button is updated only for the enabled bit 0x400 or full invalidation; the
        // background uses 0xa00 in the same way.
        if ((dirtyFlags & 0xc00L) != 0) {
            this.submitButton.setEnabled(buttonEnabled);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            NewWithdrawAboutDepositActivity.setButtonBackground(this.submitButton, buttonStatus);
        }
        // Each write uses the same mask as the branch that read its string, so a view is written
        // only in a pass that just read its value.
        if ((dirtyFlags & 0x890L) != 0) {
            TextViewBindingAdapter.setText(this.bankName, bankNameJavaLangStringBankNameGet);
        }
        if ((dirtyFlags & 0x882L) != 0) {
            TextViewBindingAdapter.setText(this.cardNumber, cardNumberJavaLangStringCardNumberGet);
        }
        if ((dirtyFlags & 0x8a0L) != 0) {
            TextViewBindingAdapter.setText(this.allMoney, allMoneyJavaLangStringAllMoneyGet);
        }
        if ((dirtyFlags & 0x940L) != 0) {
            TextViewBindingAdapter.setText(this.actualMoney, actualMoneyJavaLangStringActualMoneyGet);
        }
        if ((dirtyFlags & 0x908L) != 0) {
            TextViewBindingAdapter.setText(this.procedureFee, procedureFeeJavaLangStringProcedureFeeGet);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            TextViewBindingAdapter.setText(this.getMoneyTime, getMoneyTimeJavaLangStringGetMoneyTime);
        }
        // The action bar runs its bindings after all of this layout's views are written.
        executeBindingsOn(actionbar);
    }
    @NonNull
    public static WithdrawAboutDepositBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
      // Roots without this layout's tag throw before a binding is built.
      if (!"layout/activity_new_withdraw_about_deposit_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new WithdrawAboutDepositBinding(bindingComponent, view);
    }

}
