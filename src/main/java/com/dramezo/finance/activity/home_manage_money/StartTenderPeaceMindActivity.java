/*
 * Screen where a user confirms joining a tender: it reads the tender's terms from the launching
 * intent, loads the user's account state from the server and lets the user enter an amount and
 * optionally pick a voucher. The amount watcher cleans up the input, clears any chosen voucher and
 * recomputes the expected income and payable amount. Confirm runs a chain of checks (age, amount,
 * agreement, balance, risk quota, deposit account and pay password) before showing the password
 * keyboard. The password submission starts a five-second countdown that shows a timeout popup
 * unless handleResponse or onRequestSuccess stops it first. Both server replies come back through
 * handleResponse, which tells them apart by url.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.OpenDepositActivity;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.activity.home_assets.InvestmentActivity;
import com.dramezo.finance.activity.home_assets.NewRechargeAboutDepositActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BuyCouponVoucher;
import com.dramezo.finance.entity.output.OpenSuccess;
import com.dramezo.finance.entity.output.RefreshUserInfoOutput;
import com.dramezo.finance.entity.output.StartTenderOutput;
import com.dramezo.finance.entity.simpleEntity.SerializableMap;
import com.dramezo.finance.entity.simpleEntity.StartTenderBean;
import com.dramezo.finance.fragment.AlertDialogFragment;
import com.dramezo.finance.model.SimpleFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.AppConfig;
import com.dramezo.finance.util.DesUtil;
import com.dramezo.finance.util.LoanCalculator;
import com.dramezo.finance.util.Md5Util;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.ColorClickableSpan;
import com.dramezo.finance.view.JustifiedWebView;
import com.dramezo.finance.view.MessagePopup;
import com.dramezo.finance.view.dialog.ActionSheetDialog;
import com.dramezo.finance.view.dialog.PayPasswordKeyboard;
import com.umeng.analytics.MobclickAgent;
import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StartTenderPeaceMindActivity extends SimpleFragmentActivity implements View.OnClickListener {

    /**
     * Used as the request code when opening the voucher chooser, and onActivityResult also expects
     * it as the result code, so the chooser must finish with 200 for a selection to be read.
     */
    public static int voucherRequestCode = 200;

    @Bind(R.id.back)
    public ImageView mIvTopBack;

    @Bind(R.id.right)
    public TextView mTvTopRight;

    @Bind(R.id.center)
    public TextView mTvTopCenter;

    @Bind(R.id.confirm)
    public TextView mTvConfirm;

    @Bind(R.id.available_tender_amount)
    public TextView mTvCanMoney;

    @Bind(R.id.available_balance)
    public TextView mTvUserBalance;

    @Bind(R.id.estimate_income)
    public TextView mTvAnticipatedIncome;

    @Bind(R.id.input_number)
    public EditText mEtMoney;

    @Bind(R.id.layout_checkbox)
    public TextView mLayoutAllMoneyInvest;

    @Bind(R.id.layout_vourche)
    public LinearLayout layout_vourche;

    @Bind(R.id.has_voucher)//当前选择优惠券
    public TextView mTvHasVoucher;

    @Bind(R.id.service_terms)
    public TextView mTvServiceTerms;

    @Bind(R.id.checkbox)
    public CheckBox mCheckBox;

    @Bind(R.id.recharge)
    public TextView mTvRecharge;

    public List<BuyCouponVoucher> voucherList;

    @Bind(R.id.tv_hint)
    public TextView mTvBugPrompt;
    /**
     * Sheet holding the pay-password keyboard; set to null when the keyboard is cancelled or
     * completed, so the next confirm builds a new one.
     */
    public ActionSheetDialog confirmDialog;
    public MessagePopup balanceDialog;
    /**
     * Last parsed reply to the tender submission.
     */
    private StartTenderOutput tenderOutput;
    /**
     * Created for each submission; cancelled by stopCountdown or onDestroy.
     */
    private Timer countdownTimer;
    /**
     * Ticks left before the timeout popup; reset to 5 on each submission.
     */
    private int countdownSeconds = 5;
    /**
     * Guards stopCountdown so an already cancelled timer is not cancelled again.
     */
    private boolean timerRunning = true;
    public MessagePopup timeoutDialog;
    /**
     * Checked in onResume to trigger one refresh of the user info; nothing in this class sets it
     * to true.
     */
    public boolean needReload;
    public boolean isOpenDeposit;
    public boolean isBoundBank;
    public boolean hasNewPwd;
    /**
     * Filled by the bankRefreshUrl reply; onConfirmClick and fillAllBalance read it, so they need
     * that reply to have arrived.
     */
    public RefreshUserInfoOutput userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.start_tender_peace_mind_activity;
    }

    /**
     * Shows the connection-failure toast for every url. For the tender submission it also stops
     * the countdown and loading indicator, so the timeout popup does not appear later for a
     * request that already ended.
     */
    @Override
    public void onRequestSuccess(String url) {
        ToastUtil.show("网络连接失败，请检查网络是否连接");
        if (ApiUrls.planJoinTenderUrl.equals(url)) {
            stopCountdown();
        }
    }

    /**
     * Set in initView and cleared in onDestroy only if it still points to this instance.
     */
    public static StartTenderPeaceMindActivity current;

    public String tenderType;          //标的类型(day:天)
    public String minAmount;           //起投金额
    public String borrowPeriod;        //期限
    public String borrowStyle;         //还款方式
    public String borrowNid;           //标的ID
    public String borrowDays;          //天数
    public String customBorrowType;    //标的类型
    public String activityUrl;         //链接
    /**
     * Amount still open in the tender; caps fillAllBalance and, when below minAmount, fixes the
     * input through fillMaxAmount.
     */
    public double accountWaitAmount;   //可投金额
    public double investAmount;        //投资金额
    /**
     * Annual rates here are percentages (8 means 8%); awardScale is an extra percentage added to
     * borrowApr in the income formulas.
     */
    public double borrowApr;           //年化借款利率
    public double awardScale;

    /**
     * Set in onPause so the next onResume dismisses a loading indicator left showing while the
     * screen was hidden.
     */
    public boolean isPaused;

    @Override
    protected void initView() {

        current = this;
        // Copies the tender terms first, because initData builds the input hint from minAmount and
        // the income formulas read these fields.
        bindTenderBean((StartTenderBean) getIntent().getSerializableExtra("tenderDetail"));
    }

    @Override
    public void initData() {
        // Views are bound here, so initListener and initEvents, which use them, must run after
        // this method.
        ButterKnife.bind(this);

        mTvTopCenter.setText("确认加入");
        mTvTopRight.setVisibility(View.INVISIBLE);
        String content = getString(R.string.investment_txt1);

        mTvServiceTerms.setHighlightColor(getResources().getColor(
                android.R.color.transparent)); // 设置点击后的颜色为透明
        SpannableString textSpan = new SpannableString(content);
        // Opens the borrow authorization page for this tender, passing borrowNid and activityUrl
        // as query parameters.
        ColorClickableSpan descriptionSpan = new ColorClickableSpan(getResources().getColor(R.color.text_orange)) {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StartTenderPeaceMindActivity.this, WebActivity.class);
                intent.putExtra("url", ApiUrls.freeBorrowAuthUrl + "?freeBorrowIdS=" + borrowNid + "&jionIdS=" + activityUrl);
                StartTenderPeaceMindActivity.this.startActivity(intent);
            }
        };

        ColorClickableSpan riskSpan = new ColorClickableSpan(getResources().getColor(R.color.text_orange)) {
            @Override
            public void onClick(final View widget) {
                MobclickAgent.onEvent(StartTenderPeaceMindActivity.this, "_riskHint");
                Intent intent = new Intent(StartTenderPeaceMindActivity.this, WebActivity.class);
                intent.putExtra("url", ApiUrls.noticeDetail3Url);
                StartTenderPeaceMindActivity.this.startActivity(intent);
            }
        };

        // Offsets 7–17 and 18–29 are fixed character positions inside the investment_txt1 string.
        // The first range opens the authorization page and the second the risk notice, so editing
        // that string means moving these offsets too. LinkMovementMethod below is what makes the
        // spans respond to taps.
        textSpan.setSpan(descriptionSpan, 7, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpan.setSpan(riskSpan, 18, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvServiceTerms.setText(textSpan);
        mTvServiceTerms.setMovementMethod(LinkMovementMethod.getInstance());
        mEtMoney.setHint(minAmount + "元起投");

    }

    /**
     * Mirrors the checkbox and is what onConfirmClick tests before allowing a submission.
     */
    private boolean agreementChecked = false;

    @Override
    public void initListener() {
        //协议选择
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Flips the flag on each change and pushes the box to the same state. setChecked
                // with the box's current state fires no new change, so this does not loop.
                if (!agreementChecked) {
                    agreementChecked = true;
                    mCheckBox.setChecked(true);
                } else {
                    agreementChecked = false;
                    mCheckBox.setChecked(false);
                }
                updateConfirmButton();
            }
        });

        /** Voucher list */
        voucherList = new ArrayList<BuyCouponVoucher>();

        //获取用户信息
        loadUserInfo(true);

        // Registration lets onEventMainThread(OpenSuccess) reload the user info; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initEvents() {
        bindClickListeners();
    }

    protected void bindClickListeners() {
        mIvTopBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mTvRecharge.setOnClickListener(this);
        mLayoutAllMoneyInvest.setOnClickListener(this);
        layout_vourche.setOnClickListener(this);
        mLayoutAllMoneyInvest.setOnClickListener(this);
        mTvBugPrompt.setOnClickListener(this);
        mEtMoney.addTextChangedListener(amountWatcher);
    }

    /**
     * Normalizes the typed amount in onTextChanged and recomputes the dependent text in
     * afterTextChanged. Each setText here runs the watcher again on the corrected text.
     */
    public TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {
                // Keeps at most two decimals: for "12.345" the dot is at index 2, 6 - 1 - 2 = 3 >
                // 2, so the text becomes "12.34".
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    mEtMoney.setText(s);
                    mEtMoney.setSelection(s.length());
                }
            }
            // A lone "." becomes "0." with the cursor after the dot.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                mEtMoney.setText(s);
                mEtMoney.setSelection(2);
            }

            // A leading zero can only be followed by a dot: "05" is cut back to "0", while "0.5"
            // is kept.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    mEtMoney.setText(s.subSequence(0, 1));
                    mEtMoney.setSelection(1);
                    return;
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit drops the selected voucher, because a voucher is chosen for a specific
            // amount and must be picked again.
            mTvHasVoucher.setText("请选择优惠券");
            if (voucherList != null && voucherList.size() != 0) {
                voucherList.clear();
            }

            if (s.toString().length() > 0) {
                // After the list is cleared, getVoucherType returns "" here, so in practice the
                // default branch runs.
                double investAmount = Double.parseDouble(mEtMoney.getText().toString().trim());
                String type = getVoucherType();

                switch (type) {
                    // "dk" vouchers lower the payable amount by their value; "jx" vouchers add
                    // their value as extra rate points to the income.
                    case "dk":
                        updateIncomeText(investAmount, 0);
                        updateConfirmText(investAmount, getVoucherValue());
                        break;
                    case "jx":
                        updateIncomeText(investAmount, getVoucherValue());
                        updateConfirmText(investAmount, 0);
                        break;
                    default:
                        updateIncomeText(investAmount, 0);
                        updateConfirmText(investAmount, 0);
                        break;
                }
            } else {
                mTvAnticipatedIncome.setText("0.00元");
                mTvConfirm.setText("确认加入");
            }
            updateConfirmButton();
        }
    };

    /**
     * Builds the pay-password keyboard for confirmDialog. Completing it dismisses the sheet and
     * submits the tender with the password; cancelling only dismisses it.
     */
    protected View createDialogView() {

        View view = PayPasswordKeyboard.newInstance(false, "", this, new PayPasswordKeyboard.PayPasswordListener() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
                confirmDialog = null;
            }

            @Override
            public void onComplete(String password) {
                confirmDialog.dismiss();
                confirmDialog = null;

                SerializableMap serializableMap = buildTenderParams();
                submitTender(serializableMap, password);
            }
        }).getView();
        return view;
    }

    /**
     * When less than the minimum is left, the user can only take the remainder. For example, with
     * a minimum of 100 and 50 left, the field is set to "50.0" and made read-only by removing its
     * key listener. Otherwise the field is cleared.
     */
    public void fillMaxAmount() {
        if (accountWaitAmount < Double.parseDouble(minAmount)) {
            mEtMoney.setText(String.valueOf(accountWaitAmount));
            mEtMoney.setKeyListener(null);
            updateIncomeText(accountWaitAmount, getVoucherValue());
        } else {
            mEtMoney.setText("");
        }
    }

    /**
     * Assembles the submission body from the amount that onConfirmClick stored in investAmount.
     * submitTender later adds the password fields.
     */
    public SerializableMap buildTenderParams() {
        SerializableMap serializableMap = new SerializableMap();

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userId", SpUtil.get("user_id", 0));
        map.put("desId", borrowNid);
        map.put("money", investAmount);
        // With no vouchers loaded, voucherId is sent as an empty string and voucherType is left
        // out.
        if (voucherList.size() > 0) {
            map.put("voucherId", getVoucherId());
            map.put("voucherType", getVoucherType());
        } else {
            map.put("voucherId", "");
        }
        map.put("random", "android");
        // The encrypt field is a DES value of "android" + borrowNid + user id, matching the random
        // and desId values sent alongside it.
        map.put("encrypt", DesUtil.encryptDefault("android" + borrowNid + SpUtil.get("user_id", 0)));

        serializableMap.setMap(map);
        return serializableMap;
    }

    /**
     * Returns the type of the first checked voucher, or "" when none is checked. getVoucherValue
     * and getVoucherId use the same first-checked rule, so all three describe the same voucher.
     */
    public String getVoucherType() {
        int size = voucherList.size();
        for (int i = 0; i < size; i++) {
            if (voucherList.get(i).isCheck) {
                return voucherList.get(i).type;
            }
        }
        return "";
    }

    /**
     * Returns a "dk" voucher's amount in yuan or a "jx" voucher's extra rate in percent. It
     * returns 0 when nothing is checked or the type is neither, which the labeled break reaches
     * directly.
     */
    public double getVoucherValue() {
        int size = voucherList.size();

        out:
        for (int i = 0; i < size; i++) {
            if (voucherList.get(i).isCheck) {
                switch (getVoucherType()) {
                    case "dk":
                        return Double.parseDouble(voucherList.get(i).amount);
                    case "jx":
                        return Double.parseDouble(voucherList.get(i).couponVoucherApr);
                    default:
                        break out;
                }
            }
        }
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned list replaces the local one, and its checked entry becomes the selected
        // voucher.
        if (resultCode == voucherRequestCode) {
            voucherList = (List<BuyCouponVoucher>) data.getSerializableExtra("voucherList");

            if (voucherList != null && voucherList.size() > 0) {
                if (!TextUtils.isEmpty(getVoucherId())) {
                    // The label reflects the voucher: for "dk" an amount used, for "jx" a rate
                    // added. An unknown type leaves the label as it was.
                    switch (getVoucherType()) {
                        case "dk":
                            mTvHasVoucher.setText("已使用金额为" + getVoucherValue() + "元的抵用券");
                            break;
                        case "jx":
                            mTvHasVoucher.setText("已使用" + getVoucherValue() + "%加息券");
                            break;
                        default:
                            break;
                    }
                } else {
                    mTvHasVoucher.setText("请选择优惠券");
                }
            } else {
                mTvHasVoucher.setText("暂无可用优惠券");
            }
            // Recomputes the payable amount and income for the new voucher, using the same split
            // as the amount watcher. This parses the amount field, which the chooser only opens
            // when it is non-empty.
            switch (getVoucherType()) {
                case "dk":
                    updateConfirmText(Double.parseDouble(mEtMoney.getText().toString().trim()), getVoucherValue());
                    updateVoucherIncome(0);
                    break;
                case "jx":
                    updateConfirmText(Double.parseDouble(mEtMoney.getText().toString().trim()), 0);
                    updateVoucherIncome(getVoucherValue());
                    break;
                default:
                    updateConfirmText(Double.parseDouble(mEtMoney.getText().toString().trim()), 0);
                    updateVoucherIncome(0);
                    break;
            }
        }
    }

    /**
     * The checks run in a fixed order, and each failure shows a message and returns. Only the last
     * step either shows the password keyboard or sends the user to open a deposit account or set a
     * pay password.
     */
    public void onConfirmClick() {
        String moneyStr = mEtMoney.getText().toString().trim();

        // Needs userInfo from the bankRefreshUrl reply; until that arrives there is nothing to
        // check against.
        if (!userInfo.isLegalAge()) {
            ToastUtil.show("由于您还未满18周岁，根据监管要求无法出借");
            return;
        }
        if (TextUtils.isEmpty(moneyStr) || TextUtils.isEmpty(moneyStr.replace(" ", "")) ) {
            ToastUtil.show("请输入出借金额");
            return;
        }
        try {
            investAmount = Double.parseDouble(moneyStr);
        } catch (Exception e) {
            ToastUtil.show("请输入正确的金额");
            return;
        }
        if (investAmount == 0) {
            ToastUtil.show("输入的出借金额不能为0");
            return;
        }

        if (!agreementChecked) {
            ToastUtil.show("请阅读并同意协议与提示书");
            return;
        }

        // Amount the account must actually pay. With no voucher, or a "jx" voucher, it is the full
        // amount; a "dk" voucher subtracts its value, so 1000 with a 20 yuan voucher gives 980. A
        // voucher of any other type leaves it at 0.
        double tiyanMoney = 0;
        if (!TextUtils.isEmpty(getVoucherId())) {
            String type = getVoucherType();
            switch (type) {
                case "jx":
                    tiyanMoney = investAmount;
                    break;
                case "dk":
                    tiyanMoney = investAmount - getVoucherValue();
                    break;
                default:
                    break;
            }
        } else {
            tiyanMoney = investAmount;
        }

        // A payment above the balance opens a popup whose OK button leads to recharge.
        if (tiyanMoney > userInfo.getBalance()) {
            balanceDialog = new MessagePopup(StartTenderPeaceMindActivity.this, "账户余额不足，请先充值",
                    "确定", "取消", dialogClickListener, false);
            balanceDialog.showAtLocation(mTvConfirm, Gravity.CENTER, 0, 0);

            return;
        }
        // A payment above the user's risk limit shows a notice filled with the evaluation type,
        // quota and limit quota, offering the risk evaluation page instead of submitting.
        if (tiyanMoney > Double.parseDouble(userInfo.getLimitQuota())) {
            new AlertDialogFragment.Builder(this)
                    .setLayoutId(R.layout.peacemind_confim_notice)
                    .setViewCallback(new AlertDialogFragment.ViewCallback() {
                        @Override
                        public void onViewClick(View view) {
                            FrameLayout layout = (FrameLayout) view.findViewById(R.id.title_root);
                            JustifiedWebView noticeView = new JustifiedWebView(StartTenderPeaceMindActivity.this);
                            noticeView.setText(getString(R.string.peacemind_confirm_notice,
                                    userInfo.getEvaluationType(), userInfo.getQuota(),
                                    userInfo.getLimitQuota()));
                            layout.addView(noticeView);
                        }
                    })
                    .setOkButton("立即测评", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WebActivity.startActivity(StartTenderPeaceMindActivity.this,
                                    ApiUrls.evaluationUrl + SpUtil.get("user_id", 0), 1);
                        }
                    })
                    .setCancelText("取消")
                    .show();
            return;
        }
        if (isOpenDeposit && hasNewPwd) {
            // Does not stack a second keyboard sheet while one is showing.
            if (confirmDialog == null || !confirmDialog.isShowing()) {
                confirmDialog = new ActionSheetDialog(this, createDialogView(), true);
                confirmDialog.show();
            }

        } else {
            // Tells the deposit screen which steps are missing; OpenSuccess then triggers a user
            // info reload here.
            Intent intent = new Intent(this, OpenDepositActivity.class);
            intent.putExtra("isOpenDeposit", isOpenDeposit);
            intent.putExtra("isSetPayPwd", hasNewPwd);
            intent.putExtra("source", "bugBid");
            startActivity(intent);
        }
    }


    /**
     * Handles the low-balance popup: OK goes to recharge, and any button closes the popup.
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_tv_ok:
                    goRecharge();
                    break;

                default:
                    break;
            }
            balanceDialog.dismiss();
        }
    };

    /**
     * Hashes the password with MD5 before sending. A timer then starts ticking every second after
     * a one-second delay, so the timeout popup appears about five seconds after submission unless
     * a reply arrives first.
     */
    private void submitTender(SerializableMap serializableMap, String password) {

        ApiClient.showLoading(this);
        HashMap<String, Object> map = serializableMap.getMap();
        map.put("pwd", Md5Util.md5(password));
        map.put("tenderPwd", "");

        requestData(this, ApiUrls.planJoinTenderUrl, map);
        countdownSeconds = 5;
        timerRunning = true;
        countdownTimer = new Timer();
        countdownTimer.schedule(new CountdownTask(), 1000, 1000);
    }

    /**
     * Closes the tender list screen if it is open, then shows the result page at baseUrl plus the
     * returned url and finishes. An empty url keeps this screen and shows a toast.
     */
    public void onTenderSuccess(StartTenderOutput output) {
        stopCountdown();
        if (InvestmentActivity.instance != null) {
            InvestmentActivity.instance.finish();
        }
        Intent intent = new Intent(this, WebActivity.class);

        if (!TextUtils.isEmpty(output.url)) {
            intent.putExtra("url", ApiUrls.baseUrl + output.url);
            startActivity(intent);
            StartTenderPeaceMindActivity.this.finish();
        } else {
            ToastUtil.show("返回的tenderId为空");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_vourche:
                MobclickAgent.onEvent(StartTenderPeaceMindActivity.this, "_choiceVourche");
                // Day tenders cannot use vouchers. Otherwise an amount must be entered, because
                // the chooser receives the amount and period to filter vouchers and the current
                // voucher id to preselect it.
                if (tenderType.equals("day")) {
                    ToastUtil.showMessage("购买天标时不能使用优惠券");
                } else {
                    if (!TextUtils.isEmpty(mEtMoney.getText().toString().trim())) {
                        Intent intent = new Intent(this, ChoiceFavorableListActivity.class);
                        intent.putExtra("money", mEtMoney.getText().toString().trim());
                        intent.putExtra("period", borrowPeriod);
                        intent.putExtra("isZq", false);
                        if (voucherList != null && voucherList.size() > 0 && !TextUtils.isEmpty(getVoucherId())) {
                            intent.putExtra("voucherId", getVoucherId());
                        }
                        startActivityForResult(intent, voucherRequestCode);
                    }else {
                        ToastUtil.show("请先输入出借金额");
                    }
                }
                break;
            case R.id.back:
                StartTenderPeaceMindActivity.this.finish();
                break;
            case R.id.recharge:
                goRecharge();
                break;
            case R.id.layout_checkbox:
                fillAllBalance();

                break;
            case R.id.confirm:
                MobclickAgent.onEvent(StartTenderPeaceMindActivity.this, "_affirmBugBid");
                onConfirmClick();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countdownTimer != null) {
            countdownTimer.cancel();
            timerRunning = false;
        }
        // A newer instance may already have replaced current, so it is cleared only if it still
        // points here.
        if (current == this) {
            current = null;
        }
    }

    /**
     * Sent after the deposit account is opened, so the deposit and password flags are refreshed
     * before the next confirm.
     */
    public void onEventMainThread(OpenSuccess event) {
        loadUserInfo(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPaused) {
            isPaused = false;
            ApiClient.dismissLoading(this);
        }
        if (needReload) {
            needReload = false;
            loadUserInfo(true);
        }
    }

    /**
     * Estimates the return in yuan. Day tenders divide by 365 and treat borrowPeriod as days;
     * other tenders divide by 12 and treat it as months. The equal-installment style, detected by
     * borrowStyle, uses LoanCalculator.totalInterest on the combined rate; the day branch divides
     * that result by 365. addRate is the "jx" voucher rate in percent.
     */
    public void updateIncomeText(double investAmount, double addRate) {
        double income = 0;

        if ("day".equals(tenderType)) {
            if (awardScale != 0) {
                if (useSimpleRate) {
                    income = calcIncome(investAmount, (borrowApr + awardScale + addRate) / 100, Integer.parseInt(borrowPeriod));
                } else {
                    if (borrowStyle.contains("等额本息")) {
                        income = calcIncome(investAmount, (borrowApr + awardScale + addRate) / 100, Integer.parseInt(borrowPeriod)) / 365;
                    } else {
                        // Simple interest with each part rounded separately: 10000 over 30 days at
                        // 8% gives 10000 * 30 * 8 / 100 / 365 = 65.75, and the award part and
                        // voucher part are added the same way.
                        income = investAmount * Integer.parseInt(borrowPeriod) * borrowApr / 100 / 365;
                        income = TextFormatUtils.roundTwoDecimals(income);
                        income += TextFormatUtils.roundTwoDecimals(awardScale * investAmount / 100 * Integer.parseInt(borrowPeriod) / 365);
                        income += TextFormatUtils.roundTwoDecimals(investAmount * addRate / 100 * Integer.parseInt(borrowPeriod) / 365);
                    }
                }
            } else {
                if (useSimpleRate) {
                    income = calcIncome(investAmount, (borrowApr + addRate) / 100, Integer.parseInt(borrowPeriod));
                } else {
                    if (borrowStyle.contains("等额本息")) {
                        income = calcIncome(investAmount, (borrowApr + addRate) / 100, Integer.parseInt(borrowPeriod)) / 365;
                    } else {
                        income = investAmount * Integer.parseInt(borrowPeriod) * (borrowApr + addRate) / 100 / 365;
                    }
                }
            }
        } else {
            if (awardScale != 0) {
                if (useSimpleRate) {
                    income = calcIncome(investAmount, (borrowApr + addRate) / 100, Integer.parseInt(borrowPeriod));
                    income += calcIncome(investAmount, awardScale / 100, Integer.parseInt(borrowPeriod));
                } else {
                    if (borrowStyle.contains("等额本息")) {
                        income = calcIncome(investAmount, (borrowApr + awardScale + addRate) / 100, Integer.parseInt(borrowPeriod));
                    } else {
                        // The monthly form of the same simple interest: 10000 over 3 months at 6%
                        // gives 10000 * 3 * 6 / 100 / 12 = 150.00.
                        income = investAmount * Integer.parseInt(borrowPeriod) * borrowApr / 100 / 12;
                        income = TextFormatUtils.roundTwoDecimals(income);
                        income += TextFormatUtils.roundTwoDecimals(awardScale * investAmount / 100 * Integer.parseInt(borrowPeriod) / 12);
                        income += TextFormatUtils.roundTwoDecimals(investAmount * addRate / 100 * Integer.parseInt(borrowPeriod) / 12);
                    }
                }
            } else {
                if (useSimpleRate) {
                    income = calcIncome(investAmount, (borrowApr + addRate) / 100, Integer.parseInt(borrowPeriod));
                } else {
                    if (borrowStyle.contains("等额本息")) {
                        income = calcIncome(investAmount, (borrowApr + addRate) / 100, Integer.parseInt(borrowPeriod));
                    } else {
                        income = investAmount * Integer.parseInt(borrowPeriod) * (borrowApr + addRate) / 100 / 12;
                    }
                }
            }
        }

        // Adds getAwardIncome and subtracts calcCouponInterest; both return 0 while useSimpleRate
        // is false, so then only the rounded income shows.
        income = TextFormatUtils.roundTwoDecimals(income) + getAwardIncome() - calcCouponInterest(addRate);

        mTvAnticipatedIncome.setText(TextFormatUtils.roundTwoDecimals(income) + "元");
    }

    public double getAwardIncome() {
        return 0;
    }

    /**
     * Interest on a 360-day basis over borrowDays, using borrowApr plus awardScale plus addRate in
     * percent. It applies only when useSimpleRate is set, borrowDays is known and an amount is
     * entered; otherwise it returns 0.
     */
    public double calcCouponInterest(double addRate) {
        if (useSimpleRate && !TextUtils.isEmpty(borrowDays)) {
            String amountStr = mEtMoney.getText().toString().trim();
            if (!TextUtils.isEmpty(amountStr)) {
                double rate;
                if (awardScale != 0) {
                    rate = (borrowApr + awardScale) / 100;
                } else {
                    rate = borrowApr / 100;
                }

                return (addRate != 0 ? rate + addRate / 100 : rate) / 360 * Double.parseDouble(amountStr)
                        * Double.parseDouble(borrowDays);
            }
        }
        return 0;
    }

    /**
     * Unless useSimpleRate is set, the button shows the payable amount, e.g. 1000 with a 20 yuan
     * "dk" voucher shows 980.
     */
    public void updateConfirmText(double investAmount,
                                  double moneyDeduction) {
        if (useSimpleRate) {
            mTvConfirm.setText("确认加入");
        } else {
            mTvConfirm.setText("实付："
                    + TextFormatUtils
                    .formatAmount(investAmount
                            - moneyDeduction)
                    + "元，确认加入");
        }
    }

    /**
     * Fills the amount with the smaller of the balance and the open amount. Going through
     * BigDecimal.toPlainString keeps large values out of exponent form: String.valueOf gives
     * "1.0E7", which prints as "10000000".
     */
    public void fillAllBalance() {
        double tender = userInfo.getBalance();
        BigDecimal bigDecimal;
        if (tender > accountWaitAmount) {
            tender = accountWaitAmount;
            bigDecimal = new BigDecimal(String.valueOf(tender));
        } else {
            bigDecimal = new BigDecimal(String.valueOf(tender));
        }
        mEtMoney.setText(bigDecimal.toPlainString());
        mEtMoney.setSelection(bigDecimal.toPlainString().length());
    }

    /**
     * Greys out and disables confirm while the amount is empty, and enables it otherwise; both
     * watcher and checkbox changes call this.
     */
    private void updateConfirmButton() {
        if (TextUtils.isEmpty(mEtMoney.getText().toString().trim())) {
            mTvConfirm
                    .setBackgroundResource(R.drawable.bg_box_solid_color_a3);
            mTvConfirm.setClickable(false);
        } else {
            mTvConfirm
                    .setBackgroundResource(R.drawable.bg_box_solid_color_orange);
            mTvConfirm.setClickable(true);
        }
    }

    private void goRecharge() {
        MobclickAgent.onEvent(StartTenderPeaceMindActivity.this, "_topup");
        Intent intent = new Intent(this, NewRechargeAboutDepositActivity.class);
        startActivity(intent);
    }

    /**
     * A zero rate returns 0 without calling the calculator.
     */
    private double calcIncome(double capital, double interestRate, int month) {
        if (interestRate == 0) {
            return 0;
        }
        return LoanCalculator.totalInterest(capital, interestRate, month);
    }

    /**
     * Timer callbacks run off the main thread, so each tick is posted to the UI thread before
     * touching the counter and views.
     */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    countdownSeconds--;
                    if (countdownSeconds <= 0) {
                        stopCountdown();
                        timeoutDialog = new MessagePopup(StartTenderPeaceMindActivity.this);
                        timeoutDialog.showAtLocation(mTvConfirm, Gravity.CENTER, 0, 0);
                        timeoutDialog.update();
                    }
                }
            });
        }
    }

    /**
     * Ends a submission wait: hides the loading indicator and any timeout popup, and cancels the
     * timer once.
     */
    private void stopCountdown() {
        ApiClient.dismissLoading(this);
        if (timeoutDialog != null && timeoutDialog.isShowing()) {
            timeoutDialog.dismiss();
        }

        if (countdownTimer != null && timerRunning) {
            countdownTimer.cancel();
            timerRunning = false;
        }
    }

    @Override
    public void handleResponse(String url, String json) {
        if (ApiUrls.bankRefreshUrl.equals(url)) {
            userInfo = JSON.parseObject(json, RefreshUserInfoOutput.class);
            ApiClient.dismissLoading(this);
            if (userInfo.getFlag()) {
                mTvCanMoney.setText(TextFormatUtils.formatAmount(accountWaitAmount) + "元");
                // Runs after the open amount is known, so the minimum check has current numbers.
                fillMaxAmount();
                mTvUserBalance.setText(TextFormatUtils.formatAmount(userInfo.getBalance()) + "元");

                // The server reports these states as 1 or another value; only 1 counts as true.
                if (userInfo.getIsOpenDeposit() == 1) {
                    isOpenDeposit = true;
                } else {
                    isOpenDeposit = false;
                }
                if (userInfo.getIsHaveNewPwd() == 1) {
                    hasNewPwd = true;
                } else {
                    hasNewPwd = false;
                }
                if (userInfo.getIsBoundBank() == 1) {
                    isBoundBank = true;
                } else {
                    isBoundBank = false;
                }
            }
        } else if (ApiUrls.planJoinTenderUrl.equals(url)) {
            tenderOutput = JSON.parseObject(json, StartTenderOutput.class);
            if (tenderOutput.getFlag()) {
                if (!TextUtils.isEmpty(tenderOutput.getCode())) {
                    // Success means the flag is set and the code is either "0000" or empty; any
                    // other code shows the server's message.
                    if (tenderOutput.getCode().equals("0000")) {
                        onTenderSuccess(tenderOutput);
                    } else {
                        ToastUtil.showMessage(tenderOutput.getMsg());
                    }
                } else {
                    onTenderSuccess(tenderOutput);
                }
            } else {
                ToastUtil.showMessage(tenderOutput.getMsg());
            }
            // Every tender reply ends the countdown, whatever the outcome.
            stopCountdown();
        }
        // Voucher row visibility follows the app config and is reapplied after each reply.
        layout_vourche.setVisibility(AppConfig.INSTANCE.isVoucherEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Recomputes income for the entered amount with the given extra rate; skipped when the field
     * is empty.
     */
    public void updateVoucherIncome(double addRate) {
        String amountStr = mEtMoney.getText().toString();
        if (!TextUtils.isEmpty(amountStr)) {
            updateIncomeText(Double.parseDouble(amountStr), addRate);
        }
    }

    /**
     * Callers choose whether a loading indicator shows; the reply lands in handleResponse under
     * bankRefreshUrl.
     */
    public void loadUserInfo(boolean showLoading) {
        if (showLoading) {
            ApiClient.showLoading(this);
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userId", SpUtil.get("user_id", 0));
        requestData(StartTenderPeaceMindActivity.this, ApiUrls.bankRefreshUrl,
                map);
    }

    /**
     * Id of the first checked voucher, or "" when none is checked; callers use an empty result to
     * mean no voucher.
     */
    public String getVoucherId() {
        int size = voucherList.size();
        for (int i = 0; i < size; i++) {
            if (voucherList.get(i).isCheck) {
                return voucherList.get(i).voucherId;
            }
        }
        return "";
    }


    /**
     * While false, the income and button text use the installment and simple-interest formulas,
     * and calcCouponInterest returns 0.
     */
    private boolean useSimpleRate = false;

    /**
     * A null bean leaves every tender field unset, so minAmount stays null and the later parses of
     * it and borrowPeriod depend on the bean being present.
     */
    public void bindTenderBean(StartTenderBean bean) {
        if (bean != null) {
            customBorrowType = bean.getCustomBorrowType();
            borrowApr = bean.getBorrowApr();
            borrowPeriod = bean.getBorrowPeriod();
            accountWaitAmount = bean.getBorrowAccountWait();
            minAmount = String.valueOf(bean.getTenderAccountMin());
            tenderType = bean.getTenderType();
            borrowNid = bean.getBorrowNid();
            awardScale = bean.getAwardScale();
            borrowStyle = bean.getBorrowStyle();
            activityUrl = bean.getUrl();
        }
    }
}
