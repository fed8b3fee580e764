/*
 * Runs the second step of a first recharge: it takes the SMS code, sends it with the card and
 * order details passed in by the previous screen, and acts on the server's reply. initViews copies
 * the intent extras into fields, initData finds the views, initListeners sets the title, and
 * setupToolbar attaches click handlers to views that initData has already found. A confirm click
 * runs submitRecharge, which sends one request. The FirstRechargeOutput reply reaches
 * onEventMainThread, which either closes both recharge screens or shows the server message.
 */
package com.dramezo.finance.activity.home_assets;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.Event.RefreshRecharge;
import com.dramezo.finance.entity.output.FirstRechargeOutput;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 首次充值第二步
 */
public class FirstRechargeStepTwoActivity extends HttpTaskActivity {
    private String bankCode;
    private String bankCardId;
    private String phone;
    private String money;
    private String customerId;
    private String token;
    private String tradeNo;
    private TextView centerTitle;
    private TextView rightTitle;
    private TextView confirmButton;
    private EditText codeInput;
    private ImageView backButton;
    private int city;
    private int province;
    private String branch;

    // 绑卡确认
    private void submitRecharge() {

        // The code is trimmed first, so input made only of spaces gets the same toast and no
        // request is sent.
        if (codeInput.getText().toString().trim().equals("")) {
            ToastUtil.show("请输入验证码");
        } else {
            // The loading indicator shown here is dismissed only in onEventMainThread, once a
            // FirstRechargeOutput reply arrives.
            ApiClient.showLoading(FirstRechargeStepTwoActivity.this);
            Map<String, Object> parameters = new HashMap<>();
            // User id, ID number and real name come from stored preferences, not the intent.
            // Missing keys fall back to 0 or an empty string.
            parameters.put("userId", SpUtil.get("user_id", 0));
            parameters.put("bankCode", bankCode);
            parameters.put("bank_card_no", bankCardId);
            parameters.put("cert_no", SpUtil.get("card_id", ""));
            parameters.put("real_name", SpUtil.get("real_name", ""));
            parameters.put("phone", phone);
            parameters.put("money", money);
            // city and province are 0 when the previous screen did not pass them, because
            // initViews reads them with that default.
            parameters.put("city", city);
            parameters.put("province", province);
            parameters.put("branch", branch);
            parameters.put("customer_id", customerId);
            parameters.put("token", token);
            parameters.put("tradeNo", tradeNo);
            parameters.put("smscode", codeInput.getText().toString().trim());
            ApiClient.sendRequest(FirstRechargeStepTwoActivity.this,
                    ApiUrls.contractUrl, parameters, FirstRechargeOutput.class);
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_recharge_step_two;
    }


    @Override
    protected void initViews() {
        // The card code arrives under the key bankCardCode but is sent as bankCode. Each string
        // extra stays null when it is absent.
        bankCode = getIntent().getStringExtra("bankCardCode");
        bankCardId = getIntent().getStringExtra("bankCardId");
        phone = getIntent().getStringExtra("phone");
        money = getIntent().getStringExtra("money");
        customerId = getIntent().getStringExtra("customerId");
        token = getIntent().getStringExtra("token");
        tradeNo = getIntent().getStringExtra("tradeNo");
        city = getIntent().getIntExtra("city", 0);
        province = getIntent().getIntExtra("province", 0);
        branch = getIntent().getStringExtra("branch");
    }

    @Override
    protected void initData() {
        centerTitle = (TextView) findViewById(R.id.center);
        rightTitle = (TextView) findViewById(R.id.right);
        confirmButton = (TextView) findViewById(R.id.confirm);
        codeInput = (EditText) findViewById(R.id.input_identify_code);
        backButton = (ImageView) findViewById(R.id.back);
    }

    @Override
    protected void initListeners() {
        rightTitle.setVisibility(View.INVISIBLE);
        centerTitle.setText("输入验证码");
    }

    @Override
    protected void setupToolbar() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitRecharge();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithAnimation();
            }
        });
    }

    public void onEventMainThread(FirstRechargeOutput output) {
        ApiClient.dismissLoading(this);
        // On success the stored bank flag is set to 1 and RECHARGE_SUCCESS is posted so listening
        // screens can refresh. The first-step screen is closed through its static instance, if one
        // exists, before this screen finishes.
        if (output.getFlag()) {
            ToastUtil.showMessage(output.getMsg());
            SpUtil.put("bank", 1);
            EventBus.getDefault().post(RefreshRecharge.RECHARGE_SUCCESS);
            if (FirstRechargeActivity.instance != null) {
                FirstRechargeActivity.instance.finish();
            }
            finish();

        } else {
            // On failure the screen stays open with the code still entered, so the user can
            // correct it and confirm again.
            ToastUtil.showMessage(output.getMsg());
        }

    }
}
