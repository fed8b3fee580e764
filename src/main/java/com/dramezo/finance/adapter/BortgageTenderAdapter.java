/*
 * Binds a list of BortgageTender entries to list rows, each with name, rate, award, term, labels
 * and a circular progress view. Which of three states a row shows depends on the currentTime field
 * set through setCurrentTime. An entry whose addtimeLong lies after currentTime shows its start
 * time and a day label. An entry with borrowAccountScale 100 shows as sold out, and any other
 * entry shows its sold percentage. A title section appears only above the row that
 * findSoldOutIndex picks, and setCurrentTime must be given a non-null value before rows are drawn
 * because the comparisons unbox it.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.BortgageTender;
import com.dramezo.finance.util.AmountTypeUtils;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.util.TimeUtil;
import com.dramezo.finance.view.CircleProgressView;

import java.util.List;

public class BortgageTenderAdapter extends BaseAdapter {
    private List<BortgageTender> tenders;
    private Context context;
    /**
     * Reference time in the same units as each entry's addtimeLong; it splits rows into
     * not-started and started.
     */
    private Long currentTime; //当前时间

    public BortgageTenderAdapter(Context context, List<BortgageTender> tenders) {
        this.context = context;
        this.tenders = tenders;
    }

    /**
     * This returns the first index whose borrowAccountScale is 100, provided that element's
     * addtimeLong is not after currentTime. The time test uses each element's own time. It returns
     * -1 for a null or empty list or when nothing matches.
     */
    private int findSoldOutIndex(Long buyTime) {
        if (tenders == null || tenders.size() == 0)
            return -1;

        // Scanning from index 0 means only the earliest qualifying row gets the title; e.g. scales
        // 50, 100, 100 with all three already started returns 1, so row 2 shows no title.
        for (int i = 0, len = tenders.size(); i < len; i++)
            if (tenders.get(i).borrowAccountScale == 100 && tenders.get(i).addtimeLong <= getCurrentTime())
                return i;

        return -1;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Long currentTime) {
        this.currentTime = currentTime;
    }


    @Override
    public int getCount() {
        // Reads the list directly, so the list passed to the constructor must not be null here,
        // unlike in findSoldOutIndex.
        return tenders.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; getView reads tenders by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BortgageTenderHolder holder = null;
        // 第一步：缓存的viewHolder是否为空，不为空。直接复用
        if (convertView == null) {
            holder = new BortgageTenderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_bortgage_tender, null);// 第一次的只加载布局
            // 第二步：找到控件
            holder.tenderName = (TextView) convertView.findViewById(R.id.tender_name);
            holder.interestNum = (TextView) convertView.findViewById(R.id.interest_num);
            holder.investDeadline = (TextView) convertView.findViewById(R.id.invest_deadline);
            holder.investDeadlineUnit = (TextView) convertView.findViewById(R.id.invest_deadline_unit);
            holder.investType = (TextView) convertView.findViewById(R.id.invest_type);
            holder.awardText = (TextView) convertView.findViewById(R.id.tv_award);
            holder.allLayout = (LinearLayout) convertView.findViewById(R.id.layout_all);
            holder.awardLayout = (LinearLayout) convertView.findViewById(R.id.layout_award);
            holder.progressView = (CircleProgressView) convertView.findViewById(R.id.circleProgressView);
            holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.layout_title);
            holder.scheduleText = (TextView) convertView.findViewById(R.id.tv_schedule);
            holder.scheduleTitle = (TextView) convertView.findViewById(R.id.tv_schedule_title);
            holder.investLabel = (TextView) convertView.findViewById(R.id.invest_label);
            holder.investCompany = (TextView) convertView.findViewById(R.id.invest_company);
            // 第三步：把新创建的视图对象存入tag中
            convertView.setTag(holder);
        } else {
            holder = (BortgageTenderHolder) convertView.getTag();// 第二次直接缓存取出来赋值
        }

        // Read once because the same start time drives both the title check and the state branch
        // below.
        long addtime = tenders.get(position).addtimeLong;
        // findSoldOutIndex rescans the whole list for every row drawn. Each visibility here and
        // below is set in both branches because a recycled row keeps whatever the previous entry
        // left on it.
        if (findSoldOutIndex(addtime) == position)
            holder.titleLayout.setVisibility(View.VISIBLE);
        else
            holder.titleLayout.setVisibility(View.GONE);

        holder.tenderName.setText(tenders.get(position).name);
        if (!TextUtils.isEmpty(tenders.get(position).orZhuan) && "1".equals(tenders.get(position).orZhuan)) {
            holder.investType.setVisibility(View.VISIBLE);
            holder.investType.setText("可转");
        } else {
            holder.investType.setVisibility(View.GONE);
        }

        // The empty-string prefix turns the formatted rate into a String for setText.
        holder.interestNum.setText("" + TextFormatUtils.stripZeroDecimal(Double.valueOf(tenders.get(position).borrowApr)));

        // A zero award hides the whole award block; any other value is shown through
        // stripZeroDecimal with a "%" suffix.
        if (tenders.get(position).awardScale == 0) {
            holder.awardLayout.setVisibility(View.GONE);
        } else {
            holder.awardLayout.setVisibility(View.VISIBLE);
            holder.awardText.setText(TextFormatUtils.stripZeroDecimal(Double.valueOf(tenders.get(position).awardScale)) + "%");
        }


        // The not-started test comes first, so a future entry whose scale is already 100 still
        // shows its start time rather than the sold-out text.
        if (addtime > getCurrentTime()) { //latter that now

            holder.progressView.setRoundProgressColor(context.getResources().getColor(R.color.text_orange));
            holder.progressView.setRoundColor(context.getResources().getColor(R.color.text_orange_b2));
            holder.progressView.setProgress(0);


            holder.scheduleTitle.setVisibility(View.VISIBLE);
            holder.scheduleText.setVisibility(View.VISIBLE);

            holder.scheduleText.setTextColor(context.getResources().getColor(R.color.text_orange));
            holder.scheduleTitle.setTextColor(context.getResources().getColor(R.color.text_orange));
            // Shows only the clock time of the start; the day is given by the label chosen below.
            holder.scheduleText.setText(TimeUtil.formatTime(String.valueOf(addtime), "HH:mm"));

            String dayStr = "未开始";
            // compareDays results other than the five listed cases keep the default "未开始" label.
            switch (TimeUtil.compareDays(getCurrentTime(), addtime)) {
                case -9999:
                    dayStr = "数据错误";
                    break;
                case -1:
                    dayStr = "参数错误";
                    break;
                case 0:
                    dayStr = "开抢";
                    break;
                case 1:
                    dayStr = "明天";
                    break;
                case 2:
                    dayStr = "后天";
                    break;
            }
            holder.scheduleTitle.setText(dayStr);
        } else if (tenders.get(position).borrowAccountScale == 100) {
            holder.progressView.setRoundProgressColor(context.getResources().getColor(R.color.text_color_d8));
            holder.progressView.setRoundColor(context.getResources().getColor(R.color.text_color_d8));
            holder.progressView.setProgress(100);

            holder.scheduleTitle.setVisibility(View.GONE);
            holder.scheduleText.setVisibility(View.VISIBLE);
            holder.scheduleText.setText("已抢完");
            holder.scheduleText.setTextColor(context.getResources().getColor(R.color.text_color_7));
        } else {
            // Only this branch sets the ring's text colour.
            holder.progressView.setRoundTextColor(context.getResources().getColor(R.color.text_orange));
            holder.progressView.setRoundProgressColor(context.getResources().getColor(R.color.text_orange));
            holder.progressView.setRoundColor(context.getResources().getColor(R.color.text_orange_b2));
            // Rounding up means a partial percentage never draws short, e.g. 33.2 draws a ring of
            // 34 and 0.5 draws 1, while the text shows the raw value.
            holder.progressView.setProgress((int) Math.ceil(tenders.get(position).borrowAccountScale));

            holder.scheduleTitle.setVisibility(View.GONE);
            holder.scheduleText.setVisibility(View.VISIBLE);

            holder.scheduleText.setTextColor(context.getResources().getColor(R.color.text_orange));
            holder.scheduleText.setText(TextFormatUtils.stripZeroDecimal(Double.valueOf(tenders.get(position).borrowAccountScale)) + "%");
        }

        holder.investDeadline.setText(tenders.get(position).borrowPeriod);
        // The unit text comes from AmountTypeUtils.getTypeName for the entry's amountType.
        holder.investDeadlineUnit.setText(AmountTypeUtils.getTypeName(tenders.get(position).amountType));

        if (!TextUtils.isEmpty(tenders.get(position).typeName)) {
            holder.investLabel.setVisibility(View.VISIBLE);
            // customBorrowType 2 selects the new-person background; every other value gets the
            // general one.
            if (tenders.get(position).customBorrowType == 2)
                holder.investLabel.setBackgroundResource(R.drawable.bg_box_manager_money_list_new_person);
            else
                holder.investLabel.setBackgroundResource(R.drawable.bg_box_manager_money_list_else);

            holder.investLabel.setText(tenders.get(position).typeName);
        } else {
            holder.investLabel.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(tenders.get(position).companyName)) {
            holder.investCompany.setVisibility(View.VISIBLE);
            holder.investCompany.setText(tenders.get(position).companyName);
        } else {
            // INVISIBLE rather than GONE keeps the company slot's space, so rows with and without
            // a company line up.
            holder.investCompany.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views in the row's tag so recycled rows skip findViewById.
     */
    public class BortgageTenderHolder { // 用于listview
        TextView tenderName;
        TextView interestNum;
        TextView investDeadline; // 期限
        TextView awardText;      // 加息
        TextView investType;    // 可转
        TextView investDeadlineUnit;
        TextView scheduleText;
        TextView scheduleTitle;

        TextView investLabel;
        TextView investCompany;

        LinearLayout allLayout;
        LinearLayout awardLayout;
        LinearLayout titleLayout;

        CircleProgressView progressView;
    }
}
