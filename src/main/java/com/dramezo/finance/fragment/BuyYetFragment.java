/*
 * Shows a paged list of the credit transfers the user has bought, loaded from one of two endpoints
 * chosen by the fragment's "isOld" argument. initData builds the list, the adapter and item-click
 * navigation but sends no request itself; reload, onRefresh and onLoadMore set currentPage and
 * call requestData. Replies arrive in onRequestSuccess, which checks the flag and result code and
 * passes page data to showBuyYetResult, which in turn merges rows through appendItems. A failed
 * request shows a network-error layout, and tapping it retries through onRefresh after a
 * one-second delay.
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
import com.dramezo.finance.adapter.BuyYetAdapter;
import com.dramezo.finance.activity.home_assets.InvestDetailActivity;
import com.dramezo.finance.activity.home_assets.ShouRangJiLuDetailActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.BuyYetOutput;
import com.dramezo.finance.entity.simpleEntity.BuyYet;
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

/**
 * 已承接
 */
public class BuyYetFragment extends NewBaseFragment implements XListView.IXListViewListener {
    /**
     * Pull-to-refresh list; initData registers this fragment as its refresh and load-more
     * listener.
     */
    private XListView listView;
    // 页码
    private int currentPage = 1;
    // 一共多少页
    private int totalPages;
    // 已承接集合
    private LinkedList<BuyYet> buyYetList;
    /**
     * Built in initData over buyYetList itself, so appendItems changes what the adapter shows and
     * only a notify is needed afterwards.
     */
    private BuyYetAdapter adapter;
    /**
     * Set true by reload and false by onRefresh and onLoadMore.
     */
    private boolean showLoading = true;
    private LinearLayout noDataLayout;
    private TextView noDataText;
    private LinearLayout networkErrorLayout;
    private boolean refreshing = false;
    /**
     * Read from the arguments in initData; it picks the adapter mode and which detail screen an
     * item click opens.
     */
    private boolean isOld;

    /**
     * Ends both the refresh and the load-more animation, whichever one is running, and shows "刚刚"
     * as the last refresh time.
     */
    private void stopRefreshing() {
        refreshing = false;
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * totalPages is taken from every successful reply and bounds onLoadMore; pages must be numeric
     * text or parseInt throws NumberFormatException. A null or empty dataRows shows the
     * empty-state layout in place of the list.
     */
    private void showBuyYetResult(BuyYetOutput buyYetResult) {
        totalPages = Integer.parseInt(buyYetResult.pages);
        if (buyYetResult.dataRows == null || buyYetResult.dataRows.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            appendItems(buyYetResult.dataRows);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Runs only for the first page, after appendItems has rebuilt the list, so it gets
            // that page's row count.
            if (currentPage == 1) {
                listView.updatePullLoadEnable(buyYetList.size(), 2);
            }
        }
    }

    /**
     * Page 1 clears the list first so a refresh replaces rows instead of doubling them; later
     * pages add to the end in reply order. Example: page 1 with 10 rows gives 10 items, then page
     * 2 with 4 rows gives 14.
     */
    private void appendItems(ArrayList<BuyYet> items) {
        int size = items.size();
        if (currentPage == 1) {
            buyYetList.clear();
        }
        for (int i = 0; i < size; i++) {
            buyYetList.addLast(items.get(i));
        }
    }

    /**
     * Back to page 1, so the reply replaces the whole list.
     */
    public void reload() {
        currentPage = 1;
        showLoading = true;
        requestData();
    }

    @Override
    public View createContentView() {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_buy_transfer, null);
        listView = (XListView) rootView.findViewById(R.id.can_transfer_listview);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.no_data);
        noDataText = (TextView) rootView.findViewById(R.id.no_tv);
        noDataText.setText("您暂时还没有购买债权转让");
        networkErrorLayout = (LinearLayout) rootView.findViewById(R.id.layout_no_network);
        return rootView;
    }

    /**
     * Swaps the list for the error layout; the click listener is set again on each failure,
     * replacing the one before.
     */
    @Override
    public void onRequestFailed(String errorMsg) {
        ApiClient.dismissLoading(getActivity());
        networkErrorLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ApiClient.showLoading(getActivity());
                networkErrorLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                // The background thread waits one second, then view.post runs onRefresh on the UI
                // thread; an interrupted sleep is only printed and the retry still happens.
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
     * Replies for other URLs are ignored apart from hiding the error layout. The body is parsed
     * twice: as BaseOutput for flag and message, and as BuyYetOutput for rows. An empty code or
     * code 0 shows data, 1000 and 9999 show the server message, and any other code shows a fixed
     * toast; non-numeric code text throws from parseInt.
     */
    @Override
    public void onRequestSuccess(String url, String result) {
        networkErrorLayout.setVisibility(View.GONE);
        BaseOutput baseOutput = JSON.parseObject(result, BaseOutput.class);
        if (ApiUrls.userCreditListUrl.equals(url) || ApiUrls.userBankCreditListUrl.equals(url)) {
            if (baseOutput.getFlag()) {
                BuyYetOutput buyYetResult = JSON.parseObject(result, BuyYetOutput.class);
                String code = buyYetResult.code;
                if (!TextUtils.isEmpty(code)) {
                    int resultCode = Integer.parseInt(code);
                    switch (resultCode) {
                        case 0:
                            showBuyYetResult(buyYetResult);
                            break;
                        case 1000:
                            ToastUtil.showMsg(baseOutput.getMsg());
                            break;
                        case 9999:
                            ToastUtil.showMsg(baseOutput.getMsg());
                            break;
                        default:
                            ToastUtil.show("未定义该返回码");
                            break;
                    }
                } else {
                    showBuyYetResult(buyYetResult);
                }
            } else {
                ToastUtil.showMsg(baseOutput.getMsg());
            }

            // Runs for every reply from the list endpoints, error codes included, so the
            // animations and loading dialog always end.
            stopRefreshing();
            ApiClient.dismissLoading(getActivity());
        }
    }

    /**
     * getArguments must be non-null here. The LinkedList is created once and shared with the
     * adapter; replacing it later would leave the adapter showing the old list.
     */
    @Override
    public void initData() {
        super.initData();
        isOld = getArguments().getBoolean("isOld");
        buyYetList = new LinkedList<>();
        listView.setXListViewListener(this);
        adapter = new BuyYetAdapter(getActivity(),buyYetList,isOld);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent ;
                if (isOld) {
                    intent = new Intent(getActivity(), InvestDetailActivity.class);
                } else {
                    intent = new Intent(getActivity(),ShouRangJiLuDetailActivity.class);
                }
                intent.putExtra("StateIntent",1);
                // The click position is moved down by one to index buyYetList, so position 1 opens
                // the first item; the item must be Serializable or the cast throws.
                intent.putExtra("BuyYet", (Serializable) buyYetList.get(position - 1));
                intent.putExtra("isOld", isOld);
                startActivity(intent);
                MobclickAgent.onEvent(getActivity(),"_Ibuydetails");
            }
        });
    }

    /**
     * Sends the saved user id (0 if none is stored), the current page and 10 items per page; the
     * endpoint depends on the "isOld" argument.
     */
    public void requestData(){
        if (showLoading) {
        }
        HashMap<String,Object> params = new HashMap<String,Object>();
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("page", currentPage);
        params.put("item", 10);
        if (getArguments().getBoolean("isOld")) {
            sendRequest(getActivity(), ApiUrls.userCreditListUrl, params);
        } else {
            sendRequest(getActivity(), ApiUrls.userBankCreditListUrl, params);
        }
    }

    /**
     * The page is advanced before the check. Example: with totalPages 3 and currentPage 3 it
     * becomes 4, nothing is sent and a toast shows; currentPage stays at 4 until a refresh or
     * reload sets it back to 1.
     */
    @Override
    public void onLoadMore() {
        currentPage++;
        showLoading = false;
        if (currentPage <= totalPages) {
            requestData();
        } else {
            ToastUtil.show("亲，没有更多数据了");
            stopRefreshing();
        }
    }

    /**
     * Page 1 makes appendItems clear the list when the reply comes back.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        refreshing = true;
        showLoading = false;
        requestData();
    }
}
