/*
 * Lists the user's recharge records in a paged, pull-to-refresh view built on the bid-record
 * layout. Page 1 is requested with a loading indicator right after the adapter is attached.
 * Pull-downs repeat page 1 and replace the rows, while load-more appends the next page. Each reply
 * goes through onEventMainThread, which binds the rows or toasts the error and then stops the list
 * indicators.
 */
package com.dramezo.finance.fragment.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.RechargeRecordAdapter;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.RechargeRecordListOutput;
import com.dramezo.finance.entity.simpleEntity.Recharge;
import com.dramezo.finance.view.XListView;
import com.dramezo.finance.view.XListViewListener;
import com.vincent.util.model.BaseFragment;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RechargeRecordFragment extends BaseFragment implements XListViewListener {

	private XListView listView;
	private RechargeRecordAdapter adapter;
	private List<Recharge> records;
	private LinearLayout emptyLayout;
	private TextView emptyText;

	/**
	 * Reuses the bid-record layout, so its empty-state text view is hidden in setupAdapter.
	 */
	@Override protected int getLayoutId() { return R.layout.fragment_bid_record; }

	@Override
	protected void findViews(View view) {
		listView = (XListView) view.findViewById(R.id.listView);
		emptyText = (TextView) view.findViewById(R.id.text_content);
		emptyLayout = (LinearLayout) view.findViewById(R.id.emptyLayout);
	}

	@Override protected void initData() {
		records = new ArrayList<>();
	}

	@Override protected void setupAdapter() {
		emptyText.setVisibility(View.GONE);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		adapter = new RechargeRecordAdapter(i(), records);
		listView.setAdapter(adapter);
		// The first request is sent once the adapter is attached, so the reply has an adapter to
		// refresh.
		reload();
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
	 * refreshing tells the reply handler to clear old rows for page-1 requests. totalPages stays 0
	 * until a successful reply sets it.
	 */
	private boolean refreshing = true;
	private int currentPage = 1;
	private int totalPages = 0;

	private void loadNextPage() {
		// When currentPage is 1 and totalPages 1, no request is made. The tip is shown and the
		// spinners stop.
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
		// The request sends the stored user id, defaulting to 0, the page number, and a fixed page
		// size of 10 rows.
		params.put("userId", SpUtil.get("user_id", 0));
		params.put("tenderPage", page);
		params.put("tenderItem", 10);

		ApiClient.request(i(), ApiUrls.RECHARGE_RECORD_LIST, params, RechargeRecordListOutput.class);
	}

	public void onEventMainThread(RechargeRecordListOutput out) {
		ApiClient.hideLoading(i());
		if (out.getFlag()) {
			bindRecords(out);
		} else {
			ToastUtil.showError(out.getMsg());
		}
		stopRefreshing();
	}

	/**
	 * 填充充值记录列表
	 */
	private void bindRecords(RechargeRecordListOutput out) {
		// The rows are added as returned, without an intermediate variable.
		if (refreshing) records.clear();
		totalPages = out.getPages();
		records.addAll(out.getDataRows());

		// A page count of 0 shows the empty layout instead of the list. The adapter is notified
		// only in the other case.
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
