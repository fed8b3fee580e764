/*
 * Draws a tab strip bound to a ViewPager. setViewPager builds one equal-weight TextView per title
 * inside the single LinearLayout child, and registers this view as the pager's page-change
 * listener. Pager callbacks keep currentTab and currentPositionOffset up to date. onDraw reads
 * both fields to paint a 2 dp underline that slides between neighbouring tabs during a swipe. Tab
 * clicks go back through setCurrentItem, and OnTabSelectListener is told of them.
 */
package com.dramezo.finance.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与ViewPager联动的标签栏: one tab per page title, sharing the width equally (scrollable by hand
 * when they do not fit); the current page's tab is highlighted and underlined. Tapping a tab moves the
 * pager there and tells OnTabSelectListener.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = Color.parseColor("#ff711c");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Underline thickness in pixels.
     */
    private final int indicatorHeight;
    private ViewPager viewPager;
    /**
     * Index of the tab whose edges the underline starts from; during a swipe this is the left page
     * of the visible pair.
     */
    private int currentTab;
    /**
     * Fraction from 0 to 1 of the way toward the tab after currentTab.
     */
    private float currentPositionOffset;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab container to this view's width, so the weighted tabs fill it.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the underline is never painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorHeight = dp2px(2);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Binds to a pager whose adapter is already set; titles must have one entry per page.
     */
    public void setViewPager(ViewPager vp, String[] titles) {
        this.viewPager = vp;
        vp.addOnPageChangeListener(this);
        // Seeds the highlight from the page already showing, before any pager callback arrives.
        currentTab = vp.getCurrentItem();
        int padding = dp2px(10);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares against the pager rather than currentTab, which onPageScrolled
                    // moves mid-swipe.
                    if (viewPager.getCurrentItem() != position) {
                        // The pager's onPageSelected callback recolours the tabs; the listener is
                        // told right after.
                        viewPager.setCurrentItem(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            // Zero width with weight 1 gives each tab an equal share: for example, three tabs in
            // 360 px get 120 px each.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        }
        // Runs after the loop because updateTabSelection colours the children that exist.
        updateTabSelection(currentTab);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Swiping back from page 2 to page 1 gives position 1, with an offset falling from near 1
        // to 0.
        currentTab = position;
        currentPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        currentPositionOffset = 0;
        // Text colours change only here, once a page is selected, not while dragging.
        updateTabSelection(position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        // getChildAt returns null before any tabs are added or when the index is out of range.
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        // Linear blend toward the next tab: with the tab at 0–120, the next at 120–240 and an
        // offset of 0.25, the underline spans 30–150.
        if (next != null && currentPositionOffset > 0) {
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    private int dp2px(float dp) {
        // Rounds to the nearest pixel: 2 dp at density 1.5 gives 3.0 + 0.5, which truncates to 3.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
