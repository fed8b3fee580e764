/*
 * Stands in for the Android data-binding runtime (com.android.databinding:library, not served):
 * the base of every generated binding. It finds the bound views of a layout by their tags and ids,
 * listens to the observables a binding registers, and re-runs the binding on the main looper after
 * a change (requestRebind posts; executePendingBindings runs at once).
 */
package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding extends BaseObservable {

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    private boolean mPendingRebind = false;
    /** Per local field: the observable listened to and the callback added to it. */
    private final Object[] mLocalFieldTargets;
    private final Object[] mLocalFieldCallbacks;
    private final View mRoot;
    private boolean mIsExecutingPendingBindings;
    private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
    private ViewDataBinding mContainingBinding;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mLocalFieldTargets = new Object[localFieldCount];
        mLocalFieldCallbacks = new Object[localFieldCount];
        this.mRoot = root;
    }

    /** Marks the root view with this binding, so getBinding(root) finds it. */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    static ViewDataBinding getBinding(View v) {
        return v.getTag() instanceof ViewDataBinding ? (ViewDataBinding) v.getTag() : null;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Runs the pending bindings now (an included binding runs them through its container). */
    public void executePendingBindings() {
        if (mContainingBinding == null) {
            executeBindingsInternal();
        } else {
            mContainingBinding.executePendingBindings();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        executeBindings();
        mIsExecutingPendingBindings = false;
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /** Schedules executePendingBindings on the main looper, once however often it is asked. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
        } else {
            synchronized (this) {
                if (mPendingRebind) {
                    return;
                }
                mPendingRebind = true;
            }
            mUIThreadHandler.post(mRebindRunnable);
        }
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /** Listens to observable as local field localFieldId (null stops listening). */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return updateRegistration(localFieldId, (Object) observable);
    }

    protected boolean updateRegistration(int localFieldId, ObservableList observable) {
        return updateRegistration(localFieldId, (Object) observable);
    }

    @SuppressWarnings("unchecked")
    private boolean updateRegistration(final int localFieldId, Object observable) {
        Object old = mLocalFieldTargets[localFieldId];
        if (old == observable) {
            return false;
        }
        if (old instanceof Observable) {
            ((Observable) old).removeOnPropertyChangedCallback(
                    (Observable.OnPropertyChangedCallback) mLocalFieldCallbacks[localFieldId]);
        } else if (old instanceof ObservableList) {
            ((ObservableList) old).removeOnListChangedCallback(
                    (ObservableList.OnListChangedCallback) mLocalFieldCallbacks[localFieldId]);
        }
        mLocalFieldTargets[localFieldId] = observable;
        if (observable instanceof Observable) {
            Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    handleFieldChange(localFieldId, sender, propertyId);
                }
            };
            ((Observable) observable).addOnPropertyChangedCallback(callback);
            mLocalFieldCallbacks[localFieldId] = callback;
        } else if (observable instanceof ObservableList) {
            ObservableList.OnListChangedCallback callback = new ObservableList.OnListChangedCallback() {
                @Override
                public void onChanged(ObservableList sender) {
                    handleFieldChange(localFieldId, sender, 0);
                }

                @Override
                public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
                    onChanged(sender);
                }

                @Override
                public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
                    onChanged(sender);
                }

                @Override
                public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
                    onChanged(sender);
                }

                @Override
                public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
                    onChanged(sender);
                }
            };
            ((ObservableList) observable).addOnListChangedCallback(callback);
            mLocalFieldCallbacks[localFieldId] = callback;
        }
        return observable != null || old != null;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    /**
     * Fills an array of numBindings slots from the views under root: the root and the views tagged
     * "layout/..._N" or "binding_N" go to slot N, views without such a tag whose id is in
     * viewsWithIds go to the slot given there, and a child of a bound view that is an included
     * layout named in includes is bound itself and its binding put in its slot.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds,
            boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        final String tag = view.getTag() instanceof String ? (String) view.getTag() : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout") || tag != null && tag.startsWith("binding_")) {
            index = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
        } else if (viewsWithIds != null && view.getId() > 0) {
            int idIndex = viewsWithIds.get(view.getId(), -1);
            if (idIndex >= 0 && bindings[idIndex] == null) {
                bindings[idIndex] = view;
            }
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        final ViewGroup viewGroup = (ViewGroup) view;
        final String[] layouts = includes == null || index < 0 ? null : includes.layouts[index];
        int minInclude = 0;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            final View child = viewGroup.getChildAt(i);
            int includeIndex = -1;
            if (layouts != null && child.getTag() instanceof String) {
                // An included layout's root is tagged "layout/NAME_0"; look NAME up among the includes.
                String childTag = (String) child.getTag();
                if (childTag.startsWith("layout/") && childTag.endsWith("_0")) {
                    String name = childTag.substring(7, childTag.length() - 2);
                    for (int j = minInclude; j < layouts.length && includeIndex < 0; j++) {
                        if (name.equals(layouts[j])) {
                            includeIndex = j;
                        }
                    }
                }
            }
            if (includeIndex >= 0) {
                minInclude = includeIndex + 1;
                bindings[includes.indexes[index][includeIndex]] = DataBindingUtil.bind(bindingComponent, child,
                        includes.layoutIds[index][includeIndex]);
            } else {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** Which layouts are included under each bound view, and the slot of each include's binding. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
