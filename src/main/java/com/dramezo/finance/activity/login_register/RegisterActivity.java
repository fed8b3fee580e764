/*
 * Runs a phone-number sign-up screen: the user asks for an SMS code, fills in a password twice and
 * a referrer, and submits. Both requests go through ApiClient, and their replies come back as
 * IdentifyCodeOutput and RegisterOutput events handled by the two onEventMainThread methods. The
 * code returned by a successful send reply is kept in verifyCode, and submitRegister sends nothing
 * unless the typed code equals it, so a code has to be requested first. SmsCountDownTimer locks
 * the send button for 90 seconds, and the checkbox listener ties the register button's enabled
 * state to the agreement box.
 */
package com.dramezo.finance.activity.login_register;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.entity.output.IdentifyCodeOutput;
import com.dramezo.finance.entity.output.RegisterOutput;
import com.dramezo.finance.util.Md5Util;
import com.dramezo.finance.util.ToastUtil;
import com.vincent.util.model.BaseActivity;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView loginText, registerTitle;
    private EditText phoneInput, passwordInput, confirmPasswordInput,
            codeInput, referrerInput;
    TextView registerButton;
    private CheckBox agreementCheckBox;
    private TextView termsLink;
    TextView sendCodeButton;
    /**
     * Created in fillViews; sendVerifyCode starts it and a failed send reply cancels it.
     */
    private SmsCountDownTimer countDownTimer;
    /**
     * Holds the code from the last successful send reply; submitRegister compares the typed code
     * against it.
     */
    private String verifyCode = "";
    /**
     * Mirrors the agreement box; PasswordToggleListener writes it on every change.
     */
    boolean agreeChecked = true;

    /**
     * Accepts exactly 11 characters: a literal 1, then one digit, then nine digits. For example
     * 13912345678 passes, while 23912345678 fails on the first digit and the 10-digit 1391234567
     * fails on length.
     */
    private boolean isValidPhone(String phone) {
        return phone.length() == 11 && phone.matches("[1][0-9]\\d{9}");
    }

    private void sendVerifyCode() {
        // Read before validation, so it is fetched even when the phone check fails; the value goes
        // out unchanged as the blackBox parameter.
        String blackBox = cn.b.a.a_2.a();
        // Checks stop at the first failure and show one toast; the phone text is trimmed each time
        // it is read.
        if (phoneInput.getText().toString().trim().equals("")) {
            ToastUtil.showMessage("请输入手机号码");
        } else if (!isValidPhone(phoneInput.getText().toString().trim())) {
            ToastUtil.showMessage("请输入正确的手机号码");
        } else {
            // The countdown starts before the request is sent so the button locks at once; if the
            // server rejects the send, the IdentifyCodeOutput handler cancels it and re-enables
            // the button.
            countDownTimer.start();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("phone", phoneInput.getText().toString().trim());
            params.put("blackBox", blackBox);
            params.put("mobile_type", "Android");
            // The reply arrives later as an IdentifyCodeOutput event, not as a return value.
            ApiClient.sendRequest(RegisterActivity.this,ApiUrls.creditInfoUrl, params,
                    IdentifyCodeOutput.class);
        }
    }

    private void submitRegister() {
        String blackBox = cn.b.a.a_2.a();
        // Order of checks: phone present, phone format, code present, code equal to verifyCode,
        // password present, confirmation present, both passwords equal. The loading indicator and
        // the request only happen when all of them pass.
        if (phoneInput.getText().toString().trim().equals("")) {
            ToastUtil.showMessage("请输入手机号码");
        } else if (!isValidPhone(phoneInput.getText().toString().trim())) {
            ToastUtil.showMessage("请输入正确的手机号码");
        } else if (codeInput.getText().toString().trim().equals("")) {
            ToastUtil.showMessage("请输入验证码");
        } else if (!codeInput.getText().toString().trim().equals("" + verifyCode)) {
            ToastUtil.showMessage("验证码不正确");
        } else if (passwordInput.getText().toString().trim().equals("")) {
            ToastUtil.showMessage("请输入密码");
        } else if (confirmPasswordInput.getText().toString().trim().equals("")) {
            ToastUtil.showMessage("请输入确认密码");
        } else if (!passwordInput.getText().toString().trim()
                .equals(confirmPasswordInput.getText().toString().trim())) {
            ToastUtil.showMessage("两次密码不一样,请重新输入");
        } else {
            // Dismissed again in onEventMainThread(RegisterOutput).
            ApiClient.showLoading(this);
            HashMap<String, Object> params = new HashMap<String, Object>();
            // The phone number serves as both username and phone; the password is sent as the
            // result of Md5Util.md5 over the trimmed text, not as typed.
            params.put("username", phoneInput.getText().toString().trim());
            params.put("password",Md5Util.md5(passwordInput.getText().toString().trim()));
            params.put("phone", phoneInput.getText().toString().trim());
            params.put("mobileCode", codeInput.getText().toString().trim());
            // Sent even when blank, since no check covers the referrer field.
            params.put("referrer", referrerInput.getText().toString().trim());
            params.put("blackBox", blackBox);
            params.put("mobile_type", "Android");
            ApiClient.sendRequest(RegisterActivity.this,ApiUrls.registerUrl, params, RegisterOutput.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back_button);
        loginText = (TextView) findViewById(R.id.tv_right_text);
        registerTitle = (TextView) findViewById(R.id.tv_title_bar_text);
        registerButton = (TextView) findViewById(R.id.register_button);
        termsLink = (TextView) findViewById(R.id.tv_register_term);
        sendCodeButton = (TextView) findViewById(R.id.tv_send_code_button);
        phoneInput = (EditText) findViewById(R.id.et_register_phone_input);
        passwordInput = (EditText) findViewById(R.id.et_register_password_input);
        confirmPasswordInput = (EditText) findViewById(R.id.et_register_confirm_password_input);
        codeInput = (EditText) findViewById(R.id.et_register_code_input);
        referrerInput = (EditText) findViewById(R.id.et_register_recommand_id_input);
        // The view with id cb_password_toggle_button serves as the agreement box; bindListeners
        // attaches PasswordToggleListener to it.
        agreementCheckBox = (CheckBox) findViewById(R.id.cb_password_toggle_button);
    }

    @Override
    protected void fillViews() {
        loginText.setText("登录");
        backButton.setImageResource(R.drawable.title_bar_back_selector);
        registerTitle.setText("注册");
        // 90000 ms in total with 1000 ms ticks gives a 90-second lock on the send button.
        countDownTimer = new SmsCountDownTimer(this, 90000, 1000);
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        loginText.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        termsLink.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        agreementCheckBox
                .setOnCheckedChangeListener(new PasswordToggleListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_button:
                // Also closes the phone-login screen if its static instance is still set, then
                // leaves with a slide-out animation.
                if(LoginPhoneActivity.instance != null){
                    LoginPhoneActivity.instance.finish();
                }
                finish();
                overridePendingTransition(R.anim.left_in,R.anim.right_out);
                break;
            case R.id.tv_right_text:
                goBack();
                break;
            case R.id.register_button:
                submitRegister();
                break;
            case R.id.tv_register_term:
                WebActivity.startActivity(this, ApiUrls.termIndexUrl, 0);
                break;
            case R.id.tv_send_code_button:
                sendVerifyCode();
                break;
        }
    }

    /**
     * On success the returned code is saved for submitRegister. On failure the countdown is
     * cancelled and the button gets its idle label back and is enabled, so the user can retry at
     * once instead of waiting out the 90 seconds.
     */
    public void onEventMainThread(IdentifyCodeOutput output) {
        ApiClient.dismissLoading(this);
        if (output.getFlag()) {
            ToastUtil.showMessage(output.getMsg());
            verifyCode = output.getCode();
        } else {
            ToastUtil.showMessage(output.getMsg());
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setEnabled(true);
            countDownTimer.cancel();
        }
    }

    /**
     * On success shows the server message and calls goBack; on failure only the message shows and
     * the form stays filled so it can be corrected.
     */
    public void onEventMainThread(RegisterOutput output) {
        ApiClient.dismissLoading(this);
        if (output.getFlag()) {
            ToastUtil.showMessage(output.getMsg());
            goBack();
        } else {
            ToastUtil.showMessage(output.getMsg());
        }
    }

    /**
     * 获取验证码倒计时: the send button stays disabled and shows the seconds left until it finishes.
     */
    static class SmsCountDownTimer extends CountDownTimer {
        private final RegisterActivity activity;

        SmsCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

        /**
         * Integer division truncates, so 45700 ms left shows 45秒. The button is disabled on every
         * tick, so it stays locked for the whole count.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            activity.sendCodeButton.setEnabled(false);
            activity.sendCodeButton.setText((millisUntilFinished / 1000) + "秒");
        }

        /**
         * Restores the idle label and re-enables the button once the 90 seconds are up.
         */
        @Override
        public void onFinish() {
            activity.sendCodeButton.setText("获取验证码");
            activity.sendCodeButton.setEnabled(true);
        }
    }

    /**
     * The register button works only while the agreement box is checked.
     */
    static class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
        private final RegisterActivity activity;

        PasswordToggleListener(RegisterActivity activity) {
            this.activity = activity;
        }

        /**
         * The flag and the register button both follow the box: unchecking disables registration
         * and checking enables it again.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            activity.agreeChecked = isChecked;
            activity.registerButton.setEnabled(isChecked);
        }
    }
}
