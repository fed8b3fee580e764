package com.dramezo.finance.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的GridView: shows all its rows at full height, for use inside a ScrollView (MyGridView
 * under the name its layout uses).
 */
public class NoScrollGridview extends MyGridView {

    public NoScrollGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
