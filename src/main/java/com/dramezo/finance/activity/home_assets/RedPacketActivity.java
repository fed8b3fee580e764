/*
 * Red packet screen with two pager pages: investment red packets at index 0 and register red
 * packets at index 1, in the order they are added to the fragments list. Clicking a header moves
 * the pager. Each page selection recolours the two headers and makes the selected fragment reload
 * its data. The right toolbar icon opens the red packet rules in WebActivity.
 */
package com.dramezo.finance.activity.home_assets;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.adapter.TabPagerAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.fragment.InverestRedPacketFragment;
import com.dramezo.finance.fragment.RegisterRedPacketFragment;
import com.dramezo.finance.model.HttpTaskActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包页面
 */
public class RedPacketActivity extends HttpTaskActivity implements View.OnClickListener {

    /**
     * Header for page 0 (one) and page 1 (five), each with a title text and an indicator.
     */
    private TextView indicatorOne,indicatorFive;
    private LinearLayout layoutOne, layoutFive;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private ImageView rightButton;
    private ImageView backButton;
    private TextView titleCenter;
    private TextView titleOne,titleFive;
    /**
     * Page index last delivered to onPageSelected. It starts at 0, so clicking the first header
     * before any page change does nothing.
     */
    private int currentPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_red_packet;
    }

    @Override
    protected void initViews() {
        setUseEventBus(false);
        fragments = new ArrayList<>();
    }

    @Override
    protected void initData() {
        backButton = (ImageView) findViewById(R.id.back);
        rightButton = (ImageView) findViewById(R.id.right);
        // The right slot shows the rules icon and stays visible; its click opens the rules page.
        rightButton.setImageResource(R.mipmap.nav_red_instructions);
        rightButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        indicatorOne = (TextView) findViewById(R.id.image_one);
        indicatorFive = (TextView) findViewById(R.id.image_five);
        titleCenter = (TextView) findViewById(R.id.center);
        titleOne = (TextView) findViewById(R.id.title_one);
        titleFive = (TextView) findViewById(R.id.title_five);
        layoutOne = (LinearLayout) findViewById(R.id.layout_one);
        layoutFive = (LinearLayout) findViewById(R.id.layout_five);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void initListeners() {
        titleCenter.setText("红包");

        RegisterRedPacketFragment registerRedPacketFragment = new RegisterRedPacketFragment();

        // The add order fixes the page indices that onClick, selectPage and updateTabTitles rely
        // on. selectPage casts by index, so reordering these lines breaks it.
        fragments.add(new InverestRedPacketFragment());
        fragments.add(registerRedPacketFragment);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void setupToolbar() {
        viewPager.setOnPageChangeListener(pageChangeListener);
        layoutOne.setOnClickListener(this);
        layoutFive.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_one:
                // Skipping setCurrentItem for the page already shown avoids a needless page
                // change.
                if(currentPage != 0){
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.layout_five:
                if(currentPage != 1){
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.right:
                // Passes the rules address to WebActivity under the "url" extra.
                Intent intent = new Intent(RedPacketActivity.this, WebActivity.class);
                intent.putExtra("url", ApiUrls.redPacketRuleUrl);
                startActivity(intent);
                break;
            case  R.id.back:
                finish();
                break;
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Updates the headers, stores the page, then triggers a reload: page 0 requests the red packet
     * count and page 1 reloads the list with true. Any other index only changes currentPage.
     */
    private void selectPage(int position){
        updateTabTitles(position);
        currentPage = position;

        switch (position){
            case 0:
                InverestRedPacketFragment inverestRedPacketFragment = (InverestRedPacketFragment) fragments.get(position);
                inverestRedPacketFragment.requestRedPacketCount();
                break;
            case 1:
                RegisterRedPacketFragment registerRedPacketFragment = (RegisterRedPacketFragment) fragments.get(position);
                registerRedPacketFragment.loadRedPackets(true);
                break;
        }
    }

    /**
     * The selected header gets orange text and a visible indicator, and the other gets the normal
     * colour and a hidden indicator. Positions other than 0 and 1 change nothing.
     */
    private void updateTabTitles(int position){
        switch (position){
            case 0:
                titleOne.setTextColor(getResources().getColor(R.color.text_orange));
                titleFive.setTextColor(getResources().getColor(R.color.text_main_function));

                indicatorOne.setVisibility(View.VISIBLE);
                indicatorFive.setVisibility(View.INVISIBLE);
                break;
            case 1:
                titleOne.setTextColor(getResources().getColor(R.color.text_main_function));
                titleFive.setTextColor(getResources().getColor(R.color.text_orange));

                indicatorFive.setVisibility(View.VISIBLE);
                indicatorOne.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
