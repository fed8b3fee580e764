/*
 * Binds the withdraw-succeeded layout, which has no variables. It looks up the included action bar
 * and two TextViews by index and otherwise only forwards binding passes to the action bar. The
 * single bit from onChangeActionBar and the value 2 from invalidateAll only make
 * hasPendingBindings() report work. executeBindings() clears them without testing either.
 */
package com.dramezo.finance.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;

public class WithdrawSucceedBinding extends ViewDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Root slot 0 includes the action bar at index 1 of the 4-entry view array; the two TextViews
    // with ids fill indices 2 and 3.
    sIncludes = new IncludedLayouts(4);
    sIncludes.setIncludes(0, new String[]{"actionbar_left_iv_right_tv"},
        new int[]{1}, new int[]{R.layout.actionbar_left_iv_right_tv});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_continue_withdraw, 2);
    sViewsWithIds.put(R.id.tv_withdraw_record, 3);
  }

  @Nullable
  public final ActionbarLeftIvRightTvBinding actionBar;
  @NonNull
  private final LinearLayout llRoot;
  @NonNull
  public final TextView tvContinueWithdraw;
  @NonNull
  public final TextView tvWithdrawRecord;
  private long mDirtyFlags;

  public WithdrawSucceedBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // One observed local field, id 0, which is the action bar.
    super(bindingComponent, root, 1);
    this.mDirtyFlags = -1L; // initialize dirty flags

    final Object[] flatBindings =
        mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.actionBar = ((ActionbarLeftIvRightTvBinding) flatBindings[1]);
    setContainedBinding(this.actionBar);
    this.llRoot = ((LinearLayout) flatBindings[0]);
    this.tvContinueWithdraw = ((TextView) flatBindings[2]);
    this.tvWithdrawRecord = ((TextView) flatBindings[3]);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static WithdrawSucceedBinding inflate(@NonNull View inflateRoot,
      @Nullable DataBindingComponent bindingComponent) {
    final Object tag = inflateRoot.getTag();
    if (!"layout/activity_withdraw_succeed_0".equals(tag)) {
      throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
    return new WithdrawSucceedBinding(bindingComponent, inflateRoot);
  }

  private boolean onChangeActionBar(ActionbarLeftIvRightTvBinding actionBar, int fieldId) {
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
   * Reports every id as set but stores nothing, because there is no variable to hold it.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    {
      return true;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeActionBar((ActionbarLeftIvRightTvBinding) object, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are cleared but never tested; the pass only runs the action bar's bindings.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    executeBindingsOn(this.actionBar);
  }

  @Override
  public boolean hasPendingBindings() {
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
   * Overwrites the flags with 2, so hasPendingBindings() reports pending work until the next
   * pass.
   */
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 2L;
    }
    this.actionBar.invalidateAll();
    requestRebind();
  }
}
