/*
 * Connects the open-deposit layout to an OpenDepositBean, an OpenDepositActivity and two plain
 * values, status and buttonEnabled. Setters and field-change handlers OR bits into mDirtyFlags and
 * request a rebind. executeBindings() then takes those bits, reads only the bean fields whose bits
 * are set, and writes them to the views. Edits flow the other way too: each text watcher's inverse
 * listener copies view text into the matching bean field. Four after-text callbacks and two click
 * listeners forward to the activity through the numbered callback methods. The constructor's
 * invalidateAll() call matters, since only bit 4096 attaches the watchers and listeners.
 */
package com.dramezo.finance.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.OpenDepositActivity;
import com.dramezo.finance.activity.home_assets.NewWithdrawAboutDepositActivity;
import com.dramezo.finance.entity.simpleEntity.OpenDepositBean;

public class OpenDepositBinding extends ViewDataBinding implements
    com.dramezo.finance.generated.callback.AfterTextChanged.Listener,
    com.dramezo.finance.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // One include slot sits at the root, index 0: the action bar layout, placed at index 9 of the
    // 11-entry view array that mapBindings builds.
    sIncludes = new IncludedLayouts(11);
    sIncludes.setIncludes(0, new String[]{"actionbar_left_iv_right_tv"},
        new int[]{9}, new int[]{R.layout.actionbar_left_iv_right_tv});
    sViewsWithIds = new SparseIntArray();
    // ivBankIcon has an id but no bindings, so it is found by id and given index 10.
    sViewsWithIds.put(R.id.iv_bank_icon, 10);
  }

  @Nullable
  public final ActionbarLeftIvRightTvBinding actionBar;
  @Nullable
  private final View.OnClickListener bankSelectClick;
  @Nullable
  private final TextViewBindingAdapter.AfterTextChanged cardPhoneAttrs;
  @Nullable
  private final TextViewBindingAdapter.AfterTextChanged idNumberAttrs;
  @Nullable
  private final TextViewBindingAdapter.AfterTextChanged payPwdAttrs;
  @Nullable
  private final TextViewBindingAdapter.AfterTextChanged realNameAttrs;
  @Nullable
  private final View.OnClickListener submitClick;
  @NonNull
  public final EditText etCardNumber;
  @NonNull
  public final EditText etIdNumber;
  @NonNull
  public final EditText etRealName;
  @NonNull
  public final ImageView ivBankIcon;
  @NonNull
  public final LinearLayout llBankSelector;
  @NonNull
  private final LinearLayout llRoot;
  @NonNull
  public final EditText etPayPwd;
  @NonNull
  private final TextView tvBankName;
  @NonNull
  private final EditText etCardPhone;
  @NonNull
  private final Button btnOpenDeposit;
  /**
   * The callbacks read this when they fire, so changing it needs no view update.
   */
  @Nullable
  private OpenDepositActivity activity;
  @Nullable
  private int status;
  @Nullable
  private boolean buttonEnabled;
  /**
   * Copies etCardNumber's text into openDeposit.cardNumber, and does nothing when there is no bean
   * or the bean's field is null. The five inverse listeners below do the same for their own view
   * and field.
   */
  private InverseBindingListener cardNumberListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      boolean casted = true;

      String callbackArg_0 = TextViewBindingAdapter.getTextString(OpenDepositBinding.this.etCardNumber);
      OpenDepositBean javaLangObjectRcvrValue = openDeposit;
      boolean javaLangObjectNotNull = (javaLangObjectRcvrValue != null);
      if (javaLangObjectNotNull) {
        ObservableField<String> cardNumberGet = javaLangObjectRcvrValue.cardNumber;
        boolean objectCardNumber = (cardNumberGet == null);
        casted = !objectCardNumber;
        if (casted) {
          cardNumberGet.set(callbackArg_0);
        }
      }
    }
  };
  /**
   * This is the bean the views show and the inverse listeners write to. While it is null, every
   * edit typed into a view is dropped.
   */
  @Nullable
  private OpenDepositBean openDeposit;
  private InverseBindingListener idNumberListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      boolean casted = true;

      String callbackArg_0 = TextViewBindingAdapter.getTextString(OpenDepositBinding.this.etIdNumber);
      OpenDepositBean javaLangObjectRcvrValue = openDeposit;
      boolean javaLangObjectNotNull = (javaLangObjectRcvrValue != null);
      if (javaLangObjectNotNull) {
        ObservableField<String> idNumberGet = javaLangObjectRcvrValue.idNumber;
        boolean objectIdNumber = (idNumberGet == null);
        casted = !objectIdNumber;
        if (casted) {
          idNumberGet.set(callbackArg_0);
        }
      }
    }
  };
  private InverseBindingListener realNameListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      boolean casted = true;

      String callbackArg_0 = TextViewBindingAdapter.getTextString(OpenDepositBinding.this.etRealName);
      OpenDepositBean javaLangObjectRcvrValue = openDeposit;
      boolean javaLangObjectNotNull = (javaLangObjectRcvrValue != null);
      if (javaLangObjectNotNull) {
        ObservableField<String> realNameGet = javaLangObjectRcvrValue.realName;
        boolean objectRealName = (realNameGet == null);
        casted = !objectRealName;
        if (casted) {
          realNameGet.set(callbackArg_0);
        }
      }
    }
  };
  private InverseBindingListener payPwdListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      boolean casted = true;

      String callbackArg_0 = TextViewBindingAdapter.getTextString(OpenDepositBinding.this.etPayPwd);
      OpenDepositBean javaLangObjectRcvrValue = openDeposit;
      boolean javaLangObjectNotNull = (javaLangObjectRcvrValue != null);
      if (javaLangObjectNotNull) {
        ObservableField<String> payPwdGet = javaLangObjectRcvrValue.payPwd;
        boolean objectPayPwd = (payPwdGet == null);
        casted = !objectPayPwd;
        if (casted) {
          payPwdGet.set(callbackArg_0);
        }
      }
    }
  };
  /**
   * The source is tvBankName, a TextView, so bankName follows whatever text is set on that label
   * rather than typed input.
   */
  private InverseBindingListener bankNameListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      boolean casted = true;

      String callbackArg_0 = TextViewBindingAdapter.getTextString(OpenDepositBinding.this.tvBankName);
      OpenDepositBean javaLangObjectRcvrValue = openDeposit;
      boolean javaLangObjectNotNull = (javaLangObjectRcvrValue != null);
      if (javaLangObjectNotNull) {
        ObservableField<String> bankNameGet = javaLangObjectRcvrValue.bankName;
        boolean objectBankName = (bankNameGet == null);
        casted = !objectBankName;
        if (casted) {
          bankNameGet.set(callbackArg_0);
        }
      }
    }
  };
  private InverseBindingListener cardPhoneListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      boolean casted = true;

      String callbackArg_0 = TextViewBindingAdapter.getTextString(OpenDepositBinding.this.etCardPhone);
      OpenDepositBean javaLangObjectRcvrValue = openDeposit;
      boolean javaLangObjectNotNull = (javaLangObjectRcvrValue != null);
      if (javaLangObjectNotNull) {
        ObservableField<String> cardPhoneGet = javaLangObjectRcvrValue.cardPhone;
        boolean objectCardPhone = (cardPhoneGet == null);
        casted = !objectCardPhone;
        if (casted) {
          cardPhoneGet.set(callbackArg_0);
        }
      }
    }
  };
  /**
   * Bits are 1 idNumber, 2 readOnly, 4 realName, 8 bankName, 16 action bar, 32 payPwd, 64
   * cardNumber, 128 cardPhone, 256 openDeposit, 512 activity, 1024 status, 2048 buttonEnabled and
   * 4096 full refresh. Every access holds the lock on this.
   */
  private long mDirtyFlags;

  public OpenDepositBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the number of observed local fields, ids 0 to 7, as dispatched by onFieldChange().
    super(bindingComponent, root, 8);
    this.mDirtyFlags = -1L; // initialize dirty flags

    final Object[] flatBindings =
        mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
    this.actionBar = ((ActionbarLeftIvRightTvBinding) flatBindings[9]);
    setContainedBinding(this.actionBar);
    this.etCardNumber = ((EditText) flatBindings[5]);
    this.etCardNumber.setTag(null);
    this.etIdNumber = ((EditText) flatBindings[2]);
    this.etIdNumber.setTag(null);
    this.etRealName = ((EditText) flatBindings[1]);
    this.etRealName.setTag(null);
    this.etPayPwd = ((EditText) flatBindings[7]);
    this.etPayPwd.setTag(null);
    this.ivBankIcon = ((ImageView) flatBindings[10]);
    this.llBankSelector = ((LinearLayout) flatBindings[3]);
    this.llBankSelector.setTag(null);
    this.llRoot = ((LinearLayout) flatBindings[0]);
    this.tvBankName = ((TextView) flatBindings[4]);
    this.tvBankName.setTag(null);
    this.etCardPhone = ((EditText) flatBindings[6]);
    this.etCardPhone.setTag(null);
    this.btnOpenDeposit = ((Button) flatBindings[8]);
    this.btnOpenDeposit.setTag(null);
    setRootTag(root);
    // These ids must match the case labels of the two callbacks. Ids 1 realName, 2 idNumber, 4
    // cardPhone and 5 payPwd reach _internalCallbackAfterTextChanged. Ids 3 and 6 reach
    // _internalCallbackOnClick.
    this.idNumberAttrs = new com.dramezo.finance.generated.callback.AfterTextChanged(this, 2);
    this.realNameAttrs = new com.dramezo.finance.generated.callback.AfterTextChanged(this, 1);
    this.bankSelectClick = new com.dramezo.finance.generated.callback.OnClickListener(this, 6);
    this.payPwdAttrs = new com.dramezo.finance.generated.callback.AfterTextChanged(this, 5);
    this.cardPhoneAttrs = new com.dramezo.finance.generated.callback.AfterTextChanged(this, 4);
    this.submitClick = new com.dramezo.finance.generated.callback.OnClickListener(this, 3);
    // Leaves mDirtyFlags at 4096, so the first pass of executeBindings() runs every branch.
    invalidateAll();
  }

  @NonNull
  public static OpenDepositBinding inflate(@NonNull View inflateRoot,
      @Nullable DataBindingComponent bindingComponent) {
    final Object tag = inflateRoot.getTag();
    // Only a root inflated from the matching layout carries this tag. Any other root, or one with
    // no tag, throws.
    if (!"layout/activity_open_deposit_0".equals(tag)) {
      throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
    return new OpenDepositBinding(bindingComponent, inflateRoot);
  }

  /**
   * Only fieldId 0, a change of the whole field value, marks bit 1; any other id returns false and
   * leaves the flags alone. The handlers below follow the same shape, each with its own bit.
   */
  private boolean onChangeIdNumber(ObservableField<String> IdNumber, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 1L;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * No branch of executeBindings() tests bit 16. It only keeps hasPendingBindings() true until the
   * next pass, which runs executeBindingsOn on the action bar anyway.
   */
  private boolean onChangeActionBar(ActionbarLeftIvRightTvBinding actionBar, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 16L;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Bit 2 drives both the read of readOnly and the setEnabled calls on etIdNumber and etRealName.
   */
  private boolean onChangeReadOnly(ObservableField<Boolean> readOnly, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 2L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeRealName(ObservableField<String> RealName, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 4L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeBankName(ObservableField<String> BankName, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 8L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangePayPwd(ObservableField<String> PayPwd, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 32L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeCardNumber(ObservableField<String> CardNumber, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 64L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeCardPhone(ObservableField<String> CardPhone, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 128L;
        }
        return true;
      }
    }
    return false;
  }

	@Override
	public final void _internalCallbackAfterTextChanged(int mInverseBindingListener, Editable callbackArg_0) {
		// Ids 1, 2, 4 and 5 all ask the activity to refresh the submit state. The Editable is
		// never read, and nothing happens while activity is null or for any other id.
		switch (mInverseBindingListener) {

		case 1: 
			{
				OpenDepositActivity activity = this.activity;
				boolean activityNotNull = activity != null;
				if (activityNotNull) {
					activity.refreshSubmitState();
				}
				break;
			}
		case 2: 
			{
				OpenDepositActivity activity1 = this.activity;
				boolean activity1NotNull = activity1 != null;
				if (activity1NotNull) {
					activity1.refreshSubmitState();
				}
				break;
			}
		case 4: 
			{
				OpenDepositActivity activity2 = this.activity;
				boolean activity2NotNull = activity2 != null;
				if (activity2NotNull) {
					activity2.refreshSubmitState();
				}
				break;
			}
		case 5: 
			{
				OpenDepositActivity activity3 = this.activity;
				boolean activity3NotNull = activity3 != null;
				if (activity3NotNull) {
					activity3.refreshSubmitState();
				}
				break;
			}
		}
	}

	@Override
	public final void _internalCallbackOnClick(int mListener, View callbackArg_0) {
		switch (mListener) {

		// Id 6 is the listener that executeBindings() sets on btnOpenDeposit, so pressing that
		// button calls onButtonClick(1).
		case 6: 
			{
				OpenDepositActivity javaLangObjectRcvrValue = activity;
				boolean javaLangObjectNotNull = javaLangObjectRcvrValue != null;
				if (javaLangObjectNotNull) {
					javaLangObjectRcvrValue.onButtonClick(1);
				}
				break;
			}
		// Id 3 is the listener set on llBankSelector, so tapping the selector row calls
		// onButtonClick(2).
		case 3: 
			{
				OpenDepositActivity javaLangObjectRcvrValue1 = activity;
				boolean javaLangObjectRcvrValue1NotNull = javaLangObjectRcvrValue1 != null;
				if (javaLangObjectRcvrValue1NotNull) {
					javaLangObjectRcvrValue1.onButtonClick(2);
				}
				break;
			}
		}
	}

	/**
	 * No branch of executeBindings() tests bit 512. The callbacks read this.activity when they
	 * fire, so no view needs updating.
	 */
	public void setActivity(@Nullable OpenDepositActivity Activity) {
		this.activity = Activity;
		synchronized (this) {
			mDirtyFlags |= 512L;
		}
		notifyPropertyChanged(5);
		super.requestRebind();
	}

	/**
	 * Bit 256 is part of every field mask in executeBindings(), so all bean-driven views and field
	 * registrations are refreshed.
	 */
	public void setOpenDeposit(@Nullable OpenDepositBean OpenDeposit) {
		this.openDeposit = OpenDeposit;
		synchronized (this) {
			mDirtyFlags |= 256L;
		}
		notifyPropertyChanged(6);
		super.requestRebind();
	}

	/**
	 * Bit 2048 feeds only the btnOpenDeposit.setEnabled branch. The notifyPropertyChanged ids in
	 * this and the other setters are the ids that setVariable() dispatches on.
	 */
	public void setButtonEnabled(boolean ButtonEnabled) {
		this.buttonEnabled = ButtonEnabled;
		synchronized (this) {
			mDirtyFlags |= 2048L;
		}
		notifyPropertyChanged(4);
		super.requestRebind();
	}

	/**
	 * An unknown id returns false. A value of the wrong type throws ClassCastException, and a null
	 * status or buttonEnabled throws NullPointerException when unboxed.
	 */
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (6 == variableId) {
			setOpenDeposit((OpenDepositBean)variable);
		}
		else if (5 == variableId) {
			setActivity((OpenDepositActivity)variable);
		}
		else if (2 == variableId) {
			setStatus(((Integer)variable).intValue());
		}
		else if (4 == variableId) {
			setButtonEnabled(((Boolean)variable).booleanValue());
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * Routes a change from local field ids 0 to 7, the ids given to updateRegistration() in
	 * executeBindings(), to its handler and returns that handler's result.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeIdNumber((ObservableField)	object, fieldId);
			case 1 :
				return onChangeReadOnly((ObservableField)	object, fieldId);
			case 2 :
				return onChangeRealName((ObservableField)	object, fieldId);
			case 3 :
				return onChangeBankName((ObservableField)	object, fieldId);
			case 4 :
				return onChangeActionBar((ActionbarLeftIvRightTvBinding)	object, fieldId);
			case 5 :
				return onChangePayPwd((ObservableField)	object, fieldId);
			case 6 :
				return onChangeCardNumber((ObservableField)	object, fieldId);
			case 7 :
				return onChangeCardPhone((ObservableField)	object, fieldId);
		}
		return false;
	}

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock, so a change arriving during this pass sets fresh
    // bits for a later pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Each String below stays null unless its read branch runs. Each write later tests the same
    // mask as its read, so a view is only ever set from a value read in this pass.
    OpenDepositBean openDeposit = this.openDeposit;
    ObservableField<String> openDepositIdNumber = null;
    OpenDepositActivity activity = this.activity;
    boolean openDepositReadOnlyNot = false;
    int status = this.status;
    String openDepositIdNumberGet = null;
    boolean buttonEnabled = this.buttonEnabled;
    String openDepositRealNameGet = null;
    String openDepositPayPwdGet = null;
    String openDepositCardPhoneGet = null;
    String openDepositBankNameGet = null;
    String openDepositCardNumberGet = null;

    // 0x11ef is 4096 and 256 plus every field bit except 16, so with only status, activity or
    // buttonEnabled dirty, no bean field is read. For example, typing in etIdNumber sets idNumber
    // and onChangeIdNumber adds bit 1. This pass then runs only the 0x1101 read and the etIdNumber
    // setText.
    if ((dirtyFlags & 0x11efL) != 0) {

      if ((dirtyFlags & 0x1101L) != 0) {

        if (openDeposit != null) {
          // read openDeposit.idNumber
          openDepositIdNumber = openDeposit.idNumber;
        }
        // Points local field 0 at the current bean's idNumber, so a new bean or a replaced field
        // is observed from now on. With no bean, the registration is cleared.
        updateRegistration(0, openDepositIdNumber);

        if (openDepositIdNumber != null) {
          // read openDeposit.idNumber.get()
          openDepositIdNumberGet = openDepositIdNumber.get();
        }
      }
      if ((dirtyFlags & 0x1102L) != 0) {
        ObservableField<Boolean> openDepositReadOnly = null;

        if (openDeposit != null) {
          // read openDeposit.readOnly
          openDepositReadOnly = openDeposit.readOnly;
        }
        updateRegistration(1, openDepositReadOnly);

        // A missing bean, a missing field or a null value all unbox to false, which leaves both
        // fields enabled. Only a readOnly of true disables them.
        Boolean openDepositReadOnlyGet = null;
        if (openDepositReadOnly != null) {
          // read openDeposit.readOnly.get()
          openDepositReadOnlyGet = openDepositReadOnly.get();
        }
        // read !openDeposit.readOnly.get()
        openDepositReadOnlyNot = DynamicUtil.safeUnbox(Boolean.valueOf(!DynamicUtil.safeUnbox(openDepositReadOnlyGet)));
      }
      if ((dirtyFlags & 0x1104L) != 0) {
        ObservableField<String> openDepositRealName = null;

        if (openDeposit != null) {
          // read openDeposit.realName
          openDepositRealName = openDeposit.realName;
        }
        updateRegistration(2, openDepositRealName);

        if (openDepositRealName != null) {
          // read openDeposit.realName.get()
          openDepositRealNameGet = openDepositRealName.get();
        }
      }
      if ((dirtyFlags & 0x1108L) != 0) {
        ObservableField<String> openDepositBankName = null;

        if (openDeposit != null) {
          // read openDeposit.bankName
          openDepositBankName = openDeposit.bankName;
        }
        updateRegistration(3, openDepositBankName);

        if (openDepositBankName != null) {
          // read openDeposit.bankName.get()
          openDepositBankNameGet = openDepositBankName.get();
        }
      }
      if ((dirtyFlags & 0x1120L) != 0) {
        ObservableField<String> openDepositPayPwd = null;

        if (openDeposit != null) {
          // read openDeposit.payPwd
          openDepositPayPwd = openDeposit.payPwd;
        }
        updateRegistration(5, openDepositPayPwd);

        if (openDepositPayPwd != null) {
          // read openDeposit.payPwd.get()
          openDepositPayPwdGet = openDepositPayPwd.get();
        }
      }
      if ((dirtyFlags & 0x1140L) != 0) {
        ObservableField<String> openDepositCardNumber = null;

        if (openDeposit != null) {
          // read openDeposit.cardNumber
          openDepositCardNumber = openDeposit.cardNumber;
        }
        updateRegistration(6, openDepositCardNumber);

        if (openDepositCardNumber != null) {
          // read openDeposit.cardNumber.get()
          openDepositCardNumberGet = openDepositCardNumber.get();
        }
      }
      if ((dirtyFlags & 0x1180L) != 0) {
        ObservableField<String> openDepositCardPhone = null;

        if (openDeposit != null) {
          // read openDeposit.cardPhone
          openDepositCardPhone = openDeposit.cardPhone;
        }
        updateRegistration(7, openDepositCardPhone);

        if (openDepositCardPhone != null) {
          // read openDeposit.cardPhone.get()
          openDepositCardPhoneGet = openDepositCardPhone.get();
        }
      }
    }


		if ((dirtyFlags & 0x1140L) != 0) {
			TextViewBindingAdapter.setText(this.etCardNumber, openDepositCardNumberGet);
		}
		if ((dirtyFlags & 0x1000L) != 0) {
			// text watchers and click listeners are attached once
			TextViewBindingAdapter.setTextWatcher(this.etCardNumber, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, cardNumberListener);
			TextViewBindingAdapter.setTextWatcher(this.etIdNumber, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, idNumberAttrs, idNumberListener);
			TextViewBindingAdapter.setTextWatcher(this.etRealName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, realNameAttrs, realNameListener);
			TextViewBindingAdapter.setTextWatcher(this.etPayPwd, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, payPwdAttrs, payPwdListener);
			this.llBankSelector.setOnClickListener(submitClick);
			TextViewBindingAdapter.setTextWatcher(this.tvBankName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, bankNameListener);
			TextViewBindingAdapter.setTextWatcher(this.etCardPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, cardPhoneAttrs, cardPhoneListener);
			this.btnOpenDeposit.setOnClickListener(bankSelectClick);
		}
		if ((dirtyFlags & 0x1102L) != 0) {
			this.etIdNumber.setEnabled(openDepositReadOnlyNot);
			this.etRealName.setEnabled(openDepositReadOnlyNot);
		}
		if ((dirtyFlags & 0x1101L) != 0) {
			TextViewBindingAdapter.setText(this.etIdNumber, openDepositIdNumberGet);
		}
		if ((dirtyFlags & 0x1104L) != 0) {
			TextViewBindingAdapter.setText(this.etRealName, openDepositRealNameGet);
		}
		if ((dirtyFlags & 0x1120L) != 0) {
			TextViewBindingAdapter.setText(this.etPayPwd, openDepositPayPwdGet);
		}
		if ((dirtyFlags & 0x1108L) != 0) {
			TextViewBindingAdapter.setText(this.tvBankName, openDepositBankNameGet);
		}
		if ((dirtyFlags & 0x1180L) != 0) {
			TextViewBindingAdapter.setText(this.etCardPhone, openDepositCardPhoneGet);
		}
		// This is set by bit 2048 from setButtonEnabled or bit 4096 from invalidateAll, and the
		// bean is not consulted.
		if ((dirtyFlags & 0x1800L) != 0) {
			this.btnOpenDeposit.setEnabled(buttonEnabled);
		}
		if ((dirtyFlags & 0x1400L) != 0) {
			// The raw status value is handed to the static helper, whichever value was last set.
			NewWithdrawAboutDepositActivity.setButtonBackground(this.btnOpenDeposit, status);
		}
		// Runs the included action bar's pending work in the same pass, whatever bits were set
		// here.
		executeBindingsOn(this.actionBar);
	}

	@Override
	public boolean hasPendingBindings() {
		// This binding's own bits are checked first; when none are set, the answer comes from the
		// action bar.
		synchronized (this) {
			if (this.mDirtyFlags != 0) {
				return true;
			}
		}

		boolean actionBarHasPendingBinding = false;
		if (this.actionBar.hasPendingBindings()) {
			actionBarHasPendingBinding = true;
		}

		return actionBarHasPendingBinding;
	}

	/**
	 * Assigns rather than ORs, dropping pending field bits. 4096 is in every mask tested in
	 * executeBindings(), so the next pass redoes everything. The action bar is reset too.
	 */
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 4096L;
		}
		this.actionBar.invalidateAll();
		requestRebind();
	}

	/**
	 * Bit 1024 feeds only the button background branch in executeBindings().
	 */
	public void setStatus(int Status) {
		this.status = Status;
		synchronized (this) {
			mDirtyFlags |= 1024L;
		}
		notifyPropertyChanged(2);
		super.requestRebind();
	}
}
