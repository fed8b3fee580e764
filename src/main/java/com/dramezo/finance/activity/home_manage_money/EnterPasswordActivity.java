/*
 * Collects the trade password, and optionally a second tender password, then posts a purchase
 * request built from the caller's buy_data map. PasswordTextWatcher enables confirm only while the
 * needed fields are filled. submitPassword adds the hashed passwords to the map, posts it, and
 * starts a five-second countdown that shows a MessagePopup if it is not stopped first.
 * handleResponse opens the result web page on success or re-enables confirm, and stopTimer is the
 * shared cleanup for the loading indicator, the popup and the timer.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.ForgetDealPwdActivity;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.activity.home_assets.InvestmentActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.StartTenderOutput;
import com.dramezo.finance.entity.simpleEntity.SerializableMap;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.Md5Util;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.ClearEditText;
import com.dramezo.finance.view.MessagePopup;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class EnterPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.center)
    TextView center;
    @Bind(R.id.input_pwd)
    ClearEditText inputPwd;
    @Bind(R.id.forget_deal_pwd)
    TextView forgetDealPwd;
    @Bind(R.id.tv_line)
    View tvLine;
    @Bind(R.id.input_npwd)
    ClearEditText inputNpwd;
    @Bind(R.id.input_npwd_lyt)
    LinearLayout inputNpwdLyt;
    @Bind(R.id.confirm)
    TextView confirm;
    /**
     * Set from isPayFlag; when true, the second password row and the tvLine view are shown, and
     * that input is required and sent as tenderPwd.
     */
    private boolean showNewPwd;
    private boolean zqMode;
    /**
     * Purchase parameters from the caller; submitPassword puts password entries into its map
     * before posting it.
     */
    private SerializableMap data;
    private StartTenderOutput homeOutput;
    public static EnterPasswordActivity current;
    
    // 倒计时相关
    private int secondsLeft = 5;
    /**
     * Makes stopTimer cancel a given timer only once; submitPassword sets it back to true for each
     * new timer.
     */
    private boolean isCanTime = true;
    private Timer timer;
    private MessagePopup dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enter_password;
    }

    @Override
    public void onRequestSuccess(String url) {
        // Shows a network-failure toast, ends the countdown and any popup, and lets the user tap
        // confirm again.
        ToastUtil.show("网络连接失败，请检查网络是否连接");
        stopTimer();
        confirm.setClickable(true);
    }

    @Override
    protected void initView() {
        current = this;
        showNewPwd = getIntent().getBooleanExtra("isPayFlag", false);
        zqMode = getIntent().getBooleanExtra("isZq", false);
        data = (SerializableMap) getIntent().getSerializableExtra("buy_data");
    }

    @Override
    protected void initData() {
        // Binding happens here rather than in initView, so initView must not read any bound view.
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        center.setText("输入密码");
        // Confirm starts disabled; only updateConfirmButton, a rejected response or
        // onRequestSuccess turn it back on.
        confirm.setClickable(false);
        if (showNewPwd) {
            inputNpwdLyt.setVisibility(View.VISIBLE);
            tvLine.setVisibility(View.VISIBLE);
        } else {
            inputNpwdLyt.setVisibility(View.GONE);
            tvLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvents() {
        forgetDealPwd.setOnClickListener(this);
        back.setOnClickListener(this);
        confirm.setOnClickListener(this);

        inputPwd.addTextChangedListener(new PasswordTextWatcher());
        inputNpwd.addTextChangedListener(new PasswordTextWatcher());
    }

    /**
     * 密码输入监听
     */
    class PasswordTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            // Both fields share this watcher, and each change recomputes the button from both
            // fields.
            updateConfirmButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.forget_deal_pwd:
                startActivity(new Intent(EnterPasswordActivity.this, ForgetDealPwdActivity.class));
                MobclickAgent.onEvent(this, "_enterPwdForgetPwd");
                break;

            case R.id.confirm:
                if (zqMode) {
                    MobclickAgent.onEvent(EnterPasswordActivity.this, "_zrqrtz");
                } else {
                    MobclickAgent.onEvent(EnterPasswordActivity.this, "_investment");
                }
                submitPassword();
                break;

            default:
                break;
        }
    }

    /**
     * 提交密码
     */
    private void submitPassword() {
        // Disabling confirm first blocks repeated taps while the request is pending.
        confirm.setClickable(false);
        ApiClient.showLoading(EnterPasswordActivity.this);
        HashMap<String, Object> map = data.getMap();
        
        // In isZq mode the hash goes as payPsw to tenderCreditUrl. Otherwise payPwd and tenderPwd,
        // the second field's hash or an empty string, go to helpUrl. Passwords are trimmed before
        // hashing.
        if (zqMode) {
            map.put("payPsw", Md5Util.md5(inputPwd.getText().toString().trim()));
            requestData(EnterPasswordActivity.this, ApiUrls.tenderCreditUrl, map);
        } else {
            map.put("payPwd", Md5Util.md5(inputPwd.getText().toString().trim()));
            if (showNewPwd) {
                map.put("tenderPwd", Md5Util.md5(inputNpwd.getText().toString().trim()));
            } else {
                map.put("tenderPwd", "");
            }
            requestData(EnterPasswordActivity.this, ApiUrls.helpUrl, map);
        }
        
        // The first tick runs after 1000 ms and then every 1000 ms, so secondsLeft goes 4, 3, 2,
        // 1, 0, and the popup appears about five seconds after submitting unless stopTimer runs
        // first.
        secondsLeft = 5;
        isCanTime = true;
        timer = new Timer();
        timer.schedule(new CountdownTask(), 1000, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any loading indicator still showing whenever the screen returns to the
        // foreground.
        ApiClient.dismissLoading(this);
    }

    @Override
    public void onDestroy() {
        stopTimer();
        // Clears the static reference only if it still points at this instance, so a newer
        // instance's reference survives.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    /**
     * 更新确认按钮状态
     */
    private void updateConfirmButton() {
        // Trimmed text is checked, so whitespace alone counts as empty. For example, with
        // showNewPwd true, "abc" and "" leave confirm disabled with bg_box_solid_color_d, and
        // filling both enables it with bg_box_solid_color_orange.
        String pwd = inputPwd.getText().toString().trim();
        String npwd = inputNpwd.getText().toString().trim();
        
        if (!TextUtils.isEmpty(pwd)) {
            if (showNewPwd) {
                if (!TextUtils.isEmpty(npwd)) {
                    confirm.setClickable(true);
                    confirm.setBackgroundResource(R.drawable.bg_box_solid_color_orange);
                } else {
                    confirm.setClickable(false);
                    confirm.setBackgroundResource(R.drawable.bg_box_solid_color_d);
                }
            } else {
                confirm.setClickable(true);
                confirm.setBackgroundResource(R.drawable.bg_box_solid_color_orange);
            }
        } else {
            confirm.setClickable(false);
            confirm.setBackgroundResource(R.drawable.bg_box_solid_color_d);
        }
    }

    /**
     * 关闭加载框和弹窗并停止计时器
     */
    private void stopTimer() {
        ApiClient.dismissLoading(EnterPasswordActivity.this);
        // Dismisses a popup left by a finished countdown, so a late response or leaving the screen
        // also closes it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (timer != null && isCanTime) {
            timer.cancel();
            isCanTime = false;
        }
    }

    /**
     * 打开投标结果网页
     */
    public void openTenderWeb(StartTenderOutput output) {
        stopTimer();
        if (InvestmentActivity.instance != null) {
            InvestmentActivity.instance.finish();
        }
        Intent intent = new Intent(this, WebActivity.class);
        
        // The page URL is investResultUrl followed by tenderId; with an empty tenderId only a
        // toast is shown and this screen stays open.
        if (!TextUtils.isEmpty(output.tenderId)) {
            intent.putExtra("url", ApiUrls.investResultUrl + output.tenderId);
            startActivity(intent);
            finish();
        } else {
            ToastUtil.show("返回的tenderId为空");
        }
    }

    @Override
    public void handleResponse(String url, String data) {
        if (ApiUrls.helpUrl.equals(url) || ApiUrls.tenderCreditUrl.equals(url)) {
            homeOutput = JSON.parseObject(
                data,
                StartTenderOutput.class
            );
            
            // Success means flag true and a code that is either empty or "0000"; any other case
            // shows the message and re-enables confirm. stopTimer runs afterwards in every case,
            // and after openTenderWeb it finds isCanTime false and skips the cancel.
            if (homeOutput.getFlag()) {
                if (!TextUtils.isEmpty(homeOutput.getCode())) {
                    if (homeOutput.getCode().equals("0000")) {
                        openTenderWeb(homeOutput);
                    } else {
                        ToastUtil.showMessage(homeOutput.getMsg());
                        confirm.setClickable(true);
                    }
                } else {
                    openTenderWeb(homeOutput);
                }
            } else {
                ToastUtil.showMessage(homeOutput.getMsg());
                confirm.setClickable(true);
            }
            stopTimer();
        }
    }

    /**
     * 倒计时任务
     */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            // Each tick is posted from the timer thread to the UI thread, so secondsLeft,
            // stopTimer and the popup are all handled there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    secondsLeft--;
                    // stopTimer runs before the popup is created, so it cancels the timer without
                    // dismissing the new popup.
                    if (secondsLeft <= 0) {
                        stopTimer();
                        dialog = new MessagePopup(EnterPasswordActivity.this);
                        dialog.showAtLocation(confirm, Gravity.CENTER, 0, 0);
                        dialog.update();
                    }
                }
            });
        }
    }
}
