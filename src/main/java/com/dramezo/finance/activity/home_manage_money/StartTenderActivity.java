/*
 * Drives the lending screen for both a regular loan listing and a creditor-transfer listing,
 * chosen by the "isZq" intent extra. initView copies the listing's terms from the intent into
 * fields, and initData binds views and sets texts that read those fields. initListener then
 * requests user info and assets, and handleResponse routes each reply by its API key to fill
 * limits, balances and account-state flags. As the amount is typed, a TextWatcher normalises it
 * and recomputes the expected income and confirm text. Confirming checks age, amount, protocol
 * consent, balance and risk quota, asks for the payment password, posts the tender and starts a
 * five-second timeout.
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
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.OpenDepositActivity;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.activity.home_assets.InvestmentActivity;
import com.dramezo.finance.activity.home_assets.NewRechargeAboutDepositActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.constant.BankLogos;
import com.dramezo.finance.entity.output.AssetsOutput;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.BuyCouponVoucher;
import com.dramezo.finance.entity.output.OpenSuccess;
import com.dramezo.finance.entity.output.RefreshUserInfoOutput;
import com.dramezo.finance.entity.output.StartTenderOutput;
import com.dramezo.finance.entity.simpleEntity.CreditorIsRightStartTenderBean;
import com.dramezo.finance.entity.simpleEntity.SerializableMap;
import com.dramezo.finance.entity.simpleEntity.StartTenderBean;
import com.dramezo.finance.fragment.AlertDialogFragment;
import com.dramezo.finance.fragment.MyDialogFragment;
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

public class StartTenderActivity extends SimpleFragmentActivity implements View.OnClickListener {

    /**
     * Static handle to the running screen, set in initView. It keeps pointing at this activity
     * until another instance replaces it.
     */
    public static StartTenderActivity instance = null;

    /**
     * header
     */
    @Bind(R.id.back)
    public ImageView mIvTopBack;
    /**
     * 描述信息
     */
    @Bind(R.id.right)
    public TextView mTvTopRight;
    /**
     * 标题信息
     */
    @Bind(R.id.center)
    public TextView mTvTopCenter;
    /**
     * 确认
     */
    @Bind(R.id.confirm)
    public TextView mTvConfirm;
    /**
     * 出借金额范围
     */
    @Bind(R.id.available_tender_amount)
    public TextView mTvCanMoney;
    /**
     * 可用余额
     */
    @Bind(R.id.available_balance)
    public TextView mTvUserBalance;
    /**
     * 余额标题
     */
    @Bind(R.id.title2)
    public TextView title2;
    /**
     * 可用余额
     */
    @Bind(R.id.can_use_money)
    public TextView canUseMoney;
    /**
     * 变动余额
     */
    @Bind(R.id.not_clear_money)
    public TextView notClearMoney;
    /**
     * 整体布局
     */
    @Bind(R.id.total_view)
    public LinearLayout totalView;
    /**
     * 变动布局
     */
    @Bind(R.id.clear_view)
    public LinearLayout clearView;
    /**
     * 充值
     */
    @Bind(R.id.recharge)
    public TextView mTvRecharge;
    /**
     * 预计收益
     */
    @Bind(R.id.estimate_income)
    public TextView mTvAnticipatedIncome;
    /**
     * 投标金额输入框
     */
    @Bind(R.id.input_number)
    public EditText mEtMoney;
    /**
     * 全部投标
     */
    @Bind(R.id.layout_checkbox)
    public TextView mLayoutAllMoneyInvest;
    /**
     * 优惠券
     */
    @Bind(R.id.layout_vourche)
    public LinearLayout layout_vourche;
    /**
     * 优惠券使用情况
     */
    @Bind(R.id.has_voucher)
    public TextView mTvHasVoucher;
    /**
     * 网站服务条款
     */
    @Bind(R.id.service_terms)
    public TextView mTvServiceTerms;
    /**
     * 选中
     */
    @Bind(R.id.checkbox)
    public CheckBox mCheckBox;
    /**
     * 提示
     */
    @Bind(R.id.tv_hint)
    public TextView mTvBugPrompt;
    /**
     * 输入金额的监听器
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //最多输入两位小数
            if (s.toString().contains(".")) {
                // Chars after the point = length − 1 − index of the point; e.g. "12.345" gives
                // 6−1−2 = 3 > 2, so it is cut to index+3 = "12.34". Calling setText here re-enters
                // this watcher with the shortened text.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    mEtMoney.setText(s);
                    mEtMoney.setSelection(s.length());
                }
            }
            //开头输入'.'时前面补0
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                mEtMoney.setText(s);
                mEtMoney.setSelection(2);
            }
            //不允许输入01这样的数
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                // "01" keeps only "0", while "0.5" passes because its second char is the point, so
                // a leading zero stays only before a decimal point.
                if (!s.toString().substring(1, 2).equals(".")) {
                    mEtMoney.setText(s.subSequence(0, 1));
                    mEtMoney.setSelection(1);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 输入金额清空优惠券选项
            mTvHasVoucher.setText("请选择优惠券");
            // Any change to the amount drops the previously chosen coupons, because their validity
            // and value depend on the amount. The label goes back to the prompt state.
            if (voucherList != null) {
                if (voucherList.size() != 0) {
                    voucherList.clear();
                }
            }
            if(s.toString().length() >0) {
                //设置预计收益
                double tenderMoney = Double.parseDouble(mEtMoney.getText().toString().trim());
                switch (getCouponType()) {
                    case "dk":
                        //抵扣券时预计收益正常计算，收款金额
                        updateIncome(tenderMoney, 0);
                        updateConfirmText(tenderMoney, getCouponValue());
                        break;
                    case "jx":
                        //加息券时预计收益重新计算
                        updateIncome(tenderMoney, getCouponValue());
                        updateConfirmText(tenderMoney, 0);
                        break;
                    default:
                        updateIncome(tenderMoney, 0);
                        updateConfirmText(tenderMoney,0);
                        break;
                }
            }else {
                mTvAnticipatedIncome.setText("0.00元");
                mTvConfirm.setText("确认出借");
            }
            // Runs for both branches, so the confirm button's look and clickability always follow
            // whether the field holds any text.
            updateConfirmButton();
        }
    };

    public boolean isCreditorTransfer;//判断是否出借转让
    public String tenderType;//判断天标还是定期 day为天标

    public double borrowApr;//年化率
    public double accountWait;//出借范围的最高值
    public String tenderAccountMin;//出借范围的最小值
    public String borrowNid;//标的编号
    public String creditId;//转让标编号
    public String borrowPeriod;//借款期限（天标就是天）（定期就是月）
    public double awardScale;//夹心比
    public String borrowType;//还款方式
    public String day;//剩余天数
    public boolean pwdFlag;//true就显示预约框
    public String url;//标的协议

    public String customBorrowType;//标的类型（3-> 定投）
    public String minTender; //最小投标金额(定投标的)
    public String maxTender; //最大投标金额(定投标的)

    public String account;//收款金额
    public String fee;//手续费

    public MessagePopup rechargeDialog;
    public MessagePopup timeoutDialog;
    public RefreshUserInfoOutput userInfo;
    public boolean isOpenDeposit;//是否开户
    public boolean isSetPayPwd;//是否设置交易密码
    public boolean isBoundBank;//是否绑卡
    public ActionSheetDialog passwordDialog;
    public MyDialogFragment bookingPwdFragment;
    /**
     * Parsed amount from the last confirm attempt. Both parameter builders send it as "money", so
     * it must be set by onConfirmClick before submitTender runs.
     */
    public double tenderAmount;
    /**
     * Mirrors the checkbox state, toggled by its listener. onConfirmClick refuses to continue
     * while it is false.
     */
    private boolean agreeProtocol = false;

    /**
     * Used as the request code when opening the coupon picker. onActivityResult matches it against
     * the result code, not the request code.
     */
    public static int voucherRequestCode = 200;
    /**
     * Coupons returned by the picker. Entries with isCheck set count as selected, and the getters
     * take only the first such entry. Created in initListener; the coupon getters assume it is
     * non-null.
     */
    public List<BuyCouponVoucher> voucherList;
    private StartTenderOutput tenderOutput;

    /**
     * Set by onPause so that onResume knows to dismiss a loading overlay that may have been left
     * showing while away.
     */
    public boolean paused;
    public boolean needRefreshOnResume;
    /**
     * Unsettled balance from the assets reply. When the balance is short, a positive value makes
     * onConfirmClick show the "wait for settlement" hint instead of offering a recharge.
     */
    public double onTheWayBalance;

    // 出借超时时间，5秒
    private int countdownSeconds = 5;
    // 定时器是否执行
    private boolean timerRunning = true;

    /**
     * A new Timer is created for each submission. stopCountdown cancels it at most once, guarded
     * by timerRunning.
     */
    private Timer countdownTimer;

    /**
     * Ticks on the Timer's background thread and hands each tick to the UI thread, because
     * countdownSeconds and the popup are touched only there.
     */
    class CountdownTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With the reset value of 5 and ticks at 1 s intervals, the fifth tick reaches
                    // 0. It cancels the timer and shows the timeout popup, unless a response
                    // already called stopCountdown.
                    if (--countdownSeconds <= 0) {
                        stopCountdown();
                        timeoutDialog = new MessagePopup(StartTenderActivity.this);
                        timeoutDialog.showAtLocation(mTvConfirm, Gravity.CENTER, 0, 0);
                        timeoutDialog.update();
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_tender;
    }

    /**
     * 请求失败时的回调
     *
     * @param key
     */
    @Override
    public void onRequestSuccess(String key) {
        // Called with the key of the request that did not get a reply. For the two tender
        // submissions it also stops the countdown, so the timeout popup does not follow the toast.
        ToastUtil.show("网络连接失败，请检查网络是否连接");
        if (ApiUrls.helpUrl.equals(key) || ApiUrls.bankTenderCreditUrl.equals(key)) {
            stopCountdown();
        }
    }

    @Override
    protected void initView() {
        // Only the listing fields are filled here. Views are bound later in initData, so nothing
        // in this method may touch a view field.
        instance = this;
        isCreditorTransfer = getIntent().getBooleanExtra("isZq", false);//判断是否是债权标

        // The intent carries a different Serializable bean for each mode. A missing bean leaves
        // every listing field at its default, and later parsing of tenderAccountMin or
        // borrowPeriod would then throw.
        if (isCreditorTransfer) {
            //债权标
            CreditorIsRightStartTenderBean creditorIsRightInfo = (CreditorIsRightStartTenderBean) getIntent().getSerializableExtra("creditorIsRightInfo");
            bindCreditorInfo(creditorIsRightInfo);
        } else {
            //投标
            StartTenderBean tenderDetail = (StartTenderBean) getIntent().getSerializableExtra("tenderDetail");
            bindTenderInfo(tenderDetail);
        }
    }

    @Override
    public void initData() {
        // The view fields stay null until this call, so every view access in the screen depends on
        // it having run.
        ButterKnife.bind(this);
        mTvTopCenter.setText("出借");
        mTvTopRight.setVisibility(View.INVISIBLE);

        mTvServiceTerms.setMovementMethod(LinkMovementMethod.getInstance());
        if (isCreditorTransfer) {
            // The static BankLogos.pageIndex is written from this screen: 1 for creditor
            // transfers, 0 otherwise.
            BankLogos.pageIndex = 1;
            // The four numbers are character ranges in the string resource that become the two
            // clickable links. They must be kept in step with that string's text for each mode.
            setProtocolSpan(getString(R.string.investment_txt3), 7, 18, 19, 30);
        } else {
            BankLogos.pageIndex = 0;
            setProtocolSpan(getString(R.string.investment_txt2), 7, 13, 14, 25);
        }

        // The cash and unsettled balance rows apply only to regular listings. For transfers, the
        // balance row is relabelled as the total balance.
        totalView.setVisibility(isCreditorTransfer ? View.GONE : View.VISIBLE);
        clearView.setVisibility(isCreditorTransfer ? View.GONE : View.VISIBLE);
        title2.setText(isCreditorTransfer ? "账户总余额" : "可用余额");
        // Uses tenderAccountMin, which initView has already set from the intent bean.
        mEtMoney.setHint(tenderAccountMin + "元起投");

    }

    @Override
    public void initListener() {
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Flips the flag on each change event instead of reading isChecked. The setChecked
                // call passes the state the box already has, so it does not fire this listener
                // again.
                if (!agreeProtocol) {
                    agreeProtocol = true;
                    mCheckBox.setChecked(true);
                } else {
                    agreeProtocol = false;
                    mCheckBox.setChecked(false);
                }
                updateConfirmButton();
            }
        });

        // Created before the network requests, so getCouponType and getVoucherId can run against
        // an empty list once replies arrive.
        voucherList = new ArrayList<>();
        //刷新用户信息
        loadUserInfo(true);
        //刷新可用余额等
        loadAssets();
        // Subscribes to OpenSuccess events, which are delivered to onEventMainThread. onDestroy
        // unsubscribes.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initEvents() {
        // The notice view is not wired here; the generated binder attaches its click handler
        // during ButterKnife.bind.
        setClickListeners();
    }

    protected void setClickListeners() {
        mIvTopBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mTvRecharge.setOnClickListener(this);
        mLayoutAllMoneyInvest.setOnClickListener(this);
        layout_vourche.setOnClickListener(this);
        mLayoutAllMoneyInvest.setOnClickListener(this);
        mTvBugPrompt.setOnClickListener(this);
        mEtMoney.addTextChangedListener(textWatcher);
    }


    /**
     * 请求数据的返回处理
     *
     * @param key
     * @param response
     */
    @Override
    public void handleResponse(String key, String response) {
        // Each reply is dispatched by the URL it was requested with. The four keys are user info,
        // tender results, the booking-password check and assets.
        if (ApiUrls.bankRefreshUrl.equals(key)) {
            userInfo = JSON.parseObject(response, RefreshUserInfoOutput.class);
            ApiClient.dismissLoading(this);
            // The limit text and the account flags are updated only when the reply's flag is true.
            // Otherwise the previous values stay.
            if (userInfo.getFlag()) {
                //默认填充最大金额
                if (!isCreditorTransfer) {
                    // Listings of custom type "3" use their own min/max amounts. When these are
                    // equal, e.g. both "5000", the field is prefilled with 5000 and made
                    // read-only, because no other amount is allowed.
                    if (!TextUtils.isEmpty(customBorrowType) && "3".equals(customBorrowType)) {
                        if (!TextUtils.isEmpty(minTender) && !TextUtils.isEmpty(maxTender)) {
                            if (Double.parseDouble(minTender) == Double.parseDouble(maxTender)) {
                                mTvCanMoney.setText(TextFormatUtils.formatAmount((Object)minTender) + "元");
                                mEtMoney.setText(minTender);
                                mEtMoney.setKeyListener(null);
                            } else {
                                mTvCanMoney.setText(TextFormatUtils.formatAmount((Object)minTender) + "~" + TextFormatUtils.formatAmount((Object) maxTender) + "元");
                            }
                        } else {
                            // Type "3" without both bounds falls back to the remaining amount, as
                            // other listings do.
                            mTvCanMoney.setText(TextFormatUtils.formatAmount(accountWait) + "元");
                            fillMaxAmount();
                        }
                    } else {
                        mTvCanMoney.setText(TextFormatUtils.formatAmount(accountWait) + "元");
                        fillMaxAmount();
                    }
                } else {
                    mTvCanMoney.setText(TextFormatUtils.formatAmount(accountWait) + "元");
                    fillMaxAmount();
                }
                //isOpenDeposit:是否开户，1是已开户，其它是未开户
                if (userInfo.getIsOpenDeposit() == 1) {
                    isOpenDeposit = true;
                } else {
                    isOpenDeposit = false;
                }

                //isHaveNewPwd:是否设置了交易密码,1是已设置，其它是未设置
                if (userInfo.getIsHaveNewPwd() == 1) {
                    isSetPayPwd = true;
                } else {
                    isSetPayPwd = false;
                }

                //isBoundBank:是否绑卡，1是已绑卡，其它是未绑卡
                if (userInfo.getIsBoundBank() == 1) {
                    isBoundBank = true;
                } else {
                    isBoundBank = false;
                }

                // pwdFlag listings are gated by a booking password. The dialog is posted to the UI
                // queue and shown after the thread sleeps 50 ms. Cancelling it closes the screen;
                // confirming keeps a reference so that a successful check can dismiss it.
                if (pwdFlag) {
                    mTvTopCenter.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(50);
                                MyDialogFragment.newInstance(R.layout.dialog_yue_biao, R.style.DialogFragment, new MyDialogFragment.PasswordDialogListener() {
                                    @Override
                                    public void onShow(MyDialogFragment dialogFragment) {
                                    }

                                    @Override
                                    public void onCancel(MyDialogFragment dialogFragment) {
                                        finish();
                                    }

                                    @Override
                                    public void onConfirm(String newPassword, MyDialogFragment dialogFragment) {
                                        bookingPwdFragment = dialogFragment;
                                        submitBookingPwd(newPassword);
                                    }

                                }).show(getSupportFragmentManager(), "dialogYueBiao");
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }
        } else if (ApiUrls.helpUrl.equals(key) || ApiUrls.bankTenderCreditUrl.equals(key)) {
            //出借、债权出借结果处理
            tenderOutput = JSON.parseObject(response, StartTenderOutput.class);
            // Success needs flag true and either no code or "0000". Any other code, or a false
            // flag, shows the server message and leaves the user on this screen.
            if (tenderOutput.getFlag()) {
                if (!TextUtils.isEmpty(tenderOutput.getCode())) {
                    if (tenderOutput.getCode().equals("0000")) {
                        //投标成功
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
            // Runs on every tender reply, so the loading overlay and the timeout timer end whether
            // the tender succeeded or not.
            stopCountdown();
        } else if (ApiUrls.checkBookingPwdUrl.equals(key)) {
            ApiClient.dismissLoading(this);
            BaseOutput commonOutput = JSON.parseObject(response, BaseOutput.class);
            // On failure the dialog stays open, so the user can retry with another password.
            if (commonOutput.getFlag()) {
                if (bookingPwdFragment != null) {
                    bookingPwdFragment.dismiss();
                }
            } else {
                ToastUtil.show(commonOutput.getMsg());
            }
        } else if (ApiUrls.bankAssetsUrl.equals(key)) {
            AssetsOutput assetsOutput = JSON.parseObject(response, AssetsOutput.class);
            // Transfers show only the total balance. Regular listings also record the unsettled
            // amount for the insufficient-balance check in onConfirmClick.
            if (isCreditorTransfer) {
                canUseMoney.setText(TextFormatUtils.formatAmountOrZero(assetsOutput.getBalance()) + "元");
            } else {
                onTheWayBalance = TextFormatUtils.parseAmount(assetsOutput.getOnTheWayBalance());
                canUseMoney.setText(TextFormatUtils.formatAmountOrZero(assetsOutput.getCashBalance()) + "元");
                notClearMoney.setText(TextFormatUtils.formatAmountOrZero(assetsOutput.getOnTheWayBalance()) + "元");
                mTvUserBalance.setText(TextFormatUtils.formatAmountOrZero(assetsOutput.getBalance()) + "元");
            }
        }
        // Coupon row visibility is re-applied after every reply, whatever the key.
        layout_vourche.setVisibility(AppConfig.INSTANCE.isCouponEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * 投标成功
     *
     * @param tenderOutput
     */
    public void onTenderSuccess(StartTenderOutput tenderOutput) {
        stopCountdown();
        // Closes the preceding listing screen through its static instance, so that Back from the
        // result page does not return to it.
        if (InvestmentActivity.instance != null) {
            InvestmentActivity.instance.finish();
        }
        Intent intent = new Intent(StartTenderActivity.this, WebActivity.class);
        // The result page is keyed by tenderId. Without one the user only sees a toast, and this
        // screen stays open.
        if (!TextUtils.isEmpty(tenderOutput.tenderId)) {
            intent.putExtra("url", ApiUrls.investResultUrl + tenderOutput.tenderId);
            startActivity(intent);
            finish();
        } else {
            ToastUtil.show("返回的tenderId为空");
        }
    }

    /**
     * 绑定债权标信息
     *
     * @param creditorIsRightInfo
     */
    public void bindCreditorInfo(CreditorIsRightStartTenderBean creditorIsRightInfo) {
        // Numeric fields are parsed from strings here, so a null or non-numeric value in the bean
        // throws during initView.
        if (creditorIsRightInfo != null) {
            borrowApr = Double.parseDouble(creditorIsRightInfo.getBorrowApr());
            accountWait = Double.parseDouble(creditorIsRightInfo.getAccountWait());
            tenderAccountMin = creditorIsRightInfo.getTenderAccountMin();
            creditId = creditorIsRightInfo.getCreditId();
            borrowNid = creditorIsRightInfo.getBorrowNid();
            borrowPeriod = creditorIsRightInfo.getBorrowPeriod();
            awardScale = Double.parseDouble(creditorIsRightInfo.getAwardScale());
            borrowType = creditorIsRightInfo.getBorrowType();
            fee = creditorIsRightInfo.getFee();
            account = creditorIsRightInfo.getAccount();
            day = creditorIsRightInfo.getDay();
            tenderType = creditorIsRightInfo.getTenderType();
            pwdFlag = creditorIsRightInfo.isPwdFlag();
            url = creditorIsRightInfo.getUrl();//标的协议
        }
    }

    /**
     * 绑定投標信息
     *
     * @param tenderDetail
     */
    public void bindTenderInfo(StartTenderBean tenderDetail) {
        // Unlike the transfer bean, this one supplies apr, remaining amount and award scale as
        // numbers. Only tenderAccountMin is turned into a string, for the hint and later parsing.
        if (tenderDetail != null) {
            //标的类型（3-> 定投）
            customBorrowType = tenderDetail.getCustomBorrowType();
            //最小投标金额(定投标的)
            minTender = tenderDetail.getMinTender();
            //最大投标金额(定投标的)
            maxTender = tenderDetail.getMaxTender();
            //年化率
            borrowApr = tenderDetail.getBorrowApr();
            //借款期限
            borrowPeriod = tenderDetail.getBorrowPeriod();
            //出借范围的最高值,可投金额
            accountWait = tenderDetail.getBorrowAccountWait();
            //出借范围的最小值,起投金额
            tenderAccountMin = String.valueOf(tenderDetail.getTenderAccountMin());
            //判断标的类型 day为天标
            tenderType = tenderDetail.getTenderType();
            //标的编号
            borrowNid = tenderDetail.getBorrowNid();
            //夹心比
            awardScale = tenderDetail.getAwardScale();
            //还款方式
            borrowType = tenderDetail.getBorrowStyle();
            //true就显示预约框
            pwdFlag = tenderDetail.isPwdFlag();
            //标的协议
            url = tenderDetail.getUrl();
        }
    }


    /***
     * 提交预约密码校验
     *
     */
    public void submitBookingPwd(String password) {
        ApiClient.showLoading(this);
        HashMap<String, Object> map = new HashMap<>();
        // The user id comes from shared preferences with 0 as the default. The password is sent
        // only as its MD5 digest.
        map.put("userId", SpUtil.get("user_id", 0));
        map.put("nid", borrowNid);
        map.put("bookingPwd", Md5Util.md5(password));
        requestData(this, ApiUrls.checkBookingPwdUrl, map);
    }


    /***
     * 刷新用户信息，包括绑卡状态、交易密码设置状态、可出借余额、额度范围等
     *
     * @param showDialog 是否显示加载对话框
     */
    public void loadUserInfo(boolean showDialog) {
        // showDialog controls only the loading overlay; the request is sent either way.
        if (showDialog) {
            ApiClient.showLoading(this);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SpUtil.get("user_id", 0));
        requestData(this, ApiUrls.bankRefreshUrl, map);
    }


    /**
     * 刷新用户资产信息 ，可用余额
     */
    public void loadAssets() {
        ApiClient.showLoading(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SpUtil.get("user_id", 0));
        requestData(this, ApiUrls.bankAssetsUrl, map);

    }


    /**
     * 确认出借
     */
    public void onConfirmClick() {
        String temp = mEtMoney.getText().toString().trim();
        // userInfo is set only by the user-info reply, so this method expects that reply to have
        // arrived.
        if (!userInfo.isLegalAge()) {
            ToastUtil.show("由于您还未满18周岁，根据监管要求无法出借");
        } else if (!TextUtils.isEmpty(temp) && !TextUtils.isEmpty(temp.replace(" ", ""))) {
            try {
                tenderAmount = Double.parseDouble(temp);
            } catch (Exception e) {
                ToastUtil.show("请输入正确的金额");
                return;
            }
            if (tenderAmount == 0) {
                ToastUtil.show("输入的出借金额不能为0");
            } else if (tenderAmount < Math.min(Double.parseDouble(tenderAccountMin), accountWait)) {
                ToastUtil.show("出借金额少于起投金额");
            } else if (!agreeProtocol) {
                ToastUtil.show("请阅读并同意协议与提示书");
            } else {
                //判断是否选择了优惠券，如果选择了抵扣了则实付金额改变
                double payAmount = 0;
                // Only a deduction coupon lowers the amount to pay. E.g. 1000 with a 50 "dk"
                // coupon makes payAmount 950, which is then compared with the balance; an interest
                // coupon leaves it at 1000.
                if (!TextUtils.isEmpty(getVoucherId())) {
                    switch (getCouponType()) {
                        case "dk":
                            payAmount = tenderAmount - getCouponValue();
                            break;
                        case "jx":
                            payAmount = tenderAmount;
                            break;
                    }
                } else {
                    payAmount = tenderAmount;
                }
                // Checks run in order: balance first, then the risk-evaluation limit, then account
                // setup. Only the first that fails is reported.
                if (payAmount > userInfo.getBalance()) {
                    if (onTheWayBalance > 0) {
                        ToastUtil.show("可用余额不足，请查看未清算余额，清算成功后可出借");
                    } else {
                        //弹窗提示充值
                        rechargeDialog = new MessagePopup(this, "账户余额不足，请先充值", "确定", "取消", dialogClickListener, false);
                        rechargeDialog.showAtLocation(mTvConfirm, Gravity.CENTER, 0, 0);
                    }
                } else if (payAmount > Double.parseDouble(userInfo.getLimitQuota())) {
                    //超出测评限额，提示先测评
                    new AlertDialogFragment.Builder(this)
                            .setLayoutId(R.layout.peacemind_confim_notice)
                            .setViewCallback(new AlertDialogFragment.ViewCallback() {
                                @Override
                                public void onViewClick(View view) {
                                    FrameLayout titleRoot = (FrameLayout) view.findViewById(R.id.title_root);
                                    JustifiedWebView webView = new JustifiedWebView(StartTenderActivity.this);
                                    String msg = getString(R.string.peacemind_confirm_notice, userInfo.getEvaluationType(), userInfo.getQuota(), userInfo.getLimitQuota());
                                    webView.setText(msg);
                                    titleRoot.addView(webView);
                                }
                            })
                            .setOkButton("立即测评", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WebActivity.startActivity(StartTenderActivity.this, ApiUrls.evaluationUrl + SpUtil.get("user_id", 0), 1);
                                }
                            })
                            .setCancelText("取消").show();
                } else if (isOpenDeposit && isSetPayPwd) {
                    // Guards against a second keyboard sheet when confirm is tapped while one is
                    // already open.
                    if (passwordDialog == null || !passwordDialog.isShowing()) {
                        passwordDialog = new ActionSheetDialog(this, createPasswordView(), true);
                        passwordDialog.show();
                    }
                } else {
                    // Without an opened deposit account and a payment password, no tender is sent;
                    // the account-opening screen gets the current flags and a source tag instead.
                    Intent intent = new Intent(this, OpenDepositActivity.class);
                    intent.putExtra("isOpenDeposit", isOpenDeposit);
                    intent.putExtra("isSetPayPwd", isSetPayPwd);
                    intent.putExtra("source", "bugBid");
                    startActivity(intent);
                }
            }
        } else {
            ToastUtil.show("请输入出借金额");
        }
    }

    protected View createPasswordView() {
        // Both callbacks dismiss the sheet and clear passwordDialog, so the next confirm creates a
        // new one. On completion, the parameters are built for the current mode and submitted with
        // the entered password.
        return PayPasswordKeyboard.newInstance(false, "", this, new PayPasswordKeyboard.PayPasswordListener() {
            public void onCancel() {
                passwordDialog.dismiss();
                passwordDialog = null;
            }

            public void onComplete(String password) {
                passwordDialog.dismiss();
                passwordDialog = null;
                SerializableMap sm;
                if (isCreditorTransfer) {
                    sm = StartTenderActivity.this.buildCreditorParams();
                } else {
                    sm = StartTenderActivity.this.buildTenderParams();
                }
                submitTender(sm, password);
            }
        }).getView();
    }

    /**
     * Returns 0; updateIncome adds this value to the rounded interest.
     */
    public double getExtraIncome() {
        return 0;
    }

    // 可投金额小于起投金额时，填入剩余可投金额且不可修改
    public void fillMaxAmount() {
        // E.g. minimum "100" with 50.0 left puts "50.0" in the field and locks it. setText runs
        // the watcher, which clears the coupons, so the coupon value passed to updateIncome is 0.
        // Otherwise the field is emptied for free entry.
        if (accountWait < Double.parseDouble(tenderAccountMin)) {
            mEtMoney.setText(String.valueOf(accountWait));
            mEtMoney.setKeyListener(null);
            updateIncome(accountWait, getCouponValue());
        } else {
            mEtMoney.setText("");
        }
    }

    // 创建债权标的参数表
    public SerializableMap buildCreditorParams() {
        SerializableMap params = new SerializableMap();
        HashMap<String, Object> pForCreditor = new HashMap<String, Object>();
        pForCreditor.put("userId", SpUtil.get("user_id", 0));
        pForCreditor.put("creditId", creditId);
        pForCreditor.put("money", tenderAmount);
        // A non-empty list with no checked entry still sends voucherId "", because getVoucherId
        // returns "" in that case.
        if (voucherList != null && voucherList.size() > 0) {
            pForCreditor.put("voucherId", getVoucherId());
        } else {
            pForCreditor.put("voucherId", "");
        }

        pForCreditor.put("net", "android");
        // yqParam is "android" followed by the credit id and the user id, run through
        // DesUtil.encryptDefault.
        pForCreditor.put("yqParam", DesUtil.encryptDefault("android" + creditId + SpUtil.get("user_id", 0)));
        pForCreditor.put("orYq", "1");

        params.setMap(pForCreditor);
        return params;
    }

    // 显示出借提示
    @OnClick(R.id.notice)
    public void noticeCLick(View v) {
        // The click handler is attached by the generated binder's debounced listener, not by
        // setClickListeners.
        new AlertDialogFragment.Builder(this).setLayoutId(R.layout.peace_notice).setTitle(getString(R.string.t_add_one)).setOkText("我知道了").show();
    }

    // 创建定期、活期标的的参数表
    public SerializableMap buildTenderParams() {
        SerializableMap params = new SerializableMap();
        HashMap<String, Object> pForTender = new HashMap<String, Object>();
        pForTender.put("userId", SpUtil.get("user_id", 0));
        pForTender.put("nid", borrowNid);
        pForTender.put("money", tenderAmount);
        // Unlike the transfer parameters, this also sends the coupon type. It reads voucherList
        // without a null check.
        if (voucherList.size() > 0) {
            pForTender.put("voucherId", getVoucherId());
            pForTender.put("type", getCouponType());//抵扣券 or 加息券 当选择优惠券时使用
        } else {
            pForTender.put("voucherId", "");
        }
        pForTender.put("net", "android");
        pForTender.put("yqParam", DesUtil.encryptDefault("android" + borrowNid + SpUtil.get("user_id", 0)));
        pForTender.put("orYq", "1");
        params.setMap(pForTender);
        return params;
    }

    // 提交出借
    private void submitTender(SerializableMap params, String password) {
        ApiClient.showLoading(this);
        // Takes the map out of the SerializableMap and adds the hashed password to it before
        // sending.
        HashMap<String, Object> map = params.getMap();

        //投标
        if (isCreditorTransfer) {
            map.put("payPsw", Md5Util.md5(password));
            requestData(this, ApiUrls.bankTenderCreditUrl, map);
        } else {
            map.put("payPwd", Md5Util.md5(password));
            map.put("tenderPwd", "");
            requestData(this, ApiUrls.helpUrl, map);
        }

        // 启动超时
        countdownSeconds = 5;
        timerRunning = true;
        countdownTimer = new Timer();
        countdownTimer.schedule(new CountdownTask(), 1000, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares the result code with 200, so the coupon picker is expected to finish with that
        // code. data must then be non-null.
        if (resultCode == voucherRequestCode) {
            voucherList = (List<BuyCouponVoucher>) data.getSerializableExtra("voucherList");
            if (voucherList != null && voucherList.size() > 0) {
                // The label depends on type: "dk" names an amount, "jx" a percentage. An empty or
                // unchecked selection shows the prompt, and an empty list shows that no coupon is
                // available.
                if (!TextUtils.isEmpty(getVoucherId())) {
                    switch (getCouponType()) {
                        case "dk":
                            mTvHasVoucher.setText("已使用金额为" + getCouponValue() + "元的抵用券");
                            break;
                        case "jx":
                            mTvHasVoucher.setText("已使用" + getCouponValue() + "%加息券");
                            break;
                    }
                } else {
                    mTvHasVoucher.setText("请选择优惠券");
                }
            } else {
                mTvHasVoucher.setText("暂无可用优惠券");
            }
            // Parses the amount field, which is non-empty because the picker is opened only when
            // the field has text. A deduction lowers the paid amount, while an interest coupon
            // raises the income rate instead.
            switch (getCouponType()) {
                case "dk":
                    updateConfirmText(Double.parseDouble(mEtMoney.getText().toString().trim()), getCouponValue());
                    updateIncomeFromInput(0);
                    break;
                case "jx":
                    updateConfirmText(Double.parseDouble(mEtMoney.getText().toString().trim()), 0);
                    updateIncomeFromInput(getCouponValue());
                    break;
                default:
                    updateConfirmText(Double.parseDouble(mEtMoney.getText().toString().trim()), 0);
                    updateIncomeFromInput(0);
                    break;
            }

        }
    }

    /**
     * 刷新estimate_income
     *  @param amount
     * @param extraApr
     */
    private void updateIncome(double amount, double extraApr) {
        // Term income by listing kind. Monthly terms divide by 12 and day terms by 365.
        // Equal-instalment repayments and transfers use LoanCalculator.totalInterest on the
        // combined annual rate, and other repayments use simple interest. E.g. 10000 at 12% for 3
        // months gives 3·10000·12/100/12 = 300.
        double tmp;
        //天标单独计算
        if (!"day".equals(tenderType)) {
            if (awardScale != 0) {
                if (isCreditorTransfer) {
                    double rate = (borrowApr + extraApr) / 100;
                    double baseInterest = computeInterest(amount, rate, Integer.parseInt(borrowPeriod));
                    tmp = computeInterest(amount, awardScale / 100, Integer.parseInt(borrowPeriod)) + baseInterest;
                } else {
                    //判断还款方式，如果是等额本息按新公式，其他按常规算法来算
                    if (borrowType.contains("等额本息")) {
                        double rate = (borrowApr + awardScale + extraApr) / 100;
                        tmp = computeInterest(amount, rate, Integer.parseInt(borrowPeriod));
                    } else {
                        // With an award scale, the base, award and coupon parts are rounded to
                        // cents one by one and then summed, so the total can differ by a cent from
                        // rounding the sum once.
                        tmp = TextFormatUtils.roundTwoDecimals((Integer.parseInt(borrowPeriod) * amount * borrowApr / 100 / 12)) +
                                TextFormatUtils.roundTwoDecimals((awardScale * amount / 100) * Integer.parseInt(borrowPeriod) / 12) +
                                TextFormatUtils.roundTwoDecimals((amount * extraApr / 100) * Integer.parseInt(borrowPeriod) / 12);

                    }
                }
            } else {
                if (isCreditorTransfer) {
                    double rate = (borrowApr + extraApr) / 100;
                    tmp = computeInterest(amount, rate, Integer.parseInt(borrowPeriod));

                } else {
                    if (borrowType.contains("等额本息")) {
                        double rate = (borrowApr + extraApr) / 100;
                        tmp = computeInterest(amount, rate, Integer.parseInt(borrowPeriod));
                    } else {
                        // Without an award scale, apr and coupon rate are simply added, e.g. 3
                        // months of 10000 at 10% + 2% = 300.
                        tmp = Integer.parseInt(borrowPeriod) * amount * (borrowApr + extraApr) / 100 / 12;
                    }
                }
            }
        } else {
            if (awardScale != 0) {
                // For transfers on day terms, the total is not divided by 365, unlike the regular
                // listing branches below.
                if (isCreditorTransfer) {
                    double rate = (borrowApr + awardScale + extraApr) / 100;

                    tmp = computeInterest(amount, rate, Integer.parseInt(borrowPeriod));
                } else {
                    if (borrowType.contains("等额本息")) {
                        double rate = (borrowApr + awardScale + extraApr) / 100;
                        tmp = computeInterest(amount, rate, Integer.parseInt(borrowPeriod)) / 365;
                    } else {
                        tmp = TextFormatUtils.roundTwoDecimals((Integer.parseInt(borrowPeriod) * amount * borrowApr / 100 / 365)) +
                                TextFormatUtils.roundTwoDecimals((awardScale * amount / 100) * Integer.parseInt(borrowPeriod) / 365) +
                                TextFormatUtils.roundTwoDecimals((amount * extraApr / 100) * Integer.parseInt(borrowPeriod) / 365);
                    }
                }

            } else {
                if (isCreditorTransfer) {
                    double rate = (borrowApr + extraApr) / 100;
                    tmp = computeInterest(amount, rate, Integer.parseInt(borrowPeriod));
                } else {
                    if (borrowType.contains("等额本息")) {
                        double rate = (borrowApr + extraApr) / 100;
                        tmp = computeInterest(amount, rate, Integer.parseInt(borrowPeriod)) / 365;
                    } else {
                        // E.g. 30 days of 10000 at 7.3%: 30·10000·7.3/100/365 = 60.
                        tmp = Integer.parseInt(borrowPeriod) * amount * (borrowApr + extraApr) / 100 / 365;
                    }
                }
            }
        }
        double interest = TextFormatUtils.roundTwoDecimals(tmp);
        double extraInterest = getExtraIncome();
        // The coupon term is non-zero only for transfers with a remaining day count, and it is
        // subtracted from the rounded interest before the final rounding.
        double result = interest + extraInterest - computeCouponInterest(extraApr);
        mTvAnticipatedIncome.setText(TextFormatUtils.roundTwoDecimals(result) + "元");
    }


    private double computeInterest(double principal, double rate, int period) {
        // A zero rate returns 0 without calling the calculator.
        if (rate != 0) {
            return LoanCalculator.totalInterest(principal, rate, period);
        } else {
            return 0;
        }
    }


    /**
     * 加息券计算
     *
     * @param rateExtra
     */
    public double computeCouponInterest(double rateExtra) {
        // Only transfers with a known day count give a result; others return 0. E.g. apr 10, award
        // 2, no extra, amount 3600, 30 days: 0.12/360·3600·30 = 36. It reads the amount field, not
        // the caller's amount.
        double result = 0;
        if (isCreditorTransfer) {
            if (!TextUtils.isEmpty(day)) {
                String amountText = mEtMoney.getText().toString().trim();
                if (!TextUtils.isEmpty(amountText)) {
                    double rate = 0;
                    if (awardScale != 0) {
                        rate = (borrowApr + awardScale) / 100;
                    } else {
                        rate = borrowApr / 100;
                    }
                    if (rateExtra != 0) {
                        rate = rate + rateExtra / 100;
                    }
                    result = rate / 360 * Double.parseDouble(amountText) * Double.parseDouble(day);
                }
            }
        }
        return result;
    }

    // 按用户输入的金额刷新预计收益
    public void updateIncomeFromInput(double extraApr) {
        // The text is parsed without trimming, and an empty field leaves the income label
        // unchanged.
        String originText = mEtMoney.getText().toString();
        if (!TextUtils.isEmpty(originText)) {
            double amount = Double.parseDouble(originText);
            updateIncome(amount, extraApr);
        }
    }

    /**
     * 刷新confirm
     *  @param amount
     * @param couponValue
     */
    public void updateConfirmText(double amount, double couponValue) {
        // Transfers never show a paid amount. Regular listings show amount minus coupon value,
        // e.g. 1000 and 50 show 950.
        if (isCreditorTransfer) {
            mTvConfirm.setText("确认出借");
        } else {
            mTvConfirm.setText("实付：" + TextFormatUtils.formatAmount(Double.valueOf(amount - couponValue)) + "元" + "，" + "确认出借");
        }
    }


    // 填入可出借的全部金额（余额与可投金额中较小者）
    public void fillAllMoney() {
        double balance = userInfo.getBalance();
        // This local shadows the field. Type "3" listings cap at maxTender, all others at the
        // remaining amount.
        double accountWait;
        if (!TextUtils.isEmpty(customBorrowType) && "3".equals(customBorrowType)) {
            accountWait = Double.parseDouble(maxTender);
        } else {
            accountWait = this.accountWait;
        }
        double result = balance > accountWait ? accountWait : balance;
        // Building from the double's string and printing with toPlainString avoids exponent form:
        // 1.0E7 becomes "10000000" in the field. The cursor then goes to the end.
        BigDecimal bigDecimal = new BigDecimal("" + result);
        mEtMoney.setText(bigDecimal.toPlainString());
        mEtMoney.setSelection(bigDecimal.toPlainString().length());
    }


    private void stopCountdown() {
        // Shared by success, failure and the timeout tick. It hides the overlay and the timeout
        // popup, and cancels the timer only if it has not been cancelled yet.
        ApiClient.dismissLoading(this);
        if ((timeoutDialog != null) && timeoutDialog.isShowing()) {
            timeoutDialog.dismiss();
        }
        if (countdownTimer != null) {
            if (timerRunning) {
                countdownTimer.cancel();
                timerRunning = false;
            }
        }
    }

    // 设置合同协议询问文本效果
    private void setProtocolSpan(String str, int start1, int end1, int start2, int end2) {
        // A transparent highlight stops the link text from flashing a colour when tapped.
        mTvServiceTerms.setHighlightColor(getResources().getColor(android.R.color.transparent));

        SpannableString protocolSpan = new SpannableString(str);
        ColorClickableSpan span1 = new ColorClickableSpan(getResources().getColor(R.color.text_orange)) {
            public void onClick(View widget) {

                Intent intent = new Intent(StartTenderActivity.this, WebActivity.class);
                // The transfer agreement uses a fixed page under the base URL. Regular listings
                // open the url supplied with the listing data.
                if (isCreditorTransfer) {
                    //债权转让标的服务协议
                    intent.putExtra("url", ApiUrls.baseUrl + "/html5/app/protocol_zq?param=");
                } else {
                    //调取服务给的URL
                    intent.putExtra("url", url);
                }
                startActivity(intent);
            }
        };

        ColorClickableSpan span2 = new ColorClickableSpan(getResources().getColor(R.color.text_orange)) {
            public void onClick(View widget) {
                MobclickAgent.onEvent(StartTenderActivity.this, "_riskHint");
                Intent intent = new Intent(StartTenderActivity.this, WebActivity.class);
                intent.putExtra("url", ApiUrls.noticeDetail3Url);
                startActivity(intent);
            }
        };

        // EXCLUSIVE_EXCLUSIVE keeps the spans from growing if text is inserted at their edges. end
        // is exclusive, so 7..13 covers six characters.
        protocolSpan.setSpan(span1, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolSpan.setSpan(span2, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvServiceTerms.setText(protocolSpan);
        mTvServiceTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Only the OK button starts the recharge path, but any click routed here closes the
            // popup.
            switch (v.getId()) {
                case R.id.dialog_tv_ok:
                    onRechargeClick();
                    break;
            }
            rechargeDialog.dismiss();
        }
    };

    // 执行去充值的动作
    private void onRechargeClick() {
        // Recharge needs all three setup steps. If any is missing, the account-opening screen gets
        // the deposit and password flags; the bank flag is not passed.
        if (isOpenDeposit && isBoundBank && isSetPayPwd) {
            // 跳轉到充值
            MobclickAgent.onEvent(this, "_topup");
            startActivity(new Intent(this, NewRechargeAboutDepositActivity.class));
        } else {
            // 未开户或未绑卡或者未设置交易密码，跳到开户页面
            Intent intent = new Intent(this, OpenDepositActivity.class);
            intent.putExtra("isOpenDeposit", isOpenDeposit);
            intent.putExtra("isSetPayPwd", isSetPayPwd);
            intent.putExtra("source", "bugBid");
            startActivity(intent);
        }
    }

    // 更新确定按钮
    private void updateConfirmButton() {
        // Any non-whitespace text enables the button. The value itself is validated only in
        // onConfirmClick.
        String temp = mEtMoney.getText().toString().trim();
        if (!TextUtils.isEmpty(temp)) {
            mTvConfirm.setBackgroundResource(R.drawable.bg_box_solid_color_orange);
            mTvConfirm.setClickable(true);
        } else {
            mTvConfirm.setBackgroundResource(R.drawable.bg_box_solid_color_a3);
            mTvConfirm.setClickable(false);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.recharge:
                onRechargeClick();
                break;
            case R.id.layout_checkbox:
                fillAllMoney();
                break;
            case R.id.layout_vourche:
                MobclickAgent.onEvent(this, "_choiceVourche");
                // Coupons are refused for day listings. tenderType must therefore be set, which
                // initView does from the intent bean.
                if (tenderType.equals("day")) {
                    ToastUtil.showMessage("购买天标时不能使用优惠券");
                    return;
                }
                if (!TextUtils.isEmpty(mEtMoney.getText().toString().trim())) {
                    Intent intent = new Intent(StartTenderActivity.this, ChoiceFavorableListActivity.class);
                    intent.putExtra("money", mEtMoney.getText().toString().trim());
                    intent.putExtra("period", borrowPeriod);
                    intent.putExtra("isZq", isCreditorTransfer);
                    // Passes the currently chosen voucher, so the picker can show it as selected.
                    if (voucherList != null && voucherList.size() > 0 && !TextUtils.isEmpty(getVoucherId())) {
                        intent.putExtra("voucherId", getVoucherId());
                    }
                    startActivityForResult(intent, voucherRequestCode);
                } else {
                    ToastUtil.show("请先输入出借金额");
                }
                break;
            case R.id.confirm:
                MobclickAgent.onEvent(this, "_affirmBugBid");
                onConfirmClick();
                break;
        }

    }

    protected void onDestroy() {
        // Cancels any pending timeout timer so it cannot tick into a destroyed screen. Cancelling
        // an already-cancelled Timer has no effect.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Invoked by EventBus on the main thread after an OpenSuccess event is posted, so the account
     * flags are refreshed before the next confirm.
     */
    public void onEventMainThread(OpenSuccess event) {
        loadUserInfo(true);
    }

    public void onPause() {
        super.onPause();
        paused = true;
    }

    public void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            ApiClient.dismissLoading(this);
        }
        // A one-shot refresh of user info when the flag was set before returning. The flag is
        // cleared first, so it runs only once.
        if (needRefreshOnResume) {
            needRefreshOnResume = false;
            loadUserInfo(true);
        }
    }

    /**
     * 再确认出借时，需要判断使用的是哪种优惠券
     *
     * @return
     */
    public String getCouponType() {
        // Returns the type of the first checked coupon, or "" when none is checked or the list is
        // empty. The callers' switch statements then take their default path.
        int size = voucherList.size();
        for (int i = 0; i < size; i++) {
            if (voucherList.get(i).isCheck) {
                return voucherList.get(i).type;
            }
        }
        return "";
    }

    public double getCouponValue() {
        int size = voucherList.size();
        for (int i = 0; i < size; i++) {
            if (voucherList.get(i).isCheck) {
                // A "dk" coupon gives its amount and a "jx" coupon its rate in percent. Any other
                // type stops at the first checked entry and returns 0.
                switch (getCouponType()) {
                    case "dk":
                        return Double.parseDouble(voucherList.get(i).amount);
                    case "jx":
                        return Double.parseDouble(voucherList.get(i).couponVoucherApr);
                }
                break;
            }
        }
        return 0;
    }

    public String getVoucherId() {
        // Same first-checked rule as getCouponType, so the id and the type always come from the
        // same entry.
        int size = voucherList.size();
        for (int i = 0; i < size; i++) {
            if (voucherList.get(i).isCheck) {
                return voucherList.get(i).voucherId;
            }
        }
        return "";
    }
}
