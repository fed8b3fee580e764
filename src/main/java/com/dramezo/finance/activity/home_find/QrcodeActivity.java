/*
 * Shows the invite-friends screen, a title bar over a ViewPager whose pages come from a fragment
 * list handed to TabPagerAdapter. The base class hooks build that list, bind the views, add the
 * record page to it and attach the listeners. Selecting a page asks refreshFragment to refresh it,
 * and the back view closes the screen with an animation.
 */
package com.dramezo.finance.activity.home_find;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.TabPagerAdapter;
import com.dramezo.finance.fragment.GeneralizeIncomeFragment;
import com.dramezo.finance.fragment.GeneralizeRecordFragment;
import com.dramezo.finance.model.HttpTaskActivity;

import java.util.ArrayList;
import java.util.List;

//邀请好友
public class QrcodeActivity extends HttpTaskActivity implements View.OnClickListener {

    private ImageView backView;
    private TextView titleView, rightView;
    private TabPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    /**
     * On each page selection it logs and calls refreshFragment with the new index, while the
     * scroll callbacks do nothing.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int i) {
            logMessage("pageChangeListener");
            refreshFragment(i);
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Only index 1 is handled: the fragment there is cast to GeneralizeIncomeFragment and asked to
     * refresh its income, and any other index does nothing.
     */
    private void refreshFragment(int index) {
        switch (index) {
            case 1:
                ((GeneralizeIncomeFragment) fragments.get(index)).refreshIncome();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initViews() {
        setUseEventBus(false);
        // The list must exist before setupToolbar adds the pages and passes it to the adapter.
        fragments = new ArrayList<Fragment>();
    }

    @Override
    protected void initData() {

        backView = (ImageView) findViewById(R.id.back);
        rightView = (TextView) findViewById(R.id.right);
        titleView = (TextView) findViewById(R.id.center);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void setupToolbar() {

        // INVISIBLE hides the right title view but keeps its space in the layout.
        rightView.setVisibility(View.INVISIBLE);

        Fragment generalizeRecordFragment = new GeneralizeRecordFragment();
        fragments.add(generalizeRecordFragment);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        titleView.setText("邀请好友");
    }

    @Override
    protected void initListeners() {
        // setOnPageChangeListener replaces any earlier listener instead of adding one.
        viewPager.setOnPageChangeListener(pageChangeListener);
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
        }
    }
}
