/*
 * Lets the user pick at most one coupon for an investment and hands the whole list back to the
 * caller. Intent extras supply the amount, the period, an already chosen voucherId and the isZq
 * flag. requestVouchers posts these to voucherList1Url, and handleResponse fills the shared
 * coupons list, pre-checking the coupon whose id matches. Item clicks flip isCheck flags in that
 * list, and both the back view and the hardware back key return it through setResult, while at
 * most one of the list, empty and no-network panels is visible at a time.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.adapter.CouponVoucherAdapter2;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BuyCouponVoucher;
import com.dramezo.finance.entity.output.NewAvailableCouponVoucherOutput;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoiceFavorableListActivity extends BaseFragmentActivity implements View.OnClickListener {
	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.prompt)
	TextView prompt;
	@Bind(R.id.center)
	TextView center;
	@Bind(R.id.choice_listview)
	MyListView choiceListview;
	@Bind(R.id.have_data)
	RelativeLayout haveData;
	@Bind(R.id.no_data)
	LinearLayout noData;
	@Bind(R.id.layout_no_network)
	LinearLayout layoutNoNetwork;
	@Bind(R.id.scrollView)
	ScrollView scrollView;
	// 投资金额
	private String money;
	// 期限
	private String period;
	// 选中的voucherId
	private String voucherId;
	/**
	 * True when the screen was opened with isZq; it switches the request type to "zq" and shows
	 * the one-coupon reminder.
	 */
	private boolean zqMode;
	/**
	 * Created anew for each non-empty response with coupons as its data; item clicks change flags
	 * in coupons and then call notifyDataSetChanged on it.
	 */
	private CouponVoucherAdapter2 adapter;

	/**
	 * 优惠券集合
	 */
	private ArrayList<BuyCouponVoucher> coupons = new ArrayList<BuyCouponVoucher>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_choice_jiaxi_list;
	}

	@Override
	public void onRequestSuccess(String url) {
		if (ApiUrls.voucherList1Url.equals(url)) {
			layoutNoNetwork.setVisibility(View.VISIBLE);
			haveData.setVisibility(View.GONE);
			noData.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initView() {
		// Binding must come before any bound field is read. The string extras below are null when
		// absent, while isZq defaults to false.
		ButterKnife.bind(this);
		money = getIntent().getStringExtra("money");
		period = getIntent().getStringExtra("period");
		voucherId = getIntent().getStringExtra("voucherId");
		zqMode = getIntent().getBooleanExtra("isZq", false);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		scrollView.smoothScrollBy(0, 0);
		center.setText("优惠券");
		layoutNoNetwork.setVisibility(View.GONE);
		haveData.setVisibility(View.GONE);
		noData.setVisibility(View.GONE);

		if (zqMode) {
			prompt.setText("提醒：单笔出借债转项目只能使用1张加息券");
		}
		requestVouchers();
	}

	@Override
	protected void initEvents() {
		back.setOnClickListener(this);
		layoutNoNetwork.setOnClickListener(this);
		choiceListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Keeps a single selection: tapping a checked coupon unchecks it and leaves none
				// chosen, and tapping another first clears every other flag. For example, with A
				// checked, tapping B leaves only B checked, and tapping B again leaves nothing
				// checked.
				if (coupons.get(position).isCheck) {
					coupons.get(position).isCheck = false;
				} else {
					clearOtherChecks(position);
					coupons.get(position).isCheck = true;
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 清除其他项的check标记
	 */
	private void clearOtherChecks(int position) {
		for (int i = 0, count = coupons.size(); i < count; i++) {
			if (i != position) {
				coupons.get(i).isCheck = false;
			}
		}
	}

	/**
	 * 请求优惠券数据
	 */
	private void requestVouchers() {
		ApiClient.showLoading(this);
		HashMap<String, Object> map = new HashMap<>();
		// The user id comes from SpUtil with default 0; type is "zq" in isZq mode and "pt"
		// otherwise.
		map.put("userId", SpUtil.get("user_id", 0));
		map.put("money", money);
		map.put("period", period);
		if (zqMode) {
			map.put("type", "zq");
		} else {
			map.put("type", "pt");
		}
		requestData(this, ApiUrls.voucherList1Url, map);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				returnSelection();
				break;

			// Tapping the no-network panel hides all three panels and sends the same request
			// again.
			case R.id.layout_no_network:
				layoutNoNetwork.setVisibility(View.GONE);
				haveData.setVisibility(View.GONE);
				noData.setVisibility(View.GONE);
				requestVouchers();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so returnSelection does the finishing; other keys
		// get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnSelection();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回选择结果
	 */
	private void returnSelection() {
		Intent intent = new Intent(this, ChoiceFavorableListActivity.class);
		// The whole list goes back, not just one coupon: the chosen one is whichever has isCheck
		// set, or none. The result code is StartTenderActivity.voucherRequestCode.
		intent.putExtra("voucherList", coupons);
		setResult(StartTenderActivity.voucherRequestCode, intent);
		finish();
	}

	@Override
	public void handleResponse(String url, String data) {
		if (ApiUrls.voucherList1Url.equals(url)) {
			NewAvailableCouponVoucherOutput userVoucherListOutput = JSON.parseObject(
					data,
					NewAvailableCouponVoucherOutput.class);
			layoutNoNetwork.setVisibility(View.GONE);
			// A false flag shows the empty panel and toasts the server message; a null or empty
			// dataRows also shows the empty panel.
			if (userVoucherListOutput.getFlag()) {
				if (userVoucherListOutput.getDataRows() != null) {
					if (userVoucherListOutput.getDataRows().size() == 0) {
						haveData.setVisibility(View.GONE);
						noData.setVisibility(View.VISIBLE);
						ApiClient.dismissLoading(this);
					} else {
						haveData.setVisibility(View.VISIBLE);
						noData.setVisibility(View.GONE);

						// Clearing first keeps a retried request from appending duplicates.
						coupons.clear();
						List<BuyCouponVoucher> vouchers = userVoucherListOutput.getDataRows();

						// Only the first coupon whose voucherId equals the one passed in is
						// pre-checked; if no voucherId was passed, nothing starts checked.
						if (!TextUtils.isEmpty(voucherId)) {
							for (int i = 0; i < vouchers.size(); i++) {
								if (vouchers.get(i).voucherId.equals(voucherId)) {
									vouchers.get(i).isCheck = true;
									break;
								}
							}
						}

						coupons.addAll(vouchers);
						adapter = new CouponVoucherAdapter2(this, coupons);
						choiceListview.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						ApiClient.dismissLoading(this);
					}
				} else {
					haveData.setVisibility(View.GONE);
					noData.setVisibility(View.VISIBLE);
					ApiClient.dismissLoading(this);
				}
			} else {
				haveData.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
				ToastUtil.show(userVoucherListOutput.getMsg());
				ApiClient.dismissLoading(this);
			}
		}
	}
}
