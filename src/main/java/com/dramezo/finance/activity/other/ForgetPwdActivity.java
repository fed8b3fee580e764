/*
 * Lets a user recover a password by phone. sendIdentifyCode checks the typed number, starts the
 * countdown timer and posts the number with a blackBox value to the identify-code API.
 * onEventMainThread stores the code that comes back in identifyCode. verifyCode MD5-hashes the
 * code the user typed and compares it with identifyCode; on a match it opens ResetPwdActivity with
 * the number saved when send was tapped.
 */
package com.dramezo.finance.activity.other;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.output.IdentifyCodeOutput;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.http.ApiClient;
import com.vincent.util.EncryptUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;

import java.util.HashMap;

/**
 * 忘记密码
 *
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;//返回按钮
    private TextView titleText;//标题
    private TextView registerText;
    private TextView nextButton; //下一步按钮
    /**
     * Looked up by the same R.id.next as nextButton, so both fields hold one view, and onClick
     * sends its clicks to verifyCode.
     */
    private TextView submitButton; //下一步按钮
    private EditText phoneInput;//手机号码输入
    private EditText codeInput;//验证码输入

    TextView sendCodeButton;//发送验证码
    //检测验证码倒计时
    private CodeCountDownTimer codeTimer;

    /**
     * Holds the code from the last successful IdentifyCodeOutput. verifyCode compares it with the
     * MD5 of the typed code, so it is expected in hashed form.
     */
    private String identifyCode = "";//验证码
    /**
     * Set from the input each time send is tapped, even when the number then fails validation.
     * verifyCode passes this value on, not the current input.
     */
    private String phone = "";//手机号码

    /**
     * Non-null only between initVariables and onDestroy.
     */
    public static ForgetPwdActivity instance = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initVariables() {
        instance = this;
    }

    @Override
    protected void initViews() {
        nextButton = (TextView) findViewById(R.id.next);
        sendCodeButton = (TextView) findViewById(R.id.send_code);
        titleText = (TextView) findViewById(R.id.title_bar_title);
        registerText = (TextView) findViewById(R.id.title_bar_right_text);
        submitButton = (TextView) findViewById(R.id.next);
        phoneInput = (EditText) findViewById(R.id.phone);
        codeInput = (EditText) findViewById(R.id.identify_code);

        backButton = (ImageView) findViewById(R.id.back);

    }

    /**
     * Reads titleText and registerText, so initViews must already have run. The timer is built
     * once here with 90000 and 1000 and reused by every send.
     */
    @Override
    protected void initData() {
        //验证码计时器
        codeTimer = new CodeCountDownTimer(this, 90000, 1000);
        //设置标题
        titleText.setText("忘记密码");
        registerText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListeners() {
        //设置点击事件
        nextButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back://返回按钮
                finishWithAnimation();
                break;
            case R.id.next: //下一步
                verifyCode();
                break;
            case R.id.send_code: //发送验证码
                sendIdentifyCode();
                break;

            default:
                break;
        }
    }

    private boolean isValidPhone(String phoneStr) {
        // Accepts exactly 11 digits starting with 1: 13812345678 passes, while 1381234567 (ten
        // digits) and 23812345678 fail. The regex alone already forces the length.
        return phoneStr.length() == 11 && phoneStr.matches("[1][0-9]\\d{9}");
    }

    /**
     * 验证验证码
     */
    private void verifyCode() {
        if (codeInput.getText().toString().trim().equals("")) {
            ToastUtil.showToast("请输入验证码");
        } else {
            if (!EncryptUtil.md5(codeInput.getText().toString().trim()).equals(identifyCode)) {
                ToastUtil.showToast("验证码错误");
            } else {
                Intent intent = new Intent();
                intent.setClass(ForgetPwdActivity.this , ResetPwdActivity.class);
                intent.putExtra("phone",phone);
                startActivity(intent);
            }
        }
    }

    /**
     * 发送验证码
     */
    private void sendIdentifyCode() {
        //获取blackBox数据
        String blackBox = cn.a.a.a_2.a();
        phone = phoneInput.getText().toString().trim();
        if (phone.equals("")) {
            ToastUtil.showToast("请输入手机号码");
        } else if (!isValidPhone(phone)) {
            ToastUtil.showToast("请输入正确的手机号码");
        } else {
            // The countdown starts before any reply and is not stopped here if the server rejects
            // the number.
            codeTimer.start();

            HashMap<String, Object> map = new HashMap<>();
            map.put("phone", phoneInput.getText().toString().trim());
            map.put("blackBox",blackBox);
            map.put("mobile_type","Android");
            ApiClient.post(this, ApiUrls.IDENTIFY_CODE,map, IdentifyCodeOutput.class);
        }
    }


    @Override
    protected void onDestroy() {
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        instance = null;
        super.onDestroy();
    }

    /**
     * 验证码接口方法响应
     */
    public void onEventMainThread(IdentifyCodeOutput event) {
        // Follows the EventBus onEventMainThread naming, so it runs on the main thread for each
        // IdentifyCodeOutput posted. The message is shown either way, but identifyCode changes
        // only on success, so a failed send leaves any earlier code in place.
        ApiClient.dismissProgress(this);
        if (event.getFlag()) {
            ToastUtil.showToast(event.getMsg());
            identifyCode = event.getCode();
        } else {
            ToastUtil.showToast(event.getMsg());
        }
    }
}
