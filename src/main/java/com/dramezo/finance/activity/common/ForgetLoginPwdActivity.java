/*
 * Runs the second step of a login password reset for the number passed in the "phone" extra. As
 * soon as listeners are set up, it asks the server to text a code, keeps the returned code in
 * identifyCode, and starts a 60-second resend countdown. A successful send then queries the user's
 * real-name status. A status of 1 shows realNameLayout and makes the submit button need two more
 * inputs. The countdown runs on a java.util.Timer thread and only changes counters; all label and
 * clickability changes go through handler messages 0 (ready to resend) and 1 (show remaining
 * seconds) on the main thread.
 */
package com.dramezo.finance.activity.common;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.IdentifyCodeOutput;
import com.dramezo.finance.entity.output.RefreshUserInfoOutput;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.util.ToastUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetLoginPwdActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Set in initView and cleared in onDestroy only while it still points to this activity, so
     * destroying an older instance does not wipe a newer one.
     */
    public static ForgetLoginPwdActivity instance;
    private ImageView backButton;
    private TextView titleView;
    private TextView promptView;
    private TextView getCodeButton;
    private LinearLayout realNameLayout;
    private EditText phoneInput;
    private EditText nameInput;
    private EditText codeInput;
    private Button submitButton;

    private Timer timer;
    /**
     * Seconds left before another code may be requested. CountdownTask lowers it, and it goes back
     * to 60 when the countdown ends or a send fails.
     */
    private int countdown = 60;
    private TimerTask timerTask;

    private String identifyCode;//验证码
    private String phone;
    /**
     * Real-name status from the bankRefreshUrl reply. It stays 0 until that reply arrives, so
     * until then refreshSubmitButton looks only at the first input.
     */
    private int realNameStatus;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_deal_pwd;
    }

    @Override
    public void onRequestSuccess(String message) {
        ToastUtil.show("当前网络已断开");
    }

    @Override
    protected void initView() {
        instance = this;
        // Both the prompt text and sendIdentifyCode use this number, so it must be read before
        // they run.
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    protected void initData() {
        titleView = (TextView) findViewById(R.id.center);
        titleView.setText("忘记密码");
        backButton = (ImageView) findViewById(R.id.back);
        promptView = (TextView) findViewById(R.id.fdp_tv_prompt);
        getCodeButton = (TextView) findViewById(R.id.fdp_identify_code);
        realNameLayout = (LinearLayout) findViewById(R.id.fpd_is_show);
        phoneInput = (EditText) findViewById(R.id.fdp_input_code);
        nameInput = (EditText) findViewById(R.id.fdp_et_input_name);
        codeInput = (EditText) findViewById(R.id.fdp_et_input_code);
        submitButton = (Button) findViewById(R.id.btn_fdp);
    }

    @Override
    protected void initListener() {
        // Blocks resend taps while the first request is in flight. A rejected number in
        // sendIdentifyCode or a failed reply makes the button clickable again.
        getCodeButton.setClickable(false);
        promptView.setText("已向您的手机号"+TextFormatUtils.maskPhoneNumber(phone)+"发送验证码，请查收");
        sendIdentifyCode();
    }

    @Override
    protected void initEvents() {
        backButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        phoneInput.addTextChangedListener(new ButtonStateWatcher());
        nameInput.addTextChangedListener(new ButtonStateWatcher());
        codeInput.addTextChangedListener(new ButtonStateWatcher());
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown thread and drops queued handler messages, so no label update reaches
        // views after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fdp_identify_code://验证码
                sendIdentifyCode();
                break;
            case R.id.btn_fdp:
                // 验证码验证
                String input_code = phoneInput.getText().toString();
                if (!input_code.equals(identifyCode)) {
                    ToastUtil.show("验证码填写错误");
                }
                break;
        }
    }

    //发送验证码
    private void sendIdentifyCode() {
        ApiClient.showLoading(this);
        String blackBox = cn.b.a.a_2.a();

        // Checked before any request is made. On failure the loading indicator opened above is
        // closed and resending is re-enabled, so the screen is not left stuck.
        if (!TextFormatUtils.isMobileNumber(phone)) {
            ToastUtil.showTip("请输入正确的手机号码");
            ApiClient.dismissLoading(this);
            getCodeButton.setClickable(true);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("blackBox", blackBox);
        params.put("mobile_type", "Android");
        // The reply arrives in handleResponse, which tells this request from the status query by
        // its URL.
        requestData(this, ApiUrls.creditDetailUrl, params);
    }

    //查询实名认证状态
    private void queryRealNameStatus() {

        HashMap<String, Object> params = new HashMap<>();
        // Sends the stored user_id, or 0 when none is saved.
        params.put("userId", SpUtil.get("user_id", 0));
        requestData(this, ApiUrls.bankRefreshUrl, params);
    }

    private void refreshSubmitButton() {
        String mobileCode = phoneInput.getText().toString();
        String name = nameInput.getText().toString();
        String idCardCode = codeInput.getText().toString();
        // This first check decides from phoneInput alone. When realNameStatus is 1, the block
        // below can override it by also requiring nameInput and codeInput. For example, with
        // status 1, phoneInput and nameInput filled and codeInput empty, the button ends disabled.
        if (!TextUtils.isEmpty(mobileCode)) {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.bg_box_solid_color_orange);
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.bg_box_solid_color_d);
        }

        if (realNameStatus == 1 && !TextUtils.isEmpty(mobileCode)) {
            if (!TextUtils.isEmpty(name)) {
                if (!TextUtils.isEmpty(idCardCode)) {
                    submitButton.setClickable(true);
                    submitButton.setBackgroundResource(R.drawable.bg_box_solid_color_orange);
                } else {
                    submitButton.setClickable(false);
                    submitButton.setBackgroundResource(R.drawable.bg_box_solid_color_d);
                }
            } else {
                submitButton.setClickable(false);
                submitButton.setBackgroundResource(R.drawable.bg_box_solid_color_d);
            }
        }
    }

    @Override
    public void handleResponse(String url, String response) {
        // Parsed only for the flag and message shared by both replies; the URL then picks the
        // specific output type.
        BaseOutput baseOutput = JSON.parseObject(response, BaseOutput.class);

        if (ApiUrls.creditDetailUrl.equals(url)) {
            if (baseOutput.getFlag()) {
                IdentifyCodeOutput identifyCodeOutput = JSON.parseObject(response, IdentifyCodeOutput.class);

                identifyCode = identifyCodeOutput.getCode();

                // The task first fires after one second and then every second, so the label shows
                // 60s now and 59s after the first tick.
                timer = new Timer();
                timerTask = new CountdownTask();
                timer.schedule(timerTask, 1000, 1000);
                getCodeButton.setText(countdown + "s后重新获取");
                getCodeButton.setClickable(false);
                ToastUtil.show("验证码已发送");

                // The real-name query is chained here, so it runs only after a code was sent
                // successfully.
                queryRealNameStatus();
            } else {

                ToastUtil.show(baseOutput.getMsg());
                // Resets the counter and sends message 0, so the button reads 获取验证码 and can be
                // tapped again.
                countdown = 60;
                handler.sendEmptyMessage(0);
            }
        } else if (ApiUrls.bankRefreshUrl.equals(url)) {
            RefreshUserInfoOutput refreshUserInfoOutput = JSON.parseObject(response, RefreshUserInfoOutput.class);
            realNameStatus = refreshUserInfoOutput.getRealnameStatus();
            if (realNameStatus == 1) {
                realNameLayout.setVisibility(View.VISIBLE);
            } else {
                realNameLayout.setVisibility(View.GONE);
            }
        }
        // Runs for both replies. The status query opens no loading indicator of its own.
        ApiClient.dismissLoading(this);
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and may
     * touch views that the Timer thread must not.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    getCodeButton.setText("获取验证码");
                    getCodeButton.setClickable(true);
                    break;
                case 1:
                    getCodeButton.setText(countdown + "s后重新获取");
                    getCodeButton.setClickable(false);
                    break;
            }

        }

    };

    /**
     * One instance per input, all calling refreshSubmitButton, so any edit in the three fields
     * re-checks the submit button.
     */
    class ButtonStateWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            refreshSubmitButton();
        }
    }

    /**
     * Runs on the Timer's background thread and hands every view change to handler. Starting at
     * 60, the first tick makes 59 and sends message 1. On the sixtieth tick countdown reaches 0,
     * is put back to 60, the timer and task are cancelled, and message 0 re-enables resending.
     */
    class CountdownTask extends TimerTask {

        @Override
        public void run() {
            countdown--;
            if (countdown <= 0) {
                countdown = 60;
                timer.cancel();
                if (timerTask != null) {
                    timerTask.cancel();
                }
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1);
            }

        }
    }
}
