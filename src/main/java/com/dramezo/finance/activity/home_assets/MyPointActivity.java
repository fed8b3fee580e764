/*
 * Shows the user's point balance and a month-by-month list of point income and spending, chosen
 * with three tabs. Tab 1 shows the balance summary from the myPoint request. Tabs 2 and 3 show a
 * detail list for the month held in year and month, fetched ten rows per page. Requests go out
 * through ApiClient, and the two onEventMainThread overloads take the responses and update the
 * views. Pull-to-refresh reloads page one, and load-more asks for the next page while totalPages
 * allows it.
 */
package com.dramezo.finance.activity.home_assets;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.PointDetailAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.MyPointOutput;
import com.dramezo.finance.entity.output.PointDetailListOutput;
import com.dramezo.finance.entity.simpleEntity.Point;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.AppConfig;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MyPointActivity extends HttpTaskActivity implements View.OnClickListener,XListView.IXListViewListener {

	/**
	 * Holds the live activity from initViews until onDestroy, and is null otherwise.
	 */
	public static MyPointActivity instance=null;

	private ImageView backButton;
	private TextView rightView;
	private TextView titleView;
	private RelativeLayout instructionsLayout,detailLayout,prevLayout,nextLayout;
	private LinearLayout summaryLayout;
	private TextView pointTab;
	private TextView inTab;
	private TextView outTab;
	private TextView totalPointView;
	private TextView currentDateView;
	private TextView prevMonthView;
	private TextView nextMonthView;
	private TextView exchangeButton;
	private TextView earnPointsButton;

	private XListView listView;
	private PointDetailAdapter pointAdapter;

	private ArrayList<Point> points;

	/**
	 * Selected tab: 1 is the balance summary, 2 is income detail and 3 is spending detail. The
	 * click handler and switchTab compare against these numbers.
	 */
	private int currentTab=1;
	/**
	 * Month shown in the detail list, counted 1 to 12 rather than Calendar's 0 to 11.
	 */
	private int year,month;
	/**
	 * When true, the next detail response replaces the list; when false, it is appended, as
	 * load-more needs.
	 */
	private boolean resetList=true;
	/**
	 * Page last requested. totalPages comes from the latest detail response and stays 0 until one
	 * arrives, so load-more finds no next page before then.
	 */
	private int page=1;
	private int totalPages=0;
	private boolean loadFlag=false;
	/**
	 * Month that was current when the screen opened. The next-month button stops here, and the in
	 * and out tabs return to it.
	 */
	private int baseYear,baseMonth;
	private boolean isPrevMonth=false;
	private boolean isNextMonth=false;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_point;
	}

	@Override
	protected void initViews() {
		instance=this;
		points=new ArrayList<>();
		Calendar calendar=Calendar.getInstance();
		year=calendar.get(Calendar.YEAR);
		baseYear=year;
		// Calendar.MONTH is zero-based, so one is added; March reads as 2 and is stored as 3.
		month=calendar.get(Calendar.MONTH)+1;
		baseMonth=month;
		requestMyPoint();
	}

	@Override
	protected void initData() {
		pointTab=(TextView) findViewById(R.id.point);
		inTab=(TextView) findViewById(R.id.point_in);
		outTab=(TextView) findViewById(R.id.point_out);
		titleView=(TextView) findViewById(R.id.center);
		rightView=(TextView) findViewById(R.id.right);
		totalPointView=(TextView) findViewById(R.id.my_point);
		currentDateView=(TextView) findViewById(R.id.current_date);
		prevMonthView=(TextView) findViewById(R.id.before);
		nextMonthView=(TextView) findViewById(R.id.next_month);
		exchangeButton=(TextView) findViewById(R.id.exchange);
		earnPointsButton=(TextView) findViewById(R.id.earn_points);
		backButton=(ImageView) findViewById(R.id.back);
		listView=(XListView) findViewById(R.id.listview);
		summaryLayout=(LinearLayout) findViewById(R.id.layout_my_point);
		instructionsLayout=(RelativeLayout) findViewById(R.id.layout_instructions);
		detailLayout=(RelativeLayout) findViewById(R.id.layout_point_detail);
		prevLayout=(RelativeLayout) findViewById(R.id.layout_before);
		nextLayout=(RelativeLayout) findViewById(R.id.layout_next);
	}

	@Override
	protected void setupToolbar() {
		titleView.setText("我的积分");
		rightView.setVisibility(View.INVISIBLE);
		pointAdapter=new PointDetailAdapter(points, MyPointActivity.this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		// The balance starts from the value cached under userPoint, or "0.00" if absent, until the
		// myPoint response overwrites it.
		String pointSpStr=SpUtil.get("userPoint","0.00").toString();
		totalPointView.setText(pointSpStr+"分");
		// Months below 10 get a leading zero, so month 3 shows as 03.
		String currentDateStr=year+"年"+(month>9?month:("0"+month))+"月";
		currentDateView.setText(currentDateStr);
		listView.setAdapter(pointAdapter);
		summaryLayout.setVisibility(View.VISIBLE);
		detailLayout.setVisibility(View.GONE);
		exchangeButton.setVisibility(AppConfig.INSTANCE.isExchangeEnabled()?View.VISIBLE:View.GONE);
	}

	@Override
	protected void initListeners() {
		pointTab.setOnClickListener(this);
		inTab.setOnClickListener(this);
		outTab.setOnClickListener(this);
		backButton.setOnClickListener(this);
		instructionsLayout.setOnClickListener(this);
		prevLayout.setOnClickListener(this);
		nextLayout.setOnClickListener(this);
		exchangeButton.setOnClickListener(this);
		earnPointsButton.setOnClickListener(this);
		listView.setXListViewListener(this);
	}

	/**
	 * 刷新积分余额
     */
	public void refreshPointBalance(){
		// Rereads the cached value instead of asking the server, so it shows whatever was last
		// written under userPoint.
		String pointSpStr=SpUtil.get("userPoint","0.00").toString();
		totalPointView.setText(pointSpStr+"分");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.point:
			// Returning to the summary keeps the browsed year and month; only the in and out tabs
			// below reset them.
			if(currentTab!=1){
				switchTab(1, true);
			}
			break;
		case R.id.point_in:
			if(currentTab!=2){
				// Entering a detail tab starts again at the opening month and page one.
				year=baseYear;
				month=baseMonth;
				page=1;
				switchTab(2, true);
			}
			break;
		case R.id.point_out:
			if(currentTab!=3){
				year=baseYear;
				month=baseMonth;
				page=1;
				switchTab(3, true);
			}
			break;
		case R.id.back:
			finishWithAnimation();
			break;
		case R.id.layout_instructions:
			MobclickAgent.onEvent(MyPointActivity.this, "_myPointExplain");
			Intent intent=new Intent(this,PointInstructionsActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_before:
			// Stepping back a month restarts paging and replaces the list. January wraps to
			// December of the previous year.
			resetList=true;
			page=1;
			isPrevMonth=true;
			if(month==1){
				month=12;
				year--;
			}else{
				month--;
			}
			requestPointDetail(currentTab, 1, true);
			break;
		case R.id.layout_next:
			// Moving past the opening month is refused with a tip. Otherwise December wraps to
			// January of the next year.
			if(month==baseMonth&&year==baseYear){
				ToastUtil.showTip("当前已是最新月份");
				return;
			}
			resetList=true;
			page=1;
			isNextMonth=true;
			if(month==12){
				month=1;
				year++;
			}else{
				month++;
			}
			requestPointDetail(currentTab, 1, true);
			break;
		case R.id.exchange:
			MobclickAgent.onEvent(MyPointActivity.this, "_getstamps1");
			Intent intent1=new Intent(MyPointActivity.this,ExchangePointActivity.class);
			startActivity(intent1);
			break;
		case R.id.earn_points:
			MobclickAgent.onEvent(MyPointActivity.this, "_earnpoints");
			Intent intent2=new Intent(MyPointActivity.this,EarnPointActivity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
	/**
	 * Builds the request for one page of ten rows for the month in year and month. dateTime is the
	 * four-digit year followed by the two-digit month, so month 3 appends "03".
	 * onEventMainThread(PointDetailListOutput) takes the response type passed here.
	 */
	private void requestPointDetail(int tab,int itemPage,boolean isShowLoading){
		if(isShowLoading) {
			ApiClient.showLoading(this);
		}
		Map<String, Object> params=new HashMap<>();
		params.put("userId", SpUtil.get("user_id", 0));
		params.put("itemPage", itemPage);
		params.put("itemSize", 10);
		params.put("dateTime", year+""+(month<10?("0"+month):month));
		// Only tab 2 maps to in; tab 3, or any other value, sends out.
		if(tab==2){
			params.put("logType", "in");
		}else{
			params.put("logType", "out");
		}
		ApiClient.sendRequest(this, ApiUrls.pointDetailListUrl, params,PointDetailListOutput.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance=null;
	}
 
	private void requestMyPoint(){
		ApiClient.showLoading(this);
		Map<String, Object> params=new HashMap<>();
		params.put("userId", SpUtil.get("user_id", 0));
		ApiClient.sendRequest(this, ApiUrls.myPointUrl, params,MyPointOutput.class);
	}
	
	/**
	 * Restyles the three tabs so that only newTab looks checked, and shows either the summary or
	 * the detail panel. It then starts the matching request: the balance for tab 1, or page one of
	 * the list with resetList set for tabs 2 and 3. It returns at once if newTab is already
	 * current.
	 */
	private void switchTab(int newTab,boolean isShowLoading) {
		if(currentTab==newTab){
			return;
		}
		currentTab=newTab;
		if(currentTab==1){
			pointTab.setTextColor(getResources().getColor(R.color.white));
			pointTab.setBackgroundResource(R.drawable.bg_left_check);
			inTab.setTextColor(getResources().getColor(R.color.text_orange));
			inTab.setBackgroundResource(R.drawable.bg_center_uncheck);
			outTab.setTextColor(getResources().getColor(R.color.text_orange));
			outTab.setBackgroundResource(R.drawable.bg_right_uncheck);
			summaryLayout.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.GONE);
			requestMyPoint();
		}else if(currentTab==2){
			pointTab.setTextColor(getResources().getColor(R.color.text_orange));
			pointTab.setBackgroundResource(R.drawable.bg_left_uncheck);
			inTab.setTextColor(getResources().getColor(R.color.white));
			inTab.setBackgroundResource(R.drawable.bg_center_check);
			outTab.setTextColor(getResources().getColor(R.color.text_orange));
			outTab.setBackgroundResource(R.drawable.bg_right_uncheck);
			resetList=true;
			page=1;
			requestPointDetail(currentTab, 1, isShowLoading);
			summaryLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.VISIBLE);
		}else{
			pointTab.setTextColor(getResources().getColor(R.color.text_orange));
			pointTab.setBackgroundResource(R.drawable.bg_left_uncheck);
			inTab.setTextColor(getResources().getColor(R.color.text_orange));
			inTab.setBackgroundResource(R.drawable.bg_center_uncheck);
			outTab.setTextColor(getResources().getColor(R.color.white));
			outTab.setBackgroundResource(R.drawable.bg_right_check);
			summaryLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.VISIBLE);
			resetList=true;
			page=1;
			requestPointDetail(currentTab, 1, isShowLoading);
		}
	}
	/**
	 * Handles the balance response: it hides the loading indicator and shows the residual value
	 * followed by 分.
	 */
	public void onEventMainThread(MyPointOutput callback){
		ApiClient.dismissLoading(this);
		totalPointView.setText(callback.getResidual()+"分");
	}
	/**
	 * Shows the list only when the call succeeded with at least one row; otherwise it hides the
	 * list. On failure it toasts the server message, or a fixed no-data text when the message is
	 * blank. The neighbouring-month labels and the date label are rewritten in every case.
	 */
	public void onEventMainThread(PointDetailListOutput callback){
		ApiClient.dismissLoading(this);
		if(callback.getFlag()){
			if(callback.getDataRows()!=null&&callback.getDataRows().size()>0){
				listView.setVisibility(View.VISIBLE);
				appendPoints(callback);
			}else{
				listView.setVisibility(View.GONE);
			}
		}else{
			listView.setVisibility(View.GONE);
			ToastUtil.showToast(callback.getMsg().trim().equals("")?"暂无数据":callback.getMsg());
		}
		// Labels show the months before and after, with a leading zero below 10. For example,
		// month 10 gives 09 and 11, month 1 gives 12 and 02, and month 12 gives 11 and 01.
		if(month==1){
			prevMonthView.setText("12月");
		}else{
			prevMonthView.setText((month<=10?("0"+(month-1)):(month-1))+"月");
		}
		if(month==12){
			nextMonthView.setText("01月");
		}else{
			nextMonthView.setText((month<9?("0"+(month+1)):(month+1))+"月");
		}
		currentDateView.setText(year+"年"+(month>9?month:("0"+month)) +"月");
		// Stops both the refresh and the load-more animations, because this handler serves both.
		finishRefresh();
		isNextMonth=false;
		isPrevMonth=false;
	}

	private void appendPoints(PointDetailListOutput output) {
		// Clears old rows only when resetList is set, then keeps the page count for loadNextPage.
		if(resetList){
			points.clear();
		}
		points.addAll(output.getDataRows());
		totalPages=output.getPages();
		pointAdapter.notifyDataSetChanged();
	}

	private void finishRefresh(){
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads page one of the current tab and month without the loading
		// dialog.
		resetList=true;
		page=1;
		loadFlag=false;
		requestPointDetail(currentTab, page,false);
	}
	
	@Override
	public void onLoadMore() {
		loadNextPage();
	}
	private void loadNextPage() {
		// Requests only when another page exists. With page 2 of 3 it asks for page 3 and page
		// becomes 3; with page 3 of 3 it toasts that there is no more and stops the loading
		// footer.
		if(page+1<=totalPages){
			resetList=false;
			loadFlag=false;
			requestPointDetail(currentTab, ++page,false);
		}else{
			ToastUtil.showToast("亲，没有更多数据了！");
			finishRefresh();
		}
	}
}
