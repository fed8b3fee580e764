/*
 * Runs the first card-binding recharge: the user picks a bank, a payment channel and a province
 * and city, then types a card number, branch and amount, and the screen posts a first-recharge
 * request. Network calls go out through ApiClient.request, and the typed replies arrive in the
 * onEventMainThread overloads, which open the area or bank dialog or route the recharge result.
 * Pick callbacks write their choice into shared fields that submitRecharge reads later, so a bank
 * must be picked before a channel list or limit exists. A result on any channel but jd opens the
 * payment SDK, and its outcome returns through onActivityResult.
 */
package com.dramezo.finance.activity.center;

import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baofoo.sdk.vip.BaofooPayActivity;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.thirdparty.JingDongRechargeWebViewActivity;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.entity.Event.RefreshRecharge;
import com.dramezo.finance.entity.output.AreaListOutput;
import com.dramezo.finance.entity.output.BankListOutput;
import com.dramezo.finance.entity.output.FirstRechargeIdentifyCodeOutput;
import com.dramezo.finance.entity.output.FirstRechargeOutput;
import com.dramezo.finance.entity.simpleEntity.BankList;
import com.dramezo.finance.view.AreaDialog;
import com.dramezo.finance.view.AreaPickCallback;
import com.dramezo.finance.view.BankDialog;
import com.dramezo.finance.view.BankPickCallback;
import com.dramezo.finance.view.ChannelDialog;
import com.dramezo.finance.view.ChannelPickCallback;
import com.vincent.util.ScreenUtil;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class FirstRechargeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static handle to the live screen, set in initParams and cleared in onDestroy.
	 * FirstRechargeStepTwoActivity uses it to finish this screen after a successful second step,
	 * and it is null when no instance exists.
	 */
	public static FirstRechargeActivity instance = null;
	private EditText bankCardEdit, branchEdit;
	EditText amountEdit;
	private LinearLayout cityLayout;
	private TextView titleText, hiddenText, submitButton;
	TextView tipText, bankText, cityText, channelText;
	private VerifyCountDownTimer countDownTimer;
	private ImageView backImage;
	private String tipMessage = "1、使用快捷支付充值后只能用该卡作为提现卡。";
	private FirstRechargeIdentifyCodeOutput identifyCodeOutput;
	BankDialog bankDialog;
	ChannelDialog channelDialog;
	/**
	 * channelType starts empty, so before any bank pick submitRecharge takes the branch that also
	 * checks the channel label; "1" selects the shorter branch. province and city hold the picked
	 * names that go into the request map.
	 */
	String bankCode, channelType = "", bankName, bankChannel, province, city;
	AreaDialog areaDialog;
	/**
	 * Codes from the area pick, kept alongside the names; the request map sends the names, not
	 * these codes.
	 */
	String cityCode, provinceCode;
	/**
	 * Null until a bank pick supplies a list entry. The limit check in submitRecharge is skipped
	 * while singleLimit is null.
	 */
	Double singleLimit,minAmount;
	View divider;
	LinearLayout channelLayout;

	/**
	 * Builds the area dialog over the returned list and places it: x shifts left by half the
	 * screen width, y moves down by half the screen height, and the width matches the default
	 * display. Touching outside cancels it, and a pick arrives in areaPickListener, which
	 * dismisses it. showBankDialog and showChannelDialog repeat this placement.
	 */
	private void showAreaDialog(AreaListOutput areaListOutput) {
		areaDialog = new AreaDialog(FirstRechargeActivity.this,
				R.style.areaDialog, areaListOutput);
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = areaDialog.getWindow().getAttributes();
		lp.x = -(ScreenUtil.getInstance(this).getScreenWidth() / 2);
		lp.y = ScreenUtil.getInstance(this).getScreenHeight() / 2;
		lp.width = d.getWidth();
		areaDialog.getWindow().setAttributes(lp);
		areaDialog.setCanceledOnTouchOutside(true);
		areaDialog.setPickCallback(areaPickListener);
		areaDialog.show();
	}

	private void showBankDialog(BankListOutput bankListOutput) {
		bankDialog = new BankDialog(FirstRechargeActivity.this,
				R.style.areaDialog, bankListOutput);
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = bankDialog.getWindow().getAttributes();
		lp.x = -(ScreenUtil.getInstance(this).getScreenWidth() / 2);
		lp.y = ScreenUtil.getInstance(this).getScreenHeight() / 2;
		lp.width = d.getWidth();
		bankDialog.getWindow().setAttributes(lp);
		bankDialog.setCanceledOnTouchOutside(true);
		bankDialog.setPickCallback(bankPickListener);
		bankDialog.show();
	}

	/**
	 * Built directly over bankList from the last bank pick, so the index a channel pick reports is
	 * a position in that same list.
	 */
	private void showChannelDialog(List<BankList> bankList) {
		channelDialog = new ChannelDialog(FirstRechargeActivity.this,
				R.style.areaDialog, bankList);
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = channelDialog.getWindow()
				.getAttributes();
		lp.x = -(ScreenUtil.getInstance(this).getScreenWidth() / 2);
		lp.y = ScreenUtil.getInstance(this).getScreenHeight() / 2;
		lp.width = d.getWidth();
		channelDialog.getWindow().setAttributes(lp);
		channelDialog.setCanceledOnTouchOutside(true);
		channelDialog.setPickCallback(channelPickListener);
		channelDialog.show();
	}

	/*--省市--*/

	private void requestAreaList() {
		// Shows the loader, which onEventMainThread(AreaListOutput) hides. The request map is
		// empty.
		ApiClient.showLoading(this);
		HashMap<String, Object> map = new HashMap<String, Object>();

		ApiClient.request(this, ApiUrls.areaListUrl, map, AreaListOutput.class);
	}

	private AreaPickCallback areaPickListener = new AreaPickCallback() {

		// Arguments arrive as province name, province code, city name, city code. The names go
		// into the fields later sent as province and city, while the label shows the two codes
		// joined by a hyphen; for example, codes 11 and 1101 display as 11-1101.
		@Override
		public void onPickAreaSuccess(String provinceStr, String province,
				String cityStr, String city) {
			provinceCode = province;
			cityCode = city;
			FirstRechargeActivity.this.province = provinceStr;
			FirstRechargeActivity.this.city = cityStr;
			cityText.setText(province + "-" + city);

			areaDialog.dismiss();
		}
	};
	/*--银行列表--*/
	List<BankList> bankList=null;
	private void requestBankList() {
		ApiClient.showLoading(this);
		HashMap<String, Object> map = new HashMap<String, Object>();

		ApiClient.request(this, ApiUrls.bankListUrl, map,
				BankListOutput.class);
	}
	/*--银行选择--*/

	private BankPickCallback bankPickListener = new BankPickCallback() {

		@SuppressWarnings("deprecation")
		@Override
		public void onPickBankSuccess(String code, String name, List<BankList> bankList) {
			bankCode = code;
			bankName = name;
			FirstRechargeActivity.this.bankList=bankList;
			bankText.setText(name);
			channelType = "";
			if (bankCode.equals("103")) {
				channelType = "2";
				channelText.setText("农行银");
			} else {
				channelType = "1";
				channelText.setText("宝付支付");
			}
			// With a null list, singleLimit, minAmount and bankChannel keep whatever the previous
			// pick set.
			if (bankList != null) {
				if (bankList.size() > 1) {
					divider.setVisibility(View.VISIBLE);
					channelLayout.setVisibility(View.VISIBLE);
				} else {
					divider.setVisibility(View.GONE);
					channelLayout.setVisibility(View.GONE);
				}
				// A non-null list must hold at least one entry, since entry 0 is taken as the
				// default channel.
				channelText.setText(bankList.get(0).getBank_store_name());
				channelType = bankList.get(0).getBank_store();
				singleLimit=bankList.get(0).getSingle_limit();
				minAmount=bankList.get(0).getMin_amount();
				bankChannel = bankList.get(0).getBank_channel();
				amountEdit.setText("");
			}
			channelLayout.setOnClickListener(FirstRechargeActivity.this);
			amountEdit.setText("");
			bankDialog.dismiss();
		}
	};

	private ChannelPickCallback channelPickListener = new ChannelPickCallback() {

		@Override
		public void onPickChannelSuccess(int index, String name) {
			bankChannel = "";
			channelText.setText(name);
			if (name.equals("宝付支付")) {
				channelType = "1";
				bankChannel = "";
			} else {
				channelType = "2";
				bankChannel = "MERCHANT_CHANNEL_ID";
			}
			singleLimit=bankList.get(index).getSingle_limit();
			minAmount=bankList.get(index).getMin_amount();
			bankChannel = bankList.get(index).getBank_channel();
			amountEdit.setText("");
			amountEdit.setHint("单笔限额"+singleLimit+"元");
			channelDialog.dismiss();
		}
	};

	/**
	 * 首次充值第一笔充值申请
	 */
	private void submitRecharge() {
		// Validates in order and stops at the first failure with a toast: bank chosen, then the
		// channel label for types other than 1, then card number, city, branch and amount. The
		// amount must be at least 0.01 and, when singleLimit is set, not above it. For example,
		// 6000 against a limit of 5000 toasts the limit and rewrites the field as 5000.0, so the
		// user must tap submit again. Both branches send the same map to firstRechargeUrl.
		if (bankText.getText().toString().trim()
				.equals(getResources().getString(R.string.first_recharge_bank))) {
			ToastUtil.show("请先选择银行");
		} else if (!channelType.equals("1")) {
			if (channelText.getText().toString().trim()
					.equals("请选择支付通道")) {
				ToastUtil.show("请选择支付通道");
			} else {
				if (bankCardEdit.getText().toString().trim().equals("")) {
					ToastUtil.show("请输入银行卡号");
				} else {
					if (cityText
							.getText()
							.toString()
							.trim()
							.equals(getResources().getString(
									R.string.first_recharge_city))) {
						ToastUtil.show("请选择开户城市");
					} else {
						if (branchEdit.getText().toString().trim()
								.equals("")) {
							ToastUtil.show("请输入开户支行名称");
						} else {
							if (amountEdit.getText().toString().trim()
									.equals("")) {
								ToastUtil.show("请输入充值金额");
							} else {
								if (Double.parseDouble(amountEdit
										.getText().toString().trim()) < 0.01) {
									ToastUtil.show("最少充值0.01元");
								} else {
									if (singleLimit != null && Double.parseDouble(amountEdit
											.getText().toString().trim())>singleLimit) {
										ToastUtil.show("单笔限额充值"
												+ singleLimit + "元");
										amountEdit.setText(""+singleLimit);
										
									} else {
										ApiClient
												.showLoading(FirstRechargeActivity.this);
										HashMap<String, Object> map = new HashMap<String, Object>();
										// User id, certificate number and real name come from
										// SpUtil storage, with 0 and empty strings when absent.
										// Money is sent as the trimmed text, not as the parsed
										// number.
										map.put("userId",
												SpUtil.getInt("user_id", 0));
										map.put("bankCode", bankCode);
										map.put("bank_card_no", bankCardEdit
												.getText().toString().trim());
										map.put("cert_no",
												SpUtil.getString("card_id", ""));
										map.put("real_name",
												SpUtil.getString("real_name", ""));
										map.put("money", amountEdit.getText()
												.toString().trim());
										map.put("rechargeSource", "android");
										map.put("city", city);
										map.put("bankName", bankName);
										map.put("bank_channel", bankChannel);
										
										map.put("province", province);
										map.put("branch", branchEdit.getText()
												.toString().trim());
										ApiClient.request(
												FirstRechargeActivity.this,
												ApiUrls.firstRechargeUrl, map,
												FirstRechargeOutput.class);
									}

								}
							}
						}
					}
				}
			}
		} else {

			// The type 1 path runs the same checks and request as the branch above, without the
			// channel label check.
			if (bankCardEdit.getText().toString().trim().equals("")) {
				ToastUtil.show("请输入银行卡号");
			} else {
				if (cityText
						.getText()
						.toString()
						.trim()
						.equals(getResources().getString(
								R.string.first_recharge_city))) {
					ToastUtil.show("请选择开户城市");
				} else {
					if (branchEdit.getText().toString().trim().equals("")) {
						ToastUtil.show("请输入开户支行名称");
					} else {
						if (amountEdit.getText().toString().trim()
								.equals("")) {
							ToastUtil.show("请输入充值金额");
						} else {
							if (Double.parseDouble(amountEdit.getText()
									.toString().trim()) < 0.01) {
								ToastUtil.show("最少充值0.01元");
							} else {
								if (singleLimit != null && Double.parseDouble(amountEdit.getText()
										.toString().trim()) > singleLimit) {
									ToastUtil.show("单笔限额充值" + singleLimit + "元");
									amountEdit.setText(""+singleLimit);
								} else {
									ApiClient
											.showLoading(FirstRechargeActivity.this);
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("userId",
											SpUtil.getInt("user_id", 0));
									map.put("bankCode", bankCode);
									map.put("bank_card_no", bankCardEdit
											.getText().toString().trim());
									map.put("cert_no",
											SpUtil.getString("card_id", ""));
									map.put("real_name",
											SpUtil.getString("real_name", ""));
									map.put("money", amountEdit.getText()
											.toString().trim());
									map.put("rechargeSource", "android");
									map.put("city", city);
									map.put("bankName", bankName);
								
									map.put("bank_channel", bankChannel);
									map.put("province", province);
									map.put("branch", branchEdit.getText()
											.toString().trim());
									ApiClient.request(
											FirstRechargeActivity.this,
											ApiUrls.firstRechargeUrl, map,
											FirstRechargeOutput.class);
								}
							}
						}
					}
				}
			}
		}
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_first_recharge;
	}

	@Override
	protected void initParams() {
		instance = this;
	}

	@Override
	protected void initViews() {
		titleText = (TextView) findViewById(R.id.action_bar_title_text);
		hiddenText = (TextView) findViewById(R.id.action_bar_recharge_record_text);
		bankText = (TextView) findViewById(R.id.first_recharge_bank_text);
		cityText = (TextView) findViewById(R.id.first_recharge_city_text);
		channelText = (TextView) findViewById(R.id.first_recharge_channel_text);
		channelLayout = (LinearLayout) findViewById(R.id.first_recharge_city_layout);
		divider = (View) findViewById(R.id.divider);
		submitButton = (TextView) findViewById(R.id.first_recharge_submit_button);
		tipText = (TextView) findViewById(R.id.first_recharge_tip_text);
		bankCardEdit = (EditText) findViewById(R.id.first_recharge_card_id_edit);
		amountEdit = (EditText) findViewById(R.id.recharge_amount);
		branchEdit = (EditText) findViewById(R.id.first_recharge_branch_edit);
		backImage = (ImageView) findViewById(R.id.ab_iv_finish);
		cityLayout = (LinearLayout) findViewById(R.id.first_recharge_area_layout);
	}

	@Override
	protected void initData() {
		hiddenText.setVisibility(View.INVISIBLE);
		titleText.setText("首次绑卡充值");
		tipText.setText(tipMessage);
		// Timer running 90 seconds in 1-second ticks, bound to this screen.
		countDownTimer = new VerifyCountDownTimer(FirstRechargeActivity.this,
				90000, 1000);
		// The channel row starts hidden; a bank pick with several channels reveals it.
		divider.setVisibility(View.GONE);
		channelLayout.setVisibility(View.GONE);
	}

	@Override
	protected void initListeners() {
		backImage.setOnClickListener(this);
		bankText.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		channelText.setOnClickListener(this);

		amountEdit.addTextChangedListener(new AmountTextWatcher3(
				FirstRechargeActivity.this));
	}

	/**
	 * 宝付支付
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Must equal the request code used when the payment SDK is launched in
		// onEventMainThread(FirstRechargeOutput).
		int REQUEST_CODE_BAOFOO_SDK = 100;
		if (requestCode == REQUEST_CODE_BAOFOO_SDK) {
			Log.i("PayLog", "REQUEST_CODE_BAOFOO_SDK---1");
			// A PAY_RESULT of "1" shows the message and leaves the screen; "-1", "0" and "10" show
			// it and stay; any other value does nothing. A missing intent or missing extras are
			// treated as a cancelled payment.
			if (null != data && null != data.getExtras()) {
				String result = data.getExtras().getString("PAY_RESULT");
				String message = data.getExtras().getString("PAY_MESSAGE");
				if (result.equals("1")) {
					Toast.makeText(FirstRechargeActivity.this, "" + message,
							Toast.LENGTH_SHORT).show();
					// 支付成功
					goBack();
				}  else if(result.equals("-1")){
					Toast.makeText(FirstRechargeActivity.this, "" + message,
							Toast.LENGTH_SHORT).show();
				}else if(result.equals("0")){
					Toast.makeText(FirstRechargeActivity.this, "" + message,
							Toast.LENGTH_SHORT).show();
				}else if(result.equals("10")){
					Toast.makeText(FirstRechargeActivity.this, "" + message,
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Log.i("PayLog", "支付已被取消");
				String result = "";
				String message = "支付已被取消";
				String des = "";
				Toast.makeText(FirstRechargeActivity.this, result
								+ message + des, Toast.LENGTH_SHORT).show();
			}

		} else {
			Log.i("PayLog", "REQUEST_CODE_BAOFOO_SDK-----2");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ab_iv_finish:
			goBack();
			break;
		case R.id.first_recharge_area_layout:
			requestAreaList();
			break;
		case R.id.first_recharge_bank_text:
			requestBankList();
			break;
		case R.id.first_recharge_channel_text:
			// Passes bankList as it stands, which is null before any bank pick.
			showChannelDialog(bankList);
			break;
		case R.id.first_recharge_submit_button:
			submitRecharge();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	/**
	 * Receives the AreaListOutput reply to requestAreaList on the main thread. It hides the
	 * loader, then opens the dialog on success or toasts the server message.
	 */
	public void onEventMainThread(AreaListOutput areaListOutput) {
		ApiClient.hideLoading(FirstRechargeActivity.this);
		if (areaListOutput.getFlag()) {
			showAreaDialog(areaListOutput);
		} else {
			ToastUtil.show(areaListOutput.getMsg());
		}
	}

	/**
	 * Receives the BankListOutput reply to requestBankList. The bank dialog it opens reports its
	 * pick to bankPickListener.
	 */
	public void onEventMainThread(BankListOutput bankListOutput) {
		ApiClient.hideLoading(FirstRechargeActivity.this);
		if (bankListOutput.getFlag()) {
			showBankDialog(bankListOutput);

		} else {
			ToastUtil.show(bankListOutput.getMsg());
		}
	}

	/**
	 * On success, channel "jd" opens the web view with serUrl?serverUrl=<serverUrl>&<params>; for
	 * example, a, b and x=1 give a?serverUrl=b&x=1. Any other channel stores bank=1, posts
	 * RECHARGE_SUCCESS and opens the Baofoo SDK with the trade number as PAY_TOKEN, all before the
	 * SDK reports a result.
	 */
	public void onEventMainThread(FirstRechargeOutput firstRechargeOutput) {
		ApiClient.hideLoading(FirstRechargeActivity.this);
		if (firstRechargeOutput.getFlag()) {
			if (firstRechargeOutput.getChannel().equals("jd")) {
				Intent intent = new Intent(FirstRechargeActivity.this,
						JingDongRechargeWebViewActivity.class);
				intent.putExtra("url", firstRechargeOutput.getSerUrl() + "?"
						+ "serverUrl=" + firstRechargeOutput.getServerUrl() + "&"
						+ firstRechargeOutput.getParams());
				startActivity(intent);
			} else {
				SpUtil.putInt("bank", 1);
				EventBus.getDefault().post(RefreshRecharge.RECHARGE_SUCCESS);
				Intent intent = new Intent(FirstRechargeActivity.this,
						BaofooPayActivity.class);
				// 支付交易凭据
				String PAY_TOKEN = firstRechargeOutput.getTradeNo();
				boolean PAY_BUSINESS = true;
				intent.putExtra("PAY_TOKEN", PAY_TOKEN);
				intent.putExtra("PAY_BUSINESS", PAY_BUSINESS);
				int REQUEST_CODE_BAOFOO_SDK = 100;
				startActivityForResult(intent, REQUEST_CODE_BAOFOO_SDK);
				// 支付结果由onActivityResult反馈
			}
		} else {
			ToastUtil.show(firstRechargeOutput.getMsg());
		}
	}
}
