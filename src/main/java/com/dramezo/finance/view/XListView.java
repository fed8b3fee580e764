/*
 * A ListView with pull-down refresh through a header view and pull-up load-more through a footer
 * view. onTouchEvent turns vertical finger movement, scaled down by OFFSET_RADIO, into header
 * height or footer bottom margin. On release it decides whether to start refreshing or loading,
 * then animates the header or footer back with a Scroller that computeScroll applies frame by
 * frame. Clients get onRefresh and onLoadMore through IXListViewListener and call stopRefresh and
 * stopLoadMore when done. The list listens to its own scrolling and forwards events to the
 * listener given to setOnScrollListener.
 */
package com.dramezo.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.dramezo.finance.R;

/**
 * 增加上下拉刷新
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /** 头部布局 */
    private XListViewHeader mHeaderView;
    /** 头部UI */
    private RelativeLayout mHeaderContent;
    /** 头部时间 */
    private TextView mHeaderTime;
    /** 底部布局 */
    private XListViewFooter mFooterView;
    /** 刷新Listener */
    private IXListViewListener mListener;
    /**
     * Finger movement is divided by this factor, e.g. a 90 px drag grows the header by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * -1 means no previous Y is stored, and onTouchEvent then takes the current raw Y as the
     * start.
     */
    private float mLastY = -1;
    /**
     * Compared, minus one, with the last visible position to tell when the list is at its end.
     */
    private int mTotalItemCount;
    private int mFirstVisibleItem;
    /** 回弹滚动 */
    private Scroller mScroller;
    /** 自定义OnScrollListener */
    private OnScrollListener mScrollListener;
    /** 下拉刷新默认开启 */
    private boolean mPullRefreshEnabled = true;
    /** 上拉加载默认开启 */
    private boolean mPullLoadEnabled = true;
    /** true:正在上拉加载 false:没有上拉加载 */
    private boolean mIsLoadingMore = false;
    /** 底部是否已添加 */
    private boolean mFooterAdded = false;
    /** 是否正在下拉刷新 */
    private boolean mRefreshing = false;
    /** 头部的高度 */
    private int mHeaderHeight;

    /** 0:回弹头部 1:回弹底部 */
    private int mScrollBackMode;

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // header
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // super is called because the overridden setOnScrollListener only stores the client's
        // listener; this registration keeps the list receiving scroll events to forward.
        super.setOnScrollListener(this);
        mHeaderView = new XListViewHeader(context);
        mHeaderContent = (RelativeLayout) mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
        // The header is added at construction, before any adapter exists; the footer is added only
        // in setAdapter.
        addHeaderView(mHeaderView);

        // footer
        mFooterView = new XListViewFooter(context);

        // init header height
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Reads the header content's height once after the first layout, then
                        // unregisters. Releasing past this height starts a refresh. Until the
                        // first layout it is 0.
                        mHeaderHeight = mHeaderContent.getHeight();
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnXScrollListener extends OnScrollListener {
        void onXScroll(View view);
    }

    /**
     * 通过下拉的滑动设置头部的高度
     *
     * @param delta 下拉的Y方向距离
     */
    private void updateHeaderHeight(float delta) {
        // delta is already scaled by OFFSET_RADIO and is negative when the finger pushes back up.
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        if (mPullRefreshEnabled && !mRefreshing) {
            // Gives state 1 when the header is pulled past its full content height and state 0
            // otherwise. The state is left alone while refreshing or when refresh is off.
            if (mHeaderView.getVisiableHeight() > mHeaderHeight) {
                mHeaderView.setState(1);
            } else {
                mHeaderView.setState(0);
            }
        }
        // Keeps the list pinned to the top while the header grows.
        setSelection(0);
    }

    /**
     * 通过上拉设置尾部的高度
     *
     * @param delta 上拉的Y方向距离
     */
    private void updateFooterHeight(float delta) {
        // A 50 px bottom margin separates state 1 from state 0; release in onTouchEvent uses the
        // same 50 to decide whether to load.
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mPullLoadEnabled && !mIsLoadingMore) {
            if (height > 50) {
                mFooterView.setState(1);
            } else {
                mFooterView.setState(0);
                // Below the threshold, a click on the footer also starts loading.
                mFooterView.setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        startLoadMore();
                    }
                });

            }
        }
        mFooterView.setBottomMargin(height);
    }

    /**
     * 滑动过程中的时候触发自定义的{@link OnXScrollListener#onXScroll} 实现
     */
    private void invokeScrollListener() {
        // Only a listener that implements OnXScrollListener gets onXScroll, during header drags
        // and scroll-back frames.
        if (mScrollListener instanceof OnXScrollListener) {
            final OnXScrollListener listener = (OnXScrollListener) mScrollListener;
            listener.onXScroll(this);
        }
    }

    /**
     * 重置头部的高度
     */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        // A header that is already hidden needs no animation.
        if (height == 0) {
            return;
        }
        // refreshing and header isn't shown fully. do nothing.
        if (mRefreshing && height <= mHeaderHeight) {
            return;
        }
        // The target is 0 to hide the header, or mHeaderHeight to leave it fully shown while
        // refreshing. E.g. releasing at 200 px with a 120 px header while refreshing animates by
        // -80 px over 400 ms.
        int finalHeight = 0;
        // default: scroll back to dismiss header.
        // is refreshing and header is completely visible.
        if (mRefreshing && height > mHeaderHeight) {
            finalHeight = mHeaderHeight;
        }
        // Tells computeScroll which view the single Scroller is driving; starting a footer scroll
        // takes over from a header scroll still running.
        mScrollBackMode = 0;
        mScroller.startScroll(0, height, 0, finalHeight - height, 400);
        // trigger computeScroll
        invalidate();
    }

    /**
     * 重置底部的高度
     */
    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBackMode = 1;
            // Animates the margin from its current value down to 0 over 400 ms.
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            // trigger computeScroll
            invalidate();
        }
    }

    private void startLoadMore() {
        // The flag is set first, so updateFooterHeight stops changing the footer state while a
        // load runs.
        mIsLoadingMore = true;
        mFooterView.setState(2);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    /**
     * 停止刷新，重置头部的高度
     */
    public void stopRefresh() {
        // Acts only while a refresh is running, so extra calls do nothing.
        if (mRefreshing == true) {
            mRefreshing = false;
            resetHeaderHeight();
        }
    }

    /**
     * Load-more is on only when there are more items than fit on screen; e.g. 25 items against 10
     * lines turns it on, and 10 against 10 turns it off.
     */
    public void updatePullLoadEnable(int totalCount, int screenLines) {
        if (totalCount > screenLines) {
            setPullLoadEnable(true);
        } else {
            setPullLoadEnable(false);
        }
    }

    /**
     * 停止加载，重置底部的状态
     */
    public void stopLoadMore() {
        // Clears the flag and footer state; the footer margin was already animated back on
        // release.
        if (mIsLoadingMore) {
            mIsLoadingMore = false;
            mFooterView.setState(0);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current Y to the header height or the footer margin,
        // as mScrollBackMode says. It keeps posting invalidates until the animation ends.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBackMode == 0) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else { // scroll back bottom
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            invokeScrollListener();
        }
        super.computeScroll();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the total is kept, for end-of-list checks; all four values go on to the client's
        // listener.
        mTotalItemCount = totalItemCount;
        mFirstVisibleItem = visibleItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Handles a gesture whose down event never reached this view, so its first move has a zero
        // delta.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header wins: at the top, with the header open or a downward drag, the drag
                // resizes the header. Otherwise, at the end with the footer open or an upward
                // drag, it resizes the footer, with the sign flipped so pulling up is positive.
                if (getFirstVisiblePosition() == 0 && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // the first item is showing, header has shown or pull down.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeScrollListener();
                } else if (getLastVisiblePosition() == mTotalItemCount - 1 && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // last item, already pulled up or want to pull up.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Any other action, such as up or cancel, ends the drag. It may start a refresh or a
            // load, and it animates back whichever end of the list is visible.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts only if the header is taller than its content height on
                    // release; resetHeaderHeight then holds it at that height while mRefreshing is
                    // true.
                    if (mPullRefreshEnabled && mHeaderView.getVisiableHeight() > mHeaderHeight) {
                        mRefreshing = true;
                        mHeaderView.setState(2);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                // At the end of the list, a release with a footer margin over 50 px starts
                // loading, and the margin is then animated back to 0.
                if (getLastVisiblePosition() == mTotalItemCount - 1 ) {
                    // invoke load more.
                    if (mPullLoadEnabled && mFooterView.getBottomMargin() > 50) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event still goes to ListView, so normal scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The flag stops the footer from being added twice when the adapter is replaced.
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView);
        }
        mFooterView.setState(0);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer is already added when super.setAdapter runs.
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        // Only the client's listener is stored; the list stays registered with super as its own
        // listener.
        mScrollListener = onScrollListener;
    }

    /**
     * 设置是否启用上拉加载
     *
     * @param enable
     */
    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnabled = enable;
        // Disabling hides the footer content and removes its click handler. Enabling clears the
        // loading flag and restores the height, state 0 and the click-to-load handler.
        if (!mPullLoadEnabled) {
            mFooterView.hideContent();
            mFooterView.setOnClickListener(null);
        } else {
            mIsLoadingMore = false;
            mFooterView.resetHeight();
            mFooterView.setState(0);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 设置是否启用下拉刷新
     *
     * @param enable
     */
    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnabled = enable;
        if (!mPullRefreshEnabled) {
            // INVISIBLE hides the header content but keeps its space in the layout.
            mHeaderContent.setVisibility(View.INVISIBLE);
        } else {
            mHeaderContent.setVisibility(View.VISIBLE);
        }
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListener = l;
    }
}
