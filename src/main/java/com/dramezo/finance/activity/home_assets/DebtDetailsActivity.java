/*
 * Paged list of the detail rows behind one holding, whose MinePeaceMindInfo arrives as a
 * parcelable extra set by start. requestTenderPage asks for ten rows per page. The reply lands in
 * onEventMainThread, which clears or appends to the shared debtDetails list depending on
 * refreshing. On page one it also switches between the list and an empty-data layout. The initial
 * reload and pull-to-refresh both request page 1, while load-more requests the next page as long
 * as it stays within the server's page count.
 */
package com.dramezo.finance.activity.home_assets;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.DebtDetailAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.DebtDetailOutput;
import com.dramezo.finance.entity.output.MinePeaceMindInfo;
import com.dramezo.finance.entity.simpleEntity.DebtDetail;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.DesUtil;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DebtDetailsActivity extends HttpTaskActivity implements View.OnClickListener, XListView.IXListViewListener {

	private ImageView backButton;

	private TextView centerView;//title

	private TextView titleView;//债权名称

	private TextView stateView;//债权状态

	private XListView listView;//债权明细

	private DebtDetailAdapter adapter;

	/**
	 * Backing list shared with the adapter; replies change it in place and then notify the
	 * adapter.
	 */
	private List<DebtDetail> debtDetails;//债权明细数据源

	/**
	 * When true, the next reply replaces the list; loadNextPage sets it to false so that the reply
	 * appends instead.
	 */
	private boolean refreshing = true;//是否在刷新

	private int currentPage = 1;//当前页数

	/**
	 * Page count from the last successful reply. It is 0 before any reply, so load-more refuses
	 * until a first page has arrived (1 + 1 <= 0 fails).
	 */
	private int totalPages = 0;//总页数

	private MinePeaceMindInfo peaceMindInfo;//传递过来的债权信息

	private LinearLayout noDataLayout;//无数据布局

	private RelativeLayout promptLayout;//提示信息布局

	/**
	 * 明细列表
	 */
	private void requestTenderPage(int page, boolean pr) {
		// pr only decides whether the loading spinner is shown; the reply handler dismisses it in
		// every case.
		if (pr)
			ApiClient.showLoading(this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", SpUtil.get("user_id", 0));
		params.put("tenderId", peaceMindInfo.getTenderId());
		params.put("random", "android");
		// encrypt is the DesUtil output for "android", the tender id and the user id joined in
		// that order.
		params.put("encrypt", DesUtil.encryptDefault("android" + peaceMindInfo.getTenderId() + SpUtil.get("user_id", 0)));
		params.put("tenderPage", page);
		params.put("tenderItem", 10);
		ApiClient.sendRequest(this, ApiUrls.appInnerTenderListUrl, params, DebtDetailOutput.class);
	}

	public static void start(Context context, MinePeaceMindInfo t) {
		Intent intent = new Intent(context, DebtDetailsActivity.class);
		intent.putExtra("minePeaceMindInfo", t);
		context.startActivity(intent);
	}

	private void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.debt_details_activity;
	}

	@Override
	public void onLoadMore() {
		loadNextPage();
	}

	@Override
	protected void initViews() {
		debtDetails = new ArrayList<>();
		peaceMindInfo = getIntent().getParcelableExtra("minePeaceMindInfo");
	}


	@Override
	protected void initData() {
		backButton = (ImageView) findView(R.id.back);
		centerView = (TextView) findView(R.id.center);
		titleView = (TextView) findView(R.id.title);
		stateView = (TextView) findView(R.id.state);
		listView = (XListView) findView(R.id.tender_list);
		noDataLayout = (LinearLayout) findView(R.id.no_data);
		promptLayout = (RelativeLayout) findView(R.id.layout_prompt);
	}

	@Override
	protected void initListeners() {
		titleView.setText(peaceMindInfo.getName());
		// Only status 0 and 1 set a label; any other status leaves the state view as the layout
		// left it.
		switch (peaceMindInfo.getStatus()) {
			case 0:
				stateView.setText("加入中");
				break;
			case 1:
				stateView.setText("额度已满");
				break;
			default:
				break;
		}
		centerView.setText("债权明细");
		adapter = new DebtDetailAdapter(this, debtDetails);
		listView.setAdapter(adapter);

		reload();
	}

	@Override
	public void onRefresh() {
		refreshing = true;
		currentPage = 1;
		requestTenderPage(currentPage, false);
	}


	@Override
	protected void setupToolbar() {
		backButton.setOnClickListener(this);
		listView.setXListViewListener(this);
	}

	public void reload() {
		// Shows the spinner, unlike onRefresh, and relies on currentPage still being at its
		// starting value of 1.
		refreshing = true;
		requestTenderPage(1, true);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
		}
	}

	/**
	 * 明细列表接口返回
	 */
	public void onEventMainThread(DebtDetailOutput output) {
		ApiClient.dismissLoading(this);
		logMessage("TenderingRecordFragment");
		if (output.getFlag()) {
			// After a refresh the reply replaces the list; after load-more it is appended.
			if (refreshing) {
				debtDetails.clear();
			}
			// Visibility is only decided for page 1, so an empty later page leaves the list
			// showing.
			if (currentPage == 1) {
				if (output.getDataRows() == null || output.getDataRows().size() == 0) {
					noDataLayout.setVisibility(View.VISIBLE);
					promptLayout.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
				} else {
					noDataLayout.setVisibility(View.GONE);
					promptLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.VISIBLE);
				}
			}
			if (output.getDataRows() != null) {
				debtDetails.addAll(output.getDataRows());
			}
			adapter.notifyDataSetChanged();
			totalPages = output.getPages();
			adapter.setUrlPrefix(output.getUrl());
		} else {
			ToastUtil.showError(output.getMsg());
		}
		// Runs on failure too, so the refresh and load-more headers stop spinning either way.
		finishLoading();
	}


	private void loadNextPage() {
		// For example, with totalPages 3, pages 2 and 3 are fetched in turn. At currentPage 3 the
		// check 4 <= 3 fails and the no-more toast shows.
		if (currentPage + 1 <= totalPages) {
			refreshing = false;
			requestTenderPage(++currentPage, false);
		} else {
			ToastUtil.showToast("亲，没有更多数据了！");
		}
		// This stops the load-more indicator right away, before the requested page has arrived.
		finishLoading();
	}
}
