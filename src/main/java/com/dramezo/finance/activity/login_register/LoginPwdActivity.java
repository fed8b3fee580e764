/*
 * Password login screen for a phone number passed in by the caller. The entered password is
 * MD5-hashed and posted to the login API. handleResponse then either stores the returned account
 * data and routes the user onward, or counts wrong-password replies in SpUtil under
 * login_password_count. At 3 and 4 failures a warning popup is queued; at 5 a lockout popup is
 * queued and a timestamp is saved, and from then on the login button runs utilmath instead of
 * logging in. The static instance and the application's activity map expose the live screen to
 * other code.
 */
package com.dramezo.finance.activity.login_register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.ForgetPwdActivity;
import com.dramezo.finance.activity.common.MainActivity;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.constant.BankLogos;
import com.dramezo.finance.entity.Event.LoginEvent;
import com.dramezo.finance.entity.output.LoginOutput;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.DeviceUtil;
import com.dramezo.finance.util.JPushAliasManager;
import com.dramezo.finance.util.Md5Util;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.ClearEditText;
import com.dramezo.finance.view.MessagePopup;
import com.umeng.analytics.MobclickAgent;
import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 密码登录
 */
public class LoginPwdActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Tab index written to BankLogos.selectedTab after a login that came from gesture unlock.
     */
    private static final int WEB_LINK = 0;

    /**
     * Built in handleResponse or in the handler, shown by the handler, and dismissed by the two
     * click listeners below.
     */
    private MessagePopup popup;
    private LinearLayout ipLayout;
    private ClearEditText ipInput;
    /**
     * Intent extras read in initView. A non-empty url sends the user to WebActivity after login,
     * and a non-empty gesture forces MainActivity.
     */
    private String gesture;
    private String url;

    public MyApplication app;
    private ClearEditText pwdInput;
    private Button loginButton;
    private TextView forgetPwdText;
    private ToggleButton pwdToggle;
    private boolean pwdVisible = false;
    private ImageView backButton;
    /**
     * Set in initView and cleared in onDestroy, so other screens can finish this one.
     */
    public static LoginPwdActivity instance = null;
    private TextView centerTitle;

    private String phone;
    /**
     * Minutes left in the lockout, used in the lockout text; it stays at 10 until utilmath
     * recalculates it.
     */
    private int minites = 10;

    /**
     * Shows the loading indicator and posts the request. The reply comes back through
     * handleResponse, which matches it on ApiUrls.loginUrl and dismisses the indicator at its end.
     * Only the MD5 hash of the password is sent, together with the value from cn.b.a.a_2.a() as
     * blackBox and the channel from DeviceUtil.
     */
    private void doLogin(String etPwd) {
        ApiClient.showLoading(this);

        String blackBox = cn.b.a.a_2.a();

        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("userpassword", Md5Util.md5(etPwd));
        params.put("blackBox", blackBox);
        params.put("mobile_type", "Android");
        params.put("channel", DeviceUtil.getChannel(this));
        requestData(this, ApiUrls.loginUrl, params);
    }

    private void submitPassword() {
        // validate
        String etPwd = pwdInput.getText().toString();
        // An empty password never reaches the server; only a toast asking for it is shown.
        if (!TextUtils.isEmpty(etPwd)) {
            doLogin(etPwd);
        } else {
            ToastUtil.show("请输入登录密码");
        }
    }

    View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both listeners write is_show_dialog=true on any click before acting.
            SpUtil.put("is_show_dialog", true);
            switch (v.getId()) {
                case R.id.dialog_tv_ok:
                    popup.dismiss();
                    break;
            }
        }
    };
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SpUtil.put("is_show_dialog", true);
            switch (v.getId()) {
                case R.id.dialog_tv_cancel:
                    popup.dismiss();
                    break;
                case R.id.dialog_tv_ok:
                    popup.dismiss();
                    // The lockout popup's confirm button opens ForgetPwdActivity for the same
                    // phone.
                    ForgetPwdActivity.start(LoginPwdActivity.this, phone);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows popups a short delay after they are prepared. What 0 shows whatever popup
     * handleResponse last built, centered relative to the login button's window; what 1 comes from
     * utilmath.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    popup.showAtLocation((View) findViewById(R.id.btn_pwd_login), Gravity.CENTER, 0, 0);
                    popup.update();
                    break;
                case 1:
                    // While minutes remain, rebuilds the lockout popup so its text carries the new
                    // count. At zero the lockout has expired and the counter is reset, so the next
                    // click submits the password normally.
                    if (minites != 0) {
                        popup = new MessagePopup(LoginPwdActivity.this, "用户名或登录密码输入不正确，错误次数已达5次，您暂时无法登录，请点击忘记密码找回或" + minites + "分钟后重试", "忘记密码", "稍后再试", retryClickListener, false);
                        popup.showAtLocation((View) findViewById(R.id.btn_pwd_login), Gravity.CENTER, 0, 0);
                        popup.update();
                    } else {
                        SpUtil.put("login_password_count", 0);
                    }
                    break;
            }
        }
    };

    /**
     * Computes the remaining lockout minutes from the timestamp saved at the fifth failure,
     * rounding up and clamping at zero. Example: 210000 ms elapsed gives 10 - 3.5 = 6.5, which
     * rounds up to 7. 720000 ms gives -2, which is clamped to 0 and makes the handler reset the
     * counter.
     */
    private void utilmath() {
        String beginDate = (String) SpUtil.get("login_password_count_5", "");
        double end = Double.parseDouble(String.valueOf(System.currentTimeMillis()));
        double begin = Double.parseDouble(beginDate);
        int de = (int) Math.ceil(10.0 - (end - begin) / 60000.0);
        if (de < 0) {
            de = 0;
        }
        minites = de;
        handler.sendEmptyMessageDelayed(1, 300);
    }

    @Override
    public void handleResponse(String rUrl, String resultJson) {
        // Only the login reply is handled here, but the loading indicator is dismissed for any
        // URL.
        if (ApiUrls.loginUrl.equals(rUrl)) {
            LoginOutput output = JSON.parseObject(resultJson, LoginOutput.class);
            // 成功
            if (output.getFlag()) {
                boolean isJPush = (boolean) SpUtil.get("isJPush", false);
                // The push alias is set to the phone only when isJPush is false in SpUtil.
                if (!isJPush) {
                    JPushAliasManager jPushAliasManager = new JPushAliasManager();
                    jPushAliasManager.setAlias(this, phone);
                }

                // Stores the session and an account snapshot for other screens: the login flags,
                // the phone, the MD5 of the trimmed password, balances as Double, ids and status
                // flags as Integer, and real name and card id as empty strings when the server
                // sends null.
                SpUtil.put("is_save_pwd", true);
                SpUtil.put("is_logined", true);
                app.setForeground(true);
                SpUtil.put("logined_account", phone);
                SpUtil.put("logined_pwd", Md5Util.md5(pwdInput.getText().toString().trim()));
                SpUtil.put("logined_pwd_yes_no", "yes");

                SpUtil.put("await", Double.valueOf(output.getAwait()));
                SpUtil.put("balance", Double.valueOf(output.getBalance()));
                SpUtil.put("balance_cash", Double.valueOf(output.getBalancecash()));
                SpUtil.put("countRec", Double.valueOf(output.getCountRec()));
                SpUtil.put("frost", Double.valueOf(output.getFrost()));
                SpUtil.put("repay", Double.valueOf(output.getRepay()));
                SpUtil.put("total", Double.valueOf(output.getTotal()));
                SpUtil.put("user_id", Integer.valueOf(output.getUserid()));
                SpUtil.put("photo", output.getPicUrl());

                SpUtil.put("authentication", Integer.valueOf(output.getRealnameStatus()));
                SpUtil.put("vip_status", Integer.valueOf(output.getVipStatus()));

                SpUtil.put("phone", output.getUserPhone());
                SpUtil.put("bank", Integer.valueOf(output.getBankFlag()));
                SpUtil.put("real_name", output.getRealname() == null ? "" : output.getRealname());
                SpUtil.put("card_id", output.getCardId() == null ? "" : output.getCardId());
                SpUtil.put("novice", Integer.valueOf(output.getRookieFlag()));
                SpUtil.put("userPoint", output.getUserPoint());
                SpUtil.put("voucherCount", Integer.valueOf(output.getVoucherCount()));

                // Resets the gesture error allowance to 5 and tells subscribers on the default
                // EventBus that login succeeded.
                SpUtil.put("gesture_error_count", 5);
                EventBus.getDefault().post(LoginEvent.LOGIN_SUCCESS);

                // Closes the phone-entry screen if it is still open.
                if (null != LoginPhoneActivity.instance) {
                    LoginPhoneActivity.instance.finish();
                }
                // A url extra wins and reopens WebActivity on it, closing any existing instance
                // first. Otherwise, a missing flag extra or a present gesture extra restarts
                // MainActivity. With a flag and no gesture nothing is started, and finish()
                // returns to the caller.
                if (!TextUtils.isEmpty(url)) {
                    if (WebActivity.instance != null) {
                        WebActivity.instance.finish();
                    }
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else if (TextUtils.isEmpty(getIntent().getStringExtra("flag")) || !TextUtils.isEmpty(gesture)) {
                    // flag为空或手势解锁
                    if (MainActivity.instance != null) {
                        MainActivity.instance.finish();
                    }
                    if (!TextUtils.isEmpty(gesture)) {
                        // After gesture unlock the main screen opens on tab 0.
                        BankLogos.selectedTab = WEB_LINK;
                    }
                    startActivity(new Intent(this, MainActivity.class));
                }
                ToastUtil.showMessage("登录成功");
                // A successful login clears the wrong-password counter.
                SpUtil.put("login_password_count", 0);
                finish();
            } else {
            	// Only the exact server message for a wrong password raises the counter. Any other
            	// failure message is toasted as is and leaves the counter unchanged.
            	if (!"密码错误！".equals(output.getMsg())) {
					ToastUtil.show(output.getMsg());
				} else {
            		int times = (int) SpUtil.get("login_password_count", 0);
                    SpUtil.put("login_password_count", times + 1);
            	}
                // Reacts to the counter after the update. At 1 and 2 it shows the server message;
                // at 3 and 4 it queues a warning popup giving the remaining chances (5 minus the
                // count). At 5 it queues the lockout popup and saves the current time. Above 5
                // nothing is shown.
                if ((int) SpUtil.get("login_password_count", 0) == 1) {
                    ToastUtil.show(output.getMsg());
                } else if ((int) SpUtil.get("login_password_count", 0) == 2) {
                    ToastUtil.show(output.getMsg());
                } else if ((int) SpUtil.get("login_password_count", 0) == 3) {
                    popup = new MessagePopup(this, "您今日已输入错误密码3次，还有2次输入机会", "确认", okClickListener, false, false);
                    handler.sendEmptyMessageDelayed(0, 300);
                } else if ((int) SpUtil.get("login_password_count", 0) == 4) {
                    popup = new MessagePopup(this, "您今日已输入错误密码4次，还有1次输入机会", "确认", okClickListener, false, false);
                    handler.sendEmptyMessageDelayed(0, 300);
                } else if ((int) SpUtil.get("login_password_count", 0) == 5) {
                    popup = new MessagePopup(this, "用户名或登录密码输入不正确，错误次数已达5次，您暂时无法登录，请点击忘记密码找回或" + minites + "分钟后重试", "忘记密码", "稍后再试", retryClickListener, false);
                    // Saved as a string; utilmath parses it back to measure the ten-minute
                    // lockout.
                    SpUtil.put("login_password_count_5", String.valueOf(System.currentTimeMillis()));
                    handler.sendEmptyMessageDelayed(0, 300);
                }
            }
        }
        ApiClient.dismissLoading(this);
    }

    @Override
    public void setTransitionAnimation() {
        overridePendingTransition(R.anim.fragment_bottom_in, R.anim.fragment_static);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_pwd_620;
    }

    @Override
    public void onRequestSuccess(String tag) {
        ToastUtil.showMessage("网络已断开，请检查网络是否正常连接");
    }

    @Override
    protected void initView() {
        // Only these two extras are read here; phone is read later in initListener.
        instance = this;
        gesture = getIntent().getStringExtra("gesture");
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initData() {
        centerTitle = (TextView) findViewById(R.id.center);
        centerTitle.setText("输入登录密码");
        pwdInput = (ClearEditText) findViewById(R.id.et_input_pwd);
        loginButton = (Button) findViewById(R.id.btn_pwd_login);
        forgetPwdText = (TextView) findViewById(R.id.forget_pwd);
        pwdToggle = (ToggleButton) findViewById(R.id.toggle_button);
        backButton = (ImageView) findViewById(R.id.back);
        ipLayout = (LinearLayout) findViewById(R.id.layout_ll_ip);
        ipInput = (ClearEditText) findViewById(R.id.et_input_ip);
    }

    @Override
    protected void initListener() {
        app = (MyApplication) getApplication();
        // Registers this screen under its simple class name; onDestroy removes the entry only if
        // it is still this instance.
        app.getActivityMap().put(getClass().getSimpleName(), this);
        phone = getIntent().getStringExtra("phone");
        // Requires initData to have assigned ipLayout already; the IP entry row is always hidden
        // on this screen.
        ipLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initEvents() {
        forgetPwdText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Must come after setOnClickListener, which makes the view clickable again. The button
        // becomes clickable only once the TextWatcher sees text.
        loginButton.setClickable(false);
        pwdToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggles on the pwdVisible field rather than isChecked, switching between visible
                // and masked password input. The cursor is then moved back to the end of any text.
                if (!pwdVisible) {
                    pwdVisible = true;
                    pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    pwdVisible = false;
                    pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                String pwd = pwdInput.getText().toString();
                if (!TextUtils.isEmpty(pwd))
                    pwdInput.setSelection(pwd.length());
            }
        });
        pwdInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clickability and background follow the text length: the orange background when
                // there is input, bg_box_solid_color_d when empty.
                if (s.length() > 0) {
                    loginButton.setClickable(true);
                    loginButton.setBackgroundResource(R.drawable.bg_box_solid_color_orange);
                } else {
                    loginButton.setClickable(false);
                    loginButton.setBackgroundResource(R.drawable.bg_box_solid_color_d);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference and the map entry only if they still point to this instance,
        // so a newer instance registered meanwhile is kept.
        if (instance == this) {
            instance = null;
        }
        if (app != null && app.getActivityMap().get(getClass().getSimpleName()) == this) {
            app.getActivityMap().remove(getClass().getSimpleName());
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pwd_login:
                MobclickAgent.onEvent(LoginPwdActivity.this, "_loginPwd");
                // At exactly five failures the click does not log in. It recomputes the remaining
                // lockout, then either shows it or ends the lockout through the handler.
                if ((int) SpUtil.get("login_password_count", 0) == 5) {
                    utilmath();
                } else {
                    submitPassword();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.forget_pwd:
                MobclickAgent.onEvent(LoginPwdActivity.this, "_loginForgetPwd");
                ForgetPwdActivity.start(LoginPwdActivity.this, phone);
                break;
        }
    }
}
