/*
 * Shows the detail page for one experience-fund tender and lets the user invest in it. The intent
 * extras "id" and "status" seed tenderId and status. initListeners then sends one detail request,
 * choosing the endpoint and response class by whether tenderId is "-1". The reply reaches the
 * matching onEventMainThread overload, which on success fills the views through a show method and
 * the span helpers, overwriting status and introText. The start button reads status: "1" submits
 * the tender, and any other value closes this screen and moves the main screen to tab 1.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.MainActivity;
import com.dramezo.finance.activity.home_assets.ExperienceActivity;
import com.dramezo.finance.activity.home_assets.InvestmentActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.MyExperiencetwoOutput;
import com.dramezo.finance.entity.output.SingleTenderOutput;
import com.dramezo.finance.entity.output.StartSingleTenderOutput;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.AppConfig2;
import com.dramezo.finance.util.ScreenUtil;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;

import java.util.HashMap;

public class SingleTenderActivity extends HttpTaskActivity {
    /**
     * Tender id from the intent; "-1" selects the first branch of every request and text choice
     * below. It must be non-null by initListeners, where equals is first called on it.
     */
    private String tenderId;
    /**
     * Starts as the intent's "status" extra and is overwritten by each detail response. Only the
     * exact string "1" counts as open, both for the progress display and for the start button.
     */
    private String status;
    /**
     * Fallback rules text with fixed figures. introductionView only receives introText after a
     * show method has rebuilt it from a response, so this default is never displayed.
     */
    private String introText = "一、参与人员仅限于新注册用户，一个用户只能参与一次\n" +
            "二、体验金数额为20000元，必须一次性投入。\n" +
            "三、新手专享体验标产生的收益归用户所有，体验金在出借到期后系统自动回收。\n" +
            "四、新手专享体验标期限为1天，当天计息，年化率20%。\n" +
            "五、体验标所产生的收益，投过抵押标的方可激活提现。\n" +
            "六、本体验金自发放之日起7个工作日有效，过期作废。";

    private TextView publishTimeView;

    private ProgressBar progressBar;

    private TextView investDeadlineView;

    private TextView interestNumView;

    private TextView minInvestAmountView;

    private TextView tenderNameView;

    private TextView tenderNidView;

    private TextView centerView;

    private TextView repaymentModeView;

    private TextView publisherView;

    private TextView borrowAmountView;

    private TextView borrowAmountScaleView;

    private TextView startTenderView;

    private ImageView backView;

    private TextView introductionView;

    private TextView availableInvestAmountView;

    private ImageView rightView;

    /**
     * Draws str at an absolute 25sp size, converted to pixels, followed by str2 at the view's own
     * size. For example, "5" and "天" render as a large 5 with a normal-size unit after it.
     */
    private void setSizedPrefixText(Context ctx, String str, String str2, TextView textView) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString ss = new SpannableString(str);
        SpannableString ss2 = new SpannableString(str2);
        ss.setSpan(new AbsoluteSizeSpan(ScreenUtil.getInstance(ctx).spToPx(25)), 0, ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);
        ssb.append(ss2);
        textView.setText(ssb);

    }

    /**
     * Fills the page from an experience-detail response. Amount, period and apr are shown as the
     * server sends them, unscaled, and the validity days in the rules text come from getValidDay.
     */
    private void showExperienceDetail(MyExperiencetwoOutput experience) {
        status = experience.getStatus();
        borrowAmountView.setText(experience.getExperienceAmount());
        // Status "1" shows an untouched tender at 0%. Every other value is drawn as fully taken at
        // 100% and relabels the button, which the click handler then turns into navigation away.
        if (experience.getStatus().equals("1")) {
            progressBar.setProgress(0);
            borrowAmountScaleView.setText("0%");
        } else {
            progressBar.setProgress(100);
            borrowAmountScaleView.setText("100%");
            startTenderView.setText("去看看别的标");
        }
        setSizedPrefixText(this, "" + experience.getExperiencePeriod(), "天", investDeadlineView);
        setSizedPrefixText(this, experience.getExperienceApr(), "%", interestNumView);
        setOrangeSuffixText("可投金额  ", experience.getExperienceAmount() + "元", availableInvestAmountView);
        // The minimum and the available amount both show the full experience amount.
        setOrangeSuffixText("起投金额  ", "" + experience.getExperienceAmount(), minInvestAmountView);
        setOrangeSuffixText("结束时间  ", "" + experience.getInvalidTimeStr(), publishTimeView);
        setColoredSuffixText("还款方式  ", "当日计息，到期还息", repaymentModeView);
        setColoredSuffixText("发标公司  ", "示例公司", publisherView);
        // tenderId "-1" picks the one-time new-user wording, and any other id picks the repeatable
        // member wording; both embed the response's own figures.
        if (tenderId.equals("-1")) {
            introText = "一、参与人员仅限于新注册用户，一个用户只能参与一次\n" +
                    "二、体验金数额为" + experience.getExperienceAmount() + "元，必须一次性投入。\n" +
                    "三、新手专享体验标产生的收益归用户所有，体验金在出借到期后系统自动回收。\n" +
                    "四、新手专享体验标期限为" + experience.getExperiencePeriod() + "天，当天计息，年化率" + experience.getExperienceApr() + "%。\n" +
                    "五、体验标所产生的收益，用户出借抵押标回款后即可提现。\n" +
                    "六、本体验金自发放之日起" + experience.getValidDay() + "天有效，过期作废。";
        } else {
            introText = "一、参与人员仅限于网站用户，一个用户可参与多次\n" +
                    "二、体验金数额为" + experience.getExperienceAmount() + "元，必须一次性投入。\n" +
                    "三、会员专享体验标产生的收益归用户所有，体验金在出借到期后系统自动回收。\n" +
                    "四、会员专享体验标期限为" + experience.getExperiencePeriod() + "天，当天计息，年化率" + experience.getExperienceApr() + "%。\n" +
                    "五、体验标所产生的收益，用户出借抵押标回款后即可提现。\n" +
                    "六、本体验金自发放之日起" + experience.getValidDay() + "天有效，过期作废。";
        }
        introductionView.setText(introText);
    }

    /**
     * Same layout filling as showExperienceDetail but from a SingleTenderOutput. Its amount is
     * turned into text with String.valueOf, and its apr is a fraction scaled by 100 for the rate
     * view.
     */
    private void showSingleTenderDetail(SingleTenderOutput out) {
        status = out.getStatus();
        borrowAmountView.setText(String.valueOf(out.getAmount()));
        if (out.getStatus().equals("1")) {
            progressBar.setProgress(0);
            borrowAmountScaleView.setText("0%");
        } else {
            progressBar.setProgress(100);
            borrowAmountScaleView.setText("100%");
            startTenderView.setText("去看看别的标");
        }
        setSizedPrefixText(this, "" + out.getPeriod(), "天", investDeadlineView);
        // getApr is multiplied by 100 before display, so a value of 0.2 shows as a rate of about
        // 20 followed by %.
        setSizedPrefixText(this, String.valueOf(out.getApr() * 100.0), "%", interestNumView);
        setOrangeSuffixText("可投金额  ", String.valueOf(out.getAmount()) + "元", availableInvestAmountView);
        setOrangeSuffixText("起投金额  ", "" + String.valueOf(out.getAmount()), minInvestAmountView);
        setOrangeSuffixText("结束时间  ", "" + out.getEndTime(), publishTimeView);
        setColoredSuffixText("还款方式  ", "当日计息，到期还息", repaymentModeView);
        setColoredSuffixText("发标公司  ", "示例公司", publisherView);
        // The "-1" branch scales apr by 100 in the rules text, while the other branch embeds
        // getApr as it is. Both branches use getPeriod for the term and also for the validity
        // days.
        if (tenderId.equals("-1")) {
            introText = "一、参与人员仅限于新注册用户，一个用户只能参与一次\n" +
                    "二、体验金数额为" + String.valueOf(out.getAmount()) + "元，必须一次性投入。\n" +
                    "三、新手专享体验标产生的收益归用户所有，体验金在出借到期后系统自动回收。\n" +
                    "四、新手专享体验标期限为" + out.getPeriod() + "天，当天计息，年化率" + String.valueOf(out.getApr() * 100.0) + "%。\n" +
                    "五、体验标所产生的收益，用户出借抵押标回款后即可提现。\n" +
                    "六、本体验金自发放之日起" + out.getPeriod() + "天有效，过期作废。";
        } else {
            introText = "一、参与人员仅限于网站用户，一个用户可参与多次\n" +
                    "二、体验金数额为" + String.valueOf(out.getAmount()) + "元，必须一次性投入。\n" +
                    "三、会员专享体验标产生的收益归用户所有，体验金在出借到期后系统自动回收。\n" +
                    "四、会员专享体验标期限为" + out.getPeriod() + "天，当天计息，年化率" + String.valueOf(out.getApr()) + "%。\n" +
                    "五、体验标所产生的收益，用户出借抵押标回款后即可提现。\n" +
                    "六、本体验金自发放之日起" + out.getPeriod() + "天有效，过期作废。";
        }
        introductionView.setText(introText);
    }

    /**
     * Appends str unstyled and str2 in the text_main_function color; used for fixed label and
     * value pairs.
     */
    private void setColoredSuffixText(String str, String str2, TextView textView) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString ss = new SpannableString(str);
        SpannableString ss2 = new SpannableString(str2);
        ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_main_function)), 0, ss2.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);
        ssb.append(ss2);
        textView.setText(ssb);

    }

    /**
     * Same label-then-value layout as setColoredSuffixText, but the value is colored with
     * text_orange; used for the amount and end-time lines.
     */
    private void setOrangeSuffixText(String str, String str2, TextView textView) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString ss = new SpannableString(str);
        SpannableString ss2 = new SpannableString(str2);
        ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_orange)), 0, ss2.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);
        ssb.append(ss2);
        textView.setText(ssb);

    }

    /**
     * Sends the invest request with an empty pay password. The loading dialog stays up until the
     * StartSingleTenderOutput handler dismisses it. tenderId "-1" posts to experienceUrl and any
     * other id to tenderExpUrl.
     */
    private void submitTender() {
        ApiClient.showLoading(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        // 0 is passed as the default value for the stored user id lookup.
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("id", tenderId);
        params.put("payPsw", "");
        if (tenderId.equals("-1")) {
            ApiClient.sendRequest(this, ApiUrls.experienceUrl, params, StartSingleTenderOutput.class);
        } else {
            ApiClient.sendRequest(this, ApiUrls.tenderExpUrl, params, StartSingleTenderOutput.class);
        }
    }

    /**
     * Requests the experience detail for tenderId; the reply is handled by the
     * MyExperiencetwoOutput overload of onEventMainThread.
     */
    private void requestExperienceDetail() {
        ApiClient.showLoading(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("id", tenderId);
        ApiClient.sendRequest(this, ApiUrls.experienceInfoUrl, params, MyExperiencetwoOutput.class);
    }

    /**
     * Used when tenderId is "-1". Only userId is sent, not the tender id, and the reply goes to
     * the SingleTenderOutput overload.
     */
    private void requestSingleTenderDetail() {
        ApiClient.showLoading(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SpUtil.get("user_id", 0));
        ApiClient.sendRequest(this, ApiUrls.noticeListUrl, params, SingleTenderOutput.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_tender;
    }

    @Override
    protected void initViews() {
        // Callers must supply an "id" extra, because initListeners, submitTender and both show
        // methods call equals on tenderId. The "status" extra only matters until a detail response
        // overwrites the field.
        tenderId = getIntent().getStringExtra("id");
        status = getIntent().getStringExtra("status");
    }

    @Override
    protected void initData() {
        tenderNameView = (TextView) findViewById(R.id.tender_name);
        tenderNidView = (TextView) findViewById(R.id.tender_nid);
        borrowAmountView = (TextView) findViewById(R.id.borrow_amount);
        borrowAmountScaleView = (TextView) findViewById(R.id.borrow_amount_scale);
        interestNumView = (TextView) findViewById(R.id.interest_num);
        investDeadlineView = (TextView) findViewById(R.id.invest_deadline);
        minInvestAmountView = (TextView) findViewById(R.id.min_invest_amount);
        publishTimeView = (TextView) findViewById(R.id.publish_time);
        repaymentModeView = (TextView) findViewById(R.id.repayment_mode);
        publisherView = (TextView) findViewById(R.id.publisher);
        availableInvestAmountView = (TextView) findViewById(R.id.available_invest_amount);

        centerView = (TextView) findViewById(R.id.center);
        introductionView = (TextView) findViewById(R.id.introduction);
        startTenderView = (TextView) findViewById(R.id.start_tender);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        
        backView = (ImageView) findViewById(R.id.back);
        rightView = (ImageView) findViewById(R.id.right);
    }

    @Override
    protected void initListeners() {
        centerView.setText("产品详情");
        // First detail request: "-1" loads the SingleTenderOutput detail, and any other id loads
        // the experience detail.
        if (tenderId.equals("-1")) {
            requestSingleTenderDetail();
        } else {
            loadExperienceDetail();
        }
    }

    @Override
    protected void setupToolbar() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnimation();
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The right-hand icon reloads the experience detail for tenderId, whichever
                // request first filled the page.
                loadExperienceDetail();
            }
        });
        startTenderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // status is the value from the latest detail response, or the intent value if no
                // response has arrived yet.
                if (status.equals("1")) {
                    submitTender();
                } else {
                    // The null checks let this branch run whether or not those static instances
                    // are alive. Each screen that exists is finished, and MainActivity switches to
                    // tab 1 with AppConfig2.touziSelected set to true.
                    finishWithAnimation();
                    if (ExperienceActivity.instance != null) {
                        ExperienceActivity.instance.finish();
                    }
                    if (InvestmentActivity.instance != null) {
                        InvestmentActivity.instance.finish();
                    }
                    if (MainActivity.instance != null) {
                        MainActivity.instance.switchTab(1);
                        AppConfig2.touziSelected = true;
                    }
                }
            }
        });
    }

    public void loadExperienceDetail() {
        requestExperienceDetail();
    }

    /**
     * Dismisses the loading dialog first so that it closes on both outcomes. It then renders the
     * detail when flag is true, or shows the server's msg in a toast otherwise.
     */
    public void onEventMainThread(MyExperiencetwoOutput out) {
        ApiClient.dismissLoading(this);
        logMessage("BasicInfoFragment");
        if (out.getFlag()) {
            showExperienceDetail(out);
        } else {
            ToastUtil.show(out.getMsg());
        }
    }

    /**
     * Same flow as the handler above, rendering through showSingleTenderDetail.
     */
    public void onEventMainThread(SingleTenderOutput out) {
        ApiClient.dismissLoading(this);
        logMessage("BasicInfoFragment");
        if (out.getFlag()) {
            showSingleTenderDetail(out);
        } else {
            ToastUtil.show(out.getMsg());
        }
    }

    public void onEventMainThread(StartSingleTenderOutput out) {
        ApiClient.dismissLoading(this);
        if (out.getFlag()) {
            // On success the stored "novice" value is set to 0 before the screen closes. On
            // failure the screen stays open and the server's msg is shown.
            SpUtil.put("novice", 0);
            finishWithAnimation();
            ToastUtil.show("投标成功");
        } else {
            ToastUtil.show(out.getMsg());
        }
    }
}
