package com.dramezo.finance.view.tablayout;

/**
 * SlidingTabLayout的标签点击回调.
 */
public interface OnTabSelectListener {
    /** A tab other than the current one was tapped; the pager moves to it. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
