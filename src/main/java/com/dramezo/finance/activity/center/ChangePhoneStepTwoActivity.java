/*
 * Runs the second step of the phone change. The user enters a new phone, requests a code for it,
 * and then submits the code, the new phone and the payment password to the reset endpoint.
 * requestVerifyCode validates the number, starts the countdown and records the number in
 * codePhone. The IdentifyCodeOutput handler stores the returned code in expectedCode.
 * submitPhoneChange accepts the code only when it matches expectedCode and the phone field still
 * equals codePhone. On a successful ResetPhoneOutput the login flags are cleared and this screen,
 * the first step and the account settings screen are closed.
 */
package com.dramezo.finance.activity.center;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.http.ApiClient;
import com.dramezo.finance.entity.Event.LoginEvent;
import com.dramezo.finance.entity.output.IdentifyCodeOutput;
import com.dramezo.finance.entity.output.ResetPhoneOutput;
import com.vincent.util.EncryptUtil;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;
import com.ypy.eventbus.EventBus;
import cn.a.a.a_2;

import java.util.HashMap;

public class ChangePhoneStepTwoActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;//标题栏返回按钮
	TextView sendCodeButton;//发送验证码
	private EditText codeInput,phoneInput,passwordInput;//验证码输入,手机输入,密码输入
	private String expectedCode="";//预期验证码
	/**
	 * Set only when a code request is actually sent, so editing the phone field after requesting a
	 * code makes submitPhoneChange reject that code.
	 */
	private String codePhone="";//验证码对应的手机号
	private TextView submitButton,titleText,hiddenText;
	
	private NewPhoneCountDownTimer countDownTimer;//验证码倒计时
	
	@Override
	protected void initData() {

	}

	@Override
	protected void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_change_phone_layout;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_left);
		
		hiddenText = (TextView) findViewById(R.id.tv_page_subtitle);
		titleText = (TextView) findViewById(R.id.tv_page_title);
		submitButton = (TextView) findViewById(R.id.btn_confirm);
		sendCodeButton=(TextView) findViewById(R.id.tv_send_sms);
		phoneInput=(EditText) findViewById(R.id.et_phone_number);
		passwordInput=(EditText) findViewById(R.id.et_password);
		codeInput = (EditText) findViewById(R.id.et_identify_code);
	}

	@Override
	protected void setupViews() {
		hiddenText .setVisibility(View.INVISIBLE);
		titleText.setText("修改手机号");
		// 90000 ms with 1000 ms ticks gives a 90-second countdown, the same as in the first step.
		countDownTimer = new NewPhoneCountDownTimer(this, 90000, 1000);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.iv_left:
			goBack();
			break;
		//发送验证码
		case R.id.tv_send_sms:
			requestVerifyCode();
			break;
		//提交修改
		case R.id.btn_confirm:
			submitPhoneChange();
			break;
		}

	}
	
	/**
	 * 检测手机号是否可用
	 */
	private boolean isValidPhone(String phoneNumber) {
		// Requires exactly 11 characters with a leading 1. "13812345678" passes, "1381234567"
		// fails on length, and "23812345678" fails the pattern.
		if (phoneNumber.length() != 11)
			return false;
		return phoneNumber.matches("[1][0-9]\\d{9}");
	}
	
	/**
	 * 获取验证码
	 */
	private void requestVerifyCode() {
		// The value from a_2.a() is obtained before validation but is only sent, as blackBox, when
		// the request goes out.
		String blackBox = a_2.a();
		if(phoneInput.getText().toString().trim().equals("")){
			ToastUtil.show("请输入手机号码");
		}else{
			//手机号合法验证
			if (!isValidPhone(phoneInput.getText().toString().trim())) {
				ToastUtil.show("请输入正确的手机号码");
				return;
			}
			
			// 进入倒计时
			countDownTimer.start();
			
			HashMap<String, Object> params = new HashMap<String, Object>();
			// Remembering the exact number the code was sent to lets submitPhoneChange tie the
			// code to that number.
			codePhone = phoneInput.getText().toString().trim();
			params.put("phone", codePhone);
			params.put("blackBox", blackBox);
			params.put("mobile_type", "Android");
			// 获取验证码
			ApiClient.request(ChangePhoneStepTwoActivity.this,
					ApiUrls.SEND_CODE_TO_NEW_PHONE,
					params,IdentifyCodeOutput.class);
		}
	}
	
	/**
	 * 修改手机号
	 */
	private void submitPhoneChange() {
		//手机号码验证
		if(phoneInput.getText().toString().trim().equals("")){
			ToastUtil.show("请输入手机号码");
			return;
		}else{
			if (!isValidPhone(phoneInput.getText().toString().trim())) {
				ToastUtil.show("请输入正确的手机号码");
				return;
			}
		}
		
		//验证码验证
		if(codeInput.getText().toString().trim().equals("")){
			ToastUtil.show("请输入验证码");
			return;
		}else{
			// Unlike step one, the code is compared as typed, not hashed, and the phone must be
			// unchanged. For example, requesting a code for 13812345678 and then editing the field
			// to 13812345679 fails here.
			if(!codeInput.getText().toString().trim().equals(expectedCode + "")
					|| !phoneInput.getText().toString().trim().equals(codePhone)){
				ToastUtil.show("验证码不正确");
				return;
			}
		}
		
		//密码验证
		if(passwordInput.getText().toString().trim().equals("")){
			ToastUtil.show("请输入密码");
			return;
		}
		
		// The loading indicator shown here is dismissed in the ResetPhoneOutput handler.
		ApiClient.showLoading(this);
		HashMap<String,Object> params = new HashMap<String, Object>();
		// user_id falls back to 0 when nothing is stored, and the password is sent only as the MD5
		// of its trimmed text.
		params.put("userId", SpUtil.get("user_id", 0));
		params.put("payPwd", EncryptUtil.md5(passwordInput.getText().toString().trim()));
		params.put("userPhone", phoneInput.getText().toString().trim());
		params.put("mobileCode", codeInput.getText().toString().trim());
		ApiClient.request(this,
				ApiUrls.RESET_PHONE, 
				params, ResetPhoneOutput.class);	
	}

	/************************************
	 * Eventbus的关键方法。 这是用来做线程之间切换的
	 *************************************/
	//获取验证码的返回
	public void onEventMainThread(IdentifyCodeOutput output) {
		// Both outcomes show the server message. Only a flagged success replaces expectedCode, so
		// a code from an earlier request stays usable after a failed resend.
		ApiClient.dismissLoading(this);
		if (output.getFlag()) {
			ToastUtil.show(output.getMsg());
			expectedCode = output.getCode();
		} else {
			ToastUtil.show(output.getMsg());
		}
	}

	//修改手机号码的返回
	public void onEventMainThread(ResetPhoneOutput output) {
		// On success, LoginEvent.LOGIN_FAILED is handed to EventBus.a().c, and the stored
		// is_logined and gesture_open_or_not flags are set to false.
		ApiClient.dismissLoading(this);	
		if(output.getFlag()){
			EventBus.a().c(LoginEvent.LOGIN_FAILED);	// 发送未登录事件 
			SpUtil.put("is_logined", false);
			SpUtil.put("gesture_open_or_not", false);
			
			ToastUtil.show(output.getMsg());
			//关闭上个步骤
			if(ChangePhoneStepOneActivity.instance!=null){
				ChangePhoneStepOneActivity.instance.finish();
			}
			
			//关闭账号设置
			if(AccountManageActivity.instance!=null){
				AccountManageActivity.instance.finish();
			}
			goBack();
		}else{
			ToastUtil.show(output.getMsg());
		}
	}
}
