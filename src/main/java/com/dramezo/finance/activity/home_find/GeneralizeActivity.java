/*
 * Shows a swipeable two-page screen, a record fragment and then an income fragment, under two tab
 * headers whose colors and indicators follow the pager. The overridden hooks share state:
 * initViews creates the fragment list, initData binds the views, and initListeners fills the list
 * and attaches the adapter, so each relies on the earlier ones having run. Swipes and tab taps
 * both end in the pager's page-change callback. That callback calls selectPage, which restyles the
 * tabs, stores currentPage and refreshes the income page when it is shown. The header's right text
 * opens a web page with the invitation rules.
 */
package com.dramezo.finance.activity.home_find;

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
import com.dramezo.finance.fragment.GeneralizeIncomeFragment;
import com.dramezo.finance.fragment.GeneralizeRecordFragment;
import com.dramezo.finance.model.HttpTaskActivity;

import java.util.ArrayList;
import java.util.List;

public class GeneralizeActivity extends HttpTaskActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView centerTitle, rightText;
    private TextView tabOneTitle, tabTwoTitle;
    private TextView tabOneImage, tabTwoImage;
    private LinearLayout tabOneLayout, tabTwoLayout;
    private ViewPager viewPager;
    /**
     * Last page reported by the pager callback. onClick checks it, so a tap on the tab already
     * showing does nothing. It starts at 0 to match the pager's first page.
     */
    private int currentPage = 0;
    private int selectedTab = 0;
    private List<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;

    /**
     * Only onPageSelected does work; scroll progress and scroll-state changes are ignored, so tab
     * styles change only when the pager picks a new page, not while dragging.
     */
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
     * Restyles the tabs before storing the position. Then, for position 1 only, it casts that list
     * entry to GeneralizeIncomeFragment and refreshes it. The cast holds because initListeners
     * adds the record fragment first and the income fragment second; reordering that list would
     * make it throw ClassCastException. Example: swiping to the second page gives position 1, tab
     * two turns orange and the income data reloads.
     */
    private void selectPage(int position) {
        updateTabStyles(position);
        currentPage = position;
        switch (position) {
            case 1:
                ((GeneralizeIncomeFragment) fragments.get(position)).refreshIncome();
                break;
        }
    }

    /**
     * Index 0 or 1 gives that tab an orange title and a visible indicator, and greys and hides the
     * other tab. Any other index greys both titles and hides both indicators. Nothing here calls
     * this for the first page at start-up, so the initial tab look comes from the layout.
     */
    private void updateTabStyles(int index) {
        selectedTab = index;
        if (index == 0) {
            tabOneTitle.setTextColor(getResources().getColor(R.color.text_orange));
            tabTwoTitle.setTextColor(getResources().getColor(R.color.text_main_function));
            tabOneImage.setVisibility(View.VISIBLE);
            tabTwoImage.setVisibility(View.INVISIBLE);
        } else if (index == 1) {
            tabOneTitle.setTextColor(getResources().getColor(R.color.text_main_function));
            tabTwoTitle.setTextColor(getResources().getColor(R.color.text_orange));
            tabOneImage.setVisibility(View.INVISIBLE);
            tabTwoImage.setVisibility(View.VISIBLE);
        } else {
            tabOneTitle.setTextColor(getResources().getColor(R.color.text_main_function));
            tabTwoTitle.setTextColor(getResources().getColor(R.color.text_main_function));
            tabOneImage.setVisibility(View.INVISIBLE);
            tabTwoImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_generalize;
    }

    @Override
    protected void initViews() {
        setUseEventBus(false);
        // Created here so initListeners can add the pages to it later.
        fragments = new ArrayList<>();
    }

    @Override
    protected void initData() {
        backButton = (ImageView) findViewById(R.id.back);
        rightText = (TextView) findViewById(R.id.right);
        tabOneImage = (TextView) findViewById(R.id.image_one);
        tabTwoImage = (TextView) findViewById(R.id.image_two);
        centerTitle = (TextView) findViewById(R.id.center);
        tabOneTitle = (TextView) findViewById(R.id.title_one);
        tabTwoTitle = (TextView) findViewById(R.id.title_two);
        tabOneLayout = (LinearLayout) findViewById(R.id.layout_one);
        tabTwoLayout = (LinearLayout) findViewById(R.id.layout_two);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void initListeners() {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("邀请规则");
        // The record fragment goes in first and the income fragment second, because selectPage
        // treats position 1 as the income page.
        GeneralizeRecordFragment generalizeRecordFragment = new GeneralizeRecordFragment();
        fragments.add(generalizeRecordFragment);
        GeneralizeIncomeFragment generalizeIncomeFragment = new GeneralizeIncomeFragment();
        fragments.add(generalizeIncomeFragment);
        // The adapter is built only after both fragments are in the list it receives.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        centerTitle.setText("邀请有礼");
    }

    @Override
    protected void setupToolbar() {
        // This listener is the only route to selectPage. Tab taps change pages through
        // setCurrentItem and leave the restyling to this callback.
        viewPager.setOnPageChangeListener(pageChangeListener);
        tabOneLayout.setOnClickListener(this);
        tabTwoLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
            case R.id.layout_one:
                if (currentPage != 0) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.layout_two:
                if (currentPage != 1) {
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.right:
                // Passes the invitation-rule address under the key "url" for WebActivity to load.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", ApiUrls.invitationRuleUrl);
                startActivity(intent);
                break;
        }

    }
}
