/*
 * Shows a four-page guide in a ViewPager through a GuidePagerAdapter. The last page carries the
 * enter button, whose click is handled by a GuideEnterClickListener.
 */
package com.dramezo.finance.activity.other;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.GuidePagerAdapter;
import com.vincent.util.model.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动引导界面
 *
 */
public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;
    private TextView enterButton; //体验按钮
    /**
     * Filled only in initData; the adapter gets this list as built there.
     */
    private List<View> pageViews = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initVariables() {
        setSwipeBackEnabled(false);
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void initData() {

        // Clearing first stops the pages from doubling if initData runs again. With a null parent,
        // each page root's layout_ attributes are ignored when inflated.
        pageViews.clear();
        pageViews.add(LayoutInflater.from(this).inflate(R.layout.guide_page_one, null)); //Activity 给我们提供了一个 getLayoutInflater() 方法得到LayoutInflater 实例，还可以使用 LayoutInflater.from(this). 获得LayoutInflater 实例， 而我们常用的启动窗口的方法setContentView() 其实也是通过LayoutInflater 类来实现的。
        pageViews.add(LayoutInflater.from(this).inflate(R.layout.guide_page_two, null));
        pageViews.add(LayoutInflater.from(this).inflate(R.layout.guide_page_three, null));
        View enterView = LayoutInflater.from(this).inflate(R.layout.guide_page_last, null);
        enterButton = (TextView) enterView.findViewById(R.id.enter);
        pageViews.add(enterView);

        pagerAdapter = new GuidePagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);

    }

    @Override
    protected void initListeners() {
        // enterButton exists only after initData has inflated the last page, so this must run
        // after it.
        enterButton.setOnClickListener(new GuideEnterClickListener(GuideActivity.this));
    }

}
