/*
 * Changes the login password. submitChange validates the three fields, encrypts the old and new
 * passwords with EncryptUtil and posts them, with the saved account name, to CHANGE_PASSWORD. On a
 * successful ChangePasswordOutput the screen logs the user out locally: it clears login, gesture
 * and saved-password state in SpUtil, posts LoginEvent.LOGIN_FAILED and marks loginState as logged
 * out. It then opens LoginActivity and closes. On failure only the server message is shown.
 */
package com.dramezo.finance.activity.center;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.other.LoginActivity;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.entity.Event.LoginEvent;
import com.dramezo.finance.entity.output.ChangePasswordOutput;
import com.vincent.util.EncryptUtil;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    // 返回
    private ImageView backButton;
    // 标题
    private TextView titleText;
    private TextView rightText;
    // 提交
    private TextView submitButton;

    /**
     * Holds the current password, which the server receives only in encrypted form.
     */
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    // 提交修改密码
    private void submitChange() {
        // The checks run in order and stop at the first failing one, so one toast explains one
        // problem.
        if (oldPasswordEdit.getText().toString().trim().equals("")) {
            ToastUtil.show("请输入旧密码");
        } else if (newPasswordEdit.getText().toString().trim().equals("")) {
            ToastUtil.show("请输入新密码");
        } else if (newPasswordEdit.getText().toString().trim().length() < 6) {
            ToastUtil.show("密码不能少于6位");
        } else if (!newPasswordEdit.getText().toString().trim().equals(confirmPasswordEdit.getText().toString().trim())) {
            ToastUtil.show("两次密码不一致，请重新输入");
        } else {
            ApiClient.startLoading(this);
            HashMap<String, Object> params = new HashMap<String, Object>();
            // The account comes from the logined_account key, with an empty string as the default.
            params.put("username", SpUtil.get("logined_account", ""));
            // Passwords go into the request only after EncryptUtil.encrypt; the plain text is
            // never put in the map.
            params.put("oldPassword", EncryptUtil.encrypt(oldPasswordEdit.getText().toString().trim()));
            params.put("newPassword", EncryptUtil.encrypt(newPasswordEdit.getText().toString().trim()));
            ApiClient.request(this, ApiUrls.CHANGE_PASSWORD, params, ChangePasswordOutput.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        backButton = (ImageView) findViewById(R.id.title_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        rightText = (TextView) findViewById(R.id.tv_util);
        submitButton = (TextView) findViewById(R.id.affirm);
        oldPasswordEdit = (EditText) findViewById(R.id.et_old_password);
        newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_new_repeat_password);

    }

    @Override
    protected void initTitle() {
        titleText.setText("修改登录密码");
        rightText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                closeActivity();
                break;
            case R.id.affirm:
                submitChange();
                break;
            default:
                break;
        }
    }

    /**
     * 修改密码结果回调
     */
    public void onEventMainThread(ChangePasswordOutput output) {
        ApiClient.stopLoading(this);
        if (output.getFlag()) {
            ToastUtil.show(output.getMsg());
            oldPasswordEdit.setText("");
            newPasswordEdit.setText("");
            // Clearing these flags makes the user sign in again with the new password.
            SpUtil.put("is_logined", false);
            SpUtil.put("gesture_open_or_not", false);
            SpUtil.put("is_save_pwd", false);
            // 退出操作
            EventBus.getDefault().post(LoginEvent.LOGIN_FAILED);
            SpUtil.put("logined_pwd", "");
            // loginState is not declared in this class, so it is inherited from BaseActivity.
            loginState.setLogined(false);
            startActivity(new Intent(this, LoginActivity.class));
            // The login screen is started before this screen closes, so the user lands on login.
            closeActivity();
        } else {
            ToastUtil.show(output.getMsg());
        }
    }
}
