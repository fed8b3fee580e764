/*
 * Shows CouponVoucher entries as cards whose size is derived from the screen width, each with a
 * percentage rate, an invalid time and an optional remark. Every bind resizes the card and its
 * inner column, fills the texts, then picks the background and stamp image from the status string.
 * Rows are recycled through a ViewHolder in the view tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.CouponVoucher;
import com.dramezo.finance.util.ScreenUtil;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter {

    private ArrayList<CouponVoucher> coupons;
    private Context context;

    public CouponAdapter(ArrayList<CouponVoucher> coupons, Context context) {
        this.coupons = coupons;
        this.context = context;
    }

    private void applyItemSize(View view) {
        ViewGroup.LayoutParams itemParams = view.getLayoutParams();
        // Width is the screen width minus 80 px, and height keeps the ratio 0.175074184. On a 1080
        // px screen that gives 1000 wide and (int)175.07 = 175 high. The view must already have
        // layout params or this throws.
        itemParams.width = ScreenUtil.getInstance(context).getScreenWidth() - 80;
        itemParams.height = (int) ((float) itemParams.width * 0.175074184);
        view.setLayoutParams(itemParams);
    }

    private void applyItemWidth(View view) {
        ViewGroup.LayoutParams lineParams = view.getLayoutParams();
        // The inner column takes 0.280597014925 of the card width, so a 1000 px card gives it 280
        // px.
        lineParams.width = (int) ((float) (ScreenUtil.getInstance(context).getScreenWidth() - 80) * 0.280597014925);
        view.setLayoutParams(lineParams);
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        // Every row returns a null item and an id of 0, so callers must read coupons by position
        // themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jiaxi, null);
            viewHolder.aprView = (TextView) convertView.findViewById(R.id.linv);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
            viewHolder.remarkView = (TextView) convertView.findViewById(R.id.manger);
            viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.item1);
            viewHolder.statusImage = (ImageView) convertView.findViewById(R.id.state);
            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.layout_item);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Sizing is recomputed on every bind, including recycled rows, even though it depends only
        // on screen width.
        applyItemSize(viewHolder.itemLayout);
        applyItemWidth(viewHolder.contentLayout);

        viewHolder.aprView.setText(coupons.get(position).getVoucherApr() + "%");
        viewHolder.timeView.setText(coupons.get(position).getInvalidTime());

        // A null or empty remark hides the view. Visibility is set in both branches so a recycled
        // row does not keep the previous state.
        if (TextUtils.isEmpty(coupons.get(position).getRemark())) {
            viewHolder.remarkView.setVisibility(View.GONE);
        } else {
            viewHolder.remarkView.setVisibility(View.VISIBLE);
            viewHolder.remarkView.setText(coupons.get(position).getRemark());
        }

        // Switching on a String throws NullPointerException if status is null. "1" hides the
        // stamp, while "2" and "3" show a used or expired stamp over the rate background. Any
        // other value changes neither, so a recycled row keeps its previous look.
        switch (coupons.get(position).getStatus()) {
            case "1":
                viewHolder.statusImage.setVisibility(View.GONE);
                viewHolder.itemLayout.setBackgroundResource(R.mipmap.coupon_listr);
                break;
            case "2":
                viewHolder.statusImage.setVisibility(View.VISIBLE);
                viewHolder.statusImage.setImageResource(R.mipmap.coupon_used);
                viewHolder.itemLayout.setBackgroundResource(R.mipmap.coupon_list_rate);
                break;
            case "3":
                viewHolder.statusImage.setVisibility(View.VISIBLE);
                viewHolder.statusImage.setImageResource(R.mipmap.coupon_expired);
                viewHolder.itemLayout.setBackgroundResource(R.mipmap.coupon_list_rate);
                break;
        }

        return convertView;
    }

    /**
     * Caches the card's child views once per inflated row.
     */
    class ViewHolder {
        TextView aprView;
        TextView timeView;
        TextView remarkView;
        LinearLayout contentLayout;
        ImageView statusImage;
        RelativeLayout itemLayout;
    }
}
