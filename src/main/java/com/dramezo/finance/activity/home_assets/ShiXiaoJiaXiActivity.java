/*
 * Shows a paged list of expired interest coupons for the stored user in an XListView with
 * pull-to-refresh and load-more. initListener requests the first page through reload. onRefresh
 * and loadNextPage set pageNo and isRefresh before calling loadData, and handleResponse hands a
 * parsed CouponVoucherListOutput to addList. The page total is taken inside addList, so it changes
 * only when a reply carries rows. onRequestSuccess shows the no-network layout with a tap-to-retry
 * that refreshes after one second.
 */
package com.dramezo.finance.activity.home_assets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.adapter.CouponAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.CouponVoucherListOutput;
import com.dramezo.finance.entity.simpleEntity.CouponVoucher;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 已失效加息券
 *
 */
public class ShiXiaoJiaXiActivity extends BaseFragmentActivity implements View.OnClickListener ,XListView.IXListViewListener{
    private TextView titleView; // 标题框
    private ImageView backView; // 返回键
    private XListView listView;
    private ArrayList<CouponVoucher> couponList;
    private CouponAdapter adapter;
    /**
     * Read by addList: true replaces the shown coupons with the next batch, false appends the
     * batch; onRefresh sets it true and loadNextPage sets it false.
     */
    private boolean isRefresh=true;
    /**
     * Last page requested. reload sends whatever value it holds, onRefresh resets it to 1 and
     * loadNextPage advances it.
     */
    private int pageNo = 1; // 第一页
    /**
     * Page total from the last non-empty reply; while it is 0, load-more only shows the
     * no-more-data toast.
     */
    private int pageCount = 0;// 页数
    private LinearLayout noDataLayout;
    private LinearLayout noNetworkLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shi_xiao_jia_xi;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {
        titleView = (TextView) findViewById(R.id.center);
        backView = (ImageView) findViewById(R.id.back);
        listView = (XListView) findViewById(R.id.listview);
        noNetworkLayout = (LinearLayout) findViewById(R.id.layout_no_network);
        noDataLayout=(LinearLayout) findViewById(R.id.layout_no_couponvoucher);
    }

    @Override
    protected void initListener() {
        initEvents();
        titleView.setText("已失效加息券");
        couponList=new ArrayList<CouponVoucher>();
        adapter=new CouponAdapter(couponList, this);
        listView.setAdapter(adapter);
        noDataLayout.setVisibility(View.GONE);
        // pageNo is still 1 here, so reload requests the first page with the loading dialog shown.
        reload();
    }

    @Override
    protected void initEvents() {
        listView.setXListViewListener(this);
        backView.setOnClickListener(this);
    }

    /*
    * 加载数据
    */
    private void loadData(int pageNo,boolean isShow){
        if(isShow)
            ApiClient.showLoading(this);
        HashMap<String,Object> parmas=new HashMap<String,Object>();
        parmas.put("status",4);
        parmas.put("userId", SpUtil.get("user_id",0));
        // tenderPage comes from the argument, which shadows the field; the page size is fixed at
        // 10 rows.
        parmas.put("tenderPage",pageNo);
        parmas.put("tenderItem",10);
        requestData(this, ApiUrls.COUPON_VOUCHER_LIST,parmas);
    }

    /**
     * Requests the page currently held in pageNo, not page 1, with the loading dialog; onRefresh
     * is the path that resets to page 1.
     */
    public void  reload(){
        loadData(pageNo,true);
    }
    @Override
    public void onRequestSuccess(String response) {
        ApiClient.dismissLoading(this);
        // Hides the list and the empty view and shows the no-network layout; tapping that layout
        // triggers the delayed retry below.
        noNetworkLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        noNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ApiClient.showLoading(ShiXiaoJiaXiActivity.this);
                noNetworkLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The one-second wait runs off the UI thread, and onRefresh is posted back
                        // to the UI thread because it leads to view updates.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                onRefresh();
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * ListView下拉加载监听
     */
    @Override
    public void onRefresh() {
        // Page 1 with replace mode, so addList clears the old coupons before adding the new ones.
        isRefresh = true;
        pageNo = 1;
        loadData(pageNo, false);
    }

    /**
     * ListView上拉加载监听
     */
    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    /**
     * 加载加息券列表数据
     */
    private void loadNextPage(){
        // Example: with pageNo 1 and pageCount 2, page 2 is loaded; at pageNo 2 the check 3 <= 2
        // fails and the toast is shown.
        if (pageNo + 1 <= pageCount) {
            pageNo++;
            isRefresh = false;
            loadData(pageNo, false);
        } else {
            ToastUtil.show("亲，没有更多数据了！");
            // No request is sent on this branch, so the footer has to be stopped here.
            finishLoading();
        }
    }

    /**
     * 关闭上拉和下拉刷新,并设置刷新时间
     */
    private void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void handleResponse(String uri, String result) {
        // Any reply clears the no-network layout, whatever its outcome.
        noNetworkLayout.setVisibility(View.GONE);
        BaseOutput baseOutput= JSON.parseObject(result, BaseOutput.class);
        if(ApiUrls.COUPON_VOUCHER_LIST.equals(uri)){
            if(baseOutput.getFlag()){
                // The whole reply is parsed a second time as CouponVoucherListOutput to get its
                // rows and its page total.
                CouponVoucherListOutput dataRows= JSON.parseObject(result, CouponVoucherListOutput.class);
                // A missing or empty row list shows the empty view and leaves both the shown
                // coupons and pageCount unchanged.
                if(dataRows.getDataRows()!=null&&dataRows.getDataRows().size()>0){
                    noDataLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    addList(dataRows);
                }
                else
                {noDataLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);}
            }
            else{
                noDataLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                ToastUtil.showError(baseOutput.getMsg());
            }
        }
        // Runs for every URI and outcome, so both list gestures are stopped and the dialog is
        // dismissed.
        finishLoading();
        ApiClient.dismissLoading(this);
    }

    private void addList(CouponVoucherListOutput dataRows) {
        if(isRefresh){couponList.clear();}
        couponList.addAll(dataRows.getDataRows());
        // pageCount comes from the reply's page total and is set only here, that is, only for
        // replies that carried rows.
        pageCount = dataRows.getPages();
        adapter.notifyDataSetChanged();
    }
}
