/*
 * Hosts a three-page ViewPager of project lists with a custom tab strip above it. fillData builds
 * the fragment list in a fixed order (InvestmentProjectFragment, RecycleProjectFragment,
 * RepaymentProjectFragment) and hands it to FragmentListAdapter; tab clicks move the pager, and
 * page changes go to an InvestmentPageChangeListener. selectPage ties a page index to its tab
 * highlight and to a reload of that page's fragment, casting by index, so the list order and the
 * switch cases have to stay in step. The fragment list is created in initData and filled in
 * fillData, so initData has to run before fillData.
 */
package com.dramezo.finance.activity.center;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.FragmentListAdapter;
import com.dramezo.finance.fragment.center.InvestmentProjectFragment;
import com.dramezo.finance.fragment.center.RecycleProjectFragment;
import com.dramezo.finance.fragment.center.RepaymentProjectFragment;
import com.vincent.util.model.BaseTabActivity;

import java.util.ArrayList;
import java.util.List;

public class InvestmentActivity extends BaseTabActivity implements View.OnClickListener {

	public static InvestmentActivity instance = null;
	
	private ImageView backButton;
	private ViewPager viewPager;
	private FragmentListAdapter pagerAdapter;
	private List<Fragment> fragments;
	private TextView tab1Indicator;
	private TextView tab2Indicator;
	private TextView tab3Indicator;
	private TextView tab1Text;
	private TextView tab2Text;
	private TextView tab3Text;
	private LinearLayout tab1Layout;
	private LinearLayout tab2Layout;
	private LinearLayout tab3Layout;
	/**
	 * currentPage is the page selectPage last handled and is what the tab clicks compare against;
	 * currentTab is written by updateTabs.
	 */
	private int currentPage = 0;
	private int currentTab = 0;
	
	private TextView titleText;
	private TextView rightText;
	
	private ViewPager.OnPageChangeListener pageChangeListener = new InvestmentPageChangeListener(this);
	
	/**
	 * Example: page 1 highlights tab 2, stores 1 as currentPage, and calls reload on the
	 * RecycleProjectFragment at index 1. An index other than 0 to 2 changes no tab and reloads
	 * nothing, but is still stored.
	 */
	private void selectPage(int page) {
		updateTabs(page);
		currentPage = page;
		switch(page) {
		case 0:
			InvestmentProjectFragment topFragment = (InvestmentProjectFragment) fragments.get(page);
			topFragment.reload();
			break;
		case 1:
			RecycleProjectFragment leftFragment = (RecycleProjectFragment) fragments.get(page);
			leftFragment.reload();
			break;
		case 2:
			RepaymentProjectFragment rightFragment = (RepaymentProjectFragment) fragments.get(page);
			rightFragment.reload();
			break;
		}
	}
	
	/**
	 * Exactly one tab is styled as selected for indexes 0 to 2: its text turns orangered and its
	 * indicator shows, while the other two get white text and an INVISIBLE indicator that still
	 * keeps its space.
	 */
	private void updateTabs(int tab) {
		currentTab = tab;
		if(tab == 0){
			tab1Text.setTextColor(getResources().getColor(R.color.orangered));
			tab2Text.setTextColor(getResources().getColor(R.color.white));
			tab3Text.setTextColor(getResources().getColor(R.color.white));
			tab1Indicator.setVisibility(View.VISIBLE);
			tab2Indicator.setVisibility(View.INVISIBLE);
			tab3Indicator.setVisibility(View.INVISIBLE);
		}else if(tab == 1){
			tab1Text.setTextColor(getResources().getColor(R.color.white));
			tab2Text.setTextColor(getResources().getColor(R.color.orangered));
			tab3Text.setTextColor(getResources().getColor(R.color.white));
			tab1Indicator.setVisibility(View.INVISIBLE);
			tab2Indicator.setVisibility(View.VISIBLE);
			tab3Indicator.setVisibility(View.INVISIBLE);
		}else if(tab == 2){
			tab1Text.setTextColor(getResources().getColor(R.color.white));
			tab2Text.setTextColor(getResources().getColor(R.color.white));
			tab3Text.setTextColor(getResources().getColor(R.color.orangered));
			tab1Indicator.setVisibility(View.INVISIBLE);
			tab2Indicator.setVisibility(View.INVISIBLE);
			tab3Indicator.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_investment;
	}

	@Override
	protected void initData() {
		fragments = new ArrayList<Fragment>();
		
		setImmersive(false);
		
		instance = this;
	}

	@Override
	protected void initView() {
		backButton = (ImageView) findViewById(R.id.title_left_img_button);
		tab1Indicator = (TextView) findViewById(R.id.investment_tab_1_indicator);
		tab2Indicator = (TextView) findViewById(R.id.investment_tab_2_indicator);
		tab3Indicator = (TextView) findViewById(R.id.investment_tab_3_indicator);
		tab1Layout = (LinearLayout) findViewById(R.id.investment_tab_1_text_layout);
		tab2Layout = (LinearLayout) findViewById(R.id.investment_tab_2_text_layout);
		tab3Layout = (LinearLayout) findViewById(R.id.investment_tab_3_text_layout);
		viewPager = (ViewPager) findViewById(R.id.investment_pager);
		tab1Text = (TextView) findViewById(R.id.investment_tab_1_text);
		tab2Text = (TextView) findViewById(R.id.investment_tab_2_text);
		tab3Text = (TextView) findViewById(R.id.investment_tab_3_text);
		titleText = (TextView) findViewById(R.id.title_middle_text);
		rightText = (TextView) findViewById(R.id.title_right_text);
	}

	@Override
	protected void fillData() {
		rightText.setVisibility(View.INVISIBLE);
		titleText.setText("我的投资");
		
		titleText.setTextColor(Color.rgb(255, 112, 28));
		
		// The adding order below fixes the page indices used by selectPage and onClick.
		InvestmentProjectFragment topFragment = new InvestmentProjectFragment();
		RecycleProjectFragment leftFragment = new RecycleProjectFragment();
		RepaymentProjectFragment rightFragment = new RepaymentProjectFragment();
		fragments.add(topFragment);
		fragments.add(leftFragment);
		fragments.add(rightFragment);
		pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	protected void bindListeners() {
		// setOnPageChangeListener replaces any listener set earlier rather than adding another.
		viewPager.setOnPageChangeListener(pageChangeListener);
		backButton.setOnClickListener(this);
		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab3Layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.title_left_img_button:
			goBack();
			break;
		// Tab 1 calls setCurrentItem(0) whatever page is current, hiding the right title text
		// first when another page is showing, while tabs 2 and 3 skip the call when their page is
		// already current.
		case R.id.investment_tab_1_text_layout:
			if(currentPage != 0)
				rightText.setVisibility(View.INVISIBLE);
			viewPager.setCurrentItem(0);
			break;
		case R.id.investment_tab_2_text_layout:
			if(currentPage != 1)
				viewPager.setCurrentItem(1);
			break;
		case R.id.investment_tab_3_text_layout:
			if(currentPage != 2)
				viewPager.setCurrentItem(2);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference unconditionally, after the base class has run its own
		// cleanup.
		super.onDestroy();
		
		instance = null;
	}
}
