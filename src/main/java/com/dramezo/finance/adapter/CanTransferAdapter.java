/*
 * Lists Cantransfer records with name, number, rate, rounded capital and remaining term, plus an
 * apply button on each row. A click starts ApplyTransferActivity with that row's record as a
 * Serializable extra, then logs an analytics event. Rows are recycled through a ViewHolder kept in
 * each view's tag.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_assets.ApplyTransferActivity;
import com.dramezo.finance.entity.output.Cantransfer;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedList;

public class CanTransferAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<Cantransfer> transfers;
    /**
     * Overwritten by every getView call with the record being bound, so it reflects only the most
     * recently bound row.
     */
    private Cantransfer current;

    public CanTransferAdapter(Context context, LinkedList<Cantransfer> transfers) {
        this.context = context;
        this.transfers = transfers;
    }

    /**
     * 保留小数点后2位（四舍五入）
     */
    private double roundToCents(double doubleMoney) {
        // BigDecimal.valueOf goes through the double's shortest decimal string, so 2.675 rounds
        // half-up to 2.68 rather than the 2.67 that new BigDecimal(2.675) would give. The result
        // returns to double, so 12.50 prints as 12.5.
        BigDecimal bigDecimal = BigDecimal.valueOf(doubleMoney);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

    @Override
    public int getCount() {
        return transfers.size();
    }

    @Override
    public Object getItem(int position) {
        return transfers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_can_transfer, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_can_transfer_tv_name);
            viewHolder.idView = (TextView) convertView.findViewById(R.id.item_can_transfer_tv_id);
            viewHolder.interestView = (TextView) convertView.findViewById(R.id.item_can_transfer_tv_interest);
            viewHolder.moneyView = (TextView) convertView.findViewById(R.id.item_can_transfer_tv_money);
            viewHolder.deadlineView = (TextView) convertView.findViewById(R.id.item_can_transfer_tv_deadline);
            viewHolder.applyButton = (Button) convertView.findViewById(R.id.item_can_transfer_btn_apply);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        current = transfers.get(position);

        viewHolder.nameView.setText(current.name);
        viewHolder.idView.setText("NO." + current.borrowNid);
        viewHolder.interestView.setText(current.borrowApr);
        // recoverCapital must be a non-null numeric string or parseDouble throws. Concatenating
        // with "" prints via Double.toString, so 1000 shows as "1000.0".
        viewHolder.moneyView.setText("" + roundToCents(Double.parseDouble(current.recoverCapital)));
        viewHolder.deadlineView.setText(current.remaining);
        // A new listener is attached on each bind so a recycled button always points at the row it
        // now shows.
        viewHolder.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ApplyTransferActivity.class);
                // The record is looked up by position at click time instead of using current,
                // which holds whichever row was bound last. The cast throws ClassCastException at
                // click if the record is not Serializable.
                intent.putExtra("cantransfer", (Serializable) transfers.get(position));
                context.startActivity(intent);
                MobclickAgent.onEvent(context, "_applicationtransfer");
            }
        });

        return convertView;
    }

    public class ViewHolder {
        public TextView nameView;
        public TextView idView;
        public TextView interestView;
        public TextView moneyView;
        public TextView deadlineView;
        public Button applyButton;
    }
}
