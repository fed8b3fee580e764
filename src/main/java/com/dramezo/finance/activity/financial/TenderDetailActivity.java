/*
 * Shows one product's details in three swipeable tabs and is the way into bidding on it. initData
 * reads the product fields from the Intent extras and publishes this object in the static instance
 * field, which StartTenderActivity uses to finish this screen after a successful bid; onDestroy
 * clears it. initFragments fills fragments in a fixed order that switchTab relies on for its
 * casts. The public setters update the rate, award scale, period and available amount, which
 * goToTender and the earnings calculator pass on as extras. The buy button runs the login and
 * real-name checks before goToTender.
 */
package com.dramezo.finance.activity.financial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.FragmentListAdapter;
import com.dramezo.finance.activity.other.LoginActivity;
import com.dramezo.finance.fragment.BasicInfoFragment;
import com.dramezo.finance.fragment.ProjectDescribeFragment;
import com.dramezo.finance.fragment.TenderingRecordFragment;
import com.vincent.util.DialogBuilder;
import com.vincent.util.SpUtil;
import com.vincent.util.model.BaseTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 投标详情
 */
public class TenderDetailActivity extends BaseTabActivity implements View.OnClickListener {

    private ImageView backImage;
    private ImageView refreshImage;
    private ImageView calcImage;
    private TextView infoTabText;
    private TextView describeTabText;
    private TextView recordTabText;
    private LinearLayout infoTab;
    private LinearLayout describeTab;
    private LinearLayout recordTab;
    private TextView infoTabLine;
    private TextView describeTabLine;
    private TextView recordTabLine;
    private ViewPager pager;
    private TextView tenderButton;

    private FragmentListAdapter pagerAdapter;
    /**
     * Index 0 holds BasicInfoFragment, 1 ProjectDescribeFragment and 2 TenderingRecordFragment;
     * switchTab casts by index, so the order in initFragments must stay as it is.
     */
    private List<Fragment> fragments;

    /**
     * 当前显示的tab
     */
    private int currentTab = 0;
    /**
     * Set only by showTabIndicator, which can run without switchTab, so it can differ from
     * currentTab.
     */
    private int indicatorTab = 0;
    private String tenderType;
    private String tenderNid;
    private String tenderName;
    private double annualizedReturn;
    private double availableAmount;
    private String deadline;
    private double borrowApr;
    private double awardScale;
    private double minAmount;
    /**
     * Defaults to "0" so the calculator gets a value even before setBorrowPeriod is called.
     */
    private String borrowPeriod = "0";
    private int tenderId;
    private boolean payFlag = false;//是否需要投标密码 true 是  false否

    /**
     * 切换tab
     */
    private void switchTab(int position) {
        // Moves the underline, records the tab, then asks that tab's fragment to reload; a
        // position outside 0 to 2 changes only the underline and currentTab.
        showTabIndicator(position);
        currentTab = position;
        switch (position) {
            case 0:
                ((BasicInfoFragment) fragments.get(position)).refresh();
                break;
            case 1:
                ((ProjectDescribeFragment) fragments.get(position)).reload();
                break;
            case 2:
                ((TenderingRecordFragment) fragments.get(position)).refresh();
                break;
            default:
                break;
        }
    }

    /**
     * 显示tab的下划线
     */
    private void showTabIndicator(int position) {
        indicatorTab = position;
        // Any position other than 0 or 1 underlines the record tab.
        if (position == 0) {
            infoTabLine.setVisibility(View.VISIBLE);
            describeTabLine.setVisibility(View.INVISIBLE);
            recordTabLine.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            infoTabLine.setVisibility(View.INVISIBLE);
            describeTabLine.setVisibility(View.VISIBLE);
            recordTabLine.setVisibility(View.INVISIBLE);
        } else {
            infoTabLine.setVisibility(View.INVISIBLE);
            describeTabLine.setVisibility(View.INVISIBLE);
            recordTabLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查是否实名
     */
    private boolean checkRealName() {
        if ((int) SpUtil.get("authentication", 0) != 1) {
            DialogBuilder.with(this).showConfirm("为了保障你们的账户安全，请先实名认证", new TenderDetailRealNameAction(this));
            return false;
        } else {
            return true;
        }
    }

    private void goToTender() {
        // availableAmount starts from the extras and can be changed by setAvailableAmount; at 0 or
        // less only a toast is shown and no screen opens.
        if (availableAmount <= 0) {
            Toast.makeText(this, "本标已经满了，请选择其他标", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(TenderDetailActivity.this, StartTenderActivity.class);
            intent.putExtra("annualizedReturn", annualizedReturn);
            intent.putExtra("availableAmount", availableAmount);
            intent.putExtra("minAmount", minAmount);
            intent.putExtra("tenderNid", tenderNid);
            intent.putExtra("tenderName", tenderName);
            intent.putExtra("tenderId", tenderId);
            intent.putExtra("deadline", deadline);
            intent.putExtra("borrowApr", borrowApr);
            intent.putExtra("awardScale", awardScale);
            intent.putExtra("borrowPeriod", borrowPeriod);
            intent.putExtra("tenderType", tenderType);
            // The value read from the payFlag extra is passed on under isPwdFlag, the key
            // StartTenderActivity reads.
            intent.putExtra("isPwdFlag", payFlag);
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tender_detail;
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        tenderType = getIntent().getStringExtra("tenderType");
        // The product id arrives under "nid" and is passed on as "tenderNid".
        tenderNid = getIntent().getStringExtra("nid");
        tenderName = getIntent().getStringExtra("tenderName");
        tenderId = getIntent().getIntExtra("tenderId", 0);
        deadline = getIntent().getStringExtra("deadline");
        annualizedReturn = getIntent().getDoubleExtra("annualizedReturn", 0);
        availableAmount = getIntent().getDoubleExtra("availableAmount", 0);
        minAmount = getIntent().getDoubleExtra("minAmount", 0);
        payFlag = getIntent().getBooleanExtra("payFlag", false);
        setBaseFlag(false);
        // Published so StartTenderActivity can finish this screen after a successful bid.
        instance = this;
    }

    @Override
    protected void initView() {
        backImage = (ImageView)findViewById(R.id.ivBack);
        refreshImage = (ImageView)findViewById(R.id.rightText);
        calcImage = (ImageView)findViewById(R.id.switch_calc);
        infoTabLine = (TextView)findViewById(R.id.basic_info_line);
        describeTabLine = (TextView)findViewById(R.id.project_describe_line);
        recordTabLine = (TextView)findViewById(R.id.tendering_line);
        tenderButton = (TextView)findViewById(R.id.buy_now);
        infoTab = (LinearLayout)findViewById(R.id.basic_info_layout);
        describeTab = (LinearLayout)findViewById(R.id.project_describe_layout);
        recordTab = (LinearLayout)findViewById(R.id.tendering_layout);
        pager = (ViewPager)findViewById(R.id.pager);
        infoTabText = (TextView)findViewById(R.id.basic_info_text);
        describeTabText = (TextView)findViewById(R.id.project_describe_text);
        recordTabText = (TextView)findViewById(R.id.tendering_text);
    }

    @Override
    protected void initFragments() {
        BasicInfoFragment basicInfoFragment = new BasicInfoFragment();
        ProjectDescribeFragment projectDescribeFragment = new ProjectDescribeFragment();
        TenderingRecordFragment tenderingRecordFragment = new TenderingRecordFragment();
        // Only the description fragment receives tenderId as an argument.
        Bundle bundle = new Bundle();
        bundle.putInt("tenderId", tenderId);
        projectDescribeFragment.setArguments(bundle);
        fragments.add(basicInfoFragment);
        fragments.add(projectDescribeFragment);
        fragments.add(tenderingRecordFragment);
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
    }

    @Override
    protected void setListeners() {
        pager.setOnPageChangeListener(pageChangeListener);
        backImage.setOnClickListener(this);
        infoTab.setOnClickListener(this);
        describeTab.setOnClickListener(this);
        recordTab.setOnClickListener(this);
        refreshImage.setOnClickListener(this);
        calcImage.setOnClickListener(this);
        tenderButton.setOnClickListener(this);
    }

    public void setAvailableAmount(double availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getTenderType() {
        return tenderType;
    }

    public String getTenderNid() {
        return tenderNid;
    }

    public int getTenderId() {
        return tenderId;
    }

    public void setBorrowApr(double borrowApr) {
        this.borrowApr = borrowApr;
    }

    public void setAwardScale(double awardScale) {
        this.awardScale = awardScale;
    }

    public void setBorrowPeriod(String s) {
        this.borrowPeriod = s;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.rightText:
                // The refresh button reruns switchTab on the tab that is shown, which reloads its
                // fragment and redraws the underline.
                switchTab(currentTab);
                break;
            case R.id.basic_info_layout:
                // Tapping the tab already shown does nothing; otherwise only the pager is moved.
                if (currentTab != 0) {
                    pager.setCurrentItem(0);
                }
                break;
            case R.id.project_describe_layout:
                if (currentTab != 1) {
                    pager.setCurrentItem(1);
                }
                break;
            case R.id.tendering_layout:
                if (currentTab != 2) {
                    pager.setCurrentItem(2);
                }
                break;
            case R.id.switch_calc:
                // The calculator gets the values current at tap time, including any set through
                // the public setters.
                Intent intent = new Intent(this, CalculateEarningsActivity.class);
                intent.putExtra("borrowApr", borrowApr);
                intent.putExtra("awardScale", awardScale);
                intent.putExtra("borrowPeriod", borrowPeriod);
                intent.putExtra("tenderType", tenderType);
                startActivity(intent);
                break;
            case R.id.buy_now:
                // The real-name check gates the tender screen. When is_save_pwd is false the
                // session decides first, and a logged-out user is sent to LoginActivity.
                if ((boolean) SpUtil.get("is_save_pwd", false)) {
                    if (checkRealName()) {
                        goToTender();
                    }
                } else {
                    if(session.isLoggedIn()){
                        if (checkRealName()) {
                            goToTender();
                        }
                    }else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                }
                break;
            default:
                break;
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new TenderPageChangeListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here so the null check in StartTenderActivity skips a destroyed screen.
        instance = null;
    }

    /**
     * Refers to the detail screen from initData until onDestroy, otherwise null; being static, it
     * tracks only one screen at a time.
     */
    public static TenderDetailActivity instance = null;

}
