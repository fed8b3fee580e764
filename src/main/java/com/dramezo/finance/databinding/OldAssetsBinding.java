/*
 * Binds the old-assets layout: an included action bar and a list view whose adapter comes from the
 * adapter variable. setAdapter, reached directly or through setVariable with id 1, stores the
 * adapter, sets dirty bit 0x2 and requests a rebind. executeBindings snapshots and clears the mask
 * under the instance lock, and hands the adapter to the list only when bit 0x2 or the
 * full-invalidation bit 0x4 is set. Bit 0x1 records action bar changes, which the contained
 * binding handles itself.
 */
package com.dramezo.finance.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.FaqAdapter;
import com.dramezo.finance.view.MyListView;

public class OldAssetsBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @Nullable
    public final ActionbarLeftIvRightTvBinding actionbar;
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    public final MyListView listView;
    // variables
    @Nullable
    private FaqAdapter adapter;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"actionbar_left_iv_right_tv"},
            new int[] {2},
            new int[] {R.layout.actionbar_left_iv_right_tv});
        // No views are looked up by resource id: the list view is found by its binding tag in slot
        // 1, and the action bar include sits in slot 2.
        sViewsWithIds = null;
    }

    public OldAssetsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.actionbar = (ActionbarLeftIvRightTvBinding) bindings[2];
        setContainedBinding(this.actionbar);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.listView = (MyListView) bindings[1];
        this.listView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is overwritten rather than or-ed, leaving only 0x4; that bit is in the
                // adapter mask, so the next pass reassigns the adapter.
                mDirtyFlags = 0x4L;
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

    public void setAdapter(@Nullable FaqAdapter Adapter) {
        this.adapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Property listeners on this binding hear about id 1 at once; the list itself is updated
        // only on the rebind pass scheduled next.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 1 is the only accepted variable; any other id leaves all state unchanged and
            // returns false.
            if (1 == variableId) {
                setAdapter((FaqAdapter) variable);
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
        // Read after the flags are cleared, so a setAdapter call that lands in between sets 0x2
        // again and causes one more pass.
        FaqAdapter adapter = this.adapter;

        // 0x6 is 0x2 (adapter set) or 0x4 (invalidateAll). Flags of 0x2 pass the test, while 0x1
        // from an action bar change alone gives 0 and leaves the list's adapter as it is. A null
        // adapter is passed on to the list as well.
        if ((dirtyFlags & 0x6L) != 0) {
                this.listView.setAdapter(adapter);
        }
        // The action bar's pending bindings run after this layout's own.
        executeBindingsOn(actionbar);
    }
    @NonNull
    public static OldAssetsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
      // Roots that lack this layout's tag throw instead of being bound.
      if (!"layout/activity_old_assets_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new OldAssetsBinding(bindingComponent, view);
    }

}
