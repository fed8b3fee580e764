/*
 * Paged list of bid records for the stored user id. setupList binds the adapter to the shared
 * records list and requests page 1, pull-to-refresh reloads page 1, and load-more requests page +
 * 1 while that does not exceed totalPages. onEventMainThread receives each BidRecordListOutput
 * reply and either replaces or appends the rows, or on failure rolls page back. page, totalPages
 * and isRefreshing tie each request to its reply, so every request path sets isRefreshing before
 * sending.
 */
package com.dramezo.finance.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.BidRecordAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BidRecordListOutput;
import com.dramezo.finance.entity.simpleEntity.Bid;
import com.dramezo.finance.model.BaseFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: Bid Record
 */

public class BidRecordFragment extends BaseFragment implements XListView.IXListViewListener {

	private XListView tenderList;
	private LinearLayout titleLayout;
	private TextView titleOne;
	private TextView titleTwo;
	private TextView totalItemView;

	private LinearLayout noDataLayout;
	private BidRecordAdapter adapter;

	/**
	 * true makes the next successful reply replace records; false makes it append.
	 */
	private boolean isRefreshing = true;

	private int page = 1;
	/**
	 * Stays 0 until the first successful reply, and while it is 0 every load-more shows the
	 * no-more-data toast.
	 */
	private int totalPages = 0;
	private List<Bid> records;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tendering_record;
	}

	@Override
	protected void initViews(View root) {
		tenderList = (XListView) root.findViewById(R.id.tender_list);
		totalItemView = (TextView) root.findViewById(R.id.total_item);
		noDataLayout = (LinearLayout) root.findViewById(R.id.no_data);
		titleLayout = (LinearLayout) root.findViewById(R.id.layout_title);
		titleOne = (TextView) root.findViewById(R.id.tv_one);
		titleOne.setText("类型/时间");
		titleTwo = (TextView) root.findViewById(R.id.tv_two);
		titleTwo.setText("金额(元)/状态");
	}

	@Override
	protected void initData() {
		records = new ArrayList<>();
	}

	@Override
	protected void setupList() {
		totalItemView.setVisibility(View.GONE);
		adapter = new BidRecordAdapter(getActivity(), records);
		tenderList.setPullLoadEnable(true);
		tenderList.setPullRefreshEnable(true);
		tenderList.setAdapter(adapter);
		isRefreshing = true;
		// Only this first load and refreshData() show the loading indicator; pull-to-refresh does not.
		loadRecords(1, true);
	}

	@Override
	protected void initListeners() {
		tenderList.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {
		isRefreshing = true;
		page = 1;
		loadRecords(page, false);
	}

	@Override
	public void onLoadMore() {
		loadNextPage();
	}

	private void loadNextPage() {
		int nextPage = page + 1;
		// Example: on page 2 with totalPages 3, page 3 is requested; on page 3, nextPage 4 exceeds
		// 3, so the toast shows and the header and footer spinners are stopped.
		if (nextPage <= totalPages) {
			// page advances before the reply arrives; onEventMainThread steps it back if the
			// request fails.
			page++;
			isRefreshing = false;
			loadRecords(page, false);
		} else {
			ToastUtil.showToast("亲，没有更多数据了！");
			stopLoading();
		}
	}

	private void stopLoading() {
		tenderList.stopRefresh();
		tenderList.stopLoadMore();
		tenderList.setRefreshTime("刚刚");
	}

	private void loadRecords(int targetPage, boolean showLoading) {
		if (showLoading) {
			ApiClient.showLoading(getActivity());
		}
		Map<String, Object> params = new HashMap<>();
		// Falls back to 0 when no user id is stored, and 0 is then sent as the userId.
		params.put("userId", SpUtil.get("user_id", 0));
		params.put("tenderPage", targetPage);
		// Page size is fixed at 10 rows per request.
		params.put("tenderItem", 10);
		// The "isOld" flag read from getArguments() picks the endpoint. Both replies parse as
		// BidRecordListOutput.
		if (getArguments().getBoolean("isOld")) {
			ApiClient.sendRequest(getActivity(), ApiUrls.repaymentUrl, params, BidRecordListOutput.class);
		} else {
			ApiClient.sendRequest(getActivity(), ApiUrls.bankAccLogByIdUrl, params, BidRecordListOutput.class);
		}
	}

	/**
	 * Same reset as onRefresh, but it also shows the loading indicator.
	 */
	public void refreshData() {
		isRefreshing = true;
		page = 1;
		loadRecords(1, true);
	}

	public void onEventMainThread(BidRecordListOutput output) {
		// Also runs after pull-to-refresh and load-more replies, whose requests never showed the
		// indicator.
		ApiClient.dismissLoading(getActivity());
		if (output.getFlag()) {
			showRecords(output);
		} else {
			// Rolls back only an advanced load-more page; a failed refresh stays on page 1.
			// Example: a load-more from page 2 to 3 fails, page returns to 2, and the next
			// load-more retries page 3.
			if (!isRefreshing && page > 1) {
				page--;
			}
			ToastUtil.showMessage(output.getMsg());
		}
		stopLoading();
	}

	private void showRecords(BidRecordListOutput output) {
		if (isRefreshing) {
			records.clear();
		}
		// Taken from the latest reply, so a page count that changes between requests is picked up
		// at once.
		totalPages = output.getPages();
		records.addAll(output.getDataRows());
		// The empty state depends on the page count, not on the rows: zero pages hides the title
		// and the list and shows the no-data view.
		if (totalPages == 0) {
			titleLayout.setVisibility(View.GONE);
			tenderList.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
		} else {
			titleLayout.setVisibility(View.VISIBLE);
			tenderList.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
	}
}
