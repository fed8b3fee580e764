/*
 * Stands in for the Android data-binding runtime (com.android.databinding:library, not served):
 * what DataBindingUtil asks to build the binding class of a layout.
 */
package android.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    /** The binding of layoutId over view, or null when layoutId has no binding class. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
