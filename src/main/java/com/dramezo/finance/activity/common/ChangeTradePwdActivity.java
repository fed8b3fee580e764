/*
 * Screen for changing the trade password: the user enters the old password and the new one twice,
 * and submitPasswordChange validates them locally before sending both as MD5 hashes with the
 * stored user id. The ChangePasswordOutput handler shows the server message and closes the screen
 * on success, or keeps it open on failure so the user can retry.
 */
package com.dramezo.finance.activity.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.ChangePasswordOutput;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.Md5Util;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;

import java.util.HashMap;

public class ChangeTradePwdActivity extends HttpTaskActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleText;
    private TextView rightText;
    private TextView confirmButton;
    private EditText oldPwdInput;
    private EditText newPwdInput;
    private EditText newPwdAgainInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_trade_password;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        backButton = (ImageView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.center);
        rightText = (TextView) findViewById(R.id.right);
        confirmButton = (TextView) findViewById(R.id.confirm);
        oldPwdInput = (EditText) findViewById(R.id.input_old_pwd);
        newPwdInput = (EditText) findViewById(R.id.input_new_pwd);
        newPwdAgainInput = (EditText) findViewById(R.id.input_new_pwd_again);
    }

    @Override
    protected void initListeners() {
        titleText.setText("修改交易密码");
        rightText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setupToolbar() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void submitPasswordChange() {
        if (oldPwdInput.getText().toString().trim().equals("")) {
            ToastUtil.showMessage("请输入旧密码");
            return;
        } else if (newPwdInput.getText().toString().trim().equals("")) {
            ToastUtil.showMessage("请输入新密码");
            return;
        } else if (newPwdInput.getText().toString().trim().length() < 6) {
            ToastUtil.showMessage("密码不能少于6位");
            return;
        } else if (!newPwdInput.getText().toString().trim().equals(newPwdAgainInput.getText().toString().trim())) {
            ToastUtil.showMessage("两次密码不一致，请重新输入");
            return;
        }

        ApiClient.showLoading(this);
        HashMap<String, Object> args = new HashMap<>();
        args.put("userId", SpUtil.get("user_id", 0));
        // Only MD5 hashes of the trimmed passwords are put in the request; userId falls back to 0
        // when none is stored.
        args.put("oldPayPwd", Md5Util.md5(oldPwdInput.getText().toString().trim()));
        args.put("newPayPwd", Md5Util.md5(newPwdInput.getText().toString().trim()));

        ApiClient.sendRequest(this, ApiUrls.bankCardUrl, args, ChangePasswordOutput.class);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
            case R.id.confirm:
                submitPasswordChange();
                break;
        }
    }

    public void onEventMainThread(ChangePasswordOutput output) {
        ApiClient.dismissLoading(this);
        if (output.getFlag()) {
            ToastUtil.showMessage(output.getMsg());
            // Clears the old and new password fields before closing the screen.
            oldPwdInput.setText("");
            newPwdInput.setText("");
            finishWithAnimation();
        } else {
            ToastUtil.showMessage(output.getMsg());
        }
    }
}
