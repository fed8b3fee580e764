/*
 * Lets the user type a new trade password twice and sends it to the reset endpoint. The submit
 * button looks enabled only while both fields hold text. The match and minimum-length checks run
 * on click, and a successful reply closes both this screen and any open ForgetDealPwdActivity.
 */
package com.dramezo.finance.activity.common;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.Md5Util;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;

import java.util.HashMap;

/**
 * 重置交易密码
 */
public class SetNewDealPwdActivity extends BaseFragmentActivity implements View.OnClickListener{
    private TextView title;
    private ImageView backButton;
    private Button submitButton;
    private EditText pwdInput;
    private EditText pwdAgainInput;


    /**
     * Shows the loading indicator, then sends the stored user id (0 if none is saved) with the MD5
     * hash of the password; only the hash, not the typed text, goes into the request.
     */
    private void submitNewPassword(String pwd){
        ApiClient.showLoading(this);
        HashMap<String,Object> mParams = new HashMap<String, Object>();
        mParams.put("userId", SpUtil.get("user_id",0));
        mParams.put("newPassword", Md5Util.md5(pwd));
        requestData(this,ApiUrls.resetPswUrl,mParams);
    }

    @Override
    public void onRequestSuccess(String response) {
        ToastUtil.show("网络已断开，请检查网络设置");
    }

    @Override
    public void handleResponse(String url, String response) {
        // A false flag shows the server's message whatever the url; a true flag acts only when the
        // url is the reset endpoint.
        BaseOutput out = JSON.parseObject(response,BaseOutput.class);
        if(out.getFlag()) {
            if(ApiUrls.resetPswUrl.equals(url)){
                ToastUtil.show("交易密码重置成功");
                // Also finishes the forgot-password verification screen if it is still referenced,
                // then sets user_is_orpwd to true before closing this screen.
                if(ForgetDealPwdActivity.instance != null){
                    ForgetDealPwdActivity.instance.finish(); //关闭忘记密码的验证页
                }
                SpUtil.put("user_is_orpwd", true);
                finish();
            }
        }else{
            ToastUtil.show(out.getMsg());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_set_deal_pwd;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        title = (TextView)findViewById(R.id.center);
        title.setText("重置密码");

        backButton = (ImageView)findViewById(R.id.back);
        submitButton = (Button)findViewById(R.id.btn_set);
        pwdInput = (EditText)findViewById(R.id.et_pwd);
        pwdAgainInput = (EditText)findViewById(R.id.et_again_pwd);
    }

    @Override
    protected void initListener() {
        // Starts the submit button grey and non-clickable, since both fields are empty at first.
        submitButton.setClickable(false);
        submitButton.setBackgroundResource(R.drawable.bg_box_solid_color_d);
    }

    @Override
    protected void initEvents() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        pwdInput.addTextChangedListener(new PasswordTextWatcher());
        pwdAgainInput.addTextChangedListener(new PasswordTextWatcher());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.btn_set://设置按钮
                String pwd = pwdInput.getText().toString();
                String againPwd = pwdAgainInput.getText().toString();
                // The match is checked before the length: "12345" typed twice gets the length
                // message, while "123456" and "123457" get the mismatch message.
                if (pwd.equals(againPwd)) {
                    if (pwd.length() < 6) {
                        ToastUtil.show("设置的交易密码长度不应小于6位");
                    } else {
                        submitNewPassword(pwd);
                    }
                } else {
                    ToastUtil.show("两次输入的密码不一致，请重新输入");
                }
                break;
        }
    }

    /**
     * One watcher class is attached to both fields, so editing either field re-evaluates the
     * button from the current text of both.
     */
    class PasswordTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateButtonState();
        }
    }

    /**
     * The button is orange and clickable only when both fields are non-empty; the fields need not
     * match here, because that is checked on click.
     */
    private void updateButtonState(){
        String pwd = pwdInput.getText().toString();
        String againPwd = pwdAgainInput.getText().toString();
        if(TextUtils.isEmpty(pwd)){
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.bg_box_solid_color_d);
        }else{
            if(TextUtils.isEmpty(againPwd)){
                submitButton.setClickable(false);
                submitButton.setBackgroundResource(R.drawable.bg_box_solid_color_d);
            }else{
                submitButton.setClickable(true);
                submitButton.setBackgroundResource(R.drawable.bg_box_solid_color_orange);
            }
        }
    }
}
