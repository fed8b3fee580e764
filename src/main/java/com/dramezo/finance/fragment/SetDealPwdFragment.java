/*
 * Lets the user set a transaction password. Both fields must be non-empty to enable the button,
 * and the two entries must match and be at least six characters long. The password is sent as an
 * MD5 hash to ApiUrls.resetPswUrl. The "buy" argument read in initData decides what follows a
 * success: 1 continues an ordinary tender in StartTenderActivity, 2 continues a creditor-rights
 * purchase there, and any other value just finishes the activity. A success also stores
 * "user_is_orpwd" as true in SpUtil.
 */
package com.dramezo.finance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_manage_money.StartTenderActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.BasicTenderInfoOutput;
import com.dramezo.finance.entity.output.ZhaiQuanDetailInfoOutput;
import com.dramezo.finance.entity.simpleEntity.CreditorIsRightStartTenderBean;
import com.dramezo.finance.entity.simpleEntity.StartTenderBean;
import com.dramezo.finance.model.NewBaseFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.AppConfig2;
import com.dramezo.finance.util.Md5Util;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 设置交易密码
 * 
 *
 */

public class SetDealPwdFragment extends NewBaseFragment implements View.OnClickListener {

	@Bind(R.id.et_pwd)
	EditText etPwd;
	@Bind(R.id.et_again_pwd)
	EditText etAgainPwd;
	@Bind(R.id.btn)
	Button btn;

	/**
	 * Read from the "buy" argument and 0 when absent. It decides which of tenderInfo and
	 * zhaiQuanInfo is filled and used after success.
	 */
	private int tradeType;

	/**
	 * tenderInfo is set only when tradeType is 1, and zhaiQuanInfo only when it is 2.
	 */
	private BasicTenderInfoOutput tenderInfo;
	private ZhaiQuanDetailInfoOutput zhaiQuanInfo;
	private String tenderType, borrowNid;
	/**
	 * isNew and orPwd come from the arguments and are copied unchanged into the next screen's
	 * bean.
	 */
	private boolean isNew, orPwd;

	@Override
	public View createContentView() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_set_deal_pwd, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onRequestFailed(String command) {
		ToastUtil.show("网络已断开，请检查网络设置");
	}

	@Override
	public void onRequestSuccess(String command, String content) {

		BaseOutput out = com.alibaba.fastjson.JSON.parseObject(content, BaseOutput.class);
		if (out.getFlag()) {

			if (ApiUrls.resetPswUrl.equals(command)) {
				ToastUtil.show("设置成功");
				SpUtil.put("user_is_orpwd", true);

				switch (tradeType) {
					case 1:
						// borrowCusType is compared as a string and must be non-null, because a
						// string switch dereferences it.
						switch (tenderInfo.borrowCusType) {
							case "7":
								// For type "7" no tender screen is started; the static flag is set
								// and the activity closes.
								AppConfig2.biaodiSelected = true;

								getActivity().finish();
								break;
							default:
								startTenderActivity(tenderInfo);
						}
						break;
					case 2:
						startCreditorTenderActivity(zhaiQuanInfo);
						break;
					default:
						getActivity().finish();
				}
			}
		} else {
			ToastUtil.show(out.getMsg());
		}
	}

	// 两次密码都已输入时按钮才可点击
	private void updateButtonState() {
		String pwd = etPwd.getText().toString();
		String againPwd = etAgainPwd.getText().toString();
		if (!TextUtils.isEmpty(pwd)) {
			if (!TextUtils.isEmpty(againPwd)) {
				btn.setClickable(true);
				btn.setBackgroundResource(R.drawable.bg_box_solid_color_orange);
			} else {
				btn.setClickable(false);
				btn.setBackgroundResource(R.drawable.bg_box_solid_color_d);
			}
		} else {
			btn.setClickable(false);
			btn.setBackgroundResource(R.drawable.bg_box_solid_color_d);
		}
	}

	/**
	 * Copies the tender fields into a StartTenderBean, adds the tender type and both argument
	 * flags, and replaces the current activity with StartTenderActivity under the "tenderDetail"
	 * extra.
	 */
	private void startTenderActivity(BasicTenderInfoOutput tenderInfoOutput) {
		StartTenderBean tenderDetailBean = new StartTenderBean();
		tenderDetailBean.setBorrowApr(tenderInfoOutput.getBorrowApr());
		tenderDetailBean.setBorrowAccountWait(tenderInfoOutput.getBorrowAccountWait());
		tenderDetailBean.setTenderAccountMin(tenderInfoOutput.getTenderAccountMin());
		tenderDetailBean.setBorrowNid(tenderInfoOutput.getBorrowNid());
		tenderDetailBean.setName(tenderInfoOutput.getName());
		tenderDetailBean.setId(tenderInfoOutput.getId());
		tenderDetailBean.setBorrowPeriod(tenderInfoOutput.getBorrowPeriod());
		tenderDetailBean.setAwardScale(tenderInfoOutput.getAwardScale());
		tenderDetailBean.setTenderType(tenderType);
		tenderDetailBean.setBorrowStyle(tenderInfoOutput.getBorrowStyle());
		tenderDetailBean.setPwdFlag(tenderInfoOutput.isPwdFlag());
		tenderDetailBean.setMinTender(tenderInfoOutput.getMinTender());
		tenderDetailBean.setMaxTender(tenderInfoOutput.getMaxTender());
		tenderDetailBean.setCustomBorrowType(tenderInfoOutput.getCustomBorrowType());
		tenderDetailBean.setTenderType(tenderType);
		tenderDetailBean.setNew(isNew);
		tenderDetailBean.setOrPwd(orPwd);

		Intent intent = new Intent(getActivity(), StartTenderActivity.class); // 开始出借页面
		intent.putExtra("tenderDetail", tenderDetailBean);
		startActivity(intent);

		getActivity().finish();
	}

	/**
	 * Builds the creditor-rights bean with fixed values: tender type "pawn", password flag false,
	 * and zhaiQuan and way both true. It is sent under "creditorIsRightInfo" with "isZq" set to
	 * true.
	 */
	private void startCreditorTenderActivity(ZhaiQuanDetailInfoOutput zqDetailOutput) {
		CreditorIsRightStartTenderBean tenderBean = new CreditorIsRightStartTenderBean();
		tenderBean.setBorrowApr(zqDetailOutput.getBorrowApr());
		tenderBean.setTenderAccountMin(zqDetailOutput.getTenderAccountMin());
		tenderBean.setCreditId(zqDetailOutput.getCreditId());
		tenderBean.setBorrowNid(zqDetailOutput.getBorrowNid());
		tenderBean.setBorrowPeriod(zqDetailOutput.getBorrowPeriod());
		tenderBean.setAccountScale(zqDetailOutput.getAccountScale());
		tenderBean.setBorrowType(zqDetailOutput.getBorrowType());
		tenderBean.setFee(zqDetailOutput.getFee());
		tenderBean.setAccount(zqDetailOutput.getAccount());
		tenderBean.setDay(zqDetailOutput.getDays());
		tenderBean.setTenderType("pawn");
		tenderBean.setPwdFlag(false);
		tenderBean.setZhaiQuan(true);
		tenderBean.setWay(true);
		double periodInterest = Double.parseDouble(zqDetailOutput.periodInterest); // 每期利息
		double account = Double.parseDouble(zqDetailOutput.account);
		// This is the interest's share of principal plus interest. For example, periodInterest 5
		// and account 95 give 5 / 100 = 0.05. Both strings must parse as doubles, or
		// Double.parseDouble throws NumberFormatException.
		double periodInterestLixi = periodInterest / (account + periodInterest);
		tenderBean.setPeriodInterestLixi(periodInterestLixi);
		tenderBean.setNew(isNew);
		tenderBean.setOrPwd(orPwd);

		Intent intent = new Intent(getActivity(), StartTenderActivity.class); // 开始购买页面
		intent.putExtra("creditorIsRightInfo", tenderBean);
		intent.putExtra("isZq", true);
		startActivity(intent);

		getActivity().finish();
	}

	// 提交交易密码
	private void submitPassword(String loginPwd) {
		ApiClient.showLoading(getActivity());
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userId", SpUtil.get("user_id", 0));
		// The password is sent only as its MD5 hash, under the key newPassword.
		map.put("newPassword", Md5Util.md5(loginPwd));
		sendRequest(getActivity(), ApiUrls.resetPswUrl, map);
	}

	private void initListeners() {
		btn.setOnClickListener(this);
		// Each field gets its own watcher instance, and each watcher re-evaluates the button from
		// both fields.
		etPwd.addTextChangedListener(new PwdTextWatcher());
		etAgainPwd.addTextChangedListener(new PwdTextWatcher());
	}

	@Override
	public void initData() {
		super.initData();
		initListeners();

		// getArguments must be non-null. Missing boolean entries default to false.
		Bundle bundle = getArguments();
		tradeType = bundle.getInt("buy", 0);
		isNew = bundle.getBoolean("isNew");
		orPwd = bundle.getBoolean("isOrPwd");
		switch (tradeType) {
			case 1:
				tenderType = bundle.getString("tenderType");
				borrowNid = bundle.getString("borrowNid");
				tenderInfo = (BasicTenderInfoOutput) bundle.getSerializable("outs");
				break;
			case 2:
				zhaiQuanInfo = (ZhaiQuanDetailInfoOutput) bundle.getSerializable("outs");
				break;
		}

		// Starts disabled because both fields are empty at this point.
		btn.setClickable(false);
		btn.setBackgroundResource(R.drawable.bg_box_solid_color_d);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn:
				MobclickAgent.onEvent(getActivity(), "_dealPwd");

				String firstPwd = etPwd.getText().toString();
				String secondPwd = etAgainPwd.getText().toString();
				// Equality is checked before length, so mismatched entries get the mismatch
				// message even when short. For example, "12345" twice gets the length message,
				// while "123456" and "123457" get the mismatch message.
				if (firstPwd.equals(secondPwd)) {
					if (firstPwd.length() < 6) {
						ToastUtil.show("设置的交易密码长度不应小于6位");
					} else {
						submitPassword(firstPwd);
					}
				} else {
					ToastUtil.show("两次输入的密码不一致，请重新输入");
				}
				break;
		}
	}

	/**
	 * Only afterTextChanged does any work; the other two callbacks are empty.
	 */
	class PwdTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			updateButtonState();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	}

}
