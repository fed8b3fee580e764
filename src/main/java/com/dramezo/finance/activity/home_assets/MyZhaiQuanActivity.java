/*
 * Hosts three fragments in a ViewPager driven by a SlidingTabLayout, with tab titles taken from
 * tabTitles in the same order. The isOld flag from the starting intent is passed to every fragment
 * as an argument. Selecting or reselecting a tab makes that fragment reload. The right toolbar
 * button opens WebActivity with ApiUrls.transferExpUrl.
 */
package com.dramezo.finance.activity.home_assets;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.TabPagerAdapter;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.constant.BankLogos;
import com.dramezo.finance.fragment.BuyYetFragment;
import com.dramezo.finance.fragment.CanTransferFragment;
import com.dramezo.finance.fragment.MyTransferFragment;
import com.dramezo.finance.model.TemplateActivity;
import com.dramezo.finance.view.tablayout.OnTabSelectListener;
import com.dramezo.finance.view.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyZhaiQuanActivity extends TemplateActivity implements View.OnClickListener {
	/**
	 * Set in initViews. onDestroy clears it only while it still refers to this activity, so a
	 * newer instance keeps its reference.
	 */
	public static MyZhaiQuanActivity instance;
	private boolean isOld;
	private ImageView backButton;
	private ImageView rightButton;
	private TextView titleView;
	private ViewPager viewPager;
	private SlidingTabLayout tabLayout;
	private TabPagerAdapter pagerAdapter;
	private List<Fragment> fragments;
	/**
	 * The fragments are built along with the activity; setupViewPager gives them their arguments
	 * later.
	 */
	private CanTransferFragment canTransferFragment=new CanTransferFragment();
	private MyTransferFragment myTransferFragment=new MyTransferFragment();
	private BuyYetFragment buyYetFragment=new BuyYetFragment();
	/**
	 * These titles must stay in the same order as the fragments list.
	 */
	public String[] tabTitles={"可转让","转让记录","受让记录"};
	
	public void setCurrentItem(int index) {
		viewPager.setCurrentItem(index);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_zhai_quan;
	}

	@Override
	protected void initViews() {
		setUseEventBus(false);
		instance=this;
		isOld=getIntent().getBooleanExtra("isOld", false);
		fragments=new ArrayList<>();
	}

	@Override
	protected void initData() {
		viewPager=(ViewPager) findViewById(R.id.my_zhaiquan_viewpager);
		backButton=(ImageView) findViewById(R.id.back);
		rightButton=(ImageView) findViewById(R.id.right);
		titleView=(TextView) findViewById(R.id.center);
		tabLayout=(SlidingTabLayout) findViewById(R.id.tabs);

	}

	@Override
	protected void setupToolbar() {
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setImageResource(R.drawable.coupon_infor);
		titleView.setText("我的转让");
        setupViewPager();
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	/**
	 * setupToolbar calls this. Each call appends the three fragments to the list again, and one
	 * Bundle carrying isOld is shared by all of them.
	 */
	public void setupViewPager() {
	    Bundle bundle=new Bundle();
	    bundle.putBoolean("isOld", isOld);
	    canTransferFragment.setArguments(bundle);
	    myTransferFragment.setArguments(bundle);
	    buyYetFragment.setArguments(bundle);
		fragments.add(canTransferFragment);
		fragments.add(myTransferFragment);
		fragments.add(buyYetFragment);
		pagerAdapter=new TabPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setOnTabSelectListener(tabListener);
		//设置自带方法的ViewPager
		tabLayout.setViewPager(viewPager,tabTitles);
		
		//标记为1时直接打开第三个标签页，并重置标记
		if(BankLogos.pageIndex == 1){
			viewPager.setCurrentItem(2);
			BankLogos.pageIndex=0;
		}else{
			viewPager.setCurrentItem(0);
		}
	}
	/**
	 * Reselecting a tab reloads it as well, so tapping the current tab refreshes its list.
	 */
	public OnTabSelectListener tabListener=new OnTabSelectListener() {
		@Override
		public void onTabSelect(int position) {
			refreshTab(position);
		}
		@Override
		public void onTabReselect(int position) {
			refreshTab(position);
		}
	};
	/**
	 * Casts by position, so the case order must match the order in which fragments were added;
	 * reordering the list would make these casts throw. Each reload is paired with an analytics
	 * event.
	 */
	private void refreshTab(int position){
		switch (position) {
		case 0:
			((CanTransferFragment)fragments.get(position)).reload();
			MobclickAgent.onEvent(MyZhaiQuanActivity.this, "_transferable");
			break;
		case 1:
			((MyTransferFragment)fragments.get(position)).reload();
			MobclickAgent.onEvent(MyZhaiQuanActivity.this, "_myassignment");
			break;
		case 2:
				((BuyYetFragment)fragments.get(position)).reload();
				MobclickAgent.onEvent(MyZhaiQuanActivity.this, "_Ibuy");
			break;

		default:
			break;
		}
	
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finishWithAnimation();
			break;
		case R.id.right:
			// Passes the page address to WebActivity under the url extra.
			Intent intent=new Intent(MyZhaiQuanActivity.this,WebActivity.class);
			intent.putExtra("url", ApiUrls.transferExpUrl);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
