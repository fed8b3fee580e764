/*
 * Lists the user's transfer records page by page in a pull-to-refresh XListView, switching between
 * list, empty and no-network layouts. The isOld argument picks both the endpoint loadData posts to
 * and the detail screen an item opens. loadData requests currentPage, and onRequestSuccess parses
 * the reply. showData and appendTransfers merge the rows into the transfers list the adapter
 * reads, and finishLoading ends the refresh and load-more states. reload, onRefresh and onLoadMore
 * differ only in how they set currentPage and whether a blocking loading dialog appears;
 * createContentView must run before initData, which uses the list view it finds.
 */
package com.dramezo.finance.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.adapter.TransferAdapter;
import com.dramezo.finance.activity.home_assets.ZhuanRangJiLuDetailActivity;
import com.dramezo.finance.activity.home_manage_money.ZhaiQuanDetailActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.MyTransfer;
import com.dramezo.finance.entity.output.MyTransferOutput;
import com.dramezo.finance.model.NewBaseFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class MyTransferFragment extends NewBaseFragment implements XListView.IXListViewListener{

    private XListView listView;
    private LinkedList<MyTransfer> transfers;
    private TransferAdapter adapter;
    private LinearLayout noDataLayout, noNetworkLayout;  // 无数据页面，无网络页面
    private TextView emptyText;
    /**
     * totalPages is taken from each successful reply; currentPage is the 1-based page the next
     * loadData requests.
     */
    private int totalPages, currentPage = 1;

    /**
     * True only after reload; pull refresh and load-more rely on the list's own indicators instead
     * of the dialog.
     */
    private boolean showLoading = true;//是否显示等待框

    /**
     * Set only by onRefresh and cleared by finishLoading; while it is set, item clicks are
     * ignored.
     */
    private boolean refreshing = false;

    private void finishLoading() {
        refreshing = false;
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    private void showData(MyTransferOutput myTransferOutput) {
        // Missing or empty rows show the empty layout in place of the list.
        if (myTransferOutput.dataRows == null || myTransferOutput.dataRows.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            appendTransfers(myTransferOutput.dataRows);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // The load-more footer is re-evaluated from the list size only after a first-page
            // load.
            if (currentPage == 1) {
                listView.updatePullLoadEnable(transfers.size(), 3);
            }

        }
    }

    private void appendTransfers(ArrayList<MyTransfer> dataRows) {
        int size = dataRows.size();
        // Page 1 replaces the list and later pages append: page 1 with 10 rows followed by page 2
        // with 4 rows gives 14 items.
        if (currentPage == 1) {
            transfers.clear();
        }
        for (int i = 0; i < size; i++) {
            transfers.addLast(dataRows.get(i));
        }
    }

    public void reload(){
        currentPage = 1;
        showLoading = true;
        loadData();
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(getHostActivity()).inflate(R.layout.fragment_can_transfer, null);
        listView = (XListView) view.findViewById(R.id.can_transfer_listview);
        noDataLayout = (LinearLayout) view.findViewById(R.id.no_data);
        emptyText = (TextView) view.findViewById(R.id.no_tv);
        emptyText.setText("您暂时还没有转让标的");
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.layout_no_network);
        return view;
    }

    @Override
    public void onRequestFailed(String link) {
        ApiClient.dismissLoading(getHostActivity());
        noNetworkLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        // Tapping the no-network layout restores the list, shows the loading dialog and then
        // refreshes from page 1.
        noNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ApiClient.showLoading(getHostActivity());
                noNetworkLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);

                // The one-second pause runs on a new thread so the main thread is not blocked, and
                // view.post brings onRefresh back to the UI thread before it touches views.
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

    @Override
    public void onRequestSuccess(String link, String data) {
        noNetworkLayout.setVisibility(View.GONE);
        BaseOutput baseOutput =JSON.parseObject(data, BaseOutput.class);
        // Replies for any other link are ignored, leaving the refresh state and dialog unchanged.
        if (ApiUrls.showApplyUrl.equals(link) || ApiUrls.bankShowApplyUrl.equals(link)) {//Old用showApplyUrl，新用bankShowApplyUrl
            if (baseOutput.getFlag()) {
                MyTransferOutput myTransferOutput = JSON.parseObject(data, MyTransferOutput.class);
                String code = myTransferOutput.code;
                // pages is parsed before the code is checked, so totalPages also updates on error
                // codes; a non-numeric value throws NumberFormatException.
                totalPages = Integer.parseInt(myTransferOutput.pages);
                if (TextUtils.isEmpty(code)) {
                    showData(myTransferOutput);
                } else {
                    // An empty code or 0 shows the rows; 1000 and 9999 show the server message;
                    // any other code shows a generic toast.
                    switch (Integer.parseInt(code)) {
                        case 0:
                            //显示数据
                            showData(myTransferOutput);
                            break;
                        case 1000:
                            ToastUtil.showMsg(baseOutput.getMsg());
                            break;
                        case 9999:
                            ToastUtil.showMsg(baseOutput.getMsg());
                            break;
                        default:// 未定义错误码
                            ToastUtil.show("未定义该返回码");
                            break;
                    }
                }
            } else {
                ToastUtil.showMsg(baseOutput.getMsg());
            }
            // Runs for every reply on the handled links, success or error, so the list indicators
            // and the dialog are closed either way.
            finishLoading();
            ApiClient.dismissLoading(getHostActivity());
        }
    }

    @Override
    public void initData() {
        super.initData();
        transfers = new LinkedList<>();
        listView.setXListViewListener(this);
        adapter = new TransferAdapter(getHostActivity(), transfers);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (!refreshing) {
                    Intent intent;
                    // getArguments() must be non-null here. Old records open
                    // ZhaiQuanDetailActivity with creditId; new ones pass the whole MyTransfer as
                    // a Serializable to ZhuanRangJiLuDetailActivity.
                    if (getArguments().getBoolean("isOld")){
                        intent = new Intent(getHostActivity(), ZhaiQuanDetailActivity.class);
                        // The click position is one ahead of the transfers index, so row position
                        // 1 opens transfers.get(0).
                        intent.putExtra("creditId", transfers.get(position - 1).creditId);
                    }else {
                        intent = new Intent(getHostActivity(), ZhuanRangJiLuDetailActivity.class);
                        intent.putExtra("data", (Serializable) transfers.get(position-1));
                    }
                    intent.putExtra("flag", 1);
                    intent.putExtra("isOld", getArguments().getBoolean("isOld"));
                    startActivity(intent);
                    MobclickAgent.onEvent(getHostActivity(), "_myassignmentdetails");
                }
            }
        });
    }

    public void loadData() {
        if (showLoading) {
            ApiClient.showLoading(getHostActivity());
        }
        HashMap<String, Object> param = new HashMap<>();
        // Requests 10 items per page with an empty status; userId falls back to 0 when none is
        // stored.
        param.put("userId", SpUtil.get("user_id", 0));
        param.put("page", currentPage);
        param.put("item", 10);
        param.put("status", "");
        if(getArguments().getBoolean("isOld")){
            sendRequest(getHostActivity(), ApiUrls.showApplyUrl, param);
        }else{
            sendRequest(getHostActivity(), ApiUrls.bankShowApplyUrl, param);
        }
    }

    @Override
    public void onLoadMore() {
        // currentPage advances before the check: with totalPages 2 and page 2 loaded, it becomes
        // 3, fails the check and stays 3 until onRefresh or reload resets it to 1.
        currentPage++;
        showLoading = false;
        if (currentPage <= totalPages) {
            loadData();
        } else {
            ToastUtil.show("亲，没有更多数据了");
            finishLoading();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes appendTransfers clear the list when the reply arrives.
        currentPage = 1;
        refreshing = true;
        showLoading = false;
        loadData();
    }
}
