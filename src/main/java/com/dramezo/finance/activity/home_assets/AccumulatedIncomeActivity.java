/*
 * Shows the user's accumulated earnings. loadIncome posts the stored user id to
 * ApiUrls.bankIncomeUrl behind a loading dialog. The reply comes back through handleResponse,
 * which checks the common flag and fills five text views through showIncome. The views are looked
 * up in initData and then used by initListener and initEvents, so initData has to run before both.
 * The back image is the only click target handled.
 */
package com.dramezo.finance.activity.home_assets;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.AccumulatedIncomeOutPut;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;

import java.util.HashMap;

/**
 * 累计收益
 */
public class AccumulatedIncomeActivity extends BaseFragmentActivity implements View.OnClickListener {
    //header 元素创建
    private ImageView backView;
    private TextView titleView;

    private TextView allIncomeView;//累计收益
    private TextView interestYesView;//已收利息
    private TextView awardView;//累计使用奖励
    private TextView voucherView;//累计使用抵用券
    private TextView tenderAccountView;//已投资金额

    /**
     * 显示累计收益信息
     */
    private void showIncome(AccumulatedIncomeOutPut entity) {
        // Each field is set only when it is non-empty, so a missing or empty value keeps the
        // view's layout text; for example, an allIntrest of "" leaves whatever
        // activity_accumulated_income defines.
        if (!TextUtils.isEmpty(entity.getAllIntrest())) {
            allIncomeView.setText(entity.getAllIntrest());
        }

        if (!TextUtils.isEmpty(entity.getTenderInterestYes())) {
            interestYesView.setText(entity.getTenderInterestYes());
        }

        if (!TextUtils.isEmpty(entity.getTenderAward())) {
            awardView.setText(entity.getTenderAward());
        }

        if (!TextUtils.isEmpty(entity.getVoucherAccount())) {
            voucherView.setText(entity.getVoucherAccount());
        }

        if (!TextUtils.isEmpty(entity.getTenderAccount())) {
            tenderAccountView.setText(entity.getTenderAccount());
        }
    }

    @Override
    public void handleResponse(String uri, String result) {
        // The reply is parsed once as BaseOutput just to read flag and msg; the same text is
        // parsed again below as the full income class when the uri matches.
        BaseOutput baseOutput = JSON.parseObject(result, BaseOutput.class);
        if (baseOutput.getFlag()) {
            if (ApiUrls.bankIncomeUrl.equals(uri)) {
                AccumulatedIncomeOutPut income = JSON.parseObject(result, AccumulatedIncomeOutPut.class);
                showIncome(income);
            }
        } else {
            // On a false flag the server's msg is shown and the views keep their previous text.
            ToastUtil.show(baseOutput.getMsg());
        }

        // This runs on both branches, so the dialog opened in loadIncome closes whatever the flag.
        ApiClient.dismissLoading(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accumulated_income;
    }

    @Override
    public void onRequestSuccess(String data) {
        ToastUtil.show("请检查你的网络");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        backView = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.center);
        allIncomeView = (TextView) findViewById(R.id.all_income);
        interestYesView = (TextView) findViewById(R.id.interest_yes);
        awardView = (TextView) findViewById(R.id.tender_award);
        voucherView = (TextView) findViewById(R.id.voucher_account);
        tenderAccountView = (TextView) findViewById(R.id.tender_account);
    }

    @Override
    protected void initListener() {
        // This sets the title and starts the request, so the views found in initData must already
        // exist.
        titleView.setText("累计收益");
        loadIncome();
    }

    @Override
    protected void initEvents() {
        backView.setOnClickListener(this);
    }

    /**
     * 从服务端加载累计收益
     */
    public void loadIncome() {
        ApiClient.showLoading(this);
        HashMap<String, Object> parmas = new HashMap<String, Object>();
        // 0 is handed to SpUtil.get as the fallback for "user_id".
        parmas.put("userId", SpUtil.get("user_id", 0));
        requestData(this, ApiUrls.bankIncomeUrl, parmas);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
            default:
                break;
        }
    }

}
