/*
 * Full-screen earnings calculator. The user types an amount and presses confirm, which fills in
 * the base and award interest, the per-period repayment and a schedule list. initView reads the
 * rate, award rate, period and repayment style from the intent. initData binds the views, and
 * initListener uses both steps to set the title and choose which rows to show. MoneyInputWatcher
 * cleans the input to at most two decimals and enables the confirm button only when text is
 * present. calculateEarnings picks equal-installment or simple-interest formulas and passes the
 * resulting maps to RepaymentScheduleAdapter.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.RepaymentScheduleAdapter;
import com.dramezo.finance.entity.output.BasicTenderInfoOutput;
import com.dramezo.finance.entity.output.ZhaiQuanDetailInfoOutput;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.util.LoanRepaymentUtils;
import com.dramezo.finance.util.RepaymentPlanUtils;
import com.dramezo.finance.util.TextFormatUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 计算收益
 */

public class CalculatorActivity extends BaseFragmentActivity implements View.OnClickListener {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.center)
    TextView center;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.tv_estimate_earnings)
    TextView tvEstimateEarnings;
    @Bind(R.id.tv_award_earnings)
    TextView tvAwardEarnings;
    @Bind(R.id.layout_award_earnings)
    RelativeLayout layoutAwardEarnings;
    @Bind(R.id.tv_repayment)
    TextView tvRepayment;
    @Bind(R.id.layout_repayment)
    RelativeLayout layoutRepayment;
    @Bind(R.id.layout_award_explain)
    RelativeLayout layoutAwardExplain;
    @Bind(R.id.btn_comfire)
    Button btnComfire;
    @Bind(R.id.lv_item)
    ListView lvItem;
    @Bind(R.id.layout_qishu)
    LinearLayout layoutQishu;


    /**
     * These are filled in initView and read later by initListener and calculateEarnings.
     */
    double borrowApr;
    double awardScale;
    String borrowPeriod;
    String amountType;
    String borrowStyle;

    private boolean fromZhaiQuan;
    private ZhaiQuanDetailInfoOutput zhaiQuanInfo;
    /**
     * Set only in the simple-interest branch of calculateEarnings, then passed to the adapter.
     */
    private String repaymentText;
    private BasicTenderInfoOutput tenderInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_calculator;
    }

    @Override
    public void onRequestSuccess(String url) {

    }

    @Override
    public void handleResponse(String url, String rsp) {

    }

    @Override
    protected void initView() {
        // The "way" extra picks the source: a debt-transfer object with string fields, or a tender
        // object with typed getters.
        fromZhaiQuan = getIntent().getBooleanExtra("way", false);
        if (fromZhaiQuan) {
            zhaiQuanInfo = (ZhaiQuanDetailInfoOutput) getIntent().getSerializableExtra("zqInfo");
            borrowApr = Double.parseDouble(zhaiQuanInfo.borrowApr);
            awardScale = Double.parseDouble(zhaiQuanInfo.awardScale);
            borrowPeriod = zhaiQuanInfo.borrowPeriod;
            amountType = getIntent().getStringExtra("tenderType");
            borrowStyle = zhaiQuanInfo.borrowStyle;
        } else {
            tenderInfo = (BasicTenderInfoOutput) getIntent().getSerializableExtra("tenderInfo");

            this.borrowApr = tenderInfo.getBorrowApr();
            this.awardScale = tenderInfo.getAwardScale();
            this.borrowPeriod = tenderInfo.getBorrowPeriod();
            this.amountType = tenderInfo.getAmountType();
            this.borrowStyle = tenderInfo.getBorrowStyle();
        }
    }

    @Override
    protected void initData() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        center.setText("计算收益");
        // The award row and its explanation appear only for a positive award rate.
        if (awardScale > 0) {
            layoutAwardEarnings.setVisibility(View.VISIBLE);
            layoutAwardExplain.setVisibility(View.VISIBLE);
        } else {
            layoutAwardEarnings.setVisibility(View.GONE);
            layoutAwardExplain.setVisibility(View.GONE);
        }
        // The per-period repayment row is shown only for the equal-installment style.
        if (borrowStyle.contains("等额本息")) {
            layoutRepayment.setVisibility(View.VISIBLE);
        } else {
            layoutRepayment.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvents() {
        back.setOnClickListener(this);
        btnComfire.setOnClickListener(this);
        etMoney.addTextChangedListener(new MoneyInputWatcher());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_comfire:
                calculateEarnings();
                break;
        }
    }

    class MoneyInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Every edit resets all three results to "0" in the muted color, so no stale figure
            // stays visible after the amount changes.
            tvEstimateEarnings.setText("0");
            tvEstimateEarnings.setTextColor(getResources().getColor(R.color.text_color_7));
            tvAwardEarnings.setText("0");
            tvAwardEarnings.setTextColor(getResources().getColor(R.color.text_color_7));
            tvRepayment.setText("0");
            tvRepayment.setTextColor(getResources().getColor(R.color.text_color_7));
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Input is cut to two decimals. For example, "12.345" becomes "12.34" and the cursor
            // moves to the end. setText re-runs this watcher, and the shorter text then passes
            // unchanged.
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    etMoney.setText(s);
                    etMoney.setSelection(s.length());
                }
            }
            // A lone "." becomes "0.", with the cursor after the dot.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                etMoney.setText(s);
                etMoney.setSelection(2);
            }

            // A leading zero not followed by a dot is kept alone. For example, "05" becomes "0",
            // while "0.5" is left as is.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    etMoney.setText(s.subSequence(0, 1));
                    etMoney.setSelection(1);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The confirm button is clickable only while the field has text.
            if (s.length() > 0) {
                btnComfire.setClickable(true);
                btnComfire.setBackgroundResource(R.drawable.bg_box_solid_color_orange);
            } else {
                btnComfire.setClickable(false);
                btnComfire.setBackgroundResource(R.drawable.bg_box_solid_color_gray_620);

            }
        }
    }

    /**
     * 计算等额本息 全部期数的利息总额
     */
    private double calcMonthlyRepayment(double principal, double rate, int period) {
        // Total interest over all equal installments is the period count times the monthly
        // payment, minus principal. For 12000 at 12% over 12 months the monthly rate is 0.01, the
        // payment is about 1066.19, and the interest is about 794.23.
        if (rate == 0)
            return 0;
        else
            return period * principal * (rate / 12) * Math.pow(1 + rate / 12, period) / (Math.pow(1 + rate / 12, period) - 1) - principal;
    }

    /**
     * 计算收益
     */
    private void calculateEarnings() {
        // Empty input does nothing and leaves the reset display in place.
        if (etMoney.getText().toString().trim().length() == 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Stays an empty map for the simple-interest style, so the adapter then gets no interest
        // plan.
        Map<Integer, BigDecimal> interestPlan = new HashMap<>();
        // The results switch from the muted color set by the watcher to orange once real figures
        // are shown.
        tvEstimateEarnings.setTextColor(getResources().getColor(R.color.text_orange));
        tvAwardEarnings.setTextColor(getResources().getColor(R.color.text_orange));
        tvRepayment.setTextColor(getResources().getColor(R.color.text_orange));
        layoutQishu.setVisibility(View.VISIBLE);
        double money = Double.parseDouble(etMoney.getText().toString().trim());
        if (fromZhaiQuan) {//债权
            // For a debt transfer, the principal is reduced by the fraction in the extra, which
            // defaults to 0. For example, 0.02 on 10000 gives 9800.
            double periodInterestLixi = getIntent().getDoubleExtra("periodInterestLixi", 0);
            money *= (1 - periodInterestLixi);
        }
        Map<Integer, BigDecimal> repayPlan;
        if (borrowStyle.contains("等额本息")) {
            // The base and award figures use the same total-interest formula, each with its own
            // rate.
            double estimateEarnings = calcMonthlyRepayment(money, (borrowApr / 100), Integer.parseInt(borrowPeriod));
            tvEstimateEarnings.setText(("" + TextFormatUtils.roundTwoDecimals(estimateEarnings)));

            double awardEarnings = calcMonthlyRepayment(money, (awardScale / 100), Integer.parseInt(borrowPeriod));
            tvAwardEarnings.setText(("" + TextFormatUtils.roundTwoDecimals(awardEarnings)));

            double repayment = LoanRepaymentUtils.getPerMonthRepayment(money, (borrowApr / 100), Integer.parseInt(borrowPeriod));
            // The repayment from LoanRepaymentUtils is shown without the two-decimal rounding used
            // for the other figures.
            tvRepayment.setText(("" + repayment));
            interestPlan = LoanRepaymentUtils.getPerMonthInterest(money, (borrowApr / 100), Integer.parseInt(borrowPeriod));
            repayPlan = LoanRepaymentUtils.getPerMonthPrincipal(money, (borrowApr / 100), Integer.parseInt(borrowPeriod));

        } else {
            double estimateEarnings = (money * Integer.parseInt(borrowPeriod) * borrowApr / 100 / 12);
            tvEstimateEarnings.setText(("" + TextFormatUtils.roundTwoDecimals(estimateEarnings)));

            double awardEarnings = (money * awardScale / 100 * Integer.parseInt(borrowPeriod) / 12);
            tvAwardEarnings.setText(("" + TextFormatUtils.roundTwoDecimals(awardEarnings)));

            // Dividing the total simple interest by the period gives one month's interest. For
            // example, 10000 at 12 percent gives 100 per period.
            repaymentText = "" + TextFormatUtils.roundTwoDecimals((money * Integer.parseInt(borrowPeriod) * borrowApr / 100 / 12) / Integer.parseInt(borrowPeriod));
            repayPlan = RepaymentPlanUtils.getRepaymentPlan(money, Integer.parseInt(borrowPeriod));
        }
        // The button stays disabled until the next edit, when afterTextChanged turns it back on.
        btnComfire.setClickable(false);
        btnComfire.setBackgroundResource(R.drawable.bg_box_solid_color_gray_620);
        lvItem.setAdapter(new RepaymentScheduleAdapter(getContext(), repayPlan, interestPlan, repaymentText));

    }
}
