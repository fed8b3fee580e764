/*
 * Shows the signed-in user's recharge records in a paged XListView that supports pull-to-refresh,
 * fetching ten rows per page from ApiUrls.rechargeByIdUrl. setupList wraps the list created in
 * initData in the adapter and triggers the first load. The refresh and load-more callbacks set
 * mFirstPage and mCurrPage before calling loadData. The response handler then reads those same
 * fields to either replace or append rows, and to undo a page advance when the server reports
 * failure.
 */
package com.dramezo.finance.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.RechargeRecordAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.RechargeRecordListOutput;
import com.dramezo.finance.entity.simpleEntity.Recharge;
import com.dramezo.finance.model.BaseFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 充值记录
 *
 */
public class RechargeRecordFragment extends BaseFragment implements XListView.IXListViewListener {

	private XListView mXListView;
	private LinearLayout mNoData, mLayoutTitle;	
	private TextView mTvTotalItem;
	private RechargeRecordAdapter mrAdapter;
	private List<Recharge> mRechargeList;

	/**
	 * When true, the next successful response replaces mRechargeList; when false, it is appended.
	 */
	private boolean mFirstPage = true;
	private int mCurrPage = 1;
	/**
	 * Total page count from the last successful response. It stays 0 until one arrives, so a
	 * load-more before then reports that there is no more data.
	 */
	private int mTotalPage = 0;

	private TextView tv_one;
	private TextView tv_two;


	/**
	 * Example: with mCurrPage 3 and mTotalPage 3, 4 > 3, so no request is sent. The indicators are
	 * stopped here because no response will arrive to stop them.
	 */
	private void loadNextPage() {
		if (mCurrPage + 1 > mTotalPage) {
			ToastUtil.show("亲，没有更多数据了！");
			finishRefresh();
			finishLoadMore();
			mXListView.setRefreshTime("刚刚");
			return;
		}

		mFirstPage = false;
		// The page is advanced before the request; onEventMainThread steps it back if the server
		// flag is false.
		mCurrPage = mCurrPage + 1;
		loadData(mCurrPage, false);
	}

	/**
	 * The page size is fixed at 10 through tenderItem. showDialog is true only from refreshData;
	 * pull gestures rely on the list's own indicator.
	 */
	private void loadData(int page, boolean showDialog) {
		if (showDialog)
			ApiClient.showLoading(getActivity());
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userId", SpUtil.get("user_id", 0));
		map.put("tenderPage", page);
		map.put("tenderItem", 10);
		ApiClient.sendRequest(getActivity(), ApiUrls.rechargeByIdUrl, map, RechargeRecordListOutput.class);
	}

	/**
	 * A page total of 0 counts as no records: the title row and list are hidden and the no-data
	 * layout is shown.
	 */
	private void setDatas(RechargeRecordListOutput output) {
		if (mFirstPage)
			mRechargeList.clear();
		mTotalPage = output.getPages();
		mRechargeList.addAll(output.getDataRows());

		if (mTotalPage == 0) {
			mLayoutTitle.setVisibility(View.GONE);
			mXListView.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
		} else {
			mLayoutTitle.setVisibility(View.VISIBLE);
			mXListView.setVisibility(View.VISIBLE);
			mNoData.setVisibility(View.GONE);
			mrAdapter.notifyDataSetChanged();
		}
	}

	private void finishRefresh() {
		mXListView.stopRefresh();
	}

	private void finishLoadMore() {
		mXListView.stopLoadMore();
	}

	@Override
	protected void initListeners() {
		mXListView.setXListViewListener(this);
	}


	public void refreshData(){
		mFirstPage = true;
		mCurrPage = 1;
		loadData(1, true);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tendering_record;
	}

	@Override
	protected void initViews(View view) {
		mXListView = (XListView) view.findViewById(R.id.tender_list);
		mTvTotalItem = (TextView) view.findViewById(R.id.total_item);
		mNoData = (LinearLayout) view.findViewById(R.id.no_data);
		mLayoutTitle = (LinearLayout) view.findViewById(R.id.layout_title);
	
		tv_one = (TextView) view.findViewById(R.id.tv_one);
		tv_one.setText("充值金额(元)/时间");
		tv_two = (TextView) view.findViewById(R.id.tv_two);
		tv_two.setText("状态");
	
	}

	@Override
	protected void initData() {
		mRechargeList = new ArrayList<Recharge>();
	}

	@Override
	protected void setupList() {
		mTvTotalItem.setVisibility(View.GONE);		
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mrAdapter = new RechargeRecordAdapter(getActivity(), mRechargeList);
		mXListView.setAdapter(mrAdapter);
		refreshData();
	}

	@Override
	public void onLoadMore() {
		loadNextPage();
	}

	@Override
	public void onRefresh() {
		// Unlike refreshData, this shows no loading dialog. The page is reset to 1 so the response
		// replaces the list.
		mFirstPage = true;
		mCurrPage = 1;
		loadData(mCurrPage, false);
	}

	/**
	 * On a failed load-more the page goes back by one, so the next pull asks for the same page
	 * again. For example, a failed request for page 3 leaves mCurrPage at 2. Indicators and the
	 * loading dialog are cleared in both outcomes.
	 */
	public void onEventMainThread(RechargeRecordListOutput output) {
		if (output.getFlag()) {
			setDatas(output);
		} else {
			if (!mFirstPage && mCurrPage > 1)
				mCurrPage--;
			ToastUtil.showMessage(output.getMsg());
		}

		finishRefresh();
		finishLoadMore();
		mXListView.setRefreshTime("刚刚");
		ApiClient.dismissLoading(getActivity());
	}

}
