/*
 * Changes the payment password. submitPasswordChange checks the fields in order and stops at the
 * first problem with a toast. It then sends the MD5 hashes of the old and new passwords, with the
 * stored user id, to the change endpoint. The ChangePasswordOutput handler hides the loading
 * indicator, shows the server message, and on success clears two fields and leaves the screen.
 */
package com.dramezo.finance.activity.center;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.http.ApiClient;
import com.dramezo.finance.entity.output.ChangePasswordOutput;
import com.vincent.util.EncryptUtil;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;

import java.util.HashMap;

public class ChangeTradePwdActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView submitButton;
	private TextView titleText,hiddenText;
	private EditText oldPwdInput,newPwdInput,confirmPwdInput;

	@Override
	protected void initData() {
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_change_trade_password_layout;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_left);
		titleText = (TextView) findViewById(R.id.tv_page_title);
		hiddenText = (TextView) findViewById(R.id.tv_page_subtitle);
		// The submit control is the title bar's right-hand text view, which onClick routes to
		// submitPasswordChange.
		submitButton = (TextView) findViewById(R.id.tv_right);
		oldPwdInput = (EditText) findViewById(R.id.et_old_pwd);
		newPwdInput = (EditText) findViewById(R.id.et_new_pwd);
		confirmPwdInput = (EditText) findViewById(R.id.et_confirm_pwd);
	}

	@Override
	protected void setupViews() {
		titleText.setText("修改交易密码");
		hiddenText.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.iv_left:
			goBack();
			break;
			
		//提交修改
		case R.id.tv_right:
			submitPasswordChange();
			break;
		}

	}
	
	/**
	 * 提交修改交易密码
	 */
	private void submitPasswordChange() {
		//旧密码
		if(oldPwdInput.getText().toString().trim().equals("")){
			ToastUtil.show("请输入旧密码");
			return;
		}
		
		//新密码
		if(newPwdInput.getText().toString().trim().equals("")){
			ToastUtil.show("请输入新密码");
			return;
		}else{
			// Length is counted after trimming, so "12345 " is 5 characters and is rejected, while
			// "123456" passes.
			if (newPwdInput.getText().toString().trim().length() < 6) {
				ToastUtil.show("密码不能少于6位");
				return;
			}else{
				// Both sides are trimmed, so "123456" and "123456 " count as equal.
				if(!newPwdInput.getText().toString().trim().equals(confirmPwdInput.getText().toString().trim())){
					ToastUtil.show("两次密码不一致，请重新输入");
					return;
				}
			}
		}
		

		// The loading indicator is dismissed in the ChangePasswordOutput handler, whichever
		// outcome arrives.
		ApiClient.showLoading(this);
		HashMap<String,Object> params = new HashMap<String, Object>();
		params.put("userId", SpUtil.get("user_id", 0));
		// The old password is not checked locally beyond being non-empty; only its hash goes to
		// the server, which decides whether it is correct.
		params.put("oldPayPwd", EncryptUtil.md5(oldPwdInput.getText().toString().trim()));
		params.put("newPayPwd", EncryptUtil.md5(newPwdInput.getText().toString().trim()));
		ApiClient.request(this,
				ApiUrls.CHANGE_PAY_PASSWORD, 
				params,ChangePasswordOutput.class);	
	}

	/************************************
	 * Eventbus的关键方法。 这是用来做线程之间切换的
	 *************************************/
	// 修改交易密码
	public void onEventMainThread(ChangePasswordOutput output) {
		ApiClient.dismissLoading(this);
		if (output.getFlag()) {
			ToastUtil.show(output.getMsg());
			// Only the old and new fields are cleared before leaving; the confirmation field keeps
			// its text.
			oldPwdInput.setText("");
			newPwdInput.setText("");
			goBack();
		} else {
			ToastUtil.show(output.getMsg());
		}
	}
}
