/*
 * Lets the user withdraw their balance to a bound bank card. Each onResume shows loading and
 * requests the balance and card data; handleResponse routes every reply by its request URL. That
 * data reply fills the balance and card views, then asks for the password state, and that reply
 * dismisses the loading. Leaving the amount field asks for a fee quote. Confirm validates the
 * input and posts the withdrawal; success closes the screen. The prepareOutput and userBalance
 * fields, filled from the first reply, decide whether the amount and password fields accept input
 * and whether a withdrawal can be sent.
 */
package com.dramezo.finance.activity.home_assets;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.center.AddbankActivity;
import com.dramezo.finance.activity.common.ForgetDealPwdActivity;
import com.dramezo.finance.activity.common.SafetyCertificateActivity;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.CashFeeBean;
import com.dramezo.finance.entity.output.PrepareWithdrawDepositOutput;
import com.dramezo.finance.entity.output.RefreshUserInfoOutput;
import com.dramezo.finance.entity.output.WithdrawDepositOutput;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.DesUtil;
import com.dramezo.finance.util.ImageOptions;
import com.dramezo.finance.util.Md5Util;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 提现
 */
public class WithdrawDepositActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnTouchListener {
    private ImageView backButton;
    private TextView explainView;
    private TextView titleView;
    private TextView rightView;
    private TextView availableBalanceView, availableBalanceCashView, feeView;
    private TextView allMoneyView, getMoneyView;
    private TextView forgetDealPwdView;
    private EditText inputNumberEdit, payPasswordEdit;
    private TextView confirmView, notesView;
    private TextView bankNameView, bankCardIdView;
    private RelativeLayout addBankLayout, chooseBankLayout;
    private ImageView bankPhotoImage, lineImage;
    /**
     * Stays 0 until the first prepare reply arrives, so submitWithdraw rejects every amount of 100
     * or more before then.
     */
    private double userBalance;//可提现金额
    /**
     * True when the server reports a deal password is set; decides which of the two password
     * layouts is visible.
     */
    private boolean hasPutPwd;
    private LinearLayout putPwdLayout, dealPwdLayout;

    private String result = "1";

    /**
     * Latest prepare reply, null until the first configUrl response; a non-empty account on it is
     * what unlocks the amount and password fields and allows submission.
     */
    private PrepareWithdrawDepositOutput prepareOutput;
    /**
     * Static handle to the live screen, set in initView and reset to null in onDestroy.
     */
    public static WithdrawDepositActivity instance = null;

    /**
     * Last step of the loading chain started in onResume: it caches the password flag, shows the
     * put-password layout when a deal password exists or the set-password prompt when it doesn't,
     * and only then dismisses the loading indicator shown by requestPrepareWithdraw.
     */
    private void updateSecurityState(RefreshUserInfoOutput refreshUserInfoOutput) {
        hasPutPwd = refreshUserInfoOutput.isOrPwd();
        SpUtil.put("", hasPutPwd);
        if (hasPutPwd) {
            putPwdLayout.setVisibility(View.VISIBLE);
            dealPwdLayout.setVisibility(View.GONE);
        } else {
            putPwdLayout.setVisibility(View.GONE);
            dealPwdLayout.setVisibility(View.VISIBLE);
        }
        ApiClient.dismissLoading(this);
    }

    /**
     * Asks for the fee on the amount string as typed; handleResponse routes the reply to
     * showCashFee, and no loading indicator is shown for it.
     */
    private void requestCashFee(String amount) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("money", amount);
        requestData(this, ApiUrls.cashFeeUrl, params);
    }

    /**
     * Shows loading and fetches balance and card data; the indicator stays up through
     * showPrepareInfo and the user-info request until updateSecurityState or a failed reply
     * dismisses it.
     */
    private void requestPrepareWithdraw() {
        ApiClient.showLoading(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", SpUtil.get("user_id", 0));
        requestData(this, ApiUrls.configUrl, params);
    }

    /**
     * Called only from showPrepareInfo, so password state is refreshed after the card data each
     * time.
     */
    private void requestUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", SpUtil.get("user_id", 0));
        requestData(this, ApiUrls.bankRefreshUrl, params);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty amount, unparsable amount,
     * below 100, above userBalance, empty password, no bound card. With userBalance 120, "99.5"
     * hits the minimum check, "150" the balance check, and "110" with a password and card is sent.
     */
    private void submitWithdraw() {
        if (TextUtils.isEmpty(inputNumberEdit.getText().toString().trim())) {
            ToastUtil.show("");
        } else {
            // 单笔提现不能小于100元
            double amount;
            String amountStr = inputNumberEdit.getText().toString().trim();
            try {
                amount = Double.parseDouble(amountStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastUtil.show("");
                return;
            }
            if (amount < 100.0) {
                ToastUtil.show("单笔提现金额不能小于100元");
            } else if (amount > userBalance) {
                ToastUtil.show("提现金额不能大于可提现金额");
            } else if (TextUtils.isEmpty(payPasswordEdit.getText().toString().trim())) {
                ToastUtil.show("");
            } else if (prepareOutput == null || TextUtils.isEmpty(prepareOutput.getAccount())) {
                ToastUtil.show("请添加提现的银行卡");
            } else {
                ApiClient.showLoading(this);
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("userId", SpUtil.get("user_id", 0));
                params.put("money", inputNumberEdit.getText().toString().trim());
                // The pay password is sent as its MD5 hash, not as typed text.
                params.put("", Md5Util.md5(payPasswordEdit.getText().toString().trim()));
                params.put("bankId", prepareOutput.getId());
                // Plaintext is bank id, trimmed amount and user id joined with no separator, e.g.
                // bank id 7, amount "150" and user 42 give "715042", then DES-encrypted.
                params.put("yqParam", DesUtil.encryptDefault(prepareOutput.getId() + inputNumberEdit.getText().toString().trim()
                        + SpUtil.get("user_id", 0)));
                params.put("", "1");
                // handleResponse closes the screen on success and clears the password field on
                // failure.
                requestData(this, ApiUrls.accountLogUrl, params);
            }
        }
    }

    /**
     * Shows the server fee, formatted to two decimals, in red in getMoneyView and the typed amount
     * minus that fee in feeView; typed "150" with fee "2" shows "2.00元" and "148.00". The amount
     * field is re-read when the reply arrives, so it must still hold a number then.
     */
    public void showCashFee(CashFeeBean cashFeeBean) {
        double cashFee = Double.parseDouble(cashFeeBean.getCashFee());
        DecimalFormat dfDecimal2 = new DecimalFormat("0.00");
        String getAmountStr = dfDecimal2.format(cashFee);
        double getAmount = Double.parseDouble(inputNumberEdit.getText().toString()) - cashFee;
        getMoneyView.setText(Html.fromHtml("<font color=\"#ff2e26\" size=\"15\">" + getAmountStr + "</font>" + "元"));
        String format = dfDecimal2.format(getAmount);
        feeView.setText(format + "");
    }

    /**
     * Stores the reply and sets userBalance. It shows balance minus cash balance, the cash balance
     * with commas stripped before parsing, and the full balance, all with "###,###.##" (12345.6
     * becomes "12,345.6"). It then chains requestUserInfo.
     */
    public void showPrepareInfo(PrepareWithdrawDepositOutput prepareOutput) {
        this.prepareOutput = prepareOutput;
        userBalance = Double.parseDouble(prepareOutput.getUserBalance());
        double userCash = Double.parseDouble(prepareOutput.getUserBalanceCash());
        DecimalFormat decimalFormat = new DecimalFormat("###,###.##");
        Double num = new Double(userBalance - userCash);
        availableBalanceView.setText(decimalFormat.format(num));
        availableBalanceCashView.setText(decimalFormat.format(Double.parseDouble(prepareOutput.getUserBalanceCash().replace(",", ""))));
        result = prepareOutput.getResult();
        allMoneyView.setText(decimalFormat.format(userBalance));

        // With bank and account present, shows the card row with the account's last four
        // characters ("6222021234" gives "1234"), which needs an account at least four characters
        // long; otherwise shows the add-card row.
        if (prepareOutput.getBank() != null && prepareOutput.getAccount() != null) {
            int length = prepareOutput.getAccount().length();
            String substring = prepareOutput.getAccount().substring(length - 4, length);
            bankCardIdView.setText("" + substring);
            // 银行卡图标
            ImageLoader.getInstance().displayImage(prepareOutput.getBankpic(), bankPhotoImage, ImageOptions.createRoundedOptions(this, R.mipmap.ic_nodate, 0));
            bankNameView.setText(prepareOutput.getBank());
            addBankLayout.setVisibility(View.GONE);
            chooseBankLayout.setVisibility(View.VISIBLE);
            lineImage.setVisibility(View.VISIBLE);
        } else {
            addBankLayout.setVisibility(View.VISIBLE);
            chooseBankLayout.setVisibility(View.GONE);
            lineImage.setVisibility(View.GONE);
        }
        requestUserInfo();
    }

    /**
     * Each reply is parsed first as BaseOutput only to read its success flag, then parsed again as
     * the type matching reqCode. On failure the message is shown, loading is dismissed and, for a
     * withdrawal, the password is cleared so it must be typed again.
     */
    @Override
    public void handleResponse(String reqCode, String rbString) {
        BaseOutput baseOutput = com.alibaba.fastjson.JSON.parseObject(rbString, BaseOutput.class);
        if (baseOutput.getFlag()) {
            if (ApiUrls.cashFeeUrl.equals(reqCode)) {
                CashFeeBean cashfeebean = com.alibaba.fastjson.JSON.parseObject(rbString, CashFeeBean.class);
                showCashFee(cashfeebean);
            } else if (ApiUrls.configUrl.equals(reqCode)) {//准备提现
                PrepareWithdrawDepositOutput prepareWithdrawDepositOutput = com.alibaba.fastjson.JSON.parseObject(rbString, PrepareWithdrawDepositOutput.class);
                showPrepareInfo(prepareWithdrawDepositOutput);
            } else if (ApiUrls.bankRefreshUrl.equals(reqCode)) {//刷新是否设置了支付密码
                RefreshUserInfoOutput userOutput = com.alibaba.fastjson.JSON.parseObject(rbString, RefreshUserInfoOutput.class);
                updateSecurityState(userOutput);
            } else if (ApiUrls.accountLogUrl.equals(reqCode)) {
                WithdrawDepositOutput withdrawDepositOutput = com.alibaba.fastjson.JSON.parseObject(rbString, WithdrawDepositOutput.class);
                ToastUtil.showMessage(withdrawDepositOutput.getMsg());
                finishWithAnimation();
                ApiClient.dismissLoading(this);
            }
        } else {
            ToastUtil.show(baseOutput.getMsg());
            ApiClient.dismissLoading(this);
            if (ApiUrls.accountLogUrl.equals(reqCode)) {
                payPasswordEdit.setText("");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_deposit;
    }

    @Override
    protected void initView() {
        instance = this;
    }

    /**
     * Looks up every view; initListener and initEvents use these fields, so they depend on this
     * lookup having run.
     */
    @Override
    protected void initData() {
        titleView = (TextView) findViewById(R.id.center);
        rightView = (TextView) findViewById(R.id.right);
        backButton = (ImageView) findViewById(R.id.back);
        availableBalanceView = (TextView) findViewById(R.id.available_balance);
        availableBalanceCashView = (TextView) findViewById(R.id.available_balance_cash);
        confirmView = (TextView) findViewById(R.id.confirm);
        notesView = (TextView) findViewById(R.id.notes);
        bankNameView = (TextView) findViewById(R.id.bank_name);
        bankCardIdView = (TextView) findViewById(R.id.bank_card_id);
        allMoneyView = (TextView) findViewById(R.id.tv_all_money);
        getMoneyView = (TextView) findViewById(R.id.tv_get_money);
        lineImage = (ImageView) findViewById(R.id.iv_line);
        bankPhotoImage = (ImageView) findViewById(R.id.bank_photo);
        inputNumberEdit = (EditText) findViewById(R.id.input_number);
        payPasswordEdit = (EditText) findViewById(R.id.pay_password);
        explainView = (TextView) findViewById(R.id.tv_ti_xian_shuo_ming);
        feeView = (TextView) findViewById(R.id.tv_shuo_xu_fei);
        addBankLayout = (RelativeLayout) findViewById(R.id.layout_add_bank);
        chooseBankLayout = (RelativeLayout) findViewById(R.id.layout_choose_bank);

        putPwdLayout = (LinearLayout) findViewById(R.id.layout_set_put_pwd);
        dealPwdLayout = (LinearLayout) findViewById(R.id.layout_set_deal_pwd);
        forgetDealPwdView = (TextView) findViewById(R.id.forget_deal_pwd);
    }

    @Override
    protected void initListener() {
        rightView.setVisibility(View.VISIBLE);
        rightView.setText("");
        titleView.setText("");
    }

    /**
     * Confirm starts disabled and grey; each text watcher below enables it only when both amount
     * and password are non-empty, checking the other field because either may be edited last.
     */
    @Override
    protected void initEvents() {
        explainView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        confirmView.setClickable(false);
        confirmView.setBackgroundResource(R.drawable.bg_box_solid_color_d);
        addBankLayout.setOnClickListener(this);
        rightView.setOnClickListener(this);

        chooseBankLayout.setOnClickListener(this);
        dealPwdLayout.setOnClickListener(this);
        forgetDealPwdView.setOnClickListener(this);
        // These touch listeners block keyboard input until a card is bound; see onTouch.
        payPasswordEdit.setOnTouchListener(this);
        inputNumberEdit.setOnTouchListener(this);
        payPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && inputNumberEdit.getText().toString().length() > 0) {
                    confirmView.setClickable(true);
                    confirmView.setBackgroundResource(R.drawable.bg_box_solid_color_orange);
                } else {
                    confirmView.setClickable(false);
                    confirmView.setBackgroundResource(R.drawable.bg_box_solid_color_d);
                }
            }
        });
        inputNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Normalises the amount while typing: more than two decimals are cut ("12.345" becomes
            // "12.34"), a lone "." becomes "0.", and a leading zero followed by a digit collapses
            // to "0" ("05" becomes "0"). Each setText fires this method again, which then finds
            // nothing left to change.
            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                if (cs.toString().contains(".")) {
                    if (cs.length() - 1 - cs.toString().indexOf(".") > 2) {
                        cs = cs.toString().subSequence(0, cs.toString().indexOf(".") + 3);
                        inputNumberEdit.setText(cs);
                        inputNumberEdit.setSelection(cs.length());
                    }
                }
                if (cs.toString().trim().substring(0).equals(".")) {
                    cs = "0" + cs;
                    inputNumberEdit.setText(cs);
                    inputNumberEdit.setSelection(2);
                }
                if (cs.toString().startsWith("0") && cs.toString().trim().length() > 1) {
                    if (!cs.toString().substring(1, 2).equals(".")) {
                        inputNumberEdit.setText(cs.subSequence(0, 1));
                        inputNumberEdit.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && payPasswordEdit.getText().toString().length() > 0) {
                    confirmView.setClickable(true);
                    confirmView.setBackgroundResource(R.drawable.bg_box_solid_color_orange);
                } else {
                    confirmView.setClickable(false);
                    confirmView.setBackgroundResource(R.drawable.bg_box_solid_color_d);
                }
            }
        });
        // Leaving the amount field requests the fee only when an amount is typed and a card is
        // bound; an empty field is just reset to empty text.
        inputNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String amountStr = inputNumberEdit.getText().toString();
                    if (!TextUtils.isEmpty(amountStr) && prepareOutput != null && !TextUtils.isEmpty(prepareOutput.getAccount())) {
                        requestCashFee(amountStr);
                    } else if (TextUtils.isEmpty(amountStr)) {
                        inputNumberEdit.setText("");
                    }
                }
            }
        });
    }

    @Override
    public void onRequestSuccess(String ipNetInfo) {

    }

    /**
     * Routes taps by view id, and each branch also logs an analytics event through MobclickAgent.
     * The confirm branch logs its event even when submitWithdraw stops at a validation check.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_ti_xian_shuo_ming:
                intent = new Intent(WithdrawDepositActivity.this, WebActivity.class);
                intent.putExtra("url", ApiUrls.depositoryCashUrl);
                startActivity(intent);
                MobclickAgent.onEvent(WithdrawDepositActivity.this, "_withdrawExplain");
                break;
            case R.id.back:
                finishWithAnimation();
                break;
            case R.id.right:
                intent = new Intent(this, RecordActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("flag", "1");
                startActivity(intent);
                MobclickAgent.onEvent(WithdrawDepositActivity.this, "_withdrawalrecord");
                break;
            case R.id.confirm:
                submitWithdraw();
                MobclickAgent.onEvent(WithdrawDepositActivity.this, "_initiatewithdrawal");
                break;
            case R.id.layout_add_bank:
                intent = new Intent(this, AddbankActivity.class);
                intent.putExtra("operator", "add");
                startActivity(intent);
                MobclickAgent.onEvent(WithdrawDepositActivity.this, "_tiedcard");
                break;
            case R.id.layout_set_deal_pwd:
                intent = new Intent(this, SafetyCertificateActivity.class);
                intent.putExtra("page", 1);
                startActivity(intent);
                MobclickAgent.onEvent(WithdrawDepositActivity.this, "_withdrawSetDealPwd");
                break;
            case R.id.forget_deal_pwd:
                intent = new Intent(this, ForgetDealPwdActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(WithdrawDepositActivity.this, "_withdrawForgetDealPwd");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Reloads balance, card and password state every time the screen comes to the front, including
     * on return from the card and password screens opened in onClick.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestPrepareWithdraw();
    }

    /**
     * Until a card is bound, the amount and password fields get TYPE_NULL, so the keyboard enters
     * nothing, and a toast is shown. Once a card is bound they get decimal-number and hidden-text
     * input. Returning false lets the normal focus and cursor handling go on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.input_number:
                if (prepareOutput == null || TextUtils.isEmpty(prepareOutput.getAccount())) {
                    inputNumberEdit.setInputType(InputType.TYPE_NULL);
                    ToastUtil.show("");
                } else {
                    inputNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
                break;
            case R.id.pay_password:
                if (prepareOutput == null || TextUtils.isEmpty(prepareOutput.getAccount())) {
                    payPasswordEdit.setInputType(InputType.TYPE_NULL);
                    ToastUtil.show("");
                } else {
                    payPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
        }
        return false;
    }
}
