/*
 * Loads the stored user's asset summary from the server and shows it as text fields plus a ring
 * chart. initListener calls loadAssets once the views have been found. handleResponse checks the
 * reply flag and, for the TOTAL_ASSETS URI, parses a TotalAssetsOutPut and passes it to
 * showAssets. showAssets writes each non-empty amount into its TextView, then turns the balance,
 * amount due and frozen amount into angles proportional to the total for the ring view.
 */
package com.dramezo.finance.activity.home_assets;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.TotalAssetsOutPut;
import com.dramezo.finance.entity.simpleEntity.AnnulusBean;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.RingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TotalAssetsActivity extends BaseFragmentActivity implements View.OnClickListener {
    //header 元素创建
    private ImageView backView;
    private TextView titleView;

    /**
     * Ring chart whose segments showAssets sets as angles in degrees.
     */
    private RingView ringView;

    private TextView totalMoneyView;
    private TextView accountBalanceView;
    private TextView dueInMoneyView;
    private TextView dueInCapitalView;
    private TextView dueInIncomeView;
    private TextView freezeMoneyView;
    private TextView investFreezeView;
    private TextView withdrawFreezeView;


    /**
     * 显示资产额度信息
     */
    private void showAssets(TotalAssetsOutPut entity) {
        // Each field is written only when the server sent a non-empty value, so a missing amount
        // keeps the text the view already had.
        if (!TextUtils.isEmpty(entity.getAccount_total())) {
            totalMoneyView.setText(entity.getAccount_total());
        }

        if (!TextUtils.isEmpty(entity.getAccount_balance())) {
            accountBalanceView.setText(entity.getAccount_balance());
        }

        if (!TextUtils.isEmpty(entity.getTotal_RecoverAccountAll())) {
            dueInMoneyView.setText(entity.getTotal_RecoverAccountAll());
        }

        if (!TextUtils.isEmpty(entity.getTotal_RecoverAccount())) {
            dueInCapitalView.setText(entity.getTotal_RecoverAccount());
        }

        if (!TextUtils.isEmpty(entity.getTotal_RecoverAccountInterest())) {
            dueInIncomeView.setText(entity.getTotal_RecoverAccountInterest());
        }

        if (!TextUtils.isEmpty(entity.getAccount_frost())) {
            freezeMoneyView.setText(entity.getAccount_frost());
        }

        if (!TextUtils.isEmpty(entity.getTender_frost())) {
            investFreezeView.setText(entity.getTender_frost());
        }

        if (!TextUtils.isEmpty(entity.getCash_frost())) {
            withdrawFreezeView.setText(entity.getCash_frost());
        }

        // Amounts arrive as formatted strings. Commas are removed before parsing, so "1,250.50"
        // becomes 1250.5, and an empty value counts as 0. A value that is still not numeric makes
        // Float.parseFloat throw NumberFormatException.
        float account_total = TextUtils.isEmpty(entity.getAccount_total()) ? 0 : Float.parseFloat(entity.getAccount_total().replace(",", ""));
        float account_balance = TextUtils.isEmpty(entity.getAccount_balance()) ? 0 : Float.parseFloat(entity.getAccount_balance().replace(",", ""));
        float total_RecoverAccountAll = TextUtils.isEmpty(entity.getTotal_RecoverAccountAll()) ? 0 : Float.parseFloat(entity.getTotal_RecoverAccountAll().replace(",", ""));
        float account_frost = TextUtils.isEmpty(entity.getAccount_frost()) ? 0 : Float.parseFloat(entity.getAccount_frost().replace(",", ""));

        // The stroke width is set on every call, before the segments are set.
        ringView.setmCircleLineStrokeWidth(45);
        List<AnnulusBean> mList = new ArrayList<>();
        // Example: a total of 1,000 with a balance of 250, 700 due and 50 frozen gives a
        // coefficient of 0.36 and angles of 90, 252 and 18 degrees. The angles sum to 360 only
        // when the three parts add up to the total.
        if (account_total > 0) {
            float coefficient = 360.0f / account_total;
            mList.add(new AnnulusBean(account_balance * coefficient, ""));
            mList.add(new AnnulusBean(total_RecoverAccountAll * coefficient, ""));
            mList.add(new AnnulusBean(account_frost * coefficient, ""));
        } else {
            // With a zero or negative total, a single full 360-degree segment is drawn, so the
            // ring is never empty and no division by zero happens.
            mList.add(new AnnulusBean(360.0f, ""));
        }
        ringView.setProgress(mList);
    }

    @Override
    public void handleResponse(String uri, String result) {
        BaseOutput baseOutput = JSON.parseObject(result, BaseOutput.class);
        // The flag is checked before the URI, so a failed reply to any request shows its message
        // as a toast.
        if (baseOutput.getFlag()) {
            if (ApiUrls.TOTAL_ASSETS.equals(uri)) {
                TotalAssetsOutPut totalAssets = JSON.parseObject(result, TotalAssetsOutPut.class);
                showAssets(totalAssets);
            }
        } else {
            ToastUtil.show(baseOutput.getMsg());
        }

        // The dialog from loadAssets is dismissed on every path, including replies for other URIs.
        ApiClient.dismissLoading(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_total_assets;
    }

    @Override
    public void onRequestSuccess(String data) {
        // Shows a toast asking the user to check the network.
        ToastUtil.show("请检查你的网络");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        backView = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.center);
        ringView = (RingView) findViewById(R.id.rv);
        totalMoneyView = (TextView) findViewById(R.id.total_money);
        accountBalanceView = (TextView) findViewById(R.id.account_balance);
        dueInMoneyView = (TextView) findViewById(R.id.due_in_money);
        dueInCapitalView = (TextView) findViewById(R.id.due_in_capital);
        dueInIncomeView = (TextView) findViewById(R.id.due_in_income);
        freezeMoneyView = (TextView) findViewById(R.id.freeze_money);
        investFreezeView = (TextView) findViewById(R.id.invest_freeze_money);
        withdrawFreezeView = (TextView) findViewById(R.id.withdraw_freeze_money);
    }

    @Override
    protected void initListener() {
        titleView.setText("");
        loadAssets();
    }

    @Override
    protected void initEvents() {
        backView.setOnClickListener(this);
    }

    /**
     * 从服务端加载资产数据
     */
    public void loadAssets() {
        // Shows the loading dialog, which handleResponse dismisses when the reply arrives.
        ApiClient.showLoading(this);
        HashMap<String, Object> parmas = new HashMap<String, Object>();
        parmas.put("userId", SpUtil.get("user_id", 0));
        requestData(this, ApiUrls.TOTAL_ASSETS, parmas);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is given this listener, and it closes the screen with the base
        // class's exit animation.
        switch (v.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
            default:
                break;

        }
        finishWithAnimation();
    }

}
