/*
 * Shows a paged list of recycle-investment rows with two summary totals, loaded by
 * pull-to-refresh, load-more, a footer click and the public loadFirstPage. Each path sets the
 * shared refreshing flag and currentPage, then requestData sends the request through ApiClient.
 * The reply comes back later as an EventBus event in onEventMainThread, and refreshing decides
 * whether renderOutput replaces dataList or appends to it. The totalPages value from each reply
 * limits later load-more calls, and stopLoading ends the list's spinners after every reply.
 */
package com.dramezo.finance.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.RecycleInvestmentAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.RecycleInvestmentOutput;
import com.dramezo.finance.entity.simpleEntity.RecycleInvestment;
import com.dramezo.finance.model.BaseFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhaiQuanReplymentFragment extends BaseFragment implements XListView.IXListViewListener {
    private XListView listView;
    private List<RecycleInvestment> dataList;
    private RecycleInvestmentAdapter adapter;
    private TextView totalAmountView;
    private TextView repaidAmountView;
    private LinearLayout noDataLayout;
    /**
     * True when the next reply must replace dataList instead of being appended to it; only
     * loadNextPage sets it to false.
     */
    private boolean refreshing = true;
    private int currentPage = 1;
    /**
     * Page count from the last successful reply; it is 0 until one arrives, so a load-more before
     * then only shows the toast and stops the spinners.
     */
    private int totalPages = 0;
    /**
     * Sent unchanged as the flag request parameter; nothing in this class changes it.
     */
    private boolean requestFlag = true;

    /**
     * Runs after every reply and when no page is left, so neither the pull header nor the footer
     * stays spinning.
     */
    private void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("\u521a\u521a");
    }

    private void loadNextPage() {
        // Example: on page 2 of 3, 2 + 1 <= 3 passes and page 3 is requested in append mode; on
        // page 3 of 3 the check fails and the else branch runs.
        if (currentPage + 1 <= totalPages) {
            refreshing = false;
            currentPage++;
            requestData(false);
        } else {
            // 如果没有更多数据，不再请求，并且提示
            ToastUtil.show("\u4eb2\uff0c\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86\uff01");
            stopLoading();
        }
    }

    /**
     * Runs only for replies whose flag is true. The summary texts are updated on every such reply,
     * even when it has no pages.
     */
    private void renderOutput(RecycleInvestmentOutput output) {
        // 刷新的时候，将本地数据清空
        if (refreshing) {
            dataList.clear();
        }
        totalPages = output.getPages();
        dataList.addAll(output.getDataRows());
        totalAmountView.setText(output.getAccountWait());
        repaidAmountView.setText(output.getTenderInterestYes());
        // A zero page count hides the list and shows the empty layout; only the non-empty branch
        // notifies the adapter.
        if (totalPages == 0) {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The result never comes back from this method, only through onEventMainThread. startLoading
     * shows ApiClient's loading overlay, and the reply handler dismisses it; pull actions pass
     * false because the list shows its own spinner.
     */
    private void requestData(boolean startLoading) {
        if (startLoading) {
            ApiClient.showLoading(getHostActivity());
        }
        // 请求参数
        HashMap<String, Object> requestParams = new HashMap<>();
        // The user id comes from SpUtil and defaults to 0 when none is stored.
        requestParams.put("userId", SpUtil.get("user_id", 0));
        // 每页显示条数
        requestParams.put("tenderPage", 10);
        // 当前页数
        requestParams.put("tenderItem", currentPage);
        // The page size is fixed at 10 rows under tenderPage, and currentPage travels under
        // tenderItem.
        requestParams.put("flag", requestFlag);
        // 请求网络
        ApiClient.sendRequest(getHostActivity(), ApiUrls.recoverUrl, requestParams, RecycleInvestmentOutput.class);
    }

    @Override
    protected void initListeners() {
        // Clicks at position 0 or at positions up to dataList.size() do nothing, and any higher
        // position calls onLoadMore. Example: with 10 rows, position 10 gives 10 > 9 and does
        // nothing, while position 11 gives 10 > 10 false and loads more.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ZhaiQuanReplymentFragment.this.logMessage("\u5f53\u524d\u70b9\u51fb\u4f4d\u7f6e = " + position);
                // 点击的是底部更多
                if (position == 0 || dataList.size() > position - 1) {
                } else {
                    onLoadMore();
                }
            }
        });

        // Pull-to-refresh and load-more gestures reach this fragment through onRefresh and
        // onLoadMore.
        listView.setXListViewListener(this);
    }

    /**
     * Public first load. It switches to replace mode and shows the loading overlay, and it
     * requests the page currentPage holds (1 unless paging has moved it).
     */
    public void loadFirstPage() {
        refreshing = true;
        requestData(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zhaiquan_replyment;
    }

    @Override
    protected void initViews(View rootView) {
        listView = (XListView) rootView.findViewById(R.id.tender_list);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.no_data);
        totalAmountView = (TextView) rootView.findViewById(R.id.recycle_project_zongdaishou);
        repaidAmountView = (TextView) rootView.findViewById(R.id.recycle_project_yihuikuan);
    }

    @Override
    protected void initData() {
        // Created in onCreate, before BaseFragment calls setupList from onCreateView, so the
        // adapter is built with this list; clear and addAll keep the same instance.
        dataList = new ArrayList<>();
    }

    @Override
    protected void setupList() {
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        adapter = new RecycleInvestmentAdapter(getHostActivity(), dataList);
        listView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 in replace mode and shows no overlay.
        refreshing = true;
        currentPage = 1;
        requestData(false);
    }

    /**
     * 请求成功之后，的反馈结果
     *
     * @param output output
     */
    public void onEventMainThread(RecycleInvestmentOutput output) {
        // The overlay is dismissed on every reply. A failed reply toasts the server message, hides
        // the list and shows the empty layout, and both outcomes end the spinners.
        ApiClient.dismissLoading(getHostActivity());
        if (output.getFlag()) {
            renderOutput(output);
        } else {
            ToastUtil.showError(output.getMsg());
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
        stopLoading();
    }
}
