/*
 * Drives the assets page. It fetches and displays the user's balances and totals, and routes each
 * button to its screen. Recharge and withdraw first require the stored real-name flag to be 1.
 * Recharge also makes a bank-card request whose reply picks between the first-recharge and
 * normal-recharge screens. Each network reply arrives in the onEventMainThread overload for its
 * output type, which hides the loading indicator and either updates the screen or toasts the
 * server message. A menu dialog, positioned from the screen size, opens from the popup layout.
 */
package com.dramezo.finance.fragment.center;

import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.center.FirstRechargeActivity;
import com.dramezo.finance.activity.center.InvestmentActivity;
import com.dramezo.finance.activity.center.MyIncreaseInterestCardActivity;
import com.dramezo.finance.activity.center.RechargeActivity;
import com.dramezo.finance.activity.center.RecordActivity;
import com.dramezo.finance.activity.center.WithdrawDepositActivity;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.AssetsOutput;
import com.dramezo.finance.entity.output.MyBankCardOutput;
import com.dramezo.finance.view.MenuDialog;
import com.dramezo.finance.view.MenuListener;
import com.vincent.util.DialogBuilder;
import com.vincent.util.model.BaseFragment;
import com.vincent.util.SpUtil;
import com.vincent.util.ScreenUtil;
import com.vincent.util.ToastUtil;

import java.util.HashMap;

public class HostAssetsFrament extends BaseFragment implements View.OnClickListener {

	private ImageView balanceIcon;
	private ImageView refreshButton;
	private TextView interestText, totalText, balanceText, waitText;
	private TextView rechargeText, cashText, voucherText, titleText;
	private LinearLayout rechargeLayout, withdrawLayout, investmentLayout;
	private LinearLayout recordLayout, interestCardLayout, popupLayout;

	@Override protected int getLayoutId() { return R.layout.fragment_host_assets; }

	@Override protected void findViews(View view) {
		balanceIcon = (ImageView) view.findViewById(R.id.balance_icon);
		refreshButton = (ImageView) view.findViewById(R.id.refresh_button);
		interestText = (TextView) view.findViewById(R.id.interest_text);
		totalText = (TextView) view.findViewById(R.id.total_text);
		balanceText = (TextView) view.findViewById(R.id.balance_text);
		waitText = (TextView) view.findViewById(R.id.wait_text);
		rechargeText = (TextView) view.findViewById(R.id.recharge_text);
		cashText = (TextView) view.findViewById(R.id.cash_text);
		voucherText = (TextView) view.findViewById(R.id.voucher_text);
		titleText = (TextView) view.findViewById(R.id.title_text);
		rechargeLayout = (LinearLayout) view.findViewById(R.id.recharge_layout);
		withdrawLayout = (LinearLayout) view.findViewById(R.id.withdraw_layout);
		investmentLayout = (LinearLayout) view.findViewById(R.id.investment_layout);
		recordLayout = (LinearLayout) view.findViewById(R.id.record_layout);
		interestCardLayout = (LinearLayout) view.findViewById(R.id.interest_card_layout);
		popupLayout = (LinearLayout) view.findViewById(R.id.popup_layout);
	}

	/**
	 * The assets request is sent here, so the figures load as part of the fragment's setup. The
	 * refresh button repeats the same request.
	 */
	@Override protected void initData() {
		requestAssets();
	}

	@Override protected void setupAdapter() {
		// The balance icon is made invisible rather than gone, so it keeps its space in the
		// layout.
		balanceIcon.setVisibility(View.INVISIBLE);
		titleText.setText("资产");
	}

	@Override protected void setupListeners() {
		refreshButton.setOnClickListener(this);
		rechargeLayout.setOnClickListener(this);
		withdrawLayout.setOnClickListener(this);
		investmentLayout.setOnClickListener(this);
		recordLayout.setOnClickListener(this);
		interestCardLayout.setOnClickListener(this);
		popupLayout.setOnClickListener(this);
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_button:
			requestAssets();
			break;
		case R.id.popup_layout:
			showPopup();
			break;
		case R.id.recharge_layout:
			// A recharge tap makes no navigation directly. It asks for the bank-card state, and
			// the reply decides which recharge screen opens.
			if (checkRealName()) requestBankCard();
			break;
		case R.id.withdraw_layout:
			if (checkRealName()) a(new Intent(i(), WithdrawDepositActivity.class));
			break;
		case R.id.investment_layout:
			a(new Intent(i(), InvestmentActivity.class));
			break;
		case R.id.record_layout:
			a(new Intent(i(), RecordActivity.class));
			break;
		case R.id.interest_card_layout:
			a(new Intent(i(), MyIncreaseInterestCardActivity.class));
			break;
		}
	}

	private void requestBankCard() {
		ApiClient.showLoading(i());
		HashMap<String, Object> params = new HashMap<>();
		params.put("userId", SpUtil.get("user_id", 0));
		ApiClient.request(i(), ApiUrls.MY_BANK_CARD, params, MyBankCardOutput.class);
	}

	public void onEventMainThread(MyBankCardOutput out) {
		ApiClient.hideLoading(i());
		if (out.getFlag()) {
			// A result of "1" opens the first-recharge screen. Any other result opens the normal
			// recharge screen. The whole reply is ignored except for an error toast when the flag
			// is false.
			if (out.getResult().equals("1")) {
				a(new Intent(i(), FirstRechargeActivity.class));
			} else {
				a(new Intent(i(), RechargeActivity.class));
			}
		} else {
			ToastUtil.showError(out.getMsg());
		}
	}

	private boolean checkRealName() {
		// Only the stored value 1 passes. Any other value, including the default 0, shows an alert
		// with a RealNameAuthCallback and returns false, so the caller skips its action.
		int certify = (int) SpUtil.get("authentication", 0);
		if (certify == 1) {
			return true;
		} else {
			DialogBuilder.with(i()).showAlert("为了保障你们的账户安全，请先实名认证", new RealNameAuthCallback(this));
			return false;
		}
	}

	public void requestAssets() {
		ApiClient.showLoading(i());
		HashMap<String, Object> params = new HashMap<>();
		params.put("userId", SpUtil.get("user_id", 0));
		ApiClient.request(i(), ApiUrls.ASSETS, params, AssetsOutput.class);
	}

	/**
	 * Shares the loading indicator with the bank-card reply. Each handler hides it whether the
	 * request succeeded or not.
	 */
	public void onEventMainThread(AssetsOutput out) {
		ApiClient.hideLoading(i());
		if (out.getFlag()) {
			showAssets(out);
		} else {
			ToastUtil.showError(out.getMsg());
		}
	}

	/**
	 * 显示资产
	 */
	public void showAssets(AssetsOutput assets) {
		interestText.setText(assets.getTenderInterestYes());
		totalText.setText(assets.getTotal());
		balanceText.setText(assets.getBalance());
		waitText.setText(assets.getAccountWait());
		// Totals above 10000 are shown in units of ten thousand. For example, "25000" becomes 2.5
		// and displays as 2.5 with the ten-thousand suffix, while exactly "10000" is shown as
		// received. The value must parse as a number, or Double.parseDouble throws.
		double recharge = Double.parseDouble(assets.getTotalRecharge());
		if (recharge > 10000d) {
			rechargeText.setText("累计充值" + recharge / 10000d + "万");
		} else {
			rechargeText.setText("累计充值" + assets.getTotalRecharge());
		}
		double cash = Double.parseDouble(assets.getTotalCash());
		if (cash > 10000d) {
			cashText.setText("累计提现" + cash / 10000d + "万");
		} else {
			cashText.setText("累计提现" + assets.getTotalCash());
		}
		// The voucher count is shown with a count suffix appended.
		voucherText.setText(assets.getVoucherSize() + "张");
	}

	/**
	 * Created with this fragment when the fragment is constructed, and reused for every dialog
	 * opened by showPopup.
	 */
	private MenuListener popupListener = new AssetsPopupListener(this);

	MenuDialog popupDialog;

	private void showPopup() {
		// A new dialog is built on each tap, and popupDialog is overwritten with the latest one.
		popupDialog = new MenuDialog(i(), R.style.MyDialog2);
		Display d = i().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = popupDialog.getWindow().getAttributes();
		// The window is shifted by half the screen width and half the screen height. On a 1080 by
		// 1920 screen, x is -540 and y is 960. The width spans the full default display.
		lp.x = -(ScreenUtil.from(i()).getScreenWidth() / 2);
		lp.y = ScreenUtil.from(i()).getScreenHeight() / 2;
		lp.width = d.getWidth();

		popupDialog.setMenuListener(popupListener);
		popupDialog.getWindow().setAttributes(lp);
		popupDialog.setCanceledOnTouchOutside(true);
		popupDialog.show();
	}

}
