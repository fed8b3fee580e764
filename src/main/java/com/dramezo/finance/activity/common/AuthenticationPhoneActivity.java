/*
 * Verifies the bound phone before the phone-change step. The code is requested for the number
 * stored under "phone" rather than for anything typed. requestIdentifyCode starts a 90-second
 * countdown that disables the request button and sends the request. The reply lands in
 * onEventMainThread, which keeps the server's value in serverIdentifyCode. verifyIdentifyCode
 * compares the MD5 of the typed code with that value and, on a match, opens
 * ChangePhoneStepTwoActivity with the number the code was sent to.
 */
package com.dramezo.finance.activity.common;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.IdentifyCodeOutput;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.Md5Util;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;

import java.util.HashMap;

public class AuthenticationPhoneActivity extends HttpTaskActivity implements
        View.OnClickListener {
    public static AuthenticationPhoneActivity instance;

    private TextView nextButton;
    private TextView getCodeButton;
    private TextView titleView;
    private TextView rightView;
    private TextView nextStepView;
    private EditText phoneInput;
    private EditText identifyCodeInput;
    /**
     * Value from the last successful reply; it changes only when a new successful reply arrives.
     */
    private String serverIdentifyCode = "";
    private ImageView backButton;
    private CodeCountDownTimer countDownTimer;
    /**
     * Number the last code was requested for, captured at request time and forwarded to the next
     * screen.
     */
    private String phoneNumber = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication_phone;
    }

    @Override
    protected void initViews() {
        instance = this;
    }

    @Override
    protected void initData() {
        // nextButton and nextStepView both look up the R.id.next view, so initListeners registers
        // the listener on that one view twice.
        nextButton = (TextView) findViewById(R.id.next);
        getCodeButton = (TextView) findViewById(R.id.get_identify_code);
        titleView = (TextView) findViewById(R.id.center);
        rightView = (TextView) findViewById(R.id.right);
        nextStepView = (TextView) findViewById(R.id.next);
        phoneInput = (EditText) findViewById(R.id.input_phone);
        identifyCodeInput = (EditText) findViewById(R.id.input_identify_code);
        backButton = (ImageView) findViewById(R.id.back);
    }

    @Override
    protected void setupToolbar() {
        // The timer runs for 90 * 1000 ms with 1000 ms ticks; it is created here so that it exists
        // before any click reaches requestIdentifyCode.
        countDownTimer = new CodeCountDownTimer(90 * 1000L, 1000L);
        titleView.setText("手机认证");
        rightView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListeners() {
        nextButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        nextStepView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_identify_code:
                requestIdentifyCode();
                break;
            case R.id.next:
                verifyIdentifyCode();
                break;
            case R.id.back:
                finishWithAnimation();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, which would otherwise keep updating getCodeButton after
        // the screen is gone.
        instance = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the original label and re-enables the button once the full 90 seconds have
         * passed.
         */
        @Override
        public void onFinish() {
            getCodeButton.setText("获取验证码");
            getCodeButton.setEnabled(true);
        }

        /**
         * Shows the whole seconds left using integer division, so 89500 ms displays as 89秒, and
         * keeps the button disabled on every tick.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setEnabled(false);
            getCodeButton.setText((millisUntilFinished / 1000) + "秒");
        }
    }

    /**
     * An empty trimmed input is refused first; otherwise the MD5 of the input must equal
     * serverIdentifyCode. After a match this screen stays open beneath the new one.
     */
    private void verifyIdentifyCode() {
        if (identifyCodeInput.getText().toString().trim().equals("")) {
            ToastUtil.showText("请输入验证码");
        } else {
            // the server returns the MD5 of the code, so compare hashes
            if (!Md5Util.md5(identifyCodeInput.getText().toString().trim()).equals(serverIdentifyCode)) {
                ToastUtil.showText("验证码错误");
            } else {
                Intent intent = new Intent();
                intent.setClass(AuthenticationPhoneActivity.this, ChangePhoneStepTwoActivity.class);
                intent.putExtra("phone", phoneNumber);
                startActivity(intent);
            }
        }
    }

    /**
     * Dismisses loading and shows the server message in either case; only a successful reply
     * replaces serverIdentifyCode.
     */
    public void onEventMainThread(IdentifyCodeOutput output) {
        ApiClient.dismissLoading(this);
        if (output.getFlag()) {
            ToastUtil.showText(output.getMsg());
            serverIdentifyCode = output.getCode();
        } else {

            ToastUtil.showText(output.getMsg());
        }
    }

    /**
     * Requires a stored phone. The countdown starts when the request is sent, before any reply, so
     * a failed request still locks the button for the full 90 seconds.
     */
    private void requestIdentifyCode() {
        if (SpUtil.get("phone", "").toString().trim().equals("")) {
            ToastUtil.showText("该账号还未绑定手机号，请先联系客服。");
        } else {
            String blackBox = cn.b.a.a_2.a();

            countDownTimer.start();
            phoneNumber = SpUtil.get("phone", "").toString().trim();
            HashMap<String, Object> param = new HashMap<>();
            param.put("phone", SpUtil.get("phone", ""));
            param.put("blackBox", blackBox);
            param.put("mobile_type", "Android");
            ApiClient.sendRequest(AuthenticationPhoneActivity.this, ApiUrls.creditDetailUrl,
                    param, IdentifyCodeOutput.class);
        }
    }

}
