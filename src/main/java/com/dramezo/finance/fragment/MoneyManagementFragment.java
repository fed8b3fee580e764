/*
 * Hosts three child pages in a ViewPager under a row of tab labels, and keeps the tab highlight,
 * the current index and each page's data in step. A page change from a swipe, a tab click or a
 * MainChangeTabEvent reaches selectTab through the pager's change listener. selectTab highlights
 * the tab, records currentIndex, reloads that page and logs an analytics event. setupList needs
 * the list created in initData and the pager found in initViews. The fragment stays registered on
 * the default EventBus from onCreate to onDestroy.
 */
package com.dramezo.finance.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.TabPagerAdapter;
import com.dramezo.finance.entity.Event.MainChangeTabEvent;
import com.dramezo.finance.model.BaseFragment;
import com.umeng.analytics.MobclickAgent;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MoneyManagementFragment extends BaseFragment implements View.OnClickListener {
    /** view pager*/
    private ViewPager viewPager;
    /** viewpager适配器*/
    private TabPagerAdapter pagerAdapter;
    /** fragment列表*/
    private List<Fragment> fragmentList;
    /** tab栏*/
    private LinearLayout tabLayout;
    private TextView titleOne, titleFive,peaceMind;
    /**
     * Index of the page last passed to selectTab; refreshCurrentTab reloads it and onClick
     * compares against it to skip moves to the page already shown.
     */
    private int currentIndex = 0;
    private int lastTab = -1;

    /**
     * The casts assume the list order from setupList: PeaceMindFragment, DirectInvestmentFragment,
     * FreeTransferFragment. A position outside 0 to 2 still updates the highlight and index but
     * reloads nothing.
     */
    private void selectTab(int position) {
        highlightTab(position);
        currentIndex = position;
        switch (position) {
            case 0:
               ((PeaceMindFragment)fragmentList.get(position)).refreshList();
                MobclickAgent.onEvent(getHostActivity(), "_peacemind");
                break;
            case 1:
                ((DirectInvestmentFragment)fragmentList.get(position)).refresh();
                MobclickAgent.onEvent(getHostActivity(), "_fiance");
                break;
            case 2:
                ((FreeTransferFragment)fragmentList.get(position)).reloadFirstPage();
                MobclickAgent.onEvent(getHostActivity(), "_freetransfer");
                break;
        }
    }

    private void highlightTab(int position) {
        // 通过tabLayout来设置高亮
        for (int i = 0, nextTab = 0, n = tabLayout.getChildCount(); i < n; ++i) {
            View child = tabLayout.getChildAt(i);
            if (child instanceof TextView) {
                if (nextTab == position) {// 高亮tab
                    child.setSelected(true);
                } else {
                    // 重置其它不需要高亮的tab
                    child.setSelected(false);
                }
                ++nextTab;
            }
        }
    }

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

    @Override
    protected void initListeners() {
        viewPager.setOnPageChangeListener(pageListener);
        peaceMind.setOnClickListener(this);
        titleOne.setOnClickListener(this);
        titleFive.setOnClickListener(this);   //转让
    }

    /** 刷新当前tab*/
    public void refreshCurrentTab() {
        // Re-runs selectTab on the stored index, so the visible page reloads without the pager
        // moving.
        selectTab(currentIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_financial;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so onEventMainThread receives
        // events for the whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews(View rootView) {
        tabLayout = (LinearLayout)rootView.findViewById(R.id.tabs);
        titleOne = (TextView)rootView.findViewById(R.id.title_one);
        titleFive = (TextView)rootView.findViewById(R.id.title_five);
        peaceMind = (TextView) rootView.findViewById(R.id.peaceMind);
        // Gives the first label its selected state at start, since highlightTab only runs once a
        // page change is reported.
        titleOne.setSelected(true);
        viewPager = (ViewPager)rootView.findViewById(R.id.viewPager);
    }

    @Override
    protected void initData() {
        setUseEventBus(false);
        fragmentList = new ArrayList<Fragment>();
    }

    @Override
    protected void setupList() {
        fragmentList.add(PeaceMindFragment.newInstance());
        fragmentList.add(DirectInvestmentFragment.newInstance());
        fragmentList.add(FreeTransferFragment.newInstance());
        pagerAdapter = new TabPagerAdapter(getHostActivity().getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers every other page in the three-item list, so all pages stay loaded
        // while switching.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_one:
                // Only a move to another page is requested; the resulting page change then reaches
                // selectTab through pageListener.
                if (currentIndex != 0) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.peaceMind:
                if (currentIndex != 1) {
                    viewPager.setCurrentItem(1);
                }
                break;

            case R.id.title_five:
                if (currentIndex != 2) {
                    viewPager.setCurrentItem(2);
                }

                break;
            default:
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for each posted MainChangeTabEvent, and it always
     * returns the pager to the first page.
     */
    public void onEventMainThread(MainChangeTabEvent event) {
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
