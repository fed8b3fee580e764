/*
 * Shows the user's credit-transfer summary and a FAQ list about credit transfer. setupList
 * triggers a single request that sends the stored user id through ApiClient. The response comes
 * back through the event bus to onEventMainThread, which fills the count and amount fields and
 * then builds the FAQ list. FAQ rows expand one at a time. The two summary rows switch the host
 * activity's pages, so the host must be a MyZhaiQuanActivity.
 */
package com.dramezo.finance.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_assets.MyZhaiQuanActivity;
import com.dramezo.finance.adapter.FaqAdapter2;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.UserCreditInfo;
import com.dramezo.finance.entity.simpleEntity.FAQ;
import com.dramezo.finance.model.BaseFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.ListViewHeightUtil;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的债权首页面
 * 
 - 债券转让（类）
 - 常见问题
 */
public class MyZhaiQuanFragment extends BaseFragment implements OnClickListener {

	/**
	 * Guards setupList so the credit request is sent only once; refreshData can still be called
	 * directly to reload.
	 */
	private boolean firstLoad = true;

	private ListView faqListView;
	private FaqAdapter2 faqAdapter;
	/**
	 * Stays null until the first successful response reaches loadFaqs, and is rebuilt on every
	 * later success, which collapses any expanded item.
	 */
	private ArrayList<FAQ> faqList;
	private ScrollView scrollView;

	private RelativeLayout canTransferLayout;// 可以转让
	private RelativeLayout transferSuccessLayout;// 转让成功

	private TextView tvSumProfit;
	private TextView tvEarnMoney;
	private TextView tvHoldMoney;
	private TextView tvShiftToMoney;

	private TextView tvCanTransfer;// 您有X笔债权可以转让
	private TextView tvTransferSuccess;// 您有X笔债权转让成功

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my_zhaiquan;
	}

	@Override
	protected void initViews(View rootView) {
		faqListView = (ListView) rootView.findViewById(R.id.fragment_zhaiquan_listview);
		scrollView = (ScrollView) rootView.findViewById(R.id.fragment_my_zhaiquan_scrollview);

		//  两个RelativeLayout入口
		canTransferLayout = (RelativeLayout) rootView.findViewById(R.id.my_zhaiquan_can_transfer);// 可以转让
		transferSuccessLayout = (RelativeLayout) rootView.findViewById(R.id.my_zhaiquan_transfer_success);// 转让成功
		//  金额TextView
		tvSumProfit = (TextView) rootView.findViewById(R.id.fragment_zhaiquan_tv_end_money);
		tvEarnMoney = (TextView) rootView.findViewById(R.id.fragment_zhaiquan_tv_eran_money);
		tvHoldMoney = (TextView) rootView.findViewById(R.id.fragment_zhaiquan_tv_hold_money);
		tvShiftToMoney = (TextView) rootView.findViewById(R.id.fragment_zhaiquan_tv_shift_to_money);
		//  小字TextView
		tvCanTransfer = (TextView) rootView.findViewById(R.id.my_zhaiquan_tv_can_transfer);
		tvTransferSuccess = (TextView) rootView.findViewById(R.id.my_zhaiquan_tv_transfer_success);
	}

	@Override
	protected void initData() {
		// Needed so that onEventMainThread receives the UserCreditInfo posted after
		// requestCreditInfo; without it the loading indicator is never dismissed here.
		setUseEventBus(true);
	}

	@Override
	public void setupList() {
		// 只在第一次时请求数据
		if (firstLoad) {
			refreshData();
			firstLoad = false;
		}
	}

	public void refreshData() {
		requestCreditInfo();
	}

	@Override
	protected void initListeners() {
		canTransferLayout.setOnClickListener(this);
		transferSuccessLayout.setOnClickListener(this);

		faqListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// All other items are closed before the clicked one is toggled, so at most one
				// answer is open. For example, if item 2 is open and item 4 is clicked, 2 closes
				// and 4 opens; clicking 4 again closes it.
				collapseOtherFaqs(position);
				if (faqList.get(position).flag) {
					faqList.get(position).flag = false;
				} else {
					faqList.get(position).flag = true;
				}
				faqAdapter.notifyDataSetChanged();
				// The list sits inside a ScrollView, so its height is recomputed after expanding
				// or collapsing changes the row heights.
				ListViewHeightUtil.setListViewHeightBasedOnChildren(faqListView);
				MobclickAgent.onEvent(getHostActivity(), "_zqcjwt");
			}
		});
	}

	/** 用户债权信息 */
	public void requestCreditInfo() {
		ApiClient.showLoading(getHostActivity());
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// Falls back to 0 when no user id has been stored.
		hashMap.put("userId", SpUtil.get("user_id", 0));
		// Nothing is returned here; the parsed UserCreditInfo arrives later in onEventMainThread.
		ApiClient.sendRequest(getHostActivity(), ApiUrls.userCreditInfoUrl, hashMap, UserCreditInfo.class);
	}

	public void onEventMainThread(UserCreditInfo model) {
		// The loading indicator is dismissed before branching, so it closes on both success and
		// failure.
		ApiClient.dismissLoading(getHostActivity());
		// When the flag is false, only the server message is shown, and neither the summary nor
		// the FAQ list is filled.
		if (model.getFlag()) {
			handleCreditResponse(model);
			loadFaqs();
		} else {
			ToastUtil.showMessage(model.getMsg());
		}
	}

	/**
	 * 初始化常见问题fragment成员变量
	 */
	private void loadFaqs() {
		faqList = new ArrayList<FAQ>();
		faqList.add(new FAQ(false, "1.什么是债权转让？", "债权转让，指出借人将在星河理财出借的借款项目转让给其他星河理财用户，并与承接人签订债权转让协议，收回本金和收益的操作。"));
		faqList.add(new FAQ(false, "2.什么是债权价值？", "债权价值，指出借人转让的本金和收益的总值，计算公式如下：债权价值=当期本金+当期未收利息÷当期月份天数×（转让申请日+当期还款日）+下期起的本息总额"));
		faqList.add(new FAQ(false, "3.债权如何转让？", "（1）登录我的账户；（2）我的债权；（3）选择可转让项目；（4）发布债权转让申请；（5）转让成功；（6）资金到账。"));
		faqList.add(new FAQ(false, "4.债权转让必须符合哪些条件？", "（1）只有等额本息的标才能申请债权转让。\n（2）可转让日期为当投标成功，满标复审计息开始，超过7天或者30天，可以提出债权转让；承接人持有购买债权，超过7天或者30天，才可再次转让。\n（3）转让时间必须大于距离下一个还款日≥72小时。\n（4）债权转让交易未完成时，借款人提前还款，则自动退标。\n（5）必须一次性转让所有债权，不能转让部分。\n（6）转让过的债权可以继续转让，且转让次数不受限制。\n（7）申请通过的债权转让会有24个小时的转让时间，超过时间未完成转让的则做退标处理。\n（8）债权转让金额必须≥100元。"));
		faqList.add(new FAQ(false, "5.债权转让手续费如何收取？", "7天可转债权标，转让人则不需要支付手续费；\n30天可转债权，转让人需要支付转让金额0.3%的转让手续费（最低为1元）；\nPS:平台不收费任何手续费；\n"));
		faqList.add(new FAQ(false, "6.7天可转和30天可转的区别有哪些？", "7天可转：出借持有资产超过7天，可提出债权转让申请，且每次转让无续手续费。\n30天可转：出借持有资产超过30天，可提出债权转让申请，且每次转让转让人需要支付转让金额0.3%的手续费作为承接人奖励。\n"));
		faqList.add(new FAQ(false, "7.单个债权转让标的允许多人出借吗？", "允许。当有多个承接人时，按出借本金比例分配当期未来收益及剩余期数收益。"));
		faqList.add(new FAQ(false, "8.承接人的收益如何计算？", "7天可转：转让金额以剩下期限，按照等额本息的计算方式获得收益。\n30天可转：转让金额以剩下期限，按照等额本息的计算方获得收益。另外转让人手续费作为承接人奖励，奖励=剩余本金*0.3%\n"));
		faqList.add(new FAQ(false, "9.购买债权时有哪些注意事项？", "计算债权价值时，当月持有天数的收益不包括使用加息券产生的收益；\n如果转让人使用过加息券，转让当月持有天数的收益会进行计算，在转让成功后，平台会对加息券产生的收益进行发放；\n承接人可以继续使用加息券；\n"));

		faqAdapter = new FaqAdapter2(getHostActivity(), faqList);
		faqListView.setAdapter(faqAdapter);
		// The height is measured only after the adapter is set, because it is based on the
		// adapter's children.
		ListViewHeightUtil.setListViewHeightBasedOnChildren(faqListView);
		// Returns the enclosing ScrollView to the top after the list grows.
		scrollView.smoothScrollTo(0, 0);
		// Keeps the list from taking focus away from the ScrollView.
		faqListView.setFocusable(false);
	}

	/**
	 * 收起指定position以外的其他项
	 */
	private void collapseOtherFaqs(int position) {
		int size = faqList.size();
		for (int i = 0; i < size; i++) {
			if (i != position)// 指定position之外的其他项恢复成收起状态
				faqList.get(i).flag = false;
		}
	}

	/**
	 * 根据返回的数据绑定数据
	 */
	private void bindCreditInfo(UserCreditInfo creditModel) {
		// 您有X笔债权可以转让
		if (TextUtils.isEmpty(creditModel.canCount)) {
			// A null or empty count is shown as 0 rather than left blank.
			tvCanTransfer.setText("您有0笔债权可以转让");
		}else {
			// Keeps only the integer part, e.g. "3.0" is shown as "3"; "." is escaped
			// because split takes a regex.
			tvCanTransfer.setText("您有" + creditModel.canCount.split("\\.")[0] + "笔债权可以转让");
		}

		// 您有X笔债权转让成功
		if (TextUtils.isEmpty(creditModel.sucCount)) {
			tvTransferSuccess.setText("您有0笔债权转让成功");
		}else {
			// The integer part is kept in both branches; for example, "3.0" is shown as "3" and
			// "5" is shown as "5".
			if (creditModel.sucCount.contains(".")) {
				tvTransferSuccess.setText("您有" + creditModel.sucCount.split("\\.")[0] + "笔债权转让成功");
			}else {
				tvTransferSuccess.setText("您有" + creditModel.sucCount + "笔债权转让成功");
			}
		}

		// Amounts are displayed exactly as the server's strings, with no formatting; a null value
		// gives an empty field.
		tvSumProfit.setText(creditModel.sumProfit);
		tvEarnMoney.setText(creditModel.earnMoney);
		tvHoldMoney.setText(creditModel.holdCreditAmount);
		tvShiftToMoney.setText(creditModel.sumAccount);
	}

	/** 处理债权信息返回结果 */
	public void handleCreditResponse(UserCreditInfo creditModel) {
		// The code must be numeric: parseInt throws NumberFormatException for any other non-empty
		// text.
		String creditCode = creditModel.code;// 0 请求成功
		if (!TextUtils.isEmpty(creditCode)) {
			switch (Integer.parseInt(creditCode)) {
				case 0:  // 请求成功
					bindCreditInfo(creditModel);
					break;
				// Codes 1000 and 9999 show the server's message and leave all fields unfilled, as
				// does any unknown code.
				case 1000:
					ToastUtil.showMessage(creditModel.getMsg());
					break;
				case 9999:
					ToastUtil.showMessage(creditModel.getMsg());
					break;
				default:// 其他返回码
					ToastUtil.showText("未定义该返回码");
					break;
			}
		}else {
			// A response with no code is treated the same as code 0.
			bindCreditInfo(creditModel);
		}
	}

	@Override
	public void onClick(View v) {
		// The cast throws ClassCastException if this fragment is hosted by any other activity.
		MyZhaiQuanActivity currentActivity = (MyZhaiQuanActivity) getHostActivity();
		switch (v.getId()) {
			case R.id.my_zhaiquan_can_transfer:// 可以转让
				// Switches the host to page index 1, then records the click under the analytics
				// event id.
				currentActivity.setCurrentItem(1);
				MobclickAgent.onEvent(getHostActivity(), "_yxkyzr");
				break;
			case R.id.my_zhaiquan_transfer_success:// 转让成功
				// Switches the host to page index 2, then records its own analytics event.
				currentActivity.setCurrentItem(2);
				MobclickAgent.onEvent(getHostActivity(), "_yxzrdg");
				break;
			default:
				break;
		}
	}

}
