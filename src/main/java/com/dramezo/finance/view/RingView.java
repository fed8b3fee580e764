/*
 * Draws a ring of consecutive arcs, one per AnnulusBean in list order. Each arc spans the bean's
 * degrees and starts where the previous one ended. The ring is the largest circle that fits,
 * centred, inside the padding together with its full stroke. The thickness and the list can be
 * changed at any time, and each change redraws the view.
 */
package com.dramezo.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dramezo.finance.entity.simpleEntity.AnnulusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆环图: draws one arc per AnnulusBean, clockwise from 12 o'clock, each as many degrees as the
 * bean says, in the colours of a fixed palette (the callers give the beans no colour).
 */
public class RingView extends View {

    /**
     * Colours are picked by position and cycle, so the sixth segment reuses the first colour.
     */
    private static final int[] PALETTE = {
            Color.parseColor("#ff711c"), Color.parseColor("#4a90e2"), Color.parseColor("#f5c04e"),
            Color.parseColor("#7ed321"), Color.parseColor("#bd10e0")};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<AnnulusBean> segments = new ArrayList<>();
    private int mCircleLineStrokeWidth = 20;

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Ring thickness in pixels. */
    public void setmCircleLineStrokeWidth(int mCircleLineStrokeWidth) {
        this.mCircleLineStrokeWidth = mCircleLineStrokeWidth;
        invalidate();
    }

    public void setProgress(List<AnnulusBean> segments) {
        // The list itself is kept, not copied, so later changes to it appear at the next redraw.
        this.segments = segments;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is centred on the oval's outline, so the diameter leaves half a stroke on
        // each side. A 200 by 200 view with stroke 20 gets an oval from 10 to 190, and the stroke
        // covers 0 to 200.
        float diameter = Math.min(width, height) - mCircleLineStrokeWidth;
        if (diameter <= 0) {
            return;
        }
        float left = getPaddingLeft() + (width - diameter) / 2f;
        float top = getPaddingTop() + (height - diameter) / 2f;
        oval.set(left, top, left + diameter, top + diameter);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mCircleLineStrokeWidth);
        // Canvas angles run clockwise from 3 o'clock, so -90 starts at 12 o'clock. Degrees are not
        // scaled, so a total over 360 draws over the start.
        float start = -90;
        for (int i = 0; i < segments.size(); i++) {
            AnnulusBean bean = segments.get(i);
            paint.setColor(PALETTE[i % PALETTE.length]);
            canvas.drawArc(oval, start, bean.getDegrees(), false, paint);
            start += bean.getDegrees();
        }
    }
}
