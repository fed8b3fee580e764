/*
 * Shows an invitation-record screen on the same layout as the two-tab screen, but its pager holds
 * a single income fragment at index 0. The right header text is hidden and gets no click listener,
 * so the click targets are the back button and the two tab rows. Setup follows the same order as
 * the two-tab screen: initViews creates the list, initData binds the views, initListeners adds the
 * fragment and attaches the adapter, and setupToolbar wires the listeners. Page selections from
 * the pager pass through selectPage, which restyles the tabs and stores currentPage.
 */
package com.dramezo.finance.activity.home_find;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.TabPagerAdapter;
import com.dramezo.finance.fragment.GeneralizeIncomeFragment;
import com.dramezo.finance.model.HttpTaskActivity;

import java.util.ArrayList;
import java.util.List;

public class GeneralizeCodeActivity extends HttpTaskActivity implements View.OnClickListener{
    private ImageView backButton;
    private TextView centerTitle,rightText;
    private TextView tabOneTitle, tabTwoTitle;
    private TextView tabOneImage, tabTwoImage;
    private LinearLayout tabOneLayout, tabTwoLayout;
    private ViewPager viewPager;
    /**
     * Page last reported by the pager callback. onClick compares against it before calling
     * setCurrentItem, so tapping the tab already showing does nothing.
     */
    private int currentPage = 0;
    private int selectedTab = 0;
    private List<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;

    /**
     * Only page selection is handled; the scroll callbacks are left empty, so nothing changes
     * while the user drags.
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
     * Index 0 makes the first title orange and shows its indicator, and index 1 does the same for
     * the second. Any other value greys both titles and hides both indicators.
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
        // INVISIBLE hides the text but keeps its room in the header. setupToolbar attaches no
        // click listener to it.
        rightText.setVisibility(View.INVISIBLE);
        // The single income fragment becomes the pager's only page, at position 0.
        GeneralizeIncomeFragment  generalizeIncomeFragment = new GeneralizeIncomeFragment();
        fragments.add(generalizeIncomeFragment);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        centerTitle.setText("邀请记录");
    }

    @Override
    protected void setupToolbar() {
        // The page-change listener is the route from tab taps, through setCurrentItem, to
        // selectPage.
        viewPager.setOnPageChangeListener(pageChangeListener);
        tabOneLayout.setOnClickListener(this);
        tabTwoLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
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
        }

    }
}
