/*
 * First step of changing the phone number: sends a verification code to the phone stored in
 * SpUtil, keeps the expected code the server returns, and moves on to ChangePhoneStepTwoActivity
 * only when the MD5 of the typed code equals it. A 90-second CodeCountDownTimer locks the get-code
 * button between requests and is cancelled in onDestroy.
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

import cn.b.a.a_2;

/**修改手机号（短信验证）*/
public class ChangePhoneStepOneActivity extends HttpTaskActivity implements View.OnClickListener {
    private EditText identifyCodeInput;
    private CodeCountDownTimer countDownTimer;
    /**
     * Set from the server response. It is empty until a code request succeeds, and each later
     * success overwrites it.
     */
    private String expectedIdentifyCode = "";
    private TextView nextButton,getIdentifyCodeButton,centerTitle,rightButton,nextButtonAlt, phoneText;
    private ImageView backButton;
    private String phone = "";
    /**
     * Set in initViews and cleared in onDestroy.
     */
    public static ChangePhoneStepOneActivity instance;

    /**
     * The trimmed input is hashed with Md5Util and compared with the stored expected code. This
     * page is not finished when it forwards.
     */
    private void verifyCodeAndNext(){
        if(identifyCodeInput.getText().toString().trim().equals("")){
            ToastUtil.show("请输入验证码");
        } else {
            if(!Md5Util.md5(identifyCodeInput.getText().toString().trim()).equals(expectedIdentifyCode)){
                ToastUtil.show("验证码错误");
            } else {
                Intent intent = new Intent();
                intent.setClass(this,ChangePhoneStepTwoActivity.class);
                intent.putExtra("phone",phone);
                startActivity(intent);
            }
        }
    }

    /**
     * onTick disables the button and shows the whole seconds left. Integer division truncates, so
     * 89500 ms shows "89秒". onFinish restores the label and enables the button again.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            getIdentifyCodeButton.setText("获取验证码");
            getIdentifyCodeButton.setEnabled(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            getIdentifyCodeButton.setEnabled(false);
            getIdentifyCodeButton.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**获取验证码*/
    private void requestIdentifyCode(){
        // Stops with a toast when no phone is stored, so the timer does not start.
        if(SpUtil.get("phone","").toString().trim().equals("")){
            ToastUtil.show("该账号还未绑定手机号，请先联系客服。");
        } else {
            String blackBox = a_2.a();
            // The timer starts before the request is sent, so the button locks at once, whatever
            // the response.
            countDownTimer.start();
            HashMap<String,Object> params = new HashMap<>();
            params.put("phone", SpUtil.get("phone", ""));
            params.put("blackBox",blackBox);
            params.put("mobile_type","Android");
            ApiClient.sendRequest(ChangePhoneStepOneActivity.this,ApiUrls.creditDetailUrl,params,IdentifyCodeOutput.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone_step_one;
    }

    @Override
    protected void initViews() {
        instance = this;
    }

    @Override
    protected void initData() {
        nextButton = (TextView) findViewById(R.id.next);
        getIdentifyCodeButton = (TextView) findViewById(R.id.get_identify_code);
        centerTitle = (TextView) findViewById(R.id.center);
        rightButton = (TextView) findViewById(R.id.right);
        nextButtonAlt = (TextView) findViewById(R.id.next);
        phoneText = (TextView) findViewById(R.id.input_phone);
        identifyCodeInput = (EditText) findViewById(R.id.input_identify_code);
        backButton = (ImageView) findViewById(R.id.back);
    }

    @Override
    protected void initListeners() {
        // Total of 90000 ms with a tick every 1000 ms, which gives a 90-second lock.
        countDownTimer = new CodeCountDownTimer(90000, 1000);
        centerTitle.setText("修改手机号");
        rightButton.setVisibility(View.INVISIBLE);
        phoneText.setText(SpUtil.get("phone","").toString());
    }

    @Override
    protected void setupToolbar() {
        nextButton.setOnClickListener(this);
        getIdentifyCodeButton.setOnClickListener(this);
        nextButtonAlt.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
            case R.id.get_identify_code:
                requestIdentifyCode();
                break;
            case R.id.next:
                verifyCodeAndNext();
                break;
        }
    }

    /**
     * Cancelling the timer stops onTick and onFinish from updating views after the page is gone.
     * The null check covers the case where initListeners never created the timer.
     */
    @Override
    protected void onDestroy() {
        instance = null;
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Both branches show the server message. Only a true flag stores the returned code, which
     * replaces any earlier one.
     */
    public void onEventMainThread(IdentifyCodeOutput result) {
        ApiClient.dismissLoading(this);
        if (result.getFlag()) {
            ToastUtil.show(result.getMsg());
            expectedIdentifyCode = result.getCode();
        } else {
            ToastUtil.show(result.getMsg());
        }
    }
}
