/*
 * Shows a paged, pull-to-refresh list of the user's investments with status "repay_yes", ten per
 * page. The endpoint is chosen by the "isOld" argument. isRefresh and pageIndex are set by
 * refreshList, onRefresh and onLoadMore before requestList runs, and parseList reads them when the
 * response arrives: it decides whether to replace or append rows and whether an empty page means
 * "no data" or "no more". initData only sets up the adapter and listeners; it sends no request.
 * The first load happens only when refreshList or a pull gesture runs. A network failure swaps in
 * a retry layout that triggers a refresh when tapped.
 */
package com.dramezo.finance.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_assets.InvestDetailActivity;
import com.dramezo.finance.adapter.NewInvestmentAdapter2;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.simpleEntity.NewInvestment;
import com.dramezo.finance.model.NewBaseFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class InvestmentFinishProjectFragment extends NewBaseFragment implements XListView.IXListViewListener {

	private XListView listView;
	private LinearLayout noDataLayout;
	private LinearLayout noNetworkLayout;

	private boolean isRefresh = true;
	/**
	 * Page numbers start at 1. loadMore increments this before the request is sent.
	 */
	private int pageIndex = 1;
	private String tenderStatus = "repay_yes";

	private List<NewInvestment> investmentList ;
	private NewInvestmentAdapter2 investmentAdapter;
	
	private void resetListView() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	private void loadMore() {
		isRefresh = false;
		pageIndex += 1;
		requestList(false);
	}

	private void requestList(boolean showLoading) {
		if (showLoading) {
			ApiClient.showLoading(getActivity());
		}
		HashMap<String,Object> params = new HashMap<String, Object>();
		params.put("userId", SpUtil.get("user_id", 0));
		params.put("tenderPage", pageIndex);
		params.put("tenderItem", 10);
		params.put("status", tenderStatus);
		// The "isOld" argument must be present; getArguments() is read here on every request and
		// again when a detail screen opens.
		if (getArguments().getBoolean("isOld")) {
			sendRequest(getActivity(),ApiUrls.tenderNowUrl, params);
		}else {
			sendRequest(getActivity(), ApiUrls.bankTenderNowUrl, params);
		}
	}

	private void parseList(String msg) {
		try {
			JSONObject object = new JSONObject(msg);
			String loadRs = object.optString("dataRows");
			List<NewInvestment> investments = JSON.parseArray(loadRs, NewInvestment.class);
			int count = investments.size();
			// Cleared after parsing, so a refresh replaces the rows and a load-more appends to them.
			if (isRefresh) {
				investmentList.clear();
				investmentAdapter.notifyDataSetChanged();
			}
			// An empty first page hides the list and shows the empty layout. An empty later page
			// (pageIndex 2 or more) only shows a "no more data" toast and keeps the existing rows.
			if (count == 0) {
				if (pageIndex == 1) {
					listView.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
				} else {
					ToastUtil.show("亲，没有更多数据了！");
				}
			} else {
				investmentList.addAll(investments);
				listView.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
				investmentAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void refreshList() {
		isRefresh = true;
		pageIndex = 1;
		requestList(true);
	}

	@Override
	public View createContentView() {
		View view = View.inflate(getActivity(),
				R.layout.fragment_investment_project, null);
		listView = (XListView) view.findViewById(R.id.tender_list);
		noDataLayout = (LinearLayout) view.findViewById(R.id.no_data);
		noNetworkLayout = (LinearLayout) view.findViewById(R.id.layout_no_network);

		return view;
	}

	protected void openDetail(NewInvestment investment) {
		Intent intent = new Intent(getActivity(), InvestDetailActivity.class);
		intent.putExtra("StateIntent", 0);
		intent.putExtra("NewInvestment", investment);
		intent.putExtra("isOld", getArguments().getBoolean("isOld"));
		startActivity(intent);

		// The analytics event is sent after the detail activity is started.
		MobclickAgent.onEvent(getActivity(),"_recorddetails1");
	}

	@Override
	public void onRequestFailed(String url) {
		ApiClient.dismissLoading(getActivity());
		noNetworkLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);

		// Tapping retry shows the loading dialog and restores the list. After a one-second sleep
		// on a background thread, it posts onRefresh back to the UI thread through view.post,
		// because UI work must happen there. onRefresh passes false, so the dialog opened here is
		// the only one.
		noNetworkLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				ApiClient.showLoading(getActivity());
				noNetworkLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						view.post(new Runnable() {
							@Override
							public void run() {
								onRefresh();
							}
						});
					}
				}).start();
			}
		});
	}

	@Override
	public void onRequestSuccess(String url, String msg) {
		noNetworkLayout.setVisibility(View.GONE);
		BaseOutput output = JSON.parseObject(msg, BaseOutput.class);
		// Responses from other URLs are ignored. For the list endpoints, resetListView runs after
		// either branch, so the pull header and footer stop spinning on success and on a false
		// flag alike.
		if (ApiUrls.tenderNowUrl.equals(url) || ApiUrls.bankTenderNowUrl.equals(url)) {
			ApiClient.dismissLoading(getActivity());
			if (output.getFlag()) {
				parseList(msg);
			} else {
				ToastUtil.showMessage(output.getMsg());
				listView.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
			}
			resetListView();
		}
	}

	@Override
	public void initData() {
		super.initData();
		bindListListeners();
		// The list and adapter are created here, so initData must run before any list response
		// reaches parseList.
		investmentList = new ArrayList<NewInvestment>();
		investmentAdapter = new NewInvestmentAdapter2(getActivity(), investmentList);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(investmentAdapter);
	}

	public void bindListListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// position 0 is the list header
				if (position != 0) {
					// Row position p maps to list index p - 1; for example, position 3 opens item
					// 2. A tap past the last data row, such as the footer, starts a load-more
					// instead.
					if (investmentList.size() > position - 1) {
						openDetail(investmentList.get(position - 1));
					} else {
						onLoadMore();
					}
				}
			}
		});
		listView.setXListViewListener(this);
	}

	@Override
	public void onLoadMore() {
		loadMore();
	}

	@Override
	public void onRefresh() {
		// Does the same as refreshList but without the loading dialog.
		isRefresh = true;
		pageIndex = 1;
		requestList(false);
	}

}
