/*
 * Lists the bids on the tender open in TenderDetailActivity, ten per page, with pull-to-refresh
 * and load-more. Each request sends the host activity's tender nid with the page number. The
 * refreshing flag decides whether a result replaces or extends the records. The header shows how
 * many records are loaded, and a failed load-more rolls currentPage back.
 */
package com.dramezo.finance.fragment;

import android.view.View;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.financial.TenderDetailActivity;
import com.dramezo.finance.adapter.TenderingRecordAdapter;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.entity.output.TenderingRecordOutput;
import com.dramezo.finance.entity.simpleEntity.TenderingRecord;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.view.XListView;
import com.dramezo.finance.view.XListViewListener;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TenderingRecordFragment extends BaseFragment implements XListViewListener {
	private XListView listView;
	private TextView recordCountText;

	private List<TenderingRecord> records;
	private TenderingRecordAdapter recordAdapter;

	/**
	 * Set before each request and read by the result handler to choose between replacing the
	 * records and appending to them.
	 */
	private boolean refreshing = true;
	private int currentPage = 1;
	private int totalPages = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tendering_record;
	}

	@Override
	protected void findViews(View layout) {
		listView = (XListView)layout.findViewById(R.id.tender_list);
		recordCountText = (TextView) layout.findViewById(R.id.record_count_text);
	}

	@Override
	protected void initData() {
		records = new ArrayList<TenderingRecord>();
	}

	@Override
	protected void setupAdapter() {
		recordAdapter = new TenderingRecordAdapter(getActivity(), records);
		listView.setAdapter(recordAdapter);
		// Shown with zero until the first result arrives.
		recordCountText.setText("已有0人投标");
	}

	@Override
	protected void setupListeners() {
		listView.setOnItemClickListener(new TenderingRecordItemClickListener(this));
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
		requestRecords(1, false);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// Asks for the next page only while currentPage + 1 does not exceed totalPages; with
		// totalPages still 0, the hint is shown instead.
		if(currentPage + 1 <= totalPages){
			refreshing = false;
			currentPage++;
			requestRecords(currentPage, false);
		} else {
			ToastUtil.showHint("亲，没有更多数据了！");
		}
		finishLoading();
	}

	/**
	 * 请求投标记录列表
	 */
	private void requestRecords(int page, boolean showLoading) {
		currentPage = page;
		if(showLoading){
			ApiClient.showLoading(getActivity());
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The nid comes from the host activity, so this fragment must live in
		// TenderDetailActivity.
		params.put("nid", ((TenderDetailActivity)getActivity()).getTenderNid());
		params.put("tenderItem", 10);
		params.put("tenderPage", page);
		ApiClient.request(getActivity(), ApiUrls.TENDERING_RECORD, params, TenderingRecordOutput.class);
	}

	public void onEventMainThread(TenderingRecordOutput  result){
		ApiClient.hideLoading(getActivity());
		log("TenderingRecordFragment");
		if(result.getFlag()){
			if(refreshing){
				records.clear();
			}
			records.addAll(result.getDataRows());
			recordAdapter.notifyDataSetChanged();
			totalPages = result.getPages();
			// The count is the number of records loaded so far: two loaded pages of ten read
			// 已有20人投标, whatever the server total is.
			recordCountText.setText("已有" + records.size() + "人投标");
		} else {
			// A failed load-more undoes its increment, so the same page is requested next time.
			if(!refreshing){
				currentPage--;
			}
			ToastUtil.showMessage(result.getMsg());
		}
		finishLoading();
	}

	/**
	 * Reloads from page 1 with the loading indicator shown.
	 */
	public void refresh() {
		refreshing = true;
		requestRecords(1, true);
	}
}
