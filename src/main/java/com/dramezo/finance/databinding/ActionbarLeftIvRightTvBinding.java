/*
 * The generated binding for the action bar layout. The constructor maps the root's views into
 * slots and marks everything dirty. setTitle and setRightText each store a value, set its dirty
 * bit and request a rebind. executeBindings later copies only the dirty texts into the two
 * TextViews. setVariable lets generic code set either value by its BR id.
 */
package com.dramezo.finance.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.BR;
import com.dramezo.finance.R;

/**
 * Binding of the action bar included by the data-binding screens: a back image on the left, the
 * title in the middle and a text on the right. Dirty bits: 1 title, 2 rightText, 4 full rebind.
 */
public class ActionbarLeftIvRightTvBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots: 0 the root, 1 the title and 2 the right text (both bound), 3 the back image
        // found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 3);
    }

    @NonNull
    public final ImageView back;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    public final TextView right;
    @Nullable
    private String mTitle;
    @Nullable
    private String mRightText;
    /**
     * All bits start set; the constructor's invalidateAll then narrows this to the full-rebind bit
     * 4.
     */
    private long mDirtyFlags = -1;

    public ActionbarLeftIvRightTvBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.back = (ImageView) bindings[3];
        this.mboundView1 = (TextView) bindings[1];
        // Tags are cleared once the views are mapped, so only the root keeps the layout tag that
        // bind checks.
        this.mboundView1.setTag(null);
        this.right = (TextView) bindings[2];
        this.right.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.rightText == variableId) {
            setRightText((String) variable);
        } else {
            // Unknown ids return false, so the caller can tell that this layout has no such
            // variable.
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            // The bit is set under the lock, so it is not lost while executeBindings clears the
            // flags on another thread.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    public void setRightText(@Nullable String RightText) {
        this.mRightText = RightText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.rightText);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Neither value is observable, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and zeroed together under the lock; a setter that runs after this
            // sets its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = mTitle;
        String rightText = mRightText;

        // Mask 0x5 is the title bit 1 or the full-rebind bit 4. After only setTitle the flags are
        // 1, so 1 & 5 updates the title while 1 & 6 is 0 and the right text is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, title);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.right, rightText);
        }
    }

    @NonNull
    public static ActionbarLeftIvRightTvBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout is accepted, recognised by the tag the layout gives it; any
        // other view throws.
        if (!"layout/actionbar_left_iv_right_tv_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActionbarLeftIvRightTvBinding(bindingComponent, view);
    }
}
