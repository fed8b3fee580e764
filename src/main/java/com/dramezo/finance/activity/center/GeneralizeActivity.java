/*
 * Hosts two pages in a ViewPager, a record fragment at index 0 and an income fragment at index 1,
 * with tab headers above them. Tapping a tab only moves the pager; the page-change listener then
 * calls switchTab, which recolours the headers and, for page 1, asks the income fragment to load.
 * Swipes and tab taps therefore share one path. The screen opts out of EventBus registration.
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
import com.dramezo.finance.fragment.GeneralizeIncomeFragment;
import com.dramezo.finance.fragment.GeneralizeRecordFragment;
import com.vincent.util.model.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GeneralizeActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * onPageSelected is the only route into switchTab; the scroll callbacks are left empty.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			switchTab(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	private ViewPager viewPager;
	private FragmentListAdapter pagerAdapter;
	private List<Fragment> fragments;
	private TextView titleText, hiddenText, indicatorOne, indicatorTwo, recordTabText, incomeTabText;
	private LinearLayout recordTabLayout, incomeTabLayout;
	private ImageView backImage;
	/** 0 为推广记录，1  为推广收益*/
	private int currentTab = 0, displayedTab = 0;
	
	/**
	 * 切换Tab
	 */
	@SuppressWarnings("deprecation")
	private void switchTab(int index) {
		// Index 1 reloads the income fragment on every selection, and the cast needs fragments to
		// hold that type at index 1. Index 0 loads nothing here.
		updateTabColors(index);
		currentTab = index;
		switch (index) {
		case 0:
			break;
		case 1:
			((GeneralizeIncomeFragment) fragments.get(index)).loadData();
			break;
		default:
			break;
		}
	}

	/**
	 * 更新Tab颜色
	 */
	@SuppressWarnings("deprecation")
	private void updateTabColors(int selectTabIndex) {
		displayedTab = selectTabIndex;
		// The active tab is blue with its indicator visible, and the other is black with its
		// indicator invisible. Any index other than 0 or 1 makes both black and hides both
		// indicators.
		if (selectTabIndex == 0) {
			recordTabText.setTextColor(getResources().getColor(R.color.text_blue));
			incomeTabText.setTextColor(getResources().getColor(R.color.text_black_normal));
			indicatorOne.setVisibility(View.VISIBLE);
			indicatorTwo.setVisibility(View.INVISIBLE);
		} else if (selectTabIndex == 1) {
			recordTabText.setTextColor(getResources().getColor(R.color.text_black_normal));
			incomeTabText.setTextColor(getResources().getColor(R.color.text_blue));
			indicatorOne.setVisibility(View.INVISIBLE);
			indicatorTwo.setVisibility(View.VISIBLE);
		} else {
			recordTabText.setTextColor(getResources().getColor(R.color.text_black_normal));
			incomeTabText.setTextColor(getResources().getColor(R.color.text_black_normal));
			indicatorOne.setVisibility(View.INVISIBLE);
			indicatorTwo.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_generalize;
	}

	@Override
	protected void initParams() {
		// Turned off before any views exist; this screen has no onEventMainThread handlers.
		setRegisterEventBus(false);
		fragments = new ArrayList<Fragment>();
	}

	@Override
	protected void initViews() {
		backImage = (ImageView) findViewById(R.id.ab_iv_finish);
		hiddenText = (TextView) findViewById(R.id.action_bar_recharge_record_text);
		indicatorOne = (TextView) findViewById(R.id.generalize_record_indicator);
		indicatorTwo = (TextView) findViewById(R.id.generalize_income_indicator);
		titleText = (TextView) findViewById(R.id.action_bar_title_text);
		recordTabText = (TextView) findViewById(R.id.generalize_record_tab_text);
		incomeTabText = (TextView) findViewById(R.id.generalize_income_tab_text);
		recordTabLayout = (LinearLayout) findViewById(R.id.generalize_record_tab_layout);
		incomeTabLayout = (LinearLayout) findViewById(R.id.generalize_income_tab_layout);
		viewPager = (ViewPager) findViewById(R.id.generalize_view_pager);
	}

	@Override
	protected void initData() {
		hiddenText.setVisibility(View.INVISIBLE);
		GeneralizeRecordFragment recordFragment = new GeneralizeRecordFragment();
		GeneralizeIncomeFragment incomeFragment = new GeneralizeIncomeFragment();
		// Insertion order sets the page indexes that switchTab and the tab clicks rely on.
		fragments.add(recordFragment);
		fragments.add(incomeFragment);
		pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		titleText.setText("我的推广");
	}

	@Override
	protected void initListeners() {
		viewPager.setOnPageChangeListener(pageChangeListener);
		recordTabLayout.setOnClickListener(this);
		incomeTabLayout.setOnClickListener(this);
		backImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ab_iv_finish:
			goBack();
			break;
		case R.id.generalize_record_tab_layout:
			// setCurrentItem triggers onPageSelected, which runs switchTab; tapping the tab
			// already shown does nothing.
			if (currentTab != 0) {
				viewPager.setCurrentItem(0); 
			}
			break;
		case R.id.generalize_income_tab_layout:
			if (currentTab != 1) {
				viewPager.setCurrentItem(1); 
			}
			break;

		default:
			break;
		}
	}

}
