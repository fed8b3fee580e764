/*
 * Shows a paged list of transferable credit items from bankCreditListUrl and opens a detail screen
 * for a tapped row. Every load goes through loadTransferList using the current pageIndex.
 * onRequestSuccess parses the reply and passes the rows to showResult, which appends them to
 * transferList, clearing it on page 1; a page-1 reply also fetches a marquee message from
 * sixTenderUrl. Pull-to-refresh, load-more, reloadFirstPage and the no-network retry share that
 * path and differ only in how they set pageIndex, showProgressBar and isItemClickable. onStop and
 * onResume share a static flag in AppConfig2 so page 1 is reloaded after the app comes back from
 * the background.
 */
package com.dramezo.finance.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.adapter.ProjectZhaiQuanAdapter;
import com.dramezo.finance.activity.home_manage_money.ZhaiQuanDetailActivity;
import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.ProjectZhaiQuan;
import com.dramezo.finance.entity.output.ProjectZhaiQuanOutput;
import com.dramezo.finance.model.NewBaseFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.AppConfig2;
import com.dramezo.finance.util.DeviceUtil;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.util.TimeUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.util.UpdateDialog;
import com.dramezo.finance.view.XListView;
import com.dramezo.finance.view.XListView.IXListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONObject;

public class FreeTransferFragment extends NewBaseFragment implements IXListViewListener {

	/**
	 * Set in initData and used there to register the host activity in the application's activity
	 * map.
	 */
	public MyApplication application;

	/** 可转让列表listview */
	private XListView listView;

	/** 没有任何数据显示 */
	private LinearLayout noDataLayout, noNetworkLayout;

	/** 没有任何数据的提示 */
	private TextView noDataTextView;

	/** 所有项目列表 */
	private LinkedList<ProjectZhaiQuan> transferList = new LinkedList<ProjectZhaiQuan>();

	/** 页号,用于数据的一页页的读取 */
	private int pageIndex = 1;

	/** 是否显示加载动画 */
	private boolean showProgressBar = true;

	/**
	 * 是否允许点击列表项,默认允许点击,显示first page前禁止点击
	 */
	private boolean isItemClickable = true;

	/**
	 * Created the first time rows arrive in showResult, then reused with notifyDataSetChanged
	 * because it wraps the same transferList instance.
	 */
	private ProjectZhaiQuanAdapter adapter;

	/** 数据的页数 */
	private int totalPages;

	public static FreeTransferFragment newInstance() {
		return new FreeTransferFragment();
	}

	/**
	 * Called from initData, so listView must already have been assigned by createContentView.
	 */
	public void bindListeners() {
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps are ignored while a first-page reload is pending, because reloadFirstPage
				// and onRefresh clear this flag before transferList is cleared and refilled.
				if (isItemClickable) {

					MobclickAgent.onEvent(getHostActivity(), "_projectdetails");
					Intent intent = new Intent(getHostActivity(),
							ZhaiQuanDetailActivity.class);
					// The list position is shifted by one to index transferList, so position 1
					// opens the first item.
					intent.putExtra("creditId",
							transferList.get(position - 1).creditId);
					startActivity(intent);
				}
			}
		});
	}

	public void loadTransferList() {
		// Pull-to-refresh, load-more and the retry button clear showProgressBar first, so only
		// reloadFirstPage and onResume() show the loading dialog here.
		if (showProgressBar) {
			ApiClient.showLoading(getHostActivity());
		}

		// Asks the server for page pageIndex with 10 rows per page.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("page", pageIndex);
		params.put("item", 10); // 每页显示数据量
		params.put("monthDay", "0");
		sendRequest(getHostActivity(), ApiUrls.bankCreditListUrl, params);
	}

	/**
	 * Resets to page 1 with the loading dialog and blocks row clicks until showResult or an error
	 * code turns them back on.
	 */
	public void reloadFirstPage() {
		showProgressBar = true;
		isItemClickable = false;
		pageIndex = 1;
		loadTransferList();
	}

	@Override
	public View createContentView() {
		// The list, empty-state and no-network views looked up here must exist before
		// bindListeners or any request callback touches them.
		View view = LayoutInflater.from(getHostActivity()).inflate(
				R.layout.activity_free_transfer_list, null);

		listView = (XListView) view.findViewById(R.id.can_transfer_listview);
		noDataLayout = (LinearLayout) view.findViewById(R.id.no_data);
		noDataTextView = (TextView) view.findViewById(R.id.no_tv);
		noDataTextView.setText("暂时没有转让的标的");
		noNetworkLayout = (LinearLayout) view
				.findViewById(R.id.layout_no_network);

		return view;
	}

	@Override
	public void onRequestFailed(String url) {
		// A transport failure shows only the no-network layout. Tapping it hides every layout,
		// shows the loading dialog, waits one second on a background thread, then reloads the same
		// pageIndex.
		ApiClient.dismissLoading(getHostActivity());
		noNetworkLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);

		noNetworkLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				ApiClient.showLoading(getHostActivity());

				noNetworkLayout.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);

				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The reload is posted back to the view's thread because loadTransferList
						// and the callbacks it triggers change views, and the sleeping thread is
						// not that thread.
						v.post(new Runnable() {
							public void run() {
								// This click has already shown the loading dialog, so the flag is
								// cleared to keep loadTransferList from showing a second one.
								showProgressBar = false;
								loadTransferList();
							}
						});
					}
				}).start();
			}
		});
	}

	@Override
	public void onRequestSuccess(String apiUrl, String responseBody) {

		// Every reply is parsed once as BaseOutput to read the flag; only list replies are parsed
		// a second time into ProjectZhaiQuanOutput.
		BaseOutput baseOutput = JSON.parseObject(responseBody,
				BaseOutput.class);

		if (baseOutput.getFlag()) {
			if (apiUrl.equals(ApiUrls.bankCreditListUrl)) {
				ProjectZhaiQuanOutput projectZhaiQuanOutput = JSON.parseObject(
						responseBody, ProjectZhaiQuanOutput.class);
				String code = projectZhaiQuanOutput.code;
				
				// totalPages is stored before the code is checked, and onLoadMore compares against
				// it. Integer.parseInt throws if pages is null or not numeric.
				totalPages = Integer.parseInt(projectZhaiQuanOutput.pages);
				if (!TextUtils.isEmpty(code)) {
					// Code 0 shows the rows. Codes 1000, 9999 and any other code only show a
					// message and re-enable clicks, leaving the list as it was. An empty code
					// still passes the rows to showResult.
					switch (Integer.parseInt(code)) {
					case 0:
						noNetworkLayout.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						noDataLayout.setVisibility(View.GONE);
						showResult(projectZhaiQuanOutput);

						// The marquee text is fetched only with the first page, so load-more does
						// not request it again.
						if (pageIndex == 1) {
							loadMarquee();
						}
						break;
					case 1000:
						ToastUtil.showError(baseOutput.getMsg());
						isItemClickable = true;
						break;
					case 9999:
						ToastUtil.showError(baseOutput.getMsg());
						isItemClickable = true;
						break;
					default:
						ToastUtil.show("未定义该返回码");
						isItemClickable = true;
						break;
					}
				} else {
					showResult(projectZhaiQuanOutput);
				}

				// Stops the header and footer animations for every list reply, whatever its code.
				finishRefresh();
			} else if (apiUrl.equals(ApiUrls.sixTenderUrl)) {
				try {
					JSONObject json = new JSONObject(responseBody);
					String data = json.optString("message");
					// The marquee view is looked up in the host activity rather than this
					// fragment's layout; any exception here, including a missing view, is caught
					// and printed.
					TextView textView = (TextView) getHostActivity().findViewById(
							R.id.marqueeText);
					textView.setText(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// A failed reply with code "8888" opens an update dialog showing the latest version
			// and its notes; any other failure only shows the server message.
			if (!TextUtils.isEmpty(baseOutput.getCode())
					&& "8888".equals(baseOutput
							.getCode())) {
				UpdateDialog updateDialog = new UpdateDialog(getHostActivity(),
						baseOutput.getLastVersion());
				updateDialog.show(getHostActivity(), listView, "检测到有新版本，现在去更新？\r\n"
						+ baseOutput.getLastVersion() + "版本更新内容:\r\n"
						+ TextFormatUtils.toLineBreaks(baseOutput.getUpdateNoteAndroid()));
			} else {
				ToastUtil.show(baseOutput.getMsg());
			}
			// Only list requests stop the refresh animations; a failed marquee request leaves them
			// as they are.
			if (apiUrl.equals(ApiUrls.bankCreditListUrl)) {
				finishRefresh();
			}
		}

		// Dismissed here for every parsed response; transport failures dismiss it in
		// onRequestFailed.
		ApiClient.dismissLoading(getHostActivity());
	}

	@Override
	public void initData() {
		super.initData();
		bindListeners();

		application = (MyApplication) getHostActivity().getApplication();

		// The key is this class's simple name, "FreeTransferFragment".
		application.getActivityMap().put(this.getClass().getSimpleName(), getHostActivity());
	}

	@Override
	public void onLoadMore() {
		// pageIndex is advanced before the check. For example, with totalPages 3 and pageIndex 3,
		// it becomes 4, no request is sent, and only the toast and finishRefresh run.
		pageIndex += 1;
		showProgressBar = false;

		if (pageIndex <= totalPages) {
			loadTransferList();
		} else {
			ToastUtil.show("亲，没有更多数据了");
			finishRefresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the first page once when onStop() set the shared flag while the app was
		// in the background.
		if (AppConfig2.huankuanSelected) {
			// The flag is cleared first, so each return from the background triggers a single
			// reload.
			AppConfig2.huankuanSelected = false;
			showProgressBar = true;
			reloadFirstPage();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// The flag is set only when the whole app has left the foreground, not when another screen
		// of the app covers this one.
		if (!DeviceUtil.isAppOnForeground(getHostActivity())) {
			AppConfig2.huankuanSelected = true;
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads page 1 without the dialog and blocks clicks until the new rows
		// are shown.
		pageIndex = 1;
		showProgressBar = false;
		isItemClickable = false;
		loadTransferList();
	}

	/** 显示标的列表数据 */
	private void showResult(ProjectZhaiQuanOutput projectZhaiQuanOutput) {
		noNetworkLayout.setVisibility(View.GONE);
		// A null or empty row list hides the list and shows the no-data layout whatever pageIndex
		// is; isItemClickable is left unchanged in that case.
		if (projectZhaiQuanOutput.dataRows == null
				|| projectZhaiQuanOutput.dataRows.size() == 0) {
			noDataLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			noDataLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			appendList(projectZhaiQuanOutput.dataRows);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			} else {
				adapter = new ProjectZhaiQuanAdapter(getHostActivity(), transferList);
				listView.setAdapter(adapter);
			}
			isItemClickable = true;
		}
	}

	/** 追加项目列表内容 */
	private void appendList(ArrayList<ProjectZhaiQuan> tempTransferList) {
		int size = tempTransferList.size();
		// Page 1 replaces the old rows; later pages are appended at the end in the order the
		// server sent them.
		if (pageIndex == 1) { // 只会在首次加载时运行,刷新时也要加载
			FreeTransferFragment.this.transferList.clear(); // 刷新加载数据前清空原数据
		}

		for (int i = 0; i < size; i++) {
			transferList.addLast(tempTransferList.get(i));
		}
	}

	/** 页面停止刷新 */
	private void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// The label shows the current time in seconds, formatted by TimeUtil.
		listView.setRefreshTime("" + TimeUtil.formatTime(String.valueOf(System
				.currentTimeMillis() / 1000), ""));
	}

	private void loadMarquee() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The marquee request carries no parameters; its reply is handled by the sixTenderUrl
		// branch of onRequestSuccess.
		sendRequest(getHostActivity(), ApiUrls.sixTenderUrl, params);
	}
}
