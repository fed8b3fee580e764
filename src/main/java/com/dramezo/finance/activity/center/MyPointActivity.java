/*
 * Shows the user's point balance and a month-by-month log of point income or spending, chosen with
 * three tabs. Tab 1 asks for the balance through loadBalance. Tabs 2 and 3 show a month picker and
 * ask for one month of log entries through loadLog, using the shared year, month, tabType and
 * pageIndex fields. Replies arrive in the two onEventMainThread handlers: one writes the balance
 * text, and the other fills or appends the list, redraws the month labels and stops the pull
 * spinners. Month changes, tab changes and pull refresh all go back to page 1 and set resetList,
 * so the next reply replaces the list.
 */
package com.dramezo.finance.activity.center;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.PointAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.MyPointOutput;
import com.dramezo.finance.entity.output.PointDetailListOutput;
import com.dramezo.finance.entity.simpleEntity.Point;
import com.dramezo.finance.http.ApiClient;
import com.dramezo.finance.view.XListView;
import com.dramezo.finance.view.XListViewListener;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

//我的积分
public class MyPointActivity extends BaseActivity implements OnClickListener, XListViewListener {

    private TextView tabTotal, tabIncome, tabExpense;
    private ImageView backButton;
    private TextView titleView;
    private TextView rightText;
    private TextView pointBalanceText;
    private XListView listView;
    /**
     * switchTab compares against this value, so tapping the tab that is already active does
     * nothing.
     */
    private int tabType = 1;//1总览，2收入，3消费
    private PointAdapter adapter;
    private ArrayList<Point> points;
    private TextView exchangeButton;
    private TextView earnButton;
    /**
     * When true, showLog clears the list before adding the reply's rows. Only loadNextPage sets it
     * to false, so later pages append.
     */
    private boolean resetList = true;

    private int pageIndex = 1;
    private int totalPages = 0;
    private boolean loadingMore = false;

    //真当前时间的年月
    private int currentYear;
    /**
     * currentYear and currentMonth are fixed at creation from the device clock. They stop
     * next-month navigation at the current month and are restored whenever tab 2 or 3 is entered.
     */
    private int currentMonth;

    private LinearLayout overviewLayout;
    private RelativeLayout instructionsButton;

    private RelativeLayout monthPickerLayout;
    private RelativeLayout prevMonthButton;
    private RelativeLayout nextMonthButton;

    private TextView prevMonthText,nextMonthText;
    private TextView monthText;

    //选择年月
    private int year,month;

    private boolean switchingPrev = false;
    private boolean switchingNext = false;


    /**
     * 当前实例
     */
    public static MyPointActivity currentInstance = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mypoint;
    }

    @Override
    protected void initData() {
        //标明当前实例
        currentInstance = this;
        //初始化
        points = new ArrayList<Point>();

        //获取当前年月
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        currentYear = year;

        // Calendar months run 0 to 11, so 1 is added to get 1 to 12, the form used by the month
        // text and by the yyyyMM query value.
        month = calendar.get(Calendar.MONTH) + 1;
        currentMonth = month;

        //加载积分
        loadBalance();
    }

    @Override
    protected void initViews() {
        tabTotal = (TextView) findViewById(R.id.mypoint_tab_one_total);

        tabIncome = (TextView) findViewById(R.id.mypoint_tab_two_income);
        tabExpense = (TextView) findViewById(R.id.mypoint_tab_three_expense);
        titleView = (TextView) findViewById(R.id.textview_action_bar_title);
        rightText = (TextView) findViewById(R.id.textview_action_bar_right);
        pointBalanceText = (TextView) findViewById(R.id.point_group_balance);
        monthText = (TextView) findViewById(R.id.mypoint_month_text);

        prevMonthText = (TextView) findViewById(R.id.point_month_previous_text);
        nextMonthText = (TextView) findViewById(R.id.point_month_next_text);

        exchangeButton = (TextView) findViewById(R.id.btn_exchange);
        earnButton = (TextView) findViewById(R.id.point_group_earn_button);
        backButton = (ImageView) findViewById(R.id.imageview_action_bar_back);
        listView = (XListView) findViewById(R.id.listview_increase_interest_list);

        overviewLayout = (LinearLayout) findViewById(R.id.mypoint_group_overview);

        instructionsButton = (RelativeLayout) findViewById(R.id.point_help_button);

        monthPickerLayout = (RelativeLayout) findViewById(R.id.point_balance_group);

        prevMonthButton = (RelativeLayout) findViewById(R.id.point_month_previous_button);
        nextMonthButton = (RelativeLayout) findViewById(R.id.point_month_next_button);
    }

    @Override
    protected void fillViews() {
        titleView.setText("我的积分");
        rightText.setVisibility(View.INVISIBLE);
        adapter = new PointAdapter(points, this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // Shows the stored userPoint value until a MyPointOutput reply replaces the text.
        pointBalanceText.setText(SpUtil.get("userPoint", 0) + "分");

        //当前月显示
        monthText.setText(year + "年" + (month > 9 ? month : ("0" + month)) + "月");

        listView.setAdapter(adapter);

        overviewLayout.setVisibility(View.VISIBLE);
        monthPickerLayout.setVisibility(View.GONE);
    }

    @Override
    protected void bindListeners() {
        tabTotal.setOnClickListener(this);
        tabIncome.setOnClickListener(this);
        tabExpense.setOnClickListener(this);
        backButton.setOnClickListener(this);
        instructionsButton.setOnClickListener(this);
        //上一月
        prevMonthButton.setOnClickListener(this);
        //下一月
        nextMonthButton.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);
        earnButton.setOnClickListener(this);
        listView.setXListViewListener(this);
    }

    /**
     * 刷新积分
     */
    public void refreshBalance() {
        pointBalanceText.setText(SpUtil.get("userPoint", 0) + "分");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tab 1 keeps the chosen year and month, while tabs 2 and 3 go back to the current
            // month and page 1 before loading.
            case R.id.mypoint_tab_one_total:
                if (tabType != 1) switchTab(1, true);
                break;
            case R.id.mypoint_tab_two_income:
                if (tabType != 2) {
                    this.year = currentYear;
                    this.month = currentMonth;
                    this.pageIndex = 1;
                    switchTab(2, true);
                }
                break;
            case R.id.mypoint_tab_three_expense:
                if (tabType != 3) {
                    this.year = currentYear;
                    this.month = currentMonth;
                    this.pageIndex = 1;
                    switchTab(3, true);
                }
                break;
            case R.id.imageview_action_bar_back:
                goBack();
                break;
            case R.id.point_help_button:
                startActivity(new Intent(this, PointInstructionsActivity.class));
                break;
            case R.id.point_month_previous_button:
                //切换到上一月
                this.resetList = true;
                this.pageIndex = 1;
                this.switchingPrev = true;

                // Stepping back from January wraps to December of the previous year. Nothing
                // limits how far back the user can go.
                if (this.month == 1) {
                    this.month = 12;
                    this.year--;
                } else {
                    this.month--;
                }
                // Asks for page 1 with the loading dialog shown. The month labels change only when
                // the reply arrives, even though month has already changed.
                loadLog(this.tabType, 1, true);
                break;
            case R.id.point_month_next_button:
                //切换到下一月
                // Months after the current one are never requested. At the current year and month
                // only the toast shows.
                if (this.month == this.currentMonth && this.year == this.currentYear) {
                    ToastUtil.showMessage("当前已是最新月份");
                } else {
                    this.resetList = true;
                    this.pageIndex = 1;
                    this.switchingNext = true;
                    // December wraps to January of the next year.
                    if (this.month == 12) {
                        this.month = 1;
                        this.year++;
                    } else {
                        this.month++;
                    }
                    loadLog(this.tabType, 1, true);
                }
                break;
            case R.id.btn_exchange:
                startActivity(new Intent(this, ExchangePointActivity.class));
                break;
            case R.id.point_group_earn_button:
                startActivity(new Intent(this, EarnPointActivity.class));
                break;
        }
    }

    /**
     * Does nothing when the requested tab is already active. refresh is passed to loadLog as its
     * showLoading flag. Tab 1 reloads the balance instead of the log and does not touch the list.
     */
    private void switchTab(int tabType, boolean refresh) {
        if (this.tabType!=tabType) {
            this.tabType = tabType;
            if (tabType == 1) {
                this.tabTotal.setTextColor(getResources().getColor(R.color.rate_dark));
                this.tabTotal.setBackgroundResource(R.drawable.tabbar_left_normal);

                this.tabIncome.setTextColor(getResources().getColor(R.color.title_text));
                this.tabIncome.setBackgroundResource(R.drawable.tabbar_middle_normal);

                this.tabExpense.setTextColor(getResources().getColor(R.color.title_text));
                this.tabExpense.setBackgroundResource(R.drawable.tabbar_normal);

                this.overviewLayout.setVisibility(View.VISIBLE);
                this.monthPickerLayout.setVisibility(View.GONE);
                loadBalance();
            } else if (tabType == 2) {//选择的收入
                this.tabTotal.setTextColor(getResources().getColor(R.color.title_text));
                this.tabTotal.setBackgroundResource(R.drawable.tabbar_left_pressed);

                this.tabIncome.setTextColor(getResources().getColor(R.color.rate_dark));
                this.tabIncome.setBackgroundResource(R.drawable.tabbar_middle_pressed);

                this.tabExpense.setTextColor(getResources().getColor(R.color.title_text));
                this.tabExpense.setBackgroundResource(R.drawable.tabbar_normal);

                //标记重置列表
                this.resetList = true;
                //重置第一页
                this.pageIndex = 1;
                loadLog(this.tabType, 1, refresh);

                this.overviewLayout.setVisibility(View.GONE);
                this.monthPickerLayout.setVisibility(View.VISIBLE);
            } else {
                this.tabTotal.setTextColor(getResources().getColor(R.color.title_text));
                this.tabTotal.setBackgroundResource(R.drawable.tabbar_left_pressed);

                this.tabIncome.setTextColor(getResources().getColor(R.color.title_text));
                this.tabIncome.setBackgroundResource(R.drawable.tabbar_middle_normal);

                this.tabExpense.setTextColor(getResources().getColor(R.color.rate_dark));
                this.tabExpense.setBackgroundResource(R.drawable.tabbar_pressed);

                this.overviewLayout.setVisibility(View.GONE);
                this.monthPickerLayout.setVisibility(View.VISIBLE);

                this.resetList = true;
                this.pageIndex = 1;
                loadLog(this.tabType, 1, refresh);
            }
        }
    }

    /**
     * 加载积分余额
     */
    private void loadBalance() {
        ApiClient.showLoading(this);
        HashMap<String, Object> map = new HashMap<>();
        // Only the user id is sent; the reply type is MyPointOutput.
        map.put("userId", SpUtil.get("user_id", 0));
        ApiClient.request(this, ApiUrls.MY_POINT, map, MyPointOutput.class);
    }

    /**
     * 加载积分详细
     *
     * @param logType     2为收入(in)，其他为支出(out)
     * @param itemPage    页码，第几页
     * @param showLoading 是否显示加载进度 true 显示
     */
    private void loadLog(int logType, int itemPage, boolean showLoading) {
        if (showLoading)
            ApiClient.showLoading(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SpUtil.get("user_id", 0));
        map.put("itemPage", itemPage);
        map.put("itemSize", 10);
        // 查询时间样式，yyyyMM
        String date = year + "" + (month < 10 ? "0" + month : month);
        map.put("dateTime", date);

        // Any type other than 2 maps to out, so a pull refresh or page load while tab 1 is active
        // asks for spending entries.
        if (logType == 2) {
            map.put("logType", "in");
        } else {
            map.put("logType", "out");
        }

        ApiClient.request(this, ApiUrls.POINT_DETAIL_LIST, map, PointDetailListOutput.class);
    }

    private void showLog(PointDetailListOutput response) {
        if (resetList) {
            points.clear();
        }
        points.addAll(response.getDataRows());
        // totalPages from the latest reply is the upper bound that loadNextPage checks.
        totalPages = response.getPages();
        adapter.notifyDataSetChanged();
    }

    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * 加载下页数据
     */
    private void loadNextPage() {
        // Example: at pageIndex 1 with totalPages 2, page 2 is requested and appended. Next time 3
        // <= 2 fails, so the toast shows and the spinners stop.
        if (pageIndex + 1 <= totalPages) {
            resetList = false;
            loadingMore = false;
            loadLog(tabType, ++pageIndex, false);
        } else {
            ToastUtil.show("亲，没有更多数据了！");
            finishRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void onRefresh() {
        // Pull refresh reloads page 1 of the active tab and selected month, without the loading
        // dialog.
        resetList = true;
        pageIndex = 1;
        loadingMore = false;
        loadLog(tabType, pageIndex, false);
    }
    
    @Override
    protected void onDestroy() {
        // The static reference is cleared here so it is not left pointing at a destroyed activity.
        super.onDestroy();
        //清除当前实例
        currentInstance = null;
    }

    /**
     * 接收事件
     **/
    public void onEventMainThread(MyPointOutput response) {
        ApiClient.dismissLoading(this);
        // Shows the server's residual balance. It is not written back under userPoint, so a later
        // refreshBalance call shows the stored value again.
        pointBalanceText.setText(response.getResidual() + "分");
    }

    /**
     * 接收事件
     **/
    public void onEventMainThread(PointDetailListOutput response) {
        ApiClient.dismissLoading(this);
        if (response.getFlag()) {
            //有数据
            if (response.getDataRows() == null || response.getDataRows().size() <= 0) {
                // An empty page hides the list but leaves the points list unchanged.
                listView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
                showLog(response);
            }
        } else {
            listView.setVisibility(View.GONE);
            // A blank message is replaced by a fallback text before the toast.
            ToastUtil.show(response.getMsg().trim().equals("") ? "暂无数据" : response.getMsg());
            //失败了
        }
        //上一月
        if (this.month == 1) {
            // Previous-month label: January shows 12. Otherwise month - 1 is padded when month is
            // 10 or less, so month 10 shows 09 and month 11 shows 10.
            this.prevMonthText.setText("12月");
        } else {
            this.prevMonthText.setText(((this.month <= 10) ? ("0" + (month - 1)) : (month - 1)) + "月");
        }
        //下一月
        if (this.month == 12) {
            // Next-month label: December shows 01. Otherwise month + 1 is padded when month is
            // below 9, so month 8 shows 09 and month 9 shows 10.
            this.nextMonthText.setText("01月");
        } else {
            this.nextMonthText.setText(((this.month < 9) ? ("0" + (month + 1)) : (month + 1)) + "月");
        }
        //当月
        this.monthText.setText(this.year + "年" + (this.month > 9 ? this.month : ("0" + this.month)) + "月");
        // Runs after both success and failure, so the pull spinners stop after every log reply.
        finishRefresh();

        //复位
        this.switchingNext = false;
        this.switchingPrev = false;
    }

}
