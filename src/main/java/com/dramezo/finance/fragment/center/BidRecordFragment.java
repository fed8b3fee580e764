/*
 * Shows the user's bid records as a paged, pull-to-refresh list. A page-1 request from reload or a
 * pull-down sets refreshing, so the reply replaces the rows. A load-more asks for the next page,
 * and its reply is appended. Each reply is handled in onEventMainThread, which binds the rows or
 * shows the error and then stops both list indicators.
 */
package com.dramezo.finance.fragment.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.BidRecordAdapter;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BidRecordListOutput;
import com.dramezo.finance.entity.simpleEntity.Bid;
import com.dramezo.finance.view.XListView;
import com.dramezo.finance.view.XListViewListener;
import com.vincent.util.model.BaseFragment;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BidRecordFragment extends BaseFragment implements XListViewListener {

	private XListView listView;
	private BidRecordAdapter adapter;
	private List<Bid> bids;
	private LinearLayout emptyLayout;
	private TextView emptyText;

	@Override protected int getLayoutId() { return R.layout.fragment_bid_record; }

	@Override protected void findViews(View view) {
		listView = (XListView) view.findViewById(R.id.listView);
		emptyText = (TextView) view.findViewById(R.id.text_content);
		emptyLayout = (LinearLayout) view.findViewById(R.id.emptyLayout);
	}

	@Override protected void initData() {
		bids = new ArrayList<>();
	}

	/**
	 * The empty-state text is hidden and both pull directions are enabled, but no request is sent
	 * here. The list stays empty until reload, a pull-down or a load-more starts one.
	 */
	@Override protected void setupAdapter() {
		emptyText.setVisibility(View.GONE);
		adapter = new BidRecordAdapter(i(), bids);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);
	}

	@Override protected void setupListeners() {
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
	 * refreshing decides whether the next successful reply clears the list before adding rows.
	 * currentPage is the last page asked for. totalPages is the count from the latest reply and
	 * stays 0 until one arrives.
	 */
	private boolean refreshing = true;
	private int currentPage = 1;
	private int totalPages = 0;

	private void loadNextPage() {
		// With currentPage 2 and totalPages 3, page 3 is requested. At page 3 the test 4 <= 3
		// fails, so only the no-more-data tip shows and the spinner is stopped.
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
		// The user id comes from stored preferences and defaults to 0. Each request asks for 10
		// rows of the given page.
		params.put("userId", SpUtil.get("user_id", 0));
		params.put("tenderPage", page);
		params.put("tenderItem", 10);

		ApiClient.request(i(), ApiUrls.BID_RECORD_LIST, params, BidRecordListOutput.class);
	}

	public void onEventMainThread(BidRecordListOutput out) {
		ApiClient.hideLoading(i());
		if (out.getFlag()) {
			bindBids(out);
		} else {
			// A failed load-more steps currentPage back, so the next pull asks for the same page
			// again rather than skipping it.
			if (!refreshing) currentPage--;
			ToastUtil.showError(out.getMsg());
		}
		stopRefreshing();
	}

	/**
	 * 填充投资记录列表
	 */
	private void bindBids(BidRecordListOutput out) {
		if (refreshing) bids.clear();
		totalPages = out.getPages();
		List<Bid> dataRows = out.getDataRows();
		bids.addAll(dataRows);

		// When the server reports 0 pages, the empty layout replaces the list. The adapter is
		// notified only when at least one page exists.
		if (totalPages == 0) {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
	}

}
