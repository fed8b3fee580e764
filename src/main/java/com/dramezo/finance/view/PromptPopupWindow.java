/*
 * Full-screen translucent popup that shows a caller-supplied message in a card placed near the
 * vertical middle of the screen. It closes through the card's close button or on any release touch
 * that reaches the root view.
 */
package com.dramezo.finance.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.util.DensityUtil;
import com.dramezo.finance.util.DeviceUtil;

public class PromptPopupWindow extends PopupWindow {
	private View contentView;
	private TextView contentText;
	private TextView closeButton;
	private LinearLayout popLayout;

	@SuppressWarnings("deprecation")
	public PromptPopupWindow(Context context, String content) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.pop_prompt, null);
		contentText = (TextView) contentView.findViewById(R.id.prompt_content);
		contentText.setText(content);
		closeButton = (TextView) contentView.findViewById(R.id.prompt_close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		popLayout = (LinearLayout) contentView.findViewById(R.id.pop_layout);
		// The card spans the width less 30 dp on each side and wraps its content in height.
		LinearLayout.LayoutParams popLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int marginLeft = DensityUtil.dpToPx(30);
		int marginRight = DensityUtil.dpToPx(30);
		// The top margin puts the card's top 88 dp above the screen's middle; example: on a 1920
		// px tall screen where dpToPx(88) returns 264, the margin is 960 − 264 = 696 px.
		int marginTop = (DeviceUtil.getScreenHeight(context) / 2) - DensityUtil.dpToPx(88);
		int marginBottom = 0;
		popLayoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
		popLayout.setLayoutParams(popLayoutParams);
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.popupAnimation);
		ColorDrawable dw = new ColorDrawable(0x7F000000);
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				final int eventAction = event.getAction();
				switch (eventAction) {
				// Any release that reaches the root dismisses, inside or outside the card, and
				// returning true keeps the rest of the gesture on this listener.
				case MotionEvent.ACTION_UP:
					dismiss();
				}
				return true;
			}
		});
	}

}
