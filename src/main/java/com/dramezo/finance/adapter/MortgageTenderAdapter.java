/*
 * Fills a list of loan tenders, showing each one's name, interest rate, optional platform bonus
 * rate, period in months and a circular progress view for how much of it is raised. Each getView
 * first asks findFullyRaisedIndex for the first tender whose rate is 100 and shows the section
 * title only on that row. That places one header above the first full tender. Full tenders get
 * grey progress at 100 with the text 已抢完, and the others get orange progress with a percent label.
 * A holder in the row tag avoids repeated view lookups.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.BortgageTender;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.view.CircleProgressView;

import java.util.List;

public class MortgageTenderAdapter extends BaseAdapter {
    private Context context;
    private List<BortgageTender> tenders;
    private Long currentId;

    public MortgageTenderAdapter(Context context, List<BortgageTender> tenders) {
        this.context = context;
        this.tenders = tenders;
    }
    public void setCurrentId(Long currentId) {
        this.currentId = currentId;
    }
    @Override
    public int getCount() {
        return tenders.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 找出已经被抢完的index
     */
    private int findFullyRaisedIndex() {
        // Returns the first index whose rate is exactly 100, or -1 for a null list, an empty list
        // or a list with no full tender; rates 40, 100, 100 give 1. This scan runs on every
        // getView call, so the cost of binding grows with the list length.
        if (tenders == null || tenders.size() == 0) {
            return -1;
        }

        int size = tenders.size();

        for (int i = 0; i < size; ++i) {
            if (tenders.get(i).rate == 100) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MortgageTenderViewHolder holder;

        if (convertView == null) {
            holder = new MortgageTenderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_bortgage_tender, null);
            holder.name = (TextView) convertView.findViewById(R.id.tender_name);
            holder.interestNum = (TextView) convertView.findViewById(R.id.interest_num);
            holder.deadline = (TextView) convertView.findViewById(R.id.invest_deadline);
            holder.deadlineUnit = (TextView) convertView.findViewById(R.id.invest_deadline_unit);
            holder.type = (TextView) convertView.findViewById(R.id.invest_type);
            holder.awardMoney = (TextView) convertView.findViewById(R.id.tv_award);
            holder.layoutAll = (LinearLayout) convertView.findViewById(R.id.layout_all);

            holder.layoutAward = (LinearLayout) convertView.findViewById(R.id.layout_award);
            holder.progressView = (CircleProgressView) convertView.findViewById(R.id.circleProgressView);

            holder.layoutTitle = (LinearLayout) convertView.findViewById(R.id.layout_title);
            holder.scheduleText = (TextView) convertView.findViewById(R.id.tv_schedule);
            holder.scheduleTitle = (TextView) convertView.findViewById(R.id.tv_schedule_title);
            holder.label = (TextView) convertView.findViewById(R.id.invest_label);
            holder.company = (TextView) convertView.findViewById(R.id.invest_company);

            convertView.setTag(holder);
        } else {
            holder = (MortgageTenderViewHolder) convertView.getTag();
        }

        // Each row decides on its own whether it shows the header, so a recycled view that showed
        // the title before is set back to GONE here. When the result is -1, no row shows the
        // title.
        if (findFullyRaisedIndex() == position) {
            holder.layoutTitle.setVisibility(View.VISIBLE);
        } else {
            holder.layoutTitle.setVisibility(View.GONE);
        }

        holder.name.setText(tenders.get(position).name);
        holder.type.setVisibility(View.GONE);
        // The cast to Object picks the Object overload of stripZeroDecimal, and the empty-string
        // prefix turns its result into a String.
        holder.interestNum.setText(""+ TextFormatUtils.stripZeroDecimal((Object) tenders.get(position).apr));
        // A platform bonus rate of exactly 0 hides the award block. Any other value shows it with
        // a percent sign after it.
        if (tenders.get(position).platformApr == 0){
            holder.layoutAward.setVisibility(View.GONE);
        }else {
            holder.layoutAward.setVisibility(View.VISIBLE);
            holder.awardMoney.setText(TextFormatUtils.stripZeroDecimal(tenders.get(position).platformApr) + "%");
        }

        // Only an exact 100 counts as full, the same test findFullyRaisedIndex uses, so the header
        // row is always the first grey row.
        if (tenders.get(position).rate == 100) {
            holder.progressView.setRoundProgressColor(context.getResources().getColor(R.color.text_color_d8));
            holder.progressView.setRoundColor(context.getResources().getColor(R.color.text_color_d8));
            holder.progressView.setProgress(100);
            holder.scheduleTitle.setVisibility(View.GONE);
            holder.scheduleText.setVisibility(View.VISIBLE);
            holder.scheduleText.setText("已抢完");
            holder.scheduleText.setTextColor(context.getResources().getColor(R.color.text_color_7));
        } else {

            // The round text colour is set only in this branch, so full rows leave it as the view
            // had it.
            holder.progressView.setRoundTextColor(context.getResources().getColor(R.color.text_orange));
            holder.progressView.setRoundProgressColor(context.getResources().getColor(R.color.text_orange));
            holder.progressView.setRoundColor(context.getResources().getColor(R.color.text_orange_b2));
            // The ring rounds up while the label shows the rate through stripZeroDecimal, so a
            // rate of 99.2 draws a ring at 100 beside a label that is not 100.
            holder.progressView.setProgress((int) Math.ceil(tenders.get(position).rate));
            holder.scheduleTitle.setVisibility(View.GONE);
            holder.scheduleText.setVisibility(View.VISIBLE);
            holder.scheduleText.setTextColor(context.getResources().getColor(R.color.text_orange));
            holder.scheduleText.setText(TextFormatUtils.stripZeroDecimal(tenders.get(position).rate) + "%");
        }

        // The period is shown as given and the unit is fixed to 个月, so every period reads as
        // months.
        holder.deadline.setText(tenders.get(position).period);
        holder.deadlineUnit.setText("个月");

        // Label and company are hidden on every row. Company uses INVISIBLE, so it keeps its
        // space, while label uses GONE and collapses.
        holder.label.setVisibility(View.GONE);
        holder.company.setVisibility(View.INVISIBLE);

        return convertView;
    }

    public class MortgageTenderViewHolder {
        TextView name;
        TextView interestNum;
        TextView deadline;
        TextView awardMoney;
        TextView type;
        TextView deadlineUnit;
        TextView scheduleText;
        TextView scheduleTitle;
        TextView label;
        TextView company;
        LinearLayout layoutAll;
        LinearLayout layoutAward;
        LinearLayout layoutTitle;
        CircleProgressView progressView;
    }
}
