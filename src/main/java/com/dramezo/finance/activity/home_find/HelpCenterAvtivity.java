/*
 * Shows a help page of ten collapsible question sections, under a header with a back button and a
 * link to the feedback screen. Each section has a header row that takes clicks, a content panel, a
 * text view and an arrow image, and a string flag records whether it is collapsed. onClick matches
 * the clicked view's id. A section tap switches that section's panel and text between VISIBLE and
 * GONE, swaps its arrow and inverts its flag, without touching the other sections. A static field
 * points to the live screen from initViews until onDestroy.
 */
package com.dramezo.finance.activity.home_find;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.model.HttpTaskActivity;

/**
 * 帮助中心
 */

public class HelpCenterAvtivity extends HttpTaskActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView centerTitle;
    private TextView rightText;
    /**
     * Static handle to the screen, set in initViews and cleared in onDestroy; other code can reach
     * the open help page through it.
     */
    public static HelpCenterAvtivity instance = null;
    //可提现资金
    private LinearLayout payCanMentionLayout;
    /**
     * For each section below, the Layout field is the clickable header row. The Data panel and
     * Text view are shown or hidden together, and the Image view is the arrow that reflects the
     * state.
     */
    private LinearLayout payCanMentionData;
    private ImageView payCanMentionImage;
    private TextView payCanMentionText;

    //如何获得积分
    private LinearLayout gainIntegralLayout;
    private LinearLayout gainIntegralData;
    private ImageView gainIntegralImage;
    private TextView gainIntegralText;

    //平台奖励
    private LinearLayout platformAwardLayout;
    private LinearLayout platformAwardData;
    private ImageView platformAwardImage;
    private TextView platformAwardText;

    //利率备注
    private LinearLayout interestRateNotesLayout;
    private LinearLayout interestRateNotesData;
    private ImageView interestRateNotesImage;
    private TextView interestRateNotesText;

    //未满标
    private LinearLayout notFullSubjectLayout;
    private LinearLayout notFullSubjectData;
    private ImageView notFullSubjectImage;
    private TextView notFullSubjectText;

    //快捷支付
    private LinearLayout quickPaymentLayout;
    private LinearLayout quickPaymentData;
    private ImageView quickPaymentImage;
    private TextView quickPaymentText;

    //提前还款
    private LinearLayout advanceTimeLayout;
    private LinearLayout advanceTimeData;
    private ImageView advanceTimeImage;
    private TextView advanceTimeText;

    //借款还款试算
    private LinearLayout loanRepaymentLayout;
    private LinearLayout loanRepaymentData;
    private ImageView loanRepaymentImage;
    private TextView loanRepaymentText;

    //竞标资金
    private LinearLayout bidFundsLayout;
    private LinearLayout bidFundsData;
    private ImageView bidFundsImage;
    private TextView bidFundsText;

    //收益计算方式
    private LinearLayout incomeMethodLayout;
    private LinearLayout incomeMethodData;
    private ImageView incomeMethodImage;
    private TextView incomeMethodText;





    /**
     * Section state flags, compared with equals("true"). "true" means collapsed, so the next tap
     * expands; any other string counts as expanded. All start as "true", so the first tap on any
     * header expands that section.
     */
    private String  payCanMentionFlag = "true";
    private String  gainIntegralFlag = "true";
    private String  platformAwardFlag = "true";
    private String  interestRateNotesFlag = "true";
    private String  notFullSubjectFlag = "true";
    private String  quickPaymentFlag = "true";
    private String  advanceTimeFlag = "true";
    private String  loanRepaymentFlag = "true";
    private String  bidFundsFlag = "true";
    private String  incomeMethodFlag = "true";



    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still points to this object. Example: screen A
        // opens, then screen B opens and sets instance to B; when A is destroyed the check fails
        // and instance stays B.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initViews() {
        // Set here and cleared only in onDestroy; a later instance overwrites it.
        instance = HelpCenterAvtivity.this;
        setUseEventBus(false);
    }

    @Override
    protected void initData() {
        // Binds the header views and, for each section, its header row, content panel, arrow and
        // text. Every id must exist in activity_help_center, or the later setText or
        // setOnClickListener calls throw a NullPointerException on the null result.
        backButton = (ImageView) findViewById(R.id.back);
        centerTitle = (TextView) findViewById(R.id.center);
        rightText = (TextView) findViewById(R.id.right);
        //可提现资金
        payCanMentionLayout = (LinearLayout) findViewById(R.id.layout_pay_can_mention);
        payCanMentionData = (LinearLayout) findViewById(R.id.layout_pay_can_mention_data);
        payCanMentionImage = (ImageView) findViewById(R.id.pay_can_mention_image);
        payCanMentionText = (TextView) findViewById(R.id.pay_can_mention_txt);
        //如何获得积分
        gainIntegralLayout = (LinearLayout) findViewById(R.id.layout_gain_integral);
        gainIntegralData = (LinearLayout) findViewById(R.id.layout_gain_integral_data);
        gainIntegralImage = (ImageView) findViewById(R.id.layout_gain_integral_image);
        gainIntegralText = (TextView) findViewById(R.id.layout_gain_integral_txt);
        //平台奖励
        platformAwardLayout = (LinearLayout) findViewById(R.id.layout_platform_award);
        platformAwardData = (LinearLayout) findViewById(R.id.layout_platform_award_data);
        platformAwardImage = (ImageView) findViewById(R.id.layout_platform_award_image);
        platformAwardText = (TextView) findViewById(R.id.layout_platform_award_txt);
        //利率备注
        interestRateNotesLayout = (LinearLayout) findViewById(R.id.layout_nterest_rate_notes);
        interestRateNotesData = (LinearLayout) findViewById(R.id.layout_nterest_rate_notes_data);
        interestRateNotesImage = (ImageView) findViewById(R.id.layout_nterest_rate_notes_image);
        interestRateNotesText = (TextView) findViewById(R.id.layout_nterest_rate_notes_txt);
        //未满标
        notFullSubjectLayout = (LinearLayout) findViewById(R.id.layout_not_full_subject);
        // This block binds the image and text before the data panel, unlike the blocks above; the
        // order of these lookups has no effect.
        notFullSubjectImage = (ImageView) findViewById(R.id.layout_not_full_subject_image);
        notFullSubjectText = (TextView) findViewById(R.id.layout_not_full_subject_txt);
        notFullSubjectData = (LinearLayout) findViewById(R.id.layout_not_full_subject_data);
        //快捷支付
        quickPaymentLayout = (LinearLayout) findViewById(R.id.layout_quick_payment);
        quickPaymentImage = (ImageView) findViewById(R.id.layout_quick_payment_image);
        quickPaymentText = (TextView) findViewById(R.id.layout_quick_payment_txt);
        quickPaymentData = (LinearLayout) findViewById(R.id.layout_quick_payment_data);
        //提前还款
        advanceTimeLayout = (LinearLayout) findViewById(R.id.layout_advance_time);
        advanceTimeImage = (ImageView) findViewById(R.id.layout_advance_time_image);
        advanceTimeText = (TextView) findViewById(R.id.layout_advance_time_txt);
        advanceTimeData = (LinearLayout) findViewById(R.id.layout_advance_time_data);
        //借款还款试算
        loanRepaymentLayout = (LinearLayout) findViewById(R.id.layout_loan_repayment_calculation);
        loanRepaymentImage = (ImageView) findViewById(R.id.layout_loan_repayment_calculation_image);
        loanRepaymentText = (TextView) findViewById(R.id.layout_loan_repayment_calculation_txt);
        loanRepaymentData = (LinearLayout) findViewById(R.id.layout_loan_repayment_calculation_data);
        //竞标资金
        bidFundsLayout = (LinearLayout) findViewById(R.id.layout_bid_funds);
        bidFundsImage = (ImageView) findViewById(R.id.layout_bid_funds_image);
        bidFundsText = (TextView) findViewById(R.id.layout_bid_funds_txt);
        bidFundsData = (LinearLayout) findViewById(R.id.layout_bid_funds_data);
        //收益计算方式
        incomeMethodLayout = (LinearLayout) findViewById(R.id.layout_income_calculation_method);
        incomeMethodImage = (ImageView) findViewById(R.id.layout_income_calculation_method_image);
        incomeMethodText = (TextView) findViewById(R.id.layout_income_calculation_method_txt);
        incomeMethodData = (LinearLayout) findViewById(R.id.layout_income_calculation_method_data);
    }

    @Override
    protected void initListeners() {
        // Sets the header captions. The right text also serves as the feedback link handled in
        // onClick.
        centerTitle.setText("帮助与反馈");
        rightText.setText("意见反馈");
    }

    @Override
    protected void setupToolbar() {
        // Every clickable view routes to this activity's onClick; a header row left out here would
        // never toggle its section.
        backButton.setOnClickListener(this);
        rightText.setOnClickListener(this);

        payCanMentionLayout.setOnClickListener(this);
        gainIntegralLayout.setOnClickListener(this);
        platformAwardLayout.setOnClickListener(this);
        interestRateNotesLayout.setOnClickListener(this);
        notFullSubjectLayout.setOnClickListener(this);
        quickPaymentLayout.setOnClickListener(this);
        advanceTimeLayout.setOnClickListener(this);
        loanRepaymentLayout.setOnClickListener(this);
        bidFundsLayout.setOnClickListener(this);
        incomeMethodLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id not listed falls through and nothing happens.
        switch (v.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
            // Opens the feedback screen on top of this one without finishing it, so pressing back
            // returns here.
            case R.id.right:
                startActivity(new Intent(HelpCenterAvtivity.this, FeedBackActivity.class));
                break;
            // All ten sections use this toggle. When collapsed (flag "true"), the panel and text
            // become VISIBLE, the arrow shows ic_down_img and the flag becomes "false". When
            // expanded, both become GONE, which removes them from the layout so the list closes
            // up; the arrow returns to ic_right_arrows_new and the flag goes back to "true". Two
            // taps bring a section back to its start state.
            case R.id.layout_pay_can_mention:
                if (payCanMentionFlag.equals("true")){
                    payCanMentionData.setVisibility(View.VISIBLE);
                    payCanMentionText.setVisibility(View.VISIBLE);
                    payCanMentionImage.setImageResource(R.mipmap.ic_down_img);
                    payCanMentionFlag  = "false";
                }else {
                    payCanMentionData.setVisibility(View.GONE);
                    payCanMentionText.setVisibility(View.GONE);
                    payCanMentionImage.setImageResource(R.mipmap.ic_right_arrows_new);
                    payCanMentionFlag  = "true";
                }
                break;
            // Points section, toggled through gainIntegralFlag. Its state is separate from the
            // section above, so several sections can be open at once.
            case R.id.layout_gain_integral:
                if (gainIntegralFlag.equals("true")){
                    gainIntegralData.setVisibility(View.VISIBLE);
                    gainIntegralText.setVisibility(View.VISIBLE);
                    gainIntegralImage.setImageResource(R.mipmap.ic_down_img);
                    gainIntegralFlag  = "false";
                }else {
                    gainIntegralData.setVisibility(View.GONE);
                    gainIntegralText.setVisibility(View.GONE);
                    gainIntegralImage.setImageResource(R.mipmap.ic_right_arrows_new);
                    gainIntegralFlag  = "true";
                }
                break;
            // Platform award section, toggled through platformAwardFlag and its own panel, text
            // and arrow.
            case R.id.layout_platform_award:
                if (platformAwardFlag.equals("true")){
                    platformAwardData.setVisibility(View.VISIBLE);
                    platformAwardText.setVisibility(View.VISIBLE);
                    platformAwardImage.setImageResource(R.mipmap.ic_down_img);
                    platformAwardFlag  = "false";
                }else {
                    platformAwardData.setVisibility(View.GONE);
                    platformAwardText.setVisibility(View.GONE);
                    platformAwardImage.setImageResource(R.mipmap.ic_right_arrows_new);
                    platformAwardFlag  = "true";
                }
                break;
            // Rate notes section, toggled through interestRateNotesFlag and the
            // layout_nterest_rate_notes views.
            case R.id.layout_nterest_rate_notes:
                if (interestRateNotesFlag.equals("true")){
                    interestRateNotesData.setVisibility(View.VISIBLE);
                    interestRateNotesText.setVisibility(View.VISIBLE);
                    interestRateNotesImage.setImageResource(R.mipmap.ic_down_img);
                    interestRateNotesFlag  = "false";
                }else {
                    interestRateNotesData.setVisibility(View.GONE);
                    interestRateNotesText.setVisibility(View.GONE);
                    interestRateNotesImage.setImageResource(R.mipmap.ic_right_arrows_new);
                    interestRateNotesFlag  = "true";
                }
                break;
            // notFullSubject section, toggled through notFullSubjectFlag; its views are the ones
            // bound in the block with the reordered lookups.
            case R.id.layout_not_full_subject:
                if (notFullSubjectFlag.equals("true")){
                    notFullSubjectData.setVisibility(View.VISIBLE);
                    notFullSubjectText.setVisibility(View.VISIBLE);
                    notFullSubjectImage.setImageResource(R.mipmap.ic_down_img);
                    notFullSubjectFlag  = "false";
                }else {
                    notFullSubjectData.setVisibility(View.GONE);
                    notFullSubjectText.setVisibility(View.GONE);
                    notFullSubjectImage.setImageResource(R.mipmap.ic_right_arrows_new);
                    notFullSubjectFlag  = "true";
                }
                break;
            // Quick payment section, toggled through quickPaymentFlag.
            case R.id.layout_quick_payment:
                if (quickPaymentFlag.equals("true")){
                    quickPaymentData.setVisibility(View.VISIBLE);
                    quickPaymentText.setVisibility(View.VISIBLE);
                    quickPaymentImage.setImageResource(R.mipmap.ic_down_img);
                    quickPaymentFlag  = "false";
                }else {
                    quickPaymentData.setVisibility(View.GONE);
                    quickPaymentText.setVisibility(View.GONE);
                    quickPaymentImage.setImageResource(R.mipmap.ic_right_arrows_new);
                    quickPaymentFlag  = "true";
                }
                break;
            // Early repayment section, toggled through advanceTimeFlag.
            case R.id.layout_advance_time:
                if (advanceTimeFlag.equals("true")){
                    advanceTimeData.setVisibility(View.VISIBLE);
                    advanceTimeText.setVisibility(View.VISIBLE);
                    advanceTimeImage.setImageResource(R.mipmap.ic_down_img);
                    advanceTimeFlag  = "false";
                }else {
                    advanceTimeData.setVisibility(View.GONE);
                    advanceTimeText.setVisibility(View.GONE);
                    advanceTimeImage.setImageResource(R.mipmap.ic_right_arrows_new);
                    advanceTimeFlag  = "true";
                }
                break;
            // Repayment calculation section, toggled through loanRepaymentFlag.
            case R.id.layout_loan_repayment_calculation:
                if (loanRepaymentFlag.equals("true")){
                    loanRepaymentData.setVisibility(View.VISIBLE);
                    loanRepaymentText.setVisibility(View.VISIBLE);
                    loanRepaymentImage.setImageResource(R.mipmap.ic_down_img);
                    loanRepaymentFlag  = "false";
                }else {
                    loanRepaymentData.setVisibility(View.GONE);
                    loanRepaymentText.setVisibility(View.GONE);
                    loanRepaymentImage.setImageResource(R.mipmap.ic_right_arrows_new);
                    loanRepaymentFlag  = "true";
                }
                break;
            // Bid funds section, toggled through bidFundsFlag.
            case R.id.layout_bid_funds:
                if (bidFundsFlag.equals("true")){
                    bidFundsData.setVisibility(View.VISIBLE);
                    bidFundsText.setVisibility(View.VISIBLE);
                    bidFundsImage.setImageResource(R.mipmap.ic_down_img);
                    bidFundsFlag  = "false";
                }else {
                    bidFundsData.setVisibility(View.GONE);
                    bidFundsText.setVisibility(View.GONE);
                    bidFundsImage.setImageResource(R.mipmap.ic_right_arrows_new);
                    bidFundsFlag  = "true";
                }
                break;
            // Income calculation section, toggled through incomeMethodFlag; this is the last id
            // onClick handles.
            case R.id.layout_income_calculation_method:
                if (incomeMethodFlag.equals("true")){
                    incomeMethodData.setVisibility(View.VISIBLE);
                    incomeMethodText.setVisibility(View.VISIBLE);
                    incomeMethodImage.setImageResource(R.mipmap.ic_down_img);
                    incomeMethodFlag  = "false";
                }else {
                    incomeMethodData.setVisibility(View.GONE);
                    incomeMethodText.setVisibility(View.GONE);
                    incomeMethodImage.setImageResource(R.mipmap.ic_right_arrows_new);
                    incomeMethodFlag  = "true";
                }
                break;
        }
    }
}
