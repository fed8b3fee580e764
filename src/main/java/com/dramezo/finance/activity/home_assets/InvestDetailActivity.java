/*
 * Shows one lending record in one of two forms: a NewInvestment when the StateIntent extra is 0,
 * otherwise a BuyYet. initView reads the extras, initData finds the views, and initListener fills
 * them through bindInvestment or bindBuyYet. Each bind method ends with loadDetail, which requests
 * the repayment plan from one of two endpoints chosen by isOld. handleResponse fills the plan list
 * and stores the contract and preservation URLs, which onClick later joins with record ids to open
 * WebActivity. isOld also decides whether the award row and divider show and how status 1 is
 * labelled.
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

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.ReplyListAdapter;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.activity.home_manage_money.TenderDetailActivity;
import com.dramezo.finance.activity.home_manage_money.ZhaiQuanDetailActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.ReplyListOutput;
import com.dramezo.finance.entity.simpleEntity.BuyYet;
import com.dramezo.finance.entity.simpleEntity.NewInvestment;
import com.dramezo.finance.entity.simpleEntity.ReplyListBean;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvestDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView backButton;

    private TextView centerTitle;

    private ListView replyListView;

    private NewInvestment investment;
    /**
     * Contract base URL taken from the plan reply. It stays null until handleResponse succeeds,
     * and until then onClick shows the empty-address toast.
     */
    private String contractUrl;
    /**
     * Preservation base URL from the same reply; onClick appends the record's AnCun number to it.
     */
    private String ancunUrl;
    private BuyYet buyYet;
    private int state;//0 新投资，其他为已购买
    /**
     * Read from the isOld extra, false when absent. It selects recoverPlanUrl over
     * bankRecoverPlanUrl and shows the award row.
     */
    private boolean isOld;

    private ScrollView scrollView;

    //is_show_ancun
    private LinearLayout isShowAncunLayout;
    private TextView titleText;
    private TextView statusText;
    private TextView moneyText;
    private TextView awardMoneyText;

    private TextView timeText;//投资时间
    private TextView interestText;//年利率
    private TextView profitText;//预期利息
    private LinearLayout endTimeLayout;//结束时间
    private TextView endTimeText;//结束时间
    private ReplyListAdapter replyAdapter;
    private List<ReplyListBean> replyList;
    private LinearLayout contractLayout;
    private TextView replyWayText;//还款方式
    private TextView contractText;
    private LinearLayout ancunLayout;
    private TextView ancunText;
    private LinearLayout oldDetailLayout;
    private TextView replyTitleText;
    private LinearLayout replyLayout;
    private TextView couponText;//抵用劵文字
    private LinearLayout isShowContractLayout;
    private LinearLayout awardLayout;
    private View divider;
    private TextView contractLabel;

    /**
     * Sends userId plus borrowNid and tenderId from whichever record type is passed. A BuyYet
     * supplies its beforeBorrowNid as borrowNid, and any other object leaves only userId in the
     * map.
     */
    private void loadDetail(Object obj) {
        ApiClient.showLoading(this);
        Map<String, Object> paramenters = new HashMap<>();
        paramenters.put("userId", SpUtil.get("user_id", 0));
        if (obj instanceof NewInvestment) {
            paramenters.put("borrowNid", ((NewInvestment) obj).getBorrowNid());
            paramenters.put("tenderId", ((NewInvestment) obj).getTenderId());
        } else if (obj instanceof BuyYet) {
            paramenters.put("borrowNid", ((BuyYet) obj).getBeforeBorrowNid());
            paramenters.put("tenderId", ((BuyYet) obj).getTenderId());
        }
        // isOld true requests recoverPlanUrl, otherwise bankRecoverPlanUrl. Both replies are
        // handled by handleResponse.
        if (isOld) {
            requestData(this, ApiUrls.recoverPlanUrl,
                    paramenters);
        } else {
            requestData(this, ApiUrls.bankRecoverPlanUrl,
                    paramenters);
        }

    }

    @Override
    public void handleResponse(String method, String result) {
        // The method name is not checked, so every reply on this screen is parsed as a
        // ReplyListOutput.
        ReplyListOutput replyOutput = com.alibaba.fastjson.JSON.parseObject(result, ReplyListOutput.class);
        if (replyOutput.getFlag()) {
            // A null or empty row list hides the plan section and changes its title instead of
            // showing an empty list.
            if (replyOutput.getDataRows() == null || replyOutput.getDataRows().size() == 0) {
                replyTitleText.setText("暂无还款计划");
                replyLayout.setVisibility(View.GONE);
            } else {
                replyTitleText.setText("还款计划");
                replyLayout.setVisibility(View.VISIBLE);
                // A new list and adapter are built on each reply, so a repeated load replaces the
                // rows instead of appending to them.
                replyList = new ArrayList<>();
                replyList.addAll(replyOutput.getDataRows());
                replyAdapter = new ReplyListAdapter(InvestDetailActivity.this, replyList);
                replyListView.setAdapter(replyAdapter);
            }
            // Both URLs are stored even when there are no rows, so the contract and preservation
            // links do not depend on having a plan.
            contractUrl = replyOutput.getUrl();
            ancunUrl = replyOutput.getAcunUrl();
        } else {
            ToastUtil.showMessage(replyOutput.getMsg());
        }

        // The loading indicator started in loadDetail is dismissed after either branch.
        ApiClient.dismissLoading(InvestDetailActivity.this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invest_detail;
    }

    @Override
    public void onRequestSuccess(String method) {
        ToastUtil.show("网络连接失败，请检查网络是否连接");
    }

    @Override
    protected void initView() {
        investment = (NewInvestment) getIntent().getSerializableExtra("NewInvestment");
        buyYet = (BuyYet) getIntent().getSerializableExtra("BuyYet");
        // The StateIntent extra is unboxed from Integer into an int, so it must be present.
        // Unboxing a missing extra throws NullPointerException.
        state = (Integer) getIntent().getSerializableExtra("StateIntent");
        isOld = getIntent().getBooleanExtra("isOld",false);
    }

    @Override
    protected void initData() {
        backButton = (ImageView) findViewById(R.id.back);

        centerTitle = (TextView) findViewById(R.id.center);

        replyListView = (ListView) findViewById(R.id.listview);

        scrollView = (ScrollView) findViewById(R.id.scrollview);

        isShowAncunLayout = (LinearLayout) findViewById(R.id.invest_detail_layout_is_show_ac);

        titleText = (TextView) findViewById(R.id.invest_detail_tv_title);
        statusText = (TextView) findViewById(R.id.invest_detail_tv_status);
        moneyText = (TextView) findViewById(R.id.invest_detail_tv_money);
        awardMoneyText = (TextView) findViewById(R.id.invest_detail_tv_award_money);

        timeText = (TextView) findViewById(R.id.invest_detail_tv_time);
        interestText = (TextView) findViewById(R.id.invest_detail_tv_inverest);
        profitText = (TextView) findViewById(R.id.invest_detail_tv_sy);
        endTimeLayout = (LinearLayout) findViewById(R.id.invest_detail_layout_end_time);
        endTimeText = (TextView) findViewById(R.id.invest_detail_tv_end_time);
        contractLabel = (TextView) findViewById(R.id.invest_detail_tv_xy);
        divider = findViewById(R.id.view_xian);
        awardLayout = (LinearLayout) findViewById(R.id.ll_award);
        couponText = (TextView) findViewById(R.id.invest_detail_tv_coupon);

        replyWayText = (TextView) findViewById(R.id.invest_detail_tv_reply_way);
        contractLayout = (LinearLayout) findViewById(R.id.invest_detail_layout_xy);
        contractText = (TextView) findViewById(R.id.invest_detail_agreement);

        ancunLayout = (LinearLayout) findViewById(R.id.invest_detail_layout_ac);
        ancunText = (TextView) findViewById(R.id.invest_detail_ancun);
        oldDetailLayout = (LinearLayout) findViewById(R.id.invest_detail_layout_old_detail);

        replyTitleText = (TextView) findViewById(R.id.invest_detail_tv_reply);
        replyLayout = (LinearLayout) findViewById(R.id.invest_detail_layout_reply);
        isShowContractLayout = (LinearLayout) findViewById(R.id.invest_detail_layout_is_show_xy);

    }

    @Override
    protected void initListener() {
        scrollView.smoothScrollBy(0, 0);
        centerTitle.setText("出借详情");
        // State 0 uses the NewInvestment extra and any other value uses the BuyYet extra, so the
        // extra for the chosen branch must be non-null.
        if (state == 0) {
            bindInvestment(investment);
        } else {
            bindBuyYet(buyYet);
        }

    }

    @Override
    protected void initEvents() {
        backButton.setOnClickListener(this);
        contractLayout.setOnClickListener(this);
        ancunLayout.setOnClickListener(this);
        oldDetailLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.invest_detail_layout_ac:
                // 安存保全
                if (!TextUtils.isEmpty(investment.getIsAncun()) && investment.getIsAncun().equals("0")) {
                    if (!TextUtils.isEmpty(ancunUrl)) {
                        intent = new Intent(InvestDetailActivity.this, WebActivity.class);
                        intent.putExtra("url", ancunUrl + investment.getAnCunNum());
                        startActivity(intent);
                    } else {
                        ToastUtil.show("安存保全地址为空");
                    }
                } else {
                    ToastUtil.show("当前状态不能查看安存保全");
                }

                break;

            case R.id.invest_detail_layout_old_detail://老项目详情

                // State 0 opens the tender detail using the borrow type and id. Otherwise it opens
                // the credit detail with flag 2 and the BuyYet credit id.
                if (state == 0) {
                    intent = new Intent(this, TenderDetailActivity.class);
                    intent.putExtra("tenderType", investment.getBorrowType());
                    intent.putExtra("borrowNid", investment.getBorrowNid());
                } else {
                    intent = new Intent(this, ZhaiQuanDetailActivity.class);
                    intent.putExtra("flag", 2);
                    intent.putExtra("creditId", buyYet.getCreditId());
                }
                startActivity(intent);
               // Records a Umeng analytics event after the detail screen is started.
               MobclickAgent.onEvent(this,"_originalproject1");
                break;
            case R.id.invest_detail_layout_xy:
                //借款协议或债权转让协议
                if (state == 0) {
                    if (!TextUtils.isEmpty(investment.getIsContract()) && investment.getIsContract().equals("yes")) {
                        if (!TextUtils.isEmpty(contractUrl)) {
                            intent = new Intent(InvestDetailActivity.this, WebActivity.class);
                            intent.putExtra("url", contractUrl + investment.getTenderId());
                            startActivity(intent);
                        } else {
                            ToastUtil.show("借款协议地址为空");
                        }
                    } else {
                        ToastUtil.show("当前状态不能查看借款协议");
                    }

                } else {
                    if (!TextUtils.isEmpty(buyYet.getXyUrl())) {
                        intent = new Intent(InvestDetailActivity.this, WebActivity.class);
                        intent.putExtra("url", buyYet.getXyUrl());
                        startActivity(intent);
                    } else {
                        ToastUtil.show("债权转让协议地址为空");
                    }
                    //债权转让协议
                }
                break;
            default:
                break;
        }
    }

    /**
     * 新投资
     */
    private void bindInvestment(NewInvestment investment) {
        // The award row and its divider are shown only for old records.
        if (isOld) {
            awardLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            awardLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        // A borrowNid equal to the literal -9999 hides the original-project link, and any other
        // value shows it. borrowNid must not be null here.
        if(investment.getBorrowNid().equals("-9999")){
            oldDetailLayout.setVisibility(View.GONE);
        }else{
            oldDetailLayout.setVisibility(View.VISIBLE);
        }
        // Each text field is written only when its value is non-empty, so an empty value leaves
        // the layout's default text.
        if (!TextUtils.isEmpty(investment.getName())) {
            titleText.setText(investment.getName());
        }
        if (!TextUtils.isEmpty(investment.getStatusText())) {
            statusText.setText(investment.getStatusText());
        }

        //出借金额
        if (!TextUtils.isEmpty(investment.getAmount())) {
            moneyText.setText(investment.getAmount());
        }
        //投资列表红包文字
        if (!TextUtils.isEmpty(investment.getVoucherType())) {
            couponText.setText(investment.getVoucherType());
        }
        //奖励金额
        if (!TextUtils.isEmpty(investment.getReward())) {
            awardMoneyText.setText(investment.getReward());
        }
        //投资时间
        if (!TextUtils.isEmpty(investment.getAddTime())) {
            timeText.setText(investment.getAddTime());
        }
        //年利率 + 奖励利率 + 红包利率
        if (!TextUtils.isEmpty(investment.getBorrowApr())) {
            // Reward and voucher rates are appended in orange only when they are non-zero.
            // Example: apr 8, reward 1.5 and voucher 0 give 8% followed by an orange +1.5%, with
            // no voucher part. Any non-empty rate must parse as a number, because
            // Double.parseDouble throws otherwise.
            String interestStringNormal = investment.getBorrowApr() + "%";
            if (!TextUtils.isEmpty(investment.getRewardApr()) && Double.parseDouble(investment.getRewardApr()) != 0) {
                interestStringNormal += "<font color=\"#ff711c\">" + "+" + investment.getRewardApr() + "%" + "</font>";
            }
            if (!TextUtils.isEmpty(investment.getVoucherApr()) && Double.parseDouble(investment.getVoucherApr()) != 0) {
                interestStringNormal += "<font color=\"#ff711c\">" + "+" + investment.getVoucherApr() + "%" + "</font>";
            }
            interestText.setText(Html.fromHtml(interestStringNormal));
        }
        //预期利息
        if (!TextUtils.isEmpty(investment.getInterest())) {
            profitText.setText(investment.getInterest());
        }
        //结束时间
        if (!TextUtils.isEmpty(investment.getRecoverTime())) {
            // The end-time row is hidden entirely when no recover time is given, instead of
            // showing an empty value.
            endTimeLayout.setVisibility(View.VISIBLE);
            endTimeText.setText(investment.getRecoverTime());
        } else {
            endTimeLayout.setVisibility(View.GONE);
        }
        //还款方式
        if (!TextUtils.isEmpty(investment.getRecoverType())) {
            replyWayText.setText(investment.getRecoverType());
        }
        //借款协议
        if (!TextUtils.isEmpty(investment.getIsContract()) && investment.getIsContract().equals("yes")) {
            // Only an isContract value of yes makes the agreement row clickable with orange text.
            // Any other value shows the pending text in grey.
            contractLayout.setClickable(true);
            contractText.setText("点击查看");
            contractText.setTextColor(getResources().getColor(R.color.text_orange));
        } else {
            contractLayout.setClickable(false);
            contractText.setText("满标复审后生成");
            contractText.setTextColor(getResources().getColor(R.color.text_color_a3));
        }
        //安存保全
        if (!TextUtils.isEmpty(investment.getIsAncun()) && investment.getIsAncun().equals("0")) {
            // Preservation can be viewed only when isAncun is the string 0.
            ancunLayout.setClickable(true);
            ancunText.setText("点击查看");
            ancunText.setTextColor(getResources().getColor(R.color.text_orange));
        } else {
            ancunLayout.setClickable(false);
            ancunText.setText("满标复审后生成");
            ancunText.setTextColor(getResources().getColor(R.color.text_color_a3));
        }
        // The request is made after the fields are filled. The plan list and both URLs are filled
        // in when the reply arrives.
        loadDetail(investment);
    }

    /**
     * 已出借
     */
    private void bindBuyYet(BuyYet buyYet) {
        if (isOld) {
            awardLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            awardLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(buyYet.getBorrowName())) {
            titleText.setText(buyYet.getBorrowName());
        }
        if (!TextUtils.isEmpty(buyYet.getTenderStatus())) {
            // Status codes 0, 1 and 2 map to fixed labels, with 1 shown as migrated for old
            // records and as repaying otherwise. Any other code leaves the status text unchanged.
            switch (buyYet.getTenderStatus()) {
                case "0":
                    statusText.setText("募集中");
                    break;
                case "1":
                    if (isOld) {
                        statusText.setText("已迁移");
                    } else {
                        statusText.setText("还款中");
                    }
                    break;
                case "2":
                    statusText.setText("已还款");
                    break;
            }
        }
        //出借金额
        if (!TextUtils.isEmpty(buyYet.getTenderCapital())) {
            moneyText.setText(buyYet.getTenderCapital());
        }
        //奖励金额
        if (!TextUtils.isEmpty(buyYet.getAwardAccount())) {
            awardMoneyText.setText(buyYet.getAwardAccount());
        }
        //抵用劵文字
        if (!TextUtils.isEmpty(buyYet.getVoucherType())) {
            couponText.setText(buyYet.getVoucherType());
        }
        //投资时间
        if (!TextUtils.isEmpty(buyYet.getTenderTime())) {
            timeText.setText(buyYet.getTenderTime());
        }
        //年利率 + 奖励利率 + 红包利率
        if (!TextUtils.isEmpty(buyYet.getBorrowApr())) {
            String interestStringNormal = buyYet.getBorrowApr() + "%";
            // Builds the same text as bindInvestment but from the award scale and coupon voucher
            // rate. Example: apr 10, award 0 and coupon 0.5 give 10% followed by an orange +0.5%.
            if (!TextUtils.isEmpty(buyYet.getAwardScale()) && Double.parseDouble(buyYet.getAwardScale()) != 0) {
                interestStringNormal += "<font color=\"#ff711c\">" + "+" + buyYet.getAwardScale() + "%" + "</font>";
            }
            if (!TextUtils.isEmpty(buyYet.getCouponVoucherRate()) && Double.parseDouble(buyYet.getCouponVoucherRate()) != 0) {
                interestStringNormal += "<font color=\"#ff711c\">" + "+" + buyYet.getCouponVoucherRate() + "%" + "</font>";
            }
            interestText.setText(Html.fromHtml(interestStringNormal));
        }
        //预期利息
        if (!TextUtils.isEmpty(buyYet.getInterestStr())) {
            profitText.setText(buyYet.getInterestStr());
        }
        //结束时间
        if (!TextUtils.isEmpty(buyYet.getEndtime())) {
            endTimeLayout.setVisibility(View.VISIBLE);
            endTimeText.setText(buyYet.getEndtime());
        } else {
            endTimeLayout.setVisibility(View.GONE);
        }
        //还款方式
        if (!TextUtils.isEmpty(buyYet.getBorrowType())) {
            replyWayText.setText(buyYet.getBorrowType());
        }
        //借款协议
        if (!TextUtils.isEmpty(buyYet.getXyUrl())) {
            // A non-empty xyUrl enables the row and relabels it as the debt-transfer agreement.
            // Otherwise the label keeps its layout text.
            contractLayout.setClickable(true);
            contractText.setText("点击查看");
            contractText.setTextColor(getResources().getColor(R.color.text_orange));
            contractLabel.setText("债权转让协议");
        } else {
            contractLayout.setClickable(false);
            contractText.setText("满标复审后生成");
            contractText.setTextColor(getResources().getColor(R.color.text_color_a3));
        }
        //安存保全
        ancunLayout.setVisibility(View.GONE);
        // For this form the plan request sends beforeBorrowNid as the borrow id.
        loadDetail(buyYet);
    }

}
