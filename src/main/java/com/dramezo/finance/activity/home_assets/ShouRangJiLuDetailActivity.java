/*
 * Shows the details of one purchased loan record, passed in the launching Intent as a serializable
 * BuyYet extra, and then loads its repayment plan. setupView binds a LinkBindings view model to
 * the data-binding layout and calls bindData. bindData copies the record's fields into the
 * numbered observables and then calls loadRepayPlan. handleResponse fills the plan list, or sets
 * an empty-plan text, from the reply.
 */
package com.dramezo.finance.activity.home_assets;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.databinding.CollectRecordDetailBinding;
import com.dramezo.finance.entity.output.ReplyListOutput;
import com.dramezo.finance.entity.simpleEntity.BuyYet;
import com.dramezo.finance.observable.LinkBindings;
import com.dramezo.finance.model.BaseActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;

import java.util.HashMap;

public class ShouRangJiLuDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View model whose observable fields and itemList the layout is bound to; it is created in
     * setupView before any value is set.
     */
    private LinkBindings observables;
    private CollectRecordDetailBinding binding;
    private BuyYet buyYet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set through DataBindingUtil, so the returned binding object gives
        // access to the action bar and tvAmount.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shou_rang_ji_lu_detail);
        setupView();
    }

    private void setupView() {
        observables = new LinkBindings();
        binding.setViewModel(observables);
        // 设置title
        binding.actionbar.setTitle("");
        binding.actionbar.back.setOnClickListener(this);

        // 设置bind数据
        buyYet = (BuyYet) getIntent().getSerializableExtra("BuyYet");
        bindData(buyYet);
    }





    public void bindData(BuyYet buyYet){


        observables.observableText1.set(buyYet.getBorrowName());
        observables.observableText2.set(buyYet.getBorrowStatus());
        observables.observableText3.set(buyYet.getTenderAccount());
        // Numbers are turned into text by string concatenation, and the annual rate gets a percent
        // sign appended.
        observables.observableText4.set(buyYet.getTenderMoney()+"");
        observables.observableText5.set(buyYet.getBorrowApr()+"%");

        // The extra coupon rate is shown only when it is non-empty and parses to a nonzero number.
        // For example, "1.5" becomes "+1.5%", while "0.00" leaves observableText6 unset. A
        // non-numeric value makes Double.parseDouble throw NumberFormatException.
        if ((!TextUtils.isEmpty(buyYet.getCouponVoucherRate())) && Double.parseDouble(buyYet.getCouponVoucherRate()) != 0) {
            observables.observableText6.set("+" +buyYet.getCouponVoucherRate() + "%");

        }


        observables.observableText7.set(buyYet.getAwardMoney()+"");
        observables.observableText8.set(buyYet.getVoucherType());
        observables.observableText9.set(buyYet.getTenderTime());
        observables.observableText10.set(buyYet.getBorrowEndTime());
        observables.observableText11.set(buyYet.getBorrowType());
        observables.observableText12.set(buyYet.getXyUrl());
        // An empty borrow status puts a fixed message in tvAmount and sets observableInt2 to 1;
        // any other status sets it to 0 and clears tvAmount.
        if("".equals(buyYet.getBorrowStatus())){
            binding.tvAmount.setText("满标复审后生成");
            observables.observableInt2.set(1);
        } else{
            observables.observableInt2.set(0);
            binding.tvAmount.setText("");
        }

        // Each bindData call also starts one repayment-plan request.
        loadRepayPlan(buyYet);

    }

    @Override
    public void onRequestSuccess(String data) {
        ToastUtil.show("");
    }

    @Override
    public void handleResponse(String url, String data) {
        ReplyListOutput replyListOutput = JSON.parseObject(data, ReplyListOutput.class);
        if(replyListOutput.getFlag()){
            // Rows are appended to itemList, which is not cleared first; observableInt1 is 0 when
            // there are rows and 1 when the plan is empty.
            if(replyListOutput.getDataRows()!=null && replyListOutput.getDataRows().size()!=0){

                observables.observableText13.set("");
                observables.observableInt1.set(0);
                observables.itemList.addAll(replyListOutput.getDataRows());
            }else{
                observables.observableText13.set("暂无还款计划");
                observables.observableInt1.set(1);
            }
        }else{
            ToastUtil.showError(replyListOutput.getMsg());
        }
        // The dialog opened by loadRepayPlan is dismissed on both flag outcomes.
        ApiClient.dismissLoading(this);
    }

    public void loadRepayPlan(BuyYet buyYet){
        ApiClient.showLoading(this);
        HashMap<String, Object> parmas = new HashMap<String, Object>();
        parmas.put("userId", SpUtil.get("user_id", 0));
        // The plan is looked up by the record's getBeforeBorrowNid value and its tender id,
        // together with the stored user id.
        parmas.put("borrowNid", buyYet.getBeforeBorrowNid());
        parmas.put("tenderId", buyYet.getTenderId());

        requestData(this, ApiUrls.REPAY_PLAN_LIST, parmas);
    }

    @Override
    public void onClick(View v) {
        // The action bar back button is the only view given this listener, so any click here
        // closes the screen.
        finish();
    }
}
