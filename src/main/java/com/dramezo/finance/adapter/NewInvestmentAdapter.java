/*
 * Lists NewInvestment entries in the peacemind_item_new_investment layout, showing name, number,
 * joined amount, add time, interest, a status label and an optional due-time row. Rows are
 * recycled through a ViewHolder in the view tag. Each bind resets every field, so a reused row
 * never shows the previous entry. The status value sets both the label text and the visibility of
 * the due-time row.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.text.Html;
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

public class NewInvestmentAdapter extends BaseAdapter {

    private Context context;
    private List<NewInvestment> investments;

    public NewInvestmentAdapter(Context context, List<NewInvestment> investments) {
        this.context = context;
        this.investments = investments;
    }

    @Override
    public int getCount() {
        return investments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must index investments themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the root's layout_ attributes are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.peacemind_item_new_investment, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tender_name);
            viewHolder.nidView = (TextView) convertView.findViewById(R.id.tender_nid);
            viewHolder.principalView = (TextView) convertView.findViewById(R.id.invest_principal);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.invest_time);
            viewHolder.dueTimeView = (TextView) convertView.findViewById(R.id.invest_dq_time);
            viewHolder.interestView = (TextView) convertView.findViewById(R.id.invest_shouyi);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.tender_type);
            viewHolder.timeLayout = (LinearLayout) convertView.findViewById(R.id.layout_time);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.invest_imageview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Name, number, add time and interest are cleared when empty.
        if (!TextUtils.isEmpty(investments.get(position).getName())) {
            viewHolder.nameView.setText(investments.get(position).getName());
        } else {
            viewHolder.nameView.setText("");
        }
        if (!TextUtils.isEmpty(investments.get(position).getBorrowNid())) {
            viewHolder.nidView.setText("No." + investments.get(position).getBorrowNid());
        } else {
            viewHolder.nidView.setText("");
        }

        // joinMoney is shown as stored, without numeric parsing, inside an orange font tag with 元
        // appended after it. An empty value shows 未知.
        if (!TextUtils.isEmpty(investments.get(position).joinMoney)) {
            viewHolder.principalView.setText(Html.fromHtml("<font color='#ff711c'>" + investments.get(position).joinMoney + "</font>" + "元"));
        } else {
            viewHolder.principalView.setText("未知");
        }

        if (!TextUtils.isEmpty(investments.get(position).getAddTime())) {
            viewHolder.timeView.setText(investments.get(position).getAddTime());
        } else {
            viewHolder.timeView.setText("");
        }
        if (!TextUtils.isEmpty(investments.get(position).getInterest())) {
            // Interest uses the same orange-amount-plus-元 markup as the joined amount.
            viewHolder.interestView.setText(Html.fromHtml("<font color='#ff711c'>" + investments.get(position).getInterest() + "</font>" + "元"));
        } else {
            viewHolder.interestView.setText("");
        }

        // A missing status reads "null" and takes the default branch. Status "0" hides the
        // due-time row. Status "1" shows it only when endTime is non-empty.
        switch (String.valueOf(investments.get(position).getStatus())) {
            case "0":
                viewHolder.typeView.setText("加入中");
                viewHolder.timeLayout.setVisibility(View.GONE);
                break;
            case "1":
                viewHolder.typeView.setText("额度已满");
                if (!TextUtils.isEmpty(investments.get(position).endTime)) {
                    viewHolder.timeLayout.setVisibility(View.VISIBLE);
                    viewHolder.dueTimeView.setText(investments.get(position).endTime);
                } else {
                    viewHolder.timeLayout.setVisibility(View.GONE);
                }
                break;
            default:
                viewHolder.typeView.setText("");
                viewHolder.timeLayout.setVisibility(View.GONE);
                break;
        }
        // The divider is hidden only on the last row. With 3 entries, position 2 hides it.
        if (position == investments.size() - 1) {
            viewHolder.imageView.setVisibility(View.GONE);
        } else {
            viewHolder.imageView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so rebinding skips repeated lookups.
     */
    class ViewHolder {
        TextView nameView;
        TextView principalView;
        TextView nidView;
        TextView timeView;
        TextView dueTimeView;
        TextView interestView;
        TextView typeView;
        LinearLayout timeLayout;
        ImageView imageView;
    }


}
