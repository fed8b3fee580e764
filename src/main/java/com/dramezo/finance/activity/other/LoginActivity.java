/*
 * Login screen. submitLogin validates the inputs and posts the account and the MD5 of the password
 * with a blackBox value to the login API, and onEventMainThread handles the LoginOutput reply. On
 * success it saves login flags, the account, the remember choice and the account figures in
 * SpUtil, then posts LOGIN_SUCCESS. It then either closes back to a live MainActivity or starts
 * one. initViews and initData restore the checkbox, account and password from an earlier login.
 * instance is non-null while the screen lives.
 */
package com.dramezo.finance.activity.other;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.http.ApiClient;
import com.dramezo.finance.entity.Event.LoginEvent;
import com.dramezo.finance.entity.output.LoginOutput;
import com.vincent.util.EncryptUtil;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;//返回按钮
    private TextView registerText;

    private TextView loginButton; //登录按钮
    private TextView forgetPwdText; //忘记密码按钮
    private EditText phoneInput, passwordInput; //用户名，密码输入
    private CheckBox rememberPwdCheckBox ;//记住密码
    // 是否保存密码
    boolean isSavePassword = true;

    public static LoginActivity instance = null;

    @Override
    public void setEnterAnimation() {
        // slide_in_from_right animates the incoming screen and hold the one it covers.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.hold);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initVariables() {
        instance = this;
    }

    @Override
    protected void initViews() {
        registerText = (TextView) findViewById(R.id.title_bar_right_text);
        loginButton = (TextView) findViewById(R.id.login);
        forgetPwdText = (TextView) findViewById(R.id.forget_pwd);
        backButton = (ImageView) findViewById(R.id.back);
        phoneInput = (EditText) findViewById(R.id.phone);
        passwordInput = (EditText) findViewById(R.id.password);
        //是否记住密码
        rememberPwdCheckBox = (CheckBox)findViewById(R.id.remember_pwd) ;
        // Only the exact string yes ticks the box; a missing key gives the empty default and
        // leaves it unticked.
        if((SpUtil.get("logined_pwd_yes_no","")).equals("yes")){ //记住密码
            rememberPwdCheckBox.setChecked(true);
        }else{ //不记住密码
            rememberPwdCheckBox.setChecked(false);
        }

    }

    @Override
    protected void initData() {
        backButton.setImageResource(R.mipmap.close_button);
        if ((String) SpUtil.get("logined_account", "") != null) {
            // Prefills both fields from the last login. logined_pwd is empty unless the remember
            // box was ticked at that login.
            phoneInput.setText((String) SpUtil.get("logined_account", ""));
        }
        if ((String) SpUtil.get("logined_pwd", "") != null) {
            passwordInput.setText((String) SpUtil.get("logined_pwd", ""));
        }
    }

    @Override
    protected void initListeners() {
        registerText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        rememberPwdCheckBox.setOnCheckedChangeListener(new RememberPwdCheckListener(LoginActivity.this));
    }

    @Override
    public void finishWithAnimation() {
        // overridePendingTransition comes right after finish, so the slide-out applies to this
        // closing screen.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_to_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回按钮
                finishWithAnimation();
                break;

            case R.id.login: //登录
                submitLogin();
                break;
            case R.id.forget_pwd://忘记密码
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.title_bar_right_text:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    private void submitLogin() {
        //获取blackBox数据
        String blackBox = cn.a.a.a_2.a();
        // Checks run in order and stop at the first failure: empty account, empty password, then
        // fewer than six characters, so 12345 gets the length message.
        if (phoneInput.getText().toString().trim().equals("")) {
            ToastUtil.showShortToast("请输入用户名");
        } else if (passwordInput.getText().toString().trim().equals("")) {
            ToastUtil.showShortToast("请输入密码");
        } else if (passwordInput.getText().toString().trim().length() < 6) {
            ToastUtil.showShortToast("密码至少需要6位");
        } else {
            // The progress shown here is dismissed in onEventMainThread.
            ApiClient.showProgress(this);
            HashMap<String, Object> map = new HashMap<>();
            map.put("username", phoneInput.getText().toString().trim());
            // Only the MD5 of the trimmed password is sent, and yzmCode is always empty from this
            // screen.
            map.put("userpassword", EncryptUtil.md5(passwordInput.getText().toString().trim()));
            map.put("yzmCode", "");
            map.put("blackBox",blackBox);
            map.put("mobile_type","Android");
            ApiClient.post(this, ApiUrls.LOGIN, map, LoginOutput.class);
        }
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }
    public void onEventMainThread(LoginOutput event) {
        logDebug("LoginActivity");
        ApiClient.dismissProgress(this);
        // Runs on the main thread for each LoginOutput posted, by the EventBus naming rule. The
        // failure branch only shows the server message.
        if (event.getFlag()) {
            cn.jpush.android.b.f.a(this,phoneInput.getText().toString().trim(), null) ;
            //设置是否保存密码
            SpUtil.put("is_save_pwd", isSavePassword);
            //设置已经登录
            SpUtil.put("is_logined", true);
            AppManager.setLoggedIn(true);
            SpUtil.put("logined_account", phoneInput.getText().toString().trim());
            //是否记住密码的处理
            if(rememberPwdCheckBox.isChecked()){//记住密码
                SpUtil.put("logined_pwd", passwordInput.getText().toString().trim());
                SpUtil.put("logined_pwd_yes_no","yes");
            }else {//不记住用户名密码
                SpUtil.put("logined_pwd", "");//密码
                SpUtil.put("logined_pwd_yes_no","no");
            }
            SpUtil.put("await", event.getAwait());//待收金额
            SpUtil.put("balance", event.getBalance());
            SpUtil.put("balance_cash", event.getBalancecash());//可用余额
            SpUtil.put("countRec", event.getCountRec());//累计收益
            SpUtil.put("frost", event.getFrost());
            SpUtil.put("repay", event.getRepay());//还款金额
            SpUtil.put("total", event.getTotal());//账户总额
            SpUtil.put("user_id", event.getUserid());//用户id
            SpUtil.put("photo", event.getPicUrl()); // 用户头像
            SpUtil.put("authentication", event.getRealnameStatus());//是否实名认证过
            SpUtil.put("vip_status", event.getVipStatus());//是否是VIP
            SpUtil.put("phone", event.getUserPhone()); // 用户手机号
            SpUtil.put("bank", event.getBankFlag());//是否绑定银行卡
            // A null name or ID number is stored as an empty string, so these keys hold a String
            // after every successful login.
            SpUtil.put("real_name", event.getRealname() == null ? "" : event.getRealname());//真实姓名
            SpUtil.put("card_id", event.getCardId() == null ? "" : event.getCardId());//身份证号
            SpUtil.put("novice", event.getRookieFlag()); //是否是新手
            SpUtil.put("userPoint", event.getUserPoint()); //积分
            SpUtil.put("voucherCount", event.getVoucherCount());

            ToastUtil.showToast(event.getMsg());
            // Subscribers hear of the login before this screen closes or starts anything.
            EventBus.getDefault().post(LoginEvent.LOGIN_SUCCESS);
            // If MainActivity is alive, only this screen closes, with its slide-out. Otherwise
            // MainActivity is started first, and this screen then finishes without the custom
            // animation.
            if (MainActivity.instance != null) {
                finishWithAnimation();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else {
            ToastUtil.showToast(event.getMsg());
        }

    }
}
