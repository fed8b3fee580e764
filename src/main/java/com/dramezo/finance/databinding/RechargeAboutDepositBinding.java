/*
 * Binds the deposit recharge layout: bank name and card number text taken from observable fields
 * of a RechargeInf, and a submit button whose enabled state and background follow two more
 * variables. Each setter stores its value, sets a bit in mDirtyFlags under the instance lock,
 * notifies listeners and requests a rebind. Value changes inside the observed fields arrive
 * through onFieldChange and set bit 0x2 or 0x4. executeBindings snapshots and clears the mask,
 * re-registers and reads only the fields whose bits are set, writes the views and then runs the
 * action bar binding. The full-invalidation bit 0x40 is in every mask.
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
import com.dramezo.finance.entity.model.RechargeInf;

public class RechargeAboutDepositBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final Button submitButton;
    @NonNull
    public final TextView description;
    @NonNull
    public final EditText etPutMoney;
    @NonNull
    public final ImageView ivBankIcon;
    @Nullable
    public final ActionbarLeftIvRightTvBinding actionbar;
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final TextView bankName;
    @NonNull
    private final TextView cardNumber;
    @NonNull
    public final TextView tvRechargePrompt;
    // variables
    @Nullable
    private RechargeInf rechargeInf;
    /**
     * Until their setters run, buttonStatus is 0 and enabled is false; the first pass, driven by
     * 0x40, hands these values to the submit button.
     */
    @Nullable
    private int buttonStatus;
    @Nullable
    private boolean enabled;

    private long mDirtyFlags = -1L;

    static {
        // Nine slots: 0 the root, 1 bank name, 2 card number, 3 the submit button, 4 the action
        // bar include, and 5 to 8 the views found only by resource id.
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(0,
            new String[] {"actionbar_left_iv_right_tv"},
            new int[] {4},
            new int[] {R.layout.actionbar_left_iv_right_tv});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bank_icon, 5);
        sViewsWithIds.put(R.id.et_put_money, 6);
        sViewsWithIds.put(R.id.tv_recharge_prompt, 7);
        sViewsWithIds.put(R.id.description, 8);
    }

    public RechargeAboutDepositBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observed local fields: 0 the action bar, 1 the card number field and 2 the bank
        // name field. They match the cases in onFieldChange and the ids passed to
        // updateRegistration.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.submitButton = (Button) bindings[3];
        // Tags are cleared on the three views that executeBindings writes: the button, the bank
        // name and the card number.
        this.submitButton.setTag(null);
        this.description = (TextView) bindings[8];
        this.etPutMoney = (EditText) bindings[6];
        this.ivBankIcon = (ImageView) bindings[5];
        this.actionbar = (ActionbarLeftIvRightTvBinding) bindings[4];
        setContainedBinding(this.actionbar);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.bankName = (TextView) bindings[1];
        this.bankName.setTag(null);
        this.cardNumber = (TextView) bindings[2];
        this.cardNumber.setTag(null);
        this.tvRechargePrompt = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask with 0x40 alone; every mask in executeBindings includes that
                // bit, so the next pass rewrites all bound views.
                mDirtyFlags = 0x40L;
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
        switch (localFieldId) {
            case 0 :
                return onChangeActionbar((ActionbarLeftIvRightTvBinding) object, fieldId);
            case 1 :
                // The casts hold because executeBindings registers only ObservableField<String>
                // values under ids 1 and 2.
                return onChangeCardNumber((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeBankName((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionbar(ActionbarLeftIvRightTvBinding Actionbar, int fieldId) {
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
        // fieldId 0 means the whole field changed. Setting 0x2 rereads only the card number; the
        // bank name is left as it is.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBankName(ObservableField<String> BankName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public void setRechargeInf(@Nullable RechargeInf RechargeInf) {
        this.rechargeInf = RechargeInf;
        synchronized(this) {
            // 0x8 is in both 0x4a and 0x4c, so a new RechargeInf re-registers and rereads both of
            // its fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setButtonStatus(@Nullable int ButtonStatus) {
        this.buttonStatus = ButtonStatus;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setButtonEnabled(@Nullable boolean ButtonEnabled) {
        this.enabled = ButtonEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 2 and 4 are unboxed into primitives, so their value must be a non-null Integer or
        // Boolean; id 7 accepts null.
        boolean variableSet = true;
            if (7 == variableId) {
                setRechargeInf((RechargeInf) variable);
            }
            else if (2 == variableId) {
                setButtonStatus((Integer) variable);
            }
            else if (4 == variableId) {
                setButtonEnabled((Boolean) variable);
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
        String cardNumberJavaLangStringCardNumberGet = null;
        RechargeInf rechargeInf = this.rechargeInf;
        ObservableField<String> cardNumberRechargeInf = null;
        String bankNameJavaLangStringBankNameGet = null;
        int buttonStatus = this.buttonStatus;
        boolean buttonEnabled = this.enabled;
        ObservableField<String> bankNameRechargeInf = null;

        // 0x4e joins the full-invalidation bit, the RechargeInf bit and both field bits. If none
        // of them is set, every field read is skipped.
        if ((dirtyFlags & 0x4eL) != 0) {
                if ((dirtyFlags & 0x4aL) != 0) {
                    if (rechargeInf != null) {
                        // read rechargeInf.cardNumber
                        cardNumberRechargeInf = rechargeInf.cardNumber;
                    }
                    // Registering again each time moves the listener to the field of the current
                    // RechargeInf. A null RechargeInf gives a null field here, and the card number
                    // text is then set to null.
                    updateRegistration(1, cardNumberRechargeInf);
                    if (cardNumberRechargeInf != null) {
                        // read rechargeInf.cardNumber.get()
                        cardNumberJavaLangStringCardNumberGet = cardNumberRechargeInf.get();
                    }
                }
                // A bank name change alone gives flags of 0x4: 0x4 & 0x4a is 0, so the card number
                // is neither reread nor written, while 0x4 & 0x4c is nonzero.
                if ((dirtyFlags & 0x4cL) != 0) {
                    if (rechargeInf != null) {
                        // read rechargeInf.bankName
                        bankNameRechargeInf = rechargeInf.bankName;
                    }
                    updateRegistration(2, bankNameRechargeInf);
                    if (bankNameRechargeInf != null) {
                        // read rechargeInf.bankName.get()
                        bankNameJavaLangStringBankNameGet = bankNameRechargeInf.get();
                    }
                }
        }
        // 0x60 is the enabled bit 0x20 plus full invalidation, and 0x50 below pairs the status bit
        // 0x10 with it. The raw status int goes to a static helper on the activity class.
        if ((dirtyFlags & 0x60L) != 0) {
            this.submitButton.setEnabled(buttonEnabled);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            NewWithdrawAboutDepositActivity.setButtonBackground(this.submitButton, buttonStatus);
        }
        if ((dirtyFlags & 0x4cL) != 0) {
            TextViewBindingAdapter.setText(this.bankName, bankNameJavaLangStringBankNameGet);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            TextViewBindingAdapter.setText(this.cardNumber, cardNumberJavaLangStringCardNumberGet);
        }
        // The action bar runs its bindings last, after this layout's views are set.
        executeBindingsOn(actionbar);
    }
    @NonNull
    public static RechargeAboutDepositBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
      // Roots without this layout's tag throw before a binding is built.
      if (!"layout/activity_new_recharge_about_deposit_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new RechargeAboutDepositBinding(bindingComponent, view);
    }

}
