/*
 * Collects a recharge amount, cleans the input while it is typed, and on confirm opens
 * FirstRechargeActivity with the typed text as the "money" extra, but only for amounts of 100 or
 * more. The activity puts itself in the static instance field and in the application's activity
 * map under its simple class name. initData must run before initEvents, because initEvents
 * attaches listeners to views that initData looks up.
 */
package com.dramezo.finance.activity.home_assets;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

/**
 * 充值
 */
public class NewRechargeActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    private ImageView back;
    private Button submit;
    private ClearEditText etPutMoney;
    public static NewRechargeActivity instance;
    private TextView center;
    public MyApplication app;

    /**
     * 第一次充值
     */
    private void goToFirstRecharge() {
        // The raw text, not the parsed value, is forwarded, so "100.50" reaches the next screen
        // exactly as typed.
        String money = etPutMoney.getText().toString();
        double value;
        try {
            value = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastUtil.show("输入金额不正确");
            return;
        }
        // The bound is inclusive: 100 goes ahead and 99.99 shows the minimum-amount toast.
        if (value >= 100.00) {
            Intent intent = new Intent(NewRechargeActivity.this,
                    FirstRechargeActivity.class);
            intent.putExtra("money", money);
            startActivity(intent);
        } else {
            ToastUtil.show("充值金额100元起");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_recharge;
    }

    @Override
    protected void initView() {
        instance = this;
    }

    @Override
    protected void initData() {
        center = (TextView) findViewById(R.id.center);
        center.setText("充值");
        etPutMoney = (ClearEditText) findViewById(R.id.et_input_pwd);
        submit = (Button) findViewById(R.id.btn_comfire);
        back = (ImageView) findViewById(R.id.back);

    }

    @Override
    protected void initListener() {
        app = (MyApplication) getApplication();
        app.getActivityMap().put(getClass().getSimpleName(), this);
    }

    @Override
    protected void initEvents() {
        submit.setOnClickListener(this);
        back.setOnClickListener(this);
        // The button starts unclickable. The watcher below makes it clickable and orange while
        // there is text and grey while the field is empty.
        submit.setClickable(false);
        etPutMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.toString().contains(".")) {
                    // Same rule as the deposit screen: "12.345" is cut to "12.34", a lone "."
                    // becomes "0.", and "05" becomes "0".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etPutMoney.setText(s);
                        etPutMoney.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etPutMoney.setText(s);
                    etPutMoney.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etPutMoney.setText(s.subSequence(0, 1));
                        etPutMoney.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    submit.setClickable(true);
                    submit.setBackgroundResource(R.drawable.bg_box_solid_color_orange);
                } else {
                    submit.setClickable(false);
                    submit.setBackgroundResource(R.drawable.bg_box_solid_color_d);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_comfire:
                goToFirstRecharge();
                // The analytics event is logged after goToFirstRecharge whether or not the amount
                // passed its checks.
                MobclickAgent.onEvent(this, "_putRechargeMoney");
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points to this activity, so a newer instance that
        // has already taken its place is kept.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void handleResponse(String apiUrl, String json) {
    }


    @Override
    public void setTransitionAnimation() {

    }

    @Override
    public void onRequestSuccess(String failureMessage) {

    }

}
