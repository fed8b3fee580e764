/*
 * Shows two coupon tabs in a ViewPager, with NoUserDiYongFragment on page 0 and
 * NoUserJiaXiFragment on page 1, and tab headers that follow the selected page. initData looks up
 * the views that initListeners and setupToolbar then use, so it must run before them. A tab tap
 * moves the pager, the pager's page listener recolours the headers and asks the page's fragment to
 * load. The optional redPacketCount extra is passed only to the first fragment.
 */
package com.dramezo.finance.activity.home_assets;

import android.content.Intent;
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
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.fragment.NoUserDiYongFragment;
import com.dramezo.finance.fragment.NoUserJiaXiFragment;
import com.dramezo.finance.model.TemplateActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewYouHuiListActivity extends TemplateActivity implements View.OnClickListener {
    /**
     * Static handle to the open instance, cleared in onDestroy.
     */
    public static NewYouHuiListActivity instance = null;
    private ImageView backButton;
    private TextView centerTitle;
    private TextView titleOne;
    private TextView titleTwo;
    private ImageView rightButton;
    private TextView titleThree;
    private TabPagerAdapter pagerAdapter;
    /**
     * The pager's pages in tab order; onTabSelected casts by index, so the order added in
     * initListeners must match those casts.
     */
    private List<Fragment> fragments;
    private TextView imageOne;
    private TextView imageTwo;
    private TextView imageThree;
    private LinearLayout layoutOne;
    private LinearLayout layoutTwo;
    private LinearLayout layoutThree;
    private ViewPager viewPager;
    /**
     * Extra from the starting intent; it may be null, and it is only forwarded when non-empty.
     */
    private String redPacketCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_jiaxi;
    }

    @Override
    protected void initViews() {
        fragments = new ArrayList<>();
        this.setUseEventBus(false);
        instance = this;
        // The extra is read here because initListeners needs it when building the fragments.
        this.redPacketCount = this.getIntent().getStringExtra("redPacketCount");
    }

    @Override
    protected void initData() {
        backButton = (ImageView) findViewById(R.id.back);
        imageOne = (TextView) findViewById(R.id.image_one);
        imageTwo = (TextView) findViewById(R.id.image_two);
        imageThree = (TextView) findViewById(R.id.image_three);
        layoutOne = (LinearLayout) findViewById(R.id.layout_one);
        layoutTwo = (LinearLayout) findViewById(R.id.layout_two);
        layoutThree = (LinearLayout) findViewById(R.id.layout_three);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        titleOne = (TextView) findViewById(R.id.title_one);
        titleTwo = (TextView) findViewById(R.id.title_two);
        titleThree = (TextView) findViewById(R.id.title_three);
        centerTitle = (TextView) findViewById(R.id.center);
        // The right button is looked up here and made visible in initListeners.
        rightButton = (ImageView) findViewById(R.id.right);
    }

    @Override
    protected void initListeners() {
        this.rightButton.setVisibility(View.VISIBLE);
        this.rightButton.setImageResource(R.drawable.coupon_infor);
        centerTitle.setText("");
        NoUserDiYongFragment diYong = new NoUserDiYongFragment();
        NoUserJiaXiFragment jiaXi = new NoUserJiaXiFragment();
        Bundle args = new Bundle();
        // The arguments bundle is always set on the first fragment, but it holds the count only
        // when the extra is present and non-empty.
        if (!TextUtils.isEmpty(this.redPacketCount)) {
            args.putString("redPacketCount", this.redPacketCount);
        }
        diYong.setArguments(args);
        fragments.add(diYong);
        fragments.add(jiaXi);
        // Pages are given to the adapter in list order, so page 0 is the first fragment added and
        // page 1 the second.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The headers are coloured for page 0 directly, because this code sends no page-selected
        // event for the first page.
        updateTabColors(0);
    }

    @Override
    protected void setupToolbar() {
        // Only the layout_two and layout_three headers get click handlers.
        viewPager.setOnPageChangeListener(pageChangeListener);
        backButton.setOnClickListener(this);
        layoutTwo.setOnClickListener(this);
        layoutThree.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            onTabSelected(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Recolours the headers, then has the selected page's fragment load its data; positions
     * outside 0 and 1 do nothing.
     */
    private void onTabSelected(int position) {
        updateTabColors(position);
        switch (position) {
            case 0:
                NoUserDiYongFragment diYong = (NoUserDiYongFragment) fragments.get(position);
                diYong.loadData();
                MobclickAgent.onEvent(this, "");
                break;
            case 1:
                NoUserJiaXiFragment jiaXi = (NoUserJiaXiFragment) fragments.get(position);
                jiaXi.loadData();
                MobclickAgent.onEvent(this, "");
                break;
            default:
                break;
        }
    }

    /**
     * The header for the selected page turns orange and shows its marker, the other goes back to
     * the normal colour and hides its marker; INVISIBLE keeps the layout from shifting.
     */
    private void updateTabColors(int position) {
        if (position == 0) {
            titleTwo.setTextColor(getResources().getColor(R.color.text_orange));
            titleThree.setTextColor(getResources().getColor(R.color.text_main_function));
            imageTwo.setVisibility(View.VISIBLE);
            imageThree.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            titleTwo.setTextColor(getResources().getColor(R.color.text_main_function));
            titleThree.setTextColor(getResources().getColor(R.color.text_orange));
            imageTwo.setVisibility(View.INVISIBLE);
            imageThree.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            titleTwo.setTextColor(getResources().getColor(R.color.text_main_function));
            titleThree.setTextColor(getResources().getColor(R.color.text_orange));
            imageTwo.setVisibility(View.INVISIBLE);
            imageThree.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Header taps only move the pager; the page listener then does the recolouring and loading.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
            case R.id.layout_three:
                // layout_three maps to page 1 and layout_two to page 0.
                viewPager.setCurrentItem(1);
                MobclickAgent.onEvent(this, "");
                break;
            case R.id.layout_two:
                viewPager.setCurrentItem(0);
                MobclickAgent.onEvent(this, "");
                break;
            case R.id.right:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", ApiUrls.couponExplainUrl);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so it no longer points to a destroyed activity.
        instance = null;
    }
}
