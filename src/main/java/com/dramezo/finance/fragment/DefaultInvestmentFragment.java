/*
 * Hosts two pages, one of ongoing investments and one of finished ones, in a ViewPager under a
 * sliding tab strip labelled by titles. newInstance stores the isOld flag, and initData passes it
 * to both pages through a shared arguments bundle, so the flag must be set before initData runs.
 * Selecting or reselecting a tab calls refreshList on the page at that index.
 */
package com.dramezo.finance.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.TabPagerAdapter;
import com.dramezo.finance.model.NewBaseFragment;
import com.dramezo.finance.view.tablayout.OnTabSelectListener;
import com.dramezo.finance.view.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class DefaultInvestmentFragment extends NewBaseFragment {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    /**
     * Labels matched by index to the page list, so position 0 is the ongoing page and position 1
     * the finished page.
     */
    public String[] titles = new String[]{"出借中","已还款"};
    public boolean isOld;

    public static DefaultInvestmentFragment newInstance(boolean isOld){
        DefaultInvestmentFragment fragment = new DefaultInvestmentFragment();
        fragment.setIsOld(isOld);
        return fragment;
    }

    public OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            refreshPage(position);
        }

        @Override
        public void onTabReselect(int position) {
            refreshPage(position);
        }
    };

    /**
     * Each case casts to the concrete type added at that index in initData; changing the add order
     * would break these casts.
     */
    private void refreshPage(int position){
        switch (position){
            case 0:
                ((InvestmentProjectFragment)fragments.get(position)).refreshList();
                break;
            case 1:
                ((InvestmentFinishProjectFragment)fragments.get(position)).refreshList();
                break;
            default:
                break;
        }
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.default_investment_fragment, null);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs);
        return view;
    }

    @Override
    public void onRequestFailed(String message) {
    }

    @Override
    public void onRequestSuccess(String url, String response) {
    }

    @Override
    public void initData() {
        super.initData();

        fragments = new ArrayList<>();

        InvestmentProjectFragment messageProjectFragment = new InvestmentProjectFragment();
        InvestmentFinishProjectFragment huansongProjectFragment = new InvestmentFinishProjectFragment();
        // One bundle object carrying "isOld" is given to both pages, so both see the same value
        // captured at this point.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOld",isOld);
        messageProjectFragment.setArguments(bundle);
        huansongProjectFragment.setArguments(bundle);
        fragments.add(messageProjectFragment);
        fragments.add(huansongProjectFragment);

        // The child fragment manager keeps both pages nested under this fragment rather than the
        // activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        // Reselecting the current tab also calls refreshList, so tapping it acts as a manual
        // refresh.
        tabLayout.setOnTabSelectListener(tabSelectListener);
        tabLayout.setViewPager(viewPager,titles);
    }

    public void setIsOld(boolean isOld) {
        this.isOld = isOld;
    }
}
