/*
 * A dialog that works out expected interest, reward income and their total as the user types an
 * amount to invest. The Builder puts either a tender entity or a credit (债权) entity and flags into
 * a new instance before showing it. initDialogViews copies the rates, period, repayment style and,
 * for credits, elapsed days into fields, then initViews sets the period-unit label and bindData
 * attaches the text watcher. Each text change recomputes all three values, with the formula chosen
 * by amountType, fromZhaiQuan and borrowStyle. onStart centres the window and sets it to 76% of
 * the screen width.
 */
package com.dramezo.finance.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.output.BasicTenderInfoOutput;
import com.dramezo.finance.entity.output.ZhaiQuanDetailInfoOutput;
import com.dramezo.finance.model.BaseDialogFragment;
import com.dramezo.finance.util.LoanCalculator;
import com.dramezo.finance.util.TextFormatUtils;

/**
 * 收益计算器
 */
public class CalculateEarningsDialogFragment extends BaseDialogFragment {

    private TextView deadlineText;
    private TextView anticipatedIncomeText;
    private TextView rewardIncomeText;
    private TextView totalIncomeText;
    private TextView tenderTimeText;
    private EditText investNumEdit;
    private ImageView backButton;
    /**
     * Elapsed days as text, filled only from credit info; the calc methods use it as the day
     * count.
     */
    private String days;
    private boolean fromZhaiQuan;//是否从债权详情页面进入
    private double borrowApr;//年化收益率
    private double awardScale;//年化奖励率
    /**
     * Kept as text and parsed with Integer.parseInt in every calculation, so it must hold an
     * integer.
     */
    private String borrowPeriod = "0";//标的期限
    /**
     * For tenders, initDialogViews replaces any Builder value with the tender's own; "pawn" and
     * "second" send calculations down the month-based path with /12, as does "".
     */
    private String amountType = "";//金额类型
    private BasicTenderInfoOutput tenderInfo;//标的信息实体
    private ZhaiQuanDetailInfoOutput zhaiQuanInfo;//债权信息实体
    private String borrowStyle;//还款方式

    /**
     * Dialog width as a fraction of screen width, applied in onStart.
     */
    private double widthRatio = 0.76;
    private boolean cancelableOutside = true;
    private int themeStyle = R.style.AppCompatDialogFragment;

    /**
     * Simple daily interest at the reward rate over days, using a 360-day year; it is 0 unless
     * opened from a credit and both days and the amount are non-empty. Example: awardScale 2,
     * amount 10000, days 36 gives 0.02/360×10000×36 = 20.
     */
    public double calcAwardInterest(String tenderAmount) {

        if(!fromZhaiQuan)return 0;
        if(TextUtils.isEmpty(days) || TextUtils.isEmpty(tenderAmount)){
            return 0;
        }

        double rate = 0;
        if(awardScale !=0){
            rate = awardScale / 100;
        }
        //利息=本金×日利率×间隔天数
        double interest = rate/360 * Double.parseDouble(tenderAmount) *Double.parseDouble(days);

        return interest;
    }

    /**
     * Same formula at borrowApr. Example: 9% on 10000 over 30 days gives 0.09/360×10000×30 = 75.
     */
    public double calcBorrowInterest(String tenderAmount) {

        if(!fromZhaiQuan)return 0;
        if(TextUtils.isEmpty(days) || TextUtils.isEmpty(tenderAmount)){
            return 0;
        }

        double rate = borrowApr/100;

        //利息=本金×日利率×间隔天数
        double interest = rate/360 * Double.parseDouble(tenderAmount) *Double.parseDouble(days);

        return interest;
    }

    /**
     * Uses the combined rate, so it equals the other two added together. Example: 9% + 2% on 10000
     * over 30 days gives 91.67.
     */
    public double calcTotalInterest(String tenderAmount) {

        if(!fromZhaiQuan)return 0;
        if(TextUtils.isEmpty(days) || TextUtils.isEmpty(tenderAmount)){
            return 0;
        }

        double rate = borrowApr/100;
        if(awardScale !=0){
            rate = (borrowApr+awardScale)/100;
        }
        //利息=本金×日利率×间隔天数
        double interest = rate/360 * Double.parseDouble(tenderAmount) *Double.parseDouble(days);

        return interest;
    }

    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text and a lone "." both fall through to the zero results.
            if(s.length()>0 && !".".equals(s.toString())){
                // The input must parse as a double. A lone "." is treated like an empty field.
                double amount = Double.parseDouble(s+"");
                // amountType other than "pawn", "second" or "" (for example "day") treats
                // borrowPeriod as days. There, 等额本息 divides LoanCalculator's total by 365, and any
                // other style uses amount×period×rate/100/365; for example 10000 over 30 days at
                // 9% gives 73.97. borrowStyle must be non-null on these paths or contains throws.
                if(!"pawn".equals(amountType)&&!"second".equals(amountType)&&!"".equals(amountType)) {
                    // The credit calculation is the same in both amountType paths and does not
                    // depend on borrowStyle.
                    if (fromZhaiQuan) {
                        //预期收益
                        double yuqishouyi = TextFormatUtils.roundTwoDecimals(calculateInterest(amount, borrowApr / 100, Integer.parseInt(borrowPeriod)) - calcBorrowInterest(amount + ""));
                        // This is the full-term interest minus what accrued over days at
                        // borrowApr. Accrued reward is taken off from the reward income below.
                        anticipatedIncomeText.setText(yuqishouyi + "");

                        //奖励收益
                        double awardIncome = TextFormatUtils.roundTwoDecimals(calculateInterest(amount, awardScale / 100, Integer.parseInt(borrowPeriod)) - calcAwardInterest(amount + ""));
                        rewardIncomeText.setText(awardIncome + "");

                        //总收益
                        totalIncomeText.setText(TextFormatUtils.roundTwoDecimals(awardIncome + yuqishouyi) + "");
                    } else if (borrowStyle.contains("等额本息")) {
                        //预期收益
                        anticipatedIncomeText.setText(TextFormatUtils.roundTwoDecimals(calculateInterest(amount, borrowApr / 100, Integer.parseInt(borrowPeriod)) / 365) + "");

                        //奖励收益
                        rewardIncomeText.setText(TextFormatUtils.roundTwoDecimals(calculateInterest(amount, awardScale / 100, Integer.parseInt(borrowPeriod)) / 365) + "");

                        //总收益
                        totalIncomeText.setText(TextFormatUtils.roundTwoDecimals(calculateInterest(amount, (borrowApr + awardScale) / 100, Integer.parseInt(borrowPeriod)) / 365) + "");
                    } else {
                        //预期收益
                        anticipatedIncomeText.setText(TextFormatUtils.roundTwoDecimals(amount * Integer.parseInt(borrowPeriod) * borrowApr / 100 / 365) + "");//只保留两位小数

                        //奖励收益
                        rewardIncomeText.setText((TextFormatUtils.roundTwoDecimals(amount * awardScale / 100 * Integer.parseInt(borrowPeriod) / 365)) + "");

                        //总收益
                        totalIncomeText.setText((TextFormatUtils.roundTwoDecimals(amount * Integer.parseInt(borrowPeriod) * borrowApr / 100 / 365 +
                                amount * awardScale / 100 * Integer.parseInt(borrowPeriod) / 365)) + "");
                    }
                } else if (fromZhaiQuan) {
                    //预期收益
                    double yuqishouyi = TextFormatUtils.roundTwoDecimals(calculateInterest(amount, borrowApr / 100, Integer.parseInt(borrowPeriod)) - calcBorrowInterest(amount + ""));
                    // Month-based path: 等额本息 shows LoanCalculator's total as it is, and any other
                    // style uses amount×months×rate/100/12; for example 10000 for 3 months at 9%
                    // gives 225.
                    anticipatedIncomeText.setText(yuqishouyi + "");

                    //奖励收益
                    double awardIncome = TextFormatUtils.roundTwoDecimals(calculateInterest(amount, awardScale / 100, Integer.parseInt(borrowPeriod)) - calcAwardInterest(amount + ""));
                    rewardIncomeText.setText(awardIncome + "");

                    //总收益
                    totalIncomeText.setText(TextFormatUtils.roundTwoDecimals(awardIncome + yuqishouyi) + "");
                } else if (borrowStyle.contains("等额本息")) {
                    //预期收益
                    anticipatedIncomeText.setText(TextFormatUtils.roundTwoDecimals(calculateInterest(amount, borrowApr / 100, Integer.parseInt(borrowPeriod))) + "");

                    //奖励收益
                    rewardIncomeText.setText(TextFormatUtils.roundTwoDecimals(calculateInterest(amount, awardScale / 100, Integer.parseInt(borrowPeriod))) + "");

                    //总收益
                    totalIncomeText.setText(TextFormatUtils.roundTwoDecimals(calculateInterest(amount, (borrowApr + awardScale) / 100, Integer.parseInt(borrowPeriod))) + "");
                } else {
                    //预期收益
                    anticipatedIncomeText.setText(TextFormatUtils.roundTwoDecimals(amount *
                            Integer.parseInt(borrowPeriod) * borrowApr / 100 / 12) + "");//只保留两位小数

                    //奖励收益
                    rewardIncomeText.setText((TextFormatUtils.roundTwoDecimals(amount * awardScale / 100 * Integer.parseInt(borrowPeriod) / 12)) + "");

                    //总收益
                    totalIncomeText.setText((TextFormatUtils.roundTwoDecimals(amount * Integer.parseInt(borrowPeriod) * borrowApr / 100 / 12 +
                            amount * awardScale / 100 * Integer.parseInt(borrowPeriod) / 12)) + "");
                }
            }else{
                // Matches the text a rounded zero double would print.
                anticipatedIncomeText.setText("0.0");
                rewardIncomeText.setText("0.0");
                totalIncomeText.setText("0.0");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 计算收益
     * @param investNum  投入本金
     * @param rate  利率
     * @param months    投资期限
     */
    private double calculateInterest(double investNum, double rate, int months) {
        // A zero rate returns 0 without calling LoanCalculator, so a credit or tender with no
        // reward rate shows 0 reward income on that term.
        if (rate != 0) {
            return LoanCalculator.totalInterest(investNum, rate, months);
        }
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calculate_earnings;
    }

    @Override
    protected void initDialogViews(View rootView, @Nullable Bundle savedInstanceState) {
        // fromZhaiQuan must match the entity given to the Builder, or the other entity is null
        // here. Credit rates come as text and must parse as doubles. On the tender path days stays
        // null, which the calc methods never reach because they return 0 first.
        if (fromZhaiQuan) {
            borrowApr = Double.parseDouble(zhaiQuanInfo.borrowApr);
            awardScale = Double.parseDouble(zhaiQuanInfo.awardScale);
            borrowPeriod = zhaiQuanInfo.borrowPeriod;
            borrowStyle = zhaiQuanInfo.borrowStyle;
            days = zhaiQuanInfo.days;
        }  else {
            borrowApr = tenderInfo.getBorrowApr();
            awardScale = tenderInfo.getAwardScale();
            borrowPeriod = tenderInfo.getBorrowPeriod();
            amountType = tenderInfo.getAmountType();
            borrowStyle = tenderInfo.getBorrowStyle();
        }
        // Must come after the fields are copied, since initViews reads amountType for the unit
        // label.
        initViews();
        bindData();
    }


    /**
     * The unit label becomes 月 for "pawn" or "second" and 天 for "day"; any other type keeps the
     * layout's text.
     */
    protected void initViews() {
        investNumEdit = (EditText) rootView.findViewById(R.id.invest_num);
        deadlineText = (TextView) rootView.findViewById(R.id.invest_deadline);
        anticipatedIncomeText = (TextView) rootView.findViewById(R.id.anticipated_income);
        rewardIncomeText = (TextView) rootView.findViewById(R.id.reward_income);
        totalIncomeText = (TextView) rootView.findViewById(R.id.total_income);
        tenderTimeText = (TextView) rootView.findViewById(R.id.tender_time);
        backButton = (ImageView) rootView.findViewById(R.id.back);
        if("pawn".equals(amountType)){
            tenderTimeText.setText("月");
        }else if("second".equals(amountType)){
            tenderTimeText.setText("月");
        }else if("day".equals(amountType)){
            tenderTimeText.setText("天");
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The watcher is attached only after the rates are loaded, so the first keystroke already uses
     * them.
     */
    protected void bindData() {
        deadlineText.setText(borrowPeriod);
        investNumEdit.addTextChangedListener(amountWatcher);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; setStyle has to be called before the dialog is
        // created, which is why it is done in onCreate.
        setStyle(0, themeStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(cancelableOutside);
        dialogWindow.setGravity(Gravity.CENTER);
        // Example: a screenWidth of 1080 gives (int)(1080×0.76) = 820 pixels wide, with height
        // wrapping its content.
        dialogWindow.setLayout((int) (screenWidth * widthRatio), ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Holds one dialog created with the Builder and writes its private fields directly, so the
     * setters can be called in any order before show.
     */
    public static class Builder {
        private Activity activity;
        private CalculateEarningsDialogFragment dialog = new CalculateEarningsDialogFragment();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTenderInfo(BasicTenderInfoOutput tenderInfo) {
            dialog.tenderInfo = tenderInfo;
            return this;
        }

        public Builder setZhaiQuanInfo(ZhaiQuanDetailInfoOutput zhaiQuanInfo) {
            dialog.zhaiQuanInfo = zhaiQuanInfo;
            return this;
        }

        public Builder setAmountType(String amountType) {
            dialog.amountType = amountType;
            return this;
        }

        public Builder setFromZhaiQuan(boolean fromZhaiQuan) {
            dialog.fromZhaiQuan = fromZhaiQuan;
            return this;
        }

        public void show() {
            // Nothing is shown unless the activity is a FragmentActivity; the fragment tag is the
            // class's simple name.
            if (activity instanceof FragmentActivity) {
                dialog.show(((FragmentActivity) activity).getSupportFragmentManager(),dialog.getClass().getSimpleName());
            }
        }
    }
}
