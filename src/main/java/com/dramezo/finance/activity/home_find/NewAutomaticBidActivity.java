/*
 * Shows and edits a user's automatic-bid settings. At start it fetches the saved settings and
 * fills selectors and text fields from them. The user can then change ranking, retain-amount,
 * repayment, award, SMS, rate-range and term-range choices and send them back. Every server reply
 * comes to handleResponse, which acts on the request URL: the settings fetch feeds fillData, the
 * status update switches the UI to off, and a successful save closes the screen. The account
 * refresh decides whether deposit setup, a risk evaluation prompt or AuthorizationActivity comes
 * next. Selections live in index fields shared by the dialogs, the wheel picker and fillBidParams,
 * and the option arrays built in initListener must exist before fillData or a picker indexes into
 * them.
 */
package com.dramezo.finance.activity.home_find;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.OpenDepositActivity;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.AddAutomaticOutput;
import com.dramezo.finance.entity.output.AuthenticationNewOutput;
import com.dramezo.finance.entity.output.OpenSuccess;
import com.dramezo.finance.entity.output.RefreshUserInfoOutput;
import com.dramezo.finance.entity.output.UpdateStatusOutput;
import com.dramezo.finance.fragment.AlertDialogFragment;
import com.dramezo.finance.model.SimpleFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.AppConfig;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.CTickView;
import com.dramezo.finance.view.JustifiedWebView;
import com.dramezo.finance.view.WheelDialogFragment;
import com.umeng.analytics.MobclickAgent;
import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class NewAutomaticBidActivity extends SimpleFragmentActivity implements OnClickListener {
    /**
     * Last settings response with a true flag. fillBidParams falls back to its coupon values and
     * the coupon screen receives it, so both depend on fillData having stored it.
     */
    private AuthenticationNewOutput authenticationInfo;
    /**
     * Replaced on every single-choice click, so showSingleChoice preselects that row's current
     * index and the picked position is written back to the matching field.
     */
    private SingleChoiceListener choiceListener;
    /**
     * 利率最小值
     */
    private String[] aprFirstOptions;
    /**
     * 利率最大值
     */
    private String[] aprLastOptions;
    /**
     * 投标期限最小值
     */
    private String[] monthFirstOptions;
    /**
     * 投标期限最大值
     */
    private String[] monthLastOptions;
    /**
     * 用户选择的最小值
     */
    private String selectedMinValue;
    /**
     * 用户选择的最大值
     */
    private String selectedMaxValue;

    /**
     * Coupon choices returned by the coupon screen. While one of these stays empty, fillBidParams
     * sends the matching value from authenticationInfo instead.
     */
    private String useVoucher;
    private String userVoucherStyle;
    private String userVoucherMinAcc;
    private String userVoucherOrder;
    private String userVouStyle;

    private TextView titleText;
    private ImageView backButton;
    private ImageView rightButton;

    private ToggleButton toggleButton;
    private LinearLayout showLayout;
    private LinearLayout smLayout;
    private TextView queueNumberText;
    private TextView allNumberText;
    private TextView allMoneyText;
    private TextView useMoneyText;
    private TextView rankingText;
    private TextView retainMoneyText;
    private TextView repayWayText;
    private TextView interestText;
    private TextView timeText;
    private TextView awardText;
    private TextView rateCouponText;
    private TextView smsText;

    private EditText bidMoneyEdit;
    private EditText retainMoneyEdit;
    private Button bidButton;

    private RelativeLayout rateCouponLayout;
    private RelativeLayout rankingPromptLayout;
    private RelativeLayout retainPromptLayout;
    private RelativeLayout repayWayLayout;
    private RelativeLayout awardLayout;
    private RelativeLayout interestLayout;
    private RelativeLayout timeLayout;
    private RelativeLayout smsPromptLayout;

    /**
     * Positions in each selector's item list, which double as the server codes. For example,
     * fillData maps borrowStyle 2 to repayStyleIndex 2, and fillBidParams sends it back as
     * borrowStyle 2.
     */
    private int keepOrderIndex = 0;
    private int keepMoneyIndex = 0;
    private int repayStyleIndex = 0;
    private int awardIndex = 0;
    private int smsIndex = 0;
    /**
     * Positions in the rate and term option arrays. fillBidParams reads the sent bounds through
     * these indexes, not from the displayed text.
     */
    private int aprFirstIndex = 0;
    private int aprLastIndex = 0;
    private int monthFirstIndex = 0;
    private int monthLastIndex = 0;

    /**
     * Raised while checkBidMoney rewrites bidMoneyEdit, so that the setText it performs does not
     * run the check again through afterTextChanged.
     */
    private boolean suppressTextWatcher = false;

    /**
     * Kept across coupon results and submits: onActivityResult writes coupon keys into it as they
     * arrive, and fillBidParams adds the remaining keys just before a save.
     */
    private HashMap<String, Object> bidParams = new HashMap<String, Object>();

    /**
     * Whether automatic bidding is on, as sent by the server. "0" means off, and the toggle click
     * reads it to choose between starting the open flow and closing.
     */
    private String status;
    /**
     * Latest account refresh. submitBid compares the bid against its limit quota, and the success
     * dialog reads its evaluation status.
     */
    public RefreshUserInfoOutput userInfo;

    /**
     * Recomputed from userInfo on each refresh that is not skipped. All three must be true before
     * the evaluation or authorization path is taken; otherwise OpenDepositActivity is started.
     */
    public boolean isOpenDeposit;
    public boolean isBoundBank;
    public boolean isSetPayPwd;

    /**
     * Request code for OpenDepositActivity. A result code of 200 for it sets needShowSuccess.
     */
    private final int openDepositRequestCode = 10001;

    /**
     * Set in onActivityResult and consumed in onResume, so the activation dialog appears once the
     * activity is back in front.
     */
    private boolean needShowSuccess = false;

    /**
     * 加息券请求码
     */
    public static int rateCouponRequestCode = 200;

    /**
     * Static handle to the live activity, set in initView and cleared in onDestroy.
     */
    public static NewAutomaticBidActivity instance;

    /**
     * 查找 Options中下标
     *
     * @param options
     * @param value
     * @return
     */
    private int indexOf(String[] options, String value) {
        // Compares as integers, so "010" matches "10". A value absent from options yields 0, the
        // first option. For example, indexOf(aprLastOptions, "13") returns 3.
        for (int i = 0; i < options.length; i++) {
            if (Integer.parseInt(value) == Integer.parseInt(options[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 填充服务端返回的数据
     *
     * @param item
     */
    private void fillData(AuthenticationNewOutput item) {
        // A false flag leaves every field and view as it was and only shows the server message.
        if (item.getFlag()) {
            authenticationInfo = item;
            // Server values are turned into picker positions first, so the wheel opens on the
            // saved range. For example, aprFirst "12" becomes aprFirstIndex 2.
            aprFirstIndex = indexOf(aprFirstOptions, authenticationInfo.getAprFirst());
            aprLastIndex = indexOf(aprLastOptions, authenticationInfo.getAprLast());
            monthFirstIndex = indexOf(monthFirstOptions, authenticationInfo.getMonthFirst());
            monthLastIndex = indexOf(monthLastOptions, authenticationInfo.getMonthLast());

            status = item.getStatus();// 是否开启自动投标

            if ("0".equals(status)) {// 未开启自动投标
                toggleButton.setChecked(false);
                showLayout.setVisibility(View.GONE);
                smLayout.setVisibility(View.VISIBLE);
            } else {// 已开启自动投标
                toggleButton.setChecked(true);
                showLayout.setVisibility(View.VISIBLE);
                smLayout.setVisibility(View.GONE);
                // When bidding is already on, the account is loaded only to keep userInfo for
                // submitBid. The flag makes handleResponse skip the deposit and evaluation checks
                // for this one refresh.
                skipNextRefresh = true;
                loadUserInfo();
            }

            queueNumberText.setText(item.getUserPostion());
            // Shown after the queue position as a fraction. For example, position 5 with a total
            // of 120 reads as 5 and /120.
            allNumberText.setText("/" + item.getAllAmount());
            allMoneyText.setText(item.getAccountAmount());
            useMoneyText.setText(TextFormatUtils.formatAmount((Object) item.getBalance()));
            // 是否获得排名
            if ("0".equals(item.getKeepOrder())) {
                // Index 0 and 1 follow the item order of the ranking dialog, so that dialog
                // preselects the saved value; the same applies to the retain choice below.
                keepOrderIndex = 0;
                rankingText.setText("不保留");
            } else {
                keepOrderIndex = 1;
                rankingText.setText("保留");
            }
            // 设置每次投标金额
            bidMoneyEdit.setText(item.getTenderAccount());
            // 是否保留金额
            if ("0".equals(item.getKeepMoney())) {
                keepMoneyIndex = 0;
                retainMoneyText.setText("打散");
            } else {
                keepMoneyIndex = 1;
                retainMoneyText.setText("不打散");
            }
            // A code outside 0 to 2 leaves both the index and the label unchanged. The award
            // switch below behaves the same way.
            switch (Integer.parseInt(item.getBorrowStyle())) {
                // 还款方式
                case 0:
                    repayStyleIndex = 0;
                    repayWayText.setText("全部");
                    break;
                case 1:
                    repayStyleIndex = 1;
                    repayWayText.setText("先息后本");
                    break;
                case 2:
                    repayStyleIndex = 2;
                    repayWayText.setText("等额本息");
                    break;
            }

            interestText.setText(item.getAprFirst() + "%--" + item.getAprLast() + "%");
            timeText.setText(item.getMonthFirst() + "个月--" + item.getMonthLast() + "个月");
            switch (Integer.parseInt(item.getAwardStatus())) {
                // 奖励
                case 0:
                    awardIndex = 0;
                    awardText.setText("全部");
                    break;
                case 1:
                    awardIndex = 1;
                    awardText.setText("奖励");
                    break;
                case 2:
                    awardIndex = 2;
                    awardText.setText("不要奖励");
                    break;
            }
            // The coupon type is only displayed here. No index is kept, because the coupon screen,
            // not a dialog, edits it.
            if (!TextUtils.isEmpty(item.getUseVoucher())) {
                switch (Integer.parseInt(item.getUseVoucher())) {
                    // 类型
                    case 0:
                        rateCouponText.setText("不使用");
                        break;
                    case 1:
                        rateCouponText.setText("加息券");
                        break;
                    case 2:
                        rateCouponText.setText("抵用券");
                        break;
                }
            }

            retainMoneyEdit.setText(item.getMinAccount());
            // A switch on a String compares with equals, so only exactly "0" or "1" changes the
            // SMS selection.
            if (!TextUtils.isEmpty(item.getIsSendSms())) {
                switch (item.getIsSendSms()) {
                    case "0":
                        smsIndex = 0;
                        smsText.setText("不提醒");
                        break;
                    case "1":
                        smsIndex = 1;
                        smsText.setText("提醒");
                        break;
                }
            }
        } else {
            ToastUtil.showMessage(item.getMsg());
        }
    }

    /**
     * 显示单选框
     *
     * @param items
     */
    private void showSingleChoice(String[] items) {
        // The checked row comes from choiceListener, so the caller must assign a fresh listener
        // before calling this.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(items, choiceListener.getSelectedIndex(), choiceListener)
                .create().show();
    }

    /**
     * 显示选择滚轮
     *
     * @param minOptions
     * @param maxOptions
     * @param isInterest 是否为利率滚轮
     */
    private void showWheelPicker(final String[] minOptions, final String[] maxOptions,
                                 final boolean isInterest) {
        // Seeds the pending bounds from the current indexes, so a confirm that returns an empty
        // min or max keeps the previous bound.
        selectedMinValue = isInterest ? aprFirstOptions[aprFirstIndex] : monthFirstOptions[monthFirstIndex];
        selectedMaxValue = isInterest ? aprLastOptions[aprLastIndex] : monthLastOptions[monthLastIndex];

        WheelDialogFragment.newInstance(minOptions, maxOptions, isInterest, aprFirstIndex, aprLastIndex, monthFirstIndex, monthLastIndex, new WheelDialogFragment.OnResultListener() {
            @Override
            public void onCancel(WheelDialogFragment fragment) {
                fragment.dismiss();
            }

            @Override
            public void onConfirm(WheelDialogFragment fragment, String max, String min) {
                // Pending values persist across confirms within the dialog, including ones whose
                // range was rejected.
                if (!TextUtils.isEmpty(max)) {
                    selectedMaxValue = max;
                }
                if (!TextUtils.isEmpty(min)) {
                    selectedMinValue = min;
                }
                if (isInterest) {
                    // An inverted range only shows a toast and leaves the dialog open with the
                    // indexes unchanged. Equal bounds pass, for example 12 to 12.
                    if (Integer.parseInt(selectedMaxValue) < Integer.parseInt(selectedMinValue)) {
                        ToastUtil.show("最大利率要不小于最小利率");
                    } else {
                        // Indexes are looked up again in the passed arrays, so the shown text and
                        // fillBidParams agree. For example, min "11" and max "14" give indexes 1
                        // and 4 and the text 11%--14%.
                        aprFirstIndex = indexOf(minOptions, selectedMinValue);
                        aprLastIndex = indexOf(maxOptions, selectedMaxValue);
                        interestText.setText(minOptions[aprFirstIndex] + "%--"
                                + maxOptions[aprLastIndex] + "%");
                        fragment.dismiss();
                    }
                } else { // 期限滚轮
                    if (Integer.parseInt(selectedMaxValue) < Integer.parseInt(selectedMinValue)) {
                        ToastUtil.show("最大期限要不小于最小期限");
                    } else {
                        // For example, min "3" and max "12" give indexes 2 and 11 and the text
                        // 3个月--12个月.
                        monthFirstIndex = indexOf(minOptions, selectedMinValue);
                        monthLastIndex = indexOf(maxOptions, selectedMaxValue);

                        timeText.setText(minOptions[monthFirstIndex] + "个月--"
                                + maxOptions[monthLastIndex] + "个月");
                        fragment.dismiss();
                    }
                }
            }
        }).show(getSupportFragmentManager(), "WheelDialogFragment");
    }

    /**
     * 投标金额最大值检查
     *
     * @param text
     */
    private void checkBidMoney(String text) {
        // The flag stays raised for the whole method, so the setText below does not re-enter
        // through afterTextChanged.
        suppressTextWatcher = true;
        if (text.length() > 0) {
            // Amounts above 99950 are clamped. For example, typing 120000 replaces the text with
            // 99950 and puts the cursor after its five digits.
            if (Double.parseDouble(text) > 99950) {
                bidMoneyEdit.setText(String.valueOf(99950));
                bidMoneyEdit.setSelection(String.valueOf(99950).length());
                ToastUtil.show("最大投标金额为99950元");
            }
        } else {
            // Empty text changes only the hint; the field stays empty.
            bidMoneyEdit.setHint("最大投标金额为99950元");
        }

        suppressTextWatcher = false;
        bidMoneyEdit.invalidate();
    }

    /**
     * Offers one button that opens the evaluation page in WebActivity. The title carries the
     * reason for the prompt.
     */
    private void showEvaluationDialog(String title) {
        new AlertDialogFragment.Builder(this)
                .setTitle(title)
                .setOkButton("去测评", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored user id is appended directly to the evaluation URL.
                        WebActivity.startActivity(NewAutomaticBidActivity.this, ApiUrls.evaluationUrl + SpUtil.get("user_id", 0), 1);
                    }
                })
                .show();
    }

    /**
     * 关闭自动投标
     */
    private void closeAutomaticBid() {
        // Sends status 0 for the stored user. The UI switches to off only when handleResponse sees
        // a true flag for this URL.
        ApiClient.showLoading(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("status", "0");
        requestData(this, ApiUrls.updateAutoStatusUrl, params);
    }

    /**
     * 加载自动投标信息
     */
    private void loadAuthInfo() {
        // Its reply reaches fillData through handleResponse. It runs at startup and again whenever
        // an OpenSuccess event arrives.
        ApiClient.showLoading(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SpUtil.get("user_id", 0));
        requestData(this, ApiUrls.getAutoUrl, params);
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Its reply replaces userInfo and, unless skipNextRefresh is set, decides which setup step
        // to show next.
        ApiClient.showLoading(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SpUtil.get("user_id", 0));
        requestData(this, ApiUrls.bankRefreshUrl, params);
    }

    /**
     * 发起投标
     */
    private void submitBid() {
        // Checks run in this order: non-empty, at most 99950, account loaded, within the limit
        // quota, retain amount present, at least 100. The save request is sent only when all pass.
        // For example, a bid of 150 with a limit quota of 100 shows the evaluation notice instead
        // of saving.
        String bidMoney = bidMoneyEdit.getText().toString();
        String retainMoney = retainMoneyEdit.getText().toString();
        if (!TextUtils.isEmpty(bidMoney)) {
            if (Double.parseDouble(bidMoney) <= 99950) {
                if (userInfo == null) {
                    ToastUtil.show("账户信息有误，请刷新后重试");
                } else if (Double.parseDouble(bidMoney) > Double.parseDouble(userInfo.getLimitQuota())) {
                    new AlertDialogFragment.Builder(this)
                            .setLayoutId(R.layout.peacemind_confim_notice)
                            .setViewCallback(new AlertDialogFragment.ViewCallback() {
                                @Override
                                public void onViewClick(View view) {
                                    // The callback receives the dialog's layout; the formatted
                                    // notice is added into its title_root frame.
                                    FrameLayout titleRoot = (FrameLayout) view.findViewById(R.id.title_root);
                                    JustifiedWebView textView = new JustifiedWebView(NewAutomaticBidActivity.this);
                                    textView.setText(getString(R.string.peacemind_confirm_notice, userInfo.getEvaluationType(), userInfo.getQuota(), userInfo.getLimitQuota()));
                                    titleRoot.addView(textView);
                                }
                            })
                            .setOkButton("立即测评", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WebActivity.startActivity(NewAutomaticBidActivity.this, ApiUrls.evaluationUrl + SpUtil.get("user_id", 0), 1);
                                }
                            })
                            .setCancelText("取消")
                            .show();
                } else {
                    if (!TextUtils.isEmpty(retainMoney)) {
                        if (Double.parseDouble(bidMoney) < 100) {
                            ToastUtil.show("每次投标金额最低不能小于100元");
                        } else {
                            // Parameters are filled only after validation passes, and the user id
                            // is added last.
                            fillBidParams();
                            bidParams.put("userId", SpUtil.get("user_id", 0));

                            ApiClient.showLoading(this);
                            requestData(this, ApiUrls.addAutoUrl, bidParams);
                        }
                    } else {
                        ToastUtil.show("账户保留金额不能为空");
                    }
                }
            } else {
                ToastUtil.show("每次投标金额上限为99950元");
            }
        } else {
            ToastUtil.show("每次投标金额不能为空");
        }
    }

    /**
     * 投标参数封装
     */
    private void fillBidParams() {
        // Single-choice indexes are sent as numbers and range bounds as option strings. For
        // example, aprFirstIndex 2 sends aprFirst "12".
        String bidMoney = bidMoneyEdit.getText().toString();
        String retainMoney = retainMoneyEdit.getText().toString();

        bidParams.put("keepOrder", keepOrderIndex);

        bidParams.put("tenderAccount", bidMoney);

        bidParams.put("keepMoney", keepMoneyIndex);

        bidParams.put("borrowStyle", repayStyleIndex);
        bidParams.put("aprFirst", aprFirstOptions[aprFirstIndex]);
        bidParams.put("aprLast", aprLastOptions[aprLastIndex]);
        bidParams.put("monthFirst", monthFirstOptions[monthFirstIndex]);
        bidParams.put("monthLast", monthLastOptions[monthLastIndex]);
        bidParams.put("awardStatus", awardIndex);
        bidParams.put("isSendSms", smsIndex);

        bidParams.put("minAccount", retainMoney);

        // Each coupon key falls back to the server copy only while its field is empty. Once a
        // coupon result has filled a field, onActivityResult has already put that key into
        // bidParams.
        if (TextUtils.isEmpty(useVoucher)) {
            bidParams.put("useVoucher", authenticationInfo.getUseVoucher());
        }
        if (TextUtils.isEmpty(userVoucherStyle)) {
            bidParams.put("userVoucherStyle", authenticationInfo.getUserVoucherStyle());
        }
        if (TextUtils.isEmpty(userVoucherMinAcc)) {
            bidParams.put("userVoucherMinAcc", authenticationInfo.getUserVoucherMinAcc());
        }
        if (TextUtils.isEmpty(userVoucherOrder)) {
            bidParams.put("userVoucherOrder", authenticationInfo.getUserVoucherOrder());
        }
        if (TextUtils.isEmpty(userVouStyle)) {
            bidParams.put("userVouStyle", authenticationInfo.getUserVouStyle());
        }
    }

    @Override
    public void handleResponse(String url, String json) {
        // The loading indicator is dismissed for every reply before the URL is checked.
        ApiClient.dismissLoading(NewAutomaticBidActivity.this);
        if (ApiUrls.updateAutoStatusUrl.equals(url)) {
            UpdateStatusOutput output = JSON.parseObject(json, UpdateStatusOutput.class);
            if (output.getFlag()) {
                toggleButton.setChecked(false);
                showLayout.setVisibility(View.GONE);
                smLayout.setVisibility(View.VISIBLE);

                // After closing, the queue text shows the total amount instead of a position.
                // Setting status "0" makes the next toggle click start the open flow.
                queueNumberText.setText(authenticationInfo.getAllAmount());
                status = "0";
            } else {
                ToastUtil.showMessage(output.getMsg());
            }
        } else if (ApiUrls.getAutoUrl.equals(url)) {
            AuthenticationNewOutput out = JSON.parseObject(json, AuthenticationNewOutput.class);
            fillData(out);
        } else if (ApiUrls.addAutoUrl.equals(url)) {
            AddAutomaticOutput output = JSON.parseObject(json, AddAutomaticOutput.class);
            if (output.getFlag()) {
                ToastUtil.showMessage(output.getMsg());
                // A successful save shows the server message and then closes the screen.
                NewAutomaticBidActivity.this.finish();
            } else {
                ToastUtil.showMessage(output.getMsg());
            }
        }

        // Checked apart from the chain above. Any reply for this URL replaces userInfo, even when
        // the setup checks are skipped.
        if (ApiUrls.bankRefreshUrl.equals(url)) {
            userInfo = JSON.parseObject(json, RefreshUserInfoOutput.class);
            if (skipNextRefresh) {
                skipNextRefresh = false;
            } else {
                // Each server flag counts as true only when it equals 1.
                if (userInfo.getIsOpenDeposit() == 1) {//是否已开通银行存管
                    this.isOpenDeposit = true;
                } else {
                    this.isOpenDeposit = false;
                }
                if (userInfo.getIsHaveNewPwd() == 1) {//是否设置交易密码
                    this.isSetPayPwd = true;
                } else {
                    this.isSetPayPwd = false;
                }
                if (userInfo.getIsBoundBank() == 1) {//是否绑定银行卡
                    this.isBoundBank = true;
                } else {
                    this.isBoundBank = false;
                }
                // With deposit, bank card and pay password all in place, an evaluation status of
                // -1 or 0 opens the evaluation dialog with its message, and any other status opens
                // AuthorizationActivity. Otherwise setup continues in OpenDepositActivity, started
                // for a result.
                if (isOpenDeposit && isBoundBank && isSetPayPwd) {
                    if (userInfo.getEvaluationStatus() == -1) {
                        showEvaluationDialog("为了保障您的切身利益，请在\n出借前进行“风险承受能力测评”");
                    } else if (userInfo.getEvaluationStatus() == 0) {
                        showEvaluationDialog("您的“风险承受能力测评”结果\n已过期，请在出借前重新测评");
                    } else {
                        startActivity(new Intent(this, AuthorizationActivity.class));
                    }
                } else {
                    Intent intent = new Intent(this, OpenDepositActivity.class);
                    intent.putExtra("isOpenDeposit", isOpenDeposit);
                    intent.putExtra("isSetPayPwd", isSetPayPwd);
                    intent.putExtra("source", "peacemind");
                    startActivityForResult(intent, openDepositRequestCode);
                }
            }
        }
        // Runs after every reply, so the coupon row's visibility follows the current config flag
        // each time.
        rateCouponLayout.setVisibility(AppConfig.INSTANCE.isRateCouponEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_automatic_bid;
    }

    @Override
    public void onRequestSuccess(String data) {
        ToastUtil.show("网络连接失败，请检查网络是否连接");
    }

    @Override
    protected void initView() {
        instance = this;
    }

    @Override
    public void initData() {
        // Binds every view that fillData, the listeners and handleResponse use; those fields stay
        // null until this runs. The title bar shows only the back button, which finishes the
        // screen.
        backButton = (ImageView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.center);
        rightButton = (ImageView) findViewById(R.id.right);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NewAutomaticBidActivity.this.finish();
            }

        });
        backButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.INVISIBLE);
        titleText.setText("自动投标");

        rateCouponLayout = (RelativeLayout) findViewById(R.id.automatic_bid_layout_rate_coupon);
        smsPromptLayout = (RelativeLayout) findViewById(R.id.automatic_sms_prompt);

        toggleButton = (ToggleButton) findViewById(R.id.automatic_bid_toggle_button);

        showLayout = (LinearLayout) findViewById(R.id.automatic_bid_layout_is_show);
        smLayout = (LinearLayout) findViewById(R.id.layout_sm);
        smsText = (TextView) findViewById(R.id.automatic_tv_sms);

        queueNumberText = (TextView) findViewById(R.id.automatic_bid_tv_queue_number);
        allNumberText = (TextView) findViewById(R.id.automatic_bid_tv_all_number);
        allMoneyText = (TextView) findViewById(R.id.automatic_bid_tv_all_money);
        useMoneyText = (TextView) findViewById(R.id.automatic_bid_tv_use_money);
        rankingText = (TextView) findViewById(R.id.automatic_bid_tv_is_get_ranking);
        retainMoneyText = (TextView) findViewById(R.id.automatic_bid_tv_is_retain_money);

        repayWayText = (TextView) findViewById(R.id.automatic_bid_tv_repay_way);
        interestText = (TextView) findViewById(R.id.automatic_bid_tv_interest);
        timeText = (TextView) findViewById(R.id.automatic_bid_tv_time);
        awardText = (TextView) findViewById(R.id.automatic_bid_tv_award);
        rateCouponText = (TextView) findViewById(R.id.automatic_bid_tv__tv_rate);

        bidMoneyEdit = (EditText) findViewById(R.id.automatic_bid_et_bid_money);
        retainMoneyEdit = (EditText) findViewById(R.id.automatic_bid_et_retain_money);
        bidButton = (Button) findViewById(R.id.automatic_bid_btn);

        rankingPromptLayout = (RelativeLayout) findViewById(R.id.automatic_bid_layout_ranking_prompt);
        retainPromptLayout = (RelativeLayout) findViewById(R.id.automatic_bid_layout_retain_prompt);
        repayWayLayout = (RelativeLayout) findViewById(R.id.automatic_bid_layout_layout_repay_way);
        awardLayout = (RelativeLayout) findViewById(R.id.automatic_bid_layout_layout_award);
        interestLayout = (RelativeLayout) findViewById(R.id.automatic_bid_layout_layout_interest);
        timeLayout = (RelativeLayout) findViewById(R.id.automatic_bid_layout_time);
    }

    @Override
    public void initListener() {
        // Rate minimums run from 10 to 15 and maximums from 10 to 20. Both term arrays run from 1
        // to 36 months. They must exist before loadAuthInfo's reply reaches fillData.
        aprFirstOptions = new String[]{"10", "11", "12", "13", "14", "15"};
        aprLastOptions = new String[]{"10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"};
        monthFirstOptions = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36"};
        monthLastOptions = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36"};

        loadAuthInfo();

        // Registration lets onEventMainThread reload the settings on OpenSuccess; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initEvents() {
        setListeners();
    }

    public void setListeners() {
        // Every selector row, the save button and the toggle go through onClick, which switches on
        // the view id.
        rankingPromptLayout.setOnClickListener(this);
        rateCouponLayout.setOnClickListener(this);
        retainPromptLayout.setOnClickListener(this);
        repayWayLayout.setOnClickListener(this);
        awardLayout.setOnClickListener(this);
        interestLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        bidButton.setOnClickListener(this);
        smsPromptLayout.setOnClickListener(this);

        toggleButton.setOnClickListener(this);
        bidMoneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (suppressTextWatcher) {
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit the user makes is checked against the 99950 ceiling. Edits made by
                // checkBidMoney itself are skipped.
                if (!suppressTextWatcher) {
                    checkBidMoney(s.toString());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled whatever the resultCode is, so the extras are read whenever the coupon screen
        // returns an intent, even without setting a result.
        if (requestCode == rateCouponRequestCode && data != null) {
            Bundle bundle = data.getExtras();
            useVoucher = bundle.getString("useVoucher");
            // The type code picks the coupon label. Codes other than 0, 1 and 2 leave the label
            // unchanged.
            switch (Integer.parseInt(useVoucher)) {
                // 类型
                case 0:
                    rateCouponText.setText("不使用");
                    break;
                case 1:
                    rateCouponText.setText("加息券");
                    break;
                case 2:
                    rateCouponText.setText("抵用券");
                    break;
            }
            // Each extra is stored both in its field and in bidParams, so fillBidParams does not
            // replace it with the server value.
            bidParams.put("useVoucher", useVoucher);

            userVoucherStyle = bundle.getString("userVoucherStyle");
            bidParams.put("userVoucherStyle", userVoucherStyle);

            userVoucherMinAcc = bundle.getString("userVoucherMinAcc");
            bidParams.put("userVoucherMinAcc", userVoucherMinAcc);

            userVoucherOrder = bundle.getString("userVoucherOrder");
            bidParams.put("userVoucherOrder", userVoucherOrder);

            userVouStyle = bundle.getString("userVouStyle");
            bidParams.put("userVouStyle", userVouStyle);
        } else if (requestCode == openDepositRequestCode && resultCode == 200) {
            needShowSuccess = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Each single-choice row builds its item list and a SingleChoiceListener. The listener's
        // type, 0 to 4, tells it which index and label to update.
        switch (v.getId()) {
            case R.id.automatic_bid_layout_ranking_prompt:// 开启/不开启排名
                String[] items = new String[]{"不保留", "保留"};
                choiceListener = new SingleChoiceListener(keepOrderIndex, items, 0);
                showSingleChoice(items);
                break;
            case R.id.automatic_bid_layout_retain_prompt:// 不打散/打散
                items = new String[]{"打散", "不打散"};
                choiceListener = new SingleChoiceListener(keepMoneyIndex, items, 1);
                showSingleChoice(items);
                break;
            case R.id.automatic_bid_layout_layout_repay_way:// 还款方式
                items = new String[]{"全部", "先息后本", "等额本息"};
                choiceListener = new SingleChoiceListener(repayStyleIndex, items, 2);
                showSingleChoice(items);
                break;
            case R.id.automatic_bid_layout_layout_award:// 奖励
                // Items are in code order, so the picked position is the award code sent to the
                // server.
                items = new String[]{"全部", "奖励", "不奖励"};
                choiceListener = new SingleChoiceListener(awardIndex, items, 3);
                showSingleChoice(items);
                break;
            case R.id.automatic_bid_layout_layout_interest:// 利息
                showWheelPicker(aprFirstOptions, aprLastOptions, true);
                break;
            case R.id.automatic_bid_layout_time:// 期限滚轮
                showWheelPicker(monthFirstOptions, monthLastOptions, false);
                break;
            case R.id.automatic_sms_prompt:
                items = new String[]{"不提醒", "提醒"};
                choiceListener = new SingleChoiceListener(smsIndex, items, 4);
                showSingleChoice(items);
                break;
            case R.id.automatic_bid_layout_rate_coupon:
                MobclickAgent.onEvent(this, "_autoBidYH");
                // Before the coupon screen opens, locally chosen coupon values are copied into
                // authenticationInfo, so that screen starts from the current choice. A
                // userVoucherStyle of -1 is not copied.
                if (!TextUtils.isEmpty(useVoucher)) {
                    authenticationInfo.setUseVoucher(String.valueOf(useVoucher));
                    if (Integer.parseInt(useVoucher) == 1) {
                        if (Integer.parseInt(userVoucherStyle) != -1) {
                            authenticationInfo.setUserVoucherStyle(String.valueOf(userVoucherStyle));
                        }
                        if (!TextUtils.isEmpty(userVoucherMinAcc)) {
                            authenticationInfo.setUserVoucherMinAcc(userVoucherMinAcc);
                        }
                        if (!TextUtils.isEmpty(userVoucherOrder)) {
                            authenticationInfo.setUserVoucherOrder(userVoucherOrder);
                        }
                    }
                }
                // Without loaded settings, the coupon screen is not opened.
                if (authenticationInfo != null) {
                    Intent intent = new Intent(this, RateCouponActivity.class);
                    intent.putExtra("detailBean", authenticationInfo);
                    startActivityForResult(intent, rateCouponRequestCode);
                }
                break;
            case R.id.automatic_bid_toggle_button:
                // When bidding is off, the toggle stays unchecked and the account refresh decides
                // whether setup, evaluation or AuthorizationActivity comes next. When it is on,
                // the click records an analytics event and closes automatic bidding.
                if ("0".equals(status)) {//如果是关闭的状态
                    toggleButton.setChecked(false);
                    loadUserInfo();
                } else {//如果是开启的状态
                    MobclickAgent.onEvent(this, "_closesetting");
                    closeAutomaticBid();
                }
                break;
            case R.id.automatic_bid_btn:
                // The analytics event is recorded on every press, whether or not submitBid sends a
                // request.
                submitBid();
                MobclickAgent.onEvent(this, "_savesettings");
                break;
        }
    }

    /**
     * Holds one dialog's items and its preselected index. On a pick, it writes the position to the
     * field chosen by type, shows the label and closes the dialog.
     */
    class SingleChoiceListener implements DialogInterface.OnClickListener {
        /**
         * 选项下标
         */
        private int selectedIndex;
        /**
         * 显示的选项
         */
        private String[] items;
        /**
         * 当前操作类型
         */
        private int type;

        public SingleChoiceListener(int defaultIndex, String[] items, int type) {
            this.selectedIndex = defaultIndex;
            this.items = items;
            this.type = type;
        }

        /**
         * Serves only as the preselected row. It is not updated on a pick, because onClick builds
         * a new listener for every dialog.
         */
        public int getSelectedIndex() {
            return selectedIndex;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Types 0 to 4 match the ranking, retain, repay, award and SMS rows. For example,
            // picking row 1 in the repay dialog sets repayStyleIndex to 1 and shows 先息后本.
            switch (type) {
                case 0://是否获得排名
                    keepOrderIndex = which;
                    rankingText.setText(items[which]);
                    break;
                case 1://是否保留金额
                    keepMoneyIndex = which;
                    retainMoneyText.setText(items[which]);
                    break;
                case 2://还款方式
                    repayStyleIndex = which;
                    repayWayText.setText(items[which]);
                    break;
                case 3://奖励
                    awardIndex = which;
                    awardText.setText(items[which]);
                    break;
                case 4://短信提醒
                    smsIndex = which;
                    smsText.setText(items[which]);
                    break;
            }
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initListener and the assignment of instance in initView.
        EventBus.getDefault().unregister(this);
        instance = null;
    }

    /**
     * EventBus calls this on the main thread when an OpenSuccess is posted. Reloading the settings
     * refreshes status and the toggle.
     */
    public void onEventMainThread(OpenSuccess event) {
        loadAuthInfo();
    }

    /**
     * Set by fillData when automatic bidding is already on. The next account refresh only stores
     * userInfo and clears the flag.
     */
    private boolean skipNextRefresh = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before showing, so the dialog appears once per successful deposit result.
        if (needShowSuccess) {
            needShowSuccess = false;
            new AlertDialogFragment.Builder(this)
                    .setLayoutId(R.layout.deposit_success_notice)
                    .setTitle("激活成功")
                    .setWidthRatio(0.26)
                    .setThemeResId(R.style.AppCompatDialogFragmentTop)
                    .setDialogListener(successDialogListener)
                    .show();
        }
    }

    /**
     * Plays the tick animation in the activation dialog. When it ends, the dialog closes, and an
     * evaluation status of -1 or 0 brings up the matching evaluation prompt; other statuses show
     * nothing further.
     */
    private AlertDialogFragment.DialogActionListener successDialogListener = new AlertDialogFragment.DialogActionListener() {
        @Override
        public void onDialogAction(final AlertDialogFragment fragment, View view) {
            CTickView tickView = (CTickView) view.findViewById(R.id.tickView);
            tickView.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    fragment.dismiss();
                    if (userInfo.getEvaluationStatus() == -1) {
                        showEvaluationDialog("为了保障您的切身利益，请在\n出借前进行“风险承受能力测评”");
                    } else if (userInfo.getEvaluationStatus() == 0) {
                        showEvaluationDialog("您的“风险承受能力测评”结果\n已过期，请在出借前重新测评");
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            tickView.start();
        }
    };
}
