/*
 * Hosts two investment-list tabs, built from DefaultInvestmentFragment and
 * ComplianceInvestmentFragment, in a ViewPager driven by a SlidingTabLayout labelled from titles.
 * Intent extras read in initViews decide the rest. isOld is passed to both fragments and hides or
 * shows the right-hand calendar link. A non-empty myInvestment makes leaving the screen rebuild
 * MainActivity instead of just closing it. The back button and the hardware back key share
 * backToMain, and the static instance is set in initViews and cleared in onDestroy.
 */
package com.dramezo.finance.activity.home_assets;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.MainActivity;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.activity.home_manage_money.EnterPasswordActivity;
import com.dramezo.finance.activity.home_manage_money.StartTenderActivity;
import com.dramezo.finance.activity.home_manage_money.TenderDetailActivity;
import com.dramezo.finance.activity.home_manage_money.ZhaiQuanDetailActivity;
import com.dramezo.finance.adapter.TabPagerAdapter;
import com.dramezo.finance.constant.BankLogos;
import com.dramezo.finance.fragment.ComplianceInvestmentFragment;
import com.dramezo.finance.fragment.DefaultInvestmentFragment;
import com.dramezo.finance.model.TemplateActivity;
import com.dramezo.finance.view.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资项目
 */
public class InvestmentActivity extends TemplateActivity implements View.OnClickListener {

    /**
     * Set to this in initViews and reset to null in onDestroy, so other screens can reach the live
     * activity through it.
     */
    public static InvestmentActivity instance = null;
    private ImageView backButton;
    private TextView rightText;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private TabPagerAdapter adapter;
    /**
     * Taken from the myInvestment intent extra; only its emptiness is checked, in backToMain.
     */
    private String myInvestment;
    /**
     * Read from the isOld intent extra, defaulting to false; initListeners uses it, and it is
     * forwarded to both fragments and to ReturnedMoneyActivity.
     */
    public boolean isOld;

    /**
     * Tab labels in pager order: the first labels the DefaultInvestmentFragment page and the
     * second the ComplianceInvestmentFragment page, matching the order of fragments.add in
     * initListeners.
     */
    public String[] titles = {"散标", "省心投"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_investment;
    }

    @Override
    protected void initViews() {
        fragments = new ArrayList<>();
        setUseEventBus(false);
        instance = this;
        myInvestment = getIntent().getStringExtra("myInvestment");
        isOld = getIntent().getBooleanExtra("isOld", false);
    }

    @Override
    protected void initData() {
        backButton = (ImageView) findViewById(R.id.back);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        rightText = (TextView) findViewById(R.id.right);
    }

    @Override
    protected void initListeners() {
        // Depends on isOld having been read in initViews; when it is true the calendar link is
        // hidden with INVISIBLE, which keeps its space in the toolbar.
        if(isOld) {
            rightText.setVisibility(View.INVISIBLE);
        }else {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("回款日历");
        }

        Bundle bundle=new Bundle();
        bundle.putBoolean("isOld",isOld);
        fragments.add(DefaultInvestmentFragment.newInstance(isOld));
        fragments.add(ComplianceInvestmentFragment.newInstance(isOld));

        // The adapter receives fragments in the same order as titles, so tab i and page i refer to
        // the same fragment.
        adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void setupToolbar() {
        backButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        tabLayout.setViewPager(viewPager, titles);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                backToMain();
                break;
            case R.id.right:
                // Passes isOld on to the calendar screen, then logs the "_calendar" event to Umeng
                // analytics.
                Intent intent=new Intent(InvestmentActivity.this, ReturnedMoneyActivity.class);
                intent.putExtra("isOld",isOld);
                startActivity(intent);
                MobclickAgent.onEvent(this, "_calendar");
                break;
            default:
                break;
        }

    }

    private void backToMain() {
        // A non-empty myInvestment triggers a full unwind. Each listed screen whose static
        // reference is still set is finished, then MainActivity is finished and started anew, and
        // this activity closes. An empty or missing extra (TextUtils.isEmpty also covers null)
        // just closes this screen with the animation.
        if (!TextUtils.isEmpty(myInvestment)) {
            if (TenderDetailActivity.instance != null) {
                TenderDetailActivity.instance.finish();
            }
            if (ZhaiQuanDetailActivity.instance != null) {
                ZhaiQuanDetailActivity.instance.finish();
            }
            if (StartTenderActivity.instance != null) {
                StartTenderActivity.instance.finish();
            }
            if (EnterPasswordActivity.current != null) {
                EnterPasswordActivity.current.finish();
            }
            if (WebActivity.instance != null) {
                WebActivity.instance.finish();
            }
            // Assigned before the new MainActivity is started, so the shared value is already in
            // place when that activity is created.
            BankLogos.selectedTab = 4;
            if (MainActivity.instance != null) {
                // The old MainActivity is finished first and a fresh one is started, rather than
                // bringing an existing one forward.
                MainActivity.instance.finish();
            }
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            finishWithAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * The back key goes through backToMain. Other key codes go on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            backToMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
