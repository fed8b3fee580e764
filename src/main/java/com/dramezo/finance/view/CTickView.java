/*
 * Draws an animated check mark: a three-point tick stroked in bit by bit, then an arc drawn around
 * it. Two ValueAnimators write the progress and arcSweep fields and request a redraw. An
 * AnimatorSet runs the tick animator first and the arc animator after it. onDraw builds the tick
 * from fixed ratios of the measured size and, once progress reaches 1, adds the arc. start()
 * resets the drawn path and restarts the set, and attaches a listener only if setListener was
 * called before it.
 */
package com.dramezo.finance.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class CTickView extends View {


    private Paint paint;
    private Path animatedPath;
    private Path tickPath;
    private AnimatorSet animatorSet;
    private ValueAnimator progressAnimator;
    private ValueAnimator arcAnimator;
    private PathMeasure pathMeasure;
    private Animator.AnimatorListener animatorListener;
    private int viewWidth;
    private int viewHeight;

    /**
     * Fraction of the tick's length that is drawn, from 0 to 1.
     */
    float progress;
    /**
     * The six ratios place the tick's start, corner and end as fractions of the measured width and
     * height.
     */
    float startXRatio = 0.3659F;
    float startYRatio = 0.4588F;
    float midXRatio = 0.5041F;
    float midYRatio = 0.6006F;
    float endXRatio = 0.7553F;
    float endYRatio = 0.3388F;
    /**
     * Arc progress from 0 to 100, mapped to 0 to 340 degrees in onDraw.
     */
    private int arcSweep = 0;

    public CTickView(Context context) {
        this(context, null);
    }

    public CTickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaintAndAnimators();
    }


    private void initPaintAndAnimators() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#d8d8d8"));
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        animatedPath = new Path();
        tickPath = new Path();
        pathMeasure = new PathMeasure();

        arcAnimator = ValueAnimator.ofInt(0, 100);
        arcAnimator.setDuration(500);
        arcAnimator.setInterpolator(new LinearInterpolator());
        arcAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                arcSweep = (Integer) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        progressAnimator = ValueAnimator.ofFloat(0, 1f);
        progressAnimator.setDuration(500);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        animatorSet = new AnimatorSet();
        animatorSet.play(arcAnimator).after(progressAnimator);
        // AnimatorSet.setDuration applies to every child, so each animator runs 1000 ms instead of
        // 500 and the whole sequence lasts 2000 ms.
        animatorSet.setDuration(1000);

    }

    public void start() {
        // end() moves a running set to its final values before the restart.
        stop();

        // A fresh path drops the segment drawn by the previous run.
        animatedPath = new Path();
        if (animatorSet != null) {
            if (animatorListener != null) {
                // Removing it first keeps a single registration across repeated starts.
                animatorSet.removeListener(animatorListener);
                animatorSet.addListener(animatorListener);
            }
            animatorSet.start();
        }
    }

    public void stop(){
        if(animatorSet!=null){
            animatorSet.end();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        tickPath.moveTo(viewWidth * startXRatio, viewHeight * startYRatio);
        tickPath.lineTo(viewWidth * midXRatio, viewHeight * midYRatio);
        tickPath.lineTo(viewWidth * endXRatio, viewHeight * endYRatio);

        pathMeasure.setPath(tickPath, false);
        // Copies the leading part of the tick into animatedPath: with progress 0.5 it copies the
        // first half of the tick's length.
        pathMeasure.getSegment(0, progress * pathMeasure.getLength(), animatedPath, true);
        // A zero-length line appended after getSegment so that the copied path is rendered on
        // hardware-accelerated canvases.
        animatedPath.rLineTo(0, 0);
        canvas.drawPath(animatedPath, paint);

        if (progress >= 1) {
            // Both centre coordinates are taken from the width.
            int centerY = getWidth() / 2;
            int centerX = centerY;
            // The radius is the distance from the centre to the tick's end point. For a 100x100
            // view the end is at (75.53, 33.88), which gives sqrt(25.53² + 16.12²) ≈ 30.19,
            // truncated to 30.
            int circleRadius = (int) Math.sqrt(Math.pow(viewWidth * endXRatio - getWidth() / 2, 2) + Math.pow(viewHeight * endYRatio - getWidth() / 2, 2));
            // The bounds are grown by 1 px on every side.
            RectF rectangle1 = new RectF(centerX - circleRadius - 1, centerY - circleRadius - 1, centerX + circleRadius + 1, centerY + circleRadius + 1);
            // With those numbers, asin(16.12 / 30) ≈ 32.5°, minus 1 gives 31.5. The negated value
            // starts the arc about one degree from the tick's end, because canvas angles grow
            // clockwise.
            float startAngle = (float) Math.toDegrees(Math.asin((centerY - viewHeight * endYRatio) / circleRadius)) - 1;
            // A negative sweep draws counterclockwise. The integer math gives -170 degrees at
            // arcSweep 50 and -340 at 100.
            float sweepAngle = (float) (-arcSweep * 340 / 100);
            canvas.drawArc(rectangle1, -startAngle, sweepAngle, false, paint);
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The raw spec sizes are used whatever the measure mode.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setListener(Animator.AnimatorListener listener) {
        this.animatorListener = listener;
    }


}
