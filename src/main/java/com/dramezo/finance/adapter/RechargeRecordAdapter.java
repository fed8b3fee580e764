/*
 * Shows recharge records one per row, each with its add time, money and status strings set
 * directly from the record. Rows are inflated once and reused through a tag holder. getItem
 * returns null for every position, while getItemId returns the position itself.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.Recharge;

import java.util.List;

/**
 * 充值记录
 */
public class RechargeRecordAdapter extends BaseAdapter {
    private Context context;
    private List<Recharge> records;

    public RechargeRecordAdapter(Context context, List<Recharge> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RechargeRecordViewHolder holder = null;
        // A new row builds its holder once and stores it as the view's tag; a recycled row reads
        // the holder back instead of searching the layout.
        if (convertView == null) {
            holder = new RechargeRecordViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_recharge_record, null);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.trade_time);
            holder.amountText = (TextView) convertView
                    .findViewById(R.id.trade_amount);
            holder.statusText = (TextView) convertView
                    .findViewById(R.id.trade_status);
            convertView.setTag(holder);
        } else {
            holder = (RechargeRecordViewHolder) convertView.getTag();
        }

        // All three texts are set on every call, which overwrites whatever a recycled row showed
        // before.
        holder.timeText.setText(records.get(position).getAddtime());
        holder.amountText.setText(records.get(position).getMoney());
        holder.statusText.setText(records.get(position).getStatus());

        return convertView;
    }

    /**
     * Text views of one recharge row, looked up when the row is first inflated.
     */
    class RechargeRecordViewHolder {
        TextView timeText;
        TextView amountText;
        TextView statusText;
    }
}
