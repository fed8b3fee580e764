/*
 * Shows the details of one plan, identified by the borrowNid intent extra, and routes the user
 * toward joining it. initListener calls loadDetail, and the detail response in handleResponse
 * fills the screen through bindDetail. When the signed-in check (the saved is_save_pwd preference
 * or app.isForeground()) holds, that response chains loadUserInfo, whose result sets the deposit,
 * bank-card, pay-password and evaluation flags. A click on the join button reads those flags to
 * choose between the login screen, the deposit-opening screen, a risk-assessment prompt and the
 * tender screen. Returning from deposit opening with result 200 queues an activation dialog, and
 * AppConfig2.biaodiSelected makes onResume reload the details.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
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
import com.dramezo.finance.activity.common.OpenDepositActivity;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.activity.login_register.LoginPhoneActivity;
import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.BasicTenderInfoOutput;
import com.dramezo.finance.entity.output.PeaceMindBean;
import com.dramezo.finance.entity.output.RefreshUserInfoOutput;
import com.dramezo.finance.entity.simpleEntity.FAQ;
import com.dramezo.finance.entity.simpleEntity.StartTenderBean;
import com.dramezo.finance.fragment.AlertDialogFragment;
import com.dramezo.finance.fragment.CalculateEarningsDialogFragment;
import com.dramezo.finance.model.SimpleFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.AmountTypeUtils;
import com.dramezo.finance.util.AppConfig2;
import com.dramezo.finance.util.ListViewHeightUtil;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.CTickView;
import com.dramezo.finance.view.HomeTimerTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/***
 * 安心计划详情页
 */
public class PeaceMindDetailActivity extends SimpleFragmentActivity implements View.OnClickListener {

    /**
     * These fields are set by ButterKnife.bind in initData and stay null until then. initListener,
     * initEvents and bindDetail all use them, so they must run after that bind.
     */
    @Bind(R.id.back)
    public ImageView mIvTopBack;
    @Bind(R.id.right)
    public ImageView mIvTopRight;
    @Bind(R.id.center)
    public TextView mTvTopCenter;
    @Bind(R.id.calculate_earnings)
    public ImageView mIvIncomeCalculate;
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
    @Bind(R.id.start_tender)
    public HomeTimerTextView mMyViewStartTender;
    @Bind(R.id.progressBar)
    public ProgressBar mPBarSchedule;
    @Bind(R.id.total_notice)
    public ImageView totalNotice;
    @Bind(R.id.type_notice)
    public ImageView typeNotice;

    /**
     * Static handle to the live activity. It is set in initListener and cleared in onDestroy only
     * while it still points at this instance, so a newer instance keeps its handle.
     */
    public static PeaceMindDetailActivity instance;//实例
    /**
     * newFlag and orPwd are copied from the user-info response, and orPwd is also written to the
     * user_is_orpwd preference.
     */
    public boolean newFlag;
    public boolean orPwd;
    /**
     * Read in initView, sent as desId by loadDetail and passed as nid to the join-records screen.
     */
    public String borrowNid;//标的id
    /**
     * Null until the first successful detail response. The calculator, the project-info row and
     * goToStartTender all read it.
     */
    public PeaceMindBean peaceMindBean;//安心计划详情实体
    public ArrayList<FAQ> faqList = new ArrayList<>();//安心计划详情列表实体
    public FaqAdapter2 faqAdapter;//安心计划详情列表适配器

    public MyApplication app;
    /**
     * These four flags start false and only become true after the bank-refresh response. Before
     * that response arrives, a signed-in join click therefore takes the deposit-opening branch.
     */
    public boolean isOpenDeposit;// false 用户未开通存管
    public boolean isBoundBank;// false 用户未绑定银行卡
    public boolean isSetPayPwd;// false 用户未设置存管密码
    public boolean isEvaluated;// 风险测评是否可用
    /**
     * Null until the bank-refresh response. The join click and the activation dialog's listener
     * read its evaluation status.
     */
    public RefreshUserInfoOutput userInfo;
    /**
     * Request code given to OpenDepositActivity. onActivityResult matches on it.
     */
    private final int openDepositRequestCode = 10001;
    /**
     * Set in onActivityResult and consumed in onResume, so the activation dialog is shown only
     * once the activity is resumed.
     */
    private boolean pendingActivateDialog = false;

    /***风险能力测评提示弹窗*/
    private void showAssessmentDialog(String message){
        // Shows a one-button dialog with the given message. Its button opens the evaluation page,
        // appending the value of SpUtil.get("user_id", 0) to the evaluation URL.
        new AlertDialogFragment.Builder(this)
                .setTitle(message)
                .setOkButton("去测评",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.startActivity(PeaceMindDetailActivity.this, ApiUrls.evaluationUrl + SpUtil.get("user_id", 0), 1);
                    }
                }).show();

    }

    /**展示收益计算器页*/
    private void showEarningsCalculator(){
        // Does nothing until peaceMindBean is loaded. apr must be a numeric string, or parseDouble
        // throws; an empty platformApr counts as 0. "pawn" is the same amount type used for the
        // period unit and the tender bean.
        if (peaceMindBean == null) {
            return;
        }
        // Builds a tender-info object used only by the calculator dialog. The period is turned
        // into text, for example period 3 becomes "3".
        BasicTenderInfoOutput basicTenderInfoOutput = new BasicTenderInfoOutput();
        basicTenderInfoOutput.setBorrowApr(Double.parseDouble(peaceMindBean.apr));// 借款利率
        basicTenderInfoOutput.setAwardScale(TextUtils.isEmpty(peaceMindBean.platformApr) ? 0 : Double.parseDouble(peaceMindBean.platformApr));// 平台奖励
        basicTenderInfoOutput.setBorrowPeriod("" + peaceMindBean.period);// 借款期限
        basicTenderInfoOutput.setAmountType("pawn");// 借款类型
        basicTenderInfoOutput.setBorrowStyle(peaceMindBean.repaymentType);//还款方式
        new CalculateEarningsDialogFragment.Builder(this).setTenderInfo(basicTenderInfoOutput).show();
    }

    /**
     * Runs when the activation dialog opens. It plays the tick animation, and only when the
     * animation ends does it dismiss the dialog. For evaluation status -1 or 0 it then opens the
     * matching assessment prompt, while any other status simply closes the dialog.
     */
    private AlertDialogFragment.DialogActionListener activateDialogListener = new AlertDialogFragment.DialogActionListener() {
        @Override
        public void onDialogAction(final AlertDialogFragment dialog, View view) {
            // Expects the dialog's view, built from the deposit_success_notice layout set in
            // onResume, to contain a CTickView with id tickView.
            CTickView tickView = (CTickView) view.findViewById(R.id.tickView);
            tickView.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {}

                @Override
                public void onAnimationEnd(Animator animator) {
                    dialog.dismiss();
                    if (userInfo.getEvaluationStatus() == -1){
                        showAssessmentDialog("为了保障您的切身利益，请在\n出借前进行“风险承受能力测评”");
                    }else if (userInfo.getEvaluationStatus() == 0){
                        showAssessmentDialog("您的“风险承受能力测评”结果\n已过期，请在出借前重新测评");
                    }
                }
                @Override
                public void onAnimationCancel(Animator animator) {}
                @Override
                public void onAnimationRepeat(Animator animator) {}
            });
            tickView.start();
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.peace_mind_detail_activity;
    }

    @Override
    public void onRequestSuccess(String result) {
        ApiClient.dismissLoading(this);
        ToastUtil.show("网络已断开，请检查网络是否正常连接");
    }

    @Override
    protected void initView() {
        // If the extra is missing, borrowNid stays null and that null goes into loadDetail's
        // request map as desId.
        borrowNid = this.getIntent().getStringExtra("borrowNid");
    }

    @Override
    public void initData() {
        ButterKnife.bind(this);

        mIvTopRight.setVisibility(View.INVISIBLE);
        mScrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void initListener() {
        instance = this;
        app = (MyApplication) getApplication();
        app.getActivityMap().put(this.getClass().getSimpleName(), this);
        // The join button stays disabled until updateTenderButton, called from bindDetail, sets
        // its state.
        mMyViewStartTender.setEnabled(false);

        // Starts the request chain: the detail response and, when signed in, the user-info request
        // that follows it.
        loadDetail();
    }

    @Override
    public void initEvents() {
        mIvTopBack.setOnClickListener(this);
        mMyViewStartTender.setOnClickListener(this);
        mIvIncomeCalculate.setOnClickListener(this);
        totalNotice.setOnClickListener(this);
        typeNotice.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions follow the order in which bindDetail adds its three rows: 0 opens
                // project info, 1 opens join records and 2 opens the security page. Any other
                // position does nothing.
                switch (i) {
                    case 0:// 项目信息
                        openProjectInfo();
                        break;
                    case 1:// 加入记录
                        MobclickAgent.onEvent(PeaceMindDetailActivity.this, "_investmentRecord");
                        Intent recordIntent = new Intent(PeaceMindDetailActivity.this, PeaceMindItemRecordActivity.class);
                        recordIntent.putExtra("nid", borrowNid);
                        startActivity(recordIntent);
                        break;
                    case 2:// 安全保障
                        MobclickAgent.onEvent(PeaceMindDetailActivity.this, "_security");
                        Intent intent = new Intent(PeaceMindDetailActivity.this, WebActivity.class);
                        intent.putExtra("url", ApiUrls.depositorySafetyUrl);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 加载数据
     */
    public void loadDetail() {
        // The indicator shown here is dismissed in handleResponse, either right away or after the
        // chained user-info request.
        ApiClient.showLoading(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("desId", borrowNid);
        requestData(this, ApiUrls.appFreeBorrowDetailUrl, map);
    }

    /**
     * 加载个人信息
     */
    public void loadUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SpUtil.get("user_id", 0));
        requestData(this, ApiUrls.bankRefreshUrl, map);
    }

    @Override
    public void handleResponse(String url, String response) {
        // Help-URL responses return before parsing, so they never show a toast or dismiss loading.
        if (ApiUrls.isAppHelpUrl.equals(url)){
            return;
        }

        // Every other response is first parsed as BaseOutput. A false flag toasts its message and
        // stops loading without touching the screen.
        BaseOutput baseOutput = JSON.parseObject(response, BaseOutput.class);
        if (baseOutput.getFlag()) {
            if (ApiUrls.appFreeBorrowDetailUrl.equals(url)) {//加载安心计划详情成功
                PeaceMindBean bean = JSON.parseObject(response, PeaceMindBean.class);
                // bindDetail works from its argument, and peaceMindBean is assigned only after it
                // returns.
                bindDetail(bean);
                peaceMindBean = bean;
                // Same signed-in check as in updateTenderButton and onClick. When it holds,
                // loading stays visible until the user-info response dismisses it.
                if ((boolean)SpUtil.get("is_save_pwd",false) || app.isForeground()) {
                    loadUserInfo();
                }else{
                    ApiClient.dismissLoading(this);
                }
            } else if (ApiUrls.bankRefreshUrl.equals(url)) {//加载个人信息成功的回调
                userInfo = JSON.parseObject(response, RefreshUserInfoOutput.class);
                newFlag = userInfo.isNewFlag();
                orPwd = userInfo.isOrPwd();
                // These values arrive as integers and only 1 counts as true. For example,
                // IsOpenDeposit 0 or 2 leaves isOpenDeposit false.
                isOpenDeposit = userInfo.getIsOpenDeposit() == 1;
                isSetPayPwd = userInfo.getIsHaveNewPwd() == 1;
                isBoundBank = userInfo.getIsBoundBank() == 1;
                isEvaluated = userInfo.getEvaluationStatus() == 1;
                SpUtil.put("user_is_orpwd", orPwd);
                ApiClient.dismissLoading(this);
            }
        } else {
            ToastUtil.show(baseOutput.getMsg());
            ApiClient.dismissLoading(this);
        }
    }

    /**
     * 绑定数据
     */
    public void bindDetail(PeaceMindBean bean) {
        // Clearing first makes a reload from onResume rebuild the same three rows instead of
        // appending duplicates.
        if (faqList != null && faqList.size() != 0) {
            faqList.clear();
        }
        FAQ faq1 = new FAQ(false, "项目信息", "", "");
        faqList.add(faq1);
        // The join-records row carries the participant count, for example count 12 produces a line
        // saying 12 people have joined.
        String s = "已有" + bean.count + "人加入";
        FAQ faq2 = new FAQ(false, "加入记录", "", s);
        faqList.add(faq2);
        FAQ faq3 = new FAQ(false, "安全保障", "", "");
        faqList.add(faq3);
        faqAdapter = new FaqAdapter2(this, faqList);
        mListView.setAdapter(faqAdapter);

        ListViewHeightUtil.setListViewHeightBasedOnChildren(mListView);

        mTvTopCenter.setText(bean.name);
        if (!TextUtils.isEmpty(bean.amount)) {
            mTvMoney.setText(bean.amount + "元");
        }
        if (!TextUtils.isEmpty(bean.repaymentType)) {
            mTvRepaymentWay.setText(bean.repaymentType);
        }
        if (!TextUtils.isEmpty(bean.apr)) {
            mTvInterestRate.setText(bean.apr);
        }
        // The reward rate and its plus tag show only when platformApr is non-empty and parses to a
        // non-zero amount. For example, "0.5" shows "0.5%", while a value that parses to 0 hides
        // both.
        if (!TextUtils.isEmpty(bean.platformApr) && TextFormatUtils.parseAmount(bean.platformApr) != 0) {
            mTvAwardInterestRate.setVisibility(View.VISIBLE);
            mTvAddFlag.setVisibility(View.VISIBLE);
            mTvAwardInterestRate.setText(bean.platformApr + "%");
        } else {
            mTvAwardInterestRate.setVisibility(View.GONE);
            mTvAddFlag.setVisibility(View.GONE);
        }
        mTvDeadline.setText("期限  " + bean.period + AmountTypeUtils.getUnit("pawn"));
        mTvPlanBreathWay.setText("满标复审后计息");
        mTvCanMoney.setText(bean.surplus);
        mTvMinMoney.setText(bean.minTenderFormat + "元起投");

        // rate must be a numeric string or parsing throws. Rounding up keeps partial progress
        // visible: "37.2" sets the bar to 38 while the label shows the stripped raw value with a
        // percent sign.
        double schedule = Double.parseDouble(bean.rate);
        int schedule2 = (int) Math.ceil(schedule);
        mPBarSchedule.setProgress(schedule2);
        mTvScheduleShow.setText(TextFormatUtils.stripZeroDecimal((Object) bean.rate) + "%");

        // The transfer layout, the type label and frameLayout are hidden on every bind.
        mLayoutIsTransfer.setVisibility(View.GONE);
        mTvTypeLabel.setVisibility(View.GONE);
        findViewById(R.id.frameLayout).setVisibility(View.GONE);

        // Runs on every bind, so a reload after the user signs in updates the button text.
        updateTenderButton(bean);
    }

    /**
     * 更新投资按钮状态
     */
    public void updateTenderButton(PeaceMindBean bean) {

        // When signed in, a rate of exactly 100 shows a sold-out label and disables the button,
        // while any other rate, for example 99.9, enables joining. When not signed in, the button
        // stays enabled with a login prompt so a click can lead to the login screen.
        if ((boolean)SpUtil.get("is_save_pwd", false) || app.isForeground()) {
            if (Double.parseDouble(bean.rate) == 100) {
                setTenderButton("已抢完", false);
            } else {
                setTenderButton("立即加入", true);
            }
        } else {
            setTenderButton("请先登录", true);
        }
    }

    /**
     * 设置投标按钮可点状态
     */
    public void setTenderButton(String info, boolean isEnabled) {
        mMyViewStartTender.setText(info);
        if (isEnabled) {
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
     * 进入投标页面
     */
    public void startTender() {
        goToStartTender();
    }

    /**
     * 项目信息
     */
    public void openProjectInfo() {
        Intent i = new Intent(this, WebActivity.class);
        // Appends desId to the details URL. peaceMindBean is already set here because these rows
        // exist only after bindDetail, and the bean is assigned right after it on the same thread.
        i.putExtra("url", ApiUrls.saveWorryDetailsUrl+peaceMindBean.desId);
        startActivity(i);
        MobclickAgent.onEvent(this, "_projectinformation");
    }

    /**
     * 安心计划项目投标页
     */
    public void goToStartTender() {
        StartTenderBean tenderBean = new StartTenderBean();
        tenderBean.setBorrowApr(Double.parseDouble(peaceMindBean.apr));// 借款利率
        // Amounts arrive with thousands separators, so commas are stripped before parsing, for
        // example "12,500.00" gives 12500.0.
        tenderBean.setBorrowAccountWait(Double.parseDouble(peaceMindBean.surplus.replace(",", "")));// 待投金额
        // The minimum is truncated to an int, for example "1,000.50" gives 1000.
        tenderBean.setTenderAccountMin((int) Double.parseDouble(peaceMindBean.minTenderFormat.replace(",", "")));// 起投金额
        tenderBean.setBorrowNid(peaceMindBean.desId);// 标的id
        tenderBean.setName(peaceMindBean.name);// 项目名称
        tenderBean.setBorrowPeriod(peaceMindBean.period + "");// 借款期限
        tenderBean.setAwardScale(TextUtils.isEmpty(peaceMindBean.platformApr) ? 0 : Double.parseDouble(peaceMindBean.platformApr));// 平台利息奖励
        tenderBean.setBorrowStyle(peaceMindBean.repaymentType);//还款方式
        tenderBean.setPwdFlag(false);
        tenderBean.setTenderType("pawn");// 借款类型
        tenderBean.setUrl(peaceMindBean.joinId);//安心计划投资时需要用到

        Intent intent = new Intent(this, StartTenderPeaceMindActivity.class);
        intent.putExtra("tenderDetail", tenderBean);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 200 for this request queues the activation dialog, and the dialog
        // itself waits for onResume.
        if (requestCode == openDepositRequestCode && resultCode == 200){
            pendingActivateDialog = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.calculate_earnings:// 收益计算器
                MobclickAgent.onEvent(this, "_calculateIncome");
                showEarningsCalculator();
                break;
            case R.id.start_tender:// 立即加入
                // Decision order: the signed-in check, then all three of deposit account, bank
                // card and pay password, then evaluation status, and only after that the tender
                // screen.
                if ((boolean)SpUtil.get("is_save_pwd", false) ||  app.isForeground()) {
                    if (isOpenDeposit && isBoundBank && isSetPayPwd) {
                        // userInfo is non-null here, because the three flags can only be true
                        // after the bank-refresh response has set it.
                        if (userInfo.getEvaluationStatus() == -1){
                            showAssessmentDialog("为了保障您的切身利益，请在\n出借前进行“风险承受能力测评”");
                        }else if (userInfo.getEvaluationStatus() == 0){
                            showAssessmentDialog("您的“风险承受能力测评”结果\n已过期，请在出借前重新测评");
                        }else{
                            startTender();
                        }
                    } else {// 未开通存管
                        // Setting biaodiSelected makes onResume reload the details when the user
                        // comes back. The login branch below sets it too.
                        AppConfig2.biaodiSelected = true;
                        Intent intent = new Intent(this, OpenDepositActivity.class);
                        intent.putExtra("isOpenDeposit", isOpenDeposit);
                        intent.putExtra("isSetPayPwd", isSetPayPwd);
                        intent.putExtra("source", "peacemind");
                        // Started for a result so that onActivityResult can see the 200 code and
                        // the request code.
                        startActivityForResult(intent, openDepositRequestCode);
                    }
                } else {
                    AppConfig2.biaodiSelected = true;
                    Intent i = new Intent(this, LoginPhoneActivity.class);
                    i.putExtra("flag", "else");
                    startActivity(i);
                }
                // Logged on every join click, whichever branch ran.
                MobclickAgent.onEvent(this, "_productdetails");
                break;
            case R.id.total_notice:// 拼接金额提示
                // Both notice icons open the same peace_notice layout and differ only in their
                // title text.
                new AlertDialogFragment.Builder(this)
                        .setLayoutId(R.layout.peace_notice)
                        .setTitle("以实际匹配到的标的总金额为准")
                        .show();
                break;
            case R.id.type_notice:// 拼接期限提示
                new AlertDialogFragment.Builder(this)
                        .setLayoutId(R.layout.peace_notice)
                        .setTitle("以匹配到的标的实际起息时间为准")
                        .show();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one return triggers exactly one reload. It
        // lives in AppConfig2, which this screen's join click also sets.
        if (AppConfig2.biaodiSelected) {
            AppConfig2.biaodiSelected = false;
            loadDetail();
        }

        if (pendingActivateDialog){
            pendingActivateDialog = false;
            // Uses the deposit_success_notice layout, which activateDialogListener expects to hold
            // the tick view.
            new AlertDialogFragment.Builder(this)
                    .setLayoutId(R.layout.deposit_success_notice)
                    .setTitle("激活成功")
                    .setWidthRatio(0.26)
                    .setThemeResId(R.style.AppCompatDialogFragmentTop)
                    .setDialogListener(activateDialogListener)
                    .show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These guards keep a newer instance's static handle and map entry if this older instance
        // is destroyed later. app is null if initListener never ran.
        if (instance == this) {
            instance = null;
        }
        if (app != null && app.getActivityMap().get(this.getClass().getSimpleName()) == this) {
            app.getActivityMap().remove(this.getClass().getSimpleName());
        }
    }
}
