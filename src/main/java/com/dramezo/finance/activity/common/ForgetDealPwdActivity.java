/*
 * Forgot-trade-password flow that checks a verification code sent for the logged-in account before
 * moving on to SetPaymentCodeActivity. Startup fetches user info to learn isDepositOpen, which
 * shows the real-name fields when it is 1, and loads a captcha image. Requesting a code first
 * checks the captcha, then asks for a code of type reset and starts a 60-second countdown.
 * Submitting sends the typed code, plus the name and second code fields when deposit is open, to
 * one of two check endpoints. All replies come back through handleResponse, which routes on the
 * request URL; identifyCodeId carries the code id from the send to the submit.
 */
package com.dramezo.finance.activity.common;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.CodeBaseOutput;
import com.dramezo.finance.entity.output.IdentifyCodeOutput;
import com.dramezo.finance.entity.output.ImageCodeYanZhengOutput;
import com.dramezo.finance.entity.output.RefreshUserInfoOutput;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.util.ToastUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ForgetDealPwdActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleText;
    private Button submitButton;
    private TextView promptText;
    private TextView identifyCodeButton;
    private LinearLayout depositLayout;
    private EditText codeInput, nameInput, realNameCodeInput;
    /**
     * Seconds left in the countdown; startCountdown decrements it and resets it to 60 when it
     * reaches 0.
     */
    private int countdownSeconds = 60;
    /**
     * Set from the user-info reply; 1 switches both the button rule and the submit path to the
     * real-name variant, and any other value uses the plain code check. It stays 0 until that
     * reply arrives.
     */
    private int isDepositOpen;
    /**
     * Code id from a successful send; submitting is refused while it is empty, so a code must be
     * requested first.
     */
    private String identifyCodeId;
    private Subscription countdownSubscription;
    private ImageView captchaImage;
    private EditText captchaInput;
    /**
     * Static handle to the live screen, set in initView and cleared in onDestroy.
     */
    public static ForgetDealPwdActivity instance = null;

    /**
     * Checks the captcha text for the logged-in account; the reply comes back under
     * identifyCodeUrl.
     */
    private void verifyImageCode(String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("imgCode", code);
        map.put("phone", (String) SpUtil.get("logined_account", ""));
        requestData(this, ApiUrls.identifyCodeUrl, map);
    }

    /**
     * Called only after the captcha check succeeds; sends the captcha text again along with the
     * account and type reset.
     */
    private void sendIdentifyCode(boolean isNeedImageCode) {
        if (isNeedImageCode) ApiClient.showLoading(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", (String) SpUtil.get("logined_account", ""));
        map.put("imgCode", captchaInput.getText().toString().trim());
        map.put("type", "reset");
        requestData(this, ApiUrls.identifyCodeNewUrl, map);
    }

    private void fetchUserInfo() {
        ApiClient.showLoading(this);
        HashMap<String, Object> args = new HashMap<>();
        args.put("userId", SpUtil.get("user_id", 0));
        // The reply sets isDepositOpen and the visibility of the real-name fields.
        requestData(this, ApiUrls.bankRefreshUrl, args);
    }

    /**
     * Used when deposit is open: sends the name and second code fields together with the code id
     * and the typed verification code.
     */
    private void submitRealNameVerify() {
        ApiClient.showLoading(this);
        String name = nameInput.getText().toString();
        String code = realNameCodeInput.getText().toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SpUtil.get("user_id", 0));
        map.put("phone", (String) SpUtil.get("logined_account", ""));
        map.put("realName", name);
        map.put("code", code);
        map.put("codeId", identifyCodeId);
        map.put("codeNumber", codeInput.getText().toString().trim());
        requestData(this, ApiUrls.checkUrl, map);
    }

    /**
     * Used when deposit is not open: sends only the account, the code id and the typed
     * verification code.
     */
    private void submitCodeVerify() {
        ApiClient.showLoading(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", (String) SpUtil.get("logined_account", ""));
        map.put("codeId", identifyCodeId);
        map.put("codeNumber", codeInput.getText().toString().trim());
        requestData(this, ApiUrls.codeCheckUrl, map);
    }

    /**
     * Runs on every text change in the three watched fields.
     */
    private void updateSubmitButtonState() {
        String code = codeInput.getText().toString();
        String name = nameInput.getText().toString();
        String realNameCode = realNameCodeInput.getText().toString();
        if (!TextUtils.isEmpty(code)) {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.bg_box_solid_color_orange);
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.bg_box_solid_color_d);
        }
        // When deposit is open this block overrides the first one, so the final state depends on
        // the name and second code fields only. For example, name "A" and code "X" with an empty
        // verification code leave the button orange and clickable, and onClick then stops the
        // empty code.
        if (isDepositOpen == 1) {
            if (!TextUtils.isEmpty(name)) {
                if (!TextUtils.isEmpty(realNameCode)) {
                    submitButton.setClickable(true);
                    submitButton.setBackgroundResource(R.drawable.bg_box_solid_color_orange);
                } else {
                    submitButton.setClickable(false);
                    submitButton.setBackgroundResource(R.drawable.bg_box_solid_color_d);
                }
            } else {
                submitButton.setClickable(false);
                submitButton.setBackgroundResource(R.drawable.bg_box_solid_color_d);
            }
        }
    }

    @Override
    public void handleResponse(String httpKey, String json) {

        // Routes by the request URL passed as httpKey; each branch parses its own output type.
        if (ApiUrls.identifyCodeNewUrl.equals(httpKey)) {
            IdentifyCodeOutput output = JSON.parseObject(json, IdentifyCodeOutput.class);
            if (output.getFlag()) {
                // Stores the id needed by both check requests, then locks the button until the
                // countdown ends.
                identifyCodeId = output.getCode();
                identifyCodeButton.setClickable(false);
                identifyCodeButton.setEnabled(false);
                identifyCodeButton.setTextColor(getResources().getColor(R.color.text_color_3));
                identifyCodeButton.setBackgroundResource(R.drawable.button_daojishi_unclickable);
                ToastUtil.show("验证码已发送");
                startCountdown();
            } else {
                // On failure the button is unlocked so the user can try again.
                identifyCodeButton.setEnabled(true);
                identifyCodeButton.setClickable(true);
                identifyCodeButton.setTextColor(getResources().getColor(R.color.white));
                identifyCodeButton.setBackgroundResource(R.drawable.button_daojishi_clickable);
                ToastUtil.show(output.getMsg());
            }
        } else if (ApiUrls.bankRefreshUrl.equals(httpKey)) {
            RefreshUserInfoOutput output = JSON.parseObject(json, RefreshUserInfoOutput.class);
            if (output.getFlag()) {
                // The saved value also decides which check request onClick sends.
                isDepositOpen = output.getIsOpenDeposit();
                if (isDepositOpen == 1) {
                    depositLayout.setVisibility(View.VISIBLE);
                } else {
                    depositLayout.setVisibility(View.GONE);
                }
            } else {
                ToastUtil.show(output.getMsg());
            }
        } else if (ApiUrls.codeCheckUrl.equals(httpKey) || ApiUrls.checkUrl.equals(httpKey)) {
            CodeBaseOutput output = JSON.parseObject(json, CodeBaseOutput.class);
            // Either success field being true counts as a pass; the typed code is passed on as
            // mobileCode.
            if (output.isResult() || output.isFlag()) {
                Intent intent = new Intent(this, SetPaymentCodeActivity.class);
                intent.putExtra("mobileCode", codeInput.getText().toString().trim());
                startActivity(intent);
            } else {
                ToastUtil.show(output.getMsg());
            }
        } else if (ApiUrls.identifyCodeUrl.equals(httpKey)) {
            ImageCodeYanZhengOutput output = JSON.parseObject(json, ImageCodeYanZhengOutput.class);
            if (output.getFlag()) {
                // A valid captcha leads straight into the code request.
                sendIdentifyCode(true);
            } else {
                ToastUtil.show("图形验证码不正确");
            }
        }
        // Every branch falls through to this dismissal, whatever the URL.
        ApiClient.dismissLoading(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_deal_pwd;
    }

    @Override
    public void onRequestSuccess(String results) {

        ToastUtil.show("当前网络已断开");
    }

    @Override
    protected void initView() {
        // Published for other screens; onDestroy clears it only if it still points here.
        instance = this;
    }

    @Override
    protected void initData() {
        titleText = (TextView) findViewById(R.id.center);
        titleText.setText("忘记密码");
        backButton = (ImageView) findViewById(R.id.back);
        promptText = (TextView) findViewById(R.id.fdp_tv_prompt);
        identifyCodeButton = (TextView) findViewById(R.id.fdp_identify_code);
        depositLayout = (LinearLayout) findViewById(R.id.fpd_is_show);
        codeInput = (EditText) findViewById(R.id.fdp_input_code);
        nameInput = (EditText) findViewById(R.id.fdp_et_input_name);
        realNameCodeInput = (EditText) findViewById(R.id.fdp_et_input_code);
        submitButton = (Button) findViewById(R.id.btn_fdp);
        captchaImage = (ImageView) findViewById(R.id.image_code);
        captchaInput = (EditText) findViewById(R.id.image_code_number);
    }

    @Override
    protected void initListener() {
        promptText.setText(TextFormatUtils.maskPhoneNumber((String) SpUtil.get("logined_account", "")));
        // User info is requested at startup so isDepositOpen can be set before the user submits.
        fetchUserInfo();

        // The current time is appended after "&", giving each load a distinct URL so a new image
        // is fetched; a failed load shows error_image_code.
        Glide.with(this)
                .load(ApiUrls.authImageUrl + (String) SpUtil.get("logined_account", "")
                        + "&"
                        + Calendar.getInstance().getTimeInMillis())
                .error(R.mipmap.error_image_code)
                .into(captchaImage);
    }

    @Override
    protected void initEvents() {
        backButton.setOnClickListener(this);
        identifyCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        captchaImage.setOnClickListener(this);
        // Each field gets its own watcher, and all of them call updateSubmitButtonState.
        codeInput.addTextChangedListener(new ButtonStateWatcher());
        nameInput.addTextChangedListener(new ButtonStateWatcher());
        realNameCodeInput.addTextChangedListener(new ButtonStateWatcher());
    }

    public void startCountdown() {
        // interval with a 0 initial delay emits at once and then every second; results are handled
        // on the main thread, where the views are updated.
        countdownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Shows the value before decrementing: "60秒" at the first tick, down to
                        // "1秒" about 59 seconds later; at the 0 tick the text is replaced right
                        // away by "获取验证码".
                        identifyCodeButton.setText(countdownSeconds + "秒");
                        if (countdownSeconds == 0) {
                            if (!countdownSubscription.isUnsubscribed()) {
                                countdownSubscription.unsubscribe();
                            }
                            identifyCodeButton.setEnabled(true);
                            identifyCodeButton.setClickable(true);
                            identifyCodeButton.setBackgroundResource(R.drawable.button_daojishi_clickable);
                            identifyCodeButton.setTextColor(getResources().getColor(R.color.white));
                            identifyCodeButton.setText("获取验证码");
                            // Reset so the next countdown starts again from 60.
                            countdownSeconds = 60;
                        } else {
                            countdownSeconds--;
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks when the screen closes mid-countdown.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
        // This guard keeps a newer instance from being cleared when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fdp_identify_code:
                // The captcha must be typed before any code is requested.
                if (captchaInput.getText().toString().trim().equals("")) {
                    ToastUtil.show("请先输入图形验证码");
                } else {
                    verifyImageCode(captchaInput.getText().toString().trim());
                }
                break;
            case R.id.btn_fdp:
                if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                    ToastUtil.show("验证码填写错误");
                    return;
                }
                // A typed code is refused until a send has returned a code id.
                if (TextUtils.isEmpty(identifyCodeId)) {
                    ToastUtil.show("验证码输入不正确，请重新获取");
                    return;
                }
                if (isDepositOpen == 1) {
                    submitRealNameVerify();
                } else {
                    submitCodeVerify();
                }
                break;
            case R.id.image_code:
                // Tapping the image reloads it with a fresh timestamp.
                Glide.with(this)
                        .load(ApiUrls.authImageUrl + (String) SpUtil.get("logined_account", "")
                                + "&"
                                + Calendar.getInstance().getTimeInMillis())
                        .error(R.mipmap.error_image_code)
                        .into(captchaImage);
                break;
        }
    }

    /**
     * Only afterTextChanged is used; it re-evaluates the submit button.
     */
    class ButtonStateWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitButtonState();
        }
    }
}
