/*
 * A vertical picker View that draws a window of names from an IndexedSource as one StaticLayout
 * and moves it by scrollOffset as the user drags or flings, settling on the row under the center.
 * Drags call scrollBy directly; flings and scroll() drive a Scroller that scrollHandler steps
 * message by message, turning position changes into scrollBy calls. Each time scrollOffset passes
 * a whole item height, currentItem moves, listeners are told and the cached layouts are dropped.
 * When motion ends, snapToItem animates the leftover offset and finishScrolling rebuilds the idle
 * layouts, which draw the centered item separately.
 */
package com.dramezo.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.IndexedSource;
import com.dramezo.finance.util.ScreenUtil;

import java.util.LinkedList;
import java.util.List;

//  ============= 滚轮滑动选择控件 ==============
public class WheelView extends View {

    /**
     * All three stops hold the same value, so each shadow is a uniform tint over its band rather
     * than a fade.
     */
    private static final int[] gradientColors = {0x70FFFFFF, 0x70FFFFFF, 0x70FFFFFF};

    /**
     * 点击或滚动时的数据适配器
     */
    private IndexedSource adapter = null;

    /**
     * 当前显示的项目索引
     */
    private int currentItem = 0;

    /**
     * 项目提示字
     */
    private String label;
    /**
     * 项目宽度
     */
    private int itemWidth = 0;
    /**
     * 提示字宽度
     */
    private int labelWidth = 0;

    /**
     * 默认显示的项目数
     */
    private int visibleItems = 5;

    /**
     * 缓存项目高度
     */
    private int cachedItemHeight = 0;


    /**
     * 项目切换监听
     */
    private List<OnItemChangedListener> changeListeners = new LinkedList<OnItemChangedListener>();

    /**
     * 滚动监听
     */
    private List<OnScrollListener> scrollListeners = new LinkedList<OnScrollListener>();

    /**
     * 项目布局
     */
    private StaticLayout itemsLayout;
    /**
     * 提示信息
     */
    private StaticLayout labelLayout;

    /**
     * 选中项目
     */
    private StaticLayout selectedLayout;

    /**
     * 项目画笔
     */
    private TextPaint itemPaint;
    /**
     * 提示文字画笔
     */
    private TextPaint labelPaint;

    /**
     * 手势探测监听
     */
    private GestureDetector gestureDetector;

    /**
     * 滚动和漂移
     */
    private Scroller scroller;

    /**
     * 触摸时滚动的Y坐标
     */
    private int scrollOffset;

    /**
     * 上一次滚动的的Y坐标
     */
    private int lastScrollY;

    /**
     * 是否正在滚动
     */
    private boolean isScrolling;

    /**
     * 是否是循环的
     */
    boolean cyclic = false;

    /**
     * 最大填充长度
     */
    private int getMaxTextLength() {
        IndexedSource adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }
        // A positive limit from the adapter wins outright; otherwise the longest name is searched
        // from visibleItems/2 rows above currentItem up to just before currentItem+visibleItems,
        // clipped to the list, e.g. currentItem 3 with 5 visible rows scans indexes 1 to 7.
        int adapterLen = adapter.getLimit();
        if (adapterLen > 0) {
            return adapterLen;
        }
        String maxText = null;
        int addItems = visibleItems / 2;
        for (int i = Math.max(currentItem - addItems, 0); i < Math.min(currentItem + visibleItems, adapter.getSize()); i++) {
            String text = adapter.getNameAt(i);
            if (text != null
                    && (maxText == null || maxText.length() < text.length())) {
                maxText = text;
            }
        }

        return maxText != null ? maxText.length() : 0;
    }

    /**
     * 获取项目高度
     *
     * @return the item height
     */
    private int getItemHeight() {
        if (cachedItemHeight != 0) {
            return cachedItemHeight;
        } else if (itemsLayout != null && itemsLayout.getLineCount() > 2) {
            cachedItemHeight = itemsLayout.getLineTop(2) - itemsLayout.getLineTop(1);
            return cachedItemHeight;
        }

        return getHeight() / visibleItems;
    }

    /**
     * 计算控件高度
     *
     * @return the base height
     */
    private int computeHeight(Layout layout) {
        if (layout == null) {
            return 0;
        }
        // With 60 px rows and 5 visible rows this gives 300 - 6 - 30 = 264, raised to the
        // suggested minimum if that is larger; no layout yet means a height of 0.
        return Math.max(getItemHeight() * visibleItems - 6 - 30, getSuggestedMinimumHeight());
    }


    /**
     * 构建项目文本
     */
    private String buildItemsText(boolean createselectedLayout) {
        StringBuilder itemsText = new StringBuilder();

        // Takes one row more than half the visible rows on each side, e.g. 5 visible rows give
        // indexes currentItem-3 to currentItem+3: seven lines joined by newlines, with none after
        // the last.
        int addItems = visibleItems / 2 + 1;
        for(int i = currentItem - addItems; i <= currentItem + addItems; i ++){
            // While idle, the current item's line is left empty because selectedLayout draws it in
            // the label paint; rows with no text still add their newline, so every line keeps its
            // position.
            if (createselectedLayout || i != currentItem) {
                String itemStr = getItemText(i);
                if (itemStr != null) {
                    itemsText.append(itemStr);
                }
            }
            if (i < currentItem + addItems) {

                itemsText.append("\n");
            }
        }

        return itemsText.toString();
    }

    /**
     * Gets label
     *
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets label
     *
     * @param newLabel the label to set
     */
    public void setLabel(String newLabel) {
        // Only a changed label drops labelLayout, which is rebuilt the next time createLayouts
        // runs.
        if (label == null || !label.equals(newLabel)) {
            label = newLabel;
            labelLayout = null;
            invalidate();
        }
    }

    /**
     * Notifies changing listeners
     *
     * @param oldValue the old wheel value
     * @param newValue the new wheel value
     */
    protected void notifyChanged(int oldValue, int newValue) {
        for (OnItemChangedListener listener : changeListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /**
     * Adds wheel scrolling listener
     *
     * @param listener the listener
     */
    public void addScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }


    /**
     * Notifies listeners when scrolling starts
     */
    protected void notifyScrollingStarted() {
        for (OnScrollListener listener : scrollListeners) {
            listener.onScrollingStarted(this);
        }
    }

    /**
     * Notifies listeners when scrolling is finished
     */
    protected void notifyScrollingFinishedListeners() {
        for (OnScrollListener listener : scrollListeners) {
            listener.onScrollingFinished(this);
        }
    }

    /**
     * 默认显示的项目数
     *
     * @return the visibleItems
     */
    public int getVisibleItems() {
        return visibleItems;
    }

    /**
     * 设置显示的项目数
     *
     * @param count the visibleItems to set
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidate();
    }

    /**
     * 获取适配器
     *
     * @return the adapter
     */
    public IndexedSource getAdapter() {
        return adapter;
    }

    /**
     * 设置适配器
     *
     * @param adapter the new wheel adapter
     */
    public void setAdapter(IndexedSource adapter) {
        // Dropping the layouts makes the next draw rebuild the rows from the new adapter.
        this.adapter = adapter;
        resetLayouts();
        invalidate();
    }

    /**
     * 获取当前项目索引
     *
     * @return the current item
     */
    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置是否是循环的
     */
    public void setCyclic(boolean isCyclic) {
        // Layouts are dropped because rows past either end switch between wrapped names and empty
        // lines.
        this.cyclic = isCyclic;
        invalidate();
        resetLayouts();
    }

    public void setCurrentItem(int index){
        setCurrentItem(index, false);
    }

    public void setCurrentItem(int index, boolean animated) {
        if (adapter == null || adapter.getSize() == 0) {
            return;
        }

        int itemCount = adapter.getSize();
        // Out-of-range indexes wrap only in cyclic mode, e.g. with 10 items -3 becomes 7 and 12
        // becomes 2; otherwise the call is ignored, as it is with no adapter or an empty one.
        if (index < 0 || index >= itemCount) {
            if (cyclic) {
                while (index < 0) {
                    index += itemCount;
                }
                index %= itemCount;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            // The animated path lets currentItem change step by step as scrollBy crosses rows; the
            // direct path swaps it at once, notifies change listeners and leaves the rebuild to
            // the next draw.
            if (animated) {
                scroll(index - currentItem, SCROLLING_DURATION);
            } else {
                resetLayouts();

                int oldItem = currentItem;
                currentItem = index;

                notifyChanged(oldItem, currentItem);

                invalidate();
            }
        }
    }


    /**
     * 初始化数据
     */
    private void init(Context context) {
        //滑动监听
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press off, a finger held still does not end scroll reporting, so a later drag
        // still arrives as onScroll.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
    }

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 获取项目文字
     *
     * @param index 索引
     */
    private String getItemText(int index) {
        if (adapter == null || adapter.getSize() == 0) {
            return null;
        }

        int size = adapter.getSize();

        // Same wrapping as setCurrentItem, so out-of-range rows show wrapped names in cyclic mode
        // and null otherwise, which becomes an empty line.
        if (index < 0 || index >= size) {
            if (cyclic) {

                while (index < 0) {
                    index = index + size;
                }
                index %= size;
            } else {
                return null;
            }
        }
        return adapter.getNameAt(index);
    }

    /**
     * 测量布局的宽度
     */
    private int measureWidth(int size, int mode) {

        int width = size;

        // Paints must exist before any text can be measured.
        initResources();
        int maxLength = getMaxTextLength();
        if (maxLength > 0) {
            // The estimate is the longest length times the width of a digit zero, rounded up, plus
            // 10, e.g. 4 characters at 20 px give 90.
            float textWidth = (float) Math.ceil(Layout.getDesiredWidth("0", itemPaint));
            itemWidth = (int) (maxLength * textWidth);
        } else {
            itemWidth = 0;
        }

        itemWidth += 10; // 添加填充系数10
        labelWidth = 0;

        if (label != null && label.length() > 0) {
            labelWidth = (int) Math.ceil(Layout.getDesiredWidth(label, labelPaint));
        }

        boolean recalculate = false;
        // An exact spec keeps the given width. Otherwise the natural width is items plus label
        // plus 20, plus 8 when a label exists, raised to the minimum and cut to an AT_MOST limit;
        // only exact or cut widths are redistributed below.
        if (mode == MeasureSpec.EXACTLY) {
            recalculate = true;
        } else {
            width = itemWidth + labelWidth + 20;

            if (labelWidth > 0) {
                width += 8;
            }

            width = Math.max(width, getSuggestedMinimumWidth());

            if (mode == MeasureSpec.AT_MOST && size < width) {
                width = size;
                recalculate = true;
            }
        }

        if (recalculate) {
            int pureWidth = width - 8 - 20;
            if (pureWidth <= 0) {
                itemWidth = labelWidth = 0;
            }
            //按比例分配项目和标签宽度
            if (labelWidth > 0) {
                // Splits the width minus 28 by the measured ratio, e.g. width 200 with 90 for
                // items and 30 for the label gives 172, so items get 129 and the label 43; with no
                // label the items take the width minus 20.
                itemWidth = (int) ((double) itemWidth * pureWidth / (itemWidth + labelWidth));
                labelWidth = pureWidth - itemWidth;
            } else {
                itemWidth = pureWidth + 8;
            }
        }

        // Layouts are built only once the items have a positive width.
        if (itemWidth > 0) {
            createLayouts(itemWidth, labelWidth);
        }
        return width;
    }

    private void createLayouts(int widthItems, int widthLabel) {
        //创建item layout
        if (itemsLayout == null || itemsLayout.getWidth() > widthItems) {
            // An existing layout is reused and widened when the new width is not smaller; a
            // narrower width forces a rebuild. Rows align to the far side next to a label when one
            // exists and are centered otherwise, with 30 px added to every line.
            itemsLayout = new StaticLayout(buildItemsText(isScrolling), itemPaint, widthItems, widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1,
                    30, false);
        } else {
            itemsLayout.increaseWidthTo(widthItems);
        }

        // While scrolling, the items text includes the current row and selectedLayout is dropped;
        // when idle, the current row is laid out on its own with labelPaint, using an empty string
        // if the adapter gives no name.
        if (!isScrolling && (selectedLayout == null || selectedLayout.getWidth() > widthItems)) {
            String text = getAdapter() != null ? getAdapter().getNameAt(currentItem) : null;
            if (text == null) {
                text = "";
            }
            selectedLayout = new StaticLayout(text, labelPaint, widthItems, widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1, 30, false);

        } else if (isScrolling) {
            selectedLayout = null;
        } else {
            selectedLayout.increaseWidthTo(widthItems);
        }

        if (widthLabel > 0) {
            //创建名称layout
            if (labelLayout == null || labelLayout.getWidth() > widthLabel) {
                labelLayout = new StaticLayout(label, labelPaint, widthLabel, Layout.Alignment.ALIGN_NORMAL, 1, 30, false);

            } else {
                labelLayout.increaseWidthTo(widthLabel);
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width is measured first because it builds itemsLayout, which the height computation
        // needs.
        int width = measureWidth(widthSize,widthMode);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = computeHeight(itemsLayout);
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }

        setMeasuredDimension(width, height);
    }

    /**
     * 绘制item、label、高亮前移
     *
     * @param canvas the canvas for drawing
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layouts are nulled after every item change, so they are rebuilt here; if the width was
        // never measured, the current view width is treated as exact.
        if (itemsLayout == null) {
            if (itemWidth == 0) {
                measureWidth(getWidth(), MeasureSpec.EXACTLY);
            } else {
                createLayouts(itemWidth, labelWidth);
            }
        }

        if (itemWidth > 0) {

            canvas.save();

            // Shifts the text 10 px right and 3 px up; the highlight and shadows are drawn
            // afterwards, on top of it and across the full width.
            canvas.translate(10, -3);
            drawItems(canvas);
            drawLabels(canvas);
            canvas.restore();
        }

        drawHighlight(canvas);
        drawShadows(canvas);
    }


    private void drawItems(Canvas canvas) {
        canvas.save();

        int top = itemsLayout.getLineTop(1);
        canvas.translate(0, -top + scrollOffset);

        itemPaint.setColor(0xff000000);
        itemPaint.drawableState = getDrawableState();
        itemsLayout.draw(canvas);

        canvas.restore();
    }

    private void drawLabels(Canvas canvas) {
        labelPaint.setColor(0xf0000000);
        labelPaint.drawableState = getDrawableState();
        //中间行的矩形信息
        Rect bounds = new Rect();
        itemsLayout.getLineBounds(visibleItems / 2, bounds);
        //提示文字
        if (labelLayout != null) {
            canvas.save();
            canvas.translate(itemsLayout.getWidth() + 8, bounds.top);
            labelLayout.draw(canvas);
            canvas.restore();
        }
        //显示选择的项目
        if (selectedLayout != null) {
            canvas.save();
            canvas.translate(0, bounds.top + scrollOffset);
            selectedLayout.draw(canvas);
            canvas.restore();
        }
    }

    private void drawShadows(Canvas canvas) {
        // The shadows cover everything except a central band one view-height/visibleItems tall,
        // e.g. a height of 300 px with 5 rows leaves 120 to 180 clear.
        topShadow.setBounds(0, 0, getWidth(), (getHeight() - getHeight() / visibleItems) / 2);
        topShadow.draw(canvas);

        bottomShadow.setBounds(0, (getHeight() - getHeight() / visibleItems) / 2 + getHeight() / visibleItems, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    /**
     * Draws the highlight behind the center item
     *
     * @param canvas the canvas for drawing
     */
    private void drawHighlight(Canvas canvas) {
        // Despite their names, these are the vertical center and half an item height, so the
        // drawable spans one row around the middle, e.g. 150 ± 30.
        int left = getHeight() / 2;
        int right = getItemHeight() / 2;
        valueDrawable.setBounds(0, left - right, getWidth(), left + right);
        valueDrawable.draw(canvas);
    }

    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    private Drawable valueDrawable;


    /**
     * 初始化资源
     */
    private void initResources() {
        // Each object is created once and kept, but the background is set on every call, which
        // means on every width measure.
        if (itemPaint == null) {
            itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            itemPaint.setTextSize(ScreenUtil.getInstance(getContext()).spToPx(18));
        }

        if (labelPaint == null) {
            labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            labelPaint.setTextSize(ScreenUtil.getInstance(getContext()).spToPx(18));

            labelPaint.setShadowLayer(0.1f, 0, 0.1f, 0xFFC0C0C0);
        }

        if (topShadow == null) {
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        }

        if (bottomShadow == null) {
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gradientColors);
        }

        if(valueDrawable == null){
            valueDrawable = getContext().getResources().getDrawable(R.drawable.ic_wheel_val);
        }

        setBackgroundResource(R.color.text_color_line);
    }

    /**
     * 重置布局
     */
    private void resetLayouts() {
        // Clearing the layouts makes the next draw rebuild them for the current item and scroll
        // state.
        itemsLayout = null;
        selectedLayout = null;
        scrollOffset = 0;
    }

    /**
     * 手势监听
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch during motion halts the scroller and any pending steps and claims the
            // gesture; while idle, the down event is not claimed.
            if (isScrolling) {
                scroller.forceFinished(true);
                cancelMessages();
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // distanceY is the previous position minus the current one, so it is negated to make a
            // downward drag a positive offset.
            scrollBy((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Expresses the position as absolute pixels so the scroller can bound it: 0 to size
            // times item height when not cyclic, and effectively unbounded when cyclic. The
            // velocity is halved and inverted to match the delta sign used in scrollHandler.
            lastScrollY = currentItem * getItemHeight() + scrollOffset;

            int maxY = cyclic ? Integer.MAX_VALUE : adapter.getSize() * getItemHeight();
            int minY = cyclic ? -maxY : 0;

            scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
            setNextMessage(idleMessage);
            return true;
        }
    };

    /**
     * 按距离滚动
     *
     * @param distance 距离
     */
    private void scrollBy(int distance) {

        scrollOffset += distance;
        int itemHeight = getItemHeight();

        // Integer division rounds toward zero, so with 60 px rows an offset of 130 moves back 2
        // items with 10 px left, and -70 moves forward 1 with -10 left.
        int count = scrollOffset / itemHeight;
        int newItem = currentItem - count;

        //此项目计数
        int itemCount = adapter.getSize();

        if (cyclic && itemCount > 0) {
            while (newItem < 0) {
                newItem += itemCount;
            }
            newItem %= itemCount;
        } else if (isScrolling) {
            // While scrolling past an end, count is cut to the rows actually moved, so the surplus
            // stays in scrollOffset as visible overscroll, e.g. current 1 with count 3 stops at 0
            // with count 1.
            if (newItem < 0) {
                count = currentItem;
                newItem = 0;
            } else if (newItem >= itemCount) {
                count = currentItem - itemCount + 1;
                newItem = itemCount - 1;
            }
        } else {
            // When idle, the index is only clamped and count is left as computed.
            newItem = Math.min(Math.max(newItem, 0), itemCount - 1);
        }


        // Saved because setCurrentItem resets scrollOffset to zero through resetLayouts.
        int offset = scrollOffset;
        if (newItem != currentItem) {
            setCurrentItem(newItem);
        } else {
            invalidate();
        }

        // 更新偏移
        scrollOffset = offset - count * itemHeight;
        // Large positive offsets are folded into the range just above one view height, e.g. with a
        // height of 300, 650 becomes 350.
        if (scrollOffset > getHeight()) {
            scrollOffset = scrollOffset % getHeight() + getHeight();
        }
    }

    // 滚动
    public void scroll(int itemsToScroll, int time) {
        scroller.forceFinished(true);
        // Scrolls from the current leftover offset to itemsToScroll rows. The handler negates the
        // delta, so a positive count moves to later items, and the idle message snaps afterwards.
        lastScrollY = scrollOffset;
        int offset = itemsToScroll * getItemHeight();

        scroller.startScroll(0, lastScrollY, 0, offset - lastScrollY, time);
        setNextMessage(idleMessage);
        startScrolling();
    }

    /**
     * 滚动消息，滚动结束后对齐到项目
     */
    private final int idleMessage = 0;
    /**
     * 对齐消息，对齐结束后停止滚动
     */
    private final int flingMessage = 1;


    /**
     * Runs one animation step per message on the thread that created the view. It advances the
     * scroller, feeds the movement into scrollBy and resends the same message until the scroller
     * finishes. It then either snaps (idle message) or ends scrolling (fling message).
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                scrollBy(delta);
            }
            //接近终点时直接结束滚动
            if (Math.abs(currY - scroller.getFinalY()) < 1) {
                // A gap under one pixel counts as arrival, so the scroller is stopped here.
                currY = scroller.getFinalY();
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                scrollHandler.sendEmptyMessage(msg.what);
            } else if (msg.what == idleMessage) {
                snapToItem();
            } else {
                finishScrolling();
            }
        }
    };

    /**
     * 滚动到选中项目 以保持选定的项目对整个屏幕的中间
     */
    private void snapToItem() {
        if (adapter != null) {
            // The snap animation starts at 0, so lastScrollY is reset to match.
            lastScrollY = 0;
            int offset = scrollOffset;
            int itemHeight = getItemHeight();
            boolean needToVisibleItem = offset > 0 ? currentItem < adapter.getSize() : currentItem > 0;
            // A leftover beyond half a row moves on to the neighbouring row, one extra pixel
            // included, where cyclic mode or the position allows. E.g. 60 px rows and an offset of
            // 40 give -21, which the handler turns into +21, so the item changes with 1 px left.
            if ((cyclic || needToVisibleItem) && Math.abs((float) offset) > (float) itemHeight / 2) {
                offset += (offset < 0 ? itemHeight + 1 : -itemHeight - 1);
            }

            // Anything within a pixel counts as aligned, and scrolling ends at once.
            if (Math.abs(offset) > 1) {
                scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
                setNextMessage(flingMessage);
            } else {
                finishScrolling();
            }
        }
    }


    private static final int SCROLLING_DURATION = 400;


    void finishScrolling() {
        // Listeners hear of the end only if a start was reported; the layouts are always rebuilt
        // so the idle rendering returns.
        if (isScrolling) {
            notifyScrollingFinishedListeners();
            isScrolling = false;
        }
        resetLayouts();
        invalidate();
    }

    private void startScrolling() {
        if (!isScrolling) {
            isScrolling = true;
            notifyScrollingStarted();
        }
    }

    /**
     * 取消任何挂起的消息
     */
    private void cancelMessages() {
        scrollHandler.removeMessages(idleMessage);
        scrollHandler.removeMessages(flingMessage);
    }

    private void setNextMessage(int message) {
        cancelMessages();
        scrollHandler.sendEmptyMessage(message);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (getAdapter() != null) {
            // A release the detector did not consume, such as the end of a slow drag, snaps to the
            // nearest row; every event is claimed so the rest of the gesture keeps arriving.
            if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
                snapToItem();
            }
        }

        return true;
    }

    /**
     * 设置插补器 变换到定位
     *
     * @param interpolator the interpolator
     */
    public void setInterpolator(Interpolator interpolator) {
        // The running animation is stopped and the scroller replaced; later flings and snaps use
        // the new interpolator.
        scroller.forceFinished(true);
        scroller = new Scroller(getContext(), interpolator);
    }

    /**
     * 滚动监听
     */
    public static interface OnScrollListener {

        public void onScrollingStarted(WheelView wheel);


        public void onScrollingFinished(WheelView wheel);
    }

    public static interface OnItemChangedListener {

        /**
         * Called from the direct path of setCurrentItem, so a drag fires it once for every row
         * crossed.
         */
        public void onChanged(WheelView wheel, int oldValue, int newValue);
    }
}
