/*
 * Shows the user's investments as a paged pull-to-refresh list of ten rows per page, and opens a
 * detail screen when a row is tapped. Pulling down, or calling refreshData, reloads page 1 and
 * replaces the list. Pulling up requests the next page and appends it. Each request goes through
 * ApiClient, and the MyInvestmentOutput reply is handled in onEventMainThread. That handler reads
 * the refreshing flag set at request time to choose between replacing and appending, stores the
 * page count, and switches between the list and the empty view.
 */
package com.dramezo.finance.fragment.center;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.InvestmentAdapter2;
import com.dramezo.finance.activity.financial.SingleTenderActivity;
import com.dramezo.finance.activity.financial.TenderDetailActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.entity.output.MyInvestmentOutput;
import com.dramezo.finance.entity.simpleEntity.Investment;
import com.dramezo.finance.view.XListView;
import com.dramezo.finance.view.XListViewListener;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RepaymentProjectFragment extends BaseFragment implements XListViewListener
{
	private XListView listView;
	private LinearLayout emptyView;
	
	private InvestmentAdapter2 adapter;
	/**
	 * Created in initData and passed to the adapter in setupAdapter. handleOutput clears and fills
	 * it in place, then notifies the adapter.
	 */
	List<Investment> investments;
	
	/**
	 * True when the pending reply should replace the list (page 1), false when it should be
	 * appended (next page).
	 */
	private boolean refreshing = true;
	
	private void finishRefresh()
	{ 
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	
	/**
	 * 1-based index of the last page requested. totalPages holds the count from the latest reply
	 * and stays 0 until the first reply arrives.
	 */
	private int currentPage = 1;
	private int totalPages = 0;
	
	private void loadNextPage()
	{
		// Example: with currentPage 2 and totalPages 3, page 3 is requested. With currentPage 3
		// and totalPages 3, or with totalPages still 0, the no-more toast shows and only the
		// spinners stop. currentPage advances here, when the request is sent.
		if(currentPage + 1 <= totalPages)
		{
			refreshing = false;
			loadPage(++currentPage,false);
		}
		else
		{
			ToastUtil.showInfo("亲，没有更多数据了！");
			finishRefresh();
		}
	}
	
	private void loadPage(int page,boolean animate) {
		if(animate){
			ApiClient.showProgress(i());
		}
		HashMap<String, Object> map = new HashMap<>();
		// A missing stored user id falls back to 0.
		map.put("userId",SpUtil.getInt("user_id", 0));
		map.put("tenderPage", page);
		map.put("tenderItem", 10);

		ApiClient.request(i(),ApiUrls.MY_INVESTMENT,map,MyInvestmentOutput.class);
	}
	
	@Override
	protected void setupAdapter() {
		adapter = new InvestmentAdapter2(i(), investments);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);
	}

	@Override
	protected void setupListeners() {
		
		listView.setOnItemClickListener(new InvestmentItemClickListener(this));
		listView.setXListViewListener(this);
		
	}
	
	public void refreshData() {
		refreshing = true;
		currentPage = 1;
		loadPage(1,true);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.mycenter_investment_fragment;
	}

	@Override
	protected void findViews(View v) {
		listView = (XListView) v.findViewById(R.id.list);
		emptyView = (LinearLayout) v.findViewById(R.id.empty);
	}
	
	protected void openDetail(Investment i) {                                                                                                                                                                         
		// Rows named 体验标 open SingleTenderActivity with only status and id. Every other row opens
		// TenderDetailActivity with the full tender fields, and the period is sent as a String.
		if(i.getName().equals("体验标")){
			Intent intent = new Intent(i(),SingleTenderActivity.class);
			intent.putExtra("status", i.getStatus());
			intent.putExtra("id",i.getId());
			startActivity(intent);
		}else{
			Intent intent = new Intent(i(),TenderDetailActivity.class);
			intent.putExtra("tenderType",i.getAmountType());
			intent.putExtra("tenderId",i.getBorrowId());
			intent.putExtra("nid",i.getBorrowNid());
			intent.putExtra("tenderName",i.getName());
			intent.putExtra("annualizedReturn",i.getBorrowApr());
			intent.putExtra("deadline",i.getBorrowPeriod()+"");
			intent.putExtra("minAmount",i.getTenderAccountMin());
			intent.putExtra("payFlag", i.isPwdFlag());
			intent.putExtra("availableAmount", i.getBorrowAccountWait());
			startActivity(intent);
		}
	}

	@Override
	protected void initData() {
		investments = new ArrayList<Investment>();
	}

	@Override
	public void onLoadMore() {
		loadNextPage();
	}

	@Override
	public void onRefresh() {
		refreshing = true;
		currentPage = 1;
		loadPage(1,false);
	}

	public void onEventMainThread(MyInvestmentOutput output) {
		ApiClient.dismissProgress(i());
		// The progress dialog is dismissed and both spinners are stopped whether or not the
		// reply's flag is set.
		if (output.getFlag()) {
			handleOutput(output);
		} else
			ToastUtil.showError(output.getMsg());
		finishRefresh();
	}
	
	private void handleOutput(MyInvestmentOutput output) {
		// Only a refresh clears the list; a next-page reply is added after the existing rows.
		if(refreshing)
			investments.clear();
		totalPages = output.getPages();
		investments.addAll(output.getDataRows());
		
		// totalPages 0 means no data: the list is hidden and the empty view is shown. The adapter
		// is notified only when the list is visible.
		if(totalPages == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
		
	}
}
