/*
 * Shows the detail screen of one lending record, named by the "tenderId" intent extra. The
 * listener step fires requestDetail, and handleResponse routes each reply by its URL. A detail
 * reply is bound into the text views and kept in peaceMindInfo. When its status is not 0, a second
 * request loads the repayment plan into the ListView; status 0 shows the empty-plan placeholder
 * instead. Clicks other than back are ignored until a detail has been bound, because each of them
 * reads peaceMindInfo.
 */
package com.dramezo.finance.activity.home_assets;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.adapter.ReplyListAdapter2;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.activity.home_manage_money.PeaceMindDetailActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.MinePeaceMindInfo;
import com.dramezo.finance.entity.output.ReplyListOutput;
import com.dramezo.finance.entity.simpleEntity.ReplyListBean;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.DesUtil;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 投资详情Activity
 */
public class PeaceMindInvestDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ScrollView scrollView;
    private ImageView backButton;
    private TextView titleText;
    private ListView listView;
    private TextView titleView;
    private TextView statusText;
    private TextView moneyText;
    private TextView timeText, interestText, earningsText;
    private TextView endTimeText, agreementText, couponText, replyWayText;
    private TextView agreementLink, ancunLink;
    private TextView replyTitleText;
    private TextView tenderFrostText;
    private LinearLayout ancunShowLayout, agreementShowLayout;
    private LinearLayout agreementLayout, ancunLayout, oldDetailLayout, replyLayout, emptyPlanLayout;
    private LinearLayout endTimeLayout;
    private ReplyListAdapter2 replyAdapter;

    /**
     * Holds the last bound detail. It is null until the first detail reply, and onClick uses it as
     * the gate for every row except back.
     */
    private MinePeaceMindInfo peaceMindInfo;

    /**
     * Read once from the launching intent. It is sent in both requests and copied into the detail
     * object before the debt screen opens.
     */
    private String tenderId;

    /**
     * Rebuilt as a new list on each non-empty repayment-plan reply, so rows from an earlier reply
     * are not kept.
     */
    private List<ReplyListBean> replyList;

    @Override
    protected int getLayoutId() {
        return R.layout.peacemind_invest_detail_activity;
    }

    @Override
    protected void initView() {
        // Only the extra is read here; views are looked up in initData, so this step must not
        // touch any view field.
        tenderId = getIntent().getStringExtra("tenderId");
    }

    @Override
    protected void initData() {
        backButton = (ImageView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.center);
        listView = (ListView) findViewById(R.id.listview);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        ancunShowLayout = (LinearLayout) findViewById(R.id.invest_detail_layout_is_show_ac);

        titleView = (TextView) findViewById(R.id.invest_detail_tv_title);
        statusText = (TextView) findViewById(R.id.invest_detail_tv_status);
        moneyText = (TextView) findViewById(R.id.invest_detail_tv_money);
        timeText = (TextView) findViewById(R.id.invest_detail_tv_time);
        interestText = (TextView) findViewById(R.id.invest_detail_tv_inverest);
        earningsText = (TextView) findViewById(R.id.invest_detail_tv_sy);
        endTimeLayout = (LinearLayout) findViewById(R.id.invest_detail_layout_end_time);
        endTimeText = (TextView) findViewById(R.id.invest_detail_tv_end_time);
        agreementText = (TextView) findViewById(R.id.invest_detail_tv_xy);
        couponText = (TextView) findViewById(R.id.invest_detail_tv_coupon);
        replyWayText = (TextView) findViewById(R.id.invest_detail_tv_reply_way);
        agreementLayout = (LinearLayout) findViewById(R.id.invest_detail_layout_xy);
        agreementLink = (TextView) findViewById(R.id.invest_detail_agreement);
        ancunLayout = (LinearLayout) findViewById(R.id.invest_detail_layout_ac);
        ancunLink = (TextView) findViewById(R.id.invest_detail_ancun);
        oldDetailLayout = (LinearLayout) findViewById(R.id.invest_detail_layout_old_detail);
        replyTitleText = (TextView) findViewById(R.id.invest_detail_tv_reply);
        replyLayout = (LinearLayout) findViewById(R.id.invest_detail_layout_reply);
        agreementShowLayout = (LinearLayout) findViewById(R.id.invest_detail_layout_is_show_xy);
        tenderFrostText = (TextView) findView(R.id.tenderFrost);
        emptyPlanLayout = (LinearLayout) findView(R.id.empty_plan);
    }

    @Override
    protected void initListener() {
        scrollView.smoothScrollBy(0, 0);
        titleText.setText("出借详情");
        // The detail request starts here, after initData has looked up the views that bindDetail
        // and handleResponse write to.
        requestDetail();
    }

    @Override
    protected void initEvents() {
        backButton.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        ancunLayout.setOnClickListener(this);
        oldDetailLayout.setOnClickListener(this);
    }

    /**
     * 绑定详情数据
     *
     * @param info 详情数据
     */
    private void bindDetail(MinePeaceMindInfo info) {
        // Stored before the null check, so a null detail also clears the field and keeps onClick's
        // guard closed.
        peaceMindInfo = info;
        if (info != null) {

            if (!TextUtils.isEmpty(info.getName())) {
                titleView.setText(info.getName());
            }

            //加入状态
            switch (info.getStatus()) {
                case 0:
                    statusText.setText("加入中");
                    break;
                case 1:
                    statusText.setText("额度已满");
                    break;
                default:
                    break;
            }

            //加入金额
            if (!TextUtils.isEmpty(info.getJoinMoney())) {
                // The amount is wrapped in a font tag so Html.fromHtml colours only the number and
                // leaves the unit plain; "1000.00" renders as a coloured 1000.00 followed by 元.
                String moneyHtml = "<font color=\"#ff711c\">"
                        + info.getJoinMoney()
                        + "</font>"
                        + "元";
                moneyText.setText(Html.fromHtml(moneyHtml));
            }

            //加入中锁定金额
            if (info.getStatus() == 0) {
                // For status 0, an empty value or one that parseAmount reads as zero both show
                // 0.00元, so "0" and "0.00" display the same; any other value is shown as given
                // plus the unit.
                if (TextUtils.isEmpty(info.tenderFrost) || TextFormatUtils.parseAmount(info.tenderFrost) == 0) {
                    tenderFrostText.setText("0.00元");
                } else {
                    tenderFrostText.setText(info.tenderFrost + "元");
                }
            } else {
                // For other statuses only the empty case is normalised; a zero string such as "0"
                // is shown as "0元".
                tenderFrostText.setText(TextUtils.isEmpty(info.tenderFrost) ? "0.00元" : info.tenderFrost + "元");
            }

            //加入券抵用
            if (!TextUtils.isEmpty(info.getVoucher())) {
                couponText.setText(info.getVoucher());
            }

            //加入时间
            if (!TextUtils.isEmpty(info.getAddTime())) {
                timeText.setText(info.getAddTime());
            }

            //投资利率
            String rate = info.getApr() + "%";
            if (!TextUtils.isEmpty(info.getPlatformApr()) && !(TextFormatUtils.parseAmount(info.getPlatformApr()) == 0)) {
                String platformAPR = "<font color=\"#ff711c\">"
                        + "+" + info.getPlatformApr()
                        + "%"
                        + "</font>";
                rate += platformAPR;
            }
            // Html.fromHtml runs even when no font part was added, so both cases render through
            // one path.
            interestText.setText(Html.fromHtml(rate));

            //预期收益
            if (!TextUtils.isEmpty(info.getInterest())) {
                earningsText.setText(info.getInterest() + "元");
            }

            //结束时间
            if (!TextUtils.isEmpty(info.getEndTime())) {
                endTimeText.setText(info.getEndTime());
            } else {
                // A missing end time is shown as "--" rather than keeping the layout's text.
                endTimeText.setText("--");
            }

            //回款方式
            if (!TextUtils.isEmpty(info.getRepaymentType())) {
                replyWayText.setText(info.getRepaymentType());
            }

            // Both link rows become clickable and show the view prompt only after a non-null
            // detail has been bound.
            agreementLayout.setClickable(true);
            agreementLink.setText("点击查看");
            agreementLink.setTextColor(
                    getResources().getColor(R.color.text_orange));

            ancunLayout.setClickable(true);
            ancunLink.setText("点击查看");
            ancunLink.setTextColor(
                    getResources().getColor(R.color.text_orange));

        }
    }


    /**
     * 请求详情数据
     */
    private void requestDetail() {

        // The loading shown here is dismissed at the end of handleResponse.
        ApiClient.showLoading(this);

        HashMap<String, Object> params = new HashMap<>();

        params.put("userId",
                SpUtil.get("user_id", 0));
        params.put("tenderId", tenderId);
        params.put("random", "android");
        // The encrypt value is DES of "android" followed by the stored user id (0 when none is
        // stored). This matches the fixed random value sent with it.
        params.put("encrypt", DesUtil.encryptDefault("android" + SpUtil.get("user_id", 0)));

        requestData(this, ApiUrls.appTenderDetailUrl, params);
    }

    /**
     * 请求还款计划数据
     */
    private void requestReplyList() {

        ApiClient.showLoading(this);

        HashMap<String, Object> params = new HashMap<>();

        params.put("userId",
                SpUtil.get("user_id", 0));
        params.put("tenderId", tenderId);
        params.put("random", "android");
        // Unlike the detail request, this signed string puts tenderId between the "android" prefix
        // and the user id.
        params.put("encrypt",
                DesUtil.encryptDefault("android" + tenderId + SpUtil.get("user_id", 0)));
        // Asks for page 1 with up to 1000 rows, so the whole plan normally arrives in one reply.
        params.put("tenderPage", 1);
        params.put("tenderItem", 1000);

        requestData(this, ApiUrls.appBorrowRecoverUrl, params);
    }

    @Override
    public void handleResponse(String uri, String response) {
        // Every reply is first parsed as BaseOutput to read the flag and message; the payload is
        // then parsed again according to the URL.
        BaseOutput baseOutput = JSON.parseObject(response, BaseOutput.class);
        if (baseOutput.getFlag()) {
            if (ApiUrls.appTenderDetailUrl.equals(uri)) {
                // The detail sits under the "detail" key, so that object is pulled out and parsed
                // on its own into MinePeaceMindInfo.
                MinePeaceMindInfo info = JSON.parseObject(JSON.parseObject(response).getJSONObject("detail").toString(), MinePeaceMindInfo.class);
                bindDetail(info);
                // Status 0 skips the plan request and shows the empty placeholder at once; any
                // other status loads the plan.
                if (info.getStatus() != 0) {
                    requestReplyList();
                } else {
                    emptyPlanLayout.setVisibility(View.VISIBLE);
                    replyLayout.setVisibility(View.GONE);
                }
            } else if (ApiUrls.appBorrowRecoverUrl.equals(uri)) {
                ReplyListOutput replyListOutput = JSON.parseObject(response, ReplyListOutput.class);
                // A null or empty row list falls through to the placeholder, so each plan reply
                // leaves exactly one of the plan section and the placeholder visible.
                if (replyListOutput.getDataRows() != null && replyListOutput.getDataRows().size() != 0) {
                    replyTitleText.setText("还款计划");
                    replyLayout.setVisibility(View.VISIBLE);
                    replyList = new ArrayList<>();
                    replyList.addAll(replyListOutput.getDataRows());
                    replyAdapter = new ReplyListAdapter2(this, replyList);
                    listView.setAdapter(replyAdapter);
                    emptyPlanLayout.setVisibility(View.GONE);
                } else {
                    emptyPlanLayout.setVisibility(View.VISIBLE);
                    replyLayout.setVisibility(View.GONE);
                }
            }
        } else {
            ToastUtil.showMessage(baseOutput.getMsg());
        }

        // Runs for both success and failure flags, closing the loading that either request opened.
        ApiClient.dismissLoading(this);
    }

    @Override
    public void onRequestSuccess(String uri) {
        ToastUtil.showToast("网络连接失败，请检查网络是否连接");
    }

    @Override
    public void onClick(View v) {
        // Until a detail is bound, clicks on the agreement, ancun and old-detail rows are dropped,
        // while back still works.
        if (v.getId() != R.id.back && peaceMindInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.invest_detail_layout_xy:
                Intent intent3 = new Intent(this, WebActivity.class);
                // The agreement page URL carries the detail's desId and joinId as query
                // parameters.
                intent3.putExtra("url", ApiUrls.freeBorrowAuthUrl + "?freeBorrowIdS=" + peaceMindInfo.getDesId() + "&" +
                        "jionIdS=" + peaceMindInfo.getJoinId());
                startActivity(intent3);
                break;
            case R.id.invest_detail_layout_ac:
                // tenderId is copied into the detail because the debt screen receives that object
                // rather than the intent extra.
                peaceMindInfo.setTenderId(tenderId);
                DebtDetailsActivity.start(this, peaceMindInfo);
                break;
            case R.id.invest_detail_layout_old_detail:
                Intent intent = new Intent(this, PeaceMindDetailActivity.class);
                // The old-detail screen is keyed by desId, passed under the extra "borrowNid".
                intent.putExtra("borrowNid", peaceMindInfo.getDesId());
                startActivity(intent);

                // Records an analytics event after the screen is started.
                MobclickAgent.onEvent(this, "_originalproject1");
                break;
            default:
                break;
        }
    }
}
