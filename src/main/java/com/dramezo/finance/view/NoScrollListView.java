package com.dramezo.finance.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的ListView: shows all its rows at full height, for use inside a ScrollView (MyListView
 * under the name its layout uses).
 */
public class NoScrollListView extends MyListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
