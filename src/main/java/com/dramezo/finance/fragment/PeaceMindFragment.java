/*
 * Lists tenders from the borrow-list endpoint in pages of 10 and opens a detail screen when a row
 * is tapped. After a first-page reply it also fetches messages for a marquee text view in the host
 * activity. loadTenders records the page and builds the request; the user id is included only when
 * a saved-password preference is set or the application reports foreground. onRequestSuccess
 * branches by URL, and firstPage decides whether the list is cleared before rows are appended.
 * onPause and onResume share a static flag in AppConfig2 so page 1 is reloaded on return after the
 * app went to the background.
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
import com.dramezo.finance.adapter.MortgageTenderAdapter;
import com.dramezo.finance.activity.home_manage_money.PeaceMindDetailActivity;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class PeaceMindFragment extends NewBaseFragment implements XListView.IXListViewListener {
    private XListView listView;
    private LinearLayout noNetworkLayout;
    private List<BortgageTender> tenders;
    private MortgageTenderAdapter adapter;
    private boolean firstPage = true;
    private int page = 1;
    private int totalPages = 0;
    /**
     * Assigned in initData; loadTenders reads app.isForeground(), so no load can start before that
     * assignment.
     */
    public MyApplication app;

    private void loadMessages() {
        HashMap<String, Object> hashMap = new HashMap<>();
        sendRequest(getHostActivity(), ApiUrls.appTenderMessageUrl, hashMap);
    }

    private void stopRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("" + TimeUtil.formatTime(String.valueOf(System.currentTimeMillis() / 1000L), ""));
    }

    private void loadMore() {
        // page is advanced before the request; the end of the data shows up when a reply brings no
        // rows, which triggers the toast in onRequestSuccess.
        firstPage = false;
        loadTenders(++page, false);
    }

    private void loadTenders(int pageNum, boolean isDialog) {
        // Storing pageNum here is what resets the counter when the refresh paths pass 1.
        this.page = pageNum;
        if (isDialog) {
            ApiClient.showLoading(getHostActivity());
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("tenderType", "all");
        hashMap.put("tenderPage", pageNum);
        hashMap.put("tenderItem", 10);
        // With the saved-password flag or a foreground application, orlogin 1 is sent with the
        // user id; otherwise orlogin 0 is sent without it.
        if ((Boolean) SpUtil.get("is_save_pwd", false) || app.isForeground()) {
            hashMap.put("orlogin", 1);
            hashMap.put("userId", SpUtil.get("user_id", 0));
        } else {
            hashMap.put("orlogin", 0);
        }
        sendRequest(getHostActivity(), ApiUrls.freeBorrowListUrl, hashMap);
    }

    public static PeaceMindFragment newInstance() {
        return new PeaceMindFragment();
    }

    public void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one. Position 0 is ignored, and position 3 opens
                // tenders.get(2); a position past the last tender requests the next page.
                if (position < 1) {
                    return;
                }
                if (tenders.size() > position - 1) {
                    openDetail(tenders.get(position - 1));
                } else {
                    onLoadMore();
                }
            }
        });
        listView.setXListViewListener(this);
    }

    /**
     * Like onRefresh, but with the loading overlay; onResume calls it.
     */
    public void refreshList() {
        firstPage = true;
        loadTenders(1, true);
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(getHostActivity()).inflate(R.layout.fragment_bortgage_tender, null);
        listView = (XListView) view.findViewById(R.id.tender_list);
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.layout_no_network);
        return view;
    }

    protected void openDetail(BortgageTender tender) {
        Intent intent = new Intent(getHostActivity(), PeaceMindDetailActivity.class);
        // The tender's desId is passed under the extra key "borrowNid".
        intent.putExtra("borrowNid", tender.desId);
        startActivity(intent);
    }

    @Override
    public void onRequestFailed(String desc) {
        ApiClient.dismissLoading(getHostActivity());
        noNetworkLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        noNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ApiClient.showLoading(getHostActivity());
                noNetworkLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                loadTenders(1, false);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    @Override
    public void onRequestSuccess(String url, String result) {
        noNetworkLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        BaseOutput b = JSON.parseObject(result, BaseOutput.class);
        if (ApiUrls.freeBorrowListUrl.equals(url)) {
            if (b.getFlag()) {
                // The list is cleared before the rows are parsed.
                if (firstPage) {
                    tenders.clear();
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // This local shadows the field, so this.tenders is used below for the shared
                    // list.
                    List<BortgageTender> tenders = JSON.parseArray(object.optString("dataRows"), BortgageTender.class);
                    if (tenders != null && tenders.size() != 0) {
                        this.tenders.addAll(tenders);
                        // If "pages" is missing, optString returns an empty string and parseInt
                        // throws; the catch below swallows the exception.
                        totalPages = Integer.parseInt(new JSONObject(result).optString("pages"));
                        // The server time is passed to the adapter as its current id on both the
                        // first-creation path and the update path.
                        Long currentId = new JSONObject(result).optLong("servTime");
                        // The adapter is created on the first non-empty reply and only notified
                        // after that.
                        if (adapter == null) {
                            adapter = new MortgageTenderAdapter(getHostActivity(), this.tenders);
                            adapter.setCurrentId(currentId);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setCurrentId(currentId);
                            adapter.notifyDataSetChanged();
                        }
                        // Messages are fetched only after a page-1 reply, so loading later pages
                        // does not fetch them again.
                        if (firstPage) {
                            loadMessages();
                        }
                    } else {
                        ToastUtil.show("亲，没有更多数据了！");
                        stopRefreshing();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Server code "8888" shows the update dialog with the latest version and its notes
                // turned into line breaks; any other failure shows the server message.
                if (!TextUtils.isEmpty(b.getCode()) && "8888".equals(b.getCode())) {
                    new UpdateDialog(getHostActivity(), b.getLastVersion()).show(
                            getHostActivity(), listView, "检测到有新版本，现在去更新？\r\n" + b.getLastVersion()
                                    + "版本更新内容:\r\n" + TextFormatUtils.toLineBreaks(b
                                    .getUpdateNoteAndroid()));
                } else {
                    ToastUtil.show(b.getMsg());
                }
            }
        } else if (ApiUrls.appTenderMessageUrl.equals(url)) {
            if (b.getFlag()) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Entries are joined with two spaces after each one; for example, ["a","b"]
                    // becomes "a  b  ".
                    JSONArray array = obj.getJSONArray("messageList");
                    int length = array.length();
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < length; i++) {
                        builder.append(array.get(i));
                        builder.append("  ");
                    }
                    String messageList = builder.toString();
                    // The marquee is looked up in the host activity's view tree, not in this
                    // fragment's view.
                    TextView marqueeText = (TextView) getHostActivity().findViewById(R.id.marqueeText);
                    marqueeText.setText(messageList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show(b.getMsg());
            }
        }
        // The overlay and spinners are cleared after every reply, whatever the URL.
        ApiClient.dismissLoading(getHostActivity());
        stopRefreshing();
    }

    @Override
    public void initData() {
        super.initData();
        app = (MyApplication) getHostActivity().getApplication();
        // Registers the host activity in the application's activity map under this class's simple
        // name.
        app.getActivityMap().put(this.getClass().getSimpleName(), getHostActivity());
        bindListeners();
        tenders = new ArrayList<>();
        loadTenders(1, true);
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is set only when the pause happens because the app left the foreground.
        if (!DeviceUtil.isAppOnForeground(getHostActivity())) {
            AppConfig2.huankuanSelected = true;
        }
    }

    @Override
    public void onRefresh() {
        firstPage = true;
        loadTenders(1, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is used once and cleared, so a single background trip causes exactly one
        // reload.
        if (AppConfig2.huankuanSelected) {
            AppConfig2.huankuanSelected = false;
            refreshList();
        }
    }
}
