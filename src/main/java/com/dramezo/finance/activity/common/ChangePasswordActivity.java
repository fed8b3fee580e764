/*
 * Changes the login password. After local checks, the old and new passwords are hashed with
 * Md5Util and sent with the stored account name. A successful response clears the stored login
 * state and opens LoginPhoneActivity.
 */
package com.dramezo.finance.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.login_register.LoginPhoneActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.Event.LoginEvent;
import com.dramezo.finance.entity.output.ChangePasswordOutput;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.Md5Util;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**修改密码*/
public class ChangePasswordActivity extends HttpTaskActivity implements View.OnClickListener {
    private TextView centerTitle,rightButton,confirmButton;
    private EditText oldPasswordInput,newPasswordInput,newPasswordAgainInput;
    private ImageView backButton;

    /**
     * Checks in order: the old password must be non-empty, the new one at least 6 characters after
     * trimming (so "abc12" is rejected), and the confirmation must equal it after trimming.
     */
    private void submit(){
        if(oldPasswordInput.getText().toString().trim().equals("")){
            ToastUtil.show("请输入旧密码");
        } else if(newPasswordInput.getText().toString().trim().equals("")){
            ToastUtil.show("请输入新密码");
        } else if(newPasswordInput.getText().toString().trim().length() < 6){
            ToastUtil.show("密码不能少于6位");
        } else if(!newPasswordInput.getText().toString().trim().equals(newPasswordAgainInput.getText().toString().trim())){
            ToastUtil.show("两次密码不一致，请重新输入");
        } else {
            ApiClient.showLoading(this);
            HashMap<String,Object> params = new HashMap<>();
            // The account name comes from "logined_account" in SpUtil, with an empty string as the
            // default.
            params.put("username", SpUtil.get("logined_account",""));
            // Both passwords are trimmed and then hashed, so only the Md5Util output goes into the
            // parameters.
            params.put("oldPassword", Md5Util.md5(oldPasswordInput.getText().toString().trim()));
            params.put("newPassword",Md5Util.md5(newPasswordInput.getText().toString().trim()));
            ApiClient.sendRequest(ChangePasswordActivity.this, ApiUrls.withdrawUrl,params, ChangePasswordOutput.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        backButton = (ImageView) findViewById(R.id.back);
        centerTitle = (TextView) findViewById(R.id.center);
        rightButton = (TextView) findViewById(R.id.right);
        confirmButton = (TextView) findViewById(R.id.confirm);
        oldPasswordInput = (EditText) findViewById(R.id.input_old_pwd);
        newPasswordInput = (EditText) findViewById(R.id.input_new_pwd);
        newPasswordAgainInput = (EditText) findViewById(R.id.input_new_pwd_again);
    }

    @Override
    protected void initListeners() {
        centerTitle.setText("修改登录密码");
        rightButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setupToolbar() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
            case R.id.confirm:
                submit();
                break;
        }
    }

    /**
     * On success: shows the message, clears two inputs, resets the stored flags and password,
     * posts the event, marks the app as not in the foreground, opens the login page and finishes.
     * On failure it only shows the message.
     */
    public void onEventMainThread(ChangePasswordOutput result) {
        ApiClient.dismissLoading(this);
        if (result.getFlag()) {
            ToastUtil.show(result.getMsg());
            oldPasswordInput.setText("");
            newPasswordInput.setText("");
            // Sets the stored login, gesture and saved-password flags to false.
            SpUtil.put("is_logined", false);
            SpUtil.put("gesture_open_or_not",false);
            SpUtil.put("is_save_pwd", false);
            // Posts LoginEvent.LOGIN_FAILED on the default EventBus for any subscribers.
            EventBus.getDefault().post(LoginEvent.LOGIN_FAILED);
            SpUtil.put("logined_pwd", "");
            app.setForeground(false);
            startActivity(new Intent(ChangePasswordActivity.this,LoginPhoneActivity.class));
            finishWithAnimation();
        } else {
            ToastUtil.show(result.getMsg());
        }
    }
}
