/*
 * Keeps a vertical column of single-line text rows inside a ScrollView, with blank rows added at
 * both ends so the first and last real items can reach the middle. The row height comes from the
 * first row measured, and the view's own height, the colouring of the middle row and the two frame
 * lines all derive from it. Scrolling recolours the rows as it goes. Releasing a touch starts a
 * polling task that waits until the scroll position stops changing, snaps to the nearest row
 * boundary and reports the result.
 */
package com.dramezo.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: a ScrollView showing offset * 2 + 1 rows, the middle one being the selection.
 * After a drag or fling it snaps to the nearest row and reports it through OnWheelViewListener;
 * setSeletion only scrolls and does not report.
 */
public class NewWheelView extends ScrollView {

    public interface OnWheelViewListener {
        /**
         * @param selectedIndex index in the list given to setItems
         * @param item          the text of that row
         */
        void onSelected(int selectedIndex, String item);
    }

    private static final int SELECTED_COLOR = Color.parseColor("#0288ce");
    private static final int NORMAL_COLOR = Color.parseColor("#bbbbbb");
    /**
     * Delay in milliseconds between two reads of the scroll position while waiting for a fling to
     * stop.
     */
    private static final int NEW_CHECK = 50;

    private LinearLayout views;
    /** items with offset blank rows added at each end */
    private List<String> items = new ArrayList<>();
    /**
     * The default of one row above and one below the selection shows three rows.
     */
    private int offset = 1;
    /**
     * Stays zero until the first row is measured in createView; onMeasure, refreshItemView and
     * dispatchDraw skip their work while it is zero.
     */
    private int itemHeight = 0;
    private int initialY;
    private Paint linePaint;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int newY = getScrollY();
            if (initialY - newY != 0) {
                // still moving: look again a little later
                initialY = newY;
                postDelayed(scrollerTask, NEW_CHECK);
                return;
            }
            final int remainder = initialY % itemHeight;
            // index into items (blank rows included)
            int selectedIndex = initialY / itemHeight + offset;
            // Rounds to the nearest row. With itemHeight 100 and offset 1, a stop at 260 leaves
            // remainder 60, which is over half, so it scrolls to 300 and reports index 3. A stop
            // at 230 scrolls back to 200 and reports index 2.
            if (remainder > itemHeight / 2) {
                smoothScrollTo(0, initialY - remainder + itemHeight);
                selectedIndex++;
            } else if (remainder != 0) {
                smoothScrollTo(0, initialY - remainder);
            }
            // The listener must be set before the user lets go of the wheel, since it is called
            // without a null check. The index it receives counts positions in the caller's list,
            // with the blank padding removed.
            onWheelViewListener.onSelected(selectedIndex - offset, items.get(selectedIndex));
        }
    };

    public NewWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#83cde6"));
        linePaint.setStrokeWidth(dip2px(1));
    }

    /**
     * Number of rows shown above and below the selected one. Set it before setItems.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        // The caller's list is copied, so later changes to it do not reach the wheel; every row
        // view is then rebuilt.
        items = new ArrayList<>(list);
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        // Colours the rows for the current scroll position right away, without waiting for a
        // scroll event.
        refreshItemView(getScrollY());
        // Asks for a new layout so that onMeasure can use the row height now known.
        requestLayout();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    /**
     * Scrolls so that row position (of the list given to setItems) is the selected one.
     */
    public void setSeletion(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                // The blank rows at the top make scroll y = position * itemHeight put that item in
                // the middle. With offset 1, itemHeight 100 and position 2, y is 200: the top row
                // is padded index 2 and the middle row is the caller's item 2.
                smoothScrollTo(0, position * itemHeight);
            }
        });
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = dip2px(15);
        tv.setPadding(padding, padding, padding, padding);
        // Only the first row is measured, without constraints; every row has the same text size,
        // single line and padding, so its height stands for all of them.
        if (itemHeight == 0) {
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = tv.getMeasuredHeight();
        }
        return tv;
    }

    private void refreshItemView(int y) {
        if (itemHeight == 0) {
            return;
        }
        // Uses the same rounding as the snap in scrollerTask, so the row coloured as selected is
        // the one the wheel settles on.
        int remainder = y % itemHeight;
        int divided = y / itemHeight;
        int position = divided + offset;
        if (remainder > itemHeight / 2) {
            position = divided + offset + 1;
        }
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView itemView = (TextView) views.getChildAt(i);
            itemView.setTextColor(position == i ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight > 0) {
            // Forces the height to exactly offset * 2 + 1 rows: offset 1 with 100 px rows gives
            // 300 px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (itemHeight > 0) {
            // two lines framing the selected row
            int top = getScrollY() + itemHeight * offset;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Records the position on release and starts polling. A fling keeps moving after this,
            // and the task reschedules itself until two reads 50 ms apart match.
            initialY = getScrollY();
            postDelayed(scrollerTask, NEW_CHECK);
        }
        return super.onTouchEvent(ev);
    }

    private int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel instead of down.
        return (int) (dpValue * scale + 0.5f);
    }
}
