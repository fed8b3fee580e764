/*
 * Shows a paged list of the stored user's coupon vouchers with pull-to-refresh and load-more.
 * Every request goes through loadCoupons to sendRequest, and the reply comes back to
 * onRequestSuccess or onRequestFailed. Those callbacks switch between the data, empty and
 * no-network layouts and pass rows to showCoupons. The fields firstPage, page and totalPages are
 * shared: refresh paths reset to page 1 so the next reply replaces the list, while loadMore
 * advances page so the reply is appended. The list and adapter are created in initData, so
 * showCoupons relies on initData having run first.
 */
package com.dramezo.finance.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.adapter.CouponAdapter;
import com.dramezo.finance.activity.home_assets.ExchangePointActivity;
import com.dramezo.finance.activity.home_assets.ShiXiaoJiaXiActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.CouponVoucherListOutput;
import com.dramezo.finance.entity.simpleEntity.CouponVoucher;
import com.dramezo.finance.model.NewBaseFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.AppConfig;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class NoUserJiaXiFragment extends NewBaseFragment implements
        View.OnClickListener, XListView.IXListViewListener {
    private XListView listView;
    private CouponAdapter adapter;
    private TextView shixiaoView;
    private TextView shixiaoView2;
    private LinearLayout exchangeLayout;
    private LinearLayout exchangeLayout2;
    /**
     * True means the next successful reply replaces the list instead of being appended to it.
     */
    private boolean firstPage = true;
    private int page = 1;
    /**
     * Page count from the most recent reply; it stays 0 until a reply arrives, so load-more before
     * then goes straight to the "no more data" toast.
     */
    private int totalPages = 0;
    private Intent intent;
    private RelativeLayout dataLayout;
    private LinearLayout noNetworkLayout;
    private LinearLayout noCouponLayout;
    /**
     * Shared by reference with the adapter; showCoupons changes it in place and then notifies the
     * adapter, so it must never be reassigned after initData.
     */
    private ArrayList<CouponVoucher> coupons;

    private void bindListeners() {
        listView.setXListViewListener(this);
        exchangeLayout.setOnClickListener(this);
        shixiaoView.setOnClickListener(this);
        shixiaoView2.setOnClickListener(this);
        exchangeLayout2.setOnClickListener(this);
    }

    /**
     * One method serves both the refresh and the load-more replies, so both the header and footer
     * animations are stopped together and the time label is set to a fixed text.
     */
    private void stopRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(
                "刚刚");
    }

    private void loadMore() {
        // The next page is requested only while it exists; for example, page 2 of 3 requests page
        // 3, and on page 3 the toast is shown and the spinners stop.
        if (page + 1 <= totalPages) {
            firstPage = false;
            page += 1;
            loadCoupons(page, false);
        } else {
            ToastUtil.show("亲，没有更多数据了！");
            stopRefreshing();
        }
    }

    /**
     * The page parameter shadows the field. The request sends status 1, the saved user id (0 if
     * none is stored), the page number and 10 rows per page.
     */
    private void loadCoupons(int page, boolean isDialog) {
        if (isDialog) {
            ApiClient.showLoading(getHostActivity());
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("status", 1);
        hashMap.put("userId", SpUtil.get("user_id", 0));
        hashMap.put("tenderPage", page);
        hashMap.put("tenderItem", 10);
        sendRequest(getHostActivity(), ApiUrls.allVoucherUrl, hashMap);
    }

    private void showCoupons(CouponVoucherListOutput rows) {
        // Only a first-page reply clears the list; later pages are appended after the rows already
        // shown.
        if (firstPage) {
            coupons.clear();
        }
        coupons.addAll(rows.getDataRows());
        // totalPages is refreshed from every reply, so loadMore always checks against the server's
        // latest count.
        totalPages = rows.getPages();
        adapter.notifyDataSetChanged();
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(getHostActivity()).inflate(R.layout.activity_jiaxiquan, null);
        dataLayout = (RelativeLayout) view.findViewById(R.id.ll_data);
        listView = (XListView) view.findViewById(R.id.listview);
        shixiaoView = (TextView) view.findViewById(R.id.ll_shixiao);
        exchangeLayout = (LinearLayout) view.findViewById(R.id.ll_duihuan);
        shixiaoView2 = (TextView) view.findViewById(R.id.ll_shixiao2);
        exchangeLayout2 = (LinearLayout) view.findViewById(R.id.ll_duihuan2);
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.layout_no_network);
        noCouponLayout = (LinearLayout) view.findViewById(R.id.layout_no_couponvoucher);
        return view;
    }

    @Override
    public void onRequestFailed(String desc) {
        ApiClient.dismissLoading(getHostActivity());
        noNetworkLayout.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.GONE);
        exchangeLayout.setVisibility(View.GONE);
        noNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ApiClient.showLoading(getHostActivity());
                noNetworkLayout.setVisibility(View.GONE);
                dataLayout.setVisibility(View.VISIBLE);
                exchangeLayout.setVisibility(View.GONE);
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
                                onRefresh();
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * The reply is parsed once as BaseOutput for its flag and message, and only the voucher URL is
     * handled. The two exchange entries are set last from AppConfig for every URL, which overrides
     * the exchangeLayout visibility chosen in the branches above.
     */
    @Override
    public void onRequestSuccess(String url, String result) {

        noNetworkLayout.setVisibility(View.GONE);
        BaseOutput b = JSON.parseObject(result, BaseOutput.class);
        if (ApiUrls.allVoucherUrl.equals(url)) {
            if (b.getFlag()) {
                CouponVoucherListOutput output = JSON.parseObject(result, CouponVoucherListOutput.class);
                // A null or empty row list shows the empty layout whichever page was requested.
                if (output.getDataRows() != null
                        && output.getDataRows().size() > 0) {

                    noCouponLayout.setVisibility(View.GONE);
                    dataLayout.setVisibility(View.VISIBLE);
                    exchangeLayout.setVisibility(View.VISIBLE);

                    showCoupons(output);
                } else {

                    noCouponLayout.setVisibility(View.VISIBLE);
                    exchangeLayout.setVisibility(View.GONE);
                    dataLayout.setVisibility(View.GONE);
                }
            } else {

                // If the server reports failure, the empty layout is shown along with the server's
                // message.
                noCouponLayout.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.GONE);
                exchangeLayout.setVisibility(View.GONE);
                ToastUtil.showMsg(b.getMsg());
            }
            // The spinners and overlay are cleared only for the voucher reply.
            stopRefreshing();
            ApiClient.dismissLoading(getHostActivity());
        }
        exchangeLayout2.setVisibility(AppConfig.INSTANCE.isExchangeEnabled() ? View.VISIBLE : View.GONE);
        exchangeLayout.setVisibility(AppConfig.INSTANCE.isExchangeEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        bindListeners();
        // The list is created before the adapter, so the adapter and showCoupons work on the same
        // instance.
        coupons = new ArrayList<>();
        adapter = new CouponAdapter(coupons, getHostActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    public void onRefresh() {
        // A pull refresh starts again from page 1 without the overlay, and firstPage makes the
        // reply replace the list.
        firstPage = true;
        page = 1;
        loadCoupons(page, false);
    }

    @Override
    public void onClick(View v) {
        // The two expired-coupon views open the same activity, and the two exchange layouts both
        // open the points-exchange activity.
        switch (v.getId()) {
            case R.id.ll_shixiao:
                intent = new Intent(getHostActivity(), ShiXiaoJiaXiActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_shixiao2:
                intent = new Intent(getHostActivity(), ShiXiaoJiaXiActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_duihuan:
                Intent intentPoint = new Intent(getHostActivity(), ExchangePointActivity.class);
                startActivity(intentPoint);
                break;
            case R.id.ll_duihuan2:
                Intent intentPoint2 = new Intent(getHostActivity(), ExchangePointActivity.class);
                startActivity(intentPoint2);
                break;
        }
    }

    /**
     * Requests page 1 afresh, with the loading overlay, so the reply replaces the list.
     */
    public void loadData() {
        firstPage = true;
        page = 1;
        loadCoupons(page, true);
    }

    @Override
    public void onResume() {
        // Page 1 is reloaded with the overlay every time the fragment resumes.
        super.onResume();
        loadData();
    }
}
