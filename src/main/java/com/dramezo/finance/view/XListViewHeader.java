/*
 * Pull-to-refresh header whose inflated container starts at zero height; the caller grows it
 * through setVisiableHeight as the user drags. Bottom gravity keeps the content pinned to the
 * lower edge while it is revealed. setState moves between 0 (idle), 1 (pulled far enough) and 2
 * (loading), swapping the arrow for a progress bar and flipping the arrow 180 degrees between
 * poses. The previous state is kept in status, so each animation runs only on the transition that
 * calls for it.
 */
package com.dramezo.finance.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramezo.finance.R;

public class XListViewHeader extends LinearLayout {
	private LinearLayout container;
	private ImageView arrow;
	private TextView hintView;
	private ProgressBar progressBar;
	
	/**
	 * Last state applied by setState; it starts at 0, so an initial setState(0) returns at once.
	 */
	private int status = 0;
	/**
	 * Duration in milliseconds of each arrow flip.
	 */
	private final int rotateDuration = 180;
	private Animation rotateUp;
	private Animation rotateDown;
	
	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		// Height 0 keeps the header hidden until setVisiableHeight enlarges the container.
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		container = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(container, lp);
		setGravity(Gravity.BOTTOM);
		arrow = (ImageView)findViewById(R.id.xlistview_header_arrow);
		hintView = (TextView)findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar)findViewById(R.id.xlistview_header_progressbar);
		
		// Both rotations pivot on the arrow's centre and keep their end pose through setFillAfter,
		// so rotateUp leaves the arrow at -180 degrees and rotateDown brings it back to 0.
		rotateUp = new RotateAnimation(0, -180,
				 RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				 RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(rotateDuration);
		rotateUp.setFillAfter(true);
		
		rotateDown = new RotateAnimation(-180, 0,
				 RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				 RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(rotateDuration);
		rotateDown.setFillAfter(true);
	}
	
	/**
	 * Reports the container's laid-out height, which lags behind a setVisiableHeight call until
	 * the next layout pass.
	 */
	public int getVisiableHeight() {
		return container.getHeight();
	}
	
	/**
	 * set refresh status
	 * @param status
	 */
	public void setState(int status) {
		// Repeated calls with the same state return early, so a drag that stays in state 1 does
		// not restart the flip on every move.
		if(status == this.status) return;
		
		if (status == 2) {
			arrow.clearAnimation();
			arrow.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		}else{
			arrow.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		
		switch(status){
    	case 0: //normal status
    		// Only a move from 1 to 0 animates the arrow back; coming from 2, the arrow is just
    		// cleared and shows in its unrotated pose.
    		if (this.status == 1) {
    			arrow.startAnimation(rotateDown);
    		}
    		if (this.status == 2) {
    			arrow.clearAnimation();
    		}
    		hintView.setText("下拉刷新");
    		break;
    	case 1: //drag down
    		if (this.status != 1){
    			arrow.clearAnimation();
    			arrow.startAnimation(rotateUp);
    			hintView.setText( "下拉刷新");
    		}
    		break;
    	case 2: //loading...
    		hintView.setText("正在加载...");
    		break;
    	default : break;
    	}
		this.status = status;
	}
	
	public void setVisiableHeight(int height){
		// Negative drag offsets clamp to 0, so for example -12 collapses the header instead of
		// becoming its height.
		if (height < 0) height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}
}
