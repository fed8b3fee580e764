/*
 * Second identity step: takes the card data forwarded by AuthenticationStepOneActivity, collects
 * the holder name, ID number and phone, checks them, and sends everything with the stored user id
 * in one request. On success the AuthenticationOutput handler closes both pages, stores the
 * verified flag and opens SuccessActivity.
 */
package com.dramezo.finance.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_manage_money.SuccessActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.AuthenticationOutput;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**身份认证(第二页)*/
public class AuthenticationStepTwoActivity extends HttpTaskActivity implements View.OnClickListener{
    private TextView centerTitle,rightButton,ownerInput,idCardInput,phoneInput,confirmButton;
    private ImageView backButton;
    /**
     * Filled from the first page's extras in initViews. A missing extra leaves its field null, and
     * it is put into the request as is.
     */
    private String bankCardCode,  bankCardId, province, city, branchName;
    public static AuthenticationStepTwoActivity instance = null;

    /**
     * Accepts exactly 11 characters: a leading 1 followed by ten digits. For example,
     * "12345678901" passes, "1234567890" fails the length check, and "22345678901" fails the
     * pattern.
     */
    private boolean isValidPhone(String phone){
        if(phone.length() != 11) {
            return false;
        } else {
            Pattern p = Pattern.compile("[1][0-9]\\d{9}");
            Matcher m = p.matcher(phone);
            return m.matches();
        }
    }

    /**
     * Checks in order and stops at the first failure. The ID number is checked only for being
     * non-empty and at least 15 characters after trimming, so a 14-character entry is rejected.
     * The phone must pass isValidPhone.
     */
    private void submit(){
        if(ownerInput.getText().toString().trim().equals("")){
            ToastUtil.show("请输入持卡人姓名");
        } else if(idCardInput.getText().toString().trim().equals("")){
            ToastUtil.show("请输入身份证号");
        } else if(idCardInput.getText().toString().trim().length() < 15){
            ToastUtil.show("请输入正确的身份证号");
        } else if(phoneInput.getText().toString().trim().equals("")){
            ToastUtil.show("请输入手机号码");
        } else if(!isValidPhone(phoneInput.getText().toString().trim())){
            ToastUtil.show("请输入正确的手机号码");
        } else {
            ApiClient.showLoading(this);
            HashMap<String, Object> params = new HashMap<>();
            // The user id is read from SpUtil, with 0 used when nothing is stored.
            params.put("userId", SpUtil.get("user_id", 0));
            params.put("name", ownerInput.getText().toString().trim());
            params.put("bankCode", bankCardCode);
            params.put("IDcard", idCardInput.getText().toString().trim());
            params.put("bankCardNumber", bankCardId);
            params.put("province", province);
            params.put("city", city);
            // branchName is the branch name the user typed on the first page.
            params.put("branchName", branchName);
            ApiClient.sendRequest(this, ApiUrls.rechargeRecordUrl,params, AuthenticationOutput.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication_step_two;
    }

    @Override
    protected void initViews() {
        // Reads the extras under the keys that AuthenticationStepOneActivity.submitStepOne writes.
        instance = this;
        bankCardCode = getIntent().getStringExtra("bankCardCode");
        bankCardId = getIntent().getStringExtra("bankCardId");
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        branchName = getIntent().getStringExtra("depositedBank");
    }

    @Override
    protected void initData() {
        centerTitle = (TextView) findViewById(R.id.center);
        rightButton = (TextView) findViewById(R.id.right);
        ownerInput = (TextView) findViewById(R.id.bank_card_owner);
        idCardInput = (TextView) findViewById(R.id.id_card);
        phoneInput = (TextView) findViewById(R.id.phone);
        confirmButton = (TextView) findViewById(R.id.confirm);
        backButton = (ImageView) findViewById(R.id.back);
    }

    @Override
    protected void initListeners() {
        rightButton.setVisibility(View.INVISIBLE);
        centerTitle.setText("添加银行卡");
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
                finish();
                break;
            case R.id.confirm:
                submit();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * On success, finishes the first page, stores the flag, opens SuccessActivity with type
     * "authentication" and finishes itself. On failure it only shows the server message, and the
     * inputs stay as they are.
     */
    public void onEventMainThread(AuthenticationOutput result) {
        ApiClient.dismissLoading(this);
        if (result.getFlag()) {
            // Step one stays on the back stack after forwarding, so it is finished through its
            // static instance if it still exists.
            if(null != AuthenticationStepOneActivity.instance){
                AuthenticationStepOneActivity.instance.finish();
            }
            SpUtil.put("authentication",1);
            Intent intent = new Intent(AuthenticationStepTwoActivity.this,SuccessActivity.class);
            intent.putExtra("type","authentication");
            startActivity(intent);
            finish();
        } else {
            ToastUtil.show(result.getMsg());
        }
    }
}
