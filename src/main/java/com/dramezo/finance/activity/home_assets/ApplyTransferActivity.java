/*
 * Screen for applying to transfer an investment holding. It takes a Cantransfer record from the
 * launching intent and shows its rate, remaining months, name and number. It also asks the server
 * for the transfer details: principal, value, fee and profit. Confirming opens a pay-password
 * keyboard in an action sheet, and the entered password is hashed and sent with the record and the
 * loaded details as a credit application. Both server replies come back through handleResponse,
 * which tells them apart by URL. initListener reads the record that initView stored, and a
 * submission needs the detail reply first.
 */
package com.dramezo.finance.activity.home_assets;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_manage_money.PeaceMindDetailActivity;
import com.dramezo.finance.activity.home_manage_money.TenderDetailActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.ApplyOutPut;
import com.dramezo.finance.entity.output.Cantransfer;
import com.dramezo.finance.entity.output.ShenQingZhuanRangXiangqingOutput;
import com.dramezo.finance.model.SimpleFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.Md5Util;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.PromptPopupWindow;
import com.dramezo.finance.view.dialog.ActionSheetDialog;
import com.dramezo.finance.view.dialog.PayPasswordKeyboard;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.HashMap;

public class ApplyTransferActivity extends SimpleFragmentActivity implements View.OnClickListener {
    //title
    private ImageView backButton,rightButton;
    private TextView titleView;
    private TextView transferMoneyView;//转让本金
    private TextView valueView;//价值
    private TextView nameView;
    private TextView idView;
    private TextView interestView;
    private TextView periodView;
    private TextView feeView;
    private TextView profitView;
    private Button confirmButton;
    private LinearLayout transferLayout;
    private ImageView promptOneIcon,promptTwoIcon;
    /**
     * Holding record passed in under the "cantransfer" extra; it supplies the borrow fields both
     * for display and for the submitted parameters.
     */
    private Cantransfer transfer;
    /**
     * Parsed transfer detail reply; it stays null until the bankZqListUrl response arrives, which
     * is what submitTransfer checks before sending.
     */
    private ShenQingZhuanRangXiangqingOutput detailOutput;
    private PromptPopupWindow promptDialog;
    /**
     * Action sheet that hosts the password keyboard; it is set back to null whenever the keyboard
     * is cancelled or completed, so the next confirm tap builds a fresh one.
     */
    public ActionSheetDialog dialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_transfer;
    }

    @Override
    public void onRequestSuccess(String message) {
        ToastUtil.showToast("网络连接失败，请检查网络是否连接");
    }

    @Override
    protected void initView() {
        // Read here so initListener can use it; without the extra, transfer stays null and the
        // field reads in initListener would throw.
        transfer = (Cantransfer) getIntent().getSerializableExtra("cantransfer");
    }

    @Override
    public void initData() {
        backButton = (ImageView) findViewById(R.id.back);
        rightButton  = (ImageView) findViewById(R.id.right);
        rightButton.setVisibility(View.INVISIBLE);
        titleView  = (TextView) findViewById(R.id.center);
        titleView.setText("申请转让");
        transferMoneyView = (TextView) findViewById(R.id.apply_transfer_tv_zr_money);
        valueView  = (TextView) findViewById(R.id.apply_transfer_tv_jiazhi);
        nameView  = (TextView) findViewById(R.id.apply_transfer_tv_name);
        idView  = (TextView) findViewById(R.id.apply_transfer_tv_id);
        interestView  = (TextView) findViewById(R.id.apply_transfer_tv_interest);
        periodView  = (TextView) findViewById(R.id.apply_transfer_tv_qishu);
        feeView  = (TextView) findViewById(R.id.apply_transfer_tv_shouxufei);
        profitView  = (TextView) findViewById(R.id.apply_transfer_tv_profit_and_loss);
        confirmButton  = (Button) findViewById(R.id.apply_transfer_btn);
        transferLayout = (LinearLayout) findViewById(R.id.apply_transfer_layout);
        promptOneIcon = (ImageView) findViewById(R.id.apply_transfer_iv_prompt_one);
        promptTwoIcon = (ImageView) findViewById(R.id.apply_transfer_iv_prompt_two);
    }

    @Override
    public void initListener() {
        // The detail request is sent first, while the four fields below come straight from the
        // intent record and need no server data.
        requestTransferDetail();
        interestView.setText(transfer.borrowApr+"%");
        periodView.setText(transfer.remaining+"个月");
        nameView.setText(transfer.name);
        idView.setText("No."+transfer.borrowNid);
    }

    @Override
    public void initEvents() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        transferLayout.setOnClickListener(this);
        promptOneIcon.setOnClickListener(this);
        promptTwoIcon.setOnClickListener(this);
    }
    protected View createConfirmView() {
        // Builds the keyboard content for the action sheet. Both callbacks dismiss and clear
        // dialog, and only onComplete goes on to submit with the entered password.
        return PayPasswordKeyboard.newInstance(false, "", this, new PayPasswordKeyboard.PayPasswordListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                dialog = null;
            }

            @Override
            public void onComplete(String jymm) {
                dialog.dismiss();
                dialog = null;
                submitTransfer(jymm);
            }
        }).getView();
    }

    /**
     * 提交申请转让
     */
    public void submitTransfer(String payPassword){
        // Fee and profit come from the detail reply, so confirming before it has arrived only
        // shows a wait message and sends nothing.
        if (detailOutput == null) {
            ToastUtil.showToast("转让详情加载中，请稍后重试");
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("borrowPeriod", transfer.remaining);
        params.put("beforeBorrowNid", transfer.borrowNid);
        params.put("fee", detailOutput.getFee());
        params.put("profit", detailOutput.getProfit());
        params.put("account", transfer.recoverCapital);
        params.put("tenderId", transfer.tenderId);
        params.put("periodInterest", transfer.Interest);
        // The pay password goes out as its MD5 hash from Md5Util.
        params.put("payPwd", Md5Util.md5(payPassword));
        // Period voucher interest is interest2 minus tzInterest, rounded half up to two places;
        // for example "12.345" and "10.1" give 2.245, which becomes 2.25. A null or non-numeric
        // string throws during parsing.
        params.put("periodVoucherInterest", roundTwoDecimals(BigDecimal.valueOf(Double.parseDouble(detailOutput.getInterest2())).subtract(BigDecimal.valueOf(Double.parseDouble(detailOutput.getTzInterest()))).doubleValue()));
        requestData(this, ApiUrls.bankApplyCreditUrl,params);
    }
    /**
     * 保留两位小数
     */
    private  double roundTwoDecimals(double v) {
        // valueOf goes through the double's shortest decimal string, so 2.675 is scaled as exactly
        // 2.675 and rounds to 2.68 rather than to 2.67 from the binary value just below it.
        BigDecimal bd = BigDecimal.valueOf(v);
        return bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    /**
     * 请求转让详情
     */
    public void requestTransferDetail(){
        // The spinner shown here is dismissed in handleResponse when the bankZqListUrl reply comes
        // back.
        ApiClient.showLoading(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("tenderId", transfer.tenderId);
        requestData(ApplyTransferActivity.this, ApiUrls.bankZqListUrl, params);
    }
    @Override
    public void handleResponse(String url, String responseInfo) {
        // Both requests report here; comparing the URL tells the submission reply from the detail
        // reply.
        if (ApiUrls.bankApplyCreditUrl.equals(url)) {
            ApiClient.dismissLoading(this);
            ApplyOutPut applyOutPut = JSON.parseObject(responseInfo, ApplyOutPut.class);
            // With flag set, a non-empty code picks the outcome. A code of 0 is success: it closes
            // this screen and switches MyZhaiQuanActivity to tab index 1. Codes 1000 and 9999 only
            // show the server message, and any other number shows an undefined-code notice. A
            // non-numeric code makes parseInt throw.
            if (applyOutPut.getFlag()) {
                String code = applyOutPut.code;
                if (!TextUtils.isEmpty(code)){
                    switch (Integer.parseInt(code)){
                        case 0:
                            ToastUtil.showToast(applyOutPut.getMsg());
                            finish();
                            MyZhaiQuanActivity.instance.setCurrentItem(1);
                            break;
                        case 1000:
                            ToastUtil.showToast(applyOutPut.getMsg());
                            break;
                        case 9999:
                            ToastUtil.showToast(applyOutPut.getMsg());
                            break;
                        default:
                            ToastUtil.showToast("未定义该返回码");
                            break;
                    }
                }else {
                    // An empty code also closes the screen and switches to tab 1, after showing
                    // the message through showError.
                    ToastUtil.showError(applyOutPut.getMsg());
                    finish();
                    MyZhaiQuanActivity.instance.setCurrentItem(1);
                }

            } else {
                ToastUtil.showError(applyOutPut.getMsg());
            }
        }else if (ApiUrls.bankZqListUrl.equals(url)){
            ApiClient.dismissLoading(this);
                detailOutput = JSON.parseObject(responseInfo,  ShenQingZhuanRangXiangqingOutput.class);
            // Only a flagged reply fills the four amount views; otherwise the server message is
            // shown and the views keep whatever they showed before.
            if (detailOutput.getFlag()) {
                transferMoneyView.setText(detailOutput.getAccout());//转让本金
                valueView.setText(detailOutput.getZqAccout() + "元");//价值
                profitView.setText(detailOutput.getProfit()+"元");//盈亏
                feeView.setText(detailOutput.getFee() + "元");//手续费
            }else {
                ToastUtil.showError(detailOutput.getMsg());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.apply_transfer_btn://确认转让
                MobclickAgent.onEvent(ApplyTransferActivity.this,"_confirmtransfer");
                // A new sheet is built only when none is showing, so repeated taps do not stack
                // keyboards.
                if (null == dialog || !dialog.isShowing()) {
                    dialog = new ActionSheetDialog(this,createConfirmView(),true);
                    dialog.show();
                }
                break;
            case R.id.apply_transfer_iv_prompt_one:
                // Each prompt tap replaces promptDialog with a new popup centred on its icon. The
                // first icon explains the value formula and the second the fee tiers by holding
                // time.
                promptDialog = new PromptPopupWindow(this,"债权价值=当期本金+当期未收收益÷当期月份天数×（转让申请日+当期还款日）+下期起的本息总额");
                promptDialog.showAtLocation(promptOneIcon, Gravity.CENTER,
						0, 0);
                break;
            case R.id.apply_transfer_iv_prompt_two:
                promptDialog = new PromptPopupWindow(this,"转让手续费：\n持有＜90天，收取0.5%转让金额手续费；\n持有≥90天，收取0.2%转让金额手续费");
                promptDialog.showAtLocation(promptTwoIcon, Gravity.CENTER,
						0, 0);
                break;
            case R.id.apply_transfer_layout:
                // Holdings whose name contains 省心投 open PeaceMindDetailActivity with only
                // borrowNid. All others open TenderDetailActivity, which also receives the tender
                // type.
                if (transfer.name.contains("省心投")) {
                    Intent tenderIntent = new Intent(ApplyTransferActivity.this, PeaceMindDetailActivity.class);
                    tenderIntent.putExtra("borrowNid",transfer.borrowNid);
                    startActivity(tenderIntent);
                } else {
                    Intent intent = new Intent(ApplyTransferActivity.this, TenderDetailActivity.class);
                    intent.putExtra("tenderType",transfer.type);
                    intent.putExtra("borrowNid",transfer.borrowNid);
                    startActivity(intent);
                }
                MobclickAgent.onEvent(ApplyTransferActivity.this,"_zqckyxm");
                break;
        }
    }
}
