/*
 * Shows a paged list of ZhaiQuanRecord rows for the borrowNid passed in the Intent, asking for ten
 * rows per request. initListener attaches the adapter and loads page 1 with a loading dialog,
 * while pull-to-refresh and load-more go through loadPage without one. Each reply arrives in
 * handleResponse, which either appends rows through bindRecords or undoes a load-more page step
 * through rollbackPage. The fields page, totalPages and isRefreshing are shared by these paths:
 * page is the last page requested, and isRefreshing decides whether the next bound reply replaces
 * the list or extends it.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.adapter.ZhaiQuanRecordAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.ZhaiQuanRecordOutput;
import com.dramezo.finance.entity.simpleEntity.ZhaiQuanRecord;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 债权列表记录
 */
public class ZhaiQuanRecordActivity extends BaseFragmentActivity implements XListView.IXListViewListener{

  private ImageView backButton;
  private ImageView rightButton;
  private XListView listView;
  private TextView titleView;
  private ZhaiQuanRecordAdapter adapter;
  private List<ZhaiQuanRecord> records;
  private LinearLayout noDataLayout;
  private LinearLayout promptLayout;
  /**
   * True when the next bound reply should replace the list instead of appending to it;
   * rollbackPage also reads it to tell a failed load-more from a refresh.
   */
  private boolean isRefreshing = true;
  private int page = 1;
  /**
   * Page count from the last bound reply; it stays 0 until then, so a load-more before any reply
   * only shows the no-more toast because 2 <= 0 is false.
   */
  private int totalPages = 0;
  private String borrowNid;
  /**
   *判断是否是老 true是老  false是新的  默认新的
   */
  private Boolean isOld;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_item_record;
  }


  @Override
  public void onRequestSuccess(String result) {
    ToastUtil.show("网络已断开，请检查往事是否连接");
  }

  @Override
  protected void initView() {
    records = new ArrayList<>();
    borrowNid = getIntent().getStringExtra("borrowNid");
    // Picks which of the two list endpoints loadPage calls; it is false when the extra is absent.
    isOld = getIntent().getBooleanExtra("isOld", false);
  }

  @Override
  protected void initData() {
    backButton = (ImageView) findViewById(R.id.back);
    rightButton = (ImageView) findViewById(R.id.right);
    rightButton.setVisibility(View.INVISIBLE);
    titleView = (TextView) findViewById(R.id.center);
    titleView.setText("出借记录");
    listView = (XListView)findViewById(R.id.tender_list);
    noDataLayout = (LinearLayout) findViewById(R.id.no_data);
    promptLayout = (LinearLayout)findViewById(R.id.layout_prompt);
  }

  @Override
  protected void initListener() {
    adapter = new ZhaiQuanRecordAdapter(this, records);
    listView.setAdapter(adapter);
    // Needs listView, which initData finds, so this must run after initData.
    loadFirstPage();
  }

  @Override
  protected void initEvents() {

    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finishWithAnimation();
      }
    });
    listView.setXListViewListener(this);
  }

  public void loadFirstPage(){
    isRefreshing = true;
    loadPage(1,true);
  }

  /**
   * 请求数据
   * @param currPage
   */
  private void loadPage(int currPage,boolean isDialog) {
    // Only the first load shows the blocking dialog; handleResponse dismisses it for either list
    // URL.
    if(isDialog){
      ApiClient.showLoading(this);
    }
    HashMap<String, Object> map = new HashMap<>();
    map.put("borrowNid", borrowNid);
    map.put("item", 10);
    map.put("page",currPage);
    // Both endpoints take the same borrowNid, item and page parameters and are answered by the
    // same handleResponse branch.
    if (isOld){
      requestData(this, ApiUrls.creditTenderListUrl, map);
    }else {
      requestData(this, ApiUrls.bankTenderCreditListUrl, map);
    }
  }

  /**
   * 绑定数据
   */
  private void bindRecords(ZhaiQuanRecordOutput output){
    // A refresh drops old rows only once its reply is in, so the list stays filled while page 1
    // loads.
    if (isRefreshing){
      records.clear();
    }
    // The empty or filled layout is decided only when page is 1; an empty later page leaves the
    // layout as it is.
    if(page==1){
      if(output.dataRows==null||output.dataRows.size()==0){
        noDataLayout.setVisibility(View.VISIBLE);
        promptLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
      }else {
        noDataLayout.setVisibility(View.GONE);
        promptLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
      }
    }
    if (output.dataRows != null) {
      records.addAll(output.dataRows);
    }
    adapter.notifyDataSetChanged();
    // output.pages must be numeric text, since Integer.parseInt throws on null or other text. For
    // example, pages "3" while on page 3 makes loadMore show the no-more toast because 4 > 3.
    totalPages = Integer.parseInt(output.pages);
  }

  private void finishRefresh(){
    listView.stopRefresh();
    listView.stopLoadMore();
    listView.setRefreshTime("刚刚");
  }

  /**
   * 上拉加载
   */
  private void loadMore(){
    // Advances page before the request, and rollbackPage steps it back if that request fails. For
    // example, on page 2 of 3 this asks for page 3.
    if(page+1<=totalPages){
      isRefreshing = false;
      page++;
      loadPage(page,false);
    }else{
      ToastUtil.show("亲，没有更多数据了！");
    }
    finishRefresh();
  }

  /**
   * 下拉刷新
   */
  @Override
  public void onRefresh() {
    // Going back to page 1 makes the reply clear the list and rerun the page-1 layout check.
    isRefreshing = true;
    page = 1;
    loadPage(page,false);
  }

  @Override
  public void onLoadMore() {
    loadMore();
  }

  /**
   * 请求回调
   * @param responseUrl
   * @param response
   */
  @Override
  public void handleResponse(String responseUrl, String response) {
    if (ApiUrls.creditTenderListUrl.equals(responseUrl) || ApiUrls.bankTenderCreditListUrl.equals(responseUrl)) {
      ZhaiQuanRecordOutput output = JSON.parseObject(response, ZhaiQuanRecordOutput.class);
      ApiClient.dismissLoading(this);
      logMessage("TenderingRecordFragment");
      // A true flag with code 0 or an empty code binds the rows; any other code, or a false flag,
      // keeps the list and undoes the page step.
      if (output.getFlag()) {
        if (!TextUtils.isEmpty(output.code)) {
          // code must be numeric text here, or parseInt throws.
          switch (Integer.parseInt(output.code)) {
            case 0:
              bindRecords(output);
              break;
            case 1000:
              rollbackPage();
              ToastUtil.showMessage(output.getMsg());
              break;
            case 9999:
              rollbackPage();
              ToastUtil.showMessage(output.getMsg());
              break;
            default:
              rollbackPage();
              ToastUtil.show("未定义该返回码");
              break;
          }
        } else {
          bindRecords(output);
        }
      }else {
        rollbackPage();
        ToastUtil.showMessage(output.getMsg());
      }
      // Runs for every reply to either list URL, closing both the refresh header and the load-more
      // footer.
      finishRefresh();
    }
  }

  private void rollbackPage() {
    // Only a load-more moves page forward, so a refresh or page 1 is left alone. For example, if
    // page 2 fails with 9999, page goes back to 1 and the next pull-up asks for page 2 again.
    if (!isRefreshing && page > 1) {
      page--;
    }
  }
}
