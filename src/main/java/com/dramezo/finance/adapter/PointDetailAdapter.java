/*
 * Shows a list of Point entries as item_lv_point_detail rows, one row per element of the list
 * passed to the constructor. On first inflation, getView stores the row's three TextViews in a
 * PointDetailHolder tag and reuses that holder for recycled rows. Each call writes the event type
 * name, add time and income of the Point at that position.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.Point;

import java.util.ArrayList;

/** 积分明细适配器 */
public class PointDetailAdapter extends BaseAdapter{

    private ArrayList<Point> points;
    private Context context;
    private boolean enabled = false;

    public PointDetailAdapter(ArrayList<Point> points, Context context) {
        this.points = points;
        this.context = context;
    }

    @Override
    public int getCount() {
        return points.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PointDetailHolder holder;
        if (null == convertView){
            holder = new PointDetailHolder();
            // Inflating with a null parent drops the layout_ attributes on the row's root view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_point_detail, null);
            holder.pointType = ((TextView) convertView.findViewById(R.id.point_type));
            holder.time = ((TextView) convertView.findViewById(R.id.time));
            holder.pointNumber = ((TextView) convertView.findViewById(R.id.point_number));
            // The else branch reads this tag back, so any convertView passed in must have been
            // created here.
            convertView.setTag(holder);
        }else {
            holder = ((PointDetailHolder) convertView.getTag());
        }

        holder.pointType.setText(points.get(position).getEventTypeName());
        holder.time.setText(points.get(position).getAddtime());
        holder.pointNumber.setText(points.get(position).getIncome());

        return convertView;
    }

    class PointDetailHolder{
        TextView pointType;
        TextView time;
        TextView pointNumber;
    }
}
