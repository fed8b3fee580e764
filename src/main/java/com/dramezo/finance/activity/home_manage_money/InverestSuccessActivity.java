/*
 * Shows the result of a completed investment from Intent extras and routes the user onward.
 * initViews reads the extras, initListeners fills the texts and shows the red-packet row only for
 * a non-zero count, and setupToolbar wires the three buttons. finishFlow finishes whichever list,
 * detail and tender screens still have a static instance, sets a shared flag, logs an analytics
 * event chosen by isZhaiQuan and finishes itself. The continue button and the Back key both take
 * this path, while the record button opens the matching record screen instead.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_assets.InvestmentActivity;
import com.dramezo.finance.activity.home_assets.MyZhaiQuanActivity;
import com.dramezo.finance.activity.home_assets.RedPacketActivity;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.util.AppConfig2;
import com.umeng.analytics.MobclickAgent;

public class InverestSuccessActivity extends HttpTaskActivity implements View.OnClickListener{
	
	private ImageView backButton;
	private TextView titleText;
	private TextView redPacketNumberText;
	private TextView getRedPacketText;
	private TextView redPacketNameText;
	private TextView redPacketIdText;
	private TextView redPacketMoneyText;
	private TextView interestText;
	private LinearLayout redPacketLayout;
	private Button investAgainButton;
	private Button recordButton;
	
	private String tenderName;
	private String borrowNid;
	private String rpCount;
	private String money;
	private String interest;
	/**
	 * From the isZhaiQuan extra, false when absent; picks the analytics events and which record
	 * screen the record button opens.
	 */
	private boolean isZhaiQuan;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_inverest_success;
	}

	@Override
	protected void initViews() {
		// Calls setUseEventBus(false); this screen takes all its data from the Intent and sends no
		// request.
		setUseEventBus(false);
		tenderName = getIntent().getStringExtra("tenderName");
		borrowNid = getIntent().getStringExtra("borrowNid");
		rpCount = getIntent().getStringExtra("rpCount");
		money = getIntent().getStringExtra("money");
		interest = getIntent().getStringExtra("interest");
		isZhaiQuan = getIntent().getBooleanExtra("isZhaiQuan", false);
	}

	@Override
	protected void initData() {
		backButton = (ImageView) findViewById(R.id.back);
		// The back icon is hidden, so leaving goes through the buttons or the Back key.
		backButton.setVisibility(View.INVISIBLE);
		titleText = (TextView) findViewById(R.id.center);
		titleText.setText("出借结果");
		redPacketNumberText = (TextView) findViewById(R.id.success_tv_rp_number);
		getRedPacketText = (TextView) findViewById(R.id.success_tv_get_rp_number);
		redPacketNameText = (TextView) findViewById(R.id.success_tv_rp_name);
		redPacketIdText = (TextView) findViewById(R.id.success_tv_rp_id);
		redPacketMoneyText = (TextView) findViewById(R.id.success_tv_rp_money);
		interestText = (TextView) findViewById(R.id.success_tv_rp_lixi);
		redPacketLayout = (LinearLayout) findViewById(R.id.success_layout_get_rp_number);
		investAgainButton = (Button) findViewById(R.id.btn_jx);
		recordButton = (Button) findViewById(R.id.btn_record);
	}

	@Override
	protected void initListeners() {
		// Each text is set only when its extra is non-empty, so a missing value leaves the
		// layout's default text.
		if(!TextUtils.isEmpty(tenderName))
			redPacketNameText.setText(tenderName);
		
		if(!TextUtils.isEmpty(borrowNid))
			redPacketIdText.setText("No." + borrowNid);
		
		if(!TextUtils.isEmpty(money))
			redPacketMoneyText.setText(money + "元");
		
		if(!TextUtils.isEmpty(interest))
			interestText.setText(interest + "元");
		
		// rpCount is compared as a number, so "0" and "0.00" both hide the row; e.g. "2" shows it
		// with the text 2.
		if(!TextUtils.isEmpty(rpCount) && !(Double.parseDouble(rpCount) == 0)){
			redPacketLayout.setVisibility(View.VISIBLE);
			redPacketNumberText.setText(rpCount);
		}else{
			redPacketLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setupToolbar() {
		getRedPacketText.setOnClickListener(this);
		investAgainButton.setOnClickListener(this);
		recordButton.setOnClickListener(this);
	}
	
	/**
	 * 关闭转让列表、项目详情和出借页面，之后关闭当前Activity
	 */
	private void finishFlow(){
		// Only screens whose static instance is non-null are finished; each check is independent,
		// so any mix of open screens is handled.
		if (FreeTransferListActivity.instance != null)
			FreeTransferListActivity.instance.finish();
		
		if (TenderDetailActivity.instance != null)
			TenderDetailActivity.instance.finish();
		
		if (ZhaiQuanDetailActivity.instance != null)
			ZhaiQuanDetailActivity.instance.finish();

		if(StartTenderActivity.instance != null)
			StartTenderActivity.instance.finish();
		
		// Set to true on every exit through this method, before the analytics event and finish.
		AppConfig2.huankuanSelected = true;
		// 友盟统计。
		if (isZhaiQuan) {
            MobclickAgent.onEvent(this,"_zrjxtz");

        } else {
            MobclickAgent.onEvent(this,"_Investmentresults1");
        }
		finish();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Opens the red-packet screen and closes only this one, leaving the rest of the flow open.
		case R.id.success_tv_get_rp_number:
			startActivity(new Intent(InverestSuccessActivity.this,RedPacketActivity.class));
			finish();
			break;
		case R.id.btn_jx:
			finishFlow();
			break;
		case R.id.btn_record:
            // Only the transfer list is closed here; the detail and tender screens stay open,
            // unlike in finishFlow.
            if (FreeTransferListActivity.instance != null)
                FreeTransferListActivity.instance.finish();

            // Claim investments open MyZhaiQuanActivity and others open InvestmentActivity, each
            // with its own analytics event.
            if (isZhaiQuan) {
				intent = new Intent(InverestSuccessActivity.this,MyZhaiQuanActivity.class);
                MobclickAgent.onEvent(this,"_zrcktzjl");
			} else {
				intent = new Intent(InverestSuccessActivity.this,InvestmentActivity.class);
                MobclickAgent.onEvent(this,"_Investmentresults2");
			}
			startActivity(intent);
			finish();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishFlow();
			return true;
		}
		// Back runs finishFlow instead of returning to the previous screen. Other keys get the
		// default handling.
		return super.onKeyDown(keyCode, event);
	}

}
