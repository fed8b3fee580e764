/*
 * Shows and changes a user's automatic bidding setting. Startup loads the saved settings from the
 * server for the stored user id, and handleResponse tells the three kinds of reply apart by URL
 * and fills either the on or the off layout. Flipping the toggle posts the new status. If that
 * succeeds, switching on either posts default settings, when no tender amount is saved, or reloads
 * them, and switching off reloads them; if it fails, the toggle is put back. The edit button
 * passes the shown values to AutomaticBidSetActivity, and the values it returns are copied back
 * into the views.
 */
package com.dramezo.finance.activity.home_find;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.AuthenticationNewOutput;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 自动投标
 */
public class NewestAutomaticBidActivity extends com.dramezo.finance.model.BaseFragmentActivity implements View.OnClickListener {

    /**
     * The listener set in initEvents fires on every change of its checked state unless
     * revertingToggle is set.
     */
    private ToggleButton toggleButton;
    private TextView friendCountView, rankLabelView, switchStatusView;
    private TextView myRankView, investMoneyView, investDeadlineView, fundsView, refundWayView, terraceAwardView, couponView;
    private LinearLayout onLayout, offLayout;
    private ImageView backView;
    private TextView titleView, rightView, amendView;
    /**
     * Set only by a successful settings response; while it is null enableAutomaticBid reloads
     * the settings.
     */
    private AuthenticationNewOutput authenticationOutput;
    /**
     * The last state the user asked for; after a status update handleResponse uses it to choose
     * between enabling and reloading, and flips it back when the update fails.
     */
    private boolean autoBidOn;
    /**
     * True while the toggle is put back after a rejected status update, so the listener sends
     * nothing.
     */
    private boolean revertingToggle;
    /**
     * The month range from the last settings response, passed on as strings to the edit screen; it
     * stays null until that response arrives.
     */
    private String monthFirst, monthLast;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newest_automatic_bid;
    }

    /**
     * Puts the screen into the switched-off state, with 0 in the count view, and shows a message
     * that the network is disconnected.
     */
    @Override
    public void onRequestSuccess(String content) {
        onLayout.setVisibility(View.GONE);
        offLayout.setVisibility(View.VISIBLE);
        rankLabelView.setText("当前开启自动投标的道友");
        switchStatusView.setText("已关闭");
        myRankView.setText("0");
        toggleButton.setChecked(false);
        ToastUtil.showMessage("网络已断开，请检查网络是否正常连接");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Binds every view that the handlers and responses below write to.
        backView = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.center);
        rightView = (TextView) findViewById(R.id.right);
        friendCountView = (TextView) findViewById(R.id.tv_mumber_daoyou);
        myRankView = (TextView) findViewById(R.id.tv_my_rank);
        rankLabelView = (TextView) findViewById(R.id.tv_pai_ming);
        switchStatusView = (TextView) findViewById(R.id.tv_on_off);
        toggleButton = (ToggleButton) findViewById(R.id.automatic_bid_toggle_button);
        offLayout = (LinearLayout) findViewById(R.id.ll_off);
        onLayout = (LinearLayout) findViewById(R.id.ll_on);

        investMoneyView = (TextView) findViewById(R.id.invest_money);
        investDeadlineView = (TextView) findViewById(R.id.invest_deadline);
        fundsView = (TextView) findViewById(R.id.funds);
        refundWayView = (TextView) findViewById(R.id.refund_way);
        terraceAwardView = (TextView) findViewById(R.id.terrace_award);
        couponView = (TextView) findViewById(R.id.coupon);
        amendView = (TextView) findViewById(R.id.rl_amend);
    }

    @Override
    protected void initListener() {
        titleView.setText("自动投标");
        rightView.setText("规则");

        // Starts the first settings load, whose response fills the views bound in initData.
        fetchSettings();
    }

    @Override
    protected void initEvents() {

        backView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        amendView.setOnClickListener(this);

        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Set only while handleResponse restores the toggle after a failed update, so that
                // the restore is not posted to the server again.
                if (revertingToggle) {
                    return;
                }
                // The status text and autoBidOn change at once, before the server answers, and
                // handleResponse reverts both if the server reports failure; the status is sent as
                // the string 1 for on and 0 for off.
                if (isChecked) {
                    autoBidOn = true;
                    switchStatusView.setText("已开启");
                    updateStatus("1");
                    MobclickAgent.onEvent(NewestAutomaticBidActivity.this, "_opensettings");
                } else {
                    autoBidOn = false;
                    switchStatusView.setText("已关闭");
                    updateStatus("0");
                    //关闭自动投标,添加友盟统计
                    MobclickAgent.onEvent(NewestAutomaticBidActivity.this, "_closesetting");
                }
            }
        });
    }

    /**
     * 更新自动投标状态
     */
    private void updateStatus(String status) {
        ApiClient.showLoading(this);

        HashMap<String, Object> map = new HashMap<>();
        // SpUtil is read with 0 as the default user id.
        map.put("userId", SpUtil.get("user_id", 0));
        map.put("status", status);

        requestData(this, ApiUrls.updateAutoStatusUrl, map);
    }

    /**
     * 获取自动投标设置信息
     */
    private void fetchSettings() {
        ApiClient.showLoading(this);

        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SpUtil.get("user_id", 0));

        // The reply arrives in handleResponse under getAutoUrl, which stores authenticationOutput
        // and redraws the screen.
        requestData(this, ApiUrls.getAutoUrl, map);
    }

    /**
     * 开启自动投标：未设置过投标金额时提交默认设置（1-3个月、不打散等），否则重新获取设置信息
     */
    private void enableAutomaticBid() {

        // Without an earlier successful fetch the saved settings are reloaded. An empty tender
        // amount means nothing is saved yet, so defaults are posted; otherwise the saved settings
        // are reloaded.
        if (authenticationOutput != null && TextUtils.isEmpty(authenticationOutput.getTenderAccount())) {
            Log.i("abcde", "111");
            ApiClient.showLoading(this);

            HashMap<String, Object> map = new HashMap<>();
            // Defaults are a 10000 tender amount, 1 to 3 months, keepMoney 0, borrowStyle 0,
            // awardStatus 0, and vouchers and SMS on; the addAutoUrl branch of handleResponse
            // writes fixed texts for these values instead of reloading them.
            map.put("tenderAccount", "10000");
            map.put("monthFirst", 1);
            map.put("monthLast", 3);
            map.put("keepMoney", 0);
            map.put("borrowStyle", 0);
            map.put("awardStatus", 0);
            map.put("useVoucher", 1);//默认开启
            map.put("isSendSms", 1);//默认开启

            map.put("userId", SpUtil.get("user_id", 0));

            requestData(this, ApiUrls.addAutoUrl, map);

        } else {
            fetchSettings();
        }
    }

    @Override
    public void handleResponse(String url, String content) {

        // Every reply is first parsed as BaseOutput only to read its flag and message, and the URL
        // passed with it picks the branch.
        BaseOutput output = JSON.parseObject(content, BaseOutput.class);

        if (ApiUrls.updateAutoStatusUrl.equals(url)) {// 更新自动投标状态

            // On success the follow-up depends on which way the user switched: enabling may post
            // the defaults, while disabling just reloads the settings.
            if (output.getFlag()) {
                if (autoBidOn) {
                    enableAutomaticBid();
                } else {
                    fetchSettings();
                }
            } else {
                ToastUtil.showMessage(output.getMsg());
                // Example: the user switched on, so autoBidOn is true; the failure flips it to
                // false and unchecks the toggle with revertingToggle set, so the listener returns
                // without posting status 0.
                autoBidOn = !autoBidOn;
                revertingToggle = true;
                toggleButton.setChecked(autoBidOn);
                revertingToggle = false;
                switchStatusView.setText(autoBidOn ? "已开启" : "已关闭");
            }

            ApiClient.dismissLoading(this);
        } else if (ApiUrls.getAutoUrl.equals(url)) {// 获取自动投标设置信息

            if (output.getFlag()) {
                // The same content is parsed a second time as the full settings object, and
                // keeping it lets enableAutomaticBid check for a saved tender amount.
                authenticationOutput = JSON.parseObject(content, AuthenticationNewOutput.class);

                monthFirst = authenticationOutput.getMonthFirst();
                monthLast = authenticationOutput.getMonthLast();

                String status = authenticationOutput.getStatus();//0表示关闭 1表示开启
                myRankView.setVisibility(View.VISIBLE);
                // Any status other than the string 0, null included, is treated as on.
                if ("0".equals(status)) {
                    toggleButton.setChecked(false);
                    onLayout.setVisibility(View.GONE);
                    offLayout.setVisibility(View.VISIBLE);
                    friendCountView.setVisibility(View.GONE);
                    // In the off state the count view shows the total in large orange text; in the
                    // on state it shows a slash and the total next to the user's position.
                    myRankView.setText(authenticationOutput.getAllAmount());
                    myRankView.setTextColor(Color.parseColor("#ff711c"));
                    myRankView.setTextSize(24);
                    rankLabelView.setText("当前开启自动投标的道友");

                } else {
                    toggleButton.setChecked(true);
                    onLayout.setVisibility(View.VISIBLE);
                    offLayout.setVisibility(View.GONE);
                    friendCountView.setVisibility(View.VISIBLE);
                    myRankView.setText("/" + authenticationOutput.getAllAmount());
                    myRankView.setTextColor(Color.parseColor("#333333"));
                    myRankView.setTextSize(14);
                    friendCountView.setText(authenticationOutput.getUserPostion());
                    rankLabelView.setText("我的自动投标排名");
                    investMoneyView.setText(authenticationOutput.getTenderAccount());

                    String keepMoney = authenticationOutput.getKeepMoney();
                    // Only the string 0 shows 打散; any other value, null included, shows 不打散.
                    if ("0".equals(keepMoney)) {
                        fundsView.setText("打散");
                    } else {
                        fundsView.setText("不打散");
                    }

                    String borrowStyle = authenticationOutput.getBorrowStyle();
                    // An empty code leaves the text unchanged, codes outside 0 to 2 match no case,
                    // and a non-numeric code makes Integer.parseInt throw NumberFormatException;
                    // for example, 2 shows 等额本息.
                    if (!TextUtils.isEmpty(borrowStyle)) switch (Integer.parseInt(borrowStyle)) {
                        case 0:
                            refundWayView.setText("全部");
                            break;
                        case 1:
                            refundWayView.setText("先息后本");
                            break;
                        case 2:
                            refundWayView.setText("等额本息");
                            break;
                    }

                    // Example: monthFirst 1 and monthLast 3 give 1个月--3个月.
                    investDeadlineView.setText(authenticationOutput.getMonthFirst() + "个月" + "--" + authenticationOutput.getMonthLast() + "个月");

                    String awardStatus = authenticationOutput.getAwardStatus();
                    // Same parsing rule as borrowStyle, except that only 0 and 1 change the text.
                    if (!TextUtils.isEmpty(awardStatus)) switch (Integer.parseInt(awardStatus)) {
                        case 0:
                            terraceAwardView.setText("全部");
                            break;
                        case 1:
                            terraceAwardView.setText("有奖励");
                            break;
                    }

                    if (!TextUtils.isEmpty(authenticationOutput.getUseVoucher())) {
                        String useVoucher = authenticationOutput.getUseVoucher();
                        switch (Integer.parseInt(useVoucher)) {
                            case 0:
                                couponView.setText("不使用");
                                break;
                            case 1:
                                couponView.setText("使用");
                                break;
                        }
                    }

                }
            } else {
                ToastUtil.showMessage(output.getMsg());
            }

            ApiClient.dismissLoading(this);
        } else if (ApiUrls.addAutoUrl.equals(url)) {//添加自动投标
            Log.i("abcd", url);
            if (output.getFlag()) {

                // These fixed texts mirror the defaults posted in enableAutomaticBid rather than a
                // server reply, and authenticationOutput is not updated here, so it still holds
                // the settings loaded before.
                offLayout.setVisibility(View.GONE);
                onLayout.setVisibility(View.VISIBLE);
                myRankView.setVisibility(View.VISIBLE);
                rankLabelView.setText("我的自动投标排名");
                switchStatusView.setText("已开启");

                investMoneyView.setText("10000");
                investDeadlineView.setText("1个月-3个月");
                fundsView.setText("不打散");
                refundWayView.setText("全部");
                terraceAwardView.setText("全部");
                couponView.setText("使用");

            } else {
                // The toggle and autoBidOn stay on here.
                ToastUtil.show("开启失败");
            }
            ApiClient.dismissLoading(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right:
                Intent intent1 = new Intent(this, WebActivity.class);
                intent1.putExtra("url", ApiUrls.autoRuleUrl);
                startActivity(intent1);
                break;
            case R.id.rl_amend:
                // The current view texts plus the raw month range seed the edit screen, which is
                // started with request code 200.
                Intent intent = new Intent(NewestAutomaticBidActivity.this, AutomaticBidSetActivity.class);
                intent.putExtra("invest_money", investMoneyView.getText().toString());
                intent.putExtra("invest_deadline", investDeadlineView.getText().toString());
                intent.putExtra("funds", fundsView.getText().toString());
                intent.putExtra("refund_way", refundWayView.getText().toString());
                intent.putExtra("terrace_award", terraceAwardView.getText().toString());
                intent.putExtra("coupon", couponView.getText().toString());
                intent.putExtra("monthLast", monthLast);
                intent.putExtra("monthFirst", monthFirst);
                startActivityForResult(intent, 200);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; the settings are not reloaded from the server, so the
        // views show exactly what the edit screen returned.
        if (resultCode == 200) {
            investMoneyView.setText(data.getExtras().getString("invest_money"));
            investDeadlineView.setText(data.getExtras().getString("invest_deadline"));
            fundsView.setText(data.getExtras().getString("funds"));
            refundWayView.setText(data.getExtras().getString("refund_way"));
            terraceAwardView.setText(data.getExtras().getString("terrace_award"));
            couponView.setText(data.getExtras().getString("coupon"));
        }
    }
}
