/*
 * Shows the user's investments as rows with name, number, principal, time, interest and a status
 * tag. Empty fields are given a blank or 未知, so a recycled row never shows an older item's values
 * there. The status text decides the tag and whether the due-time row is shown with the recover
 * time. The image view is hidden only on the last row.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.NewInvestment;

import java.util.List;

public class NewInvestmentAdapter2 extends BaseAdapter {
    private Context context;
    private List<NewInvestment> investments;

    public NewInvestmentAdapter2(Context context, List<NewInvestment> investments) {
        this.context = context;
        this.investments = investments;
    }

    @Override
    public int getCount() {
        return investments.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewInvestmentViewHolder holder;

        if (convertView == null) {
            holder = new NewInvestmentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_investment, null);
            holder.name = (TextView) convertView.findViewById(R.id.tender_name);
            holder.nid = (TextView) convertView.findViewById(R.id.tender_nid);
            holder.principal = (TextView) convertView.findViewById(R.id.invest_principal);
            holder.time = (TextView) convertView.findViewById(R.id.invest_time);
            holder.dqTime = (TextView) convertView.findViewById(R.id.invest_dq_time);
            holder.shouyi = (TextView) convertView.findViewById(R.id.invest_shouyi);
            holder.type = (TextView) convertView.findViewById(R.id.tender_type);
            holder.layoutTime = (LinearLayout) convertView.findViewById(R.id.layout_time);
            holder.imageView = (ImageView) convertView.findViewById(R.id.invest_imageview);
            convertView.setTag(holder);
        } else {
            holder = (NewInvestmentViewHolder) convertView.getTag();
        }

        // TextUtils.isEmpty treats null and "" alike, so both give the fallback text.
        if (!TextUtils.isEmpty(investments.get(position).getName())) {
            holder.name.setText(investments.get(position).getName());
        } else {
            holder.name.setText("");
        }

        if (!TextUtils.isEmpty(investments.get(position).getBorrowNid())) {
            holder.nid.setText("No." + investments.get(position).getBorrowNid());
        } else {
            holder.nid.setText("");
        }

        // A missing amount shows 未知 where the other fields go blank. A present amount gets the 元
        // suffix.
        if (!TextUtils.isEmpty(investments.get(position).getAmount())) {
            holder.principal.setText(investments.get(position).getAmount() + "元");
        } else {
            holder.principal.setText("未知");
        }

        if (!TextUtils.isEmpty(investments.get(position).getAddTime())) {
            holder.time.setText(investments.get(position).getAddTime());
        } else {
            holder.time.setText("");
        }

        if (!TextUtils.isEmpty(investments.get(position).getInterest())) {
            holder.shouyi.setText(investments.get(position).getInterest() + "元");
        } else {
            holder.shouyi.setText("");
        }

        // The switch runs only for non-empty status text. An empty status, or one that matches no
        // case, leaves the tag text and the time row as a recycled view last set them.
        if (!TextUtils.isEmpty(investments.get(position).getStatusText()))
            switch (investments.get(position).getStatusText()) {
                // Four in-progress statuses all give the single tag 募集中, and the time row is
                // hidden for them.
                case "审核中":
                case "借款中":
                case "募集中":
                case "复审中":
                    holder.type.setText("募集中");
                    holder.layoutTime.setVisibility(View.GONE);
                    break;
                // This case and the three below each show their own status as the tag and show the
                // time row, filled from getRecoverTime.
                case "还款中":
                    holder.type.setText("还款中");
                    holder.layoutTime.setVisibility(View.VISIBLE);
                    holder.dqTime.setText(investments.get(position).getRecoverTime());
                    break;
                case "已还款":
                    holder.type.setText("已还款");
                    holder.layoutTime.setVisibility(View.VISIBLE);
                    holder.dqTime.setText(investments.get(position).getRecoverTime());
                    break;
                case "已转让":
                    holder.type.setText("已转让");
                    holder.layoutTime.setVisibility(View.VISIBLE);
                    holder.dqTime.setText(investments.get(position).getRecoverTime());
                    break;

                case "已迁移":
                    holder.type.setText("已迁移");
                    holder.layoutTime.setVisibility(View.VISIBLE);
                    holder.dqTime.setText(investments.get(position).getRecoverTime());
                    break;
            }

        // The last-row test uses the list size at bind time. If items are appended, the old last
        // row keeps its hidden image until it is bound again.
        if (position == investments.size() - 1) {
            holder.imageView.setVisibility(View.GONE);
        } else
            holder.imageView.setVisibility(View.VISIBLE);
        return convertView;
    }

    class NewInvestmentViewHolder {
        TextView name;
        TextView nid;
        TextView principal;
        TextView time;
        TextView dqTime;
        TextView shouyi;
        TextView type;
        LinearLayout layoutTime;
        ImageView imageView;
    }
}
