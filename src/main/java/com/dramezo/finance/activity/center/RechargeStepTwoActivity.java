/*
 * Second step of a recharge: the user types an SMS code, which is sent along with the amount,
 * token and trade number passed in the intent by the previous screen. BaseActivity's hooks read
 * the extras, find the views, set the header and attach listeners. submit shows the loading
 * indicator and starts the request, and onEventMainThread handles the RechargeOutput of that
 * request type. On success, both this screen and the open RechargeActivity are closed.
 */
package com.dramezo.finance.activity.center;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.entity.Event.RefreshRecharge;
import com.dramezo.finance.entity.output.RechargeOutput;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;
import com.ypy.eventbus.c;

import java.util.HashMap;

public class RechargeStepTwoActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleText, rightText;
	private EditText smsCodeInput;
	private TextView submitButton;
	
	private String money, token, tradeNo;
	
	@Override
	protected int getLayoutId() {
		return R.layout.act_recharge_second_step;
	}

	@Override
	protected void initData() {
		// All three extras go to the server unchanged in submit; a missing extra stays null.
		money = getIntent().getStringExtra("money");
		token = getIntent().getStringExtra("token");
		tradeNo = getIntent().getStringExtra("tradeNo");
	}

	@Override
	protected void initViews() {
		titleText = (TextView)findViewById(R.id.header_title);
		rightText = (TextView)findViewById(R.id.header_extend);
		submitButton = (TextView)findViewById(R.id.recharge_step_two_btn_submit);
		smsCodeInput = (EditText)findViewById(R.id.recharge_step_two_input_sms_code);
		backButton = (ImageView)findViewById(R.id.header_back);
	}

	@Override
	protected void fillViews() {
		rightText.setVisibility(View.INVISIBLE);
		titleText.setText("输入验证码");
	}

	@Override
	protected void bindListeners() {
		submitButton.setOnClickListener(new SubmitClickListener(this));
		backButton.setOnClickListener(new BackClickListener2(this));
	}
	
	/**
	 * 提交
	 */
	final void submit() {
		// A blank or whitespace-only code stops here with a prompt, so no request is sent.
		if(smsCodeInput.getText().toString().trim().equals("")) {
			ToastUtil.showToast("请输入验证码");
		} else {
			ApiClient.showLoading(this);
			HashMap<String, Object> params = new HashMap<String, Object>();
			// The stored user id defaults to 0 when none is saved.
			params.put("userId", SpUtil.get("user_id", 0));
			params.put("money", money);
			params.put("token", token);
			params.put("tradeNo", tradeNo);
			params.put("smscode", smsCodeInput.getText().toString().trim());
			ApiClient.request(this, ApiUrls.RECHARGE_STEP_TWO, params, RechargeOutput.class);
		}
	}
	
	public void onEventMainThread(RechargeOutput output) {
		// Hides the loading indicator that submit showed, whatever the outcome.
		ApiClient.hideLoading(this);
		if(output.getFlag()) {
			ToastUtil.showMessage(output.getMsg());
			c.a().c(RefreshRecharge.RECHARGE_SUCCESS);
			// Closes the first recharge step as well, so the user goes back past both screens; the
			// null check covers the case where no instance is recorded.
			if(RechargeActivity.currentInstance != null)
				RechargeActivity.currentInstance.finish();
			finish();
		} else {
			// On failure the screen stays open with the entered code, so the user can submit
			// again.
			ToastUtil.showMessage(output.getMsg());
		}
	}
	
}
