/*
 * Stands in for the Android data-binding runtime (com.android.databinding:library, not served):
 * in a real build the data-binding compiler writes this class into the app; it hands every
 * request to the app module's own mapper, com.dramezo.finance.DataBinderMapperImpl.
 */
package android.databinding;

import android.view.View;

class DataBinderMapperImpl extends DataBinderMapper {

    private final DataBinderMapper mAppMapper = new com.dramezo.finance.DataBinderMapperImpl();

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return mAppMapper.getDataBinder(bindingComponent, view, layoutId);
    }

    @Override
    public String convertBrIdToString(int id) {
        return mAppMapper.convertBrIdToString(id);
    }
}
