/*
 * Runs the first step of a password reset. Tapping the code button checks the phone number and the
 * typed image captcha, posts the captcha to identifyCodeUrl, and only if that reply's flag is true
 * requests an SMS code of type "reset". A successful SMS reply starts a 60-second resend countdown
 * and stores the returned code in codeId. "Next" then sends phone, codeId and the typed SMS code
 * to codeCheckUrl. If that reply reports result or flag, ResetPwdActivity opens with the phone and
 * the code. All replies come back through handleResponse and are told apart by URL.
 */
package com.dramezo.finance.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.CodeBaseOutput;
import com.dramezo.finance.entity.output.IdentifyCodeOutput;
import com.dramezo.finance.entity.output.ImageCodeYanZhengOutput;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.ToastUtil;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView nextButton;
    private TextView getCodeButton;
    private TextView titleView;
    private TextView rightView;
    private TextView submitView;
    private TextView phoneInput;
    private EditText identifyCodeInput;
    private ResendCountDownTimer countDownTimer;
    /**
     * Stays empty until an SMS send succeeds, and verifyIdentifyCode refuses to submit while it is
     * empty.
     */
    private String codeId = "";
    /**
     * Written by requestIdentifyCode and verifyIdentifyCode; the codeCheckUrl branch later puts
     * this value into the Intent.
     */
    private String phone = "";
    private ImageView backButton;
    public static ForgetPwdActivity instance;

    private ImageView imageCodeView;                // 图形验证码控件
    private EditText imageCodeInput;            // 图形验证码输入框

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void onRequestSuccess(String message) {
        ToastUtil.showTip("网络已断开，请检查网络连接");
    }

    @Override
    protected void initView() {
        instance = this;
    }

    @Override
    protected void initData() {
        nextButton = (TextView) findViewById(R.id.next);
        getCodeButton = (TextView) findViewById(R.id.get_identify_code);
        titleView = (TextView) findViewById(R.id.center);
        rightView = (TextView) findViewById(R.id.right);
        // Same id as nextButton, so both fields hold the same view and the second
        // setOnClickListener in initEvents just sets the same listener again.
        submitView = (TextView) findViewById(R.id.next);
        phoneInput = (TextView) findViewById(R.id.input_phone);
        identifyCodeInput = (EditText) findViewById(R.id.input_identify_code);
        backButton = (ImageView) findViewById(R.id.back);

        imageCodeView = (ImageView) findViewById(R.id.image_code);
        imageCodeInput = (EditText) findViewById(R.id.image_code_number);
    }

    @Override
    protected void initListener() {
        countDownTimer = new ResendCountDownTimer(60000, 1000);
        titleView.setText("忘记密码");
        rightView.setVisibility(View.INVISIBLE);
        String string = getIntent().getStringExtra("phone");
        phoneInput.setText(string);

        // Appending the current time in milliseconds makes each captcha URL different, so Glide
        // fetches a new image instead of reusing a cached one. Spaces are removed from the number
        // first.
        Glide.with(this).load(ApiUrls.authImageUrl + phoneInput.getText().toString().trim().replace(" ", "") + "&" + Calendar.getInstance().getTimeInMillis()).error(R.mipmap.error_image_code).into(imageCodeView);

    }

    @Override
    protected void initEvents() {
        nextButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        submitView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        imageCodeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
            case R.id.get_identify_code://发送验证码
                requestIdentifyCode();
                break;
            case R.id.image_code:
                // Tapping the image reloads the captcha the same way, with a new timestamp.
                Glide.with(this).load(ApiUrls.authImageUrl + phoneInput.getText().toString().trim().replace(" ","") + "&" + Calendar.getInstance().getTimeInMillis()).error(R.mipmap.error_image_code).into(imageCodeView);
                break;
            case R.id.next://下一步
                verifyIdentifyCode();
                break;
        }
    }

    private void verifyIdentifyCode() {
        if (identifyCodeInput.getText().toString().trim().equals("")) {
            ToastUtil.showTip("请输入验证码");
        } else if ((phone = phoneInput.getText().toString().trim()).equals("")) {
            ToastUtil.showTip("请输入手机号码");
        } else if (!isValidPhone(phone)) {
            ToastUtil.showTip("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(codeId)) {
            ToastUtil.showTip("验证码输入不正确，请重新获取");
        } else {
            ApiClient.showLoading(this);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("phone", phone);
            params.put("codeId", codeId);
            params.put("codeNumber", identifyCodeInput.getText().toString().trim());
            requestData(this, ApiUrls.codeCheckUrl, params);
        }
    }

    private boolean isValidPhone(String phone2) {
        // String.matches must cover the whole string: a 1, one digit, then nine digits. So
        // "13800000000" passes, and "23800000000" or a 10-digit number fails.
        if (phone2.length() == 11 && phone2.matches("[1][0-9]\\d{9}")) {
            return true;
        }
        return false;
    }

    private void requestIdentifyCode() {
        phone = phoneInput.getText().toString().trim();
        if (phone.equals("")) {
            ToastUtil.showTip("请输入手机号码");
        } else if (!isValidPhone(phone)) {
            ToastUtil.showTip("请输入正确的手机号码");
        } else if (imageCodeInput.getText().toString().trim().equals("")) {
            ToastUtil.showTip("请输入图形验证码");
        } else {
            // Only a captcha accepted by the server leads on to sendSmsCode, via the
            // identifyCodeUrl branch of handleResponse.
            postImageCodeCheck(imageCodeInput.getText().toString().trim());
        }
    }

    private void postImageCodeCheck(String identifyCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("imgCode", identifyCode);
        params.put("phone", phoneInput.getText());
        requestData(ForgetPwdActivity.this, ApiUrls.identifyCodeUrl, params);
    }

    private void sendSmsCode() {
        String blackBox = cn.b.a.a_2.a();

        ApiClient.showLoading(this);

        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phoneInput.getText().toString().trim());
        params.put("imgCode", imageCodeInput.getText().toString().trim());
        params.put("blackBox", blackBox);
        params.put("mobile_type", "Android");
        params.put("type", "reset");
        // The image code is sent again with the SMS request, together with the blackBox value and
        // type "reset".
        ForgetPwdActivity.this.requestData(this, ApiUrls.identifyCodeNewUrl, params);
    }

    @Override
    public void handleResponse(String url, String response) {
        if (ApiUrls.identifyCodeNewUrl.equals(url)) {
            IdentifyCodeOutput output = JSON.parseObject(response, IdentifyCodeOutput.class);
            if (output.getFlag()) {
                ToastUtil.showTip("验证码发送成功");
                // The countdown starts only after the server confirms the send, so a failed send
                // leaves the button usable.
                countDownTimer.start();
                codeId = output.getCode();
            } else {
                ToastUtil.show(output.getMsg());
            }
            ApiClient.dismissLoading(this);
        } else if (ApiUrls.codeCheckUrl.equals(url)) {
            CodeBaseOutput bbaseOutpu = JSON.parseObject(response, CodeBaseOutput.class);
            // Either flag being true counts as success and moves on to ResetPwdActivity with the
            // verified phone and code.
            if (bbaseOutpu.isResult()||bbaseOutpu.isFlag()) {
                Intent intent = new Intent();
                intent.setClass(this, ResetPwdActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("mobileCode", identifyCodeInput.getText().toString().trim());
                startActivity(intent);
            } else {
                ToastUtil.showTip(bbaseOutpu.getMsg());
            }
            ApiClient.dismissLoading(this);
        } else if (ApiUrls.identifyCodeUrl.equals(url)) {
            // No loading indicator is open for this request; sendSmsCode opens one only for the
            // SMS request that follows.
            ImageCodeYanZhengOutput imageCodeYanZhengOutput = JSON.parseObject(response, ImageCodeYanZhengOutput.class);
            if (imageCodeYanZhengOutput.getFlag()) {
                sendSmsCode();
            } else {
                ToastUtil.show("图形验证码不正确");
            }
        }
    }

    /**
     * 获取动态密码的 定时器
     */
    class ResendCountDownTimer extends CountDownTimer {

        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setText("获取验证码");
            getCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setEnabled(false);
            getCodeButton.setText(millisUntilFinished / 1000 + "秒");
        }

    }


    /**
     * Opens this screen with the number that initListener puts into phoneInput and uses for the
     * captcha URL.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would otherwise keep updating the button after the activity
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        instance = null;
        super.onDestroy();
    }
}
