/*
 * Lists the user's recycle investments in a paged, pull-to-refresh view and opens the tender
 * detail screen for a tapped item. Pull-downs and reload request page 1 and replace the rows.
 * Load-more requests the next page and appends its rows. Replies arrive in onEventMainThread,
 * which binds them or toasts the server message and then stops the list indicators. The paging
 * state in refreshing, currentPage and totalPages is shared by the request path and the reply
 * path.
 */
package com.dramezo.finance.fragment.center;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.RecycleAdapter;
import com.dramezo.finance.activity.financial.TenderDetailActivity;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.RecycleInvestmentOutput;
import com.dramezo.finance.entity.simpleEntity.RecycleInvestment;
import com.dramezo.finance.view.XListView;
import com.dramezo.finance.view.XListViewListener;
import com.vincent.util.model.BaseFragment;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecycleProjectFragment extends BaseFragment implements XListViewListener {

	private XListView listView;
	private RecycleAdapter adapter;
	List<RecycleInvestment> recycles;
	private LinearLayout emptyLayout;

	@Override protected int getLayoutId() { return R.layout.fragment_recycle_project; }

	@Override
	protected void findViews(View view) {
		listView = (XListView) view.findViewById(R.id.listView);
		emptyLayout = (LinearLayout) view.findViewById(R.id.emptyLayout);
	}

	@Override protected void initData() {
		recycles = new ArrayList<>();
	}

	/**
	 * Both pull directions are enabled and the adapter is attached, but no request is sent here.
	 * Rows appear only after reload, a pull-down or a load-more.
	 */
	@Override protected void setupAdapter() {
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		adapter = new RecycleAdapter(i(), recycles);
		listView.setAdapter(adapter);
	}

	@Override protected void setupListeners() {
		// The click listener is built with this fragment, so it can reach openRecycle.
		listView.setOnItemClickListener(new RecycleItemClickListener(this));
		listView.setXListViewListener(this);
	}

	@Override public void onLoadMore() {
		loadNextPage();
	}

	@Override public void onRefresh() {
		refreshing = true;
		requestPage(1, false);
	}

	public void reload() {
		refreshing = true;
		requestPage(1, true);
	}

	/**
	 * 停止刷新和加载
	 */
	private void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * refreshing marks a page-1 request whose reply clears the list. currentPage is the last page
	 * requested, and totalPages is the page count from the latest successful reply, 0 before one
	 * arrives.
	 */
	private boolean refreshing = true;
	private int currentPage = 1;
	private int totalPages = 0;

	private void loadNextPage() {
		// With currentPage 1 and totalPages 3, page 2 is requested and currentPage becomes 2. Once
		// currentPage reaches 3, only the tip is shown.
		if (currentPage + 1 <= totalPages) {
			refreshing = false;
			requestPage(++currentPage, false);
		} else {
			ToastUtil.showTip("亲，没有更多数据了！");
			stopRefreshing();
		}
	}

	/**
	 * 发起数据请求
	 */
	private void requestPage(int page, boolean showProgress) {
		if (showProgress) ApiClient.showLoading(i());
		currentPage = page;

		HashMap<String, Object> params = new HashMap<>();
		// The user id is read from stored preferences and defaults to 0.
		params.put("userId", SpUtil.get("user_id", 0));
		params.put("tenderPage", page); // 第几页
		params.put("tenderItem", 10); // 每页条数

		ApiClient.request(i(), ApiUrls.RECYCLE_INVESTMENT, params, RecycleInvestmentOutput.class);
	}

	public void onEventMainThread(RecycleInvestmentOutput out) {
		ApiClient.hideLoading(i());
		// On success the rows are bound. Otherwise the server message is toasted. The list
		// indicators are stopped in either case.
		if (out.getFlag()) {
			bindRecycles(out);
		} else {
			ToastUtil.showError(out.getMsg());
		}
		stopRefreshing();
	}

	/**
	 * 填充回收项目列表
	 */
	private void bindRecycles(RecycleInvestmentOutput out) {
		if (refreshing) recycles.clear();
		totalPages = out.getPages();
		List<RecycleInvestment> dataRows = out.getDataRows();
		recycles.addAll(dataRows);

		// A page count of 0 shows the empty layout instead of the list. The adapter is notified
		// only when pages exist.
		if (totalPages == 0) {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 打开投资标详情
	 */
	protected void openRecycle(RecycleInvestment investment) {
		Intent intent = new Intent(i(), TenderDetailActivity.class);
		// Passes the same extras as an investment item, read from the recycle entry. The borrow
		// period is sent as text through string concatenation.
		intent.putExtra("tenderType", investment.getAmountType());
		intent.putExtra("tenderId", investment.getBorrowId());
		intent.putExtra("nid", investment.getBorrowNid());
		intent.putExtra("tenderName", investment.getName());
		intent.putExtra("annualizedReturn", investment.getBorrowApr());
		intent.putExtra("deadline", investment.getBorrowPeriod() + "");
		intent.putExtra("minAmount", investment.getTenderAccountMin());
		intent.putExtra("payFlag", investment.isPwdFlag());
		intent.putExtra("availableAmount", investment.getBorrowAccountWait());
		a(intent);
	}

}
