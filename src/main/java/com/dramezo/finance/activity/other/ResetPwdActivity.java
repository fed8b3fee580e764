/*
 * Lets a user set a new password for the phone number handed over by the previous screen. After
 * local checks the new password goes through EncryptUtil.encrypt and is sent with the phone as
 * username. The reply arrives as a ResetPwdOutput event; on success it also closes the
 * forgot-password screen.
 */
package com.dramezo.finance.activity.other;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.entity.output.ResetPwdOutput;
import com.vincent.util.EncryptUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;

import java.util.HashMap;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private ImageView backButton;
    private TextView rightButton;
    private TextView submitButton;
    private EditText newPasswordInput,confirmPasswordInput;
    /**
     * Read from the "phone" intent extra in initData and sent as the username without checks.
     */
    private String phone;
    
    private void submitNewPassword(){
        // Checks stop at the first failure: new password present, at least 6 characters after
        // trimming, confirmation present, both equal. For example "12345" is rejected as too
        // short, while " 123456 " passes because trimming leaves 6 characters.
        if(newPasswordInput.getText().toString().trim().equals("")){
            ToastUtil.showMessage("请输入密码");
        }else if(newPasswordInput.getText().toString().trim().length() < 6){
            ToastUtil.showMessage("密码最低不能少于6位");
        }else if(confirmPasswordInput.getText().toString().trim().equals("")){
            ToastUtil.showMessage("请再次输入密码");
        }else if(!confirmPasswordInput.getText().toString().trim().equals(newPasswordInput.getText().toString().trim())){
            ToastUtil.showMessage("两次输入密码不一致");
        }else{
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("username", phone);
            // Only the EncryptUtil.encrypt result is sent; the server's answer is handled in
            // onEventMainThread.
            params.put("newPassword", EncryptUtil.encrypt(newPasswordInput.getText().toString().trim()));
            ApiClient.prepare();
            ApiClient.request(this, ApiUrls.RESET_PASSWORD, params, ResetPwdOutput.class);
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_new_pwd;
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    protected void initViews() {
        backButton = (ImageView)findViewById(R.id.iv_back_button);
        rightButton = (TextView)findViewById(R.id.tv_right_text);
        titleText = (TextView)findViewById(R.id.tv_title_bar_text);
        submitButton = (TextView)findViewById(R.id.tv_submit_button);
        newPasswordInput = (EditText)findViewById(R.id.et_register_password_input);
        confirmPasswordInput = (EditText)findViewById(R.id.et_register_confirm_password_input);
    }

    @Override
    protected void fillViews() {
        rightButton.setVisibility(View.INVISIBLE);
        titleText.setText("重置密码");
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_button:
                finishActivity();
                break;
            case R.id.tv_submit_button:
                submitNewPassword();
                break;
        }
    }
    
    /**
     * Dismisses the progress indicator in both cases. On success the forgot-password screen is
     * finished if its instance is still set, so the user does not land back on it, and this screen
     * closes; on failure only the message shows and the fields keep their text.
     */
    public void onEventMainThread(ResetPwdOutput outInfo){
        ApiClient.dismissProgress(this);
        if(outInfo.getFlag()){
            ToastUtil.showMessage(outInfo.getMsg());
            if(ForgetPwdActivity.instance != null){
                ForgetPwdActivity.instance.finish();
            }
            finishActivity();
        }else{
            ToastUtil.showMessage(outInfo.getMsg());
        }
    }
}
