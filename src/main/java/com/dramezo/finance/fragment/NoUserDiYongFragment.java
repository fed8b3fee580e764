/*
 * Loads the coupon list ten items per request and shows it in an XListView. initData sets the
 * red-packet entries from the "redPacketCount" argument, then requests page 1 with a loading
 * indicator. Pull-to-refresh resets to page 1 and replaces the list, while load-more requests the
 * next page and appends it. isRefresh, currentPage and totalPages carry state between a request
 * and fillCells when its response arrives. A failed request shows a no-network panel, and tapping
 * it refreshes after one second.
 */
package com.dramezo.finance.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.adapter.CouponVoucherAdapter3;
import com.dramezo.finance.activity.home_assets.RedPacketActivity;
import com.dramezo.finance.activity.home_assets.ShiXiaoDiYongActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.CellList;
import com.dramezo.finance.entity.output.CellOutPut;
import com.dramezo.finance.model.NewBaseFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 优惠券列表
 */
public class NoUserDiYongFragment extends NewBaseFragment implements View.OnClickListener,XListView.IXListViewListener{
	private XListView listView;
	
	/** 失效 */
	private TextView shixiaoText;
	
	private TextView shixiaoText2;
	
	private LinearLayout noCouponLayout;
	
	/** 红包 */
	private LinearLayout redPacketLayout;
	
	private RelativeLayout redPacketLayout2;
	
	/** 优惠券数据 */
	private RelativeLayout dataLayout;
	
	/** 网络异常 */
	private LinearLayout noNetworkLayout;
	
	private Intent intent;
	
	/**
	 * True makes the next response replace the list and false makes it append; it must be set
	 * before the request, because fillCells reads it when the response arrives.
	 */
	private boolean isRefresh = true;

	/** 当前页 */
	private int currentPage = 1;
	
	/** 总页数 */
	private int totalPages = 0;
	
	/**
	 * The same list instance is given to the adapter, so fillCells changes it in place and then
	 * notifies the adapter.
	 */
	private ArrayList<CellList> cellList;
	
	/** 优惠券Adapter */
	private CouponVoucherAdapter3 adapter;
	
	private String redPacketCount;
	
	private void bindListeners() {
		listView.setXListViewListener(this);
		shixiaoText.setOnClickListener(this);
		redPacketLayout.setOnClickListener(this);
		shixiaoText2.setOnClickListener(this);
		redPacketLayout2.setOnClickListener(this);
	}
	
	/**
	 * 停止刷新
	 */
	private void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("\u521a\u521a");
	}

	/**
	 * 加载下一页
	 */
	private void loadNextPage() {
		// For example, with currentPage 2 and totalPages 3, page 3 is requested. Before any
		// response totalPages is 0, so a load-more only shows the toast.
		if (currentPage + 1 <= totalPages) {
			isRefresh = false;
			requestCoupons(++currentPage,false);
		} else {
			ToastUtil.showToast("\u4eb2\uff0c\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86\uff01");
			stopRefresh();
		}
	}
	
	/**
	 * 请求优惠券列表
	 * @param page 页码
	 */
	private void requestCoupons(int page,boolean showDialog) {
		if(showDialog){
			ApiClient.showLoading(getActivity());
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
        // Page size is fixed at 10; "statuts" is 1 for every request.
        params.put("statuts", 1);
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("tenderPage", page);
        params.put("tenderItem", 10);
        sendRequest(getActivity(), ApiUrls.voucherListUrl,params);
	}
	
	/** 填充list数据 */
	private void fillCells(CellOutPut cell) {
		if (isRefresh) {
			// A refresh clears the old rows before adding page 1, so they are not duplicated.
			cellList.clear();
		}
		cellList.addAll(cell.getDataRows());
		// Each response overwrites the page count, which then bounds loadNextPage.
		totalPages = cell.getPages();
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public View createContentView() {
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.activity_my_increase_interest_card,null);
		listView=(XListView) v.findViewById(R.id.listview);
		shixiaoText = (TextView) v.findViewById(R.id.ll_shixiao);
		dataLayout=(RelativeLayout) v.findViewById(R.id.ll_data);
		redPacketLayout = (LinearLayout) v.findViewById(R.id.ll_hongbao);
		shixiaoText2 = (TextView) v.findViewById(R.id.ll_shixiao2);
		noNetworkLayout=(LinearLayout) v.findViewById(R.id.layout_no_network);
		redPacketLayout2=(RelativeLayout) v.findViewById(R.id.ll_hongbao2);
		noCouponLayout=(LinearLayout) v.findViewById(R.id.layout_no_couponvoucher);
		return v;
	}

	@Override
	public void onRequestFailed(String flag) {
		ApiClient.dismissLoading(getActivity());
		noNetworkLayout.setVisibility(View.VISIBLE);
		dataLayout.setVisibility(View.GONE);
		noCouponLayout.setVisibility(View.GONE);
		// The retry listener is reinstalled on every failure and replaces the previous one.
		noNetworkLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				ApiClient.showLoading(getActivity());
				noNetworkLayout.setVisibility(View.GONE);
				dataLayout.setVisibility(View.VISIBLE);
				noCouponLayout.setVisibility(View.GONE);
				// The one-second wait runs on a background thread, and v.post brings onRefresh
				// back to the UI thread, since onRefresh touches views.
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
								onRefresh();
							}
						});
					}
				}).start();
			}
		});
	}

	@Override
	public void onRequestSuccess(String flag, String data) {
		// The no-network panel is hidden on any successful response, whatever its URL flag.
		noNetworkLayout.setVisibility(View.GONE);
		BaseOutput out = JSON.parseObject(data, BaseOutput.class);
		if(ApiUrls.voucherListUrl.equals(flag)){
			if(out.getFlag()){
				CellOutPut cellOutput = JSON.parseObject(data, CellOutPut.class);
				// A missing or empty row list shows the empty panel and leaves cellList and
				// totalPages as they were.
				if (cellOutput.getDataRows() != null && cellOutput.getDataRows().size() > 0) {
					dataLayout.setVisibility(View.VISIBLE);
					noCouponLayout.setVisibility(View.GONE);
					fillCells(cellOutput);	
				} else {
					noCouponLayout.setVisibility(View.VISIBLE);
					dataLayout.setVisibility(View.GONE);
				}
			}else{
				noCouponLayout.setVisibility(View.VISIBLE);
				dataLayout.setVisibility(View.GONE);
				ToastUtil.showMessage(out.getMsg());
			}
			// Both outcomes end the pull or load animation and close the loading indicator.
			stopRefresh();
			ApiClient.dismissLoading(getActivity());
		}
	}

	@Override
	public void initData() {
		super.initData();
		bindListeners();
				
		// getArguments() must be non-null. The red-packet entries show only when the count parses
		// to a non-zero number: "2" shows them, while "0" or an absent value hides them.
		redPacketCount = getArguments().getString("redPacketCount");
		if(!TextUtils.isEmpty(redPacketCount)){
			if (!TextUtils.isEmpty(redPacketCount) && Double.parseDouble(redPacketCount) != 0.0) {
				redPacketLayout2.setVisibility(View.VISIBLE);
				redPacketLayout.setVisibility(View.VISIBLE);
			} else {
				redPacketLayout2.setVisibility(View.GONE);
				redPacketLayout.setVisibility(View.GONE);
			}
		}else{
			redPacketLayout2.setVisibility(View.GONE);
			redPacketLayout.setVisibility(View.GONE);
		}
		
		// The list and adapter must exist before the first request, because fillCells uses both.
		cellList = new ArrayList<CellList>();
		adapter=new CouponVoucherAdapter3(getActivity(), cellList);
		listView.setAdapter(adapter);
		noCouponLayout.setVisibility(View.GONE);
		loadData();
	}
	
	public void loadData() {
		requestCoupons(currentPage,true);
	}

	@Override
	public void onLoadMore() {
		loadNextPage();
	}

	@Override
	public void onRefresh() {
		// Also reached from the no-network retry, so a retry always restarts at page 1.
		isRefresh = true;
		currentPage = 1;
		requestCoupons(currentPage,false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both red-packet entries open the same screen, and both expired-coupon entries open
		// ShiXiaoDiYongActivity.
		case R.id.ll_hongbao:
			intent = new Intent(getActivity(), RedPacketActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_hongbao2:
			intent = new Intent(getActivity(), RedPacketActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_shixiao:
			intent = new Intent(getActivity(), ShiXiaoDiYongActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_shixiao2:
			intent = new Intent(getActivity(), ShiXiaoDiYongActivity.class);
			startActivity(intent);
			break;
		}
	}
}
