/*
 * Binds the authorization layout: an included action bar and an OK button under a root
 * LinearLayout, with no variables of its own. The constructor fills a three-slot view array,
 * registers the action bar as a contained binding and calls invalidateAll, which schedules the
 * first rebind. Dirty state is a bit mask kept under the instance lock: bit 0x1 marks an action
 * bar change and 0x2 a full invalidation. executeBindings clears the mask and hands the remaining
 * work to the action bar binding.
 */
package com.dramezo.finance.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dramezo.finance.R;

public class AuthorizationBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @Nullable
    public final ActionbarLeftIvRightTvBinding actionbar;
    @NonNull
    public final Button okButton;
    @NonNull
    private final LinearLayout layoutRoot;

    /**
     * Starts with every bit set, so the object counts as dirty before the constructor reaches
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"actionbar_left_iv_right_tv"},
            new int[] {1},
            new int[] {R.layout.actionbar_left_iv_right_tv});
        // The OK button is found by its resource id and placed in slot 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_ok, 2);
    }

    public AuthorizationBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: id 0, the action bar, which is the only case in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.actionbar = (ActionbarLeftIvRightTvBinding) bindings[1];
        setContainedBinding(this.actionbar);
        this.okButton = (Button) bindings[2];
        this.layoutRoot = (LinearLayout) bindings[0];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Pending work in the action bar also counts, so this binding reports pending bindings
        // until both layouts are bound.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variable ids, yet true is returned for every id and nothing is
        // stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(actionbar);
    }
    @NonNull
    public static AuthorizationBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
      // The root must carry this layout's tag; any other tag, null included, throws before a
      // binding is built.
      if (!"layout/activity_authorization_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new AuthorizationBinding(bindingComponent, view);
    }

}
