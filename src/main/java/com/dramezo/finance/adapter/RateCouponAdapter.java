/*
 * Binds rate-increase coupons to list rows. Each row shows the coupon rate through
 * stripZeroDecimal and a time text. A row with a non-zero coupon number also shows a number badge
 * over a second image. getView resets the badge and image on every call before checking the
 * number. Any exception thrown while binding is caught and printed, so the row keeps whatever was
 * set before the failure.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.RateCoupon;
import com.dramezo.finance.util.TextFormatUtils;

import java.util.ArrayList;

/**
 * 加息券
 */
public class RateCouponAdapter extends BaseAdapter {
    private ArrayList<RateCoupon> coupons;
    private Context context;

    public RateCouponAdapter(Context context, ArrayList<RateCoupon> coupons) {
        this.coupons = coupons;
        this.context = context;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RateCouponViewHolder holder = null;
        if (convertView == null) {
            holder = new RateCouponViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_rate_coupon, null);
            holder.timeText = (TextView) convertView.findViewById(R.id.item_rate_coupon_tv_time);
            holder.numberText = (TextView) convertView.findViewById(R.id.item_rate_coupon_tv_number);
            holder.bgImage = (ImageView) convertView.findViewById(R.id.item_rate_iv_bg);
            holder.bgLayout = (RelativeLayout) convertView.findViewById(R.id.item_rate_layout_bg);
            holder.couponLayout = (RelativeLayout) convertView.findViewById(R.id.item_rate_coupon_layout);
            holder.interestText = (TextView) convertView.findViewById(R.id.item_rate_coupon_tv_interest);

            convertView.setTag(holder);
        } else {
            holder = (RateCouponViewHolder) convertView.getTag();
        }
        RateCoupon coupon = coupons.get(position);
        try {
            // Starts each row from the zero-number state, with the badge hidden and the base
            // background set, so a recycled row that last showed a badge is cleared before the
            // check below.
            holder.couponLayout.setVisibility(View.GONE);
            holder.bgImage.setBackgroundResource(R.mipmap.rate_coupon2);
            holder.interestText.setText(TextFormatUtils.stripZeroDecimal((Object) coupon.getVoucherApr()));
            if (coupon.getNumber() == 0) {
                // Resource 0 clears the foreground image, leaving only the rate_coupon2
                // background.
                holder.bgImage.setImageResource(0);
            } else {
                // A non-zero number such as 3 shows the badge with text "3" and puts rate_coupon4
                // over the background.
                holder.couponLayout.setVisibility(View.VISIBLE);
                holder.bgImage.setImageResource(R.mipmap.rate_coupon4);
                holder.numberText.setText(String.valueOf(coupon.getNumber()));
            }
            holder.timeText.setText(coupon.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Views found once per inflated row and carried with it through the row's tag.
     */
    class RateCouponViewHolder {
        TextView timeText;
        TextView numberText;
        TextView interestText;
        ImageView bgImage;
        RelativeLayout couponLayout;
        RelativeLayout bgLayout;
    }
}
