/*
 * Shows two child lists behind a two-button switch, one button per ViewPager page. A button click
 * only moves the pager. The page change listener then calls selectTab, which restyles the buttons
 * and reloads the chosen page. When the fragment is shown again after being hidden, the same
 * happens for the current page. initData must create the list before setupList fills it with the
 * two fragments and attaches the adapter to the pager found in initViews.
 */
package com.dramezo.finance.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.TabPagerAdapter;
import com.dramezo.finance.model.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyBuyFragment extends BaseFragment implements View.OnClickListener {

	private ViewPager viewPager;// 切换页面ViewPager
	private List<android.support.v4.app.Fragment> fragments;// 存放Fragment
	private TabPagerAdapter pagerAdapter;// Fragment适配器
	private FragmentManager fragmentManager;// Fragment管理器
	private Button yetButton,returnedButton;//切换的2个按钮
	/** viewpage 发生改变*/
	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}

		@Override
		public void onPageSelected(int i) {
			selectTab(i);
		}

		@Override
		public void onPageScrollStateChanged(int i) {}
	};

	/**
	 * Position 0 must hold BuyYetFragment and position 1 ZhaiQuanReplymentFragment, as built in
	 * initFragments; any other position changes nothing.
	 */
	private void selectTab(int position) {
		highlightButton(position);
		switch (position) {
			case 0:
				((BuyYetFragment)fragments.get(position)).reload();
				break;
			case 1:
				((ZhaiQuanReplymentFragment)fragments.get(position)).loadFirstPage();
				break;
		}
	}

	/**
	 * Swaps the checked background and white text between the left and right buttons, giving the
	 * unchecked one its plain background and orange text.
	 */
	private void highlightButton(int position) {
		if (position == 0) {// 高亮
			yetButton.setBackgroundResource(R.drawable.switch_button_left_checked);
			yetButton.setTextColor(getResources().getColor(R.color.white));
			returnedButton.setBackgroundResource(R.drawable.switch_button_right);
			returnedButton.setTextColor(getResources().getColor(R.color.text_orange));
		}  else if(position == 1){
			yetButton.setBackgroundResource(R.drawable.switch_button_left);
			yetButton.setTextColor(getResources().getColor(R.color.text_orange));
			returnedButton.setBackgroundResource(R.drawable.switch_button_right_checked);
			returnedButton.setTextColor(getResources().getColor(R.color.white));
		}
	}

	@Override
	protected void initListeners() {
		viewPager.setOnPageChangeListener(pageListener);
		yetButton.setOnClickListener(this);
		returnedButton.setOnClickListener(this);
	}

	/**
	 * Appends the two pages to the list made in initData and builds the adapter on the host
	 * activity's fragment manager, so setupList calls it once per view setup.
	 */
	public void initFragments() {

		android.support.v4.app.Fragment yetFragment = new BuyYetFragment();
		android.support.v4.app.Fragment returnedFragment = new ZhaiQuanReplymentFragment();

		fragments.add(yetFragment);
		fragments.add(returnedFragment);
		
		// 添加到Fragment管理器
		pagerAdapter = new TabPagerAdapter(getActivity().getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
	}

	// 初始化页面布局
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my_buy;
	}

	@Override
	protected void initViews(View rootView) {
		viewPager = (ViewPager) rootView.findViewById(R.id.my_buy_viewpager);
		yetButton = (Button) rootView.findViewById(R.id.my_bug_btn_yet);
		returnedButton = (Button) rootView.findViewById(R.id.my_bug_btn_returned_money);
	}

	@Override
	protected void initData() {
		setUseEventBus(false);
		fragments = new ArrayList<android.support.v4.app.Fragment>();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When shown again, the button of the current page is styled as checked and that page reloads.
		if (!hidden) {
			selectTab(viewPager.getCurrentItem());
		}
	}

	@Override
	public void setupList() {
		fragmentManager = getActivity().getSupportFragmentManager();
		initFragments();
	}

	@Override
	public void onClick(View view) {
		// Clicks only move the pager; restyling and reloading happen in selectTab through
		// pageListener.
		switch (view.getId()){
			case R.id.my_bug_btn_yet:
				viewPager.setCurrentItem(0);
				break;
			case R.id.my_bug_btn_returned_money:
				viewPager.setCurrentItem(1);
				break;
		}
	}
}
