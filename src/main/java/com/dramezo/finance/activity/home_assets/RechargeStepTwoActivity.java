/*
 * Second step of a recharge: takes the SMS verification code and submits it with the amount, token
 * and trade number that the previous screen passed in as intent extras. The confirm button checks
 * the code and sends one pay request. The reply arrives as a RechargeOutput in onEventMainThread.
 * On success that handler broadcasts RefreshRecharge.RECHARGE_SUCCESS and closes both this screen
 * and any open RechargeActivity.
 */
package com.dramezo.finance.activity.home_assets;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.Event.RefreshRecharge;
import com.dramezo.finance.entity.output.RechargeOutput;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class RechargeStepTwoActivity extends HttpTaskActivity {
    private ImageView backButton;
    private TextView titleView;
    private TextView rightView;
    private EditText identifyCodeInput;
    private TextView confirmButton;

    private String money,token,tradeNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_recharge_step_two;
    }

    @Override
    protected void initViews() {
        // The three extras are stored as given; a missing one stays null and is put into the pay
        // request as null.
        money = getIntent().getStringExtra("money");
        token = getIntent().getStringExtra("token");
        tradeNo = getIntent().getStringExtra("tradeNo");
    }

    @Override
    protected void initData() {
        // Looks up the views that initListeners and setupToolbar use, so it has to run before both
        // of them.
        titleView = (TextView) findViewById(R.id.center);
        rightView = (TextView) findViewById(R.id.right);
        confirmButton = (TextView) findViewById(R.id.confirm);
        identifyCodeInput = (EditText) findViewById(R.id.input_identify_code);
        backButton = (ImageView) findViewById(R.id.back);
    }

    @Override
    protected void initListeners() {
        rightView.setVisibility(View.INVISIBLE);
        titleView.setText("输入验证码");
    }

    @Override
    protected void setupToolbar() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRecharge();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnimation();
            }
        });
    }

    private void submitRecharge(){
        String identifyCode = identifyCodeInput.getText().toString().trim();
        // Only the blank case is rejected here. Input made only of spaces is blank after trim, so
        // it also stops with a toast and no request is sent.
        if(identifyCode.equals("")){
            ToastUtil.showToast("请输入验证码");
            return;
        }
        ApiClient.showLoading(this);
        HashMap<String, Object> param = new HashMap<>();
        // The user id comes from SpUtil, with 0 as the fallback when none is stored.
        param.put("userId", SpUtil.get("user_id", 0));
        param.put("money", money);
        param.put("token", token);
        param.put("tradeNo",tradeNo);
        param.put("smscode",identifyCodeInput.getText().toString().trim());
        ApiClient.sendRequest(this, ApiUrls.payUrl, param, RechargeOutput.class);
    }

    public void onEventMainThread(RechargeOutput output){
        ApiClient.dismissLoading(this);
        // On failure the screen stays open so the user can correct the code and press confirm
        // again; the server message is shown in both cases.
        if(output.getFlag()){
            ToastUtil.showMessage(output.getMsg());
            EventBus.getDefault().post(RefreshRecharge.RECHARGE_SUCCESS);
            // Closing the earlier recharge screen as well takes the user back past both steps.
            if(RechargeActivity.currentInstance != null){
                RechargeActivity.currentInstance.finish();
            }
            finish();
        }else{
            ToastUtil.showMessage(output.getMsg());
        }
    }
}
