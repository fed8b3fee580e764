/*
 * Shows a paged list of expired cash vouchers for the stored user in an XListView with
 * pull-to-refresh and load-more. initListener builds an empty list and adapter and requests page
 * 1. onRefresh and loadNextPage set pageNo and isRefresh before calling loadData. handleResponse
 * parses the reply, records the page total and passes the rows to addList, which clears the list
 * first only on a refresh. onRequestSuccess swaps the list for the no-network layout and wires a
 * retry tap that refreshes after a one-second pause.
 */
package com.dramezo.finance.activity.home_assets;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.adapter.CouponVoucherAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.CellList;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 已失效抵用券
 *
 */
public class ShiXiaoDiYongActivity extends BaseFragmentActivity implements View.OnClickListener ,XListView.IXListViewListener{
    private TextView titleView; // 标题框
    private ImageView backView; // 返回键
    private CouponVoucherAdapter adapter;
    /**
     * Decides in addList whether the next batch of rows replaces the list (true) or is appended
     * (false); onRefresh sets it true and loadNextPage sets it false.
     */
    private boolean isRefresh=true;
    private ArrayList<CellList> cellList;
    /**
     * Last page requested. It starts at 1 to match the first loadData call, is reset to 1 by
     * onRefresh and is advanced only by loadNextPage.
     */
    private int pageNo = 1; // 第一页
    /**
     * Total pages the server reported in the last successful reply. It stays 0 until then, so a
     * load-more before any reply shows the no-more-data toast.
     */
    private int pageCount = 0;// 页数
    private XListView listView;
    private LinearLayout noDataLayout;
    private LinearLayout noNetworkLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shi_xiao_di_yong;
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
        // Listeners are attached before the first request, so pull gestures and the back arrow
        // already work during the initial load.
        initEvents();
        titleView.setText("已失效抵用券");

        cellList = new ArrayList<CellList>();
        // The adapter is given cellList itself; addList later changes this same list in place and
        // then notifies the adapter.
        adapter = new CouponVoucherAdapter(this, cellList);
        listView.setAdapter(adapter);
        noDataLayout.setVisibility(View.GONE);
        // Only this first request passes true and shows the loading dialog; refresh and load-more
        // requests pass false and show none.
        loadData(1, true);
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
        // Page size is fixed at 10 rows; tenderPage carries the pageNo argument, which shadows the
        // field of the same name.
        parmas.put("statuts",2);
        // The user id is read through SpUtil with 0 as the default.
        parmas.put("userId", SpUtil.get("user_id",0));
        parmas.put("tenderPage",pageNo);
        parmas.put("tenderItem",10);
        requestData(this, ApiUrls.CASH_VOUCHER_LIST,parmas);
    }

    @Override
    public void onRequestSuccess(String response) {
        ApiClient.dismissLoading(this);
        // Hides both the list and the empty view and shows the no-network layout; tapping that
        // layout starts the retry below.
        noNetworkLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        noNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The retry makes the list visible again before refreshing, so the next
                // handleResponse can switch between the list and the empty view.
                ApiClient.showLoading(ShiXiaoDiYongActivity.this);
                noNetworkLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                // A background thread waits one second, then view.post runs onRefresh back on the
                // UI thread, since the refresh leads to view updates.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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
        // Restarts from page 1 and marks the result as a replacement, so addList drops the old
        // rows.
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
     * 加载抵用券列表数据
     */
    private void loadNextPage(){
        // Example: with pageNo 2 and pageCount 3, the check 3 <= 3 passes and page 3 is requested;
        // at pageNo 3 the check 4 <= 3 fails, so the toast is shown instead.
        if (pageNo + 1 <= pageCount) {
            pageNo++;
            // Append mode: the rows of the next page go after the ones already shown.
            isRefresh = false;
            loadData(pageNo, false);
        } else {
            ToastUtil.show("亲，没有更多数据了！");
            // No request is made on this branch, so the load-more footer is stopped here rather
            // than in handleResponse.
            finishLoading();
        }
    }

    /**
     * 关闭上拉和下拉刷新,并设置刷新时间
     */
    private void finishLoading() {
        // Stops both the header and the footer, whichever gesture started the load; it is called
        // after every handled response and on the no-more-data path.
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
        // Any reply, whether successful or not, clears the no-network layout.
        noNetworkLayout.setVisibility(View.GONE);
        BaseOutput baseOutput= JSON.parseObject(result, BaseOutput.class);
        // Replies for other URIs skip parsing but still stop the list gestures and the loading
        // dialog below.
        if(ApiUrls.CASH_VOUCHER_LIST.equals(uri)){
            if(baseOutput.getFlag()){
               try {
                   // The rows are read as raw text and parsed again with fastjson as a CellList
                   // array; a missing key gives an empty string and so leads to the empty view.
                   String data= new JSONObject(result).optString("dataRows");
                   // pageCount is updated before the rows are checked, so even an empty page sets
                   // it.
                   pageCount=new JSONObject(result).optInt("pages");
                   if(!TextUtils.isEmpty(data)){
                       List< CellList> dataRows= JSON.parseArray(data,CellList.class);
                       if(dataRows!=null&&dataRows.size()>0){
                           listView.setVisibility(View.VISIBLE);
                           noDataLayout.setVisibility(View.GONE);
                           addList(dataRows);
                       }
                       else{
                           noDataLayout.setVisibility(View.VISIBLE);
                           listView.setVisibility(View.GONE);
                       }
                   }
                   else
                   { noDataLayout.setVisibility(View.VISIBLE);
                       listView.setVisibility(View.GONE);}
               }catch (Exception e){
                   e.printStackTrace();
               }
            }
            else{
                // When the flag is false, the empty view and the server's message are shown.
                noDataLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                ToastUtil.showError(baseOutput.getMsg());
            }
        }
        // Runs for every URI and outcome, including after a caught exception.
        finishLoading();
        ApiClient.dismissLoading(this);
    }

    private void addList(List<CellList> dataRows) {
        // On a refresh, the old rows are dropped first; on a load-more, the new page is appended.
        if (isRefresh) {
            cellList.clear();
        }
        cellList.addAll(dataRows);
        adapter.notifyDataSetChanged();
    }
}
