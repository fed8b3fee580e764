/*
 * Edits the automatic-bid coupon settings: whether to use rate-hike coupons, vouchers or neither,
 * the order they are used in, the minimum bid amount, and an optional hand-ranked list of hike
 * coupons. The starting values come from the serialized "detailBean" extra and are applied in
 * initListeners. Single-choice dialogs, answered through SingleChoiceListener, change useType,
 * orderType and voucherStyle and show or hide the matching layouts. In manual mode each coupon's
 * number holds its rank, with 0 meaning not picked, and confirming joins the picked ids in rank
 * order into the returned "userVoucherOrder". Leaving by back returns detailBean's values
 * unchanged.
 */
package com.dramezo.finance.activity.home_find;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.RateCouponAdapter;
import com.dramezo.finance.entity.output.AuthenticationNewOutput;
import com.dramezo.finance.entity.simpleEntity.RateCoupon;
import com.dramezo.finance.model.TemplateActivity;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 优惠券
 */
public class RateCouponActivity extends TemplateActivity implements View.OnClickListener {

    /**
     * Starts as an empty list. Choosing manual mode replaces it with detailBean's voucher list.
     * Each element's number is its manual rank, and 0 means the coupon is not selected.
     */
    private ArrayList<RateCoupon> coupons; //优惠券数据
    private RateCouponAdapter couponAdapter;
    private ImageView backButton;//返回按钮
    private TextView titleText;
    private ImageView rightImage;
    private MyGridView couponGrid;
    private TextView tvUseType;//是否使用加息券
    private TextView tvOrderType;//使用顺序
    private TextView tvOrder1;//抵用券使用顺序
    private LinearLayout layoutHike;//加息券布局
    private RelativeLayout layoutOrder1;//抵用券布局
    private EditText etMinMoney;//最低投标金额
    private RelativeLayout layoutUseType,layoutOrderType;//选择布局
    private Button confirmButton;//确认按钮

    /**
     * Replaced each time one of the three selector rows is tapped. showChoiceDialog reads its
     * checked index, so it must be assigned before the dialog is shown.
     */
    private SingleChoiceListener choiceListener;//选择对话框监听

    private int useType = 0;//是否使用加息券 0,不使用   1,使用加息券  2,使用抵用券
    private int orderType = 0;    //使用优惠券顺序  0,优先使用即将过期加息券   1,优先使用年化大加息券  2,手动选择优惠券
    private int voucherStyle = 0;    //2(优先抵用) 0为使用即将过期之抵用券  1为使用抵用券金额较大者
    /**
     * Read from the intent in initViews. Its getters supply every starting value, and
     * finishWithResult sends its values back unchanged.
     */
    private AuthenticationNewOutput detailBean; //传递过来的优惠券数据


    //获取新序号最大值
    private int getMaxNumber(ArrayList<RateCoupon> list){
        // Needs a non-empty list, because get(0) throws on an empty one. Example: ranks [0,2,1]
        // give 2, and a list with nothing ranked gives 0, so the next pick becomes rank 1.
        int maxNumber = list.get(0).getNumber();
        for (int i = 1; i < list.size(); i++) {
            if (list.get(i).getNumber() > maxNumber){
                maxNumber = list.get(i).getNumber();
            }
        }
        return maxNumber;
    }

    //使用加息券或抵用券，或者都不使用
    private void updateUseType(int type){
        // Stores the type and shows only the sub-layout that belongs to it: hike settings for 1,
        // voucher order for 2, neither for 0. A value outside 0–2 changes the field but leaves the
        // text and visibility as they were.
        this.useType = type;

        switch (type){
            case 0:
                tvUseType.setText("不使用");
                layoutHike.setVisibility(View.GONE);
                layoutOrder1.setVisibility(View.GONE);
                break;
            case 1:
                tvUseType.setText("加息券");
                layoutHike.setVisibility(View.VISIBLE);
                layoutOrder1.setVisibility(View.GONE);
                break;
            case 2:
                tvUseType.setText("抵用券");
                layoutHike.setVisibility(View.GONE);
                layoutOrder1.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * 根据指定数值排序新序号
     */
    private void decrementNumbersAbove(ArrayList<RateCoupon> coupons, int number) {
        // Closes the gap left when a ranked coupon is removed. Example: ranks [1,2,3] with 2
        // removed; calling this with 2 turns the 3 into 2, and after the caller zeroes the removed
        // coupon the list reads [1,0,2].
        for (int i = 0; i < coupons.size(); i++) {
            if (coupons.get(i).getNumber() > number) {
                coupons.get(i).setNumber(coupons.get(i).getNumber() - 1);
            }
        }
    }

    //弹出不同的选择对话框
    private void showChoiceDialog(String[] strs){
        // Pre-checks the listener's current index and sends the tapped row to that same listener.
        new AlertDialog.Builder(RateCouponActivity.this)
                .setSingleChoiceItems(strs, choiceListener.getCheckedIndex(), choiceListener)
                .create()
                .show();
    }

    //更新加息券使用顺序
    private void updateOrderType(int type){
        // Stores the order type. Only mode 2 shows the grid, and it rebuilds the coupon ranks each
        // time that mode is chosen.
        this.orderType = type;

        switch (type){
            case 0:
                tvOrderType.setText("优先使用即将过期的加息劵");
                couponGrid.setVisibility(View.GONE);
                break;
            case 1:
                tvOrderType.setText("优先使用年化大的加息劵");
                couponGrid.setVisibility(View.GONE);
                break;
            case 2:
                tvOrderType.setText("手动选择加息劵");
                // Ranks are rebuilt from the saved order string each time manual mode is picked,
                // so picks made earlier on this screen and not confirmed are dropped.
                coupons = detailBean.getVoucherList();// 对应自动投标中VoucherList字段
                if (coupons == null || coupons.size() == 0){
                    couponGrid.setVisibility(View.GONE);
                    ToastUtil.showTip("您没有加息券");
                }else {
                    couponGrid.setVisibility(View.VISIBLE);
                    for (int i = 0; i < coupons.size(); i++) {
                        // Every rank is cleared first, so only ids listed in the saved order end
                        // up ranked.
                        coupons.get(i).setNumber(0);
                    }
                    markSelectedVouchers(detailBean.getUserVoucherOrder());
                    couponAdapter = new RateCouponAdapter(RateCouponActivity.this,coupons);
                    couponGrid.setAdapter(couponAdapter);
                }
                break;
        }
    }

    /**
     * 标记选择的优惠券
     * @param UserVoucherOrder 有序的选择优惠券Id
     */
    private void markSelectedVouchers(String UserVoucherOrder) {
        // Numbers matches in the order the ids appear in the string. Example: "b,a" with coupons
        // [a,b,c] gives b=1, a=2 and leaves c at 0. An id with no matching coupon does not use up
        // a number, so the ranks stay consecutive.
        if (!TextUtils.isEmpty(UserVoucherOrder)) {

            String[] couponIds = UserVoucherOrder.split(",");
            int number = 0;
            for (int k = 0; k < couponIds.length; k++) {
                for (int i = 0; i < coupons.size(); i++) {
                    if (couponIds[k].equals(coupons.get(i).getId())){
                        number++;
                        coupons.get(i).setNumber(number);
                    }
                }
            }
        }
    }


    //更新抵用券使用顺序
    private void updateVoucherStyle(int type){
        // Only 0 and 1 change the label. Any other value is stored without changing the text.
        this.voucherStyle = type;

        switch (type){
            case 0:
                tvOrder1.setText("优先使用即将过期的抵用券");
                break;
            case 1:
                tvOrder1.setText("优先使用金额较大的抵用券");
                break;
        }
    }

    //生成加息券Id排序
    private String buildVoucherOrder() {
        // Walks ranks 1..max and, for each one, appends the first coupon that holds it. A comma
        // follows every id except the one with the top rank. Example: a=2, b=1, c=0 gives "b,a".
        // Unranked coupons are left out, and a maximum of 0 gives an empty string.
        String orderStr = "";
        int maxNumber = getMaxNumber(coupons);
        if (maxNumber != 0){
            for (int i = 1; i <= maxNumber; i++) {
                for (int k = 0; k < coupons.size(); k++) {
                    if (i == coupons.get(k).getNumber()){
                        if (i == maxNumber){
                            orderStr += coupons.get(k).getId();
                        }else {
                            orderStr += coupons.get(k).getId() + ",";
                        }
                        break;
                    }
                }
            }
        }else {
            orderStr = "";
        }
        return orderStr;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rate_coupon;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // initListeners uses this object without a null check, so the intent that starts this
        // screen must carry it.
        detailBean = (AuthenticationNewOutput) intent.getSerializableExtra("detailBean");
        setUseEventBus(false);
    }

    @Override
    protected void initData() {
        couponGrid = (MyGridView) findViewById(R.id.rate_coupon_gridview);
        tvUseType = (TextView) findViewById(R.id.automatic_bid_tv_jiaxi);
        tvOrderType = (TextView) findViewById(R.id.automatic_bid_tv_order);
        tvOrder1 = (TextView) findViewById(R.id.automatic_bid_tv_order1);
        layoutHike = (LinearLayout) findViewById(R.id.automatic_bid_layout_is_hike_out);
        etMinMoney = (EditText) findViewById(R.id.automatic_bid_tv_bid_money);
        layoutUseType = (RelativeLayout) findViewById(R.id.rate_coupon_layout_jiaxi);
        layoutOrderType = (RelativeLayout) findViewById(R.id.rate_coupon_layout_order);
        layoutOrder1 = (RelativeLayout) findViewById(R.id.rate_coupon_layout_order1);

        confirmButton = (Button) findViewById(R.id.rate_coupon_btn);
    }

    @Override
    protected void initListeners() {
        // Gives coupons a non-null empty value before any mode loads real data, so the size checks
        // in onClick can run.
        coupons = new ArrayList<>();
        //头部布局
        backButton =(ImageView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.center);
        rightImage = (ImageView) findViewById(R.id.right);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        backButton.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.INVISIBLE);
        titleText.setText("优惠券");

        // An empty useVoucher leaves useType at 0 and hides both sub-layouts. Otherwise the string
        // must parse as an integer, or parseInt throws.
        if (!TextUtils.isEmpty(detailBean.getUseVoucher())){
            updateUseType(Integer.parseInt(detailBean.getUseVoucher()));
        }else {
            layoutHike.setVisibility(View.GONE);
            layoutOrder1.setVisibility(View.GONE);
        }
        // Shows the saved minimum amount through stripZeroDecimal and moves the cursor to the end
        // of the text.
        etMinMoney.setText(TextFormatUtils.stripZeroDecimal((Object) detailBean.getUserVoucherMinAcc()));
        etMinMoney.setSelection(etMinMoney.getText().length());

        // Both style strings go through parseInt without an empty check, so they must be numeric.
        // If the saved order style is 2, the coupon grid is built, or the no-coupon tip appears,
        // as soon as the screen opens.
        updateOrderType(Integer.parseInt(detailBean.getUserVoucherStyle()));
        updateVoucherStyle(Integer.parseInt(detailBean.getUserVouStyle()));
        
    }

    @Override
    protected void setupToolbar() {
        layoutUseType.setOnClickListener(this);
        layoutOrderType.setOnClickListener(this);
        layoutOrder1.setOnClickListener(this);

        confirmButton.setOnClickListener(this);
        couponGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped coupon. A ranked coupon is removed and the ranks above it
                // move down by one; an unranked one gets the next rank. Example: ranks [1,0,2],
                // tapping the second gives [1,3,2], then tapping the first gives [0,2,1].
                RateCoupon coupon = coupons.get(position);
                if (coupon.getNumber() != 0) {
                    int number = coupon.getNumber();
                    decrementNumbersAbove(coupons, number);
                    coupon.setNumber(0);
                } else {
                    coupon.setNumber(getMaxNumber(coupons) + 1);
                }
                // couponAdapter exists only after manual mode has built it, and the grid has items
                // to tap only in that case.
                couponAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends back detailBean's original values, so any changes made here are dropped. Unlike the
     * confirm path, it does not add "userVouStyle".
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("useVoucher", detailBean.getUseVoucher());
        intent.putExtra("userVoucherMinAcc", detailBean.getUserVoucherMinAcc());
        intent.putExtra("userVoucherStyle", detailBean.getUserVoucherStyle());
        intent.putExtra("userVoucherOrder", detailBean.getUserVoucherOrder());
        // The request-code constant is passed as the result code. The caller must compare it as
        // such.
        setResult(NewAutomaticBidActivity.rateCouponRequestCode, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        String[] strs;
        switch (v.getId()){
            case R.id.rate_coupon_btn:
                // Voucher mode clears every hike-coupon field to an empty string and sends only
                // the voucher order style.
                if (useType == 2){//优先使用抵用券
                    intent.putExtra("useVoucher",String.valueOf(useType) );
                    intent.putExtra("userVoucherMinAcc", "");
                    intent.putExtra("userVoucherStyle", "");
                    intent.putExtra("userVouStyle", String.valueOf(voucherStyle));
                    intent.putExtra("userVoucherOrder", "");
                    setResult(NewAutomaticBidActivity.rateCouponRequestCode, intent);
                    finish();
                }else {//优先使用加息券，或者都不使用
                    // A minimum amount is required on this path, even when useType is 0 (use
                    // neither).
                    String minMoney = etMinMoney.getText().toString();
                    if (!TextUtils.isEmpty(minMoney)) {
                        // Blocks confirming manual mode when no hike coupons were loaded.
                        if ((coupons == null || coupons.size() == 0) && orderType == 2){//选择手动加息券，而没有加息券的数据
                            ToastUtil.showToast("您没有加息券，不能选择“手动选择加息券”选项");
                        }else {
                            intent.putExtra("useVoucher",String.valueOf(useType) );
                            intent.putExtra("userVoucherMinAcc", minMoney);
                            intent.putExtra("userVoucherStyle", String.valueOf(orderType));
                            intent.putExtra("userVouStyle", "0");
                            // The order string is sent whenever the coupon list is non-empty. That
                            // includes when orderType was switched away from 2 after a manual list
                            // had been loaded.
                            if (coupons != null && coupons.size() != 0) {
                                String orderGes = buildVoucherOrder();
                                intent.putExtra("userVoucherOrder", orderGes);
                            } else {
                                intent.putExtra("userVoucherOrder", "");
                            }
                            setResult(NewAutomaticBidActivity.rateCouponRequestCode, intent);
                            finish();
                        }

                    } else {
                        ToastUtil.showToast("请输入使用加息券最低投标金额");
                    }
                }
                // The analytics event is logged on every confirm tap, including taps stopped by a
                // toast.
                MobclickAgent.onEvent(this, "_rateCoupon");
                break;
            case R.id.rate_coupon_layout_jiaxi:
                strs = new String[]{"不使用","加息券","抵用券"};
                // The third argument chooses the field the choice updates: 0 for useType, 1 for
                // orderType, 2 for voucherStyle.
                choiceListener = new SingleChoiceListener(useType,strs,0);
                showChoiceDialog(strs);
                break;
            case R.id.rate_coupon_layout_order:
                strs = new String[]{"优先使用即将过期的加息劵","优先使用年化大的加息劵","手动选择加息劵"};
                choiceListener = new SingleChoiceListener(orderType,strs,1);
                showChoiceDialog(strs);
                break;
            case R.id.rate_coupon_layout_order1:
                strs = new String[]{"优先使用即将过期的抵用券","优先使用金额较大的抵用券"};
                choiceListener = new SingleChoiceListener(voucherStyle,strs,2);
                showChoiceDialog(strs);
                break;
        }

    }



    /**
     * 监听back键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through finishWithResult, just like the title-bar back
        // button.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        // Other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives a choice from the single-choice dialog and passes the picked index to the update
     * method chosen by type. The checked index is only read to pre-select a row when the dialog
     * opens.
     */
    class SingleChoiceListener implements DialogInterface.OnClickListener{
        private int checkedIndex;
        private String[] items;
        private int type;

        public SingleChoiceListener(int checkedIndex,String[] items,int type){
            this.checkedIndex = checkedIndex;
            this.items = items;
            this.type = type;
        }

        public int getCheckedIndex() {
            return checkedIndex;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (type){
                case 0:
                    useType = which;
                    updateUseType(which);
                    break;
                case 1:
                    orderType = which;
                    updateOrderType(which);
                    break;
                case 2:
                    voucherStyle = which;
                    updateVoucherStyle(which);
                    break;
            }
            // Dismisses the dialog after a choice, so one tap both selects and closes it.
            dialog.dismiss();
        }
    }
}
