/*
 * Runs the deposit flow: onCreate binds the layout and starts loadBankCard, and handleResponse
 * fills rechargeInf with card details and limits from that reply. The submit button, enabled only
 * while the amount field has text, calls checkAmount, which sends requestRecharge. A successful
 * reply opens an SmsCodePopup whose callbacks hold the order number and call handleResponseSafely
 * with the typed code. handleResponse routes each reply by its apiUrl, and the shared timerRunning
 * flag decides whether a resend shows a new popup or starts the stored countdown task.
 */
package com.dramezo.finance.activity.home_assets;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.databinding.RechargeAboutDepositBinding;
import com.dramezo.finance.entity.model.RechargeInf;
import com.dramezo.finance.entity.output.MyBankCardOutput;
import com.dramezo.finance.entity.output.VerificationCodeOutput;
import com.dramezo.finance.model.BaseActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.ImageOptions;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.SmsCodePopup;
import com.umeng.analytics.MobclickAgent;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 充值
 */
public class NewRechargeAboutDepositActivity extends BaseActivity {

    /**
     * Besides the recharge model, the layout binds buttonStatus (a background drawable) and
     * buttonEnabled, which onCreate and amountWatcher switch together.
     */
    public RechargeAboutDepositBinding binding;
    /**
     * 充值model
     */
    public RechargeInf rechargeInf;
    /**
     * The countdown timer and task come from the popup through onRequestCode and are only
     * scheduled when a later code request succeeds.
     */
    public Timer timer;
    public TimerTask timerTask;

    /**
     * 是否正在倒计时
     */
    public boolean timerRunning = false;
    public boolean isSubmitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_recharge_about_deposit);
        // The button starts greyed and disabled until amountWatcher sees text, so checkAmount is
        // first reached with a non-empty field.
        binding.setButtonStatus(R.drawable.bg_box_solid_color_a3);
        binding.setButtonEnabled(false);

        rechargeInf = new RechargeInf();
        binding.setRechargeInf(rechargeInf);
        initViews();
        bindListeners();
    }

    public void initViews() {
        binding.actionbar.setTitle("充值");
        binding.actionbar.setRightText("充值记录");
        binding.description.setText(Html.fromHtml(getString(R.string.recharge_txt)));
        loadBankCard(true);
    }

    public void bindListeners() {
        binding.actionbar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.actionbar.right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(NewRechargeAboutDepositActivity.this, "_chargerecord");
                Intent record = new Intent(NewRechargeAboutDepositActivity.this, RecordActivity.class);
                record.putExtra("title", "充值记录");
                record.putExtra("flag", "0");
                startActivity(record);
            }
        });
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAmount();
            }
        });
        binding.etPutMoney.addTextChangedListener(amountWatcher);
    }

    /**
     * Limits the amount to two decimal places and rewrites leading zeros. Calling setText makes
     * the watcher run again on the rewritten text.
     */
    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {
                // Digits after the dot are length minus one minus the dot index: for "12.345" that
                // is 6 - 1 - 2 = 3, so the text is cut to "12.34".
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    binding.etPutMoney.setText(s);
                    binding.etPutMoney.setSelection(s.length());
                }
            }
            // A lone "." becomes "0." with the cursor after the dot.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                binding.etPutMoney.setText(s);
                binding.etPutMoney.setSelection(2);
            }

            // A leading zero not followed by a dot is reduced to "0", so "05" becomes "0" and
            // "0.5" is kept.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    binding.etPutMoney.setText(s.subSequence(0, 1));
                    binding.etPutMoney.setSelection(1);
                    return;
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                binding.setButtonStatus(R.drawable.bg_box_solid_color_orange);
                binding.setButtonEnabled(true);
            } else {
                binding.setButtonStatus(R.drawable.bg_box_solid_color_a3);
                binding.setButtonEnabled(false);
            }
        }
    };

    /**
     * The reply to this request is handled in the rechargeInfoUrl branch of handleResponse, which
     * sets the card and the min and max limits. Passing false skips showing the loading indicator.
     */
    private void loadBankCard(boolean shouldShowLoading) {
        if (shouldShowLoading) {
            ApiClient.showLoading(this);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SpUtil.get("user_id", 0));
        requestData(this, ApiUrls.rechargeInfoUrl, map);
    }

    /**
     * The amount is sent exactly as typed. The reply carries the phone number and the order number
     * that the SMS step needs.
     */
    private void requestRecharge(String money) {
        ApiClient.showLoading(NewRechargeAboutDepositActivity.this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SpUtil.get("user_id", 0));
        map.put("money", money);
        map.put("source", "Android");
        requestData(this, ApiUrls.quickPayNoUrl, map);
    }

    /**
     * 再次发送充值请求
     */
    private void handleResponseSafely(String orderNo, String kaptcha) {
        ApiClient.showLoading(NewRechargeAboutDepositActivity.this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SpUtil.get("user_id", 0));
        map.put("orderNo", orderNo);
        map.put("inputMsg", kaptcha);
        requestData(this, ApiUrls.quickPayRechargeUrl, map);
    }

    private SmsCodePopup dialog;

    /**
     * Called from the submit button and again from the popup's onRequestCode, so each code resend
     * checks the amount again and sends a new requestRecharge.
     */
    private void checkAmount() {
        String amount = binding.etPutMoney.getText().toString().trim();
        // Rejects amounts ending in a dot, such as "12.", which the watcher allows while the user
        // is typing.
        String lastStr = amount.substring(amount.length() - 1, amount.length());
        if (lastStr.equals(".")) {
            ToastUtil.show("金额输入有误，请重新输入");
            return;
        }
        // The limits are strings from the card-info response, compared as doubles when set. Both
        // bounds are inclusive, so an amount equal to the min or the max is accepted.
        if (!TextUtils.isEmpty(rechargeInf.minMoney.get()) && Double.parseDouble(amount) < Double.parseDouble(rechargeInf.minMoney.get())) {
            ToastUtil.show(rechargeInf.minMoney.get() + "元起充");
            return;
        }
        if (!TextUtils.isEmpty(rechargeInf.maxMoney.get()) && Double.parseDouble(amount) > Double.parseDouble(rechargeInf.maxMoney.get())) {
            ToastUtil.show("本次最多可充值" + rechargeInf.maxMoney.get());
            return;
        }
        requestRecharge(amount);
    }

    @Override
    public void onRequestSuccess(String result) {
        ApiClient.dismissLoading(this);
        ToastUtil.show(getString(R.string.no_network_prompt));
    }

    @Override
    public void handleResponse(String apiUrl, String rawResponse) {
        if (ApiUrls.rechargeInfoUrl.equals(apiUrl)) {
            ApiClient.dismissLoading(this);
            MyBankCardOutput myBankCardOutput = com.alibaba.fastjson.JSON.parseObject(rawResponse, MyBankCardOutput.class);
            if (myBankCardOutput.getFlag()) {
                switch (myBankCardOutput.getCode()) {
                    // Code "1" means a card is bound. Its bank, account, icon and limits are
                    // shown, and the strings kept in rechargeInf are the ones checkAmount compares
                    // against.
                    case "1":
                        rechargeInf.bankId.set(String.valueOf(myBankCardOutput.getBankCode()));
                        rechargeInf.bankName.set(myBankCardOutput.getBank());
                        if (!TextUtils.isEmpty(myBankCardOutput.getAccount())) {
                            rechargeInf.cardNumber.set(myBankCardOutput.getAccount());
                        }
                        ImageLoader.getInstance().displayImage(myBankCardOutput.getBankpic(), binding.ivBankIcon, ImageOptions.createRoundedOptions(this, R.mipmap.ic_nodate, 0));
                        rechargeInf.maxMoney.set(myBankCardOutput.getMoney());
                        if (!TextUtils.isEmpty(rechargeInf.maxMoney.get())) {
                            binding.tvRechargePrompt.setText(Html.fromHtml("本次最多可充值" + "<font color=\"#ff711c\">" + TextFormatUtils.formatAmount((Object) rechargeInf.maxMoney.get()) + "</font>" + "元"));
                        }
                        rechargeInf.minMoney.set(myBankCardOutput.getMinMoney());
                        if (!TextUtils.isEmpty(rechargeInf.minMoney.get())) {
                            binding.etPutMoney.setHint(rechargeInf.minMoney.get() + "元起充");
                        }
                        break;
                    // Code 45001 means no card is bound, and the page stays with empty limits.
                    case "45001":
                        ToastUtil.show("未绑定银行卡");
                        break;
                    default:
                        ToastUtil.show(myBankCardOutput.getMsg());
                        break;
                }
            } else {
                ToastUtil.showError(myBankCardOutput.getMsg());
            }
            return;
        }

        if (ApiUrls.quickPayNoUrl.equals(apiUrl)) {
            ApiClient.dismissLoading(this);
            final VerificationCodeOutput output = com.alibaba.fastjson.JSON.parseObject(rawResponse, VerificationCodeOutput.class);
            if (output.getFlag()) {
                switch (output.getCode()) {
                    case "1":
                        ToastUtil.show("已发送验证码，请注意查收");
                        rechargeInf.cardPhone.set(output.getPhone());
                        // On the first request no countdown is running, so the popup is created.
                        // On a resend, onRequestCode has already set timerRunning and stored the
                        // timer, which is started here with a one-second delay and a one-second
                        // period.
                        if (!timerRunning) {
                            dialog = SmsCodePopup.create(this, this, rechargeInf.cardPhone.get(), binding.submitButton, new SmsCodePopup.SmsCodeCallback() {
                                @Override
                                public void onCancel() {
                                    timerRunning = false;
                                }

                                @Override
                                public void onSubmit(SmsCodePopup dialog, String code) {
                                    timerRunning = false;
                                    // The final callback captures this reply's order number, so a
                                    // resend that creates a new order changes which number the
                                    // popup will submit.
                                    handleResponseSafely(output.getOrderNo(), code);
                                }

                                @Override
                                public void onRequestCode(Timer timer, TimerTask timerTask) {
                                    timerRunning = true;
                                    NewRechargeAboutDepositActivity.this.timer = timer;
                                    NewRechargeAboutDepositActivity.this.timerTask = timerTask;
                                    checkAmount();
                                }
                            });
                            dialog.show();
                        } else {
                            timer.schedule(timerTask, 1000, 1000);
                        }
                        break;
                    default:
                        ToastUtil.show(output.getMsg());
                        break;
                }
            } else {
                ToastUtil.showError(output.getMsg());

            }
            return;
        }

        if (ApiUrls.quickPayRechargeUrl.equals(apiUrl)) {
            VerificationCodeOutput recharge = com.alibaba.fastjson.JSON.parseObject(rawResponse, VerificationCodeOutput.class);
            if (recharge.getFlag()) {
                switch (recharge.getCode()) {
                    case "1":
                        // On success the loading indicator shown by handleResponseSafely stays up
                        // and is dismissed when the card reply arrives. The card data is reloaded
                        // so the new limits are shown.
                        loadBankCard(false);
                        ToastUtil.show("充值成功");
                        dialog.dismiss();
                        binding.etPutMoney.setText("");
                        break;
                    default:
                        ToastUtil.show(recharge.getMsg());
                        ApiClient.dismissLoading(this);
                        break;
                }
            } else {
                ToastUtil.showError(recharge.getMsg());
                ApiClient.dismissLoading(this);
            }
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
