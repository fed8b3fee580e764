/*
 * Lists TenderingRecord entries as item_lv_tendering_record rows showing each record's mobile,
 * formatted add time and formatted amount. getView inflates a row once and keeps its three
 * TextViews in a TenderingRecordHolder set as the view's tag. On later calls with a recycled
 * convertView, it reads that holder instead of searching the view tree. All three fields are
 * rewritten on every call, so a reused row shows only the current record.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.TenderingRecord;

import java.util.List;

/** 招标 出借记录 */
public class TenderingRecordAdapter extends BaseAdapter {
    private Context context;
    private List<TenderingRecord> records;

    public TenderingRecordAdapter(Context context, List<TenderingRecord> records) {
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
        // The id is simply the position, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TenderingRecordHolder holder;
        if (convertView == null){
            holder = new TenderingRecordHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_tendering_record,null);
            holder.borrowAmount = ((TextView) convertView.findViewById(R.id.borrow_amount));
            holder.userAccount = ((TextView) convertView.findViewById(R.id.user_account));
            holder.borrowTime = ((TextView) convertView.findViewById(R.id.borrow_hh_time));
            convertView.setTag(holder);
        }else{
            holder = ((TenderingRecordHolder) convertView.getTag());
        }
        // The values are shown as the getters return them; the ...Format getters supply the
        // display strings.
        holder.userAccount.setText(records.get(position).getMobile());
        holder.borrowTime.setText(records.get(position).getAddTimeFormat());
        holder.borrowAmount.setText(records.get(position).getAmountFormat());

        return convertView;
    }

    class TenderingRecordHolder{
        TextView userAccount;
        TextView borrowTime;
        TextView borrowAmount;
    }
}
