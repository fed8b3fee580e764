/*
 * Lists the red packets the user has obtained. initListener builds the redPackets list and a
 * RedPacketAdapter2 around it, then calls loadData, which posts the stored user id to
 * ApiUrls.alreadyObtainUrl. handleResponse refills that same list and picks which of three panes
 * shows: the list, the no-data layout or the no-network layout. onRequestSuccess switches to the
 * no-network pane, and a tap on that pane hides it and loads again.
 */
package com.dramezo.finance.activity.home_assets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.adapter.RedPacketAdapter2;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.model.AlreadyRedPacketList;
import com.dramezo.finance.entity.output.RedPacketList;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 已获得红包列表
 */
public class AlreadyActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView titleView; // 标题框
    private ImageView backView; // 返回键
    private RedPacketAdapter2 adapter;
    /**
     * The adapter shares this list, and it is only assigned in initListener; it is cleared and
     * refilled in place so that notifyDataSetChanged sees the new rows.
     */
    private ArrayList<RedPacketList> redPackets;
    private ListView listView;
    private LinearLayout noDataLayout;
    private LinearLayout noNetworkLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_already_red_packet;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        titleView = (TextView) findViewById(R.id.center);
        backView = (ImageView) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.listview);
        noNetworkLayout = (LinearLayout) findViewById(R.id.layout_no_network);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
    }

    @Override
    protected void initListener() {
        titleView.setText("已获得红包");

        redPackets = new ArrayList<RedPacketList>();
        adapter = new RedPacketAdapter2(this, redPackets);
        listView.setAdapter(adapter);
        // It stays hidden until a reply decides between the list and the no-data pane.
        noDataLayout.setVisibility(View.GONE);
        loadData();
    }

    @Override
    protected void initEvents() {
        backView.setOnClickListener(this);
        noNetworkLayout.setOnClickListener(this);
    }

    /*
    * 加载数据
    */
    private void loadData() {
        ApiClient.showLoading(this);
        HashMap<String, Object> parmas = new HashMap<String, Object>();
        parmas.put("userId", SpUtil.get("user_id", 0));
        requestData(this, ApiUrls.alreadyObtainUrl, parmas);
    }

    @Override
    public void onRequestSuccess(String response) {
        // This dismisses the dialog from loadData and leaves only the no-network pane visible; the
        // pane's click handler retries.
        ApiClient.dismissLoading(this);
        noNetworkLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.layout_no_network:
                noNetworkLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                loadData();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleResponse(String uri, String result) {
        // Any reply hides the no-network pane first, even one for another uri.
        noNetworkLayout.setVisibility(View.GONE);
        if (ApiUrls.alreadyObtainUrl.equals(uri)) {
            AlreadyRedPacketList output = JSON.parseObject(result, AlreadyRedPacketList.class);
            if (output.getFlag()) {
                // The list is cleared before filling, so a retry does not append duplicates of the
                // previous rows.
                redPackets.clear();
                if (output.getDataRows() != null && output.getDataRows().size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    redPackets.addAll(output.getDataRows());
                } else {
                    // A null or empty dataRows counts as no data; the adapter is still notified
                    // below, so the cleared list shows empty.
                    noDataLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            } else {
                // On a false flag the old rows stay in redPackets, but the list is hidden behind
                // the no-data pane.
                noDataLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                ToastUtil.showError(output.getMsg());
            }
        }
        // This is reached on every path, including a uri this screen did not request.
        ApiClient.dismissLoading(this);
    }
}
