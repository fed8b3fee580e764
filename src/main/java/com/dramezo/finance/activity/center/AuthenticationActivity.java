/*
 * Collects a name and an ID number, checks them locally and sends them with the stored user id to
 * the AUTHENTICATION_NEW endpoint. A click on the submit view goes through checkInput, which calls
 * submitAuthentication only after every check passes. The reply arrives as an
 * AuthenticationNewOutput in onEventMainThread. On success the values are saved in SpUtil, a
 * success screen opens, two EventBus events are posted and this screen closes. On failure the
 * server message is toasted.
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
import com.dramezo.finance.entity.Event.AuthenticationEvent;
import com.dramezo.finance.entity.Event.RefreshRecharge;
import com.dramezo.finance.entity.output.AuthenticationNewOutput;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;

/**
 * 实名认证
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {

    // 标题相关视图
    private TextView titleText;
    private TextView rightText;
    // 姓名
    private EditText nameEdit;
    // 身份证号码
    private EditText idCardEdit;
    // 提交
    private TextView submitButton;
    // 返回
    private ImageView backButton;

    /**
     * Set in initData and cleared in onDestroy, so other code can reach the open screen or see
     * null once it is destroyed.
     */
    public static AuthenticationActivity instance = null;

    /**
     * 检测填写信息
     */
    private void checkInput() {
        // The checks run in order and stop at the first failure, so at most one toast shows. Each
        // check reads trimmed text, so a field of only spaces counts as empty.
        if (nameEdit.getText().toString().trim().equals("")) {
            ToastUtil.show("请输入姓名");
        } else if (idCardEdit.getText().toString().trim().equals("")) {
            ToastUtil.show("请输入身份证号");
        } else if (idCardEdit.getText().toString().trim().length() != 18) {
            ToastUtil.show("请输入正确的身份证号");
        } else {
            submitAuthentication();
        }
    }


    /**
     * 提交实名认证
     */
    private void submitAuthentication() {
        // The loading state started here is stopped at the top of onEventMainThread, whatever the
        // outcome.
        ApiClient.startLoading(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        // userId falls back to 0 when no user_id is stored.
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("name", nameEdit.getText().toString().trim());
        params.put("IDcard", idCardEdit.getText().toString().trim());
        ApiClient.request(this, ApiUrls.AUTHENTICATION_NEW, params, AuthenticationNewOutput.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_authentication;
    }

    @Override
    protected void initData() {
        instance = this;

    }

    @Override
    protected void initView() {

        titleText = (TextView) findViewById(R.id.tv_title);
        rightText = (TextView) findViewById(R.id.tv_util);
        submitButton = (TextView) findViewById(R.id.affirm);
        nameEdit = (EditText) findViewById(R.id.et_name);
        idCardEdit = (EditText) findViewById(R.id.et_idCard);
        backButton = (ImageView) findViewById(R.id.title_back);

    }

    @Override
    protected void initTitle() {

        rightText.setVisibility(View.INVISIBLE);
        titleText.setText("实名认证");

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
     * 实名认证回调
     */
    public void onEventMainThread(AuthenticationNewOutput output) {
        ApiClient.stopLoading(this);
        if (output.getFlag()) {
            SpUtil.put("authentication", 1);
            // These values are read from the fields when the reply arrives, not taken from the
            // request map that was sent.
            SpUtil.put("card_id", idCardEdit.getText().toString().trim());
            SpUtil.put("real_name", nameEdit.getText().toString().trim());
            // 跳转成功页面
            Intent intent = new Intent(this, SuccessActivity.class);
            intent.putExtra("type", "authentication");
            startActivity(intent);

            // Both events go to any subscribers before this screen finishes, so the recharge page
            // can refresh after authentication.
            EventBus.getDefault().post(AuthenticationEvent.AUTHENTICATION_SUCCESS);
            // 发送EventBus给充值页面
            EventBus.getDefault().post(RefreshRecharge.RECHARGE_SUCCESS);
            // Finishing after startActivity means Back from the success screen does not return to
            // this form.
            finish();
        } else {
            ToastUtil.show(output.getMsg());
        }
    }
}
