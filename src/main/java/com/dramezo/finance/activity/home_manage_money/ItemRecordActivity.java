/*
 * Lists one project's investment records page by page. loadRecords sends the project nid, tender
 * type and page number, and the reply arrives in onEventMainThread. That handler clears the list
 * when isRefresh is set, toggles the empty and prompt views on page 1, appends the rows and stores
 * the page count. Pull-down resets to page 1, and load-more advances currentPage only while the
 * next page does not pass totalPages.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.TenderingRecordAdapter2;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.TenderingRecordOutput;
import com.dramezo.finance.entity.simpleEntity.TenderingRecord;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemRecordActivity extends HttpTaskActivity implements XListView.IXListViewListener {

	// Views
	private ImageView backButton;
	private ImageView rightButton;
	private TextView titleText;
	private LinearLayout noDataLayout;
	private LinearLayout promptLayout;
	private XListView recordListView;
	private TenderingRecordAdapter2 recordAdapter;

	// Datas
	private String projectNid;
	private String tenderType;
	private List<TenderingRecord> records;
	private boolean isRefresh = true; // 判断是否刷新，为 true 时清空已有记录
	/**
	 * 1-based; onEventMainThread switches the empty and prompt views only while this is 1.
	 */
	private int currentPage = 1;
	/**
	 * 0 until the first reply, so a load-more before then shows the no-more toast.
	 */
	private int totalPages = 0;

	/**
	 * 项目出借记录加载
	 */
	private void loadRecords(int page, boolean showLoading) {
		if (showLoading)
			ApiClient.showLoading(this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("nid", projectNid);
		params.put("tenderType", tenderType);
		params.put("tenderPage", page);
		ApiClient.sendRequest(this, ApiUrls.bankTenderByIdUrl, params,
				TenderingRecordOutput.class);
	}

	/**
	 * 上拉刷新和下拉加载的停止刷新
	 */
	private void stopListRefresh() {
		recordListView.stopRefresh();
		recordListView.stopLoadMore();
		recordListView.setRefreshTime("刚刚");
	}

	/**
	 * 加载下一页的数据
	 */
	private void loadNextPage() {
		// The page advances only when a next page exists; e.g. with totalPages 3 and currentPage 2
		// it requests page 3, and at page 3 it shows the toast and stays.
		if (currentPage + 1 <= totalPages) {
			isRefresh = false;
			currentPage++;
			loadRecords(currentPage, false);
		} else {
			ToastUtil.showToast("亲，没有更多数据了！");
		}
		// Stops the footer at once on both branches; the reply's own stopListRefresh runs later as
		// well.
		stopListRefresh();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_item_record;
	}

	@Override
	protected void initViews() {
		// Created here so initListeners can bind it to the adapter.
		records = new ArrayList<TenderingRecord>();
		projectNid = getIntent().getStringExtra("nid");
		tenderType = getIntent().getStringExtra("tenderType");
	}

	@Override
	protected void initData() {
		backButton = (ImageView) findViewById(R.id.back);
		rightButton = (ImageView) findViewById(R.id.right);
		rightButton.setVisibility(View.INVISIBLE);
		titleText = (TextView) findViewById(R.id.center);
		titleText.setText("出借记录");
		recordListView = (XListView) findViewById(R.id.tender_list);
		noDataLayout = (LinearLayout) findViewById(R.id.no_data);
		promptLayout = (LinearLayout) findViewById(R.id.layout_prompt);
	}

	@Override
	protected void initListeners() {
		recordAdapter = new TenderingRecordAdapter2(this, records);
		recordListView.setAdapter(recordAdapter);
		reloadRecords();
	}

	@Override
	protected void setupToolbar() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finishWithAnimation();
			}
		});
		recordListView.setXListViewListener(this);
	}
	
	/**
	 * 重新加载出借记录数据
	 */
	public void reloadRecords() {
		// isRefresh makes the reply replace the current rows; this is the only path that shows the
		// dialog.
		isRefresh = true;
		loadRecords(1, true);
	}

	public void onEventMainThread(TenderingRecordOutput result) {
		ApiClient.dismissLoading(this);
		logMessage("TenderingRecordFragment");
		if (result.getFlag()) {
			// Clearing comes before the empty check, so a refresh that returns no rows leaves the
			// list empty.
			if (isRefresh)
				records.clear();

			if (currentPage == 1) {
				if (result.getDataRows() == null || result.getDataRows().size() == 0) {
					noDataLayout.setVisibility(View.VISIBLE);
					promptLayout.setVisibility(View.GONE);
					recordListView.setVisibility(View.GONE);
				} else {
					noDataLayout.setVisibility(View.GONE);
					promptLayout.setVisibility(View.VISIBLE);
					recordListView.setVisibility(View.VISIBLE);
				}
			}

			// Null rows are skipped; the adapter is notified either way.
			if (result.getDataRows() != null)
				records.addAll(result.getDataRows());
			recordAdapter.notifyDataSetChanged();
			// Every successful reply updates the page count that bounds loadNextPage.
			totalPages = result.getPages();
		} else {
			ToastUtil.showMessage(result.getMsg());
		}
		// Runs whatever the flag, ending any pull-down or load-more animation.
		stopListRefresh();
	}

	@Override
	public void onRefresh() {
		// Silent reload of page 1 whose reply replaces the rows.
		isRefresh = true;
		currentPage = 1;
		loadRecords(currentPage, false);
	}

	@Override
	public void onLoadMore() {
		loadNextPage();
	}
}
