/*
 * Shows an earnings calculator as a centred, dimmed window 80% as wide as the screen. initData
 * reads the rate, award scale, period and tender type from the launching intent. initViews picks
 * the period unit from the tender type, and fillViews shows the period and attaches
 * EarningsTextWatcher to the amount field. Opening and closing both use the push-bottom
 * animations.
 */
package com.dramezo.finance.activity.financial;

import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.vincent.util.LogUtil;
import com.vincent.util.model.BaseActivity;

/**
 * 计算收益
 */
public class CalculateEarningsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private EditText amountInput;
    TextView principalText, interestText, totalText;
    private TextView unitText, earningsText;
    /**
     * Filled from intent extras; a missing double falls back to 0.0.
     */
    double borrowApr, awardScale;
    String borrowPeriod = "0";
    String tenderType = "";
    /**
     * Built with the activity when the object is created, but attached only in fillViews, after
     * initViews has looked up the views.
     */
    private TextWatcher textWatcher = new EarningsTextWatcher(this);

    @Override
    protected int getLayoutId() {
        return R.layout.layout_calcaulate_profit;
    }

    @Override
    protected void initData() {
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Example: a display 1080 pixels wide gives a window width of 864, with the area behind
        // dimmed by half.
        p.width = (int) (d.getWidth() * 0.8);
        p.alpha = 1.0f;
        p.dimAmount = 0.5f;
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.CENTER);

        // Swipe-back is turned off for this window.
        setSwipeBackEnabled(false);

        borrowApr = getIntent().getDoubleExtra("borrowApr", 0.00);
        awardScale = getIntent().getDoubleExtra("awardScale", 0.00);
        borrowPeriod = getIntent().getStringExtra("borrowPeriod");
        tenderType = getIntent().getStringExtra("tenderType");

        LogUtil.d("CalculateEarningsActivity", "年华收益率 = " + borrowApr);
        LogUtil.d("CalculateEarningsActivity", "奖励 = " + awardScale);
        LogUtil.d("CalculateEarningsActivity", "借款时间 = " + borrowPeriod);
        LogUtil.d("CalculateEarningsActivity", "标的种类 = " + tenderType);
    }

    @Override
    protected void initViews() {

        amountInput = (EditText) findViewById(R.id.layout_invest_buy_amount);
        earningsText = (TextView) findViewById(R.id.layout_invest_buy_earning);
        principalText = (TextView) findViewById(R.id.layout_invest_buy_principal);
        interestText = (TextView) findViewById(R.id.layout_invest_buy_interest);
        totalText = (TextView) findViewById(R.id.layout_invest_buy_total);
        unitText = (TextView) findViewById(R.id.layout_invest_buy_time_unit);
        backButton = (ImageView) findViewById(R.id.title_bar_back_img);

        // "pawn" tenders count the period in months. "second" and every other type, including a
        // missing one, count in days.
        if ("pawn".equals(tenderType)) {
            unitText.setText("月");
        } else if ("second".equals(tenderType)) {
            unitText.setText("天");
        } else {
            unitText.setText("天");
        }

    }

    @Override
    protected void fillViews() {
        // The period from the intent is shown as-is in the earnings label.
        earningsText.setText(borrowPeriod);
        amountInput.addTextChangedListener(textWatcher);
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void applyTransitionAnimation() {
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    public void goBack() {
        this.finish();
        // Closing uses the same push-bottom pair that applyTransitionAnimation uses for opening.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back_img:
                goBack();
                break;
            default:
                break;
        }
    }
}
