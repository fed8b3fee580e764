/*
 * Stands in for the Android data-binding runtime (com.android.databinding:library, not served):
 * inflates or sets a layout and builds its binding class through the app's mapper,
 * com.dramezo.finance.DataBinderMapperImpl.
 */
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;

public class DataBindingUtil {

    private static final DataBinderMapper sMapper = new com.dramezo.finance.DataBinderMapperImpl();

    /** Inflates layoutId and binds it; the callers never attach (attachToParent is false). */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return bind(null, inflater.inflate(layoutId, parent, attachToParent), layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    /** Sets layoutId as the activity's content and binds its one root view. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        return bind(null, contentView.getChildAt(0), layoutId);
    }
}
