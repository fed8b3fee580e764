/*
 * Shows a paged, pull-to-refresh list of investments with status "app", ten per page. The server
 * endpoint is chosen by the "isOld" argument. Unlike the finished-project list, initData ends with
 * refreshList, so the first page loads with a loading dialog as soon as the data is set up.
 * refreshList, onRefresh and onLoadMore set isRefresh and pageIndex, and parseList uses them to
 * replace or append rows. A network failure shows a retry layout whose tap schedules onRefresh.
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

public class InvestmentProjectFragment extends NewBaseFragment implements XListView.IXListViewListener {

	private XListView listView;
	private LinearLayout noDataLayout;
	private LinearLayout noNetworkLayout;

	private boolean isRefresh = true;
	private int pageIndex = 1;
	private String tenderStatus = "app";

	private List<NewInvestment> investmentList;
	private NewInvestmentAdapter2 investmentAdapter;
	
	private void resetListView() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	private void loadMore() {
		isRefresh = false;
		// The page number is advanced before the request is sent. On page 2 the server gets
		// tenderPage=2, and the rows received are appended to those already shown.
		pageIndex += 1;
		requestList(false);
	}
	

	private void requestList(boolean showLoading) {
		if (showLoading) {
			ApiClient.showLoading(getActivity());
		}
		HashMap<String,Object> parmas = new HashMap<String, Object>();
		parmas.put("userId", SpUtil.get("user_id", 0));
		parmas.put("tenderPage", pageIndex);
		parmas.put("tenderItem", 10);
		parmas.put("status",tenderStatus);
		// The "isOld" argument must be present, because it is read on every request and again when
		// a detail screen opens.
		if (getArguments().getBoolean("isOld")) {
			sendRequest(getActivity(), ApiUrls.tenderNowUrl, parmas);
		}else {
			sendRequest(getActivity(),ApiUrls.bankTenderNowUrl, parmas);
		}
	}

	private void parseList(String msg) {
		// The rows are cleared before the response is parsed, so a refresh drops the old rows even
		// if parsing fails or the page is empty. An empty first page then hides the list without
		// notifying the adapter here.
		if (isRefresh) {
			investmentList.clear();
		}
		try {
			JSONObject object = new JSONObject(msg);
			String loadRs = object.optString("dataRows");
			List<NewInvestment> investments = JSON.parseArray(loadRs, NewInvestment.class);
			// An empty first page shows the empty layout. An empty later page only toasts "no more
			// data".
			if (investments.size() == 0) {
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
			// Any parse exception is logged and the adapter is told that the rows may have changed.
			e.printStackTrace();
			investmentAdapter.notifyDataSetChanged();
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
		// The analytics event is sent before the detail activity starts, with a different event id
		// from the finished-project list.
		MobclickAgent.onEvent(getActivity(),"_recorddetails");//友盟Event统计
		Intent intent = new Intent(getActivity(), InvestDetailActivity.class);
		intent.putExtra("StateIntent", 0);
		intent.putExtra("NewInvestment", investment);
		intent.putExtra("isOld", getArguments().getBoolean("isOld"));
		startActivity(intent);
	}

	@Override
	public void onRequestFailed(String url) {
		ApiClient.dismissLoading(getActivity());
		noNetworkLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);

		// The retry tap shows the loading dialog and restores the list. It then waits one second
		// on a background thread and posts onRefresh back to the UI thread through view.post.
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
		// Only the two list endpoints are handled. resetListView runs after both the success
		// branch and the false-flag branch, so the pull animations always stop.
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
		// The list and adapter must exist before refreshList sends the first request, because
		// parseList writes into them.
		investmentList = new ArrayList<NewInvestment>();
		investmentAdapter = new NewInvestmentAdapter2(getActivity(),investmentList);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(investmentAdapter);
		refreshList();
	}

	public void bindListListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// position 0 is the list header
				if (position != 0) {
					// Position 0 is the header, so row p maps to list index p - 1; for example,
					// position 1 opens item 0. Any position beyond the data starts a load-more.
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
		// Same reset as refreshList, but without a loading dialog.
		isRefresh = true;
		pageIndex = 1;
		requestList(false);
	}

}
