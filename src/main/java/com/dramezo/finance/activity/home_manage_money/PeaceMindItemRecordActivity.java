/*
 * Lists the join records of one project order in a pull-to-refresh XListView, fetching 10 rows per
 * page from joinTenderListUrl for the order id in the "nid" extra. Requests go out through
 * ApiClient, and replies arrive as TenderingRecordOutput in onEventMainThread. That handler either
 * replaces or appends to the shared records list, depending on isRefreshing. currentPage is
 * advanced before a next-page request and rolled back if that request fails, and totalPages from
 * the last successful reply limits further loading.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.TenderingRecordAdapter;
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

/**
 * 项目-加入记录
 */

public class PeaceMindItemRecordActivity extends HttpTaskActivity implements XListView.IXListViewListener{
	private ImageView backButton;
	private ImageView rightView;
	private TextView centerTitle;
	private XListView listView;
	private LinearLayout noDataLayout;

	private LinearLayout promptLayout;

	private TenderingRecordAdapter adapter;
	private List<TenderingRecord> records;

	/**
	 * true makes the next reply replace the list; false makes it append.
	 */
	private boolean isRefreshing = true;
	private int currentPage = 1;
	/**
	 * Stays 0 until the first successful reply, so load-more before then only shows the no-more
	 * toast (currentPage + 1 = 2 > 0).
	 */
	private int totalPages = 0;

	private String orderId;

	@Override
	protected int getLayoutId() {
		return R.layout.peacemind_detail_item_record;
	}

	@Override
	public void onLoadMore() {
		loadNextPage();
	}

	@Override
	protected void initViews() {
		// The adapter gets this same list instance in initListeners, so clear and addAll in the
		// reply handler appear after notifyDataSetChanged.
		records = new ArrayList<TenderingRecord>();
		// 项目订单的ID
		orderId = getIntent().getStringExtra("nid");
	}

	@Override
	protected void initData() {
		backButton = (ImageView) findViewById(R.id.back);
		rightView = (ImageView) findViewById(R.id.right);
		rightView.setVisibility(View.INVISIBLE);
		centerTitle = (TextView) findViewById(R.id.center);
		centerTitle.setText("加入记录");
		listView = (XListView) findViewById(R.id.tender_list);
		noDataLayout = (LinearLayout) findViewById(R.id.no_data);
		promptLayout = (LinearLayout) findViewById(R.id.layout_prompt);
	}

	@Override
	protected void initListeners() {
		adapter = new TenderingRecordAdapter(this, records);
		listView.setAdapter(adapter);
		// Only this first load shows the loading dialog; refresh and next-page loads do not.
		loadFirstPage();
	}

	@Override
	public void onRefresh() {
		isRefreshing = true;
		currentPage = 1;
		loadRecords(currentPage, false);
	}

	@Override
	protected void setupToolbar() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnimation();
			}
		});

		listView.setXListViewListener(this);
	}

	/**
	 * 下一页
	 */
	private void loadNextPage() {
		// E.g. currentPage 2 with totalPages 3 requests page 3; at currentPage 3 only the toast
		// shows.
		if (currentPage + 1 <= totalPages) {
			isRefreshing = false;
			loadRecords(++currentPage, false);
		} else {
			ToastUtil.showToast("亲，没有更多数据了！");
		}
		// Stops the list indicators right away; the reply handler stops them again when the
		// response arrives.
		stopRefreshing();
	}

	public void loadFirstPage() {
		isRefreshing = true;
		loadRecords(1, true);
	}

	public void onEventMainThread(TenderingRecordOutput data) {
		ApiClient.dismissLoading(this);
		logMessage("TenderingRecordFragment");
		if (data.getFlag()) {
			if (isRefreshing) {
				records.clear();
			}
			// The empty state is judged only on page 1; an empty later page leaves the existing
			// rows visible.
			if (currentPage == 1) {
				if (data.getDataRows() == null
						|| data.getDataRows().size() == 0) {
					noDataLayout.setVisibility(View.VISIBLE);
					promptLayout.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
				} else {
					noDataLayout.setVisibility(View.GONE);
					promptLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.VISIBLE);
				}
			}
			if (data.getDataRows() != null) {
				records.addAll(data.getDataRows());
			}
			adapter.notifyDataSetChanged();
			// Refreshed on every successful reply, so the page limit follows the server's latest
			// count.
			totalPages = data.getPages();
		} else {
			if (!isRefreshing) {
				// Undoes the increment from loadNextPage so the same page is requested again next
				// time; a failed refresh keeps page 1.
				currentPage--;
			}
			ToastUtil.showError(data.getMsg());
		}
		stopRefreshing();
	}

	/**
	 * 加载数据
	 */
	private void loadRecords(int pageNum, boolean isShowProgress) {
		if (isShowProgress) {
			ApiClient.showLoading(PeaceMindItemRecordActivity.this);
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("desId", orderId);
		params.put("tenderPage", pageNum);
		// Fixed page size of 10 rows, matching the paging that totalPages describes.
		params.put("tenderItem", 10);
		ApiClient.sendRequest(PeaceMindItemRecordActivity.this,
				ApiUrls.joinTenderListUrl, params,
				TenderingRecordOutput.class);
	}

	private void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
}
