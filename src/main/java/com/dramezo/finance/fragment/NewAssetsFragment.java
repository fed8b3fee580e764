/*
 * Shows the account's asset figures and sends the user on to the recharge, withdraw, voucher,
 * point and record screens. Each time the fragment resumes, checkGestureSetup either schedules a
 * one-time gesture-password popup through the handler, or loads the assets straight away. The
 * assets response fills the views in showAssets, which then requests user info. The user-info
 * response goes to applyUserInfo, which closes the loading indicator that requestAssets opened.
 * Both responses arrive in onRequestSuccess, told apart by the URL flag. The last responses are
 * kept in assetsOutput and refreshUserInfo, and until they exist the recharge, withdraw and
 * voucher taps do nothing.
 */
package com.dramezo.finance.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.GesturePwdVerifySetActivity;
import com.dramezo.finance.activity.common.OpenDepositActivity;
import com.dramezo.finance.activity.home_assets.AccumulatedIncomeActivity;
import com.dramezo.finance.activity.home_assets.ExchangePointActivity;
import com.dramezo.finance.activity.home_assets.InvestmentActivity;
import com.dramezo.finance.activity.home_assets.MyPointActivity;
import com.dramezo.finance.activity.home_assets.MyZhaiQuanActivity;
import com.dramezo.finance.activity.home_assets.NewRechargeAboutDepositActivity;
import com.dramezo.finance.activity.home_assets.NewWithdrawAboutDepositActivity;
import com.dramezo.finance.activity.home_assets.NewYouHuiListActivity;
import com.dramezo.finance.activity.home_assets.OldAssetsActivity;
import com.dramezo.finance.activity.home_assets.RecordActivity;
import com.dramezo.finance.activity.home_assets.TotalAssetsActivity;
import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.constant.BankLogos;
import com.dramezo.finance.entity.output.AssetsOutput;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.RefreshUserInfoOutput;
import com.dramezo.finance.model.NewBaseFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.ScreenUtil;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.util.UpdateDialog;
import com.dramezo.finance.view.MessagePopup;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 底部导航资产
 */
public class NewAssetsFragment extends NewBaseFragment implements View.OnClickListener{
	
	/** 账户余额 */
	private TextView accountBalanceText;

	/** 充值 */
	private TextView rechargeText;

	/** 提现 */
	private TextView withdrawalsText;

	/** 可用金额 */
	private TextView canUseMoneyText;

	/** 待清算金额 */
	private TextView notClearMoneyText;

	/** 本息金额 */
	private TextView principalAndInterestText;

	/** 用户增息 */
	private TextView increaseInterestText;


	/** 积分 */
	private TextView pointText;

	/** 优惠券数量 */
	private TextView voucherCountText;

	/** 总资产 */
	private TextView totalAssetsText;

	/** 累计收益 */
	private TextView accumulatedIncomeText;

	/** 投资记录 */
	private LinearLayout investmentLayout;

	/** 增息券 */
	private LinearLayout interestLayout;

	/** 记录 */
	private LinearLayout recordLayout;

	/** 债券 */
	private LinearLayout transactionZaiquanLayout;

	/** 积分 */
	private LinearLayout pointLayout;

	/** 总资产容器 */
	private LinearLayout totalAssetsLayout;

	/** 累计收益容器 */
	private LinearLayout accumulatedIncomeLayout;
	
	/**
	 * Built in checkGestureSetup, shown by the handler, and dismissed by a dialog button or by
	 * onPause.
	 */
	private MessagePopup gesturePopup;
	
	/**
	 * Visible only while the assets response has redShow equal to "1".
	 */
	private ImageView redPointImage;
	
	private TextView oldAssetsText;
	
	/**
	 * Holds the last successful assets response; it stays null until then, so the voucher tap does
	 * nothing before the first load.
	 */
	private AssetsOutput assetsOutput;
	
	private ImageView noticeImage;
	
	/**
	 * Copied from the user-info response and also written to preferences under "user_is_orpwd".
	 */
	private boolean isOrPwd;
	
	/** 刷新用户信息 */
	public RefreshUserInfoOutput refreshUserInfo;
	
	/**
	 * Set in initData; isForeground() decides, together with the saved-password flag, whether
	 * assets are loaded.
	 */
	public MyApplication app;
	
    /**
     * Message 0 shows the gesture popup. It is posted 300 ms after the popup is built, and
     * selectedTab is checked again on delivery, so a tab switch inside that delay keeps the popup
     * hidden.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (BankLogos.selectedTab == 4) {
                        // The popup is centred over a view found in the host activity, not in this
                        // fragment's own layout.
                        gesturePopup.showAtLocation((View) getActivity().findViewById(R.id.layout_entertainment), Gravity.CENTER, 0, 0);
                        gesturePopup.update();
                    }
                    break;
            }
        }
    };
    
	
	/**
	 * 刷新用户信息
	 */
	private void requestUserInfo(){
		HashMap<String, Object> params = new HashMap<String, Object>();
        // The user id comes from preferences and is 0 when none is stored; the response is routed
        // to applyUserInfo by the URL flag.
        params.put("userId", SpUtil.get("user_id", 0));
        sendRequest(getActivity(), ApiUrls.bankRefreshUrl,params);
	}
	
	/**
	 * 优惠券标记红点已读
	 */
	private void requestRedPointRead(){
		HashMap<String, Object> params = new HashMap<String, Object>();
        // A successful response for this URL matches neither branch of onRequestSuccess and is
        // ignored; only a failed response produces a toast or the update dialog.
        params.put("userId", SpUtil.get("user_id", 0));
        sendRequest(getActivity(), ApiUrls.updateVouStuUrl,params);
	}

	/**
	 * 应用用户信息
	 */
	private void applyUserInfo() {	
		//保存需要的信息
		isOrPwd = refreshUserInfo.isOrPwd();
		SpUtil.put("user_is_orpwd", isOrPwd);
		
		// A point screen refreshes only while its static instance is set, so open point screens
		// show the balance from this fresh user info.
		if(MyPointActivity.instance != null){
			MyPointActivity.instance.refreshPointBalance();
		}
		//刷新积分
		if(ExchangePointActivity.instance != null){//如果在兑换页面的话
			ExchangePointActivity.instance.refreshPointText();
		}
		
		// Only the value 1 shows the old-assets link; any other value hides it with INVISIBLE,
		// which keeps its space in the layout.
		if(refreshUserInfo.getIsOldUser() == 1){
			oldAssetsText.setVisibility(View.VISIBLE);
		}else{
			oldAssetsText.setVisibility(View.INVISIBLE);
		}
		
		
		// Closes the loading indicator opened by requestAssets, which stays up across both chained
		// requests.
		ApiClient.dismissLoading(getActivity());
	}
	
	/**
	 * 检测手势密码设置
	 */
	private void checkGestureSetup(){
		// Does nothing unless selectedTab is 4, so resuming on another tab neither prompts nor
		// loads assets.
		if (BankLogos.selectedTab == 4) {
            // The prompt appears only if it was never answered and gestures are off. Either dialog
            // button sets is_show_dialog, but a popup closed by onPause leaves it unset, so the
            // prompt comes back on the next resume.
            if (!(Boolean) SpUtil.get("is_show_dialog", false) && !(Boolean) SpUtil.get("gesture_open_or_not", false)) {
                gesturePopup = new MessagePopup(getActivity(), "\u4e3a\u4fdd\u969c\u8d26\u6237\u8d44\u91d1\u5b89\u5168\uff0c\u8bf7\u8bbe\u7f6e\u624b\u52bf\u5bc6\u7801",
                        "\u5f00\u542f\u624b\u52bf", "\u7a0d\u540e\u8bbe\u7f6e", dialogClickListener, false);
                handler.sendEmptyMessageDelayed(0, 300);
            } else {
                // In the popup branch assets are not loaded here; they load from the cancel button
                // under this same condition.
                if (((Boolean) SpUtil.get("is_save_pwd", false)) || app.isForeground()) {
                    requestAssets();
                }
            }
        }
	}
	
	/**
	 * 充值或提现跳转
	 * @param b true 为充值，false 为提现
	 */
	private void goRechargeOrWithdraw(boolean b){
		// Nothing happens while refreshUserInfo is null, that is, before the first user-info
		// response.
		if(refreshUserInfo !=  null){//如果已经开户，并且设置交易密码，并且绑卡了，则跳转到充值或提现页面
			// All three flags must equal 1 to reach the recharge or withdraw screen; any other
			// value sends the user to the opening flow.
			if(refreshUserInfo.getIsOpenDeposit() == 1 && refreshUserInfo.getIsHaveNewPwd() == 1
					&& refreshUserInfo.getIsBoundBank() == 1){
				if(b){//充值逻辑处理
					MobclickAgent.onEvent(getActivity(), "_recharge");	
					Intent intent = new Intent(getActivity(), NewRechargeAboutDepositActivity.class);
					startActivity(intent);
				}else{//提现逻辑处理
					MobclickAgent.onEvent(getActivity(), "_withdrawal");
					Intent intent = new Intent(getActivity(), NewWithdrawAboutDepositActivity.class);
					startActivity(intent);
				}
			}else{//开户，或者设置新密码，或者绑卡
				Intent intent = new Intent(getActivity(), OpenDepositActivity.class);
				// For example, deposit opened (1) but no new password (0) gives isOpenDeposit true
				// and isSetPayPwd false; the bound-bank state is not passed, and source is
				// "recharge" for withdraw too.
				if(refreshUserInfo.getIsOpenDeposit() == 1){
					intent.putExtra("isOpenDeposit", true);
				}else{
					intent.putExtra("isOpenDeposit", false);
				}
				if(refreshUserInfo.getIsHaveNewPwd() == 1){
					intent.putExtra("isSetPayPwd", true);
				}else{
					intent.putExtra("isSetPayPwd", false);
				}
				intent.putExtra("source", "recharge");
				startActivity(intent);
			}
		}
	}
	
	/** 请求资产 */
	public void requestAssets() {
		// The indicator shown here is closed in applyUserInfo after the chained user-info request,
		// or on a failure path.
		ApiClient.showLoading(getActivity());
		HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SpUtil.get("user_id", 0));
        sendRequest(getActivity(), ApiUrls.bankAssetsUrl,params);
	}
	
	View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Marked before the switch, so either button stops checkGestureSetup from building the
            // popup again.
            SpUtil.put("is_show_dialog", true);
            switch (v.getId()) {
                case R.id.dialog_tv_ok:
                    gesturePopup.dismiss();
                    startActivity(new Intent(getActivity(), GesturePwdVerifySetActivity.class));
                    break;
                case R.id.dialog_tv_cancel:
                    gesturePopup.dismiss();
                    // The OK path opens gesture setup without loading assets; cancel loads them
                    // under the same condition checkGestureSetup uses.
                    if ((Boolean) SpUtil.get("is_save_pwd", false) || app.isForeground()) {
                        requestAssets();
                    }    
                    break;
            }
        }
    };

	@Override
	public View createContentView() {
		// initListeners dereferences these fields, so every view must be found here before
		// initData runs.
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_assets,
				null);
		accumulatedIncomeText = (TextView) v.findViewById(R.id.accumulated_income);
		accumulatedIncomeLayout=(LinearLayout) v.findViewById(R.id.ll_accumulated_income);
		totalAssetsText = (TextView) v.findViewById(R.id.total_assets);
		totalAssetsLayout=(LinearLayout) v.findViewById(R.id.ll_total_assets);
		accountBalanceText = (TextView) v.findViewById(R.id.account_balance);
		canUseMoneyText = (TextView) v.findViewById(R.id.can_use_money);
		notClearMoneyText = (TextView) v.findViewById(R.id.not_clear_money);
		principalAndInterestText = (TextView) v
				.findViewById(R.id.principal_and_interest);
		increaseInterestText = (TextView) v.findViewById(R.id.user_increase_interest);

		recordLayout = (LinearLayout) v.findViewById(R.id.tv_record);
		pointText = (TextView) v.findViewById(R.id.tv_jf);
		rechargeText = (TextView) v.findViewById(R.id.tv_recharge);
		withdrawalsText = (TextView) v.findViewById(R.id.tv_withdrawals);

		investmentLayout = (LinearLayout) v
				.findViewById(R.id.layout_myinvestment);
		interestLayout = (LinearLayout) v
				.findViewById(R.id.layout_increase_interest);
		transactionZaiquanLayout = (LinearLayout) v
				.findViewById(R.id.layout_transaction_zaiquan);
		pointLayout = (LinearLayout) v.findViewById(R.id.layout_jf);

		voucherCountText = (TextView) v.findViewById(R.id.tv_youhui_count);
		redPointImage = (ImageView) v.findViewById(R.id.iv_red_point_two);

		oldAssetsText = (TextView) v.findViewById(R.id.text_old_assets);
		noticeImage = (ImageView) v.findViewById(R.id.notice);
		
		return v;
	}
	
	/** 显示资产 */
	public void showAssets(AssetsOutput assetsOutput) {
		// Income, total and principal-and-interest are shown as received, while the three balances
		// below go through formatAmountOrZero.
		accumulatedIncomeText.setText(assetsOutput.getTenderInterestYes());//累计收益
		totalAssetsText.setText(assetsOutput.getTotal());//总资产
		canUseMoneyText.setText(TextFormatUtils.formatAmountOrZero((Object) assetsOutput.getCashBalance()));//可用金额
		notClearMoneyText.setText(TextFormatUtils.formatAmountOrZero((Object) assetsOutput.getOnTheWayBalance()));//待清算
		accountBalanceText.setText(TextFormatUtils.formatAmountOrZero((Object) assetsOutput.getBalance()));//账户余额
		principalAndInterestText.setText(assetsOutput.getAccountWait());//本息金额
		// getWidth reflects the last layout pass and is 0 before the view is first measured; only
		// a text wider than the screen gets the smaller size 38.
		if(principalAndInterestText.getWidth() > ScreenUtil.getInstance(getActivity()).getScreenWidth()){
			principalAndInterestText.setTextSize(38);
		}

		// The count must parse as a number. For example, "3" shows 3 plus the suffix, while "0" or
		// an empty value shows 0 plus the suffix.
		if (!TextUtils.isEmpty(assetsOutput.getVoucherSize()) && Double.parseDouble(assetsOutput.getVoucherSize()) != 0.0) {//优惠券
			voucherCountText.setText(assetsOutput.getVoucherSize() + "\u5f20");
		} else {
			voucherCountText.setText("0" + "\u5f20");
		}

		// Only the exact string "1" shows the dot; null or any other value hides it with GONE.
		if ("1".equals(assetsOutput.getRedShow())) {//优惠券红点判断
			redPointImage.setVisibility(View.VISIBLE);
		} else {
			redPointImage.setVisibility(View.GONE);
		}
		
		pointText.setText(assetsOutput.getPoint() + "\u5206");


		// Chains the user-info request, so the loading indicator stays open until applyUserInfo.
		requestUserInfo();
	}

	@Override
	public void onRequestFailed(String flag) {
		// Any failed request, whichever URL, shows the same network toast and closes the loading
		// indicator.
		ToastUtil.showToast(getString(R.string.no_network_prompt));
		ApiClient.dismissLoading(getActivity());
	}

	@Override
	public void onRequestSuccess(String flag, String data) {
		// The response is parsed once as BaseOutput to read its flag and code, then again as the
		// type that matches the request URL.
		BaseOutput out=JSON.parseObject(data, BaseOutput.class);
		if(out.getFlag()){
			if (ApiUrls.bankAssetsUrl.equals(flag)) {
				assetsOutput=JSON.parseObject(data,AssetsOutput.class);
				showAssets(assetsOutput);
			}else if(ApiUrls.bankRefreshUrl.equals(flag)){
				refreshUserInfo = JSON.parseObject(data, RefreshUserInfoOutput.class);
				applyUserInfo();
			}
		}else{
			// Code "8888" opens an update dialog built from the last version and the Android
			// update notes; any other failure code shows the server message.
			if (!TextUtils.isEmpty(out.getCode()) && "8888".equals(out.getCode())) {
				UpdateDialog updateDialog = new UpdateDialog(getActivity(), out.getLastVersion());
				updateDialog.show(getActivity(), accumulatedIncomeText,
						"\u68c0\u6d4b\u5230\u6709\u65b0\u7248\u672c\uff0c\u73b0\u5728\u53bb\u66f4\u65b0\uff1f" + "\r\n" + out.getLastVersion() + "\u7248\u672c\u66f4\u65b0\u5185\u5bb9:" + "\r\n" 
				+ TextFormatUtils.toLineBreaks(out.getUpdateNoteAndroid()));
			} else {
				ToastUtil.showToast(out.getMsg());
			}
			// Closes the indicator on failure; on success it is closed later in applyUserInfo.
			ApiClient.dismissLoading(getActivity());
		}
	}

	@Override
	public void initData() {
		super.initData();
		// Registers the host activity in the application's map under this fragment's simple class
		// name.
		app=(MyApplication) getActivity().getApplication();
		app.getActivityMap().put(getClass().getSimpleName(), getActivity());
		initListeners();
	}

	public void initListeners() {
		rechargeText.setOnClickListener(this);
		withdrawalsText.setOnClickListener(this);
		
		totalAssetsLayout.setOnClickListener(this);
		accumulatedIncomeLayout.setOnClickListener(this);
		investmentLayout.setOnClickListener(this);
		interestLayout.setOnClickListener(this);
		transactionZaiquanLayout.setOnClickListener(this);
		pointLayout.setOnClickListener(this);
		recordLayout.setOnClickListener(this);
		
		oldAssetsText.setOnClickListener(this);
		noticeImage.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.tv_recharge:
			goRechargeOrWithdraw(true);
			break;
		case R.id.tv_withdrawals:
			goRechargeOrWithdraw(false);
			break;
		case R.id.ll_total_assets://总资产界面
			startActivity(new Intent(getActivity(), TotalAssetsActivity.class));
			MobclickAgent.onEvent(getActivity(), "_allAssets");
			break;
		case R.id.ll_accumulated_income:
			startActivity(new Intent(getActivity(), AccumulatedIncomeActivity.class));
			MobclickAgent.onEvent(getActivity(), "_grandTotalIncome");
			break;
		case R.id.layout_increase_interest://用户优惠券界面
			MobclickAgent.onEvent(getActivity(), "_vouchers");
			// The analytics event fires even before assets are loaded, but navigation needs
			// assetsOutput. The read request is sent only while the dot is showing.
			if(assetsOutput != null){
				if ("1".equals(assetsOutput.getRedShow())) {
					requestRedPointRead();
				}
				Intent intent = new Intent(getActivity(),NewYouHuiListActivity.class);
				// hbgs is passed only when it parses to a non-zero number, under "redPacketCount",
				// the same key NoUserDiYongFragment reads from its arguments.
				if (!TextUtils.isEmpty(assetsOutput.getHbgs())
						&& Double.parseDouble(assetsOutput.getHbgs()) != 0.0) {
					intent.putExtra("redPacketCount", assetsOutput.getHbgs());
				}
				startActivity(intent);
			}
			break;
		case R.id.layout_transaction_zaiquan://我的债券
			startActivity(new Intent(getActivity(), MyZhaiQuanActivity.class));
			MobclickAgent.onEvent(getActivity(), "_creditorrights");
			break;
		case R.id.layout_myinvestment://我的投资
			startActivity(new Intent(getActivity(), InvestmentActivity.class));
			MobclickAgent.onEvent(getActivity(), "_Investmentrecord");
			break;
		case R.id.layout_jf://我的积分
			startActivity(new Intent(getActivity(), MyPointActivity.class));
			MobclickAgent.onEvent(getActivity(), "_mypoints");
			break;
		case R.id.tv_record:
			// Opens the record screen with a fixed title and flag "2".
			Intent intent = new Intent(getActivity(), RecordActivity.class);
			intent.putExtra("title", "\u8d44\u91d1\u8bb0\u5f55");
			intent.putExtra("flag", "2");
			startActivity(intent);
			MobclickAgent.onEvent(getActivity(), "_moneyrecord");
			break;
		case R.id.text_old_assets:
			startActivity(new Intent(getActivity(), OldAssetsActivity.class));
			MobclickAgent.onEvent(getActivity(), "_oldAssets");
			break;
		case R.id.notice://显示公告
			// The notice is a dialog built from the peace_notice layout with a single confirm
			// button.
			new AlertDialogFragment.Builder(getActivity())
			.setLayoutId(R.layout.peace_notice)
			.setTitle(getString(R.string.t_add_one))
			.setOkText("\u6211\u77e5\u9053\u4e86").show();
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so assets reload each time the fragment comes back on tab 4.
		checkGestureSetup();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dropping the pending message stops a popup from appearing after the pause; a visible
		// popup is closed without setting is_show_dialog.
		handler.removeMessages(0);
		if(gesturePopup != null && gesturePopup.isShowing())
			gesturePopup.dismiss();
	}
}
