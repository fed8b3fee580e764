/*
 * Draws a ring progress indicator: a full circle in the base colour, then an arc in the progress
 * colour that starts at the top and runs clockwise. The arc's sweep is progress / maxProgress ×
 * 360. The colours and text come from the CircleProgressBar styled attributes, read by index in
 * the constructor, and setters can replace them. setProgress triggers a redraw; the colour and
 * maximum setters take effect on the next draw.
 */
package com.dramezo.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dramezo.finance.R;
import com.dramezo.finance.util.DensityUtil;

/**
 * 圆形进度条
 */
public class CircleProgressView extends View {
	private int roundColor;//圆环颜色
	private int roundProgressColor;
    private int roundTextColor;
    private String roundText;
    private String hintText1;
    private String hintText2;
	private int maxProgress = 100;//最大进度
	private int progress = 30;
	private final Context context;
	private final Paint ringPaint;
	private final RectF ringBounds;
    private final int strokeWidth = DensityUtil.dpToPx(4);
    private final int segmentCount = 2;

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		

		ringBounds = new RectF();
		ringPaint = new Paint();
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CircleProgressBar);
		// Attributes are read by position in the styleable array: 0 ring colour (default red), 1
		// progress colour (default green), 3 text colour (default white), 2 text.
		roundColor = typedArray.getColor(
				0,
				0xFFFF0000);
        roundProgressColor = typedArray.getColor(
				1, 0xFF00FF00);
        roundTextColor = typedArray.getColor(
				3, 0xffffffff);
        roundText = typedArray.getString(2);
		typedArray.recycle();

	}

    public int getMaxProgress() {
		return maxProgress;
	}

	public int getRoundColor() {
		return roundColor;
	}
	public int getRoundProgressColor() {
		return roundProgressColor;
	}
	public String getRoundText() {
		return roundText;
	}
	public int getRoundTextColor() {
		return roundTextColor;
	}

    public String getmTxtHint1() {
		return hintText1;
	}

	public String getmTxtHint2() {
		return hintText2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = this.getWidth(); // 获取宽
		int height = this.getHeight(); // 获取高
		// The ring fits a square with side min(width, height), anchored at the top-left.
		if (width != height) {
			width = Math.min(width, height);
			height = width;
		}
		
		
		ringPaint.setAntiAlias(true); // 设置抗锯齿
		ringPaint.setColor(roundColor); // 设置画笔颜色
		canvas.drawColor(0); // 透明背景
		ringPaint.setStrokeWidth(strokeWidth); // 设置圆环的宽度
		ringPaint.setStyle(Paint.Style.STROKE); // 设置空心
		// Insetting by half the stroke, with integer division, keeps the 4dp stroke inside the
		// view.
		ringBounds.left = strokeWidth/2; // 左上角x
		ringBounds.top = strokeWidth/2; // 左上角y
		ringBounds.right = width - strokeWidth/2; // 右下角x
		ringBounds.bottom = height - strokeWidth/2; // 右下角y
		// 绘制背景圆环
		canvas.drawArc(ringBounds, -90, 360, false, ringPaint);
		ringPaint.setColor(roundProgressColor);
		// Progress 30 of 100 sweeps 108 degrees starting from -90, the top of the ring.
		canvas.drawArc(ringBounds, -90, 360 * ((float) progress / (float) maxProgress), false, ringPaint);
	}

	/**
	 * Does not redraw; the new maximum is used the next time onDraw runs.
	 */
	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}
	//在UI线程设置进度
	public void setProgress(int progress) {
	    this.progress=progress;
	    invalidate();
	}
	//在UI线程外设置进度
	public void setProgressNotInUiThread(int progress) {
	    this.progress=progress;
	    this.postInvalidate();
	}
	public void setRoundColor(int roundColor) {
		this.roundColor = roundColor;
	}
	public void setRoundProgressColor(int roundProgressColor) {
		this.roundProgressColor = roundProgressColor;
	}
	public void setRoundText(String roundText) {
		this.roundText = roundText;
	}
	public void setRoundTextColor(int roundTextColor) {
		this.roundTextColor = roundTextColor;
	}

	public void setmTxtHint1(String mTxtHint1) {
		this.hintText1 = mTxtHint1;
	}
	public void setmTxtHint2(String mTxtHint2) {
		this.hintText2 = mTxtHint2;
	}

}
