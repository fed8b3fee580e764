/*
 * Shows a centered dialog-style window that estimates interest as the user types an amount.
 * initViews sizes the window and loads the rate, award rate, period, tender type and repayment
 * style from either a debt-transfer object or a tender object, depending on the "way" extra.
 * initData looks up the views and picks the period unit label, and initListeners attaches
 * amountWatcher. From then on, each edit recomputes the base, award and total figures. The formula
 * depends on tender type, source and repayment style, and debt-transfer amounts also use the
 * day-based helpers.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.output.BasicTenderInfoOutput;
import com.dramezo.finance.entity.output.ZhaiQuanDetailInfoOutput;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.util.LoanCalculator;
import com.dramezo.finance.util.TextFormatUtils;

/**
 * 计算收益独立页面
 */

public class CalculateEarningsActivity extends HttpTaskActivity implements View.OnClickListener {

    /**
     * Edits here drive every recalculation through amountWatcher.
     */
    private EditText investNumInput;//投资金额输入框
    private TextView investDeadlineView;//投资期限
    private TextView anticipatedIncomeView;//预期利息收益
    private TextView rewardIncomeView;//奖励利息收益
    private TextView totalIncomeView;//收益总计
    private TextView tenderTimeView;//投资时间（月或天）

    /**
     * Annual rate as a percent; it is divided by 100 before use.
     */
    private double borrowApr;//年化利率
    private double awardScale;//奖励利率
    /**
     * Kept as a string and parsed with Integer.parseInt on every calculation, so it must hold a
     * whole number.
     */
    private String borrowPeriod = "0"; // 借款期限
    /**
     * "pawn" and "second" select the monthly formulas and the month label; "day" selects the daily
     * formulas and the day label.
     */
    private String amountType = "";//投标类型
    /**
     * Compared only by whether it contains the equal-installment text.
     */
    private String borrowStyle;//到期还款还是 等额本息

    /**
     * Comes from the "way" extra. It picks the data source and turns on the day-based interest
     * helpers.
     */
    private boolean fromZhaiQuan;
    private BasicTenderInfoOutput tenderInfo;
    private ImageView backButton;

    private ZhaiQuanDetailInfoOutput zhaiQuanInfo;
    /**
     * Day count taken from the debt-transfer object; it stays null for ordinary tenders, so the
     * day-based helpers return 0 then.
     */
    private String days;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calculate_earnings;
    }

    @Override
    protected void initViews() {

        //宽
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();

        double k = 0.8;
        p.width = (int)(d.getWidth() * k);
        p.alpha = 1.0F;
        p.dimAmount = 0.5F;

        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.CENTER);

        setUseEventBus(false);

        // Both sources fill the same fields, so the watcher can read them without caring where
        // they came from.
        fromZhaiQuan = getIntent().getBooleanExtra("way", false);
        if (fromZhaiQuan) {
            zhaiQuanInfo = (ZhaiQuanDetailInfoOutput) getIntent().getSerializableExtra("zqInfo");
            // Double.parseDouble throws on a null or non-numeric string, so the debt-transfer
            // object must carry numeric rate strings.
            borrowApr = Double.parseDouble(zhaiQuanInfo.borrowApr);
            awardScale = Double.parseDouble(zhaiQuanInfo.awardScale);
            borrowPeriod = zhaiQuanInfo.borrowPeriod;
            // Unlike the other fields here, the tender type comes from a separate extra rather
            // than from the debt-transfer object.
            amountType = getIntent().getStringExtra("tenderType");
            borrowStyle = zhaiQuanInfo.borrowStyle;
            days = zhaiQuanInfo.days;
        } else {
            tenderInfo = (BasicTenderInfoOutput) getIntent().getSerializableExtra("tenderInfo");
            borrowApr = tenderInfo.getBorrowApr();
            awardScale = tenderInfo.getAwardScale();
            borrowPeriod = tenderInfo.getBorrowPeriod();
            amountType = tenderInfo.getAmountType();
            borrowStyle = tenderInfo.getBorrowStyle();
        }


    }

    @Override
    public void playEnterAnimation() {
        overridePendingTransition(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out);
    }

    @Override
    protected void initData() {
        investNumInput = (EditText) findViewById(R.id.invest_num);
        investDeadlineView = (TextView) findViewById(R.id.invest_deadline);
        anticipatedIncomeView = (TextView) findViewById(R.id.anticipated_income);
        rewardIncomeView = (TextView) findViewById(R.id.reward_income);
        totalIncomeView = (TextView) findViewById(R.id.total_income);
        tenderTimeView = (TextView) findViewById(R.id.tender_time);
        backButton = (ImageView) findViewById(R.id.back);


        // Any other tender type leaves the unit label as the layout defines it.
        if ("pawn".equals(amountType)) {
            tenderTimeView.setText("月");
        } else if ("second".equals(amountType)) {
            tenderTimeView.setText("月");
        } else if ("day".equals(amountType)) {
            tenderTimeView.setText("天");

        }
    }

    @Override
    public void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out);
    }

    @Override
    protected void initListeners() {
        // This uses views looked up in initData, so initData must run before this method.
        investDeadlineView.setText(borrowPeriod);
        // The watcher only fires on later edits, so the results stay at their layout values until
        // the user types.
        investNumInput.addTextChangedListener(amountWatcher);
    }

    @Override
    protected void setupToolbar() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;

        }
    }

    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {


        }

        // The first branch covers every tender type except "pawn", "second" and the empty string,
        // and it divides by 365. The other branch uses months and divides by 12.
        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            // Empty input or a lone "." resets all three results to "0.0"; otherwise the text must
            // parse as a double.
            if (s.length() > 0 && !".".equals(s.toString())) {
                double d = Double.parseDouble("" + s);
                if (!"pawn".equals(amountType) && !"second".equals(amountType) && !"".equals(amountType)) {
                    if (fromZhaiQuan) {
                        // For a debt transfer, the base figure is the full-period interest minus
                        // the day-based interest at base plus award rate.
                        double anticipatedIncome = calcInterest(d, (borrowApr / 100), Integer.parseInt(borrowPeriod));
                        double baseInterest = anticipatedIncome - calcDailyInterestWithAward("" + d);//基本利率
                        anticipatedIncomeView.setText(("" + TextFormatUtils.roundTwoDecimals(baseInterest)));

                        double rewardIncome = calcInterest(d, (awardScale / 100), Integer.parseInt(borrowPeriod));
                        rewardIncomeView.setText(("" + TextFormatUtils.roundTwoDecimals(rewardIncome)));

                        // This subtracts the same day-based amount again. Each part is rounded to
                        // two decimals before the sum is rounded.
                        double totalIncome = TextFormatUtils.roundTwoDecimals(anticipatedIncome - calcDailyInterestWithAward("" + d)) + TextFormatUtils.roundTwoDecimals(rewardIncome);
                        totalIncomeView.setText(("" + TextFormatUtils.roundTwoDecimals(totalIncome)));

                    } else {
                        if (borrowStyle.contains("等额本息")) {
                            double anticipatedIncome = calcInterest(d, (borrowApr / 100), Integer.parseInt(borrowPeriod));
                            // Equal-installment interest over the period is divided by 365 for
                            // display.
                            anticipatedIncomeView.setText(("" + TextFormatUtils.roundTwoDecimals(anticipatedIncome / 365)));

                            double rewardIncome = calcInterest(d, (awardScale / 100), Integer.parseInt(borrowPeriod));
                            rewardIncomeView.setText(("" + TextFormatUtils.roundTwoDecimals(rewardIncome / 365)));

                            double totalIncome = calcInterest(d, ((borrowApr + awardScale) / 100), Integer.parseInt(borrowPeriod));
                            totalIncomeView.setText(("" + TextFormatUtils.roundTwoDecimals(totalIncome / 365)));
                        } else {
                            // Simple daily interest. For example, 10000 over 30 days at 7.3
                            // percent gives 10000*30*7.3/100/365 = 60.
                            double anticipatedIncome = (d * Integer.parseInt(borrowPeriod) * borrowApr / 100 / 365);
                            anticipatedIncomeView.setText(("" + TextFormatUtils.roundTwoDecimals(anticipatedIncome)));

                            double rewardIncome = (d * awardScale / 100 * Integer.parseInt(borrowPeriod) / 365);
                            rewardIncomeView.setText(("" + TextFormatUtils.roundTwoDecimals(rewardIncome)));

                            // The total is base plus award, computed without rounding in between.
                            double totalIncome = (d * Integer.parseInt(borrowPeriod) * borrowApr / 100 / 365 + d * awardScale / 100 * Integer.parseInt(borrowPeriod) / 365);
                            totalIncomeView.setText(("" + TextFormatUtils.roundTwoDecimals(totalIncome)));
                        }
                    }

                } else {
                    //月标
                    if (fromZhaiQuan) {
                        // For a debt transfer on a monthly tender, only the base-rate day interest
                        // is subtracted here, and only the award-rate day interest below.
                        double baseInterest = TextFormatUtils.roundTwoDecimals(calcInterest(d, (borrowApr / 100), Integer.parseInt(borrowPeriod)) - calcDailyBaseInterest("" + d));
                        anticipatedIncomeView.setText(baseInterest + "");

                        double rewardInterest = TextFormatUtils.roundTwoDecimals(calcInterest(d, (awardScale / 100), Integer.parseInt(borrowPeriod)) - calcDailyAwardInterest("" + d));
                        rewardIncomeView.setText(rewardInterest + "");
                        // The total adds the two already-rounded parts, so it always matches their
                        // displayed sum.
                        totalIncomeView.setText(("" + TextFormatUtils.roundTwoDecimals(baseInterest + rewardInterest)));
                    } else {
                        if (borrowStyle.contains("等额本息")) {
                            double anticipatedIncome = calcInterest(d, (borrowApr / 100), Integer.parseInt(borrowPeriod));
                            anticipatedIncomeView.setText(("" + TextFormatUtils.roundTwoDecimals(anticipatedIncome)));

                            double rewardIncome = calcInterest(d, (awardScale / 100), Integer.parseInt(borrowPeriod));
                            rewardIncomeView.setText(("" + TextFormatUtils.roundTwoDecimals(rewardIncome)));

                            double totalIncome = calcInterest(d, ((borrowApr + awardScale) / 100), Integer.parseInt(borrowPeriod));
                            totalIncomeView.setText(("" + TextFormatUtils.roundTwoDecimals(totalIncome)));
                        } else {
                            // Simple monthly interest. For example, 10000 for 6 months at 12
                            // percent gives 10000*6*12/100/12 = 600.
                            double anticipatedIncome = (d * Integer.parseInt(borrowPeriod) * borrowApr / 100 / 12);
                            anticipatedIncomeView.setText(("" + TextFormatUtils.roundTwoDecimals(anticipatedIncome)));

                            double rewardIncome = (d * awardScale / 100 * Integer.parseInt(borrowPeriod) / 12);
                            rewardIncomeView.setText(("" + TextFormatUtils.roundTwoDecimals(rewardIncome)));

                            double totalIncome = (d * Integer.parseInt(borrowPeriod) * borrowApr / 100 / 12 + d * awardScale / 100 * Integer.parseInt(borrowPeriod) / 12);
                            totalIncomeView.setText(("" + TextFormatUtils.roundTwoDecimals(totalIncome)));
                        }
                    }

                }
            } else {

                anticipatedIncomeView.setText("0.0");
                rewardIncomeView.setText("0.0");
                totalIncomeView.setText("0.0");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * A zero rate returns 0 without calling LoanCalculator. Any other rate is delegated to it.
     */
    private double calcInterest(double principal, double rate, int period) {
        if (rate == 0)
            return 0;
        else
            return LoanCalculator.totalInterest(principal, rate, period);
    }

    /**
     * 按天数计算利息 基本利率＋奖励利率
     */
    public double calcDailyInterestWithAward(String amount) {
        // Returns 0 unless this is a debt transfer and both the day count and the amount are
        // non-empty. The days and amount must then parse as numbers.
        double scale = 0;
        if (fromZhaiQuan) {
            if (!TextUtils.isEmpty(days) && !TextUtils.isEmpty(amount)) {
                if (awardScale != 0) {
                    // Uses a 360-day year. For example, a 9 percent rate with no award on 3600
                    // over 10 days gives 0.09/360*3600*10 = 9.
                    scale = (borrowApr + awardScale) / 100 / 360 * Double.parseDouble(amount) * Double.parseDouble(days);
                } else {
                    scale = (borrowApr / 100) / 360 * Double.parseDouble(amount) * Double.parseDouble(days);
                }
            }
        }
        return scale;
    }

    /**
     * 按天数计算利息 基本利率
     */
    public double calcDailyBaseInterest(String amount) {
        // This uses the same guards as calcDailyInterestWithAward, but applies only the base rate
        // whether or not there is an award.
        double scale = 0;
        if (fromZhaiQuan) {
            if (!TextUtils.isEmpty(days) && !TextUtils.isEmpty(amount)) {
                if (awardScale != 0) {
                    scale = (borrowApr / 100) / 360 * Double.parseDouble(amount) * Double.parseDouble(days);
                } else {
                    scale = (borrowApr / 100) / 360 * Double.parseDouble(amount) * Double.parseDouble(days);
                }
            }
        }
        return scale;
    }

    /**
     * 按天数计算利息 奖励利率
     */
    public double calcDailyAwardInterest(String amount) {
        // This applies only the award rate, so it returns 0 when there is no award.
        double scale = 0;
        if (fromZhaiQuan) {
            if (!TextUtils.isEmpty(days) && !TextUtils.isEmpty(amount)) {
                if (awardScale != 0) {
                    scale = (awardScale / 100) / 360 * Double.parseDouble(amount) * Double.parseDouble(days);
                } else {
                    scale = (awardScale / 100) / 360 * Double.parseDouble(amount) * Double.parseDouble(days);
                }
            }
        }
        return scale;
    }
}
