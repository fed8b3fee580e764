/*
 * Shows a paged list of second-type tenders in an XListView with pull-to-refresh and load-more.
 * Each request asks the server for one page of ten. The refreshing flag, set before each request,
 * decides whether the result replaces the list or is appended to it. A failed load-more moves
 * currentPage back one page. Clicking an item opens the detail screen with that tender's fields.
 */
package com.dramezo.finance.fragment;

import android.content.Intent;
import android.view.View;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.financial.TenderDetailActivity;
import com.dramezo.finance.adapter.SeckillTenderAdapter;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.entity.output.SeckillTenderListOutput;
import com.dramezo.finance.entity.simpleEntity.SeckillTender;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.view.XListView;
import com.dramezo.finance.view.XListViewListener;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SeckillTenderFragment extends BaseFragment implements XListViewListener {
	private XListView listView;
	private SeckillTenderAdapter adapter;
	/**
	 * Tells the result handler whether to replace the list (refresh) or append to it (load more);
	 * it is set just before each request.
	 */
	private boolean refreshing = true;
	List<SeckillTender> tenders;
	/**
	 * Page of the last request; moved back by one when a load-more request fails.
	 */
	private int currentPage = 1;
	/**
	 * Page count from the last successful result. It is 0 until then, so load-more shows the
	 * no-more hint before the first page arrives.
	 */
	private int totalPages = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tender_list;
	}

	@Override
	protected void findViews(View layout) {
		listView = (XListView)layout.findViewById(R.id.tender_list);
	}

	@Override
	protected void initData() {
		tenders = new ArrayList<SeckillTender>();
	}

	@Override
	protected void setupAdapter() {
		adapter = new SeckillTenderAdapter(getActivity(), tenders);
		listView.setAdapter(adapter);
	}

	@Override
	protected void setupListeners() {
		listView.setOnItemClickListener(new SeckillTenderItemClickListener(this));
		listView.setXListViewListener(this);
	}

	private void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		refreshing = true;
		requestTenders(1, false);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// Requests the next page only when it exists. With currentPage 2 and totalPages 3, page 3
		// is requested; at page 3 of 3 the hint is shown.
		if(currentPage + 1 <= totalPages){
			refreshing = false;
			currentPage++;
			requestTenders(currentPage, false);
		} else {
			ToastUtil.showHint("亲，没有更多数据了！");
		}
		finishLoading();
	}
	/**
	 * 请求投资列表
	 */
	private void requestTenders(int page, boolean showLoading) {
		// Keeps currentPage in step with the page actually requested, so refresh resets it to 1.
		currentPage = page;
		if(showLoading){
			ApiClient.showLoading(getActivity());
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tenderType", "second");
		params.put("tenderPage", page);
		params.put("tenderItem", 10);

		ApiClient.request(getActivity(), ApiUrls.TENDER_LIST, params, SeckillTenderListOutput.class);
	}

	public void onEventMainThread(SeckillTenderListOutput result){
		ApiClient.hideLoading(getActivity());
		log("SeckillTenderFragment");
		if(result.getFlag()){
			handleTenderList(result);
			finishLoading();
		} else {
			// A failed load-more undoes its increment, so the next attempt asks for the same page.
			// A failed refresh leaves the list as it was.
			if(!refreshing){
				currentPage--;
			}
			ToastUtil.showMessage(result.getMsg());
			finishLoading();
		}
	}

	private void handleTenderList(SeckillTenderListOutput result) {
		// Refresh results replace the list and load-more results are appended, so a refresh drops
		// all previously loaded pages.
		if(refreshing) {
			tenders.clear();
		}
		totalPages = result.getPages();
		tenders.addAll(result.getDataRows());
		adapter.notifyDataSetChanged();
	}

	/**
	 * 打开详情页
	 */
	protected void openTenderDetail(SeckillTender tender) {
		Intent intent = new Intent(getActivity(), TenderDetailActivity.class);
		// The type is always second here, whatever the item holds.
		intent.putExtra("tenderType", "second");
		intent.putExtra("tenderId", tender.getId());
		intent.putExtra("nid",tender.getBorrowNid());
		intent.putExtra("tenderName", tender.getName());
		intent.putExtra("annualizedReturn", tender.getBorrowApr());
		intent.putExtra("deadline", tender.getBorrowPeriod());
		intent.putExtra("availableAmount", tender.getBorrowAccountWait());
		intent.putExtra("minAmount", tender.getTenderAccountMin());
		intent.putExtra("payFlag", tender.isPwdFlag());
		startActivity(intent);
	}

	/**
	 * Same as onRefresh, but it also shows the loading indicator.
	 */
	public void refresh() {
		refreshing = true;
		requestTenders(1, true);
	}
}
