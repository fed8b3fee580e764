/*
 * Hosts four tender-list pages (all, bortgage, seckill, daily) in a ViewPager under a four-tab
 * strip. Tab taps only move the pager, and page changes are reported to
 * FinancialPageChangeListener, which holds this fragment. selectPage restyles the tabs, records
 * currentTab and refreshes the page at that index. initData creates the fragments list, and
 * setupAdapter fills it in the fixed order that selectPage's index-based casts rely on.
 */
package com.dramezo.finance.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.FragmentListAdapter;
import com.vincent.util.model.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HostFinancialFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager pager;
    private FragmentListAdapter pagerAdapter;
    private List<Fragment> fragments;
    private LinearLayout tabAll;
    private LinearLayout tabBortgage;
    private LinearLayout tabSeckill;
    private LinearLayout tabDaily;
    private ImageView refreshButton;
    private TextView tabAllLine;
    private TextView tabBortgageLine;
    private TextView tabSeckillLine;
    private TextView tabDailyLine;
    private ImageView hintImage;
    private TextView titleText;
    private TextView tabAllText;
    private TextView tabBortgageText;
    private TextView tabSeckillText;
    private TextView tabDailyText;

    // 当前选中的tab
    private int selectedTab = 0;
    // 被选中的界面的下标
    private int currentTab = 0;

    /**
     * Restyles the tabs, records the index and then refreshes that page. Each cast assumes the
     * order used in setupAdapter (0 all, 1 bortgage, 2 seckill, 3 daily). An index outside 0..3
     * refreshes nothing, yet updateTabStyle still marks the daily tab.
     */
    private void selectPage(int position) {
        updateTabStyle(position);
        currentTab = position;

        switch (position) {
            case 0:
                AllTenderFragment allTenderFragment = (AllTenderFragment) fragments.get(position);
                allTenderFragment.refresh();
                break;
            case 1:
                BortgageTenderFragment bortgageTenderFragment = (BortgageTenderFragment) fragments.get(position);
                bortgageTenderFragment.refresh();
                break;
            case 2:
                SeckillTenderFragment seckillTenderFragment = (SeckillTenderFragment) fragments.get(position);
                seckillTenderFragment.refresh();
                break;
            case 3:
                DailyTenderFragment dailyTenderFragment = (DailyTenderFragment) fragments.get(position);
                dailyTenderFragment.refresh();
                break;
        }
    }

    /**
     * Built in a field initializer around this fragment, so it exists when setupListeners attaches
     * it to the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new FinancialPageChangeListener(this);

    /**
     * 更新标签样式
     */
    private void updateTabStyle(int position) {
        // Exactly one tab gets orange11 text and a visible underline, while the others get gray4
        // text and an INVISIBLE underline that keeps its space. Any position other than 0, 1 or 2
        // selects the daily tab; for example, 2 highlights seckill only.
        selectedTab = position;
        if (position == 0) {
            tabAllText.setTextColor(j().getColor(R.color.orange11));
            tabBortgageText.setTextColor(j().getColor(R.color.gray4));
            tabSeckillText.setTextColor(j().getColor(R.color.gray4));
            tabDailyText.setTextColor(j().getColor(R.color.gray4));
            tabAllLine.setVisibility(View.VISIBLE);
            tabBortgageLine.setVisibility(View.INVISIBLE);
            tabSeckillLine.setVisibility(View.INVISIBLE);
            tabDailyLine.setVisibility(View.INVISIBLE);

        } else if (position == 1) {
            tabAllText.setTextColor(j().getColor(R.color.gray4));
            tabBortgageText.setTextColor(j().getColor(R.color.orange11));
            tabSeckillText.setTextColor(j().getColor(R.color.gray4));
            tabDailyText.setTextColor(j().getColor(R.color.gray4));
            tabAllLine.setVisibility(View.INVISIBLE);
            tabBortgageLine.setVisibility(View.VISIBLE);
            tabSeckillLine.setVisibility(View.INVISIBLE);
            tabDailyLine.setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            tabAllText.setTextColor(j().getColor(R.color.gray4));
            tabBortgageText.setTextColor(j().getColor(R.color.gray4));
            tabSeckillText.setTextColor(j().getColor(R.color.orange11));
            tabDailyText.setTextColor(j().getColor(R.color.gray4));
            tabAllLine.setVisibility(View.INVISIBLE);
            tabBortgageLine.setVisibility(View.INVISIBLE);
            tabSeckillLine.setVisibility(View.VISIBLE);
            tabDailyLine.setVisibility(View.INVISIBLE);
        } else {
            tabAllText.setTextColor(j().getColor(R.color.gray4));
            tabBortgageText.setTextColor(j().getColor(R.color.gray4));
            tabSeckillText.setTextColor(j().getColor(R.color.gray4));
            tabDailyText.setTextColor(j().getColor(R.color.orange11));
            tabAllLine.setVisibility(View.INVISIBLE);
            tabBortgageLine.setVisibility(View.INVISIBLE);
            tabSeckillLine.setVisibility(View.INVISIBLE);
            tabDailyLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tender;
    }

    @Override
    protected void findViews(View view) {
        hintImage = (ImageView) view.findViewById(R.id.hintImage);
        refreshButton = (ImageView) view.findViewById(R.id.refresh);
        tabAllLine = (TextView) view.findViewById(R.id.line_all);
        tabBortgageLine = (TextView) view.findViewById(R.id.line_bortgage);
        tabSeckillLine = (TextView) view.findViewById(R.id.line_seckill);
        tabDailyLine = (TextView) view.findViewById(R.id.line_daily);
        titleText = (TextView) view.findViewById(R.id.my_investment_text);
        tabAllText = (TextView) view.findViewById(R.id.text_1);
        tabBortgageText = (TextView) view.findViewById(R.id.text_2);
        tabSeckillText = (TextView) view.findViewById(R.id.text_3);
        tabDailyText = (TextView) view.findViewById(R.id.text_4);
        tabAll = (LinearLayout) view.findViewById(R.id.tab_loan_term);
        tabBortgage = (LinearLayout) view.findViewById(R.id.tab_loan_circulation);
        tabSeckill = (LinearLayout) view.findViewById(R.id.tab_loan_seckill);
        tabDaily = (LinearLayout) view.findViewById(R.id.tab_loan_daily);
        pager = (ViewPager) view.findViewById(R.id.viewpager);
    }

    @Override
    protected void initData() {
        // Turns off the event bus for this fragment. The list must exist before setupAdapter adds
        // the four pages to it.
        setEventBusEnabled(false);
        fragments = new ArrayList<>();
    }

    @Override
    protected void setupAdapter() {
        // INVISIBLE hides the hint but keeps its space in the layout.
        hintImage.setVisibility(View.INVISIBLE);
        AllTenderFragment allTenderFragment = new AllTenderFragment();
        BortgageTenderFragment bortgageTenderFragment = new BortgageTenderFragment();
        SeckillTenderFragment seckillTenderFragment = new SeckillTenderFragment();
        DailyTenderFragment dailyTenderFragment = new DailyTenderFragment();
        fragments.add(allTenderFragment);
        fragments.add(bortgageTenderFragment);
        fragments.add(seckillTenderFragment);
        fragments.add(dailyTenderFragment);
        // The adapter reads the same list that selectPage indexes, so both see the same four
        // pages.
        pagerAdapter = new FragmentListAdapter(i().f(), fragments);
        pager.setAdapter(pagerAdapter);
        titleText.setText("理财专区");
    }

    @Override
    protected void setupListeners() {
        pager.setOnPageChangeListener(pageChangeListener);
        tabAll.setOnClickListener(this);
        tabBortgage.setOnClickListener(this);
        tabSeckill.setOnClickListener(this);
        tabDaily.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }


    /**
     * Reloads the current page without moving the pager.
     */
    public void refresh() {
        selectPage(currentTab);
    }

    @Override
    public void onClick(View view) {
        // setCurrentItem is skipped when the tapped tab is already current. The refresh button
        // calls selectPage directly, because staying on the same page reports no page change.
        switch (view.getId()) {
            case R.id.tab_loan_term:
                if (currentTab != 0) {
                    pager.setCurrentItem(0);
                }

                break;

            case R.id.tab_loan_circulation:
                if (currentTab != 1) {
                    pager.setCurrentItem(1);
                }

                break;
            case R.id.tab_loan_seckill:
                if (currentTab != 2) {
                    pager.setCurrentItem(2);
                }
                break;
            case R.id.tab_loan_daily:
                if (currentTab != 3) {
                    pager.setCurrentItem(3);
                }

                break;
            case R.id.refresh:
                selectPage(currentTab);
                break;
        }
    }
}
