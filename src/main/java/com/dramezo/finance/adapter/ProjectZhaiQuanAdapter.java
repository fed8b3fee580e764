/*
 * Binds a linked list of debt-transfer items to list rows, each showing the borrow name, the
 * creditor, the rate, any award scale, the waiting amount and the period. A row whose accountWait
 * parses to zero shows a completed layout instead of the income layout. On every getView call,
 * findFirstZeroWaitIndex is run to find the first such row, which also shows a title layout.
 * Position 0 shows a head layout only while its waiting amount is above zero. accountWait and
 * borrowApr are parsed as doubles during binding, so they must hold numeric strings.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.output.ProjectZhaiQuan;
import com.dramezo.finance.util.TextFormatUtils;

import java.util.LinkedList;

public class ProjectZhaiQuanAdapter extends BaseAdapter {

    public class ProjectZhaiQuanViewHolder{
        public TextView borrowNameText;
        public TextView creditorText;
        public TextView interestText;
        public TextView moneyText;
        public TextView deadlineText;
        public TextView awardScaleText;
        public LinearLayout incomeLayout;
        public LinearLayout titleLayout;
        public LinearLayout headLayout;
        public RelativeLayout completeLayout;
    }

    private LinkedList<ProjectZhaiQuan> zhaiQuans;

    private Context context;

    public ProjectZhaiQuanAdapter(Context context,LinkedList<ProjectZhaiQuan> zhaiQuans){
        this.context = context;
        this.zhaiQuans = zhaiQuans;
    }

    /**
     * 找到第一个accountWait是0的下标
     */
    public int findFirstZeroWaitIndex() {
        // Scans from the start on each call and returns the first match; with waits "50", "0.00",
        // "0" it returns 1, because "0.00" parses to zero. It returns -1 when no wait is zero, and
        // -1 matches no position.
        for(int i = 0; i < zhaiQuans.size(); i++) {
            if(Double.parseDouble(zhaiQuans.get(i).accountWait) == 0) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return zhaiQuans.size();
    }

    @Override
    public Object getItem(int position) {
        return zhaiQuans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectZhaiQuanViewHolder holder = null;
        if(convertView == null){
            holder = new ProjectZhaiQuanViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_project_zhaiquan,null);
            holder.borrowNameText = (TextView) convertView.findViewById(R.id.item_my_transfer_tv_name);
            holder.creditorText = (TextView) convertView.findViewById(R.id.item_my_transfer_tv_from);
            holder.interestText = (TextView) convertView.findViewById(R.id.item_my_transfer_tv_interest);
            holder.moneyText = (TextView) convertView.findViewById(R.id.item_my_transfer_tv_money);
            holder.deadlineText = (TextView) convertView.findViewById(R.id.item_my_transfer_tv_deadline);
            holder.awardScaleText = (TextView) convertView.findViewById(R.id.awardScale);
            holder.incomeLayout = (LinearLayout) convertView.findViewById(R.id.item_layout_sy);
            holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.layout_title);
            holder.completeLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout_complete);
            holder.headLayout = (LinearLayout) convertView.findViewById(R.id.ll_head);
            convertView.setTag(holder);
        }else {
            holder = (ProjectZhaiQuanViewHolder) convertView.getTag();
        }
        // Only the first zero-wait row shows the title, and later completed rows hide it. The GONE
        // branch is needed so a recycled row drops a title left over from an earlier position.
        if(findFirstZeroWaitIndex() == position) {
            holder.titleLayout.setVisibility(View.VISIBLE);
        }else {
            holder.titleLayout.setVisibility(View.GONE);
        }
        final ProjectZhaiQuan zhaiQuan = zhaiQuans.get(position);
        holder.borrowNameText.setText(zhaiQuan.borrowName);
        // The creditor is wrapped in a fixed label with square brackets around it.
        holder.creditorText.setText("[来自用户"+zhaiQuan.creditor+"]");
        holder.interestText.setText(TextFormatUtils.formatDecimal(Double.parseDouble(zhaiQuan.borrowApr)));
        // The award badge appears only for a non-empty awardScale above zero: "1.5" shows "+",
        // then formatDecimal of 1.5, then "%". An empty, zero or negative value hides the badge.
        if(!TextUtils.isEmpty(zhaiQuan.awardScale) && Double.parseDouble(zhaiQuan.awardScale) > 0) {
            holder.awardScaleText.setVisibility(View.VISIBLE);
            holder.awardScaleText.setText("+"+TextFormatUtils.formatDecimal(Double.parseDouble(zhaiQuan.awardScale))+"%");
        }else {
            holder.awardScaleText.setVisibility(View.GONE);
        }
        holder.moneyText.setText(TextFormatUtils.formatAmount((Object) zhaiQuan.accountWait));
        holder.deadlineText.setText(zhaiQuan.borrowPeriod);
        // A zero wait swaps the income layout for the completed layout, and a non-zero wait swaps
        // them back. Both branches set both views so that recycled rows are reset.
        if(Double.parseDouble(zhaiQuan.accountWait) == 0) {
            holder.incomeLayout.setVisibility(View.GONE);
            holder.completeLayout.setVisibility(View.VISIBLE);
        }else {
            holder.incomeLayout.setVisibility(View.VISIBLE);
            holder.completeLayout.setVisibility(View.GONE);
        }
        // The head layout needs both conditions: for example, a first item with wait "0" keeps it
        // hidden.
        if(position == 0 && Double.parseDouble(zhaiQuan.accountWait) > 0) {
            holder.headLayout.setVisibility(View.VISIBLE);
        }else {
            holder.headLayout.setVisibility(View.GONE);
        }
        return convertView;
    }
}
