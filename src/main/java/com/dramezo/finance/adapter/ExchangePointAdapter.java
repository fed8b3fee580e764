/*
 * Shows point-exchange goods in a grid, one goods name per cell. A check icon is visible only on
 * the cell at selectedPosition. A click on a cell's container calls selectGoods on the hosting
 * ExchangePointActivity with that cell's position. selectedPosition is assigned only in its
 * declaration and in the constructor, so getView itself never moves the highlight.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_assets.ExchangePointActivity;
import com.dramezo.finance.entity.simpleEntity.PointGoods;

import java.util.List;

/**
 * 兑换积分
 */
public class ExchangePointAdapter extends BaseAdapter {

    private Context context;

    private List<PointGoods> goods;

    /**
     * Index of the highlighted cell. Any value outside 0 to getCount() - 1 leaves every icon
     * hidden.
     */
    private int selectedPosition = 0;

    public ExchangePointAdapter(Context context, List<PointGoods> goods, int position) {
        this.context = context;
        this.goods = goods;
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return goods.size();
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
     * Overwritten at the start of each getView call, so between calls it refers to the row bound
     * last.
     */
    private ExchangeViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ExchangeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_exchenge_couponvoucher, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.couponVoucher_one);
            holder.container = (FrameLayout) convertView.findViewById(R.id.layout_couponVoucher_one);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.img_one);
            convertView.setTag(holder);
        } else {
            holder = (ExchangeViewHolder) convertView.getTag();
        }

        holder.nameText.setText(goods.get(position).getGoodsName());
        if (selectedPosition == position) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so cells do not shift when
            // another one is highlighted.
            holder.selectedIcon.setVisibility(View.INVISIBLE);
        }
        // The listener casts the constructor's context to ExchangePointActivity when clicked, so
        // any other context type throws ClassCastException on the first click.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ExchangePointActivity) context).selectGoods(position);
            }
        });

        return convertView;
    }

    class ExchangeViewHolder {
        TextView nameText;
        ImageView selectedIcon;
        FrameLayout container;
    }
}
