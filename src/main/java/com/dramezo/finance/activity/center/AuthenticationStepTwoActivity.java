/*
 * Final step of bank card binding. It takes the bank, card, province, city and branch values
 * passed as extras by step one and adds the holder name, ID number and phone typed here.
 * checkInput validates the typed fields and posts everything, plus the stored user id, to
 * BANK_AUTHENTICATION. On success, onEventMainThread finishes step one through its static
 * instance, records authentication as 1, opens SuccessActivity and closes this screen. On failure
 * it toasts the server message.
 */
package com.dramezo.finance.activity.center;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.entity.output.AuthenticationOutput;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;

import java.util.HashMap;

/**
 * 认证最后一步
 */
public class AuthenticationStepTwoActivity extends BaseActivity implements View.OnClickListener {
    // 标题相关视图
    private TextView titleText;
    private TextView rightText;
    // 持卡人姓名
    private TextView holderNameEdit;
    // 身份证号码
    private TextView idCardEdit;
    // 手机号
    private TextView phoneEdit;
    // 提交按钮
    private TextView submitButton;
    // 返回
    private ImageView backButton;

    private String bankCode;
    private String bankCardNumber;
    private String province;
    private String city;
    private String depositedBank;

    /**
     * Set in initData and cleared in onDestroy.
     */
    public static AuthenticationStepTwoActivity instance = null;

    /**
     * 检测手机正则
     *
     * @param phoneNumber 手机号
     */

    private boolean isValidPhone(String phoneNumber) {
        // The length test runs first. The pattern then needs a 1 followed by ten digits, and
        // String.matches compares the whole string: 12345678901 passes, while 22345678901 and
        // 1234567890a fail.
        if (phoneNumber.length() != 11)
            return false;
        else {
            // 以1开头的11位数字
            String rexp = "[1][0-9]\\d{9}";
            boolean IsValid = phoneNumber.matches(rexp);
            if (IsValid) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 检测信息
     */
    private void checkInput() {
        if (holderNameEdit.getText().toString().trim().equals("")) {
            ToastUtil.show("请输入持卡人姓名");
        } else if (idCardEdit.getText().toString().trim().equals("")) {
            ToastUtil.show("请输入身份证号");
        } else if (idCardEdit.getText().toString().trim().length() < 15) {
            ToastUtil.show("请输入正确的身份证号");
        } else if (phoneEdit.getText().toString().trim().equals("")) {
            ToastUtil.show("请输入手机号码");
        } else if (!isValidPhone(phoneEdit.getText().toString().trim())) {
            ToastUtil.show("请输入正确的手机号码");
        } else {
            ApiClient.startLoading(this);
            HashMap<String, Object> params = new HashMap<String, Object>();
            // userId falls back to 0 when no user_id is stored.
            params.put("userId", SpUtil.get("user_id", 0));
            params.put("name", holderNameEdit.getText().toString().trim());
            // The bank values come from the Intent as received and are sent unchecked; a missing
            // extra is sent as null.
            params.put("bankCode", bankCode);
            params.put("IDcard", idCardEdit.getText().toString().trim());
            params.put("bankCardNumber", bankCardNumber);
            params.put("province", province);
            params.put("city", city);
            params.put("branchName", depositedBank);
            ApiClient.request(this, ApiUrls.BANK_AUTHENTICATION, params, AuthenticationOutput.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_authentication_step_two;
    }

    @Override
    protected void initData() {
        instance = this;
        // The keys must match the putExtra names used in step one's checkInput.
        bankCode = getIntent().getStringExtra("bankCardCode");
        bankCardNumber = getIntent().getStringExtra("bankCardId");
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        depositedBank = getIntent().getStringExtra("depositedBank");
    }

    @Override
    protected void initView() {
        titleText = (TextView) findViewById(R.id.tv_title);
        rightText = (TextView) findViewById(R.id.tv_util);
        // These inputs are typed as TextView, and getText still works on them because EditText
        // extends TextView.
        holderNameEdit = (TextView) findViewById(R.id.et_holder_idCard_name);
        idCardEdit = (TextView) findViewById(R.id.et_idCard);
        phoneEdit = (TextView) findViewById(R.id.et_phone_number);
        submitButton = (TextView) findViewById(R.id.affirm);
        backButton = (ImageView) findViewById(R.id.title_back);
    }

    @Override
    protected void initTitle() {
        rightText.setVisibility(View.INVISIBLE);
        titleText.setText("添加银行卡");
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.affirm:
                checkInput();
                break;
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * 提交实名认证回调
     */
    public void onEventMainThread(AuthenticationOutput output) {
        ApiClient.stopLoading(this);
        if (output.getFlag()) {
            // Step one is finished only if it is still alive, so Back from the success screen
            // skips the bank form.
            if (AuthenticationStepOneActivity.instance != null) {
                AuthenticationStepOneActivity.instance.finish();
            }
            // Only the authentication flag is stored here. AuthenticationActivity also saves
            // card_id and real_name.
            SpUtil.put("authentication", 1);
            Intent intent = new Intent(this, SuccessActivity.class);
            intent.putExtra("type", "authentication");
            startActivity(intent);
            finish();
        } else {
            ToastUtil.show(output.getMsg());
        }
    }
}
