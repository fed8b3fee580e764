/*
 * Shows a paged list of experience items for the stored user id, fetched ten rows per page, with
 * pull-to-refresh and load-more on an XListView. Requests go out through sendRequest, and results
 * come back through onRequestSuccess or onRequestFailed. handleExperienceResult then either
 * replaces or appends rows in the experiences list that the adapter reads. The fields isRefresh,
 * currentPage and totalPages carry paging state from a request to its result, so isRefresh must be
 * set before a request is sent. Each onResume reloads from page one with a loading dialog.
 */
package com.dramezo.finance.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.adapter.ExperienceAdapter;
import com.dramezo.finance.activity.home_manage_money.SingleTenderActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.MyExperienceOutput;
import com.dramezo.finance.entity.simpleEntity.Experience;
import com.dramezo.finance.model.NewBaseFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExperienceProjectFragment extends NewBaseFragment implements XListView.IXListViewListener{
    private XListView listView;
    private LinearLayout noDataLayout;
    private List<Experience> experiences;
    private ExperienceAdapter adapter;
    private LinearLayout noNetworkLayout;
    /**
     * True means the next successful result replaces the list; false means it is appended and
     * currentPage is advanced.
     */
    private boolean isRefresh = true;
    /**
     * Advanced only when an appended page actually arrives, not when it is requested, so a failed
     * load-more leaves it on the last loaded page.
     */
    private int currentPage = 1;
    /**
     * Page count from the latest response; it stays 0 until the first result, so a load-more
     * before then reports that there is no more data.
     */
    private int totalPages = 0;

    private void stopListViewLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * Example: with currentPage 2 and totalPages 3, page 3 is requested in append mode. With
     * currentPage 3, only the toast shows and the list's spinners are stopped, because no request
     * will arrive to stop them.
     */
    private void loadNextPage() {
        if (currentPage + 1 <= totalPages) {
            isRefresh = false;
            requestExperienceList(currentPage + 1, false);
        } else {
            ToastUtil.show("亲，没有更多数据了！");
            stopListViewLoading();
        }
    }

    /**
     * The parameter shadows the field of the same name; the page size sent is fixed at 10, and
     * userId falls back to 0 when none is stored.
     */
    private void requestExperienceList (int currentPage, boolean needLoading) {
        if (needLoading) {
            ApiClient.showLoading(getHostActivity());
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("tenderPage", currentPage);
        params.put("tenderItem", 10);
        sendRequest(getHostActivity(), ApiUrls.experienceListUrl, params);
    }

    /**
     * Clearing on refresh keeps page 1 from being added on top of the old rows. A totalPages of 0
     * is what switches the screen to the empty layout.
     */
    private void handleExperienceResult(MyExperienceOutput output) {
        if (isRefresh) {
            experiences.clear();
        } else {
            currentPage++;
        }
        totalPages = output.getPages();
        experiences.addAll(output.getDataRows());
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
     * Same as onRefresh except that it shows the blocking loading dialog.
     */
    public void reload() {
        currentPage = 1;
        isRefresh = true;
        requestExperienceList(currentPage, true);
    }



    @Override
    public View createContentView() {
        View view= LayoutInflater.from(getHostActivity()).inflate(R.layout.fragment_experience_project, null);
        listView= (XListView) view.findViewById(R.id.tender_list);
        noDataLayout = (LinearLayout) view.findViewById(R.id.no_data);
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.layout_no_network);
        return view;
    }

    /**
     * Only status "1" opens the detail screen, passing the item's id and status. Statuses "2", "3"
     * and "4" only show a toast, and any other status does nothing.
     */
    protected void openExperience(Experience item) {
        if ("1".equals(item.getStatus())) {
            Intent intent = new Intent(getHostActivity(), SingleTenderActivity.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("status", item.getStatus());
            startActivity(intent);
        } else {
            switch (item.getStatus()) {
                case "2":
                    ToastUtil.show("已使用");
                    break;
                case "3":
                    ToastUtil.show("已过期");
                    break;
                case "4":
                    ToastUtil.show("未生效");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestFailed(String url) {
        ApiClient.dismissLoading(getHostActivity());
        noNetworkLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        noNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ApiClient.showLoading(getHostActivity());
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
    public void onRequestSuccess(String url, String json) {
        noNetworkLayout.setVisibility(View.GONE);
        BaseOutput baseOutput = JSON.parseObject(json, BaseOutput.class);
        if (ApiUrls.experienceListUrl.equals(url)){
            if (baseOutput.getFlag()) {
                handleExperienceResult(JSON.parseObject(json, MyExperienceOutput.class));
            } else {
                ToastUtil.showError(baseOutput.getMsg());
            }
            stopListViewLoading();
            ApiClient.dismissLoading(getHostActivity());
        }
    }

    @Override
    public void initData() {
        super.initData();
        initListener();
        experiences = new ArrayList<>();
        adapter = new ExperienceAdapter(getHostActivity(), experiences);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(adapter);
    }

    public void initListener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //点击到加载更多
                if (position != 0) {
                    // Row 0 is skipped, so data rows are offset by one. With 10 items, position 3
                    // opens experiences[2], while position 11 falls past the data and triggers a
                    // load-more.
                    if (experiences.size() > position - 1) {
                        openExperience(experiences.get(position - 1));

                    } else {
                        onLoadMore();
                    }
                }
            }
        });
        listView.setXListViewListener(this);
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        isRefresh = true;
        requestExperienceList(currentPage, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

}
