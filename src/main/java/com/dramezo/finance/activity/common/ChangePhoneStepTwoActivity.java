/*
 * Second step of changing the bound phone number: the user enters a new number, requests a
 * verification code for it, then submits the code together with a password. sendIdentifyCode
 * validates the number, starts a 90-second CodeCountDownTimer that locks the code button, and
 * sends the request, and the IdentifyCodeOutput handler stores the returned code in identifyCode.
 * submitPhoneChange checks the typed code and number against identifyCode and codePhone before
 * sending the change. The ResetPhoneOutput handler then clears the stored login state and closes
 * both steps. Views are looked up in initData, so it must run before initListeners and
 * setupToolbar.
 */
package com.dramezo.finance.activity.common;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.Event.LoginEvent;
import com.dramezo.finance.entity.output.IdentifyCodeOutput;
import com.dramezo.finance.entity.output.ResetPhoneOutput;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.Md5Util;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class ChangePhoneStepTwoActivity extends HttpTaskActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView rightText;
    private TextView titleText;
    private TextView nextButton;
    private TextView identifyCodeButton;
    private EditText phoneInput;
    private EditText pwdInput;
    private EditText identifyCodeInput;
    /**
     * Code from the last successful IdentifyCodeOutput; it stays empty until one arrives, and
     * since an empty typed code is rejected earlier in submitPhoneChange, no submission can pass
     * before then.
     */
    private String identifyCode = "";
    /**
     * Number the last code was requested for; submitPhoneChange requires the phone field to still
     * match it, so editing the number after requesting a code makes the code check fail.
     */
    private String codePhone = "";
    private CodeCountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone_step_two;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        backButton = (ImageView) findViewById(R.id.back);
        rightText = (TextView) findViewById(R.id.right);
        titleText = (TextView) findViewById(R.id.center);
        nextButton = (TextView) findViewById(R.id.next);
        identifyCodeButton = (TextView) findViewById(R.id.get_identify_code);
        phoneInput = (EditText) findViewById(R.id.input_phone);
        pwdInput = (EditText) findViewById(R.id.input_pwd);
        identifyCodeInput = (EditText) findViewById(R.id.input_identify_code);
    }

    @Override
    protected void initListeners() {
        rightText.setVisibility(View.INVISIBLE);
        titleText.setText("修改手机号");
        // 90000 ms with 1000 ms ticks gives about 90 on-screen seconds of locked button per
        // request.
        countDownTimer = new CodeCountDownTimer(90000, 1000);
    }

    @Override
    protected void setupToolbar() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        identifyCodeButton.setOnClickListener(this);
    }

    private boolean isValidPhone(String phone) {
        // Accepts exactly 11 digits starting with 1: "13800001111" passes, while "23800001111" or
        // a 10-digit number fails.
        return (phone.length() == 11 && phone.matches("[1][0-9]\\d{9}"));
    }

    private void sendIdentifyCode() {
        // Obtained before validation, so it is fetched even when the number is then rejected.
        String blackBox = cn.b.a.a_2.a();
        if (phoneInput.getText().toString().trim().equals("")) {
            ToastUtil.showMessage("请输入手机号码");
            return;
        } else if (!isValidPhone(phoneInput.getText().toString().trim())) {
            ToastUtil.showMessage("请输入正确的手机号码");
            return;
        }

        // Started before the request is sent, so the button stays locked for the full countdown
        // even if the server reports failure.
        countDownTimer.start();
        HashMap<String, Object> args = new HashMap<>();
        // Remembers which number this code belongs to; it is compared again on submit.
        codePhone = phoneInput.getText().toString().trim();
        args.put("phone", codePhone);
        args.put("blackBox", blackBox);
        args.put("mobile_type", "Android");
        ApiClient.sendRequest(this, ApiUrls.creditInfoUrl, args, IdentifyCodeOutput.class);
    }

    private void submitPhoneChange() {
        if (phoneInput.getText().toString().trim().equals("")) {
            ToastUtil.showMessage("请输入手机号码");
            return;
        } else if (!isValidPhone(phoneInput.getText().toString().trim())) {
            ToastUtil.showMessage("请输入正确的手机号码");
            return;
        } else if (identifyCodeInput.getText().toString().trim().equals("")) {
            ToastUtil.showMessage("请输入验证码");
            return;
        } else if (!identifyCodeInput.getText().toString().trim().equals(identifyCode + "")
                || !phoneInput.getText().toString().trim().equals(codePhone)) {
            ToastUtil.showMessage("验证码不正确");
            return;
        } else if (pwdInput.getText().toString().trim().equals("")) {
            ToastUtil.showMessage("请输入密码");
            return;
        }

        ApiClient.showLoading(this);
        HashMap<String, Object> args = new HashMap<>();
        args.put("userId", SpUtil.get("user_id", 0));
        // Only the MD5 hash of the trimmed password goes into the request; userId falls back to 0
        // when none is stored.
        args.put("payPwd", Md5Util.md5(pwdInput.getText().toString().trim()));
        args.put("userPhone", phoneInput.getText().toString().trim());
        args.put("mobileCode", identifyCodeInput.getText().toString().trim());

        ApiClient.sendRequest(this, ApiUrls.tenderUrl, args, ResetPhoneOutput.class);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending callbacks so onTick and onFinish do not touch the button after
        // the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
            case R.id.next:
                submitPhoneChange();
                break;
            case R.id.get_identify_code:
                sendIdentifyCode();
                break;
        }
    }

    /**
     * 发送验证码
     */
    public void onEventMainThread(IdentifyCodeOutput output) {
        ApiClient.dismissLoading(this);
        if (output.getFlag()) {
            ToastUtil.showMessage(output.getMsg());
            // Kept for the local comparison in submitPhoneChange; on failure the previous value
            // stays in place.
            identifyCode = output.getCode();
        } else {
            ToastUtil.showMessage(output.getMsg());
        }
    }

    public void onEventMainThread(ResetPhoneOutput output) {
        ApiClient.dismissLoading(this);
        if (output.getFlag()) {
            // Success forces a fresh login: a LOGIN_FAILED event is posted and the stored login
            // and gesture flags are cleared before the step-one screen and this one close.
            EventBus.getDefault().post(LoginEvent.LOGIN_FAILED);
            SpUtil.put("is_logined", false);
            SpUtil.put("gesture_open_or_not", false);
            ToastUtil.showMessage(output.getMsg());
            // The step-one screen is reached through its static instance and is only finished if
            // that is still set.
            if (ChangePhoneStepOneActivity.instance != null) {
                ChangePhoneStepOneActivity.instance.finish();
            }
            finishWithAnimation();
        } else {
            ToastUtil.showMessage(output.getMsg());
        }
    }

    /**
     * 获取验证码倒计时
     */
    class CodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    倒计时时间
         * @param countDownInterval 回调间隔时间
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            identifyCodeButton.setText("获取验证码");
            identifyCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick keeps the button locked for the whole countdown; onFinish
            // re-enables it and restores its label.
            identifyCodeButton.setEnabled(false);
            // Integer division truncates to whole seconds, e.g. 89500 ms left shows "89秒".
            identifyCodeButton.setText((millisUntilFinished / 1000) + "秒");
        }
    }
}
