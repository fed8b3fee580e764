/*
 * Shows transaction records of one kind chosen by the caller. The "flag" extra picks recharge
 * ("0"), withdrawal ("1") or bid ("2") records, and that one fragment, given the "isOld" extra in
 * its arguments, is the only page put in the ViewPager. The title comes from the "title" extra,
 * with "交易记录" as the fallback. Header clicks move the pager, and each page selection recolours the
 * headers and asks the fragment at that index to refresh.
 */
package com.dramezo.finance.activity.home_assets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.TabPagerAdapter;
import com.dramezo.finance.fragment.BidRecordFragment;
import com.dramezo.finance.fragment.RechargeRecordFragment;
import com.dramezo.finance.fragment.WithdrawRecordFragment;
import com.dramezo.finance.model.TemplateActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录页
 */
public class RecordActivity extends TemplateActivity implements View.OnClickListener {

    /**
     * Points at the latest instance. It is set in initViews and cleared in onDestroy.
     */
    public static RecordActivity instance;

    /**
     * Three header tabs, each with a title and an indicator. Tabs do not map to page indices in
     * order; see onClick and updateTabColors.
     */
    private TextView indicatorOne, indicatorTwo, indicatorThree;
    private TextView titleOne,titleTwo,titleThree;
    private LinearLayout layoutOne, layoutTwo,layoutThree;
    private ImageView backButton;
    private TextView titleCenter;
    private TextView rightText;
    private String flag; //标识,控制显示的layout
    private String title; //标题
    private boolean isOld; //标识旧交易记录

    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    /**
     * Last page reported by onPageSelected; a click on the tab of this page is ignored.
     */
    private int currentPage = 0;
    private int selectedTab = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so a newer instance created
        // before this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        instance = this;
        title = getIntent().getStringExtra("title");
        flag = getIntent().getStringExtra("flag");
        isOld = getIntent().getBooleanExtra("isOld", false);
        fragments = new ArrayList<>();
        setUseEventBus(false);
    }

    @Override
    protected void initData() {
        backButton = (ImageView) findViewById(R.id.back);
        indicatorOne = (TextView) findViewById(R.id.image_one);
        indicatorTwo = (TextView) findViewById(R.id.image_two);
        indicatorThree = (TextView) findViewById(R.id.image_three);
        layoutOne = (LinearLayout) findViewById(R.id.layout_one);
        layoutTwo = (LinearLayout) findViewById(R.id.layout_two);
        layoutThree = (LinearLayout)findViewById(R.id.layout_three);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        titleOne = (TextView) findViewById(R.id.title_one);
        titleTwo = (TextView) findViewById(R.id.title_two);
        titleThree = (TextView) findViewById(R.id.title_three);
        titleCenter = (TextView) findViewById(R.id.center);
        rightText = (TextView) findViewById(R.id.right);
    }

    @Override
    protected void initListeners() {
        // TextUtils.isEmpty covers both a missing and an empty title extra.
        if (!TextUtils.isEmpty(title)) {
            titleCenter.setText(title);
        } else {
            titleCenter.setText("交易记录");
        }
        rightText.setVisibility(View.INVISIBLE);

        // The same bundle goes to whichever fragment is chosen and carries the isOld choice.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOld", isOld);

        BidRecordFragment bidRecordFragment = new BidRecordFragment();
        RechargeRecordFragment rechargeRecordFragment = new RechargeRecordFragment();
        WithdrawRecordFragment withdrawRecordFragment = new WithdrawRecordFragment();

        // Switching on a String needs flag to be non-null, or a NullPointerException is thrown. A
        // value other than "0", "1" or "2" leaves the fragment list empty.
        switch (flag){
            case "0":
                rechargeRecordFragment.setArguments(bundle);
                fragments.add(rechargeRecordFragment);
                break;
            case "1":
                withdrawRecordFragment.setArguments(bundle);
                fragments.add(withdrawRecordFragment);
                break;
            case "2":
                bidRecordFragment.setArguments(bundle);
                fragments.add(bidRecordFragment);
                break;
        }

        // The adapter is built on the fragments list, so that list's order defines the page
        // indices used by selectTab.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void setupToolbar() {
        viewPager.setOnPageChangeListener(pageChangeListener);
        backButton.setOnClickListener(this);
        layoutOne.setOnClickListener(this);
        layoutTwo.setOnClickListener(this);
        layoutThree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tab layouts map to page indices out of order: layout_one goes to page 2, layout_two to
        // page 0 and layout_three to page 1. This matches the highlighting in updateTabColors.
        switch (v.getId()){
            case R.id.layout_one:
                if(currentPage != 2){
                    viewPager.setCurrentItem(2);
                }
                break;
            case R.id.layout_two:
                if(currentPage != 0){
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.layout_three:
                if(currentPage != 1){
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.back:
                finishWithAnimation();
                break;
            default:
                break;
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Recolours the headers first and then records the page. It then casts the fragment at that
     * index to the type expected for it (0 recharge, 1 withdrawal, 2 bid) and calls refreshData.
     */
    private void selectTab(int position){
        updateTabColors(position);
        currentPage = position;

        switch (position){
            case 0:
                RechargeRecordFragment rechargeRecordFragment = (RechargeRecordFragment) fragments.get(position);
                rechargeRecordFragment.refreshData();
                break;
            case 1:
                WithdrawRecordFragment withdrawRecordFragment =(WithdrawRecordFragment) fragments.get(position);
                withdrawRecordFragment.refreshData();
                break;
            case 2:
                BidRecordFragment bidRecordFragment = (BidRecordFragment) fragments.get(position);
                bidRecordFragment.refreshData();
                break;
            default:

                break;
        }
    }

    /**
     * Highlights one header in orange and shows only its indicator. Index 0 selects the second
     * header, 1 the third, and any other value, such as 2, the first.
     */
    private void updateTabColors(int index){
        selectedTab = index;

        if(index == 0){
            titleOne.setTextColor(getResources().getColor(R.color.text_main_function));
            titleTwo.setTextColor(getResources().getColor(R.color.text_orange));
            titleThree.setTextColor(getResources().getColor(R.color.text_main_function));

            indicatorOne.setVisibility(View.INVISIBLE);
            indicatorTwo.setVisibility(View.VISIBLE);
            indicatorThree.setVisibility(View.INVISIBLE);
        }else if(index == 1){
            titleOne.setTextColor(getResources().getColor(R.color.text_main_function));
            titleTwo.setTextColor(getResources().getColor(R.color.text_main_function));
            titleThree.setTextColor(getResources().getColor(R.color.text_orange));

            indicatorOne.setVisibility(View.INVISIBLE);
            indicatorTwo.setVisibility(View.INVISIBLE);
            indicatorThree.setVisibility(View.VISIBLE);
        }else{
            titleOne.setTextColor(getResources().getColor(R.color.text_orange));
            titleTwo.setTextColor(getResources().getColor(R.color.text_main_function));
            titleThree.setTextColor(getResources().getColor(R.color.text_main_function));

            indicatorOne.setVisibility(View.VISIBLE);
            indicatorTwo.setVisibility(View.INVISIBLE);
            indicatorThree.setVisibility(View.INVISIBLE);
        }
    }
}
