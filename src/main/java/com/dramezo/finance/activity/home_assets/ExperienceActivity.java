/*
 * Hosts a ViewPager with a single ExperienceProjectFragment page under the title 体验金专区. The
 * fragment list is created in initViews, filled and handed to a TabPagerAdapter in initListeners,
 * and the views are looked up in initData, so initData must run before initListeners and
 * setupToolbar touch them. setupToolbar wires the back button, which closes with an animation, and
 * the first tab, which returns the pager to page 0.
 */
package com.dramezo.finance.activity.home_assets;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.TabPagerAdapter;
import com.dramezo.finance.fragment.ExperienceProjectFragment;
import com.dramezo.finance.model.TemplateActivity;

import java.util.ArrayList;
import java.util.List;

public class ExperienceActivity extends TemplateActivity implements View.OnClickListener{
    /**
     * Holds the live activity between initViews and onDestroy; it is null otherwise.
     */
    public static  ExperienceActivity instance = null;

    private ImageView backButton;
    private LinearLayout firstLayout;
    private ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;
    private TextView titleView;
    private TextView rightView;
    private TextView firstImageView;
    private TextView firstTitleView;
    private List<Fragment> fragments;

    /**
     * Page index checked when the first tab is tapped; starts at 0.
     */
    private int selectedPage = 0;
    private int pendingPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_experience;
    }

    @Override
    protected void initViews() {
        // fragments must exist before initListeners adds the page to it.
        fragments = new ArrayList<>();
        setUseEventBus(false);
        this.instance = this;
    }

    @Override
    protected void initData() {
        backButton = (ImageView) findViewById(R.id.back);
        firstImageView = (TextView) findViewById(R.id.image_one);
        firstLayout = (LinearLayout) findViewById(R.id.layout_one);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        firstTitleView = (TextView)findViewById(R.id.title_one);
        titleView = (TextView) findViewById(R.id.center);
        rightView = (TextView) findViewById(R.id.right);
    }

    @Override
    protected void initListeners() {
        rightView.setVisibility(View.INVISIBLE);
        titleView.setText("体验金专区");
        // The pager gets exactly one page, so index 0 is its only valid item.
        ExperienceProjectFragment myMoneyRecord = new ExperienceProjectFragment();
        fragments.add(myMoneyRecord);
        pagerAdapter=new TabPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void setupToolbar() {
        viewPager.setOnPageChangeListener(pageChangeListener);
        backButton.setOnClickListener(this);
        firstLayout.setOnClickListener(this);
    }
    /**
     * All three callbacks are empty, so page changes update nothing here.
     */
    private ViewPager.OnPageChangeListener pageChangeListener=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
        }
        @Override
        public void onPageSelected(int position) {
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finishWithAnimation();
                break;
            case R.id.layout_one:
                // The right view is hidden only when selectedPage is not 0; setCurrentItem(0) runs
                // either way.
                if ( selectedPage != 0 ){
                    rightView.setVisibility(View.INVISIBLE);
                }
                viewPager.setCurrentItem(0);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.instance = null;
    }
}
