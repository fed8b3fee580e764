/*
 * Transaction-record screen with three tabs (recharge, withdraw, bid) over a ViewPager. fillViews
 * builds the three fragments and hands them to FragmentListAdapter, which fixes the page indexes
 * as 0 recharge, 1 withdraw and 2 bid. onClick, selectPage and updateTabs all rely on that order.
 * Tapping a tab moves the pager, and page changes go to RecordPageChangeListener. selectPage
 * recolours the tabs and asks the fragment on the chosen page to load its data.
 */
package com.dramezo.finance.activity.center;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.FragmentListAdapter;
import com.dramezo.finance.fragment.center.BidRecordFragment;
import com.dramezo.finance.fragment.center.RechargeRecordFragment;
import com.dramezo.finance.fragment.center.WithdrawRecordFragment;
import com.vincent.util.model.BaseTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录界面
 */
public class RecordActivity extends BaseTabActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleText, rightText;
	private TextView bidTabText, rechargeTabText, withdrawTabText;
	private TextView bidIndicator, rechargeIndicator, withdrawIndicator;
	private LinearLayout bidTab, rechargeTab, withdrawTab;
	private ViewPager viewPager;
	
	private FragmentListAdapter adapter;
	private List<Fragment> fragmentList;
	
	/**
	 * Index of the page last passed to selectPage. It starts at 0, the recharge page, and lets
	 * onClick skip taps on the tab already shown.
	 */
	private int currentPage = 0;
	/**
	 * Tab last highlighted by updateTabs; it always holds the same index that selectPage stores in
	 * currentPage.
	 */
	private int currentTab = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.act_record;
	}

	@Override
	protected void initData() {
		fragmentList = new ArrayList<Fragment>();
		setOptionEnabled(false);
	}

	@Override
	protected void initViews() {
		backButton = (ImageView)findViewById(R.id.header_back);
		bidIndicator = (TextView)findViewById(R.id.record_indicator_bid);
		rechargeIndicator = (TextView)findViewById(R.id.record_indicator_recharge);
		withdrawIndicator = (TextView)findViewById(R.id.record_indicator_withdraw);
		bidTab = (LinearLayout)findViewById(R.id.record_tab_bid_container);
		rechargeTab = (LinearLayout)findViewById(R.id.record_tab_recharge_container);
		withdrawTab = (LinearLayout)findViewById(R.id.record_tab_withdraw_container);
		viewPager = (ViewPager)findViewById(R.id.record_fragment_container);
		bidTabText = (TextView)findViewById(R.id.record_tab_bid_text);
		rechargeTabText = (TextView)findViewById(R.id.record_tab_recharge_text);
		withdrawTabText = (TextView)findViewById(R.id.record_tab_withdraw_text);
		titleText = (TextView)findViewById(R.id.header_title);
		rightText = (TextView)findViewById(R.id.header_extend);
	}

	@Override
	protected void fillViews() {
		rightText.setVisibility(View.INVISIBLE);
		titleText.setText("交易记录");
		
		BidRecordFragment bidFragment = new BidRecordFragment();
		RechargeRecordFragment rechargeFragment = new RechargeRecordFragment();
		WithdrawRecordFragment withdrawFragment = new WithdrawRecordFragment();
		//加入每条页
		fragmentList.add(rechargeFragment);
		fragmentList.add(withdrawFragment);
		fragmentList.add(bidFragment);
		//设置适配器
		adapter = new FragmentListAdapter(getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(adapter);
	}

	@Override
	protected void bindListeners() {
		viewPager.setOnPageChangeListener(pageChangeListener);
		backButton.setOnClickListener(this);
		bidTab.setOnClickListener(this);
		rechargeTab.setOnClickListener(this);
		withdrawTab.setOnClickListener(this);
	}
	
	/**
	 * Assigned during field initialisation, before bindListeners runs, so the listener already
	 * exists when it is attached to the pager.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new RecordPageChangeListener(this);
	
	/**
	 * Highlights the tab for pageIndex and records it as current. It then casts the fragment at
	 * that index to its known type and calls loadData; the casts hold only while fillViews keeps
	 * its add order. An index outside 0 to 2 still updates the tabs (as bid) but loads nothing.
	 */
	private void selectPage(int pageIndex) {
		updateTabs(pageIndex);
		currentPage = pageIndex;
		switch(pageIndex) {
		case 0:
			//充值记录
			RechargeRecordFragment rechargeFragment = (RechargeRecordFragment)fragmentList.get(pageIndex);
			rechargeFragment.loadData();
			break;
		case 1:
			//提现记录
			WithdrawRecordFragment withdrawFragment = (WithdrawRecordFragment)fragmentList.get(pageIndex);
			withdrawFragment.loadData();
			break;
		case 2:
			//投资记录
			BidRecordFragment bidFragment = (BidRecordFragment)fragmentList.get(pageIndex);
			bidFragment.loadData();
			break;
		}
	}

	/**
	 * Colours the chosen tab's text theme red and shows only its indicator; the other two tabs go
	 * grey with hidden indicators. Any index other than 0 or 1 falls to the bid branch, so both 2
	 * and 5 highlight bid.
	 */
	private void updateTabs(int selectedPage) {
		currentTab = selectedPage;
		if(selectedPage == 0) {
			//recharge
			bidTabText.setTextColor(getResources().getColor(R.color.font_graya9));
			rechargeTabText.setTextColor(getResources().getColor(R.color.theme_red));
			withdrawTabText.setTextColor(getResources().getColor(R.color.font_graya9));
			
			bidIndicator.setVisibility(View.INVISIBLE);
			rechargeIndicator.setVisibility(View.VISIBLE);
			withdrawIndicator.setVisibility(View.INVISIBLE);
		} else if(selectedPage == 1) {
			//withdraw
			bidTabText.setTextColor(getResources().getColor(R.color.font_graya9));
			rechargeTabText.setTextColor(getResources().getColor(R.color.font_graya9));
			withdrawTabText.setTextColor(getResources().getColor(R.color.theme_red));
			
			bidIndicator.setVisibility(View.INVISIBLE);
			rechargeIndicator.setVisibility(View.INVISIBLE);
			withdrawIndicator.setVisibility(View.VISIBLE);
		} else {
			//bid
			bidTabText.setTextColor(getResources().getColor(R.color.theme_red));
			rechargeTabText.setTextColor(getResources().getColor(R.color.font_graya9));
			withdrawTabText.setTextColor(getResources().getColor(R.color.font_graya9));
			
			bidIndicator.setVisibility(View.VISIBLE);
			rechargeIndicator.setVisibility(View.INVISIBLE);
			withdrawIndicator.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.header_back:
			goBack();
			break;
		case R.id.record_tab_bid_container:
			// Tab ids map to pages out of layout order: bid is page 2, recharge 0, withdraw 1. The
			// guard skips setCurrentItem when that page is already current.
			if(currentPage != 2)
				viewPager.setCurrentItem(2);
			break;
		case R.id.record_tab_recharge_container:
			if(currentPage != 0)
				viewPager.setCurrentItem(0);
			break;
		case R.id.record_tab_withdraw_container:
			if(currentPage != 1)
				viewPager.setCurrentItem(1);
			break;
		}
	}

}
