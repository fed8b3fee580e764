/*
 * Shows one loan listing, chosen by the tenderType, borrowNid and online intent extras, and lets
 * the user start lending in it. Every server reply arrives in handleResponse, which dispatches by
 * URL to bindTenderInfo and startCountdown, to parsing the user flags from loadUserInfo's reply,
 * or to the native-or-web choice for the project info row. A click on the start button runs the
 * login and new-person checks, then startTenderFlow, which leads to deposit setup, a
 * risk-assessment prompt, a VIP check or startTender. The static AppConfig2.biaodiSelected flag
 * and depositResultPending carry state across leaving and returning, and onResume acts on both.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.adapter.FaqAdapter2;
import com.dramezo.finance.activity.common.MainActivity;
import com.dramezo.finance.activity.common.OpenDepositActivity;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.activity.login_register.LoginPhoneActivity;
import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.constant.BankLogos;
import com.dramezo.finance.entity.Event.MainChangeTabEvent;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.BasicTenderInfoOutput;
import com.dramezo.finance.entity.output.JudgeH5OrNativeOutPut;
import com.dramezo.finance.entity.output.RefreshUserInfoOutput;
import com.dramezo.finance.entity.simpleEntity.FAQ;
import com.dramezo.finance.entity.simpleEntity.StartTenderBean;
import com.dramezo.finance.fragment.AlertDialogFragment;
import com.dramezo.finance.fragment.AppointmentFragment;
import com.dramezo.finance.fragment.AssemblyFragment;
import com.dramezo.finance.fragment.BigCustomerFragment;
import com.dramezo.finance.fragment.CalculateEarningsDialogFragment;
import com.dramezo.finance.fragment.CompleteFragment;
import com.dramezo.finance.fragment.IntegralFragment;
import com.dramezo.finance.fragment.NewPersonIntroduceFragment;
import com.dramezo.finance.model.SimpleFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.AmountTypeUtils;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.util.AppConfig;
import com.dramezo.finance.util.AppConfig2;
import com.dramezo.finance.util.ListViewHeightUtil;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.view.CTickView;
import com.dramezo.finance.view.HomeTimerTextView;
import com.umeng.analytics.MobclickAgent;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class TenderDetailActivity extends SimpleFragmentActivity implements View.OnClickListener {

    /**
     * Static handle to the most recently initialised instance, set in initData; onDestroy clears
     * it only while it still points to the instance being destroyed, so an older screen finishing
     * late does not wipe a newer one.
     */
    public static TenderDetailActivity instance;
    @Bind(R.id.back)
    public ImageView mIvTopBack;//返回按钮
    @Bind(R.id.right)
    public ImageView mIvTopRight;//右侧按钮
    @Bind(R.id.center)
    public TextView mTvTopCenter;//标题
    @Bind(R.id.calculate_earnings)
    public ImageView mIvIncomeCalculate;//收益测算
    @Bind(R.id.start_tender)
    public HomeTimerTextView mMyViewStartTender;
    @Bind(R.id.addNow)
    public LinearLayout addNew;
    @Bind(R.id.addOther)
    public LinearLayout addOther;
    @Bind(R.id.tender_detail_listview)
    public ListView mListView;
    @Bind(R.id.tender_detail_scrollview)
    public ScrollView mScrollView;
    @Bind(R.id.tender_detail_tv_money)
    public TextView mTvMoney;
    @Bind(R.id.tender_detail_tv_qixian)
    public TextView mTvDeadline;
    @Bind(R.id.tender_detail_tv_plan_breath_way)
    public TextView mTvPlanBreathWay;
    @Bind(R.id.tender_detail_tv_ketou_money)
    public TextView mTvCanMoney;
    @Bind(R.id.tender_detail_qitou_money)
    public TextView mTvMinMoney;
    @Bind(R.id.tender_detail_tv_way)
    public TextView mTvRepaymentWay;
    @Bind(R.id.tender_detail_tv_lilv)
    public TextView mTvInterestRate;
    @Bind(R.id.tender_detail_tv_award)
    public TextView mTvAwardInterestRate;
    @Bind(R.id.tender_detail_tv)
    public TextView mTvAddFlag;
    @Bind(R.id.tender_detail_tv_progress)
    public TextView mTvScheduleShow;
    @Bind(R.id.tender_detail_tv_type)
    public TextView mTvTypeLabel;
    @Bind(R.id.layout_is_zhuan)
    public LinearLayout mLayoutIsTransfer;
    @Bind(R.id.progressBar)
    public ProgressBar mPBarSchedule;//进度
    /**
     * 投标类型
     */
    public String tenderType;
    /**
     * 标的的Nid
     */
    public String borrowNid;
    /**
     * Copied from the listing in bindTenderInfo; the value "2" picks the new-person label
     * background and, in onClick, limits the start button to users whose newFlag is true.
     */
    public String customBorrowType;
    public FaqAdapter2 listAdapter;
    /**
     * Rows for the list under the details, rebuilt on each bindTenderInfo in a fixed order that
     * the item click handler relies on: position 0 project info, 1 lending records, 2 safety.
     */
    public ArrayList<FAQ> faqs = new ArrayList<>();
    /**
     * Last listing parsed from a successful reply, and null until then. The calculator,
     * openItemDescription, openWebPage and startTender all read it, so they depend on the first
     * listing having loaded.
     */
    public BasicTenderInfoOutput tenderInfo;
    /**
     * These account flags are filled only from the user info reply, each true only when the server
     * sends 1. Until that reply arrives they are all false, which sends startTenderFlow to deposit
     * setup.
     */
    public boolean isOpenDeposit;//是否开通存管账户
    public boolean isBoundBank;//是否绑卡
    public boolean haveNewPwd;//是否设置新交易密码
    public boolean newFlag;//是否是新人
    public boolean orPwd;//是否原始密码
    public boolean evaluated;//是否测评
    /**
     * Null until the user info reply arrives. startTenderFlow reads its evaluation and VIP status
     * only after the three flags above are true, which can happen only once this is set.
     */
    public RefreshUserInfoOutput userInfo;
    /**
     * Replaced on every showFragment call, so they hold only the last manager and transaction
     * used.
     */
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public MyApplication app;
    /**
     * From the "online" extra, true when the extra is absent. When false the promotional frame is
     * hidden and the addOther link replaces the addNew panel.
     */
    private boolean online;
    /**
     * Request code for the deposit setup screen started in startTenderFlow; onActivityResult acts
     * only on replies carrying it.
     */
    private final int requestCode = 10001;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tender_detail;

    }

    @Override
    public void initEvents() {
        // getStringExtra returns null for a missing extra, and such nulls go into the request map
        // of loadTenderInfo unchanged.
        tenderType = getIntent().getStringExtra("tenderType");
        borrowNid = getIntent().getStringExtra("borrowNid");
        online = getIntent().getBooleanExtra("online", true);
        // initEvents runs after initData, so the tender info is loaded once the extras are read.
        loadTenderInfo();
    }

    @Override
    public void initView() {
        // Every @Bind field is null until this call. Hiding the right button with INVISIBLE rather
        // than GONE keeps its space in the top bar.
        ButterKnife.bind(this);
        mIvTopRight.setVisibility(View.INVISIBLE);
        mScrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void initData() {
        // The activity map entry is keyed by simple class name, so a second instance replaces the
        // first; onDestroy removes the entry only if it still maps to this instance.
        instance = this;
        app = (MyApplication) getApplication();
        app.getActivityMap().put(getClass().getSimpleName(), this);
        // The start button begins disabled and becomes enabled only through setStartButton with
        // able true.
        mMyViewStartTender.setEnabled(false);

    }

    @Override
    public void initListener() {
        mIvTopBack.setOnClickListener(this);
        mMyViewStartTender.setOnClickListener(this);
        mIvIncomeCalculate.setOnClickListener(this);
        addOther.setOnClickListener(this);
        // Positions match the order in which bindTenderInfo adds rows to faqs, and any position
        // past 2 does nothing. Row 0 opens no page itself: it asks the server, through
        // requestJudgeH5, whether to show the native or the web description.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        //项目信息
                        requestJudgeH5();
                        break;
                    case 1:
                        //出借记录
                        MobclickAgent.onEvent(TenderDetailActivity.this, "_investmentRecord");
                        Intent log = new Intent(TenderDetailActivity.this, ItemRecordActivity.class);
                        log.putExtra("tenderType", tenderType);
                        log.putExtra("nid", borrowNid);
                        startActivity(log);
                        break;
                    case 2:
                        //安全保障
                        MobclickAgent.onEvent(TenderDetailActivity.this, "_security");
                        Intent saftey = new Intent(TenderDetailActivity.this, WebActivity.class);
                        saftey.putExtra("url", ApiUrls.depositorySafetyUrl);
                        startActivity(saftey);
                        break;
                }
            }
        });
    }

    /**
     * 加载投标项目信息
     */
    public void loadTenderInfo() {
        // The loading indicator shown here is dismissed in handleResponse: after the user info
        // reply when the login condition holds, right after the listing otherwise, or when the
        // reply's flag is false. onResume calls this again to reload after login or deposit setup.
        ApiClient.showLoading(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("tenderType", tenderType);
        params.put("nid", borrowNid);
        requestData(this, ApiUrls.bankTenderByIdUrl, params);
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // The stored user_id, 0 by default, is sent; the reply fills userInfo and the account
        // flags in handleResponse.
        map.put("userId", SpUtil.get("user_id", 0));
        requestData(this, ApiUrls.bankRefreshUrl, map);
    }

    /**
     * 显示弹窗
     */
    private void showAlertDialog(String content) {
        // Used for both the missing and the expired risk-assessment message. Its OK button opens
        // the evaluation page, whose address is the evaluation URL followed by the stored user_id.
        new AlertDialogFragment.Builder(this)
                .setTitle(content)
                .setOkButton("去测评", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.startActivity(TenderDetailActivity.this,
                                ApiUrls.evaluationUrl + SpUtil.get("user_id", 0), 1);
                    }
                })
                .show();
    }

    /**
     * 显示收益计算器
     */
    private void showCalculateEarnings() {
        // Passes the tenderInfo field, which stays null until the first listing reply arrives.
        new CalculateEarningsDialogFragment.Builder(this)
                .setTenderInfo(tenderInfo)
                .show();
    }

    /**
     * 显示fragment
     *
     * @param fragment fragment
     * @param content  显示的内容
     */
    public void showFragment(Fragment fragment, String content) {
        // The content string reaches the fragment as its "content" argument. replace leaves only
        // this fragment in frameLayout, so a reload swaps in a fresh one instead of stacking
        // another, and commit schedules the change rather than applying it at once.
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fragment);
        fragmentTransaction.commit();
    }

    /**
     * 绑定标的信息
     */
    public void bindTenderInfo(BasicTenderInfoOutput tenderInfo) {
        // The list is emptied first so that a reload, such as the one from onResume, rebuilds
        // three rows instead of appending three more.
        if (faqs != null && faqs.size() != 0) {
            faqs.clear();
        }
        String name;
        if (!TextUtils.isEmpty(tenderInfo.companyName)) {
            // An empty companyName here, like an empty tenderCount below, gives an empty
            // right-hand text rather than a sentence with a gap in it.
            name = "由" + tenderInfo.companyName + "提供";
        } else {
            name = "";
        }
        faqs.add(new FAQ(false, "项目信息", "", name));
        String countString;
        if (!TextUtils.isEmpty(tenderInfo.tenderCount)) {
            countString = "已有" + tenderInfo.tenderCount + "人出借";
        } else {
            countString = "";
        }
        faqs.add(new FAQ(false, "出借记录", "", countString));
        faqs.add(new FAQ(false, "安全保障", "", ""));
        listAdapter = new FaqAdapter2(this, faqs);
        mListView.setAdapter(listAdapter);
        ListViewHeightUtil.setListViewHeightBasedOnChildren(mListView);
        customBorrowType = tenderInfo.getCustomBorrowType();
        mTvTopCenter.setText(tenderInfo.getName());
        // A zero amount or rate, or an empty repayment style, leaves that view with its layout
        // text, while the deadline, interest type, open amount, minimum and progress views below
        // are set unconditionally.
        if (tenderInfo.getAmountAccount() != 0d) {
            mTvMoney.setText(TextFormatUtils.formatAmount(tenderInfo.getAmountAccount()) + "元");
        }
        if (!TextUtils.isEmpty(tenderInfo.getBorrowStyle())) {
            mTvRepaymentWay.setText(tenderInfo.getBorrowStyle());
        }
        if (tenderInfo.getBorrowApr() != 0d) {
            mTvInterestRate.setText(TextFormatUtils.formatDecimal(tenderInfo.getBorrowApr()));
        }
        // A zero award rate hides both the award text and its flag; otherwise both are shown and
        // the rate gets a percent sign.
        if (tenderInfo.getAwardScale() == 0d) {
            mTvAwardInterestRate.setVisibility(View.GONE);
            mTvAddFlag.setVisibility(View.GONE);
        } else {
            mTvAwardInterestRate.setVisibility(View.VISIBLE);
            mTvAddFlag.setVisibility(View.VISIBLE);
            mTvAwardInterestRate.setText(TextFormatUtils.formatDecimal(tenderInfo.getAwardScale()) + "%");
        }
        mTvDeadline.setText("期限  " + tenderInfo.getBorrowPeriod() +
                AmountTypeUtils.getPeriodUnit(tenderInfo.getAmountType()));
        mTvPlanBreathWay.setText(tenderInfo.jxType);
        mTvCanMoney.setText(TextFormatUtils.formatAmount(tenderInfo.getBorrowAccountWait()));
        mTvMinMoney.setText(TextFormatUtils.formatDecimal(tenderInfo.getTenderAccountMin()) + "元起投");
        // The bar shows the sold share rounded up: a total of 300 with 200 still open gives (300 -
        // 200) / 300 = 0.333, so 33.3 becomes 34. The text beside it shows the server's own scale
        // value, not this computed one.
        double value = (tenderInfo.getAmountAccount() - tenderInfo.getBorrowAccountWait()) / tenderInfo.getAmountAccount();
        mPBarSchedule.setProgress((int) Math.ceil(value * 100));
        mTvScheduleShow.setText(TextFormatUtils.formatDecimal(tenderInfo.getBorrowAccountScale()) + "%");
        // Only orZhuan equal to "1" shows the transfer layout; null, empty or any other value
        // hides it.
        if (!TextUtils.isEmpty(tenderInfo.orZhuan) && tenderInfo.orZhuan.equals("1")) {
            mLayoutIsTransfer.setVisibility(View.VISIBLE);
        } else {
            mLayoutIsTransfer.setVisibility(View.GONE);
        }
        // The label appears only when customBorrowText is non-empty; customBorrowType "2" gets the
        // new-person background and every other type the common one.
        if (!TextUtils.isEmpty(tenderInfo.customBorrowText)) {
            mTvTypeLabel.setVisibility(View.VISIBLE);
            if (("2").equals(customBorrowType)) {
                mTvTypeLabel.setBackgroundResource(R.drawable.bg_box_manager_money_list_new_person);
            } else {
                mTvTypeLabel.setBackgroundResource(R.drawable.bg_box_manager_money_list_else);
            }
            mTvTypeLabel.setText(tenderInfo.customBorrowText);
        } else {
            mTvTypeLabel.setVisibility(View.GONE);
        }
        // The frame under the details is hidden when the listing is offline, when borrowCusType is
        // "1" but the new-person feature is off, or when the type is none of 1, 2, 3, 4, 5 and 7.
        // Type 7 passes the listing's VIP level to BigCustomerFragment as its content instead of
        // the type name.
        if (!online) {
            findViewById(R.id.frameLayout).setVisibility(View.GONE);
        } else {
            switch (tenderInfo.borrowCusType) {
                case "1":
                    if (AppConfig.INSTANCE.isNewPersonEnabled()) {
                        showFragment(new NewPersonIntroduceFragment(), tenderInfo.borrowCusTypeName);
                    } else {
                        findViewById(R.id.frameLayout).setVisibility(View.GONE);
                    }
                    break;
                case "2":
                    showFragment(new AssemblyFragment(), tenderInfo.borrowCusTypeName);
                    break;
                case "3":
                    showFragment(new IntegralFragment(), tenderInfo.borrowCusTypeName);
                    break;
                case "4":
                    showFragment(new AppointmentFragment(), tenderInfo.borrowCusTypeName);
                    break;
                case "5":
                    showFragment(new CompleteFragment(), tenderInfo.borrowCusTypeName);
                    break;
                case "7":
                    showFragment(new BigCustomerFragment(), tenderInfo.getVip());
                    break;
                default:
                    findViewById(R.id.frameLayout).setVisibility(View.GONE);
                    break;
            }

        }
        // Exactly one of addNew and addOther is visible, chosen by online.
        addNew.setVisibility(online ? View.VISIBLE : View.GONE);
        addOther.setVisibility(online ? View.GONE : View.VISIBLE);

        // Runs on every bind, so each reload re-evaluates the login state, the open amount and the
        // start time for the button.
        startCountdown(tenderInfo);
    }


    @Override
    public void handleResponse(String url, String result) {
        // The help-switch reply is checked first and is never parsed as BaseOutput. isOpen "0"
        // opens the native description and "1" the web page, while any other non-empty value only
        // dismisses the loading indicator; a null reply or an empty isOpen falls back to the
        // native description.
        if (ApiUrls.isAppHelpUrl.equals(url)) {
            ApiClient.dismissLoading(this);
            JudgeH5OrNativeOutPut judgeOutput = JSON.parseObject(result, JudgeH5OrNativeOutPut.class);
            if (judgeOutput != null && !TextUtils.isEmpty(judgeOutput.getIsOpen())) {
                String open = judgeOutput.getIsOpen();
                int type = -1;
                switch (open) {
                    case "0":
                        type = 0;
                        break;
                    case "1":
                        type = 1;
                        break;
                }
                switch (type) {
                    case 0:
                        //0代表原生页面
                        openItemDescription();
                        break;
                    case 1:
                        //1代表H5
                        openWebPage(judgeOutput);
                        break;
                    default:
                        break;
                }
            } else {
                openItemDescription();
            }
        } else {
            // Every other URL shares this path: a false flag shows the server's message and ends
            // the loading indicator, leaving the listing and the user data unchanged.
            BaseOutput baseOutput = JSON.parseObject(result, BaseOutput.class);
            if (baseOutput.getFlag()) {
                if (ApiUrls.bankTenderByIdUrl.equals(url)) {
                    // bindTenderInfo works from its parameter, and the field is assigned only
                    // afterwards, so this.tenderInfo still holds the previous listing while
                    // binding runs.
                    BasicTenderInfoOutput tenderInfo = JSON.parseObject(result, BasicTenderInfoOutput.class);
                    bindTenderInfo(tenderInfo);
                    this.tenderInfo = tenderInfo;
                    // The same login condition used by startCountdown and onClick; when it holds,
                    // the indicator stays up until the user info reply dismisses it.
                    if (((Boolean) SpUtil.get("is_save_pwd", false)) || app.isForeground()) {
                        loadUserInfo();
                    }else{
                        ApiClient.dismissLoading(this);
                    }
                } else if (ApiUrls.bankRefreshUrl.equals(url)) {
                    // Each integer status maps to true only when it equals 1, so 0, -1 or any
                    // other value leaves the flag false. evaluated is true only for status 1,
                    // while startTenderFlow tells -1 and 0 apart by reading the raw status.
                    userInfo = JSON.parseObject(result, RefreshUserInfoOutput.class);
                    newFlag = userInfo.isNewFlag();
                    orPwd = userInfo.isOrPwd();
                    if (userInfo.getIsOpenDeposit() == 1) {
                        isOpenDeposit = true;
                    } else {
                        isOpenDeposit = false;
                    }
                    if (userInfo.getIsHaveNewPwd() == 1) {
                        haveNewPwd = true;
                    } else {
                        haveNewPwd = false;
                    }
                    if (userInfo.getIsBoundBank() == 1) {
                        isBoundBank = true;
                    } else {
                        isBoundBank = false;
                    }
                    if (userInfo.getEvaluationStatus() == 1) {
                        evaluated = true;
                    } else {
                        evaluated = false;
                    }
                    // orPwd is saved under user_is_orpwd so that its value outlives this screen.
                    SpUtil.put("user_is_orpwd", orPwd);
                    ApiClient.dismissLoading(this);
                }
            } else {
                ToastUtil.showToast(baseOutput.getMsg());
                ApiClient.dismissLoading(this);
            }
        }
    }

    /**
     * Keeps the calculator icon's background in step with the button, switching both to the
     * enabled colours or both to the disabled ones.
     */
    public void setStartButton(String s, boolean able) {
        mMyViewStartTender.setText(s);
        if (able) {
            mMyViewStartTender.setEnabled(true);
            mMyViewStartTender.setBackgroundColor(getResources().getColor(R.color.text_orange));
            mIvIncomeCalculate.setBackgroundColor(Color.parseColor("#ed600c"));
        } else {
            mMyViewStartTender.setBackgroundColor(Color.parseColor("#a3a3a3"));
            mMyViewStartTender.setEnabled(false);
            mIvIncomeCalculate.setBackgroundColor(getResources().getColor(R.color.text_color_7));
        }
    }

    /**
     * 设置出借按钮状态，未到开始时间时倒计时
     */
    public void startCountdown(BasicTenderInfoOutput tenderInfo) {
        // Checks run in a fixed order. If neither is_save_pwd nor app.isForeground() holds, the
        // button becomes an enabled login prompt, which onClick turns into the login screen.
        // Otherwise nothing left to lend gives a disabled sold-out button, a start time still in
        // the future starts a countdown, and anything else enables the lend-now button.
        if (!(((Boolean) SpUtil.get("is_save_pwd", false)) || app.isForeground())) {
            setStartButton("请先登录", true);
        } else {
            if (tenderInfo.getBorrowAccountWait() == 0d) {
                setStartButton("已抢完", false);
            } else {
                if (!TextUtils.isEmpty(tenderInfo.getAddtime1())) {
                    // Both times are parsed as whole numbers, and the split below treats their
                    // difference as seconds: a difference of 3725 gives 1 hour, 2 minutes and 5
                    // seconds. A difference of 0 or less means the start time has passed.
                    long startTime = Long.parseLong(tenderInfo.getAddtime1());
                    long serverTime = Long.parseLong(tenderInfo.getServerTime());
                    long lunchtime = startTime - serverTime;
                    if (lunchtime > 0) {
                        // While the countdown runs, the button stays disabled and grey and the
                        // timer view is handed the calculator icon.
                        mMyViewStartTender.setEnabled(false);
                        long hourDefault = lunchtime / 3600;
                        long minuteDefault = lunchtime % 3600 / 60;
                        long secondDefault = lunchtime % 3600 % 60;
                        mMyViewStartTender.stop();
                        long[] times = {hourDefault, minuteDefault, secondDefault};
                        mMyViewStartTender.setTimes(times);
                        mMyViewStartTender.start();
                        mMyViewStartTender.setBackgroundColor(Color.parseColor("#a3a3a3"));
                        mMyViewStartTender.setmImageView(mIvIncomeCalculate);
                        mIvIncomeCalculate.setBackgroundColor(getResources().getColor(R.color.text_color_7));

                    } else {
                        setStartButton("立即出借", true);
                    }
                } else {
                    setStartButton("立即出借", true);
                }
            }
        }

    }

    /**
     * Used when the help switch says native or gives no usable answer. It needs tenderInfo loaded,
     * since the id it sends is the listing's id rather than borrowNid.
     */
    public void openItemDescription() {
        Intent intent = new Intent(TenderDetailActivity.this, ItemDescriptionActivity.class);
        intent.putExtra("tenderType", tenderType);
        String id = String.valueOf(tenderInfo.getId());
        intent.putExtra("id", id);
        startActivity(intent);
        MobclickAgent.onEvent(TenderDetailActivity.this, "_projectinformation");
    }

    public void openWebPage(JudgeH5OrNativeOutPut judgeH5OrNativeOutPut) {
        Intent open = new Intent(this, WebActivity.class);
        // The address is the server-given openUrl followed by
        // ?tenderType=<tenderType>&nid=<listing id>, so nid here carries tenderInfo's id, not
        // borrowNid.
        open.putExtra("url", judgeH5OrNativeOutPut.getOpenUrl()
                + "?tenderType=" + tenderType + "&nid=" + tenderInfo.getId());
        startActivity(open);
        MobclickAgent.onEvent(TenderDetailActivity.this, "_projectinformation");
    }

    /**
     * 请求H5还是Native
     */
    public void requestJudgeH5() {
        // The reply goes to the isAppHelpUrl branch of handleResponse, which dismisses this
        // indicator and picks the native or the web page.
        ApiClient.showLoading(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 2);
        requestData(this, ApiUrls.isAppHelpUrl, map);
    }

    /**
     * 开始投资流程
     */
    public void startTenderFlow() {
        // The deposit account, the bound card and the new password must all be true to go on; if
        // any is false the user is sent to deposit setup. Reaching the inner checks implies
        // userInfo is set, because these flags become true only from its reply.
        if (isOpenDeposit && isBoundBank && haveNewPwd) {
            // Evaluation status -1 and status 0 each get their own prompt, and only other values
            // reach the VIP check or startTender.
            if (userInfo.getEvaluationStatus() == -1) {
                showAlertDialog("为了保障您的切身利益，请在\n出借前进行“风险承受能力测评”");
            } else {
                if (userInfo.getEvaluationStatus() == 0) {
                    showAlertDialog("您的“风险承受能力测评”结果\n已过期，请在出借前重新测评");
                } else {
                    // Type 7 listings require the user's VIP level to be at least the listing's: a
                    // listing at V3 shows the tip to a V2 user and proceeds for a V3 or higher
                    // user.
                    if (Integer.parseInt(tenderInfo.borrowCusType) == 7) {
                        if (userInfo.getVipStatus() >= Integer.parseInt(tenderInfo.getVip())) {
                            startTender();
                        } else {
                            ToastUtil.showTip("该标的仅限会员V" + tenderInfo.getVip() +
                                    "及以上用户专享，您当前会员等级为V" + userInfo.getVipStatus());
                        }
                    } else {
                        startTender();
                    }
                }
            }
        } else {
            // The flag makes onResume reload the listing and the user data on return, and the
            // setup screen's result comes back to onActivityResult under requestCode.
            AppConfig2.biaodiSelected = true;
            Intent intent2 = new Intent(this, OpenDepositActivity.class);
            intent2.putExtra("isOpenDeposit", isOpenDeposit);
            intent2.putExtra("isSetPayPwd", haveNewPwd);
            intent2.putExtra("source", "peacemind");
            startActivityForResult(intent2, requestCode);
        }
    }


    /**
     * 开始投资
     */
    public void startTender() {
        // Copies the listing's lending terms, the tenderType extra and the user's newFlag and
        // orPwd into one bean, which StartTenderActivity receives under "tenderDetail".
        StartTenderBean startTenderBean = new StartTenderBean();
        startTenderBean.setBorrowApr(tenderInfo.getBorrowApr());
        startTenderBean.setBorrowAccountWait(tenderInfo.getBorrowAccountWait());
        startTenderBean.setTenderAccountMin(tenderInfo.getTenderAccountMin());
        startTenderBean.setBorrowNid(tenderInfo.getBorrowNid());
        startTenderBean.setName(tenderInfo.getName());
        startTenderBean.setId(tenderInfo.getId());
        startTenderBean.setBorrowPeriod(tenderInfo.getBorrowPeriod());
        startTenderBean.setAwardScale(tenderInfo.getAwardScale());
        startTenderBean.setBorrowStyle(tenderInfo.getBorrowStyle());
        startTenderBean.setPwdFlag(tenderInfo.isPwdFlag());
        startTenderBean.setMinTender(tenderInfo.getMinTender());
        startTenderBean.setMaxTender(tenderInfo.getMaxTender());
        startTenderBean.setCustomBorrowType(tenderInfo.getCustomBorrowType());
        startTenderBean.setTenderType(tenderType);
        startTenderBean.setNew(newFlag);
        startTenderBean.setOrPwd(orPwd);
        startTenderBean.setUrl(tenderInfo.getUrl());
        Intent tender = new Intent(this, StartTenderActivity.class);
        tender.putExtra("tenderDetail", startTenderBean);
        startActivity(tender);
    }

    /**
     * 存管开通成功，待显示提示弹窗
     */
    private boolean depositResultPending = false;

    /**
     * Marks depositResultPending, and onResume consumes it once to show the success dialog,
     * because Android delivers onActivityResult before onResume when this screen returns to the
     * front.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parameter shadows the field of the same name, hence the qualified field; only result
        // code 200 from deposit setup marks the dialog as pending.
        if (requestCode == TenderDetailActivity.this.requestCode) {
            if (resultCode == 200) {
                depositResultPending = true;

            }
        }
    }

    @Override
    public void onClick(View v) {
        // The analytics event for the start button is logged whichever branch runs.
        switch (v.getId()) {
            case R.id.start_tender:
                if ((((Boolean) SpUtil.get("is_save_pwd", false)) || app.isForeground())) {
                    // Listings of custom type "2" are refused with a toast to users whose newFlag
                    // is false, and newFlag stays false until the user info reply arrives.
                    if (("2").equals(customBorrowType)) {
                        if (!newFlag) {
                            ToastUtil.showToast("别太贪心哦，该产品仅限新人出借");
                        } else {
                            startTenderFlow();
                        }
                    } else {
                        startTenderFlow();
                    }
                } else {
                    // Setting the flag before opening login makes onResume reload the listing on
                    // return, so startCountdown sees the new login state.
                    AppConfig2.biaodiSelected = true;
                    Intent intent = new Intent(this, LoginPhoneActivity.class);
                    intent.putExtra("flag", "else");
                    startActivity(intent);
                }
                MobclickAgent.onEvent(TenderDetailActivity.this, "_productdetails");
                break;
            case R.id.back:
                finish();
                break;
            case R.id.calculate_earnings:
                MobclickAgent.onEvent(this, "_calculateIncome");
                showCalculateEarnings();
                break;
            case R.id.addOther:
                // The static tab index is set before the event is posted, so it already reads 1
                // when subscribers receive the event, and MainActivity is then started.
                BankLogos.selectedTab = 1;
                EventBus.getDefault().post(new MainChangeTabEvent());
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRequestSuccess(String msg) {
        ApiClient.dismissLoading(this);
        ToastUtil.showToast("网络已断开，请检查网络是否正常连接");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so each time it is set it causes a single reload.
        if (AppConfig2.biaodiSelected) {
            AppConfig2.biaodiSelected = false;
            loadTenderInfo();
        }
        if (depositResultPending) {
            depositResultPending = false;

            // The success dialog takes its content from deposit_success_notice, and
            // depositSuccessListener drives its tick animation.
            new AlertDialogFragment.Builder(this)
                    .setLayoutId(R.layout.deposit_success_notice)
                    .setTitle("激活成功")
                    .setWidthRatio(0.26)
                    .setThemeResId(R.style.AppCompatDialogFragmentTop)
                    .setDialogListener(depositSuccessListener)
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        // Each global reference is cleared only if it still points here, so a newer instance of
        // this screen keeps its registration.
        if (instance == this) {
            instance = null;
        }
        if (app.getActivityMap().get(getClass().getSimpleName()) == this) {
            app.getActivityMap().remove(getClass().getSimpleName());
        }
        super.onDestroy();
    }

    /**
     * Plays the tick animation in the dialog's layout. When the tick view reports the animation's
     * end, the dialog closes, and a user whose evaluation status is -1 or 0 is then shown the
     * matching assessment prompt, while any other status gets no prompt.
     */
    private AlertDialogFragment.DialogActionListener depositSuccessListener = new
            AlertDialogFragment.DialogActionListener() {

                @Override
                public void onDialogAction(final AlertDialogFragment dialog, View view) {
                    CTickView tickView = (CTickView) view.findViewById(R.id.tickView);
                    tickView.setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            dialog.dismiss();

                            if (userInfo
                                    .getEvaluationStatus() == -1) {
                                showAlertDialog("为了保障您的切身利益，请在\n出借前进行“风险承受能力测评”");
                            } else if (userInfo
                                    .getEvaluationStatus() == 0) {
                                showAlertDialog("您的“风险承受能力测评”结果\n已过期，请在出借前重新测评");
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
