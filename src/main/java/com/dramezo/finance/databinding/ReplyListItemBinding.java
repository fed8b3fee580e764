/*
 * Binds one reply list row: four text views inside a root linear layout show the recover time,
 * account, interest and status strings of a ReplyListBean. The constructor resolves the views from
 * the inflated layout and marks everything dirty. setReplyList, reached directly or through
 * setVariable, stores a bean, sets a dirty bit and asks for a rebind. executeBindings later
 * snapshots and clears the dirty flags under the instance lock and copies the bean's strings into
 * the views, so mDirtyFlags is the state shared between the setters and the rebind pass.
 */
package com.dramezo.finance.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.entity.simpleEntity.ReplyListBean;

public class ReplyListItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView recoverAccountView;
    @NonNull
    public final TextView recoverInterestView;
    @NonNull
    public final TextView recoverTimeView;
    @NonNull
    public final TextView statusView;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private ReplyListBean replyList;
    // bit 0: replyList changed, bit 1: full rebind requested
    private long mDirtyFlags = -1;

    public ReplyListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings returns an array of 5 views looked up from the layout; the casts below take
        // index 0 as the root layout and 1 to 4 as the time, account, interest and status views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.recoverAccountView = (TextView) bindings[2];
        this.recoverAccountView.setTag(null);
        this.recoverInterestView = (TextView) bindings[3];
        this.recoverInterestView.setTag(null);
        this.recoverTimeView = (TextView) bindings[1];
        this.recoverTimeView.setTag(null);
        this.statusView = (TextView) bindings[4];
        this.statusView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        setRootTag(root);


        // invalidateAll replaces the initial -1 with 2 and schedules the first pass, so the views
        // are filled even before any bean is set, with null text in that case.
        invalidateAll();
    }

    @NonNull
    public static ReplyListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying exactly this layout tag is accepted; any other tag, null included,
        // throws instead of binding views that don't match the casts in the constructor.
        if (!"layout/item_reply_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new ReplyListItemBinding(bindingComponent, view);
    }

    public void setReplyList(@Nullable ReplyListBean replyList) {
        this.replyList = replyList;
        // Setting bit 0 under the lock keeps it from being lost while executeBindings is reading
        // and clearing the flags at the same time.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 10 is handled; any other id returns false so the caller knows this
        // binding has no such variable, and a non-ReplyListBean value for id 10 fails at the cast.
        if (10 == variableId) {
            setReplyList((ReplyListBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered no observable fields (0 passed to super), so there is never a
        // field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String replyListRecoverAccount = null;
        String replyListRecoverTime = null;
        String replyListStatus = null;
        String replyListRecoverInterest = null;
        // Snapshot and clear happen together under the lock; a flag set after this point triggers
        // another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReplyListBean replyList = this.replyList;

        // Mask 0x3 matches either bit, so both a new bean and invalidateAll lead to re-reading;
        // with a null bean all four strings stay null and the views are set to null text, clearing
        // what they showed before.
        if ((dirtyFlags & 0x3L) != 0) {



                if (replyList != null) {
                    // read replyList.recoverAccount
                    replyListRecoverAccount = replyList.recoverAccount;
                    // read replyList.recoverTime
                    replyListRecoverTime = replyList.recoverTime;
                    // read replyList.status
                    replyListStatus = replyList.status;
                    // read replyList.recoverInterest
                    replyListRecoverInterest = replyList.recoverInterest;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.recoverAccountView, replyListRecoverAccount);
            TextViewBindingAdapter.setText(this.recoverInterestView, replyListRecoverInterest);
            TextViewBindingAdapter.setText(this.recoverTimeView, replyListRecoverTime);
            TextViewBindingAdapter.setText(this.statusView, replyListStatus);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Starts out true, because the constructor set the flags to 2, and stays true until
            // executeBindings has run after the latest change.
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 rather than OR-ing drops a pending bit 0, yet bit 1 alone still makes
            // executeBindings re-read the current bean.
            mDirtyFlags = 2;
        }
        requestRebind();
    }
}
