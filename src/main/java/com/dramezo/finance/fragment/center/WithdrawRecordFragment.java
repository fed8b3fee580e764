/*
 * Shows the user's withdrawal records as a paged pull-to-refresh list of ten per page, with the
 * same request and reply flow as the investment list but no row clicks. Here currentPage advances
 * in handleOutput only when an appended page arrives, so an error reply leaves it on the last page
 * loaded.
 */
package com.dramezo.finance.fragment.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.WithdrawRecordAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.entity.output.WithdrawRecordListOutput;
import com.dramezo.finance.entity.simpleEntity.Withdraw;
import com.dramezo.finance.view.XListView;
import com.dramezo.finance.view.XListViewListener;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WithdrawRecordFragment extends BaseFragment implements XListViewListener {

	private XListView listView;
	private LinearLayout emptyView;
	
	private WithdrawRecordAdapter adapter;
	private List<Withdraw> records;
	
	/**
	 * True when the next reply should replace the list, false when it should be appended.
	 */
	private boolean refreshing = true;
	private TextView emptyText;
	
	private void finishRefresh() { 
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	
	private int currentPage = 1;
	private int totalPages = 0;
	
	private void loadNextPage() {
		// Before any reply totalPages is still 0, so a pull-up shows the no-more toast.
		if(currentPage + 1 <= totalPages) {
			refreshing = false;
			// Requests currentPage + 1 without changing currentPage; handleOutput increments it
			// once that page's reply arrives.
			loadPage(currentPage + 1,false);
		}
		else {
			ToastUtil.showInfo("亲，没有更多数据了！");
			finishRefresh();
		}
	}
	
	private void loadPage(int page,boolean animate) {
		// Only the showProgress call depends on animate; despite the indentation, the request
		// below is always sent.
		if(animate)
			ApiClient.showProgress(i());
			HashMap<String, Object> map = new HashMap<>();
			map.put("userId",SpUtil.getInt("user_id", 0));//userId
			map.put("tenderPage", page);
			map.put("tenderItem", 10);
			ApiClient.request(i(), ApiUrls.WITHDRAW_RECORD, map, WithdrawRecordListOutput.class);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.withdraw_record_fragment;
	}

	@Override
	protected void findViews(View v) {
		listView = (XListView) v.findViewById(R.id.list);
		emptyText = (TextView) v.findViewById(R.id.empty_text);
		emptyView = (LinearLayout) v.findViewById(R.id.empty);
	}

	@Override
	protected void setupAdapter() {
		// Hides the text inside the empty view, so the empty state shows without it.
		emptyText.setVisibility(View.GONE);

		
		adapter = new WithdrawRecordAdapter(i(), records);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);
	}

	@Override
	protected void setupListeners() {
		listView.setXListViewListener(this);
	}

	@Override
	public void onLoadMore() {
		loadNextPage();
	}

	@Override
	public void onRefresh() {
		refreshing = true;
		currentPage = 1;
		loadPage(1,false);
	}

	@Override
	protected void initData() {
		records = new ArrayList<Withdraw>();
	}
	

	public void refreshData() {
		refreshing = true;
		currentPage = 1;
		loadPage(1,true);
	}
	
	public void onEventMainThread(WithdrawRecordListOutput output) {
		// The dialog is dismissed and the spinners are stopped on both success and error replies.
		ApiClient.dismissProgress(i());
		if(output.getFlag()) {
			handleOutput(output);
		}
		else
			ToastUtil.showError(output.getMsg());
		finishRefresh();
	}
	
	private void handleOutput(WithdrawRecordListOutput output) {
		if(refreshing)
			records.clear();
		else
			currentPage++;
		totalPages = output.getPages();
		records.addAll(output.getDataRows());
		
		// A page count of 0 hides the list and shows the empty view; otherwise the adapter is
		// notified.
		if(totalPages == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
		
	}
}
