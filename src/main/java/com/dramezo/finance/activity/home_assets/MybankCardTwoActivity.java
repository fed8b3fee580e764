/*
 * Fetches the user's bank card as soon as the screen is built. requestBankCard sends the user id
 * kept under user_id, and the MyBankCardTwoOutput response fills in the bank name, masked card
 * number and bank logos.
 */
package com.dramezo.finance.activity.home_assets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.constant.BankLogos;
import com.dramezo.finance.entity.output.MyBankCardTwoOutput;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class MybankCardTwoActivity extends HttpTaskActivity implements View.OnClickListener{
	public static MybankCardTwoActivity  instance=null;
	private ImageView backButton;
	private TextView rightView;
	private TextView titleView;

	private TextView bankNameView;
	private TextView cardNumberView;
	private TextView notesView;
	
	private ImageView bankLogo;
	private ImageView bankLogoWatermark;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_mybankcardtwo;
	}

	@Override
	protected void initViews() {
		requestBankCard();
	}

	@Override
	protected void initData() {
		instance=this;
		titleView=(TextView) findViewById(R.id.center);
		rightView=(TextView) findViewById(R.id.right);
		bankNameView=(TextView) findViewById(R.id.bank_name);
		cardNumberView=(TextView) findViewById(R.id.bank_card_id);
		notesView=(TextView) findViewById(R.id.notes);
		backButton=(ImageView) findViewById(R.id.back);
		bankLogo=(ImageView) findViewById(R.id.bank_logo);
		bankLogoWatermark=(ImageView) findViewById(R.id.bank_logo_watermark);
	}

	@Override
	protected void setupToolbar() {
		rightView.setVisibility(View.INVISIBLE);
		titleView.setText("我的银行卡");
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finishWithAnimation();
			break;
		default:
			break;
		}
	}
	private void requestBankCard(){
		ApiClient.showLoading(this);
		Map<String, Object> params=new HashMap<>();
		params.put("userId", SpUtil.get("user_id", 0));
		ApiClient.sendRequest(this, ApiUrls.bankCardUrl, params,MyBankCardTwoOutput.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance=null;
	}
	/**
	 * On success, shows the bank name, the account masked to its last four characters, and logo
	 * and watermark images looked up by the bank code. The server message is shown as a tip in
	 * both outcomes.
	 */
	public void onEventMainThread(MyBankCardTwoOutput callback){
		ApiClient.dismissLoading(this);
		if(callback.getFlag()){
			bankNameView.setText(callback.getBank());
            // Needs an account of at least four characters, because substring(length-4, length)
            // throws on a shorter one. A 16-digit account keeps characters 12 to 15.
            int length=callback.getAccount().length();
            String account=callback.getAccount().substring(length-4, length);
            cardNumberView.setText("**** **** **** "+account);
            // Both image maps are keyed by the upper-cased bank code, so the case the server uses
            // does not matter.
            bankLogo.setBackgroundResource(BankLogos.bankIcons.get(callback.getBankCode().toUpperCase()));
            bankLogoWatermark.setBackgroundResource(BankLogos.watermarkIcons.get(callback.getBankCode().toUpperCase()));
			ToastUtil.showTip(callback.getMsg());
		}else{
			ToastUtil.showTip(callback.getMsg());
		}
	}
}
