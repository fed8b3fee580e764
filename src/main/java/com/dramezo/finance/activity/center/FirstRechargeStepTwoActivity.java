/*
 * Second step of the first recharge: collects the SMS code and submits it together with the card
 * and trade details passed in from the previous screen. The intent extras are read once in
 * initParams, and submitRecharge sends them with the code to firstRechargeStepTwoUrl. The
 * FirstRechargeOutput reply either finishes this screen and the first-step screen or shows the
 * server message.
 */
package com.dramezo.finance.activity.center;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.entity.Event.RefreshRecharge;
import com.dramezo.finance.entity.output.FirstRechargeOutput;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;

public class FirstRechargeStepTwoActivity extends BaseActivity {
	
	private TextView titleText, hiddenText, submitButton;
	private EditText smsCodeEdit;
	private ImageView backImage;
	private String bankCode,bankCardNo,phone,money,customerId,token,tradeNo,branch;
	private int city, province;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_first_recharge_step_two;
	}

	@Override
	protected void initParams() {
		// Absent extras leave the strings null and city and province at 0, and they are forwarded
		// to the request unchanged.
		bankCode = this.getIntent().getStringExtra("bankCardCode");
		bankCardNo = this.getIntent().getStringExtra("bankCardId");
		phone = this.getIntent().getStringExtra("phone");
		money = this.getIntent().getStringExtra("money");
		customerId = this.getIntent().getStringExtra("customerId");
		token = this.getIntent().getStringExtra("token");
		tradeNo = this.getIntent().getStringExtra("tradeNo");
		city = this.getIntent().getIntExtra("city", 0);
		province = this.getIntent().getIntExtra("province", 0);
		branch = this.getIntent().getStringExtra("branch");
	}

	@Override
	protected void initViews() {
		titleText = (TextView) findViewById(R.id.action_bar_title_text);
		hiddenText = (TextView) findViewById(R.id.action_bar_recharge_record_text);
		submitButton = (TextView) findViewById(R.id.first_recharge_submit_button);
		smsCodeEdit = (EditText) findViewById(R.id.first_recharge_sms_edit);
		backImage = (ImageView) findViewById(R.id.ab_iv_finish);
	}

	@Override
	protected void initData() {
		hiddenText.setVisibility(View.INVISIBLE);
		titleText.setText("输入验证码");
	}

	@Override
	protected void initListeners() {
		submitButton.setOnClickListener(new SubmitClickListener2(this));
		backImage.setOnClickListener(new BackClickListener3(this));
	}
	
	/**
	 * 提交充值申请
	 */
	final void submitRecharge(){
		// An empty or blank code stops with a toast and sends no request.
		if (smsCodeEdit.getText().toString().trim().equals("")) {
			ToastUtil.showMessage("请输入验证码");
		} else {
			ApiClient.showLoading(FirstRechargeStepTwoActivity.this);
			HashMap<String, Object> map = new HashMap<String, Object>();

			// User id, certificate number and real name come from SpUtil storage, not from the
			// intent.
			map.put("userId", SpUtil.getInt("user_id", 0));
			map.put("bankCode", bankCode);
			map.put("bank_card_no", bankCardNo);
			map.put("cert_no",SpUtil.getString("card_id", ""));
			map.put("real_name",SpUtil.getString("real_name", ""));
			map.put("phone", phone);
			map.put("money",money);
			map.put("customer_id", customerId);
			map.put("token", token);
			map.put("tradeNo", tradeNo);
			map.put("smscode", smsCodeEdit.getText().toString().trim());
			map.put("city", city);
			map.put("province", province);
			map.put("branch", branch);

			ApiClient.request(FirstRechargeStepTwoActivity.this,
					ApiUrls.firstRechargeStepTwoUrl, map,
					FirstRechargeOutput.class);
		}
	}
	
	public void onEventMainThread(FirstRechargeOutput rechargeOutput) {
		ApiClient.hideLoading(FirstRechargeStepTwoActivity.this);
		// On success it shows the message, sets the bank flag to 1 and posts RECHARGE_SUCCESS. It
		// then finishes the first-step screen through its static instance when that still exists,
		// and finally this one.
		if (rechargeOutput.getFlag()) {
			ToastUtil.show(rechargeOutput.getMsg());
			SpUtil.putInt("bank", 1);
			EventBus.getDefault().post(RefreshRecharge.RECHARGE_SUCCESS);
			if (FirstRechargeActivity.instance != null) {
				FirstRechargeActivity.instance.finish();
			}
			this.finish();
		} else {
			ToastUtil.show(rechargeOutput.getMsg());
		}
	}

}
