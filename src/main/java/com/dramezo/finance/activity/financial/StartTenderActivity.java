/*
 * Lets a user confirm a bid on one product, using the name, rate, term, available amount, minimum
 * and password flag that initData reads from the Intent extras. Loading runs as a chain. The
 * coupon request is sent first, and its reply fills the coupon grid and then requests fresh
 * account data, which is stored through SpUtil before the balance line is redrawn. Each request
 * names an output class and is handled in the onEventMainThread overload for that class.
 * Submitting checks the amount and passwords against the stored values and then sends the bid. A
 * successful reply opens the success screen and finishes this screen, the detail screen and the
 * investment screen when they are alive.
 */
package com.dramezo.finance.activity.financial;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.CouponAdapter;
import com.dramezo.finance.activity.center.FirstRechargeActivity;
import com.dramezo.finance.activity.center.InvestmentActivity;
import com.dramezo.finance.activity.center.RechargeActivity;
import com.dramezo.finance.activity.center.SuccessActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.entity.output.AvailableCouponVoucherOutput;
import com.dramezo.finance.entity.output.MyBankCardOutput;
import com.dramezo.finance.entity.output.RefreshUserInfoOutput;
import com.dramezo.finance.entity.output.StartTenderOutput;
import com.dramezo.finance.entity.simpleEntity.CouponVoucher;
import com.dramezo.finance.view.NoScrollGridview;
import com.vincent.util.DialogBuilder;
import com.vincent.util.EncryptUtil;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 开始投标
 */
public class StartTenderActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView titleText;
    private TextView rightText;
    private TextView submitView;
    EditText amountEdit;
    private TextView availableText;
    private TextView balanceText;
    private TextView rechargeText;
    private TextView tenderNameText;
    private TextView rateText;
    private TextView deadlineText;
    private EditText payPwdEdit;
    private EditText tenderPwdEdit;
    private LinearLayout pwdLayout;
    /**
     * 可用优惠券
     */
    private NoScrollGridview couponGridView;
    /**
     * Created once in initData and refilled in place by the coupon handler, so every adapter built
     * here works over the same list object; couponIndex indexes into it.
     */
    private List<CouponVoucher> coupons;
    private CouponAdapter couponAdapter;
    private LinearLayout couponLayout;
    /**
     * -1 means no coupon is chosen; otherwise it is a position in coupons, set by selectCoupon and
     * read by submitTender to pick the voucherId it sends.
     */
    private int couponIndex = -1;

    private String tenderName;
    private double annualizedReturn;
    private double minAmount;
    private String tenderNid;
    /**
     * Upper limit for one bid, taken from the extras and not refreshed here; submitTender also
     * uses it to decide whether the minimum applies.
     */
    double availableAmount;
    private String deadline;
    /**
     * Read from the isPwdFlag extra; when true the product password row stays visible, must be
     * filled, and its encrypted value is sent.
     */
    private boolean pwdRequired;
    private String tenderType;
    private CheckBox agreeCheckBox;
    /**
     * Built with this activity when the object is constructed, and attached to amountEdit in
     * setListeners.
     */
    private TextWatcher textWatcher = new AmountTextWatcher(this);
    /**
     * 投标金额
     */
    private double tenderAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_tender;
    }

    @Override
    protected void initData() {
        tenderName = getIntent().getStringExtra("tenderName");
        annualizedReturn = getIntent().getDoubleExtra("annualizedReturn", 0);
        deadline = getIntent().getStringExtra("deadline");
        availableAmount = getIntent().getDoubleExtra("availableAmount", 0);
        minAmount = getIntent().getDoubleExtra("minAmount", 0);
        tenderType = getIntent().getStringExtra("tenderType");
        tenderNid = getIntent().getStringExtra("tenderNid");//标的nid
        pwdRequired = getIntent().getBooleanExtra("isPwdFlag", false);//是否需要密码
        // Must exist before fillData gives it to the adapter and before the coupon reply adds to
        // it.
        coupons = new ArrayList<CouponVoucher>();
        // The coupon request starts here, before the views are filled; its reply drives the rest
        // of the loading chain.
        loadCoupons();
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        titleText = (TextView) findViewById(R.id.title);
        rightText = (TextView) findViewById(R.id.rightText);
        submitView = (TextView) findViewById(R.id.tv_submit);
        availableText = (TextView) findViewById(R.id.available_text);
        balanceText = (TextView) findViewById(R.id.balance_text);
        rechargeText = (TextView) findViewById(R.id.recharge);
        tenderNameText = (TextView) findViewById(R.id.tenderNameText);
        rateText = (TextView) findViewById(R.id.rate_text);
        deadlineText = (TextView) findViewById(R.id.deadline_text);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree_deal);
        amountEdit = (EditText) findViewById(R.id.amount_edit);
        payPwdEdit = (EditText) findViewById(R.id.et_pay_pwd);
        couponGridView = (NoScrollGridview) findViewById(R.id.coupon_gridview);
        couponLayout = (LinearLayout) findViewById(R.id.coupon_layout);
        agreeCheckBox.setChecked(false);
        //标的密码
        pwdLayout = (LinearLayout) findViewById(R.id.layout_pwd);
        tenderPwdEdit = (EditText) findViewById(R.id.tender_pwd_edit);
    }

    @Override
    protected void fillData() {
        // INVISIBLE alone would keep the row's space, so the height is also forced to 0 to
        // collapse it.
        if (!pwdRequired) {
            pwdLayout.setVisibility(View.INVISIBLE);
            pwdLayout.getLayoutParams().height = 0;
        }
        titleText.setText("确认投标");
        rightText.setVisibility(View.INVISIBLE);
        tenderNameText.setText(tenderName);
        // minAmount is a double, so a minimum of 100 gives the hint "100.0元起投".
        amountEdit.setHint(minAmount + "元起投");
        setLabelValueHighlight("年化收益  ", annualizedReturn + "%", rateText);
        // The term unit is months for "pawn", and days for "second" and for any other or null
        // type.
        if ("pawn".equals(tenderType)) {
            setLabelValueHighlight("期限 ", deadline + "个月", deadlineText);
        } else if ("second".equals(tenderType)) {
            setLabelValueHighlight("期限 ", deadline + "天", deadlineText);
        } else {
            setLabelValueHighlight("期限 ", deadline + "天", deadlineText);
        }
        setLabelValueMuted("可投金额：", availableAmount + "元", availableText);
        // Shows the balance last stored under "balance"; the RefreshUserInfoOutput handler redraws
        // this line once fresh data arrives.
        setLabelValueMuted("可用余额：", SpUtil.get("balance",Double.valueOf(0)) + "元", balanceText);
        // Built before any coupon has arrived, over the still-empty list.
        couponAdapter = new CouponAdapter(this, coupons, 0);
        couponGridView.setAdapter(couponAdapter);
    }

    @Override
    protected void setListeners() {
        ivBack.setOnClickListener(this);
        submitView.setOnClickListener(this);
        rechargeText.setOnClickListener(this);
        amountEdit.addTextChangedListener(textWatcher);
        //设置同意投标协议复选框的监听事件
        agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckListener(this));
    }

    /**
     * Records the chosen position for submitTender and rebuilds the adapter with that position, so
     * the grid redraws from the same coupons list.
     */
    public void selectCoupon(int position) {
        couponIndex = position;
        couponAdapter = new CouponAdapter(this, coupons, position);
        couponGridView.setAdapter(couponAdapter);
    }

    /**
     * 设置文本高亮状态
     *
     * @param labelStr 标签字符串
     * @param valueStr 值字符串
     * @param valueView 显示值的TextView控件
     */
    private void setLabelValueHighlight(String labelStr, String valueStr, TextView valueView) {
        SpannableStringBuilder stringBuilder = null;
        stringBuilder = new SpannableStringBuilder();
        SpannableString labelString = new SpannableString(labelStr);
        SpannableString valueString = new SpannableString(valueStr);
        // Only the value part gets the color, so the label keeps the TextView's own color; with
        // label "期限 " and value "12个月", just "12个月" is colored. EXCLUSIVE_EXCLUSIVE leaves text
        // inserted at either edge uncolored.
        valueString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColorDark)), 0, valueStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(labelString);
        stringBuilder.append(valueString);
        valueView.setText(stringBuilder);
    }

    /**
     * 设置文本的暗淡状态
     *
     * @param labelStr 标签字符串
     * @param valueStr 值字符串
     * @param valueView 显示值的TextView控件
     */
    private void setLabelValueMuted(String labelStr, String valueStr, TextView valueView) {
        SpannableStringBuilder stringBuilder = null;
        stringBuilder = new SpannableStringBuilder();
        SpannableString labelString = new SpannableString(labelStr);
        SpannableString valueString = new SpannableString(valueStr);
        // Same build as setLabelValueHighlight; only the color resource, textColorMedium, differs.
        valueString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColorMedium)), 0, valueStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(labelString);
        stringBuilder.append(valueString);
        valueView.setText(stringBuilder);
    }

    /**
     * Called only at the end of the coupon handler, so account data is fetched after the coupon
     * reply.
     */
    public void loadUserInfo() {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("userId", SpUtil.get("user_id", 0));
        ApiClient.request(this, ApiUrls.REFRESH_USER_INFO, paramsMap, RefreshUserInfoOutput.class);
    }

    /**
     * Copies each account field of a successful reply into SpUtil, storing a null real name or
     * card id as an empty string. Later reads, such as the balance in submitTender and
     * "authentication" in checkRealName, then see the new values. Nothing is stored when the flag
     * is false.
     */
    public void onEventMainThread(RefreshUserInfoOutput output) {
        ApiClient.dismissLoading(this);
        if (output.getFlag()) {
            SpUtil.put("await", output.getAwait());
            SpUtil.put("balance", output.getBalance());
            SpUtil.put("balance_cash", output.getBalancecash());
            SpUtil.put("countRec", output.getCountRec());
            SpUtil.put("frost", output.getFrost());
            SpUtil.put("repay", output.getRepay());
            SpUtil.put("total", output.getTotal());
            SpUtil.put("user_id", output.getUserid());
            SpUtil.put("photo", output.getPicUrl());
            SpUtil.put("authentication", output.getRealnameStatus());
            SpUtil.put("vip_status", output.getVipStatus());
            SpUtil.put("bank", output.getBankFlag());
            SpUtil.put("real_name", output.getRealname() == null ? "" : output.getRealname());
            SpUtil.put("card_id", output.getCardId() == null ? "" : output.getCardId());
            SpUtil.put("novice", output.getRookieFlag());
            SpUtil.put("userPoint", output.getUserPoint());
            SpUtil.put("voucherCount", output.getVoucherCount());
            setLabelValueMuted("可投金额：", availableAmount + "元", availableText);
            // The balance here comes straight from the reply rather than from SpUtil.
            setLabelValueMuted("可用余额：", output.getBalance() + "元", balanceText);
        }
    }

    private void loadCoupons() {
        ApiClient.showLoading(this);
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("userId", SpUtil.get("user_id", 0));
        ApiClient.request(this, ApiUrls.AVAILABLE_COUPON_VOUCHER, paramsMap, AvailableCouponVoucherOutput.class);
    }

    /**
     * The coupon section is shown only when the reply succeeds with at least one row. An empty or
     * null list hides it silently, and a failed reply hides it and shows the server message.
     */
    public void onEventMainThread(AvailableCouponVoucherOutput output) {
        ApiClient.dismissLoading(this);
        if (output.getFlag()) {
            if (output.getDataRows() != null && output.getDataRows().size() != 0) {
                couponLayout.setVisibility(View.VISIBLE);
                // The shared list is cleared and refilled rather than replaced, then the adapter
                // is rebuilt with -1.
                coupons.clear();
                coupons.addAll(output.getDataRows());
                couponAdapter = new CouponAdapter(StartTenderActivity.this, coupons, -1);
                couponGridView.setAdapter(couponAdapter);
            } else {
                couponLayout.setVisibility(View.GONE);
            }
        } else {
            couponLayout.setVisibility(View.GONE);
            ToastUtil.showMsg(output.getMsg());
        }
        // Runs on every outcome, so the account refresh always follows the coupon reply.
        loadUserInfo();
    }

    /**
     * 检查是否实名
     */
    private boolean checkRealName() {
        // The value 1 under "authentication", written from the account reply's real-name status,
        // counts as verified. Anything else, including the default 0, opens the confirm dialog and
        // returns false.
        if ((int) SpUtil.get("authentication", 0) != 1) {
            DialogBuilder.with(this).showConfirm("为了保障你们的账户安全，请先实名认证", new StartTenderRealNameAction(this));
            return false;
        } else {
            return true;
        }
    }

    /**
     * 提交投标
     */
    private void submitTender() {
        // Checks run in a fixed order and stop at the first failure with one toast: empty input,
        // unparsable number, above availableAmount, below the minimum, above the stored balance,
        // empty trade password, then an empty product password when one is required.
        String amountString = amountEdit.getText().toString().trim();
        if (amountString.equals("")) {
            ToastUtil.show("请输入投标金额");
        } else {
            try {
                tenderAmount = Double.parseDouble(amountString);
            } catch (Exception e) {
                ToastUtil.show("请输入正确的金额");
                return;
            }
            if (tenderAmount > availableAmount) {
                ToastUtil.show("投标金额不能大于可投金额");
            } else if (availableAmount >= minAmount && tenderAmount < minAmount) {
                ToastUtil.show(minAmount + "元起投");
            } else if (tenderAmount > Double.parseDouble(SpUtil.get("balance", 0.0).toString())) {
                ToastUtil.show("可用余额不足，请充值");
            } else if (payPwdEdit.getText().toString().trim().equals("")) {
                ToastUtil.show("请输入交易密码");
            } else if (pwdRequired && tenderPwdEdit.getText().toString().trim().equals("")) {
                ToastUtil.show("请输入标的密码");
            } else {
                // Both branches send the same fields and differ only in whether tenderPwd holds
                // the encrypted product password or an empty string.
                if (pwdRequired) {
                    ApiClient.showLoading(this);
                    HashMap<String, Object> paramsMap = new HashMap<String, Object>();
                    paramsMap.put("userId", SpUtil.get("user_id", 0));
                    paramsMap.put("nid", tenderNid);
                    paramsMap.put("money", tenderAmount);
                    // voucherId is empty when there are no coupons or none is picked; otherwise it
                    // is the id of the coupon at couponIndex.
                    if (coupons.size() > 0) {
						if(couponIndex == -1){
							paramsMap.put("voucherId", "");
						}else {
							paramsMap.put("voucherId", coupons.get(couponIndex).getVoucherId());
						}
                    } else {
                        paramsMap.put("voucherId", "");
                    }
                    // Both passwords are trimmed and passed through EncryptUtil.encrypt before
                    // going into the map.
                    paramsMap.put("payPwd", EncryptUtil.encrypt(payPwdEdit.getText().toString().trim()));
                    paramsMap.put("tenderPwd", EncryptUtil.encrypt(tenderPwdEdit.getText().toString().trim()));
                    ApiClient.request(this, ApiUrls.START_TENDER, paramsMap, StartTenderOutput.class);
                } else {
                    ApiClient.showLoading(this);
                    HashMap<String, Object> paramsMap = new HashMap<String, Object>();
                    paramsMap.put("userId", SpUtil.get("user_id", 0));
                    paramsMap.put("nid", tenderNid);
                    paramsMap.put("money", tenderAmount);
                    paramsMap.put("payPwd", EncryptUtil.encrypt(payPwdEdit.getText().toString().trim()));
                    paramsMap.put("tenderPwd", "");
                    if (coupons.size() > 0) {
						if(couponIndex == -1){
							paramsMap.put("voucherId", "");
						}else {
							paramsMap.put("voucherId", coupons.get(couponIndex).getVoucherId());
						}
                    } else {
                        paramsMap.put("voucherId", "");
                    }
                    ApiClient.request(this, ApiUrls.START_TENDER, paramsMap, StartTenderOutput.class);
                }

            }
        }
    }

    /**
     * On failure the screen stays open and shows the server message; on success the detail and
     * investment screens are finished through their static instance fields when set.
     */
    public void onEventMainThread(StartTenderOutput output) {
        ApiClient.dismissLoading(this);
        if (output.getFlag()) {
            Intent intent = new Intent(this, SuccessActivity.class);
            intent.putExtra("type", "tender");
            startActivity(intent);
            if (TenderDetailActivity.instance != null) {
                TenderDetailActivity.instance.finish();
            }
            if (InvestmentActivity.instance != null) {
                InvestmentActivity.instance.finish();
            }
            finish();
        } else {
            ToastUtil.showMsg(output.getMsg());
        }
    }

    /**
     * 加载用户银行卡信息
     */
    private void loadBankCard() {
        ApiClient.showLoading(this);
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("userId", SpUtil.get("user_id", 0));
        ApiClient.request(this, ApiUrls.MY_BANK_CARD, paramsMap, MyBankCardOutput.class);
    }

    /**
     * A result of "1" opens FirstRechargeActivity and any other result opens RechargeActivity;
     * equals is called on the result, so a successful reply must carry one.
     */
    public void onEventMainThread(MyBankCardOutput output) {
        ApiClient.dismissLoading(this);
        if (output.getFlag()) {
            if (output.getResult().equals("1")) {
                startActivity(new Intent(this, FirstRechargeActivity.class));
            } else {
                startActivity(new Intent(this, RechargeActivity.class));
            }
        } else {
            ToastUtil.showMsg(output.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                goBack();
                break;
            case R.id.recharge:
                // Recharge needs real-name status first; the bank-card reply then decides which
                // recharge screen opens.
                if (checkRealName()) {
                    loadBankCard();
                }
                break;
            case R.id.tv_submit:
                submitTender();
                break;
        }
    }

}
