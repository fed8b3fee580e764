/*
 * Shows one credit-transfer listing and controls the bottom bar that leads to lending on it.
 * initView reads creditId and flag from the Intent, and initData binds the views. initListener
 * registers the activity and calls requestDetail, which posts to one of two endpoints chosen by
 * the isOld extra. handleResponse parses the reply, and fillDetail writes the fields and sets the
 * bar through updateButtonState. When the sign-in test passes, a second request refreshes the user
 * flags. Those fields then decide in onClick whether a tap opens lending, an evaluation prompt,
 * deposit activation or login. Coming back from the last two reloads the detail in onResume.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.dramezo.finance.entity.output.RefreshUserInfoOutput;
import com.dramezo.finance.entity.output.ZhaiQuanDetailInfoOutput;
import com.dramezo.finance.entity.simpleEntity.CreditorIsRightStartTenderBean;
import com.dramezo.finance.entity.simpleEntity.FAQ;
import com.dramezo.finance.fragment.AlertDialogFragment;
import com.dramezo.finance.fragment.CalculateEarningsDialogFragment;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.TimeUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.util.AppConfig2;
import com.dramezo.finance.util.ListViewHeightUtil;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.view.CTickView;
import com.dramezo.finance.view.HomeTimerTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页->债权详情Activity
 */
public class ZhaiQuanDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Holds the most recently created instance of this screen until it is destroyed.
     */
    public static ZhaiQuanDetailActivity instance;

    @Bind(R.id.back)
    public ImageView mIvTopBack;
    @Bind(R.id.right)
    public ImageView mIvTopRight;
    @Bind(R.id.center)
    public TextView mTvTopCenter;
    @Bind(R.id.calculate_earnings)
    public ImageView mIvIncomeCalculate;
    @Bind(R.id.tv_type)
    public TextView mTvShowStr;
    @Bind(R.id.zhaiquan_detail_listview)
    public ListView mListView;//下部分的
    @Bind(R.id.zhaiquan_detail_scrollview)
    public ScrollView mScrollView;

    @Bind(R.id.zhaiquan_detail_tv_zr_money)
    public TextView mTvTransferMoney;//转让金额
    @Bind(R.id.zhaiquan_detail_tv_name)
    public TextView mTvName;
    @Bind(R.id.zhaiquan_detail_tv_id)
    public TextView mTvId;//转让人
    @Bind(R.id.zhaiquan_detail_tv_qixian)
    public TextView mTvDeadline;//剩余期限
    @Bind(R.id.zhaiquan_detail_tv_date)
    public TextView mTvPlanBreathWay;//还款方式
    @Bind(R.id.zhaiquan_detail_tv_ketou_money)
    public TextView mTvCanMoney;//可投金额
    @Bind(R.id.zhaiquan_detail_qitou_money)
    public TextView mTvMinMoney;//起投金额
    @Bind(R.id.zhaiquan_detail_tv_money)
    public TextView mTvAllMoney;//债权价值
    @Bind(R.id.zhaiquan_detail_award_money)
    public TextView mTvAwardMoney;//折让金额
    @Bind(R.id.start_tender)
    public HomeTimerTextView mMyViewStartTender;
    @Bind(R.id.layout_bottom)
    public RelativeLayout mLayoutBottom;
    @Bind(R.id.progressBar)
    public ProgressBar mPBarSchedule;
    @Bind(R.id.zhaiquan_detail_tv_progress)
    public TextView mTvScheduleShow;
    @Bind(R.id.zq_tv_lilv)
    public TextView mTvInterestRate;
    @Bind(R.id.zq_detail_tv)
    public TextView mTvAddFlag;
    @Bind(R.id.zq_detail_tv_award)
    public TextView mTvAward;


    /**
     * Sent as the creditId parameter of the detail request. requestDetail reads it, so initView
     * must have run before initListener.
     */
    public String creditId;
    /**
     * Holds the last successful detail reply. The list clicks, showCalculateDialog and startTender
     * read it, and it is null until the first reply arrives.
     */
    public ZhaiQuanDetailInfoOutput detailInfo; //出借相关信息bean
    public RefreshUserInfoOutput userInfo;//用户信息
    /**
     * Taken from the Intent extra flag, and -1 when the extra is absent. In updateButtonState,
     * value 1 replaces the countdown on an open listing, and values 1 and 2 swap the sold-out text
     * for the transfer-success text.
     */
    public int sourceFlag;//跳转来源标识

    /**
     * These are set only from the bankRefreshUrl reply, so they stay false until then. onClick
     * needs isOpenDeposit, isBoundBank and isHaveNewPwd all true before lending, and startTender
     * passes on isNew and isOrPwd.
     */
    public boolean isOpenDeposit, isBoundBank, isEvaluationPassed, isOrPwd, isNew, isHaveNewPwd;
    public MyApplication app;

    public FaqAdapter2 mAdapter;
    public ArrayList<FAQ> faqList = new ArrayList<>();//出借中下部分的

    /**
     * The method parameter in onActivityResult has the same name, so that method must compare
     * against this.requestCode.
     */
    private final int requestCode = 10001;// 用于存管激活的请求码

    /**
     * Set by onActivityResult and read once in onResume. onResume resets it before showing the
     * activation dialog, so the dialog does not show again on later resumes.
     */
    private boolean depositSuccess = false;//存管激活是否成功返回

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhaiquan;
    }

    @Override
    protected void initListener() {
        // Registers this activity under its simple class name in the application's map. onDestroy
        // removes that entry only while it still points at this instance.
        app = (MyApplication) getApplication();
        app.getActivityMap().put(getClass().getSimpleName(), this);
        requestDetail();
    }

    @Override
    public void onRequestSuccess(String response) {
        ToastUtil.show("网络已断开，请检查网络是否正常连接");
    }

    /**
     * Routes each reply by the URL it was sent to. Both detail endpoints are parsed as
     * ZhaiQuanDetailInfoOutput. The loading indicator from requestDetail stays up while the user
     * refresh runs. For these two URLs, it is dismissed on every path that ends the chain.
     */
    @Override
    public void handleResponse(String requestUrl, String response) {
        if (ApiUrls.creditByIdUrl.equals(requestUrl) || ApiUrls.bankGetByIdUrl.equals(requestUrl)) {
            ZhaiQuanDetailInfoOutput detailInfoOutput = JSON.parseObject(response, ZhaiQuanDetailInfoOutput.class);
            if (detailInfoOutput.getFlag()) {
                detailInfo = detailInfoOutput;
                fillDetail(detailInfoOutput);
                // This is the same sign-in test used in updateButtonState and onClick. When it
                // fails, the user flags are never fetched and stay false.
                if ((Boolean) SpUtil.get("is_save_pwd", false) || app.isForeground()) {
                    //刷新状态，免密之类的信息
                    requestUserInfo();
                } else {
                    ApiClient.dismissLoading(this);
                }
            } else {
                ToastUtil.show(detailInfoOutput.getMsg());
                ApiClient.dismissLoading(this);
            }
        } else if (ApiUrls.bankRefreshUrl.equals(requestUrl)) {
            // The reply is parsed twice: first as BaseOutput to check its flag, and then as
            // RefreshUserInfoOutput only on success.
            BaseOutput output = JSON.parseObject(response, BaseOutput.class);
            if (output.getFlag()) {
                this.userInfo = JSON.parseObject(response, RefreshUserInfoOutput.class);
                isNew = userInfo.isNewFlag();
                isOrPwd = userInfo.isOrPwd();
                // The server sends these flags as integers. Only 1 counts as true, so 0, -1 or any
                // other value reads as false.
                if (userInfo.getIsOpenDeposit() == 1) {
                    isOpenDeposit = true;
                } else {
                    isOpenDeposit = false;
                }
                if (userInfo.getIsHaveNewPwd() == 1) {
                    isHaveNewPwd = true;
                } else {
                    isHaveNewPwd = false;
                }
                if (userInfo.getIsBoundBank() == 1) {
                    isBoundBank = true;
                } else {
                    isBoundBank = false;
                }
                isEvaluationPassed = userInfo.getEvaluationStatus() == 1;
                SpUtil.put("user_is_orpwd", isOrPwd);
            } else {
                ToastUtil.show(output.getMsg());
            }
            ApiClient.dismissLoading(this);
        }
    }

    @Override
    protected void initView() {
        // getIntExtra falls back to -1, which matches neither of the special sources in
        // updateButtonState.
        creditId = getIntent().getStringExtra("creditId");
        sourceFlag = getIntent().getIntExtra("flag", -1);
        instance = this;
    }

    @Override
    protected void initData() {
        // Every @Bind field is null until this call, so no view may be touched before it.
        ButterKnife.bind(this);
        mIvTopRight.setVisibility(View.INVISIBLE);//设置不可见
        mScrollView.smoothScrollTo(0, 0);
    }

    //监听事件
    @Override
    protected void initEvents() {
        mIvTopBack.setOnClickListener(this);
        mMyViewStartTender.setOnClickListener(this);
        mIvIncomeCalculate.setOnClickListener(this);
        mLayoutBottom.setOnClickListener(this);
        // Positions follow the three rows built in fillDetail: 0 for project info, 1 for lending
        // records and 2 for the safety page. The list only has rows after fillDetail has run, and
        // detailInfo is set just before fillDetail, so rows 0 and 1 can read it.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                switch (position) {
                    case 0: //项目信息
                        MobclickAgent.onEvent(ZhaiQuanDetailActivity.this, "_zrxmxx");
                        intent = new Intent(ZhaiQuanDetailActivity.this, ZhaiQuanItemActivity.class);
                        intent.putExtra("nid", detailInfo.beforeBorrowNid);
                        break;
                    case 1: //出借记录
                        intent = new Intent(ZhaiQuanDetailActivity.this, ZhaiQuanRecordActivity.class);
                        // Passes this screen's isOld extra through unchanged, defaulting to false.
                        intent.putExtra("isOld", getIntent().getBooleanExtra("isOld", false));
                        // Appending an empty string turns borrowNid into a String, whatever its
                        // declared type.
                        intent.putExtra("borrowNid", detailInfo.borrowNid + "");
                        break;
                    case 2: //安全保障
                        MobclickAgent.onEvent(ZhaiQuanDetailActivity.this, "_zraqbz");
                        intent = new Intent(ZhaiQuanDetailActivity.this, WebActivity.class);
                        intent.putExtra("url", ApiUrls.depositorySafetyUrl);
                        break;
                    default:
                        break;
                }
                startActivity(intent);
            }
        });

    }


    /**
     * 填充债权详情(出借中的)
     */
    public void fillDetail(ZhaiQuanDetailInfoOutput detailInfo) {
        // Clears the rows from an earlier load, so a reload from onResume does not add a second
        // set of three.
        if (faqList != null && faqList.size() != 0) {
            faqList.clear();
        }
        String temp = "";
        // A null or empty company name leaves the subtitle blank instead of showing the wrapper
        // text alone.
        if (!TextUtils.isEmpty(detailInfo.companyName)) {
            temp = "由" + detailInfo.companyName + "提供";
        }
        faqList.add(new FAQ(false, "项目信息", "", temp));

        String temp2 = "";
        if (!TextUtils.isEmpty(detailInfo.tenderCount)) {
            temp2 = "已有" + detailInfo.tenderCount + "人出借";
        }
        faqList.add(new FAQ(false, "出借记录", "", temp2));
        faqList.add(new FAQ(false, "安全保障", "", ""));
        // A new adapter is made on every fill. The list's height is then set from its rows.
        mAdapter = new FaqAdapter2(this, faqList);
        mListView.setAdapter(mAdapter);
        ListViewHeightUtil.setListViewHeightBasedOnChildren(mListView);

        //出借中几个ui赋值
        mTvTransferMoney.setText(TextFormatUtils.formatAmount(Double.valueOf(Double.parseDouble(detailInfo.account))) + "元");
        // Old listings show account plus periodInterest rounded to two decimals, for example 1000
        // plus 12.5 gives 1012.5 before formatting. New listings show getAccountNew() as the
        // server sent it.
        if (getIntent().getBooleanExtra("isOld", false)) {
            mTvAllMoney.setText(TextFormatUtils.formatAmount(Double.valueOf(TextFormatUtils.roundTwoDecimals(Double.parseDouble(detailInfo.account) + Double.parseDouble(detailInfo.periodInterest)))) + "元");
        } else {
            mTvAllMoney.setText(detailInfo.getAccountNew() + "元");
        }
        // The empty check runs first, so parseDouble never sees an empty string. A zero rate hides
        // both bonus views, and any other rate shows them with its percentage.
        if (TextUtils.isEmpty(detailInfo.awardScale) || Double.parseDouble(detailInfo.awardScale) == 0) {
            mTvAddFlag.setVisibility(View.GONE);
            mTvAward.setVisibility(View.GONE);
        } else {
            mTvAddFlag.setVisibility(View.VISIBLE);
            mTvAward.setVisibility(View.VISIBLE);
            mTvAward.setText(TextFormatUtils.stripZeroDecimal((Object) detailInfo.awardScale) + "%");
        }
        mTvInterestRate.setText(TextFormatUtils.stripZeroDecimal((Object) detailInfo.borrowApr));//利率百分点


        mTvTopCenter.setText(detailInfo.borrowName);//标题
        mTvName.setText("债权转让");
        mTvId.setText("来自用户" + detailInfo.creditor);//用户名
        mTvDeadline.setText("剩余期限  " + detailInfo.borrowPeriod + "个月");//借款期限
        mTvPlanBreathWay.setText(detailInfo.borrowStyle);//还款方式
        mTvCanMoney.setText(TextFormatUtils.formatAmount((Object) detailInfo.accountWait));//可投金额
        mTvMinMoney.setText(TextFormatUtils.stripZeroDecimal((Object) detailInfo.tenderAccountMin) + "元起投");//起投金额
        mTvAwardMoney.setText(TextFormatUtils.formatAmount((Object) detailInfo.fee) + "元");//折让金额
//进度条
        int progress = (int) Math.ceil(Double.parseDouble(detailInfo.accountScale));
        mPBarSchedule.setProgress(progress);
        mTvScheduleShow.setText(TextFormatUtils.stripZeroDecimal((Object) detailInfo.accountScale) + "%");

        updateButtonState(detailInfo);

    }

    /**
     * 更新“立即出借”按钮
     */
    public void updateButtonState(ZhaiQuanDetailInfoOutput infoOutput) {
        // Signed-out users get an enabled bar with the login prompt, which onClick turns into a
        // trip to LoginPhoneActivity. For status 0, nothing left means sold out, sourceFlag 1
        // shows the transferring text, and otherwise the countdown runs. Status 1 shows transfer
        // success for sources 1 and 2 and sold out for the rest, and status 2 shows the
        // failed-listing text. Any other status leaves the bar unchanged, and a non-numeric status
        // makes parseInt throw.
        if ((Boolean) SpUtil.get("is_save_pwd", false) || app.isForeground()) {
            switch (Integer.parseInt(infoOutput.status)) {
                case 0:
                    double accountWait = Double.parseDouble(infoOutput.accountWait);
                    // The remaining amount is compared as a double, so "0.00" also counts as sold
                    // out.
                    if (accountWait == 0) {
                        disableBottom("已抢完");
                    } else if (sourceFlag == 1) {
                        disableBottom("转让中");
                    } else {
                        //结束时间处理，活动倒计时
                        String endTime = infoOutput.endtime;
                        String serverTime = infoOutput.serverTime;
                        startCountdown(endTime, serverTime);
                    }
                    break;
                case 1:
                    if (sourceFlag == 1) {
                        disableBottom("转让成功");
                    } else if (sourceFlag == 2) {
                        disableBottom("转让成功");
                    } else {
                        disableBottom("已抢完");
                    }
                    break;
                case 2://流标
                    disableBottom("已流标");
                    break;
                default:
                    break;
            }
        } else {
            mMyViewStartTender.setVisibility(View.GONE);
            enableBottom("请先登录");
        }
    }

    public void disableBottom(String text) {
        // Hides the countdown and disables the bar so taps on it no longer reach onClick, then
        // greys it out. The disabled states differ only in their text.
        mMyViewStartTender.setVisibility(View.GONE);
        mLayoutBottom.setEnabled(false);
        mTvShowStr.setText(text);
        mLayoutBottom.setBackgroundColor(Color.parseColor("#a3a3a3"));
        mIvIncomeCalculate.setBackgroundColor(getResources().getColor(R.color.text_color_7));
    }

    /**
     * Both times must be in seconds for the subtraction to hold. A missing end time or server time
     * is treated as ended, and so is a non-positive gap.
     */
    public void startCountdown(String endTime, String serverTime) {
        // 结束时间与服务器时间都不为空
        if (!TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(serverTime)) {
            // 结束时间至服务器当前时间的间隔(秒)
            long leftTime = Long.parseLong(TimeUtil.dateToTimestamp(endTime, "yyyy-MM-dd HH:mm:ss")) - Long.parseLong(serverTime);
            //约定的倒计时结束
            if (leftTime <= 0) {
                disableBottom("已结束");
            } else {
                if (!TextUtils.isEmpty(endTime)) {
                    if (leftTime > 0) {
                        long hour, minute, second;
                        // 按照时间算出时分秒
                        hour = leftTime / 3600;// 小时
                        // Splits the gap into hours, minutes and seconds: 3725 seconds gives 1
                        // hour, 125 % 3600 / 60 = 2 minutes and 5 seconds.
                        minute = leftTime % 3600 / 60;
                        second = leftTime % 3600 % 60;
                        // stop() halts any countdown left from an earlier load, so a reload
                        // restarts the timer from the new values.
                        mMyViewStartTender.stop();
                        long array[] = new long[]{hour, minute, second};
                        mMyViewStartTender.setVisibility(View.VISIBLE);
                        mMyViewStartTender.setTimes(array);
                        mMyViewStartTender.setFlag(2);
                        mMyViewStartTender.start();
                        // Hands the timer the calculate icon, the status text and the bottom bar.
                        mMyViewStartTender.setmImageView(mIvIncomeCalculate);
                        mMyViewStartTender.setTv_type(mTvShowStr);
                        mMyViewStartTender.setmLayoutBottom(mLayoutBottom);
                        enableBottom("立即出借");
                    }
                }

            }
        } else {
            disableBottom("已结束");
        }
    }

    public void enableBottom(String text) {
        // Enables the bar and turns it orange. It leaves the countdown's visibility alone, so each
        // caller sets that itself.
        mLayoutBottom.setEnabled(true);
        mTvShowStr.setText(text);
        mLayoutBottom.setBackgroundColor(getResources().getColor(R.color.text_orange));
        mIvIncomeCalculate.setBackgroundColor(Color.parseColor("#ed600c"));
    }


    //请求详情
    public void requestDetail() {
        // Shows the loading indicator that handleResponse dismisses. isOld picks creditByIdUrl or
        // bankGetByIdUrl, and both replies take the same branch there.
        ApiClient.showLoading(this);
        HashMap<String, Object> param = new HashMap<>();
        param.put("creditId", creditId);
        if (getIntent().getBooleanExtra("isOld", false)) {//区别新老呼吸
            requestData(this, ApiUrls.creditByIdUrl, param);
        } else {
            requestData(this, ApiUrls.bankGetByIdUrl, param);
        }
    }


    //请求用户信息
    public void requestUserInfo() {
        HashMap<String, Object> param = new HashMap<>();
        // Sends the stored user_id, or 0 when none is stored.
        param.put("userId", SpUtil.get("user_id", 0));
        requestData(this, ApiUrls.bankRefreshUrl, param);
    }


    @Override
    public void onResume() {
        super.onResume();
        // onClick sets biaodiSelected before leaving for login or deposit setup. Clearing it here
        // reloads the detail once on return, which also refetches the user flags.
        if (AppConfig2.biaodiSelected) {
            AppConfig2.biaodiSelected = false;
            requestDetail();
        }

        // The dialog is built only here, after onActivityResult has set the flag.
        if (depositSuccess) {
            depositSuccess = false;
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
    public void onDestroy() {
        // Each cleanup happens only if it still refers to this instance, so a newer instance
        // registered under the same name keeps its entry.
        if (app != null && app.getActivityMap().get(getClass().getSimpleName()) == this) {
            app.getActivityMap().remove(getClass().getSimpleName());
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
            case R.id.calculate_earnings:
                showCalculateDialog();
                break;
            case R.id.layout_bottom:
                MobclickAgent.onEvent(this, "_transferinvestment");
                if ((Boolean) SpUtil.get("is_save_pwd", false) || app.isForeground()) {
                    // All three account flags must be true before lending. An evaluation status of
                    // -1 or 0 shows its own evaluation prompt instead, and any other status goes
                    // on to startTender. Without a user refresh the flags are false, so the
                    // deposit branch runs.
                    if (isOpenDeposit && isBoundBank && isHaveNewPwd) {
                        if (userInfo.getEvaluationStatus() == -1) {
                            showEvaluationTip("为了保障您的切身利益，请在\n出借前进行“风险承受能力测评”");
                        } else if (userInfo.getEvaluationStatus() == 0) {
                            showEvaluationTip("您的“风险承受能力测评”结果\n已过期，请在出借前重新测评");
                        } else {
                            startTender();
                        }
                    } else {
                        // Marks the detail for a reload in onResume once the user comes back.
                        AppConfig2.biaodiSelected = true;
                        Intent intent = new Intent(this, OpenDepositActivity.class);
                        intent.putExtra("isOpenDeposit", isOpenDeposit);//是否开启资金存管
                        intent.putExtra("isSetPayPwd", isHaveNewPwd);//是否设置支付密码
                        intent.putExtra("source", "peacemind");//来源
                        startActivityForResult(intent, requestCode);
                    }
                } else {//没有登录
                    AppConfig2.biaodiSelected = true;
                    Intent intent = new Intent(this, LoginPhoneActivity.class);
                    intent.putExtra("flag", "else");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 存管激活后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 200 from the deposit screen counts as success. The flag is read in
        // onResume.
        if (requestCode == this.requestCode && resultCode == 200) {
            depositSuccess = true;
        }
    }

    /**
     * 存管激活成功弹框的回调
     */
    private AlertDialogFragment.DialogActionListener depositSuccessListener = new AlertDialogFragment.DialogActionListener() {
        @Override
        public void onDialogAction(final AlertDialogFragment dialog, View view) {
            // Plays the tick animation in the dialog layout. When it ends, the dialog closes, and
            // an evaluation status of -1 or 0 is followed by that status's prompt.
            CTickView tickView = (CTickView) view.findViewById(R.id.tickView);
            tickView
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(
                                Animator animator) {
                            dialog.dismiss();
                            if (userInfo.getEvaluationStatus() == -1) {
                                showEvaluationTip("为了保障您的切身利益，请在\n出借前进行“风险承受能力测评”");
                            } else if (userInfo.getEvaluationStatus() == 0) {
                                showEvaluationTip("您的“风险承受能力测评”结果\n已过期，请在出借前重新测评");
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }
                    });
            tickView.start();
        }
    };

    /**
     * 提示去测评的弹框
     */
    private void showEvaluationTip(String tip) {
        // The OK button opens evaluationUrl in WebActivity with the stored user id appended, or 0
        // when none is stored.
        new AlertDialogFragment.Builder(this)
                .setTitle(tip)
                .setOkButton("去测评", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.startActivity(ZhaiQuanDetailActivity.this, ApiUrls.evaluationUrl + SpUtil.get("user_id", Integer.valueOf(0)), 1);
                    }
                })
                .show();
    }

    private void showCalculateDialog() {
        // Passes the whole detail reply and the pawn amount type to the earnings calculator, which
        // is marked as coming from a credit transfer.
        new CalculateEarningsDialogFragment.Builder(this)
                .setZhaiQuanInfo(detailInfo)
                .setFromZhaiQuan(true).setAmountType("pawn")
                .show();
    }

    public void startTender() {
        // Copies the values the lending screen needs into a bean sent as the creditorIsRightInfo
        // extra. The bean is marked as a credit transfer with tender type pawn, and the pwdFlag is
        // false.
        CreditorIsRightStartTenderBean simpleDetail = new CreditorIsRightStartTenderBean();
        simpleDetail.setBorrowApr(detailInfo.getBorrowApr());
        simpleDetail.setTenderAccountMin(detailInfo.getTenderAccountMin());
        simpleDetail.setAccountWait(detailInfo.getAccountWait());
        simpleDetail.setCreditId(detailInfo.getCreditId());
        simpleDetail.setBorrowNid(detailInfo.getBorrowNid());
        simpleDetail.setBorrowPeriod(detailInfo.getBorrowPeriod());
        simpleDetail.setAccountScale(detailInfo.getAccountScale());
        simpleDetail.setBorrowType(detailInfo.getBorrowType());
        simpleDetail.setFee(detailInfo.getFee());
        simpleDetail.setAccount(detailInfo.getAccount());
        simpleDetail.setAccountWait(detailInfo.getAccountWait());
        simpleDetail.setAwardScale(detailInfo.getAwardScale());
        simpleDetail.setDay(detailInfo.getDays());
        simpleDetail.setTenderType("pawn");
        simpleDetail.setPwdFlag(false);
        simpleDetail.setZhaiQuan(true);
        simpleDetail.setWay(true);
        // The interest share of the full value is periodInterest / (account + periodInterest). For
        // example, 50 / (1000 + 50) is about 0.0476. A zero sum gives NaN or Infinity, not an
        // exception.
        simpleDetail.setPeriodInterestLixi(Double.parseDouble(detailInfo.periodInterest) / (Double.parseDouble(detailInfo.account) + Double.parseDouble(detailInfo.periodInterest)));
        simpleDetail.setNew(isNew);
        simpleDetail.setOrPwd(isOrPwd);
        simpleDetail.setUrl(detailInfo.getUrl());
        Intent intent = new Intent(this, StartTenderActivity.class);
        intent.putExtra("creditorIsRightInfo", simpleDetail);
        intent.putExtra("isZq", true);
        startActivity(intent);
    }

}
