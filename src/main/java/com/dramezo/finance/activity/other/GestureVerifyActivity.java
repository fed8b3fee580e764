/*
 * Lock screen that builds a GesturePasswordView with true and the path stored under gesture_pwd,
 * reports to a GestureVerifyListener, and greets the user with a masked form of the stored
 * account. Back and cancel finish every activity tracked by AppManager. Logout clears the login
 * and gesture flags and opens LoginActivity. Forget shows a confirm dialog handled by a
 * ReloginConfirmListener. onCreate runs initData, initViews and initListeners in that order.
 */
package com.dramezo.finance.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.view.GesturePasswordView;
import com.vincent.util.DialogUtil;
import com.vincent.util.SpUtil;
import com.vincent.util.model.GestureBaseActivity;

import java.util.Map;

/**
 * 验证手势密码界面
 */
public class GestureVerifyActivity extends GestureBaseActivity implements View.OnClickListener {

    private String phone; // 手机号码
    private TextView backButton;//返回按钮
    private RelativeLayout rootLayout;
    TextView  tipText;
    private TextView titleText;
    private FrameLayout container;
    GesturePasswordView gesturePasswordView;
    private TextView logoutButton,forgetButton;
    private long lastClickTime = 0;//上一次点击时间
    private int intentCode;// 进入手势密码的code
    private TextView greetingText ;//问候语

    private void initData() {
        // Both extras are read into fields; a missing code defaults to 0.
        phone = getIntent().getStringExtra("PARAM_PHONE_NUMBER");
        intentCode = getIntent().getIntExtra("PARAM_INTENT_CODE", 0);

    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        titleText = (TextView) findViewById(R.id.gesture_title);
        backButton = (TextView) findViewById(R.id.gesture_cancel);
        greetingText = (TextView) findViewById(R.id.greeting_text_view);
        tipText = (TextView) findViewById(R.id.text_tip);
        container = (FrameLayout) findViewById(R.id.gesture_container);
        logoutButton = (TextView) findViewById(R.id.logout_text_view);
        forgetButton = (TextView) findViewById(R.id.forget_text_view);
        // This local hides the phone field and is read from the account saved at login, not from
        // the intent extra.
        String phone = (String)SpUtil.get("logined_account","") ;
        int length = phone.length();
        // Keeps only the ends of the account. Under six characters it keeps the first and last, so
        // abcde becomes a***e. Otherwise it keeps the first two and last two, so 13812345678
        // becomes 13***78.
        if(length < 6){ //电话号码小于6位
            greetingText.setText("Hi~," + phone.substring(0,1) + "***" + phone.substring(length - 1 ,length));
        }else{
            greetingText.setText("Hi~," + phone.substring(0,2) + "***" + phone.substring(length - 2 ,length));
        }
        // Concatenating with an empty string hands the stored value to the view as a String.
        gesturePasswordView = new GesturePasswordView(this, true, "" + SpUtil.get("gesture_pwd", ""), new GestureVerifyListener(this));
        gesturePasswordView.setParentView(container);
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes every tracked activity and then this one, so back leaves no tracked screen open
        // behind the lock.
        for (Map.Entry<String, Activity> entry : AppManager.getActivities().entrySet()) {
            entry.getValue().finish();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gesture_verify);
        initData();
        initViews();
        initListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gesture_cancel: //返回按钮
                for (Map.Entry<String, Activity> entry : AppManager.getActivities().entrySet()) {
                    entry.getValue().finish();
                }
                finish();
                break;
            case R.id.logout_text_view://退出登录
                // Both flags are written before the screens close and LoginActivity starts, so the
                // stored state already shows the user logged out with the gesture lock off.
                SpUtil.put("is_logined", false);
                SpUtil.put("gesture_open_or_not",false) ;//取消手势密码
                for (Map.Entry<String, Activity> entry : AppManager.getActivities().entrySet()) {
                    entry.getValue().finish();
                }
                startActivity(new Intent(this , LoginActivity.class));
                finish();
                break;
            case R.id.forget_text_view: //忘记手势密码
                DialogUtil.with(this)
                        .showConfirm("忘记手势密码需要重新登录",new ReloginConfirmListener(GestureVerifyActivity.this));
                break;
        }
    }
}
