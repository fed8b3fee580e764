/*
 * Edits the settings of an automatic bidding rule and posts them to the server. initView copies
 * the current values from the launching Intent's extras, initData finds the views, and
 * initListener fills the views and turns the incoming month strings into wheel indexes, so those
 * three must run in that order. Tapping a row opens either a single-choice dialog or a two-wheel
 * month-range dialog. The single-choice dialogs share one SingleChoiceListener, which writes the
 * choice back into an index field and a label. The month-range dialog updates monthFirstIndex and
 * monthLastIndex. submitBid builds the request from those indexes and labels, and handleResponse
 * returns the saved labels to the caller with result code 200.
 */
package com.dramezo.finance.activity.home_find;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.util.DeviceUtil;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.NewWheelView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

/**
 * use:自动投标设置页面
 */
public class AutomaticBidSetActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvCenter;
    private TextView tvRight;
    private EditText etInvestMoney;
    private TextView tvInvestDeadline;
    private TextView tvFunds;
    private TextView tvRefundWay;
    private TextView tvTerraceAward;
    private TextView tvCoupon;
    private RelativeLayout rlInvestDeadline;
    private RelativeLayout rlFunds;
    private RelativeLayout rlRefundWay;
    private RelativeLayout rlTerraceAward;
    private RelativeLayout rlCoupon;
    private RelativeLayout rlExplain;
    private TextView tvSave;

    /**
     * Raw values from the launching Intent's extras; each one is null when the caller did not
     * supply that key.
     */
    private String investMoney;
    private String investDeadline;
    private String funds;
    private String refundWay;
    private String terraceAward;
    private String coupon;
    private String monthLast;
    private String monthFirst;

    /**
     * Position of the current choice in each dialog's option array; onClick recomputes each of
     * these from its label just before showing the dialog.
     */
    private int fundsIndex;
    private int refundWayIndex;
    private int terraceAwardIndex;
    private int couponIndex;
    private String selectedMonthFirst;//选中的第一个值月
    private String selectedMonthLast;//选中的第二个值月
    /**
     * Positions in monthFirstOptions and monthLastOptions of the confirmed month range; submitBid
     * sends the values at these positions, and the wheel dialog opens on them.
     */
    private int monthFirstIndex;
    private int monthLastIndex;

    private String[] monthFirstOptions;
    private String[] monthLastOptions;
    /**
     * Listener for whichever single-choice dialog was opened last; onClick replaces it before each
     * showChoiceDialog call, which reads its starting index from it.
     */
    private SingleChoiceListener choiceListener;
    /**
     * The month-range dialog built most recently; setDialogShowing changes the flag of this
     * instance, so it must be assigned before either button can be pressed.
     */
    private AlertDialog bidDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_automatic_bid_set;
    }

    @Override
    public void onRequestSuccess(String requestTag) {
        ToastUtil.showMessage("网络已断开，请检查网络是否正常连接");
    }

    @Override
    protected void initView() {
        //拿到传递过来的值
        investMoney = getIntent().getStringExtra("invest_money");
        investDeadline = getIntent().getStringExtra("invest_deadline");
        funds = getIntent().getStringExtra("funds");
        refundWay = getIntent().getStringExtra("refund_way");
        terraceAward = getIntent().getStringExtra("terrace_award");
        coupon = getIntent().getStringExtra("coupon");
        monthLast = getIntent().getStringExtra("monthLast");
        monthFirst = getIntent().getStringExtra("monthFirst");
        // Any refund-way text other than 全部 or 先息后本, including null, maps to index 2; any award
        // text other than 全部 maps to 1.
        refundWayIndex = "全部".equals(refundWay) ? 0 : "先息后本".equals(refundWay) ? 1 : 2;
        terraceAwardIndex = "全部".equals(terraceAward) ? 0 : 1;
    }

    @Override
    protected void initData() {
        ivBack = (ImageView) findViewById(R.id.back);
        tvCenter = (TextView) findViewById(R.id.center);
        tvRight = (TextView) findViewById(R.id.right);
        etInvestMoney = (EditText) findViewById(R.id.invest_money);
        tvInvestDeadline = (TextView) findViewById(R.id.invest_deadline);
        tvFunds = (TextView) findViewById(R.id.funds);
        tvRefundWay = (TextView) findViewById(R.id.refund_way);
        tvTerraceAward = (TextView) findViewById(R.id.terrace_award);
        tvCoupon = (TextView) findViewById(R.id.coupon);
        rlInvestDeadline = (RelativeLayout) findViewById(R.id.rl_invest_deadline);
        rlFunds = (RelativeLayout) findViewById(R.id.rl_funds);
        rlRefundWay = (RelativeLayout) findViewById(R.id.rl_refund_way);
        rlTerraceAward = (RelativeLayout) findViewById(R.id.rl_terrace_award);
        rlCoupon = (RelativeLayout) findViewById(R.id.rl_coupon);
        rlExplain = (RelativeLayout) findViewById(R.id.rl_iv6);
        tvSave = (TextView) findViewById(R.id.baocun);
    }

    @Override
    protected void initListener() {
        tvCenter.setText("自动投标设置");
        tvRight.setText("规则");
        etInvestMoney.setText(investMoney);
        // Focuses the amount field and puts the caret after the prefilled text, e.g. after the
        // fourth character for "1000".
        etInvestMoney.requestFocus();
        etInvestMoney.setSelection(etInvestMoney.getText().toString().length());
        tvInvestDeadline.setText(investDeadline);
        tvFunds.setText(funds);
        tvRefundWay.setText(refundWay);
        tvTerraceAward.setText(terraceAward);
        tvCoupon.setText(coupon);

        // The explain row starts visible only when the incoming coupon text is 使用; INVISIBLE keeps
        // its space in the layout.
        if (tvCoupon.getText().toString().equals("使用")) {
            rlExplain.setVisibility(View.VISIBLE);
        } else {
            rlExplain.setVisibility(View.INVISIBLE);
        }
        // Index i holds month i+1 in both arrays, so the lower bound ranges from 1 to 18 and the
        // upper bound from 1 to 24.
        monthFirstOptions = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18"};
        monthLastOptions = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24"};
        // Both month strings from the Intent must parse as integers, since findIndex calls
        // Integer.parseInt on them.
        monthFirstIndex = findIndex(monthFirstOptions, monthFirst);
        monthLastIndex = findIndex(monthLastOptions, monthLast);
    }

    /**
     * 根据值拿到它在数组中的下标
     *
     * @param options 传递的数组
     * @param str     传递的值
     * @return 下标，找不到时为0
     */
    private int findIndex(String[] options, String str) {
        for (int i = 0; i < options.length; i++) {
            // Compares numbers rather than text, so "06" matches "6" at index 5, while a value
            // outside the array, such as "30" against monthFirstOptions, falls through to index 0;
            // a str that isn't an integer makes parseInt throw NumberFormatException.
            if (Integer.parseInt(str) == (Integer.parseInt(options[i]))) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void initEvents() {
        // Every clickable view routes to this activity's onClick, which dispatches on the view id.
        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        etInvestMoney.setOnClickListener(this);
        rlInvestDeadline.setOnClickListener(this);
        rlFunds.setOnClickListener(this);
        rlRefundWay.setOnClickListener(this);
        rlTerraceAward.setOnClickListener(this);
        rlCoupon.setOnClickListener(this);
        rlExplain.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.baocun:
                submitBid();
                break;
            case R.id.right:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", ApiUrls.autoRuleUrl);
                startActivity(intent);
                break;
            case R.id.rl_invest_deadline:
                // Opens the month-range wheels with useDefault false, so a cancel resets the
                // pending selections to the third entries.
                showWheelDialog(monthFirstOptions, monthLastOptions, false);
                break;
            case R.id.rl_funds:
                String[] options1 = {"打散", "不打散"};
                // The starting index is taken from the label, not the stored field, so the dialog
                // checks what the screen shows; any label other than 打散 counts as index 1.
                if (tvFunds.getText().toString().equals("打散")) {
                    fundsIndex = 0;
                } else {
                    fundsIndex = 1;
                }
                // The type argument, 1 here, tells the listener which field and label to update;
                // the listener must be assigned before showChoiceDialog reads it.
                choiceListener = new SingleChoiceListener(fundsIndex, options1, 1);
                showChoiceDialog(options1);
                break;
            case R.id.rl_refund_way:
                String[] options2 = {"全部", "先息后本", "等额本息"};
                String text = tvRefundWay.getText().toString();
                if (text.equals("全部")) {
                    refundWayIndex = 0;
                } else if (text.equals("先息后本")) {
                    refundWayIndex = 1;
                } else {
                    refundWayIndex = 2;
                }
                choiceListener = new SingleChoiceListener(refundWayIndex, options2, 2);
                showChoiceDialog(options2);
                break;
            case R.id.rl_terrace_award:
                String[] options3 = {"全部", "有奖励"};
                if (tvTerraceAward.getText().toString().equals("全部")) {
                    terraceAwardIndex = 0;
                } else {
                    terraceAwardIndex = 1;
                }
                choiceListener = new SingleChoiceListener(terraceAwardIndex, options3, 3);
                showChoiceDialog(options3);
                break;
            case R.id.rl_coupon:
                String[] options4 = {"使用", "不使用"};
                if (tvCoupon.getText().toString().equals("使用")) {
                    couponIndex = 0;
                } else {
                    couponIndex = 1;
                }
                choiceListener = new SingleChoiceListener(couponIndex, options4, 4);
                showChoiceDialog(options4);
                break;
            case R.id.rl_iv6:
                showExplainDialog();
                break;
        }
    }

    /**
     * 底部单选对话框
     *
     * @param items 选项数组
     */
    private void showChoiceDialog(String[] items) {
        // The dialog opens with the listener's index checked and reports each tap to that same
        // listener.
        new AlertDialog.Builder(AutomaticBidSetActivity.this).setSingleChoiceItems(items, choiceListener.getSelectedIndex(), choiceListener).create().show();
    }

    /**
     * 单选监听器
     */
    class SingleChoiceListener implements DialogInterface.OnClickListener {
        /**
         * Index checked when the dialog opens; onClick does not update it.
         */
        private int selectedIndex;
        private String[] items;
        /**
         * 1 selects funds, 2 refund way, 3 terrace award and 4 coupon; any other value only
         * dismisses the dialog.
         */
        private int type;

        public SingleChoiceListener(int selectedIndex, String[] items, int type) {
            this.selectedIndex = selectedIndex;
            this.items = items;
            this.type = type;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (type) {
                case 1:
                    // which is the tapped row's position in items, so items[which] is the label
                    // written back.
                    fundsIndex = which;
                    tvFunds.setText(items[which]);
                    break;
                case 2:
                    refundWayIndex = which;
                    tvRefundWay.setText(items[which]);
                    break;
                case 3:
                    terraceAwardIndex = which;
                    tvTerraceAward.setText(items[which]);
                    break;
                case 4:
                    couponIndex = which;
                    tvCoupon.setText(items[which]);
                    // Choosing 使用 shows the explain row and 不使用 hides it, matching the check in
                    // initListener.
                    if (tvCoupon.getText().toString().equals("使用")) {
                        rlExplain.setVisibility(View.VISIBLE);
                    } else {
                        rlExplain.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
            // Dismisses after every tap, so a single selection closes the dialog.
            dialog.dismiss();
        }
    }

    /**
     * 投资期限滑轮控件
     */
    private void showWheelDialog(final String[] firstOptions, final String[] lastOptions, final boolean useDefault) {
        // Inflated with a null parent and handed to the dialog through setView with zero padding.
        View view = LayoutInflater.from(this).inflate(R.layout.item_pop, null);

        final NewWheelView wheelView1 = (NewWheelView) view.findViewById(R.id.wheelview_1);
        wheelView1.setOffset(2);
        wheelView1.setItems(Arrays.asList(firstOptions));
        // Opens on the last confirmed month and seeds the pending value with it, so confirming
        // without scrolling keeps the current bound.
        wheelView1.setSeletion(monthFirstIndex);
        selectedMonthFirst = monthFirstOptions[monthFirstIndex];
        wheelView1.setOnWheelViewListener(new NewWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Only records the pending value; nothing on screen changes until 确定 is pressed.
                selectedMonthFirst = item;
            }
        });

        final NewWheelView wheelView2 = (NewWheelView) view.findViewById(R.id.wheelview_2);
        wheelView2.setOffset(2);
        wheelView2.setItems(Arrays.asList(lastOptions));
        wheelView2.setSeletion(monthLastIndex);
        selectedMonthLast = monthLastOptions[monthLastIndex];
        wheelView2.setOnWheelViewListener(new NewWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectedMonthLast = item;
            }
        });

        /**
         * 点击对话框确定后检查时间选择的正确性，若不对，则不允许关闭对话框
         **/
        bidDialog = new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The range is rejected only when the upper bound is smaller, e.g. 6 to 3; equal
                // bounds such as 6 to 6 pass.
                if (Integer.parseInt(selectedMonthLast) < Integer.parseInt(selectedMonthFirst)) {
                    ToastUtil.show("最大期限要不小于最小期限");
                    // Clearing the showing flag keeps the dialog open so the wheels can be
                    // adjusted; a valid confirm or a cancel sets it back to true so the dialog can
                    // close.
                    setDialogShowing(false);
                } else {
                    // Indexes are re-derived from the chosen strings, e.g. "3" and "12" give 2 and
                    // 11 and the label 3个月--12个月.
                    monthFirstIndex = findIndex(firstOptions, selectedMonthFirst);
                    monthLastIndex = findIndex(lastOptions, selectedMonthLast);
                    tvInvestDeadline.setText(firstOptions[monthFirstIndex] + "个月" + "--" + lastOptions[monthLastIndex] + "个月");
                    setDialogShowing(true);
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel leaves monthFirstIndex and monthLastIndex untouched, so the label and the
                // submitted range stay as they were; only the pending strings reset, to "2" and
                // "2" with useDefault, else to "3" and "3".
                if (useDefault) {
                    selectedMonthFirst = firstOptions[1];
                    selectedMonthLast = lastOptions[1];
                } else {
                    selectedMonthFirst = firstOptions[2];
                    selectedMonthLast = lastOptions[2];
                }
                setDialogShowing(true);
            }
        }).create();
        bidDialog.setView(view, 0, 0, 0, 0);
        bidDialog.show();
    }

    /**
     * 转换全角字符为半角字符
     *
     * @param input 输入
     * @return 转换结果
     */
    public static String toHalfWidth(String input) {
        // Only the ideographic space U+3000 and characters U+FF01 to U+FF5E are changed;
        // everything else, such as the CJK full stop, is copied as is.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                // 65248 is 0xFEE0, the gap between each full-width form and its ASCII character,
                // e.g. '１' U+FF11 becomes '1' U+0031.
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 设置对话框是否显示的标记
     *
     * @param show 是否显示
     */
    private void setDialogShowing(boolean show) {
        try {
            // Looks up mShowing on the superclass of the dialog's runtime class, so this relies on
            // that superclass declaring a field with that name.
            Field field = bidDialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // 设置mShowing变量，为false时点击按钮后对话框不会关闭
            field.set(bidDialog, show);
        } catch (Exception e) {
            // Any failure, such as the field not being found, is only printed, and the flag stays
            // as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void handleResponse(String url, String response) {
        BaseOutput baseOutput = JSON.parseObject(response, BaseOutput.class);
        // Only responses for addAutoUrl are acted on; other responses are parsed and then ignored.
        if (ApiUrls.addAutoUrl.equals(url)) {
            if (baseOutput.getFlag()) {
                ToastUtil.showMessage(baseOutput.getMsg());
                Intent intent = new Intent();
                // Sends back the screen's labels under the same keys initView reads, so the caller
                // can launch this screen again with them; monthFirst and monthLast are not among
                // them.
                intent.putExtra("invest_money", etInvestMoney.getText().toString());
                intent.putExtra("invest_deadline", tvInvestDeadline.getText().toString());
                intent.putExtra("funds", tvFunds.getText().toString());
                intent.putExtra("refund_way", tvRefundWay.getText().toString());
                intent.putExtra("terrace_award", tvTerraceAward.getText().toString());
                intent.putExtra("coupon", tvCoupon.getText().toString());
                setResult(200, intent);
                finish();
            } else {
                ToastUtil.showMessage(baseOutput.getMsg());
            }
        }
    }

    /**
     * 添加自动投标
     */
    public void submitBid() {
        // Parameters are gathered before the amount is checked, but nothing is sent unless both
        // bounds pass.
        HashMap<String, Object> params = new HashMap<>();
        params.put("tenderAccount", etInvestMoney.getText().toString());
        // Index to value, e.g. indexes 2 and 11 send "3" and "12".
        params.put("monthFirst", monthFirstOptions[monthFirstIndex]);
        params.put("monthLast", monthLastOptions[monthLastIndex]);
        // keepMoney is 0 for 打散 and 1 otherwise, as getAuto reports it. It is read from the label,
        // not from fundsIndex.
        if (tvFunds.getText().toString().equals("打散")) {
            params.put("keepMoney", 0);
        } else {
            params.put("keepMoney", 1);
        }
        // Sent as positions in the dialog arrays: borrowStyle 0 全部, 1 先息后本, 2 等额本息; awardStatus 0
        // 全部, 1 有奖励.
        params.put("borrowStyle", refundWayIndex);
        params.put("awardStatus", terraceAwardIndex);
        // useVoucher is 1 only when the label is exactly 使用.
        if (tvCoupon.getText().toString().equals("使用")) {
            params.put("useVoucher", 1);
        } else {
            params.put("useVoucher", 0);
        }
        params.put("isSendSms", 1);
        // 0 is the default passed to SpUtil for when no user_id is stored.
        params.put("userId", SpUtil.get("user_id", 0));

        // Accepted amounts run from 100 to 99950 inclusive. Both checks parse the text as a
        // double, so a decimal such as 150.5 is checked against both bounds.
        if (TextUtils.isEmpty(etInvestMoney.getText().toString()) || Double.parseDouble(etInvestMoney.getText().toString()) < 100) {
            ToastUtil.show("每次投标金额不能小于100");
        } else if (Double.parseDouble(etInvestMoney.getText().toString()) > 99950) {
            ToastUtil.show("每次投标金额上限为99950元");
        } else {
            requestData(this, ApiUrls.addAutoUrl, params);
        }
    }

    /**
     * 弹出规则对话框
     */
    private void showExplainDialog() {
        // Uses the AnimBottom style; the explanation text goes through toHalfWidth, which turns
        // full-width punctuation such as ， and ： into ASCII.
        final Dialog dialog = new Dialog(this, R.style.AnimBottom);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_iv6, null);
        dialog.setContentView(view);
        TextView text = (TextView) view.findViewById(R.id.explain);
        text.setText(AutomaticBidSetActivity.toHalfWidth("优先使用收益最大的优惠券，若加息券收益和抵用券收益一样，则使用即将到期的优惠券，其次则使用抵用券。例如：用户对一个期限为1月，年化利率为12%的标出借1000元，既有10元抵用券和1%加息券可以使用，使用加息券部分的收益为0.83元，小于10元抵用券，故使用10元抵用券。"));
        TextView sure = (TextView) view.findViewById(R.id.tv_i_know);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is made 200 narrower than the screen width that DeviceUtil reports.
        lp.width = DeviceUtil.getScreenWidth(this) - 200;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
}
