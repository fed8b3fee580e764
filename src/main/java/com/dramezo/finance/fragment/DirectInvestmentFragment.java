/*
 * Lists tenders from tenderListUrl in a pull-to-refresh XListView, ten per page, and creates the
 * adapter on the first non-empty response with the server time from "servTime". A refresh clears
 * the list first and, once a non-empty page arrives, requests sixTenderUrl, whose "message" fills
 * a marquee text in the host activity. A failed request swaps the list for a no-network view that
 * retries page 1 after one second, and a server code "8888" opens an update dialog. onStop sets a
 * shared flag when the network is down, and onResume consumes that flag to refresh.
 */
package com.dramezo.finance.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_manage_money.TenderDetailActivity;
import com.dramezo.finance.adapter.BortgageTenderAdapter;
import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.simpleEntity.BortgageTender;
import com.dramezo.finance.model.NewBaseFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.AppConfig2;
import com.dramezo.finance.util.DeviceUtil;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.util.TimeUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.util.UpdateDialog;
import com.dramezo.finance.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import com.alibaba.fastjson.JSON;

public class DirectInvestmentFragment extends NewBaseFragment implements XListView.IXListViewListener {

    private XListView listView;
    private LinearLayout noNetworkLayout;
    private List<BortgageTender> tenders;
    private BortgageTenderAdapter adapter;

    /**
     * True makes the next successful list response clear the tenders before adding; loadNextPage
     * sets it to false so pages are appended.
     */
    private boolean isRefresh = true;
    private int page = 1;
    /**
     * Filled from the response's "pages" value on each non-empty page.
     */
    private int totalPages = 0;

    public MyApplication app;

    /**
     * The marquee request carries no parameters; its response is handled in the sixTenderUrl
     * branch of onRequestSuccess.
     */
    private void loadMarquee(){
        HashMap<String,Object> params = new HashMap<>();
        sendRequest(getActivity(), ApiUrls.sixTenderUrl,params);
    }

    private void onLoadFinished() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // The current time goes to TimeUtil.formatTime as whole seconds in string form, e.g.
        // 12345678 ms becomes "12345".
        listView.setRefreshTime("" + TimeUtil.formatTime(String.valueOf(System.currentTimeMillis()/1000),""));
    }

    /**
     * Clearing isRefresh first makes the response append to the current rows, and page is advanced
     * before it is sent.
     */
    private void loadNextPage() {
        isRefresh = false;
        page++;
        loadData(page,false);
    }

    private void loadData(int page,boolean isFirst) {
        // Keeps the page field in step with the requested page, so refresh and retry calls with 1
        // also reset it.
        this.page = page;
        if(isFirst)ApiClient.showLoading(getActivity());

        HashMap<String,Object> params = new HashMap<>();
        params.put("tenderType", "all");
        params.put("tenderPage", page);
        params.put("tenderItem", 10);
        // A saved password or the foreground state counts as logged in, which sends orlogin 1 with
        // the user id; otherwise orlogin 0 is sent with no user id.
        if((boolean)SpUtil.get("is_save_pwd",false) || app.isForeground()){
            params.put("orlogin", 1);
            params.put("userId", SpUtil.get("user_id", 0));
        }else{
            params.put("orlogin", 0);
        }
        sendRequest(getActivity(), ApiUrls.tenderListUrl,params);
    }

    public static DirectInvestmentFragment newInstance(){
        return new DirectInvestmentFragment();
    }

    public void initListeners(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the list header; later positions map to tenders shifted by one,
                // e.g. position 2 opens tenders.get(1), and positions past the loaded rows load
                // the next page.
                if(position<1) return;
                if(tenders.size()>(position-1)){
                    openDetail(tenders.get(position-1));
                }else{
                    onLoadMore();
                }
            }
        });
        listView.setXListViewListener(this);
    }

    /**
     * Used from onResume; it shows the loading dialog and resets to page 1.
     */
    public void refresh() {
        isRefresh = true;
        loadData(1, true);
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_bortgage_tender, null);
        listView = (XListView) view.findViewById(R.id.tender_list);
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.layout_no_network);
        return view;
    }

    /**
     * The detail screen receives the tender's amount type and borrow number as extras.
     */
    protected void openDetail(BortgageTender tender) {
        Intent intent = new Intent(getActivity(), TenderDetailActivity.class);
        intent.putExtra("tenderType", tender.amountType);
        intent.putExtra("borrowNid", tender.borrowNid);
        startActivity(intent);
    }

    /**
     * A failure hides the list and shows the no-network view; the loading dialog is dismissed here
     * because onRequestSuccess will not run.
     */
    @Override
    public void onRequestFailed(String message) {
        ApiClient.dismissLoading(getActivity());
        noNetworkLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

        noNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ApiClient.showLoading(getActivity());
                noNetworkLayout.setVisibility(View.GONE);
                // The list stays hidden during the retry and becomes visible again only when
                // onRequestSuccess runs.
                listView.setVisibility(View.GONE);
                // Retry after a short delay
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
                                // Reloads page 1 on the main thread without another dialog, since
                                // the tap already showed one.
                                loadData(1, false);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    @Override
    public void onRequestSuccess(String url, String response) {
        // Every successful response, including the marquee one, shows the list again and hides the
        // no-network view.
        noNetworkLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        BaseOutput json = JSON.parseObject(response, BaseOutput.class);
        if (ApiUrls.tenderListUrl.equals(url)) {
            if (json.getFlag()) {
                // The old rows are dropped and the adapter notified before parsing, so a refresh
                // that returns no rows leaves an empty list.
                if (isRefresh) {
                    tenders.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
                try {
                    List<BortgageTender> dataLists = JSON.parseArray(new JSONObject(response).optString("dataRows"), BortgageTender.class);
                    // A missing or empty "dataRows" only shows a toast, whether on a refresh or on
                    // a later page.
                    if (dataLists == null || dataLists.size() == 0) {
                        ToastUtil.show("亲，没有更多数据了！");
                        onLoadFinished();
                    } else {
                        tenders.addAll(dataLists);
                        // If "pages" is absent or not numeric, parseInt throws and the catch below
                        // skips the rest of this block, including the adapter update.
                        totalPages = Integer.parseInt(new JSONObject(response).optString("pages"));
                        Long currentTime = new JSONObject(response).optLong("servTime");
                        // The adapter is created on the first non-empty response; later responses
                        // only update its server time and notify it.
                        if(adapter == null){
                            adapter = new BortgageTenderAdapter(getActivity(), tenders);
                            adapter.setCurrentTime(currentTime);
                            listView.setAdapter(adapter);
                        }else{
                            adapter.setCurrentTime(currentTime);
                            adapter.notifyDataSetChanged();
                        }

                        // The marquee is reloaded only after a refresh, not after load-more pages.
                        if(isRefresh){
                            loadMarquee();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Code 8888: a newer app version is required
                if (!TextUtils.isEmpty(json.getCode()) && "8888".equals(json.getCode())) {
                    // The dialog text combines the latest version from the response with its
                    // Android update notes, converted to line breaks.
                    new UpdateDialog(getActivity(), json.getLastVersion()).show(getActivity(), listView,
                            ("检测到有新版本，现在去更新？\r\n" + json.getLastVersion()) + "版本更新内容:\r\n"
                                    + TextFormatUtils.toLineBreaks(json.getUpdateNoteAndroid()));
                } else {
                    ToastUtil.show(json.getMsg());
                }
            }
        }else if(ApiUrls.sixTenderUrl.equals(url)){
            if(json.getFlag()){
                try{
                    String message = new JSONObject(response).optString("message");
                    ((TextView)getActivity().findViewById(R.id.marqueeText)).setText(message);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                ToastUtil.show(json.getMsg());
            }
        }
        // These final steps run for every successful response, whatever its URL, so the dialog and
        // list indicators are always cleared.
        ApiClient.dismissLoading(getActivity());
        onLoadFinished();
    }

    @Override
    public void initData() {
        super.initData();
        // The application must be set before loadData, which reads app.isForeground to decide the
        // login parameters.
        app = (MyApplication) getActivity().getApplication();
        app.getActivityMap().put(getClass().getSimpleName(),getActivity());
        initListeners();
        // The list is created before the first request so the response handler has rows to clear
        // and fill.
        tenders = new ArrayList<>();
        loadData(1, true);
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!DeviceUtil.isNetworkConnected(getActivity())) {
            // Being offline when the fragment stops sets a shared static flag so the list is
            // reloaded when it resumes.
            AppConfig2.huankuanSelected = true;
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // A pull refresh restarts at page 1 without the loading dialog, since the pull indicator
        // already shows progress.
        loadData(1, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppConfig2.huankuanSelected) {
            // The flag is reset before refreshing, so one stop while offline causes only one
            // reload.
            AppConfig2.huankuanSelected = false;
            refresh();
        }
    }

}
