/*
 * Shows a paged list of transferable claims limited to a 7-day or 30-day window, chosen by the
 * "way" extra, and opens a detail screen for a tapped row. loadData builds the page request from
 * currentPage and monthDay, and the reply comes back through handleResponse. handleResponse reads
 * the page count and, on code 0 or no code, passes the rows to showOutput, which fills the shared
 * projects list and its adapter. Pull-down resets currentPage to 1 so appendProjects clears the
 * list first, while load-more requests the next page only while it does not exceed totalPages.
 * onRequestSuccess swaps in a network-error layout whose tap reloads after a one-second wait.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.adapter.ProjectZhaiQuanAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.ProjectZhaiQuan;
import com.dramezo.finance.entity.output.ProjectZhaiQuanOutput;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 转让区债权列表（7 天 / 30 天）
 */
public class FreeTransferListActivity extends BaseFragmentActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	private XListView transferListView;
	private LinearLayout noDataLayout;
	private TextView noDataText;          // 没有数据时的提示控件
	private ImageView backButton;
	private TextView titleText;			  // 标题内容
	/**
	 * Stays 0 until a reply carries pages, so a load-more before that fails the page check and
	 * shows the no-more toast.
	 */
	private int totalPages;               // 总页数
	/**
	 * 1-based; page 1 makes appendProjects replace the rows instead of appending to them.
	 */
	private int currentPage = 1;          // 当前页
	private LinkedList<ProjectZhaiQuan> projects;  // 存储服务器端返回的项目数据
	private ProjectZhaiQuanAdapter adapter;		  // 转让项目列表的 Adapter
	/**
	 * Only the first load from initListener shows the dialog; refresh, load-more and the
	 * network-error retry clear this first.
	 */
	private boolean showLoading = true;              // 是否显示加载提示框
	/**
	 * Static so InverestSuccessActivity can finish this list after an investment. initView sets
	 * it, and onDestroy clears it.
	 */
	public static FreeTransferListActivity instance;      // 本 Activity 的实例
	private String way;                  // 由 Intent 传入，决定标题和请求的 monthDay
	private String monthDay;             // 获取 7 天 以内的标的或 30 天以内的标的
	/**
	 * Cleared by onRefresh and set again in showOutput once rows arrive, so row taps are ignored
	 * while a refresh is pending.
	 */
	private boolean clickEnabled = true;		               // 点击事件是否可用
	/**
	 * Shown by onRequestSuccess in place of both the list and the no-data view.
	 */
	private LinearLayout networkErrorLayout; // 加载网络错误时的提示

	/**
	 * 请求服务器端的数据
	 */
	public void loadData() {
		if (showLoading)
			ApiClient.showLoading(this);

		// The request carries the page, a fixed size of 10 rows and monthDay; e.g. the third
		// load-more on the 7-day list asks for page 4 with monthDay "7".
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("page", currentPage);
		params.put("item", 10);
		params.put("monthDay", monthDay);
		// The reply is expected in handleResponse, which matches on this same URL before parsing
		// it as a list.
		requestData(this, ApiUrls.creditListUrl, params);
	}

	/**
	 * 根据服务器端请求返回的数据，显示页面
	 */
	private void showOutput(ProjectZhaiQuanOutput output) {
		// Any reply handled here hides the network-error layout left by onRequestSuccess.
		networkErrorLayout.setVisibility(View.GONE);
		// An empty or missing row list hides the list view and leaves projects and clickEnabled as
		// they were.
		if (output.dataRows == null || output.dataRows.size() == 0) {
			// 当前没有数据，显示提示页面
			noDataLayout.setVisibility(View.VISIBLE);
			transferListView.setVisibility(View.GONE);

		} else {
			// 当前有数据，显示加载后的数据
			noDataLayout.setVisibility(View.GONE);
			transferListView.setVisibility(View.VISIBLE);

			// 填充页面数据
			appendProjects(output.dataRows);
			// The adapter is created on the first non-empty page and bound to projects; later
			// pages only notify it of the change.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			} else {
				adapter = new ProjectZhaiQuanAdapter(
						FreeTransferListActivity.this, projects);
				transferListView.setAdapter(adapter);
			}

			// Re-enables row taps that onRefresh disabled.
			clickEnabled = true;
		}
	}

	// 页面加载数据，第一页时先清空已有数据
	private void appendProjects(ArrayList<ProjectZhaiQuan> result) {
		// Rows go to the tail in server order; on page 1 the old rows are dropped first, so a
		// refresh replaces rather than duplicates them.
		final int size = result.size();
		if (currentPage == 1)
			projects.clear();
		for (int i = 0; i < size; i++) {
			projects.addLast(result.get(i));
		}
	}

	// 下拉刷新和上拉加载停止刷新
	private void stopListRefresh() {
		// Both stop calls run together because this one method ends either a pull-down or a
		// load-more.
		transferListView.stopRefresh();
		transferListView.stopLoadMore();
		transferListView.setRefreshTime("刚刚");
	}

	@Override
	public void handleResponse(String url, String response) {
		// The reply is parsed twice: first as BaseOutput for flag and msg, then as the list type
		// for code, pages and rows. A false flag shows the message and skips all list handling.
		BaseOutput baseOutput = JSON.parseObject(response, BaseOutput.class);
		if (baseOutput.getFlag()) {
			if (url.equals(ApiUrls.creditListUrl)) {
				// 获取债权列表信息
				ProjectZhaiQuanOutput output = JSON.parseObject(response,
						ProjectZhaiQuanOutput.class);
				String errCode = output.code;
                // pages is parsed for every response whose flag is true that carries it, before
                // the code is checked.
                if (!TextUtils.isEmpty(output.pages))
                    totalPages = Integer.parseInt(output.pages);
				// Code 0 or an absent code shows the rows; 1000 and 9999 show the server message;
				// any other code shows a generic toast and leaves the list unchanged. E.g. code
				// "9999" parses to 9999 and toasts msg.
				if (!TextUtils.isEmpty(errCode)) {
					switch (Integer.parseInt(errCode)) {
					case 0:
						// 数据加载成功，显示加载到的数据
						showOutput(output);
						break;
					case 1000:
						ToastUtil.showMessage(baseOutput.getMsg());
						break;
					case 9999:
						ToastUtil.showMessage(baseOutput.getMsg());
						break;
					default:
						ToastUtil.showToast("未定义该返回码");
						break;
					}
				} else {
					showOutput(output);
				}
			}
		} else {
			ToastUtil.showToast(baseOutput.getMsg());
		}

		// Runs on every path through this method, whatever the flag or code, so the list
		// animations and the loading dialog are closed.
		stopListRefresh();
		ApiClient.dismissLoading(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_free_transfer_list;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points here, so a newer list screen that
		// replaced it keeps its entry.
		if (instance == this)
			instance = null;
	}

	@Override
	protected void initView() {
		way = getIntent().getStringExtra("way");
		// The most recently created list screen overwrites any earlier one.
		instance = this;
	}

	@Override
	protected void initData() {
		transferListView = (XListView) findViewById(R.id.can_transfer_listview);
		noDataLayout = (LinearLayout) findViewById(R.id.no_data);
		noDataText = (TextView) findViewById(R.id.no_tv);
		noDataText.setText("暂时没有转让的标的");
		backButton = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.center);
		networkErrorLayout = (LinearLayout) findViewById(R.id.layout_no_network);
	}

	@Override
	protected void initListener() {
		// 根据不同的 way 得到不同的标题
		switch (way) {
		// Only "7" and "30" set the title and monthDay; for any other value monthDay stays null.
		case "7":
			titleText.setText("7天转让区");
			monthDay = "7";
			break;
		case "30":
			titleText.setText("30天转让区");
			monthDay = "30";
			break;
		default:
			break;
		}

		// projects must exist before loadData, since showOutput and appendProjects use it when the
		// reply arrives.
		projects = new LinkedList<ProjectZhaiQuan>();
		showLoading = true;
		loadData();
	}

	@Override
	protected void initEvents() {
		backButton.setOnClickListener(this);
		transferListView.setXListViewListener(this);
		transferListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Taps are ignored while clickEnabled is false.
						if (clickEnabled) {
							// 跳转至详情页面
							Intent intent = new Intent(
									FreeTransferListActivity.this,
									ZhaiQuanDetailActivity.class);
							// The offset of one assumes a single header row ahead of the projects,
							// so the first project sits at position 1.
							intent.putExtra("creditId",
									projects.get(position - 1).creditId);
							startActivity(intent);
                            // Logs an analytics event after the detail screen is started.
                            MobclickAgent.onEvent(FreeTransferListActivity.this,"_projectdetails");
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Silent reload of page 1: no dialog, taps blocked until showOutput re-enables them, and
		// appendProjects clears the old rows.
		showLoading = false;
		clickEnabled = false;
		this.currentPage = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// The page advances before the check; e.g. with totalPages 3 and currentPage 3 it becomes
		// 4, fails 4 <= 3, and the toast shows instead of a request.
		this.currentPage++;
		showLoading = false;
		if (currentPage <= totalPages) {
			loadData();
		} else {
			ToastUtil.showToast("亲，没有更多数据了");
			// No request is sent on this branch, so the footer must be stopped here rather than in
			// handleResponse.
			stopListRefresh();
		}
	}

	/*
	 * 网络请求错误，点击后再次加载页面
	 * */
	@Override
	public void onRequestSuccess(String url) {
		// Closes any loading dialog, shows only the error layout, and sets a new click listener on
		// it each time, replacing the previous one.
		ApiClient.dismissLoading(this);
		networkErrorLayout.setVisibility(View.VISIBLE);
		transferListView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);

		networkErrorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				ApiClient.showLoading(FreeTransferListActivity.this);
				networkErrorLayout.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.GONE);
				transferListView.setVisibility(View.VISIBLE);
				// The one-second wait runs on a worker thread so the UI thread is not blocked;
				// v.post brings loadData back onto the UI thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						v.post(new Runnable() {
							@Override
							public void run() {
								// The dialog was already shown by the click above, so loadData
								// must not show another.
								showLoading = false;
								loadData();
							}
						});
					}
				}).start();
			}
		});
	}
}
