/*
 * Drives the withdrawal screen: on start it asks the server for withdrawal data, then loads the
 * user's bound bank cards, and finally sends a checked withdrawal for the chosen card. Each
 * request goes out through ApiClient.request with an output class, and the onEventMainThread
 * overload that takes that class handles the response. The prepare handler stores the balance used
 * for checking and always starts the bank-list load. The bank-list handler fills bankList and
 * shows either the first card or the add-card entry. selectedBankIndex, bankList and
 * withdrawStatus are shared by these handlers, the ChangeBank event and the click handler.
 */
package com.dramezo.finance.activity.center;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.b.f_2;
import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.http.ApiClient;
import com.dramezo.finance.entity.Event.ChangeBank;
import com.dramezo.finance.entity.Event.RefreshBankList;
import com.dramezo.finance.entity.output.BindBankListOutput;
import com.dramezo.finance.entity.output.PrepareWithdrawDepositOutput;
import com.dramezo.finance.entity.output.WithdrawDepositOutput;
import com.dramezo.finance.entity.simpleEntity.BankInfo;
import com.vincent.util.EncryptUtil;
import com.vincent.util.ImageOptionsUtil;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 提现
 */
public class WithdrawDepositActivity extends BaseActivity implements View.OnClickListener {
    private TextView balanceText, balanceCashText, submitButton, noticeText, bankNameText, bankTailText;
    private EditText payPwdInput;
    private ImageView backButton, bankPicImage;
    private TextView titleText, hintText;
    private RelativeLayout selectBankLayout, addBankLayout;
    private BindBankListOutput bankListOutput;
    private List<BankInfo> bankList;
    /**
     * Index into bankList of the card used for submission. It starts at the first card and each
     * ChangeBank event replaces it.
     */
    private int selectedBankIndex = 0;
    /**
     * Status taken from the prepare response. While it equals "0", tapping the card row does
     * nothing; it starts as "1" so the row works before any response arrives.
     */
    private String withdrawStatus = "1";
    private String withdrawNotice = "1、提现收费：3元/笔。单笔提现范围（100元--49900元），每天提现笔数无限制（秒标金额须投过抵押标才能提现）。\n2、提现时间：工作日内每天下午两点之前的提现申请，当天处理；下午两点之后的提现，第二天处理；休息日的提现顺延至工作日处理。\n3、新充值未投标过的资金提现需支付0.5%的手续费。\n4、新手体验标的收益需要提现，账户需投资抵押标并回款。\n5、投过活动秒标的资金，不能重复参加活动秒标，需投过抵押标方可提现。";

    /**
     * Public static reference to the live activity. initData sets it and onDestroy resets it to
     * null.
     */
    static public WithdrawDepositActivity instance = null;

    /**
     * 获取绑定银行卡列表集合
     *
     * @param dialog 是否有对话框
     */
    private void loadBindBankList(boolean dialog) {
        // Both calls in this class pass false. The response handler hides the loading dialog
        // either way, which also closes the dialog that requestPrepareWithdraw opened.
        if (dialog) ApiClient.showLoading(this);
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The user id comes from SpUtil, with 0 when nothing is stored.
        map.put("userId", SpUtil.get("user_id", 0));
        ApiClient.request(this, ApiUrls.bindBankList, map, BindBankListOutput.class);
    }

    /**
     * 提现准备
     */
    private void requestPrepareWithdraw() {
        // The prepare handler does not hide this dialog. It stays open until the bank-list
        // response that the prepare handler triggers.
        ApiClient.showLoading(this);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userId", SpUtil.get("user_id", 0));
        ApiClient.request(this, ApiUrls.prepareWithdraw, map, PrepareWithdrawDepositOutput.class);
    }

    /**
     * Set from the prepare response's user balance. submitWithdraw compares against this full
     * value, not the smaller figure shown in balanceText.
     */
    double withdrawableBalance;//可提现金额

    /**
     * 提交数据请求
     */
    private void submitWithdraw() {
        // Checks run in a fixed order and stop at the first failure: empty amount, empty password,
        // below 100, above the withdrawable balance, above 49900, then card choice. For example,
        // 150 with a balance of 120 fails the balance check, and 50000 with a balance of 60000
        // fails the 49900 limit.
        if (amountInput.getText().toString().trim().equals("")) {
            ToastUtil.show("请输入提现金额");
        } else {
            double amount = Double.parseDouble(amountInput.getText().toString().trim());
            if (payPwdInput.getText().toString().trim().equals("")) {
                ToastUtil.show("请输入交易密码");
            } else if (amount < 100) {
                ToastUtil.show("单笔提现金额不能小于100元");
            } else if (amount > withdrawableBalance) {
                ToastUtil.show("提现金额不能大于可提现金额");
            } else if (amount > 49900) {
                ToastUtil.show("单笔提现金额不能大于49900元");
            } else if (bankList.size() >= 0 && selectedBankIndex < bankList.size()) {
                ApiClient.showLoading(this);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("userId", SpUtil.get("user_id", 0));
                map.put("money", amountInput.getText().toString().trim());
                // The password goes through EncryptUtil.encrypt before sending. The amount is sent
                // as the trimmed text, not as the parsed double.
                map.put("payPwd", EncryptUtil.encrypt(payPwdInput.getText().toString().trim()));
                map.put("bankId", bankList.get(selectedBankIndex).getId());
                ApiClient.request(this, ApiUrls.withdrawUrl, map, WithdrawDepositOutput.class);
                // Both inputs are cleared as soon as the request is sent, before any response
                // arrives.
                amountInput.setText("");
                payPwdInput.setText("");
            } else {
                ToastUtil.show("请选择提现的银行卡");
            }
        }
    }

    EditText amountInput;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_withdrawdeposit;
    }

    @Override
    protected void initData() {
        // The static reference is set before the first request goes out.
        instance = this;
        bankList = new ArrayList<BankInfo>();
        bankListOutput = new BindBankListOutput();
        // Starts the request chain; the bank list is loaded only after this response has been
        // handled.
        requestPrepareWithdraw();
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.title_bar_title_text);
        hintText = (TextView) findViewById(R.id.title_bar_hint_text);
        balanceText = (TextView) findViewById(R.id.layout_withdrawdeposit_balance);
        balanceCashText = (TextView) findViewById(R.id.layout_withdrawdeposit_balance_cash);
        submitButton = (TextView) findViewById(R.id.layout_withdrawdeposit_submit);
        noticeText = (TextView) findViewById(R.id.layout_withdrawdeposit_notice);
        bankNameText = (TextView) findViewById(R.id.layout_withdrawdeposit_bank_name);
        bankTailText = (TextView) findViewById(R.id.layout_withdrawdeposit_bank_tail);
        backButton = (ImageView) findViewById(R.id.title_bar_back_img);
        bankPicImage = (ImageView) findViewById(R.id.layout_withdrawdeposit_bank_pic);
        amountInput = (EditText) findViewById(R.id.layout_withdrawdeposit_amount_edt);
        payPwdInput = (EditText) findViewById(R.id.layout_withdrawdeposit_pay_pwd_edt);
        addBankLayout = (RelativeLayout) findViewById(R.id.layout_withdrawdeposit_add);
        selectBankLayout = (RelativeLayout) findViewById(R.id.layout_withdrawdeposit_selectbank);
    }

    @Override
    protected void fillViews() {
        hintText.setVisibility(View.INVISIBLE);
        titleText.setText("提现");
        noticeText.setText(withdrawNotice);
        // Cached balances from SpUtil show until the prepare response overwrites both labels.
        balanceText.setText(SpUtil.get("balance", 0.00) + "元");
        balanceCashText.setText(SpUtil.get("balance_cash", 0.00) + "元");
    }

    @Override
    protected void bindListeners() {

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        addBankLayout.setOnClickListener(this);
        selectBankLayout.setOnClickListener(this);
        amountInput.addTextChangedListener(new AmountTextWatcher2(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_withdrawdeposit_add:
                Intent intent = new Intent(this, AddbankActivity.class);
                intent.putExtra("operator", "add");
                startActivity(intent);
                break;
            case R.id.layout_withdrawdeposit_selectbank:
                // The chooser gets the whole bank list output and the current index. It cannot be
                // opened while withdrawStatus is "0".
                if (!withdrawStatus.equals("0")) {
                    Intent intent1 = new Intent(this, SelectBankCardActivity.class);
                    intent1.putExtra("from", "WithdrawDepositActivity");
                    intent1.putExtra("output", bankListOutput);
                    intent1.putExtra("selected", selectedBankIndex);
                    startActivity(intent1);
                }
                break;
            case R.id.layout_withdrawdeposit_submit:
                submitWithdraw();
                break;
            case R.id.title_bar_back_img:
                goBack();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Takes the index from the event and shows that card's last four account digits, its picture
     * and its bank name. For example, account 6222021234567890 has length 16, so substring(12, 16)
     * gives 7890. The index is read against bankListOutput, whose rows are the same ones copied
     * into bankList.
     */
    public void onEventMainThread(ChangeBank t) {
        selectedBankIndex = t.getSelectedId();
        int length = bankListOutput.getDataRows().get(t.getSelectedId()).getAccount().length();
        String str = bankListOutput.getDataRows().get(t.getSelectedId()).getAccount().substring(length - 4, length);
        bankTailText.setText("尾号" + str);
        f_2.a().b(bankListOutput.getDataRows().get(t.getSelectedId()).getBankpic(), bankPicImage, ImageOptionsUtil.createOptions(this, R.drawable.lodingimage, 0));
        bankNameText.setText(bankListOutput.getDataRows().get(t.getSelectedId()).getBank());
    }

    public void onEventMainThread(RefreshBankList t) {
        // Only RECHARGE_SUCCESS reloads the bound cards, and it does so without a loading dialog.
        if (t == RefreshBankList.RECHARGE_SUCCESS) {
            loadBindBankList(false);
        }
    }

    public void onEventMainThread(BindBankListOutput output) {
        ApiClient.hideLoading(this);
        // The loading dialog is hidden before the flag is checked, so it closes on both success
        // and failure.
        if (output.getFlag()) {
            ToastUtil.showMessage(output.getMsg());
            bankListOutput = output;
            // The list is cleared first so a reload never duplicates cards. Null rows leave it
            // empty.
            bankList.clear();
            if (output.getDataRows() != null) {
                bankList.addAll(output.getDataRows());
            }
            // With at least one card, the card row shows the first card and replaces the add-card
            // row. With no cards, or on a failed response, the add-card row shows instead.
            if (output.getDataRows() != null && output.getDataRows().size() > 0) {
                int length = output.getDataRows().get(0).getAccount().length();
                String str = output.getDataRows().get(0).getAccount().substring(length - 4, length);
                bankTailText.setText("尾号" + str);
                f_2.a().b(output.getDataRows().get(0).getBankpic(), bankPicImage, ImageOptionsUtil.createOptions(this, R.drawable.lodingimage, 0));
                bankNameText.setText(output.getDataRows().get(0).getBank());
                addBankLayout.setVisibility(View.GONE);
                selectBankLayout.setVisibility(View.VISIBLE);
            } else {
                addBankLayout.setVisibility(View.VISIBLE);
                selectBankLayout.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showMessage(output.getMsg());
            addBankLayout.setVisibility(View.VISIBLE);
            selectBankLayout.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(PrepareWithdrawDepositOutput output) {
        if (output.getFlag()) {
            ToastUtil.showMessage(output.getMsg());
            // Example: a user balance of 500 and a balance cash of 200 store 500 for checking,
            // show 300元 as the balance and 200元 in the second label.
            withdrawableBalance = Double.parseDouble(output.getUserBalance());
            double recentlyBalance = Double.parseDouble(output.getUserBalanceCash());
            double shouldWithdrawableBalance = withdrawableBalance - recentlyBalance;
            balanceText.setText(shouldWithdrawableBalance + "元");
            balanceCashText.setText(output.getUserBalanceCash() + "元");
            // The result string becomes withdrawStatus, which controls whether the card chooser
            // opens.
            withdrawStatus = output.getResult();
        } else {
            ToastUtil.showMessage(output.getMsg());
        }
        // Runs whether or not the prepare call succeeded, so the bank list always loads and its
        // handler closes the dialog.
        loadBindBankList(false);
    }

    public void onEventMainThread(WithdrawDepositOutput output) {
        ApiClient.hideLoading(this);
        // On success both inputs are cleared again and the screen closes. On failure the screen
        // stays open and only the message is shown.
        if (output.getFlag()) {
            amountInput.setText("");
            payPwdInput.setText("");
            ToastUtil.showMessage(output.getMsg());
            goBack();
        } else {
            ToastUtil.showMessage(output.getMsg());
        }
    }
}
