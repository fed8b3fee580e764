/*
 * Sends a verification code to the phone number saved in SpUtil and, once the user enters a
 * matching code, opens ChangePhoneStepTwoActivity with that number. sendIdentifyCode starts the
 * countdown and posts the request to IDENTIFY_CODE. The reply in onEventMainThread stores the
 * returned code in expectedCode. verifyCode encrypts the typed code with EncryptUtil and compares
 * it with expectedCode, so verification can succeed only after a successful reply has arrived.
 */
package com.dramezo.finance.activity.center;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.entity.output.IdentifyCodeOutput;
import com.vincent.util.EncryptUtil;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;

import java.util.HashMap;

import cn.fingerprint.agent.DeviceFingerprint;

/**
 * 手机认证第一步
 */
public class AuthenticationPhoneActivity extends BaseActivity implements View.OnClickListener {
    // 标题相关视图
    private TextView titleText;
    private TextView rightText;
    /**
     * 手机号
     */
    private EditText phoneEdit;
    /**
     * 验证码
     */
    private EditText codeEdit;
    /**
     * 下一步
     */
    private TextView nextButton;
    /**
     * 返回
     */
    private ImageView backButton;
    /**
     * 验证按钮
     */
    private TextView verifyButton;
    /**
     * 验证码计时器
     */
    private SmsCountDownTimer countDownTimer;
    /**
     * 验证码
     */
    private String expectedCode = "";
    /**
     * 重发验证码
     */
    TextView sendCodeButton;
    /**
     * 当前手机号
     */
    private String phone = "";

    /**
     * Set in initData and cleared in onDestroy; null whenever this screen is not alive.
     */
    public static AuthenticationPhoneActivity instance;

    /**
     * 验证验证码
     */
    private void verifyCode() {
        // An empty code is rejected before any comparison, so an empty entry never reaches the
        // match check.
        if (codeEdit.getText().toString().trim().equals("")) {
            ToastUtil.show("请输入验证码");
        } else {
            // The typed code is compared in encrypted form, so expectedCode must hold the value in
            // the same form that EncryptUtil.encrypt produces.
            if (!EncryptUtil.encrypt(codeEdit.getText().toString().trim()).equals(expectedCode)) {
                ToastUtil.show("验证码错误");
            } else {
                // 跳转下一个页面
                Intent intent = new Intent();
                intent.setClass(this, ChangePhoneStepTwoActivity.class);
                // Forwards the number captured in sendIdentifyCode, which is the one the code was
                // sent to.
                intent.putExtra("phone", phone);
                startActivity(intent);
            }
        }
    }

    /**
     * 发送验证码
     */
    private void sendIdentifyCode() {
        // With no phone stored, only the toast shows: no request is sent and the countdown is not
        // started.
        if (SpUtil.get("phone", "").toString().trim().equals("")) {
            ToastUtil.show("该账号还未绑定手机号，请先联系客服。");
        } else {
            // The number is kept in a field so that verifyCode later passes on the same number
            // that received the code.
            phone = SpUtil.get("phone", "").toString().trim();
            // 获取设备 blackBox
            String blackBox = DeviceFingerprint.getBlackBox();
            // 启动计时器
            countDownTimer.start();
            // The phone value is read again from SpUtil untrimmed, while the phone field above
            // holds the trimmed copy.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("phone", SpUtil.get("phone", ""));
            params.put("blackBox", blackBox);
            params.put("mobile_type", "Android");
            ApiClient.request(this, ApiUrls.IDENTIFY_CODE, params, IdentifyCodeOutput.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_authentication_phone;
    }

    @Override
    protected void initData() {
        instance = this;
    }

    @Override
    protected void initView() {
        // verifyButton and nextButton both look up R.id.verify_phone, so they refer to one view.
        verifyButton = (TextView) findViewById(R.id.verify_phone);
        sendCodeButton = (TextView) findViewById(R.id.send_identify_code);
        titleText = (TextView) findViewById(R.id.tv_title);
        rightText = (TextView) findViewById(R.id.tv_util);
        nextButton = (TextView) findViewById(R.id.verify_phone);
        phoneEdit = (EditText) findViewById(R.id.et_authentication_phone);
        codeEdit = (EditText) findViewById(R.id.et_identify_code);
        backButton = (ImageView) findViewById(R.id.title_back);

    }

    @Override
    protected void initTitle() {
        // The timer is built here with 90000 and 1000 as arguments. It must exist before
        // sendIdentifyCode calls start on it.
        countDownTimer = new SmsCountDownTimer(this, 90000, 1000);
        titleText.setText("手机认证");
        rightText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void bindListeners() {
        verifyButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        // This registers on the same view as verifyButton and replaces that listener with the same
        // one, so one tap runs verifyCode once.
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                closeActivity();
                break;
            case R.id.verify_phone:
                verifyCode();
                break;
            case R.id.send_identify_code:
                sendIdentifyCode();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels the countdown so it stops with the screen. The null check covers a destroy that
        // happens before initTitle created the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        instance = null;
        super.onDestroy();
    }

    /**
     * 验证码回调
     */
    public void onEventMainThread(IdentifyCodeOutput output) {
        ApiClient.stopLoading(this);
        if (output.getFlag()) {
            ToastUtil.show(output.getMsg());
            // Only a successful reply replaces the stored code. A failed reply leaves any earlier
            // code in place, and that code still verifies.
            expectedCode = output.getCode();
        } else {
            ToastUtil.show(output.getMsg());
        }
    }
}
