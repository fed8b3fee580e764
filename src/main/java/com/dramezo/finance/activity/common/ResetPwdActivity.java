/*
 * Collects a new password twice, checks it and sends it, together with the phone and mobileCode
 * from the launch intent, to the reset endpoint. The reply comes back as a ResetPwdOutput in
 * onEventMainThread, which on success closes this screen and ForgetPwdActivity if that one is
 * still open.
 */
package com.dramezo.finance.activity.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.ResetPwdOutput;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.Md5Util;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;

import java.util.HashMap;

/**
 * ClassName: ResetPwdActivity 重置密码
 */
public class ResetPwdActivity extends HttpTaskActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView rightText;
    private TextView centerTitle;
    private EditText pwdInput, pwdAgainInput;
    private TextView confirmButton;
    private String phone;
    private String mobileCode;


    //确认提交
    private void submitNewPassword() {
        // Every check compares trimmed text, and only the first failing one shows a message:
        // password empty, password shorter than 6 characters, confirmation empty, then the two
        // entries differing.
        if (pwdInput.getText().toString().trim().equals("")) {
            ToastUtil.showMessage("");
        } else if (pwdInput.getText().toString().trim().length() < 6) {
            ToastUtil.showMessage("密码最低不能少于6位");
        } else if (pwdAgainInput.getText().toString().trim().equals("")) {
            ToastUtil.showMessage("");
        } else if (!pwdAgainInput.getText().toString().trim().equals(pwdInput.getText().toString().trim())) {
            ToastUtil.showMessage("两次输入密码不一致");
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("username", phone);
            // Only the MD5 hash of the trimmed password is sent, with the phone number as
            // username.
            params.put("newPassword", Md5Util.md5(pwdInput.getText().toString().trim()));
            params.put("mobileCode", mobileCode);
            ApiClient.getInstance();
            ApiClient.sendRequest(this, ApiUrls.newResetPswUrl, params, ResetPwdOutput.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_next;
    }

    @Override
    protected void initViews() {
        phone = getIntent().getStringExtra("phone");
        mobileCode = getIntent().getStringExtra("mobileCode");
    }

    @Override
    protected void initData() {
        backButton = (ImageView) findViewById(R.id.back);
        rightText = (TextView) findViewById(R.id.right);
        centerTitle = (TextView) findViewById(R.id.center);
        confirmButton = (TextView) findViewById(R.id.confirm);
        pwdInput = (EditText) findViewById(R.id.input_pwd);
        pwdAgainInput = (EditText) findViewById(R.id.input_pwd_again);
    }

    @Override
    protected void initListeners() {
        rightText.setVisibility(View.INVISIBLE);
        centerTitle.setText("");
    }

    @Override
    protected void setupToolbar() {
        // Back and confirm both go to onClick, which picks the action by view id.
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
            case R.id.confirm:
                submitNewPassword();
                break;
        }
    }

    /**
     * Shows the server message either way; on success it also resets the stored
     * login_password_count to 0 and finishes ForgetPwdActivity through its static instance before
     * closing this screen.
     */
    public void onEventMainThread(ResetPwdOutput output) {
        ApiClient.dismissLoading(this);
        if (output.getFlag()) {
            ToastUtil.showMessage(output.getMsg());
            SpUtil.put("login_password_count", 0);
            if (ForgetPwdActivity.instance != null) {
                ForgetPwdActivity.instance.finish();
            }

            finishWithAnimation();
        } else {
            ToastUtil.showMessage(output.getMsg());
        }
    }


}
