/*
 * Shows the user's fund totals. requestFundStatistics posts the stored user id to
 * fundStatisticsUrl while a loader is shown, and the FundStatisticsOutput reply either fills eight
 * amount labels or toasts the server message. The request is issued from initParams, and the back
 * button is the only control with a listener.
 */
package com.dramezo.finance.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.entity.output.FundStatisticsOutput;
import com.dramezo.finance.util.MoneyFormatter;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;

import java.util.HashMap;

public class FundStatisticsActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backImage;
	private TextView titleText, hiddenText, balanceText, totalAccountText,
			frostText, rechargeText, cashText, tenderText, recoverAccountText,
			recoverInterestText;

	/**
	 * 请求资金统计数据
	 */
	private void requestFundStatistics() {
		// The loader stays up until onEventMainThread(FundStatisticsOutput) hides it, on success
		// or failure.
		ApiClient.showLoading(this);

		HashMap<String, Object> map = new HashMap<String, Object>();
		// The user id comes from SpUtil, with 0 when it is absent.
		map.put("userId", SpUtil.getInt("user_id", 0));

		ApiClient.request(this, ApiUrls.fundStatisticsUrl, map,
				FundStatisticsOutput.class);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_fund_statistics;
	}

	@Override
	protected void initParams() {
		requestFundStatistics();
	}

	@Override
	protected void initViews() {
		backImage = (ImageView) findViewById(R.id.ab_iv_finish);
		titleText = (TextView) findViewById(R.id.action_bar_title_text);
		hiddenText = (TextView) findViewById(R.id.action_bar_recharge_record_text);
		totalAccountText = (TextView) findViewById(R.id.fund_statistics_total_account_text);
		balanceText = (TextView) findViewById(R.id.fund_statistics_balance_text);
		frostText = (TextView) findViewById(R.id.fund_statistics_frost_text);
		rechargeText = (TextView) findViewById(R.id.recharge_amount);
		cashText = (TextView) findViewById(R.id.fund_statistics_cash_text);
		tenderText = (TextView) findViewById(R.id.fund_statistics_tender_text);
		recoverAccountText = (TextView) findViewById(R.id.fund_statistics_recover_account_text);
		recoverInterestText = (TextView) findViewById(R.id.fund_statistics_recover_interest_text);
	}

	@Override
	protected void initData() {
		titleText.setText("资金统计");
		hiddenText.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initListeners() {
		backImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ab_iv_finish:
			goBack();
			break;

		default:
			break;
		}
	}

	/**
	 * Receives the reply to requestFundStatistics on the main thread. Each label shows the server
	 * total as returned, with no arithmetic done here.
	 */
	public void onEventMainThread(FundStatisticsOutput fundStatisticsOutput) {
		ApiClient.hideLoading(FundStatisticsActivity.this);
		if (fundStatisticsOutput.getFlag()) {
			// Each total is formatted with MoneyFormatter and given the yuan suffix 元.
			totalAccountText.setText(MoneyFormatter
					.format(fundStatisticsOutput.getTotal_account())
					+ "元");
			balanceText.setText(MoneyFormatter.format(fundStatisticsOutput
					.getTotal_balance())
					+ "元");
			frostText
					.setText(MoneyFormatter.format(fundStatisticsOutput
							.getTotal_frost())
							+ "元");
			rechargeText.setText(MoneyFormatter
					.format(fundStatisticsOutput.getTotal_recharge())
					+ "元");
			cashText.setText(MoneyFormatter.format(fundStatisticsOutput
					.getTotal_cash())
					+ "元");
			tenderText.setText(MoneyFormatter.format(fundStatisticsOutput
					.getTotal_tender())
					+ "元");
			recoverAccountText.setText(MoneyFormatter
					.format(fundStatisticsOutput.getTotal_recoverAccount())
					+ "元");
			recoverInterestText.setText(MoneyFormatter
					.format(fundStatisticsOutput
							.getTotal_RecoverAccountInterest()) + "元");

		} else {
			ToastUtil.show(fundStatisticsOutput.getMsg());
		}
	}

}
