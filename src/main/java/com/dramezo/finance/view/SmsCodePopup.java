/*
 * Full-screen popup that asks for an SMS code sent to a masked phone number. Its cancel, submit
 * and resend controls report through SmsCodeCallback. A 60-second countdown starts when the popup
 * is built. It is driven by a daemon Timer whose ticks run on the activity's UI thread and update
 * the resend label, and resend is enabled only after the count passes zero. A resend creates a new
 * timer and task and hands them to onRequestCode, which decides when to schedule them. show()
 * centres the popup over anchorView.
 */
package com.dramezo.finance.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 短信验证码对话框
 */
public class SmsCodePopup extends PopupWindow {
    private View contentView;
    private View anchorView;
    private Activity activity;
    private TextView cancelView;
    private TextView okView;
    private TextView phoneView;
    private TextView getCodeView;
    private EditText codeInput;
    /**
     * Replaced on each resend; resetCountdown cancels whichever timer and task are current.
     */
    private Timer timer;
    private CountdownTask countdownTask;
    /**
     * Seconds remaining: from 60 the first tick shows "59s", the 60th tick shows "0s", and the
     * 61st tick brings it to -1 and re-enables resend.
     */
    private int countdown = 60;
    /**
     * Stays false until the countdown expires, so taps on the resend view are ignored while it is
     * counting.
     */
    private boolean canResend = false;

    public interface SmsCodeCallback {
        public void onCancel();

        public void onSubmit(SmsCodePopup popupWindow, String code);

        public void onRequestCode(Timer timer, TimerTask task);
    }

    public static SmsCodePopup create(Activity activity, Context context,
                                      String phone, View anchorView, SmsCodeCallback callback) {
        return new SmsCodePopup(activity, context, phone, anchorView, callback);
    }

    /**
     * activity is used later by CountdownTask for runOnUiThread; context is only used for
     * inflating the layout.
     */
    public SmsCodePopup(Activity activity, Context context, String phone,
                        View anchorView, SmsCodeCallback callback) {
        this.activity = activity;
        this.anchorView = anchorView;
        init(context, phone, callback);
    }

    /**
     * 显示弹出框
     */
    public void show() {
        // anchorView supplies the window to attach to; Gravity.CENTER with zero offsets centres
        // the popup.
        showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    /**
     * 初始化控件
     */
    public void init(Context context, String phone, final SmsCodeCallback callback) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.recharge_code, null);

        codeInput = (EditText) contentView.findViewById(R.id.dialog_et_code);
        cancelView = (TextView) contentView.findViewById(R.id.dialog_tv_cancel);
        okView = (TextView) contentView.findViewById(R.id.dialog_tv_ok);
        phoneView = (TextView) contentView.findViewById(R.id.dialog_tv_phone);
        getCodeView = (TextView) contentView.findViewById(R.id.dialog_tv_get_code);

        // The masked number is wrapped in a font tag, so Html.fromHtml draws it in that colour.
        String str = "本次交易需要短信确认，验证码已发送至"
                + "<" + "font color=\"#ff711c\">"
                + TextFormatUtils.maskPhoneNumber(phone) + "</font>";
        phoneView.setText(Html.fromHtml(str));

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown before informing the callback and closing the popup.
                resetCountdown();
                callback.onCancel();
                dismiss();
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString();
                // Empty input is rejected with a toast. Submitting does not dismiss; the popup is
                // passed to the callback, which can dismiss it.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast("请输入验证码");
                    return;
                }
                callback.onSubmit(SmsCodePopup.this, code);
            }
        });

        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canResend) {
                    // resetCountdown puts the count back to 60 and cancels the old timer. A
                    // cancelled java.util.Timer cannot schedule again, so a new one is created.
                    // canResend stays true until the first tick of the new task runs.
                    resetCountdown();
                    timer = new Timer(true);
                    countdownTask = new CountdownTask();
                    callback.onRequestCode(timer, countdownTask);
                }

            }
        });

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // The second call replaces the mode set by the first, so ADJUST_RESIZE is the mode that
        // applies.
        setSoftInputMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        timer = new Timer(true);
        countdownTask = new CountdownTask();
        // Starts the first countdown at once: the first tick comes after 1 s, then one every
        // second.
        timer.schedule(countdownTask, 1000, 1000);
    }

    /**
     * 重置获取验证码按钮的倒计时状态
     */
    public void resetCountdown() {
        // Leaves canResend and the label unchanged; the next tick of a newly scheduled task
        // updates them.
        countdown = 60;
        if (timer != null) {
            timer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
    }

    /**
     * 倒计时任务
     */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    countdown--;
                    // On expiry the timer is cancelled, and the label and background switch to the
                    // resend state.
                    if (countdown < 0) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        getCodeView.setText("获取验证码");
                        canResend = true;
                        getCodeView.setBackgroundResource(R.drawable.button_daojishi_clickable);
                    } else {
                        canResend = false;
                        getCodeView.setText(countdown + "s");
                        getCodeView.setBackgroundResource(R.drawable.button_daojishi_unclickable);
                    }
                }
            });
        }
    }
}
