/*
 * Generated data binding for one list row that shows a FAQ item as an icon, a title and a body
 * text. setFaq stores the item and sets dirty bit 1, and invalidateAll sets bit 2. When either bit
 * is set, executeBindings clears the bits under the lock and pushes the item's three fields into
 * the views. The row registers no observables, so only those two calls lead to a redraw.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.activity.home_assets.OldAssetsActivity;
import com.dramezo.finance.entity.simpleEntity.FAQ;

public class ItemOldAssetsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView icon;
    @NonNull
    private final TextView title;
    @NonNull
    private final TextView content;
    private long mDirtyFlags;
    @Nullable
    private FAQ mFaq;

    /**
     * Four views are mapped by index: the root is 0, and the bound views 1 to 3 are found by their
     * tags, which are cleared once the references are held. The -1 flags last only until
     * invalidateAll, so the first pass binds everything.
     */
    public ItemOldAssetsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.content = (TextView) bindings[3];
        this.content.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static ItemOldAssetsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying the tag the layout compiler put on this layout is accepted. Any
        // other view throws, including one with a null tag.
        if ("layout/item_old_assets_0".equals(view.getTag())) {
            return new ItemOldAssetsBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    /**
     * Only the dirty bit is guarded by the lock; the field itself is written outside it. Id 3 is
     * the same id that setVariable accepts.
     */
    public void setFaq(@Nullable FAQ Faq) {
        this.mFaq = Faq;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            this.setFaq((FAQ) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object child, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtySnapshot;
        synchronized (this) {
            dirtySnapshot = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String faqTitle = null;
        String faqContent = null;
        int faqIcon = 0;
        FAQ faq = this.mFaq;
        // Mask 3 covers both the item bit and the full-invalidate bit. With a null item, for
        // example after setFaq(null), the views get icon 0 and null texts.
        if ((dirtySnapshot & 3L) != 0L && faq != null) {
            faqTitle = faq.title;
            faqIcon = faq.icon;
            faqContent = faq.content;
        }

        if ((dirtySnapshot & 3L) != 0L) {
            OldAssetsActivity.setImageSource(this.icon, faqIcon);
            TextViewBindingAdapter.setText(this.title, faqTitle);
            TextViewBindingAdapter.setText(this.content, faqContent);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        requestRebind();
    }
}
