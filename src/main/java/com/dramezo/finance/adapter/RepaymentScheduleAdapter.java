/*
 * Shows a repayment schedule with one row per period, built from two maps keyed by period number
 * starting at 1. The row count comes from the capitals map, and row position p reads key p + 1
 * from both maps. A non-empty interestText replaces the interest value on every row.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramezo.finance.R;

import java.math.BigDecimal;
import java.util.Map;

public class RepaymentScheduleAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Keys should run from 1 to the map size. With 12 entries, positions 0 to 11 read keys 1 to
     * 12, and any missing key prints "null".
     */
    private Map<Integer, BigDecimal> capitals;
    private Map<Integer, BigDecimal> interests;
    private final String interestText;

    public RepaymentScheduleAdapter(Context context, Map<Integer, BigDecimal> capitals, Map<Integer, BigDecimal> interests, String interestText) {
        this.context = context;
        this.capitals = capitals;
        this.interests = interests;
        this.interestText = interestText;
    }

    @Override
    public int getCount() {
        // Only capitals sets the count. interests needs the same keys whenever interestText is
        // empty.
        return capitals.size();
    }

    @Override
    public Object getItem(int position) {
        // Item is always null and id always 0, so callers cannot look rows up through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_lv_calculator, null);
            holder.periodView = (TextView) convertView.findViewById(R.id.tv_periods);// 期数
            holder.capitalView = (TextView) convertView.findViewById(R.id.tv_capital);// 本息
            holder.interestView = (TextView) convertView.findViewById(R.id.tv_interest);// 利息
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Periods are numbered from 1, so position 0 shows 第1期.
        holder.periodView.setText("第" + (position + 1) + "期");
        // String.valueOf uses BigDecimal.toString, so the stored scale is kept and 100.50 stays
        // "100.50".
        holder.capitalView.setText("" + String.valueOf(capitals.get(position + 1)));
        // A null or empty interestText falls back to the per-period value from interests.
        if (TextUtils.isEmpty(interestText)) {
            holder.interestView.setText("" + String.valueOf(interests
                    .get(position + 1)));
        } else {
            holder.interestView.setText(interestText);
        }
        return convertView;
    }

    class ViewHolder {
        TextView periodView;
        TextView capitalView;
        TextView interestView;
    }
}
