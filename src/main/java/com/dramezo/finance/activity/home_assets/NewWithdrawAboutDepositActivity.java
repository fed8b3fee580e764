/*
 * Runs the withdrawal form: it loads the user's card, balance and minimum amount, quotes a fee
 * each time the amount changes, and on submit checks the amount, asks for a pay password and posts
 * the withdrawal. Each server call goes through requestData with an ApiUrls constant as its tag,
 * and handleResponse routes each reply by that tag: prepare fills withdrawInf, cash fee fills
 * withdrawResult, and withdraw opens the success screen. The two observable models are bound to
 * the layout in onCreate and are the state shared by the text watcher, the click handlers and the
 * response handler.
 */
package com.dramezo.finance.activity.home_assets;

import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.databinding.WithdrawAboutDepositBinding;
import com.dramezo.finance.entity.model.WithdrawInf;
import com.dramezo.finance.entity.model.WithdrawResultInf;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.CashFeeBean;
import com.dramezo.finance.entity.output.PrepareWithdrawDepositOutput;
import com.dramezo.finance.model.BaseActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.ImageOptions;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.DesUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.util.Md5Util;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.view.WithdrawExplainPopup;
import com.dramezo.finance.view.dialog.ActionSheetDialog;
import com.dramezo.finance.view.dialog.PayPasswordKeyboard;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 提现
 */

public class NewWithdrawAboutDepositActivity extends BaseActivity {
    /**
     * Generated binding for the layout; every view and bound variable used below is reached
     * through it.
     */
    private WithdrawAboutDepositBinding binding;
    /**
     * Card, balance and minimum-amount values from the prepare reply, read later when the submit
     * handler validates the amount.
     */
    private WithdrawInf withdrawInf;
    /**
     * Fee quote shown under the amount field, refilled on each cash-fee reply and reset when the
     * field is emptied.
     */
    private WithdrawResultInf withdrawResult;
    /**
     * Static handle so NewWithdrawSucceedActivity can finish this form after a successful
     * withdrawal.
     */
    public static NewWithdrawAboutDepositActivity instance;
    /**
     * The password sheet, kept non-null only while it is showing, so a second tap on submit cannot
     * open another one.
     */
    private ActionSheetDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_withdraw_about_deposit);
        instance=this;
        // The submit button starts grey and disabled; moneyWatcher turns it on once the amount
        // field has text.
        binding.setSubmitBackground(R.drawable.bg_box_solid_color_a3);
        binding.setSubmitEnabled(false);
        withdrawInf=new WithdrawInf();
        binding.setWithdrawInf(withdrawInf);
        withdrawResult=new WithdrawResultInf();
        binding.setWithdrawResult(withdrawResult);
        // Empty fee values and "--" for the arrival time are the same placeholders the watcher
        // restores when the field is cleared.
        withdrawResult.actualMoney.set("");
        withdrawResult.procedureFee.set("");
        withdrawResult.getMoneyTime.set("--");
        // initData sends the prepare request, and bindListeners attaches the watcher, so fee
        // requests can only start after the binding and both models exist.
        initData();
        bindListeners();
    }

    /**
     * Lets the layout bind android:background on a Button to an int drawable id, which is how the
     * submitBackground variable set in this class reaches the button.
     */
    @BindingAdapter("android:background")
    public static void setButtonBackground(Button view, int imageUrl) {
        view.setBackgroundResource(imageUrl);
    }

    /**
     * Asks the server for the fee on the current text of the amount field; the reply is handled in
     * the cash-fee branch of handleResponse.
     */
    private void requestCashFee(String money) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("money", money);
        // The request is skipped when the text is exactly ".", since that cannot be read as an
        // amount.
        if (!money.equals("."))
            requestData(this, ApiUrls.cashFeeUrl, params);
    }

    //提交提现
    private void submitWithdraw(String payPassword) {
        ApiClient.showLoading(this);
        // The amount is read from the field again here, so the value posted is whatever is shown
        // after the watcher's trimming.
        String inputMoney = binding.etMoney.getText().toString().trim();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("money", inputMoney);
        params.put("", Md5Util.md5(payPassword));
        params.put("bankId", withdrawInf.bankId.get());
        // Builds the extra parameter by DES-encrypting bank id, amount and user id joined with no
        // separator, e.g. bank id "7", amount "100" and user 5 give "71005" before encryption.
        params.put("yqParam", DesUtil.encryptDefault(withdrawInf.bankId.get() + inputMoney + SpUtil.get("user_id", 0)));
        params.put("", "1");
        requestData(this, ApiUrls.withdrawUrl, params);
    }

    /**
     * Shows the loading indicator and requests the prepare data; handleResponse dismisses the
     * indicator on every reply.
     */
    private void loadWithdrawInfo() {
        ApiClient.showLoading(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SpUtil.get("user_id", 0));
        requestData(this, ApiUrls.prepareWithdrawUrl, params);
    }

    public void initData() {
        binding.actionbar.setTitle("");
        binding.actionbar.setRightText("");
        loadWithdrawInfo();
    }

    @Override
    public void onRequestSuccess(String tag) {
        ApiClient.dismissLoading(this);
        ToastUtil.show(getString(R.string.no_network_prompt));
    }

    @Override
    public void handleResponse(String tag, String backData) {
        // Each reply is parsed once as BaseOutput to read the flag and message, and only when the
        // flag is set is it parsed again as the type that matches the tag.
        BaseOutput output = JSON.parseObject(backData, BaseOutput.class);
        ApiClient.dismissLoading(this);
        if (output.getFlag()) {
            if (ApiUrls.prepareWithdrawUrl.equals(tag)) {
                PrepareWithdrawDepositOutput powOutput = JSON.parseObject(backData, PrepareWithdrawDepositOutput.class);
                withdrawInf.bankId.set(String.valueOf(powOutput.getId()));
                withdrawInf.withdrawNumber.set(String.valueOf(powOutput.getTimes()));
                // Html.fromHtml renders the remaining monthly withdrawal count in the font colour
                // the string sets.
                binding.tvWithdrawNumber.setText(Html.fromHtml("您本月还有<font color=\"#ff711c\">" + withdrawInf.withdrawNumber.get() + ""));
                ImageLoader.getInstance().displayImage(powOutput.getBankpic(), binding.ivBankIcon, ImageOptions.createRoundedOptions(this, R.mipmap.img_not_loaded, 0));
                withdrawInf.bankName.set(powOutput.getBank());
                withdrawInf.cardNumber.set(powOutput.getAccount());
                // The raw balances are formatted for display, so allMoney holds formatted text
                // that the submit check must strip before parsing.
                withdrawInf.allMoney.set(TextFormatUtils.formatAmount((Object) powOutput.getUserBalance()));
                withdrawInf.hasInvestedMoney.set(TextFormatUtils.formatAmount((Object) powOutput.getUserBalanceCash()));
                // The amount not yet invested is total balance minus cash balance, e.g. 1000.00 -
                // 400.00 gives 600.00, and it is shown in the explanation popup.
                withdrawInf.noInvestedMoney.set(TextFormatUtils.formatAmount(Double.valueOf(Double.parseDouble(powOutput.getUserBalance()) - Double.parseDouble(powOutput.getUserBalanceCash()))));
                withdrawInf.minMoney.set(powOutput.getMinMoney());
                // The minimum amount becomes the field's hint; it is also the lower bound checked
                // on submit.
                binding.etMoney.setHint(withdrawInf.minMoney.get() + "");
            } else if (ApiUrls.cashFeeUrl.equals(tag)) {
                CashFeeBean cfBean = JSON.parseObject(backData, CashFeeBean.class);
                // The cash-fee value from the reply is shown as the amount actually received.
                withdrawResult.actualMoney.set(TextFormatUtils.formatAmount((Object) cfBean.getCashFee())+"");
                // The fee is the entered amount minus the received amount, e.g. entering 100 with
                // 98 received shows 2.00; it reads the field again, so it uses the text current
                // when the reply arrives.
                withdrawResult.procedureFee.set(TextFormatUtils.formatAmount(Double.valueOf(Double.parseDouble(binding.etMoney.getText().toString().trim())-Double.parseDouble(cfBean.getCashFee())))+"");
                withdrawResult.getMoneyTime.set(cfBean.getFinishTime());
            } else if (ApiUrls.withdrawUrl.equals(tag)) {
                // The form closes before the success screen opens, so going back from that screen
                // does not return to a filled-in form.
                finish();
                startActivity(new Intent(this, NewWithdrawSucceedActivity.class));
            }
        } else {
            // On any failed flag, whichever the request, only the server message is shown.
            ToastUtil.show(output.getMsg());
        }
    }

    public void bindListeners() {
        binding.actionbar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.actionbar.right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the record list with flag "1"; OldAssetsActivity opens the same screen
                // with flag "2".
                MobclickAgent.onEvent(NewWithdrawAboutDepositActivity.this,"_withdrawalrecord");
                Intent intent = new Intent(NewWithdrawAboutDepositActivity.this,RecordActivity.class);
                intent.putExtra("title","");
                intent.putExtra("flag","1");
                startActivity(intent);
            }
        });
        //已投资/未投资金额说明
        binding.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup gets the two formatted amounts as they are now; before the prepare
                // reply arrives they are whatever withdrawInf holds by default.
                WithdrawExplainPopup.create(NewWithdrawAboutDepositActivity.this,binding.ivIcon,withdrawInf.hasInvestedMoney.get(),withdrawInf.noInvestedMoney.get()).show();
            }
        });
        //提现说明
        binding.tvWithdrawExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(NewWithdrawAboutDepositActivity.this,"_withdrawExplain");
                Intent intent = new Intent(NewWithdrawAboutDepositActivity.this,WebActivity.class);
                intent.putExtra("url",ApiUrls.withdrawExplainUrl);
                startActivity(intent);
            }
        });
        // 输入框判断
        binding.etMoney.addTextChangedListener(moneyWatcher);
        //提交按钮
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler assumes the field is not empty, which holds because the button is
                // enabled only while the watcher sees text.
                String inputMoney = binding.etMoney.getText().toString().trim();
                // Checks whether the last character is ".", so an amount such as "12." is rejected
                // before parsing.
                if (inputMoney.substring(inputMoney.length() - 1, inputMoney.length()).equals("."))
                    ToastUtil.show("");
                else {
                    // Parsing is tried once to reject text that is not a number, e.g. "1.2.3",
                    // before the comparisons below parse it again.
                    try {
                        Double.parseDouble(inputMoney);
                    } catch (NumberFormatException e) {
                        ToastUtil.show("");
                        return;
                    }
                    // Each limit check is skipped while its value is empty, i.e. before the
                    // prepare reply has filled it.
                    if (!TextUtils.isEmpty(withdrawInf.minMoney.get()) && Double.parseDouble(inputMoney) < Double.parseDouble(withdrawInf.minMoney.get()))
                        ToastUtil.show("输入的提现金额不能小于" + withdrawInf.minMoney.get() + "");
                    else if (!TextUtils.isEmpty(withdrawInf.allMoney.get()) && Double.parseDouble(inputMoney) > Double.parseDouble(withdrawInf.allMoney.get().replace(",", "")))
                        ToastUtil.show("提现金额不能大于可提现金额");
                    else {     //输入密码
                        // A new sheet is built only when none is showing, so repeated taps do not
                        // stack dialogs.
                        if (null == dialog || !dialog.isShowing()) {
                            dialog = new ActionSheetDialog(NewWithdrawAboutDepositActivity.this, createDialogView(), true);
                            dialog.show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Keeps the amount field to a valid money format and drives the fee quote and the button
     * state. setText inside onTextChanged calls this watcher again with the corrected text.
     */
    TextWatcher moneyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 最多保留两位小数
            if (s.toString().contains(".")) {
                // Cuts the text to two decimals, e.g. "12.345": length 6, point at index 2, 6 - 1
                // - 2 = 3 > 2, so it becomes "12.34".
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    binding.etMoney.setText(s);
                    binding.etMoney.setSelection(s.length());
                }
            }
            // A field holding only "." becomes "0." with the cursor after the point.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                binding.etMoney.setText(s);
                binding.etMoney.setSelection(2);
            }

            // A leading zero followed by anything but "." is cut to just "0", e.g. "05" becomes
            // "0", while "0.5" is kept.
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    binding.etMoney.setText(s.subSequence(0, 1));
                    binding.etMoney.setSelection(1);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any text enables submit and requests a fee quote, so each keystroke sends one
            // request.
            if (s.length() > 0) {
                binding.setSubmitBackground(R.drawable.bg_box_solid_color_orange);
                binding.setSubmitEnabled(true);
                requestCashFee(s.toString());
            }else{
                // An empty field restores the same placeholders and disabled button that onCreate
                // sets.
                withdrawResult.actualMoney.set("");
                withdrawResult.procedureFee.set("");
                withdrawResult.getMoneyTime.set("--");
                binding.setSubmitBackground(R.drawable.bg_box_solid_color_a3);
                binding.setSubmitEnabled(false);
            }
        }
    };

    /**
     * Builds the password keyboard view for the sheet; both callbacks dismiss the sheet and clear
     * the field so the next submit tap creates a fresh one.
     */
    protected View createDialogView() {
        PayPasswordKeyboard payPasswordKeyboard = PayPasswordKeyboard.newInstance(false, "", this, new PayPasswordKeyboard.PayPasswordListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                dialog = null;
            }

            @Override
            public void onComplete(String password) {
                dialog.dismiss();
                dialog = null;
                // The password is passed on only after the sheet is closed; submitWithdraw sends
                // its MD5 hash, not the typed text.
                submitWithdraw(password);
            }
        });
        return payPasswordKeyboard.getView();
    }
}
