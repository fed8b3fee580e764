/*
 * Hosts two GeneralizeIncomeFragment pages in a ViewPager under a two-tab header, and keeps the
 * header's colours and indicators in step with the visible page. Tapping a tab moves the pager.
 * The pager's page-selected callback then restyles the tabs, records currentPage and, for the
 * second page, calls refreshIncome on that fragment. initData looks up the views, initViews
 * creates the fragment list, and setupToolbar fills that list and attaches the adapter, so
 * setupToolbar needs both of the others to have run first.
 */
package com.dramezo.finance.activity.home_find;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.TabPagerAdapter;
import com.dramezo.finance.fragment.GeneralizeIncomeFragment;
import com.dramezo.finance.model.HttpTaskActivity;

import java.util.ArrayList;
import java.util.List;

public class MyInvitationActivity extends HttpTaskActivity implements OnClickListener{
	
	private ImageView backButton;
	private TextView titleOne,titleTwo,imageOne,imageTwo,rightText,centerTitle;
	private LinearLayout layoutOne,layoutTwo;
	
	private ViewPager viewPager;
	private TabPagerAdapter pagerAdapter;
	private List<Fragment> fragments;

	private int currentPage = 0;// 当前Fragment页面索引
	private int selectedTab = 0;// 当前选中Tab索引

	@Override
	protected int getLayoutId() {
		return R.layout.activity_myinvitation;
	}

	@Override
	protected void initViews() {
		setUseEventBus(false);
		fragments = new ArrayList<Fragment>();
	}

	@Override
	protected void setupToolbar() {
		rightText.setVisibility(View.INVISIBLE);
		
		// One fragment per tab, so the pager holds two pages.
		GeneralizeIncomeFragment inviteFragment = new GeneralizeIncomeFragment();
		fragments.add(inviteFragment);
		GeneralizeIncomeFragment incomeFragment = new GeneralizeIncomeFragment();
		fragments.add(incomeFragment);
		// The order of the fragments list fixes each fragment's page index; onPageChanged relies
		// on index 1 holding incomeFragment.
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),fragments);
		viewPager.setAdapter(pagerAdapter);
		
		centerTitle.setText("邀请好友");

	}

	@Override
	protected void initListeners() {
		// Swipes and tab clicks both end in pageChangeListener, so the tab styling is updated in
		// one place for both.
		viewPager.setOnPageChangeListener(pageChangeListener);
		layoutOne.setOnClickListener(this);
		layoutTwo.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	@Override
	protected void initData(){
		backButton = (ImageView) findViewById(R.id.back);
		rightText = (TextView) findViewById(R.id.right);
		imageOne = (TextView) findViewById(R.id.image_one);
		imageTwo = (TextView) findViewById(R.id.image_two);
		centerTitle = (TextView) findViewById(R.id.center);
		titleOne = (TextView) findViewById(R.id.title_one);
		titleTwo = (TextView) findViewById(R.id.title_two);
		layoutOne = (LinearLayout) findViewById(R.id.layout_one);
		layoutTwo = (LinearLayout) findViewById(R.id.layout_two);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finishWithAnimation();
			break;
		case R.id.layout_one:
			// setCurrentItem is called only when the tapped tab is not already showing;
			// currentPage changes only through onPageChanged.
			if (currentPage != 0) {
				viewPager.setCurrentItem(0);
			}
			break;
		case R.id.layout_two:
			if (currentPage != 1) {
				viewPager.setCurrentItem(1);
			}
			break;
		}
	}

	private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			logMessage("pageChangeListener");
			onPageChanged(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	
	private void onPageChanged(int position) {
		updateTabStyle(position); // 微调Tab样式
		currentPage = position; // 更新当前页索引
		// 分发页面事件
		switch (position) {
		case 0:
			break;
		case 1:
			// The cast holds because every page in fragments is a GeneralizeIncomeFragment; page 0
			// is not refreshed when it is selected.
			GeneralizeIncomeFragment incomeFragment = (GeneralizeIncomeFragment) fragments.get(position);
			incomeFragment.refreshIncome();
			break;
		}
	}

	private void updateTabStyle(int position) {
		selectedTab = position;
		// Position 0 colours the first title text_orange and shows imageOne, and position 1 does
		// the reverse. Any other index sets both titles to text_main_function and hides both
		// indicators.
		if (position == 0) {
			titleOne.setTextColor(getResources().getColor(R.color.text_orange));
			titleTwo.setTextColor(getResources().getColor(R.color.text_main_function));
			imageOne.setVisibility(View.VISIBLE);
			imageTwo.setVisibility(View.INVISIBLE);
		} else if (position == 1) {
			titleOne.setTextColor(getResources().getColor(R.color.text_main_function));
			titleTwo.setTextColor(getResources().getColor(R.color.text_orange));
			imageOne.setVisibility(View.INVISIBLE);
			imageTwo.setVisibility(View.VISIBLE);
		} else {
			titleOne.setTextColor(getResources().getColor(R.color.text_main_function));
			titleTwo.setTextColor(getResources().getColor(R.color.text_main_function));
			imageOne.setVisibility(View.INVISIBLE);
			imageTwo.setVisibility(View.INVISIBLE);
		}
	}

}
