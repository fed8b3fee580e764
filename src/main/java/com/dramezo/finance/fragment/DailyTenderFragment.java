/*
 * Lists "day" tenders in a pull-to-refresh XListView, requesting TENDER_LIST ten rows at a time.
 * Page 1 requests replace the rows; refresh shows a loading dialog and a pull does not. onLoadMore
 * fetches the next page and appends it. onEventMainThread receives the DailyTenderListOutput
 * reply, binds it or steps the page back on failure, and stops both spinners either way. initData
 * only creates the list, so nothing loads until one of those calls, and a tapped row opens
 * TenderDetailActivity as type "day".
 */
package com.dramezo.finance.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.financial.TenderDetailActivity;
import com.dramezo.finance.adapter.DailyTenderAdapter;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.entity.output.DailyTenderListOutput;
import com.dramezo.finance.entity.simpleEntity.DailyTender;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.view.XListView;
import com.dramezo.finance.view.XListViewListener;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DailyTenderFragment extends BaseFragment implements XListViewListener{

	/**
	 * Created in initData and passed to the adapter. bindTenders only clears and adds to it and
	 * never replaces it.
	 */
	List<DailyTender> tenders;
	private XListView listView;
	private DailyTenderAdapter adapter;

	private boolean refreshing = true;
	private int currentPage = 1;
	/**
	 * Server page count. It is 0 until the first reply, which blocks load-more.
	 */
	private int totalPages = 0;
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_borrow_day;
	}
	@Override
	protected void findViews(View v) {
		listView = (XListView) v.findViewById(R.id.lv_tender);
	}
	@Override
	protected void initData() {
		tenders = new ArrayList<DailyTender>();
	}
	@Override
	protected void setupAdapter() {
		adapter = new DailyTenderAdapter(getActivity(), tenders);
		listView.setAdapter(adapter);
	}
	@Override
	protected void setupListeners() {
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 is not a tender, so the item index is position - 1, and taps beyond the
				// adapter's count are ignored.
				if (position < 1 || position - 1 >= adapter.getCount()) {
					return;
				}
				DailyTender i = (DailyTender) adapter.getItem(position - 1);
				openDetail(i);
			}
		});
		listView.setXListViewListener(this);
	}
	protected void openDetail(DailyTender i) {
		Intent intent = new Intent(getActivity(), TenderDetailActivity.class);
		intent.putExtra("tenderType", "day");
		intent.putExtra("tenderId", i.getId());
		intent.putExtra("nid", i.getBorrowNid());
		intent.putExtra("tenderName", i.getName());
		intent.putExtra("annualizedReturn",i.getBorrowApr());
		intent.putExtra("deadline", i.getBorrowPeriod());
		intent.putExtra("availableAmount", i.getBorrowAccountWait());
		intent.putExtra("minAmount", i.getTenderAccountMin());
		intent.putExtra("payFlag", i.isPwdFlag());
		startActivity(intent);
	}
	
	public void refresh() {
		refreshing = true;
		requestTenders(1, true);
	}
	/**
	 * 停止刷新
	 */
	private void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	/**
	 * 加载
	 */
	private void loadMore() {
		// For example, on page 1 of 2 this requests page 2 with refreshing false. On page 2 of 2
		// it shows a toast and closes the footer.
		if (currentPage + 1 <= totalPages) {
			refreshing = false;
			requestTenders(++currentPage, false);
		}  else {
			ToastUtil.show("亲，没有更多数据了！");
			finishRefresh();
		}
	}

	private void requestTenders(int currentPage, boolean showLoading) {
		this.currentPage = currentPage;
		if (showLoading) {
			ApiClient.showLoading(getActivity());
		}
		HashMap<String, Object> map = new HashMap<>();
		map.put("tenderType", "day");
		map.put("tenderPage",currentPage);
		map.put("tenderItem", 10);
		ApiClient.request(getActivity(), ApiUrls.TENDER_LIST, map, DailyTenderListOutput.class);
	}

	private void bindTenders(DailyTenderListOutput out) {
		// Only a page-1 request clears the rows first.
		if (refreshing)
			tenders.clear();
		totalPages = out.getPages();
		tenders.addAll(out.getDataRows());
		adapter.notifyDataSetChanged();
	}
	
	public void onEventMainThread(DailyTenderListOutput out) {
		ApiClient.dismissLoading(getActivity());
		log("DailyTenderListOutput");
		if (out.getFlag()) {
			bindTenders(out);
		} else {
			// Only a failed load-more rolls currentPage back, so a retry asks for the same page.
			if (!refreshing)
				currentPage--;
			ToastUtil.showError(out.getMsg());
		}
		// Stopping refresh and load-more here covers both outcomes, so the header or footer never
		// stays spinning.
		finishRefresh();
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		refreshing = true;
		requestTenders(1, false);
	}

	@Override
	public void onLoadMore() {
		loadMore();
	}
}
