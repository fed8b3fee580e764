/*
 * Runs the first step of changing the bound phone. It shows the phone saved under the "phone" key,
 * asks the server to send a code to that phone, and checks the typed code before opening
 * ChangePhoneStepTwoActivity. requestIdentifyCode starts the countdown and sends the request. The
 * IdentifyCodeOutput handler stores the returned code in expectedCode, and verifyCodeAndNext later
 * compares that value with the MD5 of the trimmed input. The static instance is set in initData
 * and cleared in onDestroy, so the second step can finish this screen once the change succeeds.
 */
package com.dramezo.finance.activity.center;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.http.ApiClient;
import com.dramezo.finance.entity.output.IdentifyCodeOutput;
import com.vincent.util.EncryptUtil;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;
import cn.a.a.a_2;

import java.util.HashMap;

public class ChangePhoneStepOneActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView nextButton, titleText;
	private TextView confirmButton,subtitleText;
	private TextView phoneText;
	private EditText codeInput;
	TextView sendCodeButton;
	/**
	 * Holds the code from the last successful IdentifyCodeOutput reply and stays empty until such
	 * a reply arrives.
	 */
	private String expectedCode = "";
	private String phoneNumber = "";
	private OldPhoneCountDownTimer countDownTimer;//验证码倒计时
	/**
	 * Static handle that lets ChangePhoneStepTwoActivity finish this step after a successful
	 * change; it is null when no live instance exists.
	 */
	public static ChangePhoneStepOneActivity instance=null;
	@Override
	protected void initData() {
		instance=this;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_change_phone_step_one_layout;
	}

	@Override
	protected void initViews() {
		// nextButton and confirmButton are looked up by the same id, so both fields point to one
		// view and bindListeners sets its click listener twice.
		nextButton = (TextView) findViewById(R.id.btn_confirm);
		sendCodeButton=(TextView) findViewById(R.id.tv_send_sms);
		
		titleText = (TextView) findViewById(R.id.tv_page_title);
    	subtitleText = (TextView) findViewById(R.id.tv_page_subtitle);
    	confirmButton=(TextView) findViewById(R.id.btn_confirm);
		phoneText=(TextView) findViewById(R.id.et_phone_number);
		codeInput = (EditText) findViewById(R.id.et_identify_code);
		
		backButton = (ImageView) findViewById(R.id.iv_left);
	}

	@Override
	protected void setupViews() {
		// 90000 ms in total with 1000 ms ticks gives a 90-second countdown of 90 ticks. It must
		// exist before a click reaches requestIdentifyCode.
		countDownTimer = new OldPhoneCountDownTimer(this, 90000, 1000);

		titleText.setText("修改手机号");
		subtitleText.setVisibility(View.INVISIBLE);
		
		// Shows the same stored "phone" value that requestIdentifyCode checks and sends.
		phoneText.setText(SpUtil.get("phone","").toString());
	}

	@Override
	protected void bindListeners() {
		nextButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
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
			requestIdentifyCode();
			break;
			
		//提交并进行下一步
		case R.id.btn_confirm:
			verifyCodeAndNext();
			break;
		}

	}
	/**
	 * 发送验证码
	 */
	private void requestIdentifyCode() {
		// An empty or whitespace-only stored phone leaves nothing to send to, so the timer is not
		// started and the user is pointed to support instead.
		if(!SpUtil.get("phone", "").toString().trim().equals("")){
			String blackBox = a_2.a();
			// The countdown starts before the request goes out, so it keeps running even if the
			// server later reports failure.
			countDownTimer.start();
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("phone", SpUtil.get("phone", ""));
			params.put("blackBox", blackBox);
			params.put("mobile_type", "Android");
			// 获取验证码
			ApiClient.request(this,
					ApiUrls.SEND_CODE_TO_CURRENT_PHONE,
					params, IdentifyCodeOutput.class);			
		}else{
			ToastUtil.show("该账号还未绑定手机号，请先联系客服。");
		}	
	}
	
	/**
	 * 验证码校验并进行下一步操作
	 */
	private void verifyCodeAndNext() {
		if(codeInput.getText().toString().trim().equals("")){
			ToastUtil.show("请输入验证码");
		}else{
			// The input is hashed before the comparison, so a match needs expectedCode in the same
			// format EncryptUtil.md5 returns. For example, typing " 1234 " hashes "1234".
			if(!EncryptUtil.md5(codeInput.getText().toString().trim()).equals(expectedCode)){
				ToastUtil.show("验证码错误");
			}else{
				//验证成功
				Intent intent=new Intent();
				intent.setClass(this, ChangePhoneStepTwoActivity.class);
				intent.putExtra("phone", phoneNumber);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Clearing instance keeps step two from finishing a destroyed activity, and cancelling the
		// timer stops its ticks once the screen is gone.
		instance = null;
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Both outcomes show the server message. Only a flagged success replaces expectedCode, so a
	 * failed resend leaves any earlier code in place.
	 */
	public void onEventMainThread(IdentifyCodeOutput output) {
		ApiClient.dismissLoading(this);
		if(output.getFlag()){
			ToastUtil.show(output.getMsg());
			expectedCode = output.getCode();
		}else{
			ToastUtil.show(output.getMsg());
		}
	}
}
