/*
 * Stands in for the Android data-binding runtime (com.android.databinding:library, not served):
 * the base of every generated binding. It finds the bound views of a layout by their tags and ids,
 * listens to the observables a binding registers, and re-runs the binding on the main looper after
 * a change (requestRebind posts; executePendingBindings runs at once).
 */
package android.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class ViewDataBinding extends BaseObservable {

    public static final String BINDING_TAG_PREFIX = "binding_";
    private static final int BINDING_NUMBER_START = BINDING_TAG_PREFIX.length();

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
    private WeakListener[] mLocalFieldObservers;
    private final View mRoot;
    private boolean mIsExecutingPendingBindings;
    private final Handler mUIThreadHandler;
    protected final DataBindingComponent mBindingComponent;
    private ViewDataBinding mContainingBinding;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mLocalFieldObservers = new WeakListener[localFieldCount];
        this.mRoot = root;
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("DataBinding must be created in view's UI Thread");
        }
        mUIThreadHandler = new Handler(Looper.myLooper());
    }

    /** Marks the root view with this binding, so getBinding(root) finds it. */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    static ViewDataBinding getBinding(View v) {
        if (v != null) {
            final Object tag = v.getTag();
            if (tag instanceof ViewDataBinding) {
                return (ViewDataBinding) tag;
            }
        }
        return null;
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

    private void handleFieldChange(int mLocalFieldId, Object object, int fieldId) {
        boolean result = onFieldChange(mLocalFieldId, object, fieldId);
        if (result) {
            requestRebind();
        }
    }

    protected boolean unregisterFrom(int localFieldId) {
        WeakListener listener = mLocalFieldObservers[localFieldId];
        if (listener != null) {
            mLocalFieldObservers[localFieldId] = null;
            return listener.unregister();
        }
        return false;
    }

    /** Listens to observable as local field localFieldId (null stops listening). */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return updateRegistration(localFieldId, observable, false);
    }

    protected boolean updateRegistration(int localFieldId, ObservableList observable) {
        return updateRegistration(localFieldId, observable, true);
    }

    private boolean updateRegistration(int localFieldId, Object observable, boolean isList) {
        if (observable == null) {
            return unregisterFrom(localFieldId);
        }
        WeakListener listener = mLocalFieldObservers[localFieldId];
        if (listener != null) {
            if (listener.getTarget() == observable) {
                return false;
            }
            unregisterFrom(localFieldId);
        }
        listener = isList ? new WeakListListener(this, localFieldId) : new WeakPropertyListener(this, localFieldId);
        mLocalFieldObservers[localFieldId] = listener;
        listener.setTarget(observable);
        return true;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return view.getContext().getColor(resourceId);
        } else {
            return view.getResources().getColor(resourceId);
        }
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
        final int indexInIncludes;
        final ViewDataBinding existingBinding = getBinding(view);
        if (existingBinding != null) {
            return;
        }
        Object objTag = view.getTag();
        final String tag = (objTag instanceof String) ? (String) objTag : null;
        boolean isBound = false;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            final int underscoreIndex = tag.lastIndexOf('_');
            if (underscoreIndex > 0 && isNumeric(tag, underscoreIndex + 1)) {
                final int index = parseTagInt(tag, underscoreIndex + 1);
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                indexInIncludes = includes == null ? -1 : index;
                isBound = true;
            } else {
                indexInIncludes = -1;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            int tagIndex = parseTagInt(tag, BINDING_NUMBER_START);
            if (bindings[tagIndex] == null) {
                bindings[tagIndex] = view;
            }
            isBound = true;
            indexInIncludes = includes == null ? -1 : tagIndex;
        } else {
            // Not a bound view
            indexInIncludes = -1;
        }
        if (!isBound) {
            final int id = view.getId();
            if (id > 0) {
                int index;
                if (viewsWithIds != null && (index = viewsWithIds.get(id, -1)) >= 0
                        && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }

        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) view;
            final int count = viewGroup.getChildCount();
            int minInclude = 0;
            for (int i = 0; i < count; i++) {
                final View child = viewGroup.getChildAt(i);
                boolean isInclude = false;
                if (indexInIncludes >= 0 && child.getTag() instanceof String) {
                    String childTag = (String) child.getTag();
                    if (childTag.endsWith("_0") && childTag.startsWith("layout") && childTag.indexOf('/') > 0) {
                        // This *could* be an include. Test against the expected includes.
                        int includeIndex = findIncludeIndex(childTag, minInclude, includes, indexInIncludes);
                        if (includeIndex >= 0) {
                            isInclude = true;
                            minInclude = includeIndex + 1;
                            final int index = includes.indexes[indexInIncludes][includeIndex];
                            final int layoutId = includes.layoutIds[indexInIncludes][includeIndex];
                            bindings[index] = DataBindingUtil.bind(bindingComponent, child, layoutId);
                        }
                    }
                }
                if (!isInclude) {
                    mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
                }
            }
        }
    }

    private static int findIncludeIndex(String tag, int minInclude,
            IncludedLayouts included, int includedIndex) {
        final int slashIndex = tag.indexOf('/');
        final CharSequence layoutName = tag.subSequence(slashIndex + 1, tag.length() - 2);

        final String[] layouts = included.layouts[includedIndex];
        if (layouts == null) {
            return -1;
        }
        final int length = layouts.length;
        for (int i = minInclude; i < length; i++) {
            final String layout = layouts[i];
            if (TextUtils.equals(layoutName, layout)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isNumeric(String tag, int startIndex) {
        int length = tag.length();
        if (length == startIndex) {
            return false; // no numerals
        }
        for (int i = startIndex; i < length; i++) {
            if (!Character.isDigit(tag.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static int parseTagInt(String str, int startIndex) {
        final int end = str.length();
        int val = 0;
        for (int i = startIndex; i < end; i++) {
            val *= 10;
            char c = str.charAt(i);
            val += (c - '0');
        }
        return val;
    }

    /** A listener on one observable that holds its binding weakly. */
    private abstract static class WeakListener extends WeakReference<ViewDataBinding> {
        protected final int mLocalFieldId;
        private Object mTarget;

        WeakListener(ViewDataBinding binder, int localFieldId) {
            super(binder);
            mLocalFieldId = localFieldId;
        }

        void setTarget(Object object) {
            unregister();
            mTarget = object;
            if (mTarget != null) {
                addListener(mTarget);
            }
        }

        boolean unregister() {
            boolean unregistered = false;
            if (mTarget != null) {
                removeListener(mTarget);
                unregistered = true;
            }
            mTarget = null;
            return unregistered;
        }

        Object getTarget() {
            return mTarget;
        }

        /** The binding, or null (and this listener removed) once the binding is gone. */
        protected ViewDataBinding getBinder() {
            ViewDataBinding binder = get();
            if (binder == null) {
                unregister();
            }
            return binder;
        }

        abstract void addListener(Object target);

        abstract void removeListener(Object target);
    }

    private static class WeakPropertyListener extends WeakListener {
        private final Observable.OnPropertyChangedCallback mCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ViewDataBinding binder = getBinder();
                if (binder == null) {
                    return;
                }
                if (getTarget() != sender) {
                    return; // notification from the wrong object?
                }
                binder.handleFieldChange(mLocalFieldId, sender, propertyId);
            }
        };

        WeakPropertyListener(ViewDataBinding binder, int localFieldId) {
            super(binder, localFieldId);
        }

        @Override
        void addListener(Object target) {
            ((Observable) target).addOnPropertyChangedCallback(mCallback);
        }

        @Override
        void removeListener(Object target) {
            ((Observable) target).removeOnPropertyChangedCallback(mCallback);
        }
    }

    private static class WeakListListener extends WeakListener {
        private final ObservableList.OnListChangedCallback mCallback = new ObservableList.OnListChangedCallback() {
            @Override
            public void onChanged(ObservableList sender) {
                ViewDataBinding binder = getBinder();
                if (binder == null) {
                    return;
                }
                if (getTarget() != sender) {
                    return; // We expect notifications only from sender
                }
                binder.handleFieldChange(mLocalFieldId, sender, 0);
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

        WeakListListener(ViewDataBinding binder, int localFieldId) {
            super(binder, localFieldId);
        }

        @Override
        @SuppressWarnings("unchecked")
        void addListener(Object target) {
            ((ObservableList) target).addOnListChangedCallback(mCallback);
        }

        @Override
        @SuppressWarnings("unchecked")
        void removeListener(Object target) {
            ((ObservableList) target).removeOnListChangedCallback(mCallback);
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
