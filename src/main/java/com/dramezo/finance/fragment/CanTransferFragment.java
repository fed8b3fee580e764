/*
 * Shows a paged list of the user's transferable credits, loaded from one of two endpoints chosen
 * by the fragment's "isOld" argument. initData creates the list and adapter and requests page 1 at
 * once. Replies go through onRequestSuccess to showTransferResult and appendItems. Failed requests
 * and non-success replies move currentPage back one, so the next load-more asks for the same page
 * again. A network failure shows an error layout, and tapping it retries through onRefresh after
 * one second.
 */
package com.dramezo.finance.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.adapter.CanTransferAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.Cantransfer;
import com.dramezo.finance.entity.output.CantransferOutput;
import com.dramezo.finance.model.NewBaseFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 可转让债权
 */
public class CanTransferFragment extends NewBaseFragment implements XListView.IXListViewListener {
    private XListView listView;
    // 页码
    private int currentPage = 1;
    // 一共多少页
    private int totalPages;
    // 可转让债权集合
    private LinkedList<Cantransfer> transferList;
    /**
     * Created in initData; showTransferResult builds a new one only if it is null.
     */
    private CanTransferAdapter adapter;
    /**
     * When true, requestData shows the loading dialog; it starts true for the first load and
     * reload, and is false for refresh and load-more, which use the list's own animation.
     */
    private boolean showLoading = true;
    private LinearLayout noDataLayout;
    private LinearLayout networkErrorLayout;

    /**
     * Stops both list animations, whichever was started.
     */
    private void stopRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * The caller sets totalPages before this runs. A null or empty dataRows swaps the list for the
     * empty-state layout.
     */
    private void showTransferResult(CantransferOutput transferResult) {
        if (transferResult.dataRows == null || transferResult.dataRows.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            appendItems(transferResult.dataRows);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new CanTransferAdapter(getActivity(), transferList);
                listView.setAdapter(adapter);
            }
            // Only the first page reports its row count, once the list has been rebuilt.
            if (currentPage == 1) {
                listView.updatePullLoadEnable(transferList.size(), 3);
            }
        }
    }

    /**
     * Page 1 clears before adding, so a refresh replaces rows; later pages add to the end.
     * Example: 10 rows, then a second page of 3, gives 13.
     */
    private void appendItems(ArrayList<Cantransfer> items) {
        int size = items.size();
        if (currentPage == 1) {
            transferList.clear();
        }
        for (int i = 0; i < size; i++) {
            transferList.addLast(items.get(i));
        }
    }

    public void reload() {
        currentPage = 1;
        showLoading = true;
        requestData();
    }

    @Override
    public View createContentView() {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_can_transfer, null);
        listView = (XListView) rootView.findViewById(R.id.can_transfer_listview);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.no_data);
        networkErrorLayout = (LinearLayout) rootView.findViewById(R.id.layout_no_network);
        return rootView;
    }

    /**
     * Moves back the page that failed. Example: load-more raises 2 to 3, the request fails,
     * currentPage goes back to 2, and the next load-more asks for page 3 again. Page 1 is never
     * lowered.
     */
    @Override
    public void onRequestFailed(String errorMsg) {
        ApiClient.dismissLoading(getActivity());
        stopRefreshing();
        if (currentPage > 1) currentPage--;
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
                // Waits one second off the UI thread, then posts onRefresh back to it; an
                // interrupted sleep is only printed.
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
     * Replies from other URLs are ignored apart from hiding the error layout. totalPages changes
     * only on success paths; a null or non-numeric pages value throws. Codes 1000, 9999, unknown
     * codes and a false flag all move back the page and show a message.
     */
    @Override
    public void onRequestSuccess(String url, String result) {
        networkErrorLayout.setVisibility(View.GONE);
        BaseOutput baseOutput = JSON.parseObject(result, BaseOutput.class);
        if (ApiUrls.canTransferListUrl.equals(url) || ApiUrls.canBankTransferListUrl.equals(url)) {
            if (baseOutput.getFlag()) {
                CantransferOutput transferResult = JSON.parseObject(result, CantransferOutput.class);
                String code = transferResult.code;
                if (!TextUtils.isEmpty(code)) {
                    int resultCode = Integer.parseInt(code);
                    switch (resultCode) {
                        case 0:
                            // A null or non-numeric pages value throws NumberFormatException.
                            totalPages = Integer.parseInt(transferResult.pages);
                            showTransferResult(transferResult);
                            break;
                        case 1000:
                            if (currentPage > 1) currentPage--;
                            ToastUtil.showMsg(baseOutput.getMsg());
                            break;
                        case 9999:
                            if (currentPage > 1) currentPage--;
                            ToastUtil.showMsg(baseOutput.getMsg());
                            break;
                        default:
                            if (currentPage > 1) currentPage--;
                            ToastUtil.show("未定义该返回码");
                            break;
                    }
                } else {
                    totalPages = Integer.parseInt(transferResult.pages);
                    showTransferResult(transferResult);
                }
            } else {
                if (currentPage > 1) currentPage--;
                ToastUtil.showMsg(baseOutput.getMsg());
            }
            // Runs for every reply from the two list endpoints, so the animations and loading
            // dialog end whatever the outcome.
            stopRefreshing();
            ApiClient.dismissLoading(getActivity());
        }
    }

    /**
     * showLoading is still true at this point, so the first request shows the loading dialog;
     * getArguments must be non-null for requestData.
     */
    @Override
    public void initData() {
        super.initData();
        transferList = new LinkedList<>();
        listView.setXListViewListener(this);
        adapter = new CanTransferAdapter(getActivity(), transferList);
        listView.setAdapter(adapter);
        requestData();
    }

    /**
     * Sends the saved user id (0 if none is stored), the page and 10 items per page.
     */
    public void requestData() {
        if (showLoading) {
            ApiClient.showLoading(getActivity());
        }
        HashMap<String,Object> params = new HashMap<String,Object>();
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("page", currentPage);
        params.put("item", 10);
        if (getArguments().getBoolean("isOld")) {
            sendRequest(getActivity(), ApiUrls.canTransferListUrl, params);
        } else {
            sendRequest(getActivity(), ApiUrls.canBankTransferListUrl, params);
        }
    }

    /**
     * A page past totalPages sends nothing and is not moved back. Example: with totalPages 2 and
     * currentPage 2, it becomes 3 and a toast shows; another load-more makes it 4. onRefresh or
     * reload set it back to 1.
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
     * Page 1 makes appendItems replace the list when the reply arrives.
     */
    @Override
    public void onRefresh() {
        showLoading = false;
        currentPage = 1;
        requestData();
    }
}
