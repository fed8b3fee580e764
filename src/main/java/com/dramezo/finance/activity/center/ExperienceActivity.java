/*
 * Hosts the experience area as a tab screen with a ViewPager whose adapter gets a list holding a
 * single ExperienceProjectFragment. The page listener restyles the two tab labels and sets the
 * subtitle's visibility once a scroll settles exactly on a page, which keeps currentPage in line
 * with what is shown. Tapping the tab container jumps back to page 0. initData turns swipe-back
 * off and sets the static instance, and onDestroy clears it.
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
import com.dramezo.finance.fragment.center.ExperienceProjectFragment;
import com.vincent.util.model.BaseTabActivity;

import java.util.ArrayList;
import java.util.List;

public class ExperienceActivity extends BaseTabActivity implements View.OnClickListener {

	private TextView firstTab, secondTab,titleText,hiddenText;
	private LinearLayout tabContainer;
	private ImageView backButton;
	private ViewPager viewPager;
	private FragmentListAdapter pagerAdapter;
	private List<Fragment> fragments;
	/**
	 * Updated only by onPageScrolled when a scroll settles, not by tab taps directly.
	 */
	private int currentPage = 0;//定位当前在那一页
	public static ExperienceActivity instance=null;
	private int pageState=0;//0代表静止，1代表滚动，2代表滑动
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
			pageState=state;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// True only when the pager rests exactly on a position with no fractional or pixel
			// offset. A mid-swipe offset such as 0.4 is ignored.
			boolean isFinishChange=(positionOffset==0&&positionOffsetPixels==0)?true:false;
			if(isFinishChange){
				switch(position) {
				case 0:
					// With no braces, the if guards only the visibility call. The background swap
					// and currentPage = 0 run every time page 0 settles.
					if(currentPage != 0)
						hiddenText.setVisibility(View.INVISIBLE);
						firstTab.setBackgroundResource(R.drawable.date_item_selected_background);
						secondTab.setBackgroundResource(R.drawable.date_item_background);
						currentPage = 0;
					break;
				case 1:
						// Settling on page 1 shows the subtitle and marks the second tab as
						// selected.
						hiddenText.setVisibility(View.VISIBLE);
						firstTab.setBackgroundResource(R.drawable.date_item_background);
						secondTab.setBackgroundResource(R.drawable.date_item_selected_background);
						currentPage = 1;
					break;
				}
			}	
		}

		@Override
		public void onPageSelected(int arg0) {
			
		}
	};

	@Override
	protected void initData() {
		// The fragment list is created here and filled in setupViews, so initData must run before
		// setupViews.
		fragments = new ArrayList<Fragment>();
		setSwipeBackEnabled(false);
		instance=this;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_fixed_interest_sub_layout;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_left);
		firstTab = (TextView) findViewById(R.id.tv_1_month);
		secondTab = (TextView) findViewById(R.id.tv_3_month);
		tabContainer = (LinearLayout) findViewById(R.id.ll_tab_container);
		viewPager = (ViewPager) findViewById(R.id.vp_fixed_interest);
		
		titleText = (TextView) findViewById(R.id.tv_page_title);
		hiddenText = (TextView) findViewById(R.id.tv_page_subtitle);
	}

	@Override
	protected void setupViews() {
		hiddenText.setVisibility(View.INVISIBLE);
		titleText.setText("体验区");
		titleText.setTextColor(Color.rgb(255, 112, 28));
		ExperienceProjectFragment projectFragment=new ExperienceProjectFragment();
		fragments.add(projectFragment);
		pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	protected void bindListeners() {
		viewPager.setOnPageChangeListener(pageChangeListener);
		backButton.setOnClickListener(this);
		tabContainer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//左上角按钮
		case R.id.iv_left:
			closePage();
			break;
			
		//切回第一页
		case R.id.ll_tab_container:
			// As in the listener, the if guards only the visibility call. setCurrentItem always
			// runs, and currentPage changes later, when the scroll settles.
			if(currentPage != 0)
			hiddenText.setVisibility(View.INVISIBLE);
			viewPager.setCurrentItem(0);
			break;

		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance=null;
	}
}
