/*
 * Shows the detail page of one tender product. It reads an id and a status from the launching
 * intent, requests either the single-tender detail or the user's experience-tender detail, and
 * fills the views from the response. Responses reach the onEventMainThread overloads, chosen by
 * response type; each hides the loading indicator started by the request, then binds the data or
 * toasts the server message. Both bind methods use the shared span helpers to style a label and a
 * value differently, and both overwrite status and rulesContent.
 */
package com.dramezo.finance.activity.financial;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.center.ExperienceActivity;
import com.dramezo.finance.activity.other.MainActivity;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.network.ApiClient;
import com.dramezo.finance.entity.output.MyExperiencetwoOutput;
import com.dramezo.finance.entity.output.SingleTenderOutput;
import com.dramezo.finance.entity.output.StartSingleTenderOutput;
import com.vincent.util.DialogBuilder;
import com.vincent.util.ScreenUtil;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;

import java.util.HashMap;

public class SingleTenderActivity extends BaseActivity {
    private TextView headerText;
    private TextView subHeaderText;
    private TextView amount;
    private ProgressBar progressBar;
    private TextView progressPercent;
    private TextView apr;
    private TextView period;
    private TextView minAmount;
    private TextView endTime;
    private TextView repayMethod;
    private TextView issuer;
    private TextView availableAmount;
    private TextView rulesText;
    private TextView goButton;
    private ImageView backButton;
    private ImageView helpButton;
    /**
     * Holds the intent extra "id". The value "-1" selects the single tender in initData and the
     * newcomer rule text in both bind methods. It must be non-null, because it is compared with
     * equals.
     */
    String productId;
    private TextView titleText;
    /**
     * Starts as the intent's "status" extra and is replaced by the status of whichever detail
     * response is bound.
     */
    String status;
    /**
     * Default rule text built from fixed figures. Both bind methods replace it before calling
     * rulesText.setText.
     */
    private String rulesContent = "一、参与人员仅限于新注册用户，一个用户只能参与一次\n"
            + "二、体验金数额为" + 20000 + "元，必须一次性投入。\n" + "三、新手专享体验标产生的收益归用户所有，体验金在投资到期后系统自动回收。\n"
            + "四、新手专享体验标期限为" + 1 + "天，当天计息，年化率" + 20
            + "%。\n" + "五、体验标所产生的收益，投过抵押标的方可激活提现。\n" + "六、本体验金自发放之日起" + 7
            + "个工作日有效，过期作废。";

    /**
     * Draws label at an absolute size of 25, converted to pixels through ScreenUtil, and appends
     * value at the TextView's own size. Callers pass the number as label and the unit as value, so
     * a period of 30 gives an enlarged "30" followed by a plain "天".
     */
    private void setSizedText(Context context, String label, String value, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(label);
        SpannableString spannableString1 = new SpannableString(value);
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtil.getInstance(context).toPx(25)), 0, label.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        builder.append(spannableString1);
        textView.setText(builder);
    }


    /**
     * getStatus must be non-null because it is compared with equals. Status "1" leaves the bar at
     * 0%. Any other status fills it to 100% and relabels the go button to send the user to other
     * tenders.
     */
    private void bindExperienceOutput(MyExperiencetwoOutput output) {
        status = output.getStatus();
        amount.setText(output.getExperienceAmount());
        if (output.getStatus().equals("1")) {
            progressBar.setProgress(0);
            progressPercent.setText("0%");
        } else {
            progressBar.setProgress(100);
            progressPercent.setText("100%");
            goButton.setText("去看看别的标");
        }
        // The + "" turns the period into a String, giving "null" if it is a null reference.
        setSizedText(this, output.getExperiencePeriod() + "", "天", period);
        setSizedText(this, output.getExperienceApr(), "%", apr);

        // Both the available and the minimum amount show the experience amount, matching rule two
        // that it is invested all at once. Figures use the orange style, while the repayment
        // method and issuer use light gray.
        setHighlightedText("可投金额  ", output.getExperienceAmount() + "元", availableAmount);
        setHighlightedText("起投金额  ", output.getExperienceAmount() + "", minAmount);
        setHighlightedText("结束时间  ", output.getInvalidTimeStr() + "", endTime);
        setLabeledText("还款方式  ", "当日计息，到期还息", repayMethod);
        setLabeledText("发标公司  ", "示例公司", issuer);

        // "-1" gives the newcomer text, limited to newly registered users taking part once. Any
        // other id gives the member text, which allows repeated participation. Both texts insert
        // the amount, period, APR and getValidDay from the response.
        if (productId.equals("-1")) {
            //流程说明
            rulesContent = "一、参与人员仅限于新注册用户，一个用户只能参与一次\n"
                    + "二、体验金数额为" + output.getExperienceAmount() + "元，必须一次性投入。\n" + "三、新手专享体验标产生的收益归用户所有，体验金在投资到期后系统自动回收。\n"
                    + "四、新手专享体验标期限为" + output.getExperiencePeriod() + "天，当天计息，年化率" + output.getExperienceApr()
                    + "%。\n" + "五、体验标所产生的收益，用户投资抵押标回款后即可提现。\n" + "六、本体验金自发放之日起" + output.getValidDay()
                    + "天有效，过期作废。";
        } else {
            rulesContent = "一、参与人员仅限于网站用户，一个用户可参与多次\n"
                    + "二、体验金数额为" + output.getExperienceAmount() + "元，必须一次性投入。\n" + "三、会员专享体验标产生的收益归用户所有，体验金在投资到期后系统自动回收。\n"
                    + "四、会员专享体验标期限为" + output.getExperiencePeriod() + "天，当天计息，年化率" + output.getExperienceApr()
                    + "%。\n" + "五、体验标所产生的收益，用户投资抵押标回款后即可提现。\n" + "六、本体验金自发放之日起" + output.getValidDay()
                    + "天有效，过期作废。";
        }
        rulesText.setText(rulesContent);

    }

    /**
     * Binds the single-tender response with the same layout as bindExperienceOutput, taking the
     * amount from getAmount and the end time from getEndTime. getStatus must again be non-null.
     */
    private void bindSingleTenderOutput(SingleTenderOutput output) {
        status = output.getStatus();
        amount.setText(String.valueOf(output.getAmount()));
        if (output.getStatus().equals("1")) {
            progressBar.setProgress(0);
            progressPercent.setText("0%");
        } else {
            progressBar.setProgress(100);
            progressPercent.setText("100%");
            goButton.setText("去看看别的标");
        }
        setSizedText(this, output.getPeriod() + "", "天", period);

        // getApr is multiplied by 100.0 for display, so 0.5 becomes "50.0" followed by "%".
        setSizedText(this, ((output.getApr() * 100.0) + ""), "%", apr);
        setHighlightedText("可投金额  ", String.valueOf(output.getAmount()) + "元", availableAmount);
        setHighlightedText("起投金额  ", output.getAmount() + "", minAmount);
        setHighlightedText("结束时间  ", output.getEndTime() + "", endTime);
        setLabeledText("还款方式  ", "当日计息，到期还息", repayMethod);
        setLabeledText("发标公司  ", "示例公司", issuer);

        // In the "-1" text the APR is scaled the same way, and getPeriod fills both the term and
        // the validity days. The other text inserts getApr as returned, without scaling.
        if (productId.equals("-1")) {
            //流程说明
            rulesContent = "一、参与人员仅限于新注册用户，一个用户只能参与一次\n"
                    + "二、体验金数额为" + String.valueOf(output.getAmount()) + "元，必须一次性投入。\n" + "三、新手专享体验标产生的收益归用户所有，体验金在投资到期后系统自动回收。\n"
                    + "四、新手专享体验标期限为" + output.getPeriod() + "天，当天计息，年化率" + String.valueOf((output.getApr() * 100.0))
                    + "%。\n" + "五、体验标所产生的收益，用户投资抵押标回款后即可提现。\n" + "六、本体验金自发放之日起" + output.getPeriod()
                    + "天有效，过期作废。";
        } else {
            rulesContent = "一、参与人员仅限于网站用户，一个用户可参与多次\n"
                    + "二、体验金数额为" + String.valueOf(output.getAmount()) + "元，必须一次性投入。\n" + "三、会员专享体验标产生的收益归用户所有，体验金在投资到期后系统自动回收。\n"
                    + "四、会员专享体验标期限为" + output.getPeriod() + "天，当天计息，年化率" + String.valueOf(output.getApr())
                    + "%。\n" + "五、体验标所产生的收益，用户投资抵押标回款后即可提现。\n" + "六、本体验金自发放之日起" + output.getPeriod()
                    + "天有效，过期作废。";
        }
        rulesText.setText(rulesContent);
    }

    /**
     * Leaves label in the TextView's default color and paints only value, from index 0 to
     * value.length(), with text_light_gray.
     */
    private void setLabeledText(String label, String value, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString text1 = new SpannableString(label);
        SpannableString text2 = new SpannableString(value);
        text2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_light_gray)), 0, value.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(text1);
        builder.append(text2);
        textView.setText(builder);
    }

    /**
     * Works like setLabeledText but colors value with text_orange_entry. It is used for the
     * available amount, the minimum amount and the end time.
     */
    private void setHighlightedText(String label, String value, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString text1 = new SpannableString(label);
        SpannableString text2 = new SpannableString(value);
        text2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_orange_entry)), 0,
                value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(text1);
        builder.append(text2);
        textView.setText(builder);
    }

    /**
     * Shows a DialogBuilder dialog with an empty message and a SingleTenderDialogListener bound to
     * this activity. It sends no request itself.
     */
    final void loadInfo() {
        DialogBuilder.getInstance(SingleTenderActivity.this).show("", new SingleTenderDialogListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_tender_detail;
    }

    @Override
    protected void initIntent() {
        // getStringExtra returns null when the extra is missing, and initData then fails on
        // productId.equals, so the launching intent must carry "id".
        productId = getIntent().getStringExtra("id");
        status = getIntent().getStringExtra("status");
    }

    @Override
    protected void initViews() {
        // Looks up every view the bind methods and listeners use. initData and initListeners
        // dereference titleText and the buttons, so these lookups must come first.
        headerText = (TextView) this.findViewById(R.id.tvHeader);
        subHeaderText = (TextView) this.findViewById(R.id.tvSubHeader);
        amount = (TextView) this.findViewById(R.id.tvAmount);
        progressPercent = (TextView) this.findViewById(R.id.tvProgressPercent);
        apr = (TextView) this.findViewById(R.id.tvApr);
        period = (TextView) this.findViewById(R.id.tvPeriod);
        minAmount = (TextView) this.findViewById(R.id.tvMinAmount);
        endTime = (TextView) this.findViewById(R.id.tvEndTime);
        repayMethod = (TextView) this.findViewById(R.id.tvRepayMethod);
        issuer = (TextView) this.findViewById(R.id.tvIssuer);
        availableAmount = (TextView) this.findViewById(R.id.tvAvailableAmount);
        titleText = (TextView) this.findViewById(R.id.tvTitle);
        rulesText = (TextView) this.findViewById(R.id.tvRules);
        goButton = (TextView) this.findViewById(R.id.bGo);
        progressBar = (ProgressBar) this.findViewById(R.id.pbProduct);
        backButton = (ImageView) this.findViewById(R.id.ivBack);
        helpButton = (ImageView) this.findViewById(R.id.ivHelp);
    }

    /**
     * Starts the loading indicator, then sends the stored user id (0 if none is saved) together
     * with productId. The expected MyExperiencetwoOutput is handled by the onEventMainThread
     * overload of that type, which hides the indicator.
     */
    private void requestExperienceDetail() {
        ApiClient.showLoading(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("id", productId);
        ApiClient.request(this, ApiUrls.MY_EXPERIENCE_DETAIL, params, MyExperiencetwoOutput.class);
    }

    /**
     * Unlike the experience request, this one sends only the user id and no product id.
     */
    private void requestSingleTenderDetail() {
        ApiClient.showLoading(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SpUtil.get("user_id", 0));
        ApiClient.request(this, ApiUrls.SINGLE_TENDER_DETAIL, params, SingleTenderOutput.class);
    }

    @Override
    protected void initData() {
        // Uses titleText and productId, so initViews and initIntent must have run before this.
        titleText.setText("产品详情");

        // "-1" loads the single tender, any other id the user's experience tender
        if (productId.equals("-1")) {
            requestSingleTenderDetail();
        } else {
            loadDetail();
        }
    }

    @Override
    protected void initListeners() {
        // Each listener is given this activity, so it can act on the page from its own class.
        backButton.setOnClickListener(new SingleTenderBackListener(this));

        helpButton.setOnClickListener(new SingleTenderHelpListener(this));

        goButton.setOnClickListener(new SingleTenderGoListener(this));
    }

    /**
     * A public wrapper around requestExperienceDetail, so code outside this class can reload the
     * experience detail.
     */
    public void loadDetail() {
        requestExperienceDetail();
    }

    public void onEventMainThread(MyExperiencetwoOutput output) {
        ApiClient.hideLoading(this);
        // All three handlers record the page name "BasicInfoFragment", whatever the response.
        trackPage("BasicInfoFragment");
        // getFlag decides success. On failure the views keep their previous content and only the
        // server message is shown.
        if (output.getFlag()) {
            bindExperienceOutput(output);
        } else {
            ToastUtil.show(output.getMsg());
        }
    }

    public void onEventMainThread(SingleTenderOutput output) {
        ApiClient.hideLoading(this);
        trackPage("BasicInfoFragment");
        if (output.getFlag()) {
            bindSingleTenderOutput(output);
        } else {
            ToastUtil.show(output.getMsg());
        }
    }

    /**
     * Handles the response to starting a tender. On success it toasts the message, writes 0 to the
     * "novice" preference and closes this page. It finishes ExperienceActivity and switches
     * MainActivity to tab 1 only when their static instance fields are set.
     */
    public void onEventMainThread(StartSingleTenderOutput output) {
        ApiClient.hideLoading(this);
        trackPage("BasicInfoFragment");
        if (output.getFlag()) {
            ToastUtil.show(output.getMsg());
            SpUtil.put("novice", 0);
            finishPage();
            if (ExperienceActivity.instance != null) {
                ExperienceActivity.instance.finish();
            }
            if (MainActivity.instance != null) {
                MainActivity.instance.switchTab(1);
            }
        } else {
            ToastUtil.show(output.getMsg());
        }
    }
}
