/*
 * Lets the user draw a new gesture pattern twice and stores it only once both drawings agree. The
 * grid gets an empty stored pattern, and onPatternSet is the only callback with a body. step
 * records whether the first or the confirming drawing is expected, and firstPattern holds the
 * first drawing between the two. A match writes gesture_pwd and turns gesture_open_or_not on,
 * which is the pattern GesturePwdVerifyOldActivity later checks. The forget link, relabelled as a
 * reset, sends the flow back to step 1.
 */
package com.dramezo.finance.activity.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dramezo.finance.R;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.util.ImageOptions;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.GestureDrawView;
import com.dramezo.finance.view.GestureGridLayout;

/**
 * 设置新的手势密码
 */
public class GesturePwdVerifySetActivity extends HttpTaskActivity implements View.OnClickListener {
	
	private FrameLayout bodyLayout;
	private ImageView userPhoto;
	private TextView accountText;
	private TextView promptText;
	private TextView cancelText;
	private TextView forgetText;
	
	private GestureGridLayout gestureLockView;
	/**
	 * Empty until step 1 accepts a drawing; it is kept through failed confirmations and cleared
	 * only by resetSetting.
	 */
	private String firstPattern;
	/**
	 * 1 means the first drawing is expected and 2 the confirming one; no other value is ever set.
	 */
	private int step = 1;
	/**
	 * Never changed here, so the grid always receives false as its second argument.
	 */
	private boolean resetMode = false;

	/**
	 * Returns to step 1 and hides the reset link, so after confirmations keep failing the user can
	 * start over with a new first drawing.
	 */
	private void resetSetting() {
		step = 1;
		firstPattern = "";
		forgetText.setVisibility(View.GONE);
		promptText.setText("请绘制手势密码，至少连接4个点");
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_gesture_set;
	}

	@Override
	protected void initViews() {
		setUseEventBus(false);
	}

	@Override
	protected void initData() {
		bodyLayout = (FrameLayout) findViewById(R.id.body_layout);
		userPhoto = (ImageView) findViewById(R.id.user_photo);
		accountText = (TextView) findViewById(R.id.account);
		promptText = (TextView) findViewById(R.id.prompt);
		cancelText = (TextView) findViewById(R.id.cancel);
		forgetText = (TextView) findViewById(R.id.forget);
	}

    @Override
    protected void initListeners() {
		promptText.setText("请绘制手势密码，至少连接4个点");
		forgetText.setVisibility(View.GONE);
		ImageLoader.getInstance().displayImage(SpUtil.get("photo", "") + "", userPhoto, ImageOptions.createRoundedOptions(this, R.mipmap.password_head_portrait,65));
		if (!TextUtils.isEmpty((String) SpUtil.get("real_name", ""))) {
			accountText.setText(TextFormatUtils.maskName(SpUtil.get("real_name", "") + ""));
		} else
			accountText.setText(TextFormatUtils.maskPhoneNumber(SpUtil.get("logined_account", "") + ""));

		gestureLockView = new GestureGridLayout(this, resetMode, "", new GestureDrawView.GestureCallback() {

			@Override
			public void onPatternSet(String pattern) {
				// A pattern string shorter than 4 is rejected without touching step or
				// firstPattern, so in step 2 a short drawing does not throw away the first one.
				if (pattern.length() < 4) {
					ToastUtil.show("绘制的手势密码至少连接4个点");
					gestureLockView.showResult(500);
					return;
				}
				switch (step) {
					case 1:
						// Example: with step 1 and drawing A, firstPattern becomes A, step becomes
						// 2 and the grid is cleared after 100 ms for the confirming drawing.
						firstPattern = pattern;
						step = 2;
						forgetText.setVisibility(View.VISIBLE);
						forgetText.setText("重新设置");
						promptText.setText("请再次绘制手势密码");
						gestureLockView.resetDelayed(100);// 重置手势图
						break;
					case 2:
						// On a mismatch step stays 2 and firstPattern is kept, so every later
						// drawing is compared with the same first drawing until the reset link is
						// used.
						if (pattern.equals(firstPattern)) {
							SpUtil.put("gesture_open_or_not", true);// 手势设置才开启
							SpUtil.put("gesture_pwd", pattern);// 手势绘制才记录
							finish();
							ToastUtil.show("手势密码设置完成");
						} else {
							promptText.setText("两次绘制不一样");
							ToastUtil.show("两次绘制不一样");
							gestureLockView.showResult(500);
						}
						break;
					default:
						break;
				}
			}
            
            @Override
			public void onPatternMismatch() {}

            @Override
            public void onPatternMatched() {
            }
		});
		gestureLockView.setParentView(bodyLayout);
	}

	@Override
	protected void setupToolbar() {
		cancelText.setOnClickListener(this);
		// The forget view only becomes visible in step 2, and resetSetting hides it again, so a
		// click on it can only arrive during confirmation.
		forgetText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel: 
			finish();
			break;
		case R.id.forget:
			resetSetting();
			break;
		}
	}

}
