/*
 * Shows the signed-in user's fund totals. initViews starts loadStatistics, which sends the stored
 * user id to the plan endpoint behind a loading indicator. The FundStatisticsOutput reply reaches
 * onEventMainThread, which dismisses the indicator and then either fills the eight total fields or
 * shows the server message. initData finds the views, initListeners sets the title and hides the
 * right-hand title, and setupToolbar sends back-button clicks to onClick.
 */
package com.dramezo.finance.activity.home_assets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.FundStatisticsOutput;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 资金统计
 */
public class FundStatisticsActivity extends HttpTaskActivity
        implements View.OnClickListener {
    private TextView centerTitle;
    private TextView rightTitle;
    private ImageView backButton;
    private TextView totalAssetsText;
    private TextView availableBalanceText;
    private TextView frostInterestText;
    private TextView rechargeAmountText;
    private TextView withdrawAmountText;
    private TextView investNumText;
    private TextView awaitPrincipalText;
    private TextView awaitInterestText;

    /**
     * Sends one request and returns at once; the fields keep their layout text until the reply is
     * handled.
     */
    private void loadStatistics() {
        ApiClient.showLoading(FundStatisticsActivity.this);

        Map<String, Object> paramenters = new HashMap<>();
        // A missing stored user id is sent as 0.
        paramenters.put("userId", SpUtil.get("user_id", 0));

        ApiClient.sendRequest(FundStatisticsActivity.this,
                ApiUrls.planUrl,
                paramenters,
                FundStatisticsOutput.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fund_statistics;
    }

    @Override
    protected void initViews() {
        loadStatistics();
    }

    @Override
    protected void initData() {
        backButton = (ImageView) findViewById(R.id.back);
        centerTitle = (TextView) findViewById(R.id.center);
        rightTitle = (TextView) findViewById(R.id.right);
        totalAssetsText = (TextView) findViewById(R.id.total_assets);
        availableBalanceText = (TextView) findViewById(R.id.available_balance);
        frostInterestText = (TextView) findViewById(R.id.frost_interest);
        rechargeAmountText = (TextView) findViewById(R.id.recharge_amount);
        withdrawAmountText = (TextView) findViewById(R.id.withdraw_amount);
        investNumText = (TextView) findViewById(R.id.invest_num);
        awaitPrincipalText = (TextView) findViewById(R.id.await_principal);
        awaitInterestText = (TextView) findViewById(R.id.await_interest);
    }

    @Override
    protected void initListeners() {
        centerTitle.setText("资金统计");
        rightTitle.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setupToolbar() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, so any other id falls through
        // with no action.
        switch (view.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
        }
    }

    public void onEventMainThread(FundStatisticsOutput output) {
        ApiClient.dismissLoading(this);

        // Every total goes through the same formatAmount call with 元 appended, including the
        // tender total shown in investNumText.
        if (output.getFlag()) {
            totalAssetsText.setText(TextFormatUtils.formatAmount(output.getTotal_account()) + "元");
            availableBalanceText.setText(TextFormatUtils.formatAmount(output.getTotal_balance()) + "元");
            frostInterestText.setText(TextFormatUtils.formatAmount(output.getTotal_frost()) + "元");
            rechargeAmountText.setText(TextFormatUtils.formatAmount(output.getTotal_recharge()) + "元");
            withdrawAmountText.setText(TextFormatUtils.formatAmount(output.getTotal_cash()) + "元");
            investNumText.setText(TextFormatUtils.formatAmount(output.getTotal_tender()) + "元");
            awaitPrincipalText.setText(TextFormatUtils.formatAmount(output.getTotal_recoverAccount()) + "元");
            awaitInterestText.setText(TextFormatUtils.formatAmount(output.getTotal_RecoverAccountInterest()) + "元");
        } else {
            // On failure the fields keep their earlier text and only the message is shown. The
            // indicator was already dismissed above, so it does not stay up after a failed reply.
            ToastUtil.showMessage(output.getMsg());
        }
    }
}
