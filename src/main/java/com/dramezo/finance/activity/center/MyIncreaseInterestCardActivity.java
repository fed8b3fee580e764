/*
 * Shows the user's interest-rate coupons in a pull-to-refresh list that pages ten items at a time.
 * initData asks for page 1, and every request goes through loadCoupons. The
 * CouponVoucherListOutput reply arrives in onEventMainThread, which switches between the list and
 * the empty view and passes rows to showCoupons. Refresh, paging and the reply share isRefreshing,
 * pageIndex and totalPages: refresh goes back to page 1 and replaces the list, while paging
 * advances pageIndex and appends. The exchange button replaces this screen with
 * ExchangePointActivity.
 */
package com.dramezo.finance.activity.center;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.CouponAdapter2;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.CouponVoucherListOutput;
import com.dramezo.finance.entity.simpleEntity.CouponVoucher;
import com.dramezo.finance.http.ApiClient;
import com.dramezo.finance.view.XListView;
import com.dramezo.finance.view.XListViewListener;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能：我的加息券
 */
public class MyIncreaseInterestCardActivity extends BaseActivity implements OnClickListener, XListViewListener {

    private TextView titleView;
    private TextView rightText;
    private TextView exchangeButton;
    private ImageView backButton;
    private XListView listView;
    private CouponAdapter2 adapter;
    private ArrayList<CouponVoucher> coupons;
    private LinearLayout emptyView;
    /**
     * When true, the next reply replaces the list. onRefresh sets it and loadNextPage clears it,
     * so page 2 onward is appended to what is shown.
     */
    private boolean isRefreshing = true;//是否刷新 true不是加载
    private int pageIndex = 1;
    /**
     * Page count from the last successful reply. It stays 0 until a reply arrives, so paging
     * before then ends at the no-more-data toast.
     */
    private int totalPages = 0;
    /**
     * Kept from the last loadCoupons call so refresh and paging reuse it. It is not sent in the
     * request; it only decides, in showCoupons, whether the adapter shows used coupons (value 2).
     */
    private int loadType = 1;//列表类型
    private boolean loadingMore = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_increase_interest_card;
    }

    @Override
    protected void initData() {
        // The adapter built in fillViews wraps this same list object, so the list must exist
        // first; showCoupons then changes it in place and notifies the adapter.
        coupons = new ArrayList<>();
        loadCoupons(1, pageIndex, true);
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.textview_action_bar_title);
        rightText = (TextView) findViewById(R.id.textview_action_bar_right);
        exchangeButton = (TextView) findViewById(R.id.btn_exchange);
        backButton = (ImageView) findViewById(R.id.imageview_action_bar_back);
        listView = (XListView) findViewById(R.id.listview_increase_interest_list);
        emptyView = (LinearLayout) findViewById(R.id.layout_empty);
    }

    @Override
    protected void fillViews() {
        //显示数据
        titleView.setText("我的加息券");
        rightText.setVisibility(View.INVISIBLE);

        adapter = new CouponAdapter2(coupons, this);
        adapter.setShowUsed(false);
        listView.setAdapter(adapter);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        listView.setXListViewListener(this);
        exchangeButton.setOnClickListener(this);
    }

    /**
     * 加载加息券列表
     *
     * @param currentType 列表类型
     * @param page        页码
     * @param showLoading 是否显示进度
     */
    private void loadCoupons(int currentType, int page, boolean showLoading) {

        this.loadType = currentType;
        if (showLoading)
            ApiClient.showLoading(this);
        //构建参数
        HashMap<String, Object> map = new HashMap<>();
        // userId falls back to 0 when none is stored, and tenderItem fixes the page size at 10.
        map.put("userId", SpUtil.get("user_id", 0));
        map.put("tenderPage", page);
        map.put("tenderItem", 10);
        ApiClient.request(this, ApiUrls.COUPON_VOUCHER_LIST, map, CouponVoucherListOutput.class);

    }

    /**
     * 显示加息券
     *
     * @param response 返回的结果集
     */
    private void showCoupons(CouponVoucherListOutput response) {
        // A refresh or first load clears old rows before adding the reply's rows; a next-page load
        // keeps them and appends.
        if (isRefreshing) {
            coupons.clear();
        }
        coupons.addAll(response.getDataRows());
        totalPages = response.getPages();
        adapter.setShowUsed(loadType == 2);
        adapter.notifyDataSetChanged();
    }

    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * 加载下页数据
     */
    private void loadNextPage() {
        // Example: with pageIndex 2 and totalPages 3, page 3 is requested and pageIndex becomes 3
        // before the reply arrives. At pageIndex 3 the check 4 <= 3 fails, so the toast shows and
        // the spinners stop.
        if (pageIndex + 1 <= totalPages) {
            isRefreshing = false;
            loadingMore = false;
            loadCoupons(loadType, ++pageIndex, false);
        } else {
            ToastUtil.show("亲，没有更多数据了！");
            finishRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        pageIndex = 1;
        loadingMore = false;
        loadCoupons(loadType, pageIndex, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_action_bar_back:
                goBack();
                break;
            case R.id.btn_exchange:
                // Finishes the account screen if one is registered, then opens
                // ExchangePointActivity and closes this screen.
                if (AccountManageActivity.instance != null)
                    AccountManageActivity.instance.finish();
                startActivity(new Intent(this, ExchangePointActivity.class));
                finish();
                break;
        }
    }

    /**
     * 接收事件
     **/
    public void onEventMainThread(CouponVoucherListOutput response) {
        // On success, null or empty rows switch to the empty view. On failure the empty view shows
        // only when nothing is loaded yet, so earlier rows stay visible. Both branches stop the
        // pull spinners.
        ApiClient.dismissLoading(this);
        if (response.getFlag()) {
            //有数据
            if (response.getDataRows() == null || response.getDataRows().size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                showCoupons(response);
            }
            finishRefresh();
        } else {
            if (coupons.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            ToastUtil.showMessage(response.getMsg());
            finishRefresh();
        }
    }
}
