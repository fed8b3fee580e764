/*
 * Shows the user's income records in a paged XListView. Pages of 10 are requested from
 * userTenderDetailUrl through ApiClient, and the typed reply arrives in the EventBus main-thread
 * handler. initData creates the backing list before setupList wraps it in the adapter and triggers
 * the first load, and every later reply adds to that same list. isRefreshing tells showIncome
 * whether a reply replaces the list (page 1) or extends it (load-more), and pageNum holds the last
 * page requested.
 */
package com.dramezo.finance.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.GeneralizeIncomeAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.GeneralizeIncomeListOutput;
import com.dramezo.finance.entity.simpleEntity.GeneralizeIncome;
import com.dramezo.finance.model.BaseFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.XListView;
import com.dramezo.finance.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GeneralizeIncomeFragment extends BaseFragment implements
		IXListViewListener {

	private GeneralizeIncomeAdapter adapter;
	private XListView listView;
	private LinearLayout noDataLayout;

	private List<GeneralizeIncome> incomeList;

	/**
	 * True for page-1 loads, where a reply replaces the rows; false for load-more, where it is
	 * appended.
	 */
	private boolean isRefreshing = true;
	private int pageNum = 1;

	private void resetRefreshTime() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * Pre-increments pageNum, so after page 1 the request is for page 2. pageNum stays advanced
	 * even if that page comes back empty.
	 */
	private void loadNextPage() {
		isRefreshing = false;
		loadIncome(++pageNum, false);
	}

	private void loadIncome(int page, boolean showLoading) {
		pageNum = page;

		if (showLoading) {
			ApiClient.showLoading(getHostActivity());
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		// The user id comes from SpUtil and defaults to 0 when nothing is stored.
		params.put("userId", SpUtil.get("user_id", 0));
		params.put("itemPage", page);
		params.put("itemSize", 10);
		ApiClient.sendRequest(getHostActivity(), ApiUrls.userTenderDetailUrl,
				params, GeneralizeIncomeListOutput.class);
	}

	private void showIncome(GeneralizeIncomeListOutput output) {
		// An empty reply shows the no-data layout on a refresh. On load-more it only shows a toast
		// and keeps the rows already listed.
		if (null == output.getDataRows()
				|| output.getDataRows().size() == 0) {
			if (isRefreshing) {
				noDataLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				ToastUtil.show("亲，没有更多数据了");
			}
		} else {
			if (isRefreshing) {
				incomeList.clear();
			}
			noDataLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		// Rows are added after the branch above, so on a refresh the list has already been cleared
		// when they are appended.
		if (output.getDataRows() != null) {
			incomeList.addAll(output.getDataRows());
		}
		adapter.notifyDataSetChanged();
		resetRefreshTime();
	}

	@Override
	protected void initListeners() {
		listView.setXListViewListener(this);
	}

	/** 加载数据 */
	public void refreshIncome() {
		isRefreshing = true;
		loadIncome(1, true);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_generalize_income;
	}

	@Override
	protected void initViews(View view) {
		listView = (XListView) view.findViewById(R.id.tender_list);
		noDataLayout = (LinearLayout) view.findViewById(R.id.no_data);
	}

	@Override
	protected void initData() {
		// Enables event delivery so onEventMainThread below receives the
		// GeneralizeIncomeListOutput reply.
		setUseEventBus(true);
		// setupList wraps this list in the adapter, so it has to exist before that call.
		incomeList = new ArrayList<GeneralizeIncome>();
	}

	@Override
	protected void setupList() {
		adapter = new GeneralizeIncomeAdapter(getHostActivity(), incomeList);
		listView.setAdapter(adapter);

		refreshIncome();
	}

	@Override
	public void onLoadMore() {
		loadNextPage();
	}

	@Override
	public void onRefresh() {
		// Same as refreshIncome, but without the loading dialog, because pull-to-refresh is
		// already running.
		isRefreshing = true;
		loadIncome(1, false);
	}

	/************************************************************************************
	 * EventBus Response
	 ************************************************************************************/
	public void onEventMainThread(GeneralizeIncomeListOutput output) {
		// The dialog is dismissed for every reply. A failed flag only shows the message and stops
		// the refresh animations, leaving the rows as they were.
		ApiClient.dismissLoading(getHostActivity());
		if (output.getFlag()) {
			showIncome(output);
		} else {
			ToastUtil.showError(output.getMsg());
			resetRefreshTime();
		}
	}
}
