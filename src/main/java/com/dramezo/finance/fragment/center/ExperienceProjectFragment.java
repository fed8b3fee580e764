/*
 * Lists the user's experience projects in a paged, pull-to-refresh view and opens a project's
 * detail screen on item click. The first page is requested with a loading indicator as soon as the
 * adapter is attached. Pull-downs reload page 1 and replace the rows, while load-more appends the
 * next page. Replies are handled in onEventMainThread, which binds the rows or reports the error,
 * then stops the list indicators. currentPage, totalPages and refreshing carry the paging state
 * between requests and replies.
 */
package com.dramezo.finance.fragment.center;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.ExperienceAdapter;
import com.dramezo.finance.activity.financial.SingleTenderActivity;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.MyExperienceOutput;
import com.dramezo.finance.entity.simpleEntity.Experience;
import com.dramezo.finance.view.XListView;
import com.dramezo.finance.view.XListViewListener;
import com.vincent.util.model.BaseFragment;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExperienceProjectFragment extends BaseFragment implements XListViewListener {

	private XListView listView;
	private ExperienceAdapter adapter;
	List<Experience> experiences;
	private LinearLayout emptyLayout;

	@Override protected int getLayoutId() { return R.layout.fragment_assets_row_list; }

	@Override protected void findViews(View view) {
		listView = (XListView) view.findViewById(R.id.listView);
		emptyLayout = (LinearLayout) view.findViewById(R.id.emptyLayout);
	}

	@Override protected void initData() {
		experiences = new ArrayList<>();
	}

	@Override protected void setupAdapter() {
		adapter = new ExperienceAdapter(i(), experiences);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);
		// The first load happens here, after the adapter is set, so the reply has a list to bind
		// into.
		reload();
	}

	@Override protected void setupListeners() {
		// The click listener is given this fragment, so it can reach the fragment's members such
		// as openExperience.
		listView.setOnItemClickListener(new ExperienceItemClickListener(this));
		listView.setXListViewListener(this);
	}

	@Override public void onLoadMore() {
		loadNextPage();
	}

	@Override public void onRefresh() {
		refreshing = true;
		requestPage(1, false);
	}

	public void reload() {
		refreshing = true;
		requestPage(1, true);
	}

	/**
	 * 停止刷新和加载
	 */
	private void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * refreshing marks a page-1 request whose reply should clear old rows. totalPages stays 0
	 * until the first successful reply.
	 */
	private boolean refreshing = true;
	private int currentPage = 1;
	private int totalPages = 0;

	private void loadNextPage() {
		// For example, currentPage 1 and totalPages 2 requests page 2. A second pull at page 2
		// only shows the no-more-data tip.
		if (currentPage + 1 <= totalPages) {
			refreshing = false;
			requestPage(++currentPage, false);
		} else {
			ToastUtil.showTip("亲，没有更多数据了！");
			stopRefreshing();
		}
	}

	/**
	 * 发起数据请求
	 */
	private void requestPage(int page, boolean showProgress) {
		if (showProgress) ApiClient.showLoading(i());
		currentPage = page;

		HashMap<String, Object> params = new HashMap<>();
		// The user id is read from stored preferences and defaults to 0.
		params.put("userId", SpUtil.get("user_id", 0));
		params.put("tenderPage", page); // 第几页
		params.put("tenderItem", 10); // 每页条数

		ApiClient.request(i(), ApiUrls.MY_EXPERIENCE, params, MyExperienceOutput.class);
	}

	public void onEventMainThread(MyExperienceOutput out) {
		ApiClient.hideLoading(i());
		if (out.getFlag()) {
			bindExperiences(out);
		} else {
			// After a failed load-more, currentPage is stepped back so the same page is retried
			// next time.
			if (!refreshing) currentPage--;
			ToastUtil.showError(out.getMsg());
		}
		stopRefreshing();
	}

	/**
	 * 填充体验项目列表
	 */
	private void bindExperiences(MyExperienceOutput out) {
		if (refreshing) experiences.clear();
		totalPages = out.getPages();
		List<Experience> dataRows = out.getDataRows();
		experiences.addAll(dataRows);

		// A page count of 0 shows the empty layout instead of the list. The adapter is refreshed
		// only in the non-empty case.
		if (totalPages == 0) {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 打开投资标详情
	 */
	protected void openExperience(Experience experience) {
		// The project's id and status travel as extras to the single-tender screen.
		Intent intent = new Intent(i(), SingleTenderActivity.class);
		intent.putExtra("id", experience.getId());
		intent.putExtra("status", experience.getStatus());
		a(intent);
	}

}
