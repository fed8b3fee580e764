/*
 * Draws a circular progress gauge: a tiled wave bitmap clipped to a circle and raised to the given
 * fraction of the height, with the percentage in the middle and a blue ring. setPercent switches
 * the status to RUNNING. While RUNNING, each draw shifts the wave and schedules another draw 20 ms
 * later, so the animation runs until setStatus sets another status.
 */
package com.dramezo.finance.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dramezo.finance.R;

public class CircleView extends FrameLayout {

	/**
	 * Fraction of the height that is filled. For example, 0.3 puts the wave top at 70% of the
	 * height and labels it 30%.
	 */
	private float percent;// 百分比
	private Bitmap sourceBitmap;
	private Bitmap scaledBitmap;
	/**
	 * Horizontal wave shift in pixels. It grows by speed each frame and wraps to 0 at one bitmap
	 * width.
	 */
	private float offsetX;
	private Paint paint = new Paint();
	private int speed = 3;//水波
	private int count = 0;
	private CircleStatus status = CircleStatus.NONE;
	private int textColor = 0xff2d64b9;
	private int textSize = 30;

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int width = getWidth();
		int height = getHeight();

		//绘制圆形的绘制区域,然后将波纹绘制在区域内,最后添加他的边框.
		Path path = new Path();
		canvas.save();
		
		path.reset();
		canvas.clipPath(path);

		// 圆心(width/2,height/2)半径为(width/2)
		path.addCircle(width / 2, height / 2, width / 2, Path.Direction.CCW);

		// 往圆形区域内增加绘制路径,组成绘制区域
		canvas.clipPath(path, Region.Op.REPLACE);

		canvas.save();
		
		if(status == CircleStatus.RUNNING){
			
			// The bitmap is decoded and scaled to the view height only once. The source is
			// recycled after scaling, and later frames reuse scaledBitmap.
			if (scaledBitmap == null) {
				sourceBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg_circle);
				
				scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap,
						sourceBitmap.getWidth(), getHeight(), false);
				sourceBitmap.recycle();
				sourceBitmap = null;
				
				// Example: a view 300 px wide with a 100 px bitmap gives 300/100 = 3 by integer
				// division, ceil(3.5) = 4, plus 1 = 5 tiles.
				count = (int) Math.ceil(getWidth() / scaledBitmap.getWidth() + 0.5) + 1;// 绘制个数
			}
			
			// Tiles start one bitmap width left of offsetX, so the gap that the shift opens on the
			// left is covered.
			for (int i = 0; i < count; i++) {
				canvas.drawBitmap(scaledBitmap, offsetX + (i - 1)
						* scaledBitmap.getWidth(), (1 - percent) * getHeight(),
						new Paint());
			}
			
			//绘制中间文字
			String pText = (int)(percent * 100) + "%";
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawText(pText, (getWidth() - paint.measureText(pText)) / 2, getHeight() / 2 + textSize / 2, paint);
			
			//中心线移动
			offsetX += speed;
			
			// Wrapping at exactly one width leaves the tiling unchanged, so the wave loops without
			// a jump.
			if (offsetX >= scaledBitmap.getWidth()) {// 偏移位置大于图片宽度的时候 整体偏移不超过一个图片宽度 即实现水纹滑动效果
				offsetX = 0;
			}

			//绘制边框
			paint.setStyle(Paint.Style.STROKE);

			paint.setStrokeWidth(4);

			paint.setAntiAlias(true);

			paint.setColor(Color.rgb(84, 173, 216));

			// The radius is reduced by 2, half the 4 px stroke, so the ring stays inside the view.
			canvas.drawCircle(width/2, height/2, width/2-2, paint);
			
			//刷新
			postInvalidateDelayed(20);
		}
		canvas.restore();
	}
	
	/** 外部传入进度百分比*/
	public void setPercent(float percent){
		status = CircleStatus.RUNNING;
		this.percent = percent;
		
		postInvalidate();
	}
	
	public void setStatus(CircleStatus status) {
		this.status = status;
	}
	
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
	
}
