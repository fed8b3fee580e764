/*
 * Repayment calendar list. It fetches pages of repayment records from one of two endpoints, chosen
 * by the "isOld" intent extra, and shows them in a pull-to-refresh XListView with two summary
 * totals. Paging state lives in pageIndex, totalPages and isRefresh: a refresh starts again at
 * page 1 and replaces the rows when the reply arrives, while load-more moves to the next page and
 * appends. A local broadcast received while the screen is resumed switches a filter flag and
 * reloads from page 1. Every reply comes back through onEventMainThread, which fills the list or
 * shows the empty view.
 */
package com.dramezo.finance.activity.home_assets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.RecycleInvestmentAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.RecycleInvestmentOutput;
import com.dramezo.finance.entity.simpleEntity.RecycleInvestment;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.AppConfig2;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReturnedMoneyActivity extends HttpTaskActivity implements XListView.IXListViewListener {
    private ImageView backButton;
    private XListView listView;
    private RecycleInvestmentAdapter adapter;
    private TextView returnedText;
    private TextView totalWaitText;
    private TextView titleText;

    private LinearLayout noDataLayout;
    /**
     * Tells applyOutput whether the reply replaces the rows (true) or is appended to them (false);
     * it has to be set before each request.
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;
    /**
     * Page count from the last reply. It is 0 until a reply arrives, so load-more shows the
     * no-more toast before the first reply.
     */
    private int totalPages = 0;
    /**
     * Sent as the "flag" parameter and changed only by the broadcast receiver.
     */
    private boolean flagFilter = false;
    private List<RecycleInvestment> records;
    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycle_project;
    }

    @Override
    protected void initViews() {
        records = new ArrayList<>();
    }

    @Override
    protected void initData() {
        listView = (XListView) findViewById(R.id.tender_list);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
        totalWaitText = (TextView) findViewById(R.id.recycle_project_zongdaishou);
        returnedText = (TextView) findViewById(R.id.recycle_project_yihuikuan);
        titleText = (TextView) findViewById(R.id.center);
        backButton = (ImageView) findViewById(R.id.back);
    }

    @Override
    protected void initListeners() {
        titleText.setText("回款日历");
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        adapter = new RecycleInvestmentAdapter(ReturnedMoneyActivity.this, records);
        listView.setAdapter(adapter);
        isRefresh = true;
        requestRecords(true);
    }

    @Override
    protected void setupToolbar() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                logMessage("当前点击位置 = " + position);
                // A click past the loaded rows (the footer) loads the next page
                if (position != 0 && records.size() <= position - 1) {
                    onLoadMore();
                }
            }
        });
        listView.setXListViewListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver is registered in onResume and removed here, so the filter broadcast is
        // handled only while the screen is resumed.
        localBroadcastManager.unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConfig2.huankuanPackage);
        localBroadcastManager.registerReceiver(refreshReceiver, intentFilter);
    }

    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int flag = intent.getIntExtra("position", -1);
            // Position 0 clears the filter and 1 sets it. Any other value, including a missing
            // extra read as -1, keeps the current filter but still reloads from page 1.
            if (flag == 0) {
                flagFilter = false;
            } else if (flag == 1) {
                flagFilter = true;
            }
            pageIndex = 1;
            refreshData();
        }
    };

    /**
     * Keeps pageIndex as it is; the receiver sets it to 1 before calling. Unlike onRefresh, it
     * shows the loading dialog.
     */
    public void refreshData() {
        isRefresh = true;
        requestRecords(true);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageIndex = 1;
        requestRecords(false);
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    private void loadNextPage() {
        // For example, with totalPages 3: at pageIndex 2 this requests page 3. At pageIndex 3, 4 >
        // 3, so only the toast is shown and the list indicators stop.
        if (pageIndex + 1 <= totalPages) {
            isRefresh = false;
            pageIndex++;
            requestRecords(false);
        } else {
            ToastUtil.showToast("亲，没有更多数据了！");
            stopRefreshing();
        }
    }

    private void stopRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    private void requestRecords(boolean showLoading) {
        if (showLoading) {
            ApiClient.showLoading(this);
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", SpUtil.get("user_id", 0));
        // Sends 10 under tenderPage and the current page number under tenderItem.
        param.put("tenderPage", 10);
        param.put("tenderItem", pageIndex);
        param.put("flag", flagFilter);
        Intent intent = getIntent();
        if(intent.getBooleanExtra("isOld", false)){
            ApiClient.sendRequest(this, ApiUrls.recoverUrl, param, RecycleInvestmentOutput.class);
        }else {
            ApiClient.sendRequest(this, ApiUrls.bankRecoverUrl, param, RecycleInvestmentOutput.class);
        }
    }

    public void onEventMainThread(RecycleInvestmentOutput output) {
        ApiClient.dismissLoading(this);
        if (output.getFlag()) {
            applyOutput(output);
        } else {
            ToastUtil.showMessage(output.getMsg());
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
        stopRefreshing();
    }

    private void applyOutput(RecycleInvestmentOutput output) {
        // Clearing before addAll makes a refresh replace the rows; without it, page 1 would be
        // appended after the old rows.
        if (isRefresh) {
            records.clear();
        }
        totalPages = output.getPages();
        records.addAll(output.getDataRows());

        totalWaitText.setText(output.getAccountWait());
        returnedText.setText(output.getTenderInterestYes());

        // The empty view is chosen by the page count from the reply, not by the number of rows.
        if (totalPages == 0) {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
        stopRefreshing();
    }
}
