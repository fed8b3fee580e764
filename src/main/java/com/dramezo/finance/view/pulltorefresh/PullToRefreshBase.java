/*
 * Stacks a header built in code above a view supplied by the subclass, and hides the header with
 * negative top padding equal to its height. When the subclass reports its view is at the top and a
 * finger moves down past the touch slop, the container takes the gesture and scrolls itself by
 * half the pull distance towards negative y, uncovering the header. A three-state machine (reset,
 * release to refresh, refreshing) sets the header text and spinner. Releasing in the middle state
 * keeps the header shown and calls the listener until the caller ends the refresh with
 * onRefreshComplete. Scrolls back are animated by a Scroller driven from computeScroll.
 */
package com.dramezo.finance.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 下拉刷新容器: a header above a refreshable view T. When T is at its top, pulling down reveals
 * the header; letting go past the header's height starts a refresh (OnRefreshListener.onRefresh),
 * which lasts until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The content moves half as far as the finger.
     */
    private static final float FRICTION = 2.0f;
    private static final int STATE_RESET = 0;
    private static final int STATE_RELEASE_TO_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;

    private final T mRefreshableView;
    private final LinearLayout mHeader;
    private final TextView mHeaderText;
    private final TextView mLastUpdatedText;
    private final ProgressBar mHeaderProgress;
    private final Scroller mScroller;
    private final int mTouchSlop;
    /**
     * Stays zero until the first onSizeChanged. It is both the pull distance that arms a refresh
     * and the scroll that keeps the header shown while refreshing.
     */
    private int mHeaderHeight;
    /**
     * Changes only in pullEvent, on release in onTouchEvent and in onRefreshComplete, and
     * updateHeader follows each change.
     */
    private int mState = STATE_RESET;
    private boolean mIsBeingDragged;
    /**
     * The y of the touch-down. Pull distance is measured from here, so the slop crossed before the
     * drag was taken also counts.
     */
    private float mInitialY;
    private float mInitialX;
    private float mLastY;
    private OnRefreshListener<T> mOnRefreshListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeader = new LinearLayout(context);
        mHeader.setOrientation(VERTICAL);
        mHeader.setGravity(Gravity.CENTER);
        int padding = dp2px(10);
        mHeader.setPadding(0, padding, 0, padding);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setVisibility(View.GONE);
        row.addView(mHeaderProgress, new LinearLayout.LayoutParams(dp2px(20), dp2px(20)));
        mHeaderText = new TextView(context);
        mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHeaderText.setPadding(dp2px(8), 0, 0, 0);
        row.addView(mHeaderText);
        mHeader.addView(row);
        mLastUpdatedText = new TextView(context);
        mLastUpdatedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mLastUpdatedText.setVisibility(View.GONE);
        mHeader.addView(mLastUpdatedText);
        // Index -1 adds the header first; the refreshable view then gets height 0 with weight 1
        // and fills whatever space is left.
        super.addView(mHeader, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // createRefreshableView runs inside this constructor, before the subclass's own fields are
        // assigned, so it must not rely on them.
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mRefreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        // Sets the initial pull-down text; without this call the header would stay blank until the
        // first state change.
        updateHeader();
    }

    /** Creates the view that is pulled (e.g. a ScrollView). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is scrolled to its top, so a pull may start. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /** The second line of the header, e.g. the time of the last refresh. */
    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdatedText.setText(label);
        // A null or empty label hides the second line instead of leaving a blank gap.
        mLastUpdatedText.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** Ends a refresh: the header slides away. */
    public void onRefreshComplete() {
        // Also works when no refresh is running; it only slides any visible header away.
        mState = STATE_RESET;
        updateHeader();
        smoothScrollTo(0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reads the header's measured height, and moves the top padding only when that height has
        // changed.
        int height = mHeader.getMeasuredHeight();
        if (height != mHeaderHeight) {
            mHeaderHeight = height;
            // the header sits just above the top edge until it is pulled down
            setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The end of a gesture always clears the drag flag and is never intercepted.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a drag has been taken, every later event of the gesture goes to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The start point is recorded only when the view is at its top; a later MOVE
                // checks isReadyForPull again before any drag starts.
                if (isReadyForPull()) {
                    mLastY = mInitialY = event.getY();
                    mInitialX = event.getX();
                    mIsBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState != STATE_REFRESHING && isReadyForPull()) {
                    float dy = event.getY() - mLastY;
                    float dx = event.getX() - mInitialX;
                    // A drag starts only for a downward move larger than the touch slop and
                    // steeper than 45 degrees, and never during a refresh. The child keeps
                    // horizontal and upward gestures.
                    if (dy > mTouchSlop && dy > Math.abs(dx)) {
                        mLastY = event.getY();
                        mIsBeingDragged = true;
                    }
                }
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for DOWN when at the top keeps the gesture coming here when no
                // child consumed it.
                if (isReadyForPull()) {
                    mLastY = mInitialY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Released past the threshold, the state becomes refreshing, the header is
                    // held fully in view at -mHeaderHeight and the listener is told. Released
                    // short of it, the view slides back to 0. If a refresh is already running, the
                    // header stays where it is.
                    if (mState == STATE_RELEASE_TO_REFRESH) {
                        mState = STATE_REFRESHING;
                        updateHeader();
                        smoothScrollTo(-mHeaderHeight);
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onRefresh(this);
                        }
                    } else if (mState != STATE_REFRESHING) {
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void pullEvent() {
        // Only downward pulls count: min(..., 0) turns upward moves into 0. A pull from y 100 to y
        // 400 gives -300 / 2 = -150, and with a 120 px header, 150 >= 120 arms the refresh.
        int newScrollValue = Math.round(Math.min(mInitialY - mLastY, 0) / FRICTION);
        scrollTo(0, newScrollValue);
        // While refreshing, the header still follows the finger but the state does not change.
        if (mState != STATE_REFRESHING) {
            int state = Math.abs(newScrollValue) >= mHeaderHeight ? STATE_RELEASE_TO_REFRESH : STATE_RESET;
            if (state != mState) {
                mState = state;
                updateHeader();
            }
        }
    }

    private void updateHeader() {
        switch (mState) {
            case STATE_RELEASE_TO_REFRESH:
                mHeaderText.setText("松开刷新");
                mHeaderProgress.setVisibility(View.GONE);
                break;
            case STATE_REFRESHING:
                mHeaderText.setText("正在刷新...");
                mHeaderProgress.setVisibility(View.VISIBLE);
                break;
            default:
                mHeaderText.setText("下拉刷新");
                mHeaderProgress.setVisibility(View.GONE);
                break;
        }
    }

    private void smoothScrollTo(int y) {
        // Stops any running animation so the new one starts from the current position, then
        // animates over 300 ms; computeScroll applies each step.
        mScroller.forceFinished(true);
        mScroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 300);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Runs on each redraw; while the Scroller is still going it moves the content and asks for
        // another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    private int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
