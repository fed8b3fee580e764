/*
 * Loads a paged list of investment records for one status from freeTenderListUrl into a
 * pull-to-refresh XListView, ten records per request. refresh and onRefresh reset to page 1 and
 * mark the load as a refresh so the response replaces the list, while onLoadMore advances the page
 * and appends. onRequestSuccess parses the "dataRows" array into the investments list that the
 * adapter shares and switches between the list and the no-data view; onRequestFailed shows a
 * no-network view whose tap retries after one second. initData must run before any load, because
 * it creates that list and the adapter.
 */
package com.dramezo.finance.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_assets.PeaceMindInvestDetailActivity;
import com.dramezo.finance.adapter.NewInvestmentAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.simpleEntity.NewInvestment;
import com.dramezo.finance.model.NewBaseFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.DesUtil;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import com.alibaba.fastjson.JSON;

public class ComplianceLogFragment extends NewBaseFragment implements XListView.IXListViewListener {

    private XListView listView;
    private LinearLayout noDataLayout;
    private LinearLayout noNetworkLayout;
    /**
     * When true, the next parsed response clears investments before adding its rows; when false,
     * rows are appended.
     */
    private boolean isRefresh = true;
    /**
     * Sent as the "status" request parameter; it is set by newInstance before the fragment is
     * attached and chooses which record set this page shows.
     */
    private int status;

    private NewInvestmentAdapter adapter;
    private List<NewInvestment> investments;
    /**
     * One-based page number sent as "tenderPage"; a refresh resets it to 1.
     */
    private int page = 1;

    private void onLoadFinished() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    private void loadNextPage() {
        isRefresh = false;
        page++;
        loadData(false);
    }

    /**
     * showProgress is true only for refresh; pull-to-refresh and load-more rely on the list's own
     * indicators instead of the loading dialog.
     */
    private void loadData(boolean showProgress) {
        if (showProgress) ApiClient.showLoading(getActivity());
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("tenderPage", page);
        params.put("random", "android");
        // The encrypt value is built from the same "android" string sent as random followed by the
        // user id, e.g. user id 42 gives DesUtil.encryptDefault("android42"); without a stored id
        // both parameters use 0.
        params.put("encrypt", DesUtil.encryptDefault("android" + SpUtil.get("user_id", 0)));
        params.put("tenderItem", 10);
        params.put("status", status);
        sendRequest(getActivity(), ApiUrls.freeTenderListUrl, params);
    }

    public static ComplianceLogFragment newInstance(int status){
        ComplianceLogFragment fragment = new ComplianceLogFragment();
        fragment.setStatus(status);
        return fragment;
    }

    private void parseList(String response) {
        // Clearing happens before parsing, so the rows of a refreshed page replace the old ones
        // instead of being added after them.
        if (isRefresh) investments.clear();
        try {
            List<NewInvestment> dataLists = JSON.parseArray(new JSONObject(response).optString("dataRows"), NewInvestment.class);
            // An empty page shows the no-data view only on page 1; on later pages it means the end
            // of the list and only a toast is shown.
            if (dataLists.size() == 0) {
                if(page == 1){
                    listView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }else{
                    ToastUtil.show("亲，没有更多数据了！");
                }
            } else {
                // The adapter holds this same list object, so adding the rows and notifying it is
                // enough to show them.
                this.investments.addAll(dataLists);
                listView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry used by the parent tab fragment; unlike onRefresh it shows the loading dialog.
     */
    public void refresh() {
        this.isRefresh = true;
        this.page = 1;
        loadData(true);
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_investment_project_peace, null);
        listView = (XListView) view.findViewById(R.id.tender_list);
        noDataLayout = (LinearLayout) view.findViewById(R.id.no_data);
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.layout_no_network);
        return view;
    }

    /**
     * Records an analytics event before opening the detail screen for the tapped record's
     * tenderId.
     */
    protected void openDetail(NewInvestment investment) {
        MobclickAgent.onEvent(getActivity(), "_recorddetails");
        Intent intent = new Intent(getActivity(), PeaceMindInvestDetailActivity.class);
        intent.putExtra("tenderId", investment.getTenderId());
        startActivity(intent);
    }

    /**
     * Any failed request hides both the list and the no-data view and shows the no-network view
     * instead.
     */
    @Override
    public void onRequestFailed(String message) {
        ApiClient.dismissLoading(getActivity());
        noNetworkLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);

        // Setting the listener again on each failure replaces the earlier one, so a tap triggers
        // one retry.
        noNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ApiClient.showLoading(getActivity());
                noNetworkLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                // Retry after a short delay
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The wait runs on a background thread so the loading dialog stays
                            // responsive during the one-second pause.
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Posting to the view moves the retry back onto the main thread, where the
                        // list and its views are touched.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                // The retry reloads page 1 without a second loading dialog,
                                // because the tap already showed one.
                                onRefresh();
                            }
                        });

                    }
                }).start();
            }
        });
    }

    @Override
    public void onRequestSuccess(String url, String response) {
        noNetworkLayout.setVisibility(View.GONE);
        // The whole body is parsed into BaseOutput first to read the success flag and message for
        // every URL.
        BaseOutput json = JSON.parseObject(response, BaseOutput.class);
        if (ApiUrls.freeTenderListUrl.equals(url)) {
            ApiClient.dismissLoading(getActivity());
            // A false flag shows the server message and the no-data view instead of parsing rows.
            if (json.getFlag()) {
                parseList(response);
            } else {
                ToastUtil.showError(json.getMsg());
                listView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
            // Runs for both outcomes so the pull-to-refresh and load-more indicators always stop.
            onLoadFinished();
        }
    }

    @Override
    public void initData() {
        super.initData();
        initListeners();
        investments = new ArrayList<>();
        adapter = new NewInvestmentAdapter(getActivity(), investments);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(adapter);

        // Only the status 0 page loads at start; other statuses wait for the parent to call
        // refresh when their tab is chosen.
        if(status == 0) refresh();
    }

    public void initListeners(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the list header
                if(position==0){
                    return;
                }else{
                    // List positions are shifted by one for the header, e.g. position 3 opens
                    // investments.get(2); a position past the loaded rows, such as the footer,
                    // loads the next page.
                    if(investments.size()>(position-1)){
                        openDetail(investments.get(position-1));
                    }else{
                        onLoadMore();
                    }
                }
            }
        });
        listView.setXListViewListener(this);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void onRefresh() {
        // Same reset as refresh but without the loading dialog, since the pull gesture already
        // shows progress.
        isRefresh = true;
        page = 1;
        loadData(false);
    }
}
