/*
 * Fills a sign-in success popup from a SignInBean and closes it automatically after a countdown.
 * The hasCumulative flag picks which of today's rewards (points, first voucher, experience amount)
 * are shown, and hasNextCumulative decides whether the prompt for the next reward is shown and
 * filled. Once the views are set, the constructor starts a one-second timer whose task decrements
 * remainingTicks on the activity's UI thread, dismissing when it runs out and stopping when the
 * activity is finishing. Every dismissal goes through the overridden dismiss, which cancels the
 * timer.
 */
package com.dramezo.finance.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.output.SignInBean;
import com.dramezo.finance.entity.output.VoucherVo;
import com.dramezo.finance.progress.ApiClient;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 签到成功弹窗
 */
@SuppressLint("ClickableViewAccessibility")
public class SignSuccessPopupWindow extends PopupWindow {
    private View contentView;
    private TextView pointText;
    private TextView interestText;
    private TextView experienceText;
    private LinearLayout promptLayout;
    private LinearLayout interestLayout;
    private LinearLayout experienceLayout;
    private TextView dayText;
    private TextView nextPointText;
    private TextView nextInterestText;
    private TextView nextExperienceText;
    private TextView interestNumberText;
    private Activity activity;
	/**
	 * Counted down once per timer tick, and the popup dismisses itself when the count drops below
	 * zero; example: from 200000 that happens on tick 200001, about 200001 seconds after
	 * construction at the one-second period.
	 */
	private int remainingTicks = 200000;
	/**
	 * A daemon timer, so it does not keep the process alive; it is cancelled by dismiss, by a
	 * touch release or by the countdown itself.
	 */
	private Timer timer;

	public SignSuccessPopupWindow(Activity activity, SignInBean signInBean) {
		super(activity);
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.activity_sign_success, null);

		pointText = (TextView) contentView.findViewById(R.id.sign_tv_jf);
		interestText = (TextView) contentView.findViewById(R.id.sign_tv_jiaxi);
		experienceText = (TextView) contentView.findViewById(R.id.sign_tv_tiyan);
		promptLayout = (LinearLayout) contentView.findViewById(R.id.sign_layout_prompt);
		interestLayout = (LinearLayout) contentView.findViewById(R.id.sign_prompt_layout_jx);
		experienceLayout = (LinearLayout) contentView.findViewById(R.id.sign_prompt_layout_ty);
		dayText = (TextView) contentView.findViewById(R.id.sign_prompt_tv_day);
		nextPointText = (TextView) contentView.findViewById(R.id.sign_prompt_tv_jf);
		nextInterestText = (TextView) contentView.findViewById(R.id.sign_prompt_tv_jiaxi);
		nextExperienceText = (TextView) contentView.findViewById(R.id.sign_prompt_tv_tiyan);
		interestNumberText = (TextView) contentView.findViewById(R.id.sign_prompt_tv_jiaxi_number);
		// Only the exact strings "1" and "0" select a branch; any other value, null included,
		// leaves these three views as the layout inflated them.
		if ("1".equals(signInBean.getHasCumulative())) {
			if (!TextUtils.isEmpty(signInBean.getPoint())) {
				// Points use 13 sp here, against 21 sp in the "0" branch, where they are the only
				// reward shown.
				pointText.setTextSize(13);
				pointText.setVisibility(View.VISIBLE);
				pointText.setText("+" + signInBean.getPoint() + "积分");
			} else {
				pointText.setVisibility(View.GONE);
			}
			if (signInBean.getVoucherList() == null || signInBean.getVoucherList().size() == 0) {
				interestText.setVisibility(View.GONE);
			} else {
				//加息券
				interestText.setVisibility(View.VISIBLE);
				// Only the first voucher is shown; example: apr 1.5 and num 2 give "+1.5%加息券2张".
				interestText.setText("+" + signInBean.getVoucherList().get(0).getApr() + "%加息券" + signInBean.getVoucherList().get(0).getNum() + "张");
			}
			if (!TextUtils.isEmpty(signInBean.getExperience())) {
				experienceText.setVisibility(View.VISIBLE);
				experienceText.setText("+" + signInBean.getExperience() + "元体验金");
			} else {
				experienceText.setVisibility(View.GONE);
			}
		} else if ("0".equals(signInBean.getHasCumulative())) {
			if (!TextUtils.isEmpty(signInBean.getPoint())) {
				pointText.setVisibility(View.VISIBLE);
				pointText.setTextSize(21);
				pointText.setText("+" + signInBean.getPoint() + "积分");
			} else {
				pointText.setVisibility(View.GONE);
			}
			experienceText.setVisibility(View.GONE);
			interestText.setVisibility(View.GONE);
		}
		if ("1".equals(signInBean.getHasNextCumulative())) {
			promptLayout.setVisibility(View.VISIBLE);
			// This overrides the visibility set just above: a missing or "0" next day hides the
			// whole prompt, although its fields are still filled below.
			if (TextUtils.isEmpty(signInBean.getNextDay()) || "0".equals(signInBean.getNextDay())) {
				promptLayout.setVisibility(View.GONE);
			} else {
				promptLayout.setVisibility(View.VISIBLE);
				dayText.setText(signInBean.getNextDay());
			}
			if (!TextUtils.isEmpty(signInBean.getNextPoint())) {
				nextPointText.setText(signInBean.getNextPoint());
			} else {
				nextPointText.setText(signInBean.getNextPoint());
			}
			if (signInBean.getNextVoucherList() == null || signInBean.getNextVoucherList().size() == 0) {
				interestLayout.setVisibility(View.GONE);
			} else {
				interestLayout.setVisibility(View.VISIBLE);
				// As with today's rewards, only the first next voucher is used.
				nextInterestText.setText(signInBean.getNextVoucherList().get(0).getApr() + "%");
				interestNumberText.setText("加息券" + signInBean.getNextVoucherList().get(0).getNum() + "张、");
			}
			if (!TextUtils.isEmpty(signInBean.getNextExperience())) {
				experienceLayout.setVisibility(View.VISIBLE);
				nextExperienceText.setText(signInBean.getNextExperience());
			} else {
				experienceLayout.setVisibility(View.GONE);
			}
		} else if ("0".equals(signInBean.getHasNextCumulative())) {
			promptLayout.setVisibility(View.GONE);
		}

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
				case MotionEvent.ACTION_UP:
					dismiss();
					if (timer != null) timer.cancel();
				}
				return true;
			}
		});
		// ApiClient.dismissLoading is called for the activity once every view has been filled.
		ApiClient.dismissLoading(activity);

		timer = new Timer(true);
		// The first tick comes after one second, then one every second. countdownTask is a field
		// initializer, which runs before the constructor body, so it already exists here; a
		// TimerTask can be scheduled only once, and the field gives each popup its own task.
		timer.schedule(countdownTask, 1000, 1000);

	}

	/**
	 * However the popup is dismissed (a touch, the back key), the countdown stops with it.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if (timer != null) timer.cancel();
	}

	TimerTask countdownTask = new TimerTask() {
		@Override
		public void run() {
			// The timer thread does no UI work itself; the decrement and any dismiss run on the UI
			// thread, so remainingTicks is only touched there.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					remainingTicks--;
					if (remainingTicks < 0) {
						if (timer != null) timer.cancel();
						// Cancelling and then dismissing is harmless, because Timer.cancel may be
						// called more than once and dismiss cancels again.
						dismiss();
					} else if (activity.isFinishing()) {
						// the activity closed with the popup still up: the countdown stops with it
						timer.cancel();
					}
				}
			});
		}
	};

}
