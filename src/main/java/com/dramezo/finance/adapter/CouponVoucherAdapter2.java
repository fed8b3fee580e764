/*
 * Lists vouchers in two row styles: type "dk" gets the experience layout and every other type gets
 * the coupon layout. getItemViewType and getViewTypeCount let the list recycle each style
 * separately, so getView can safely cast a recycled tag to the matching holder. Each bind resizes
 * the row, fills the amount or rate, date and remark, and shows the check mark when the voucher's
 * isCheck flag is set.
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
import com.dramezo.finance.entity.output.BuyCouponVoucher;
import com.dramezo.finance.util.ScreenUtil;
import com.dramezo.finance.util.TextFormatUtils;

import java.util.List;

public class CouponVoucherAdapter2 extends BaseAdapter {

    private Context context;
    private List<BuyCouponVoucher> vouchers;

    public CouponVoucherAdapter2(Context context, List<BuyCouponVoucher> vouchers) {
        this.context = context;
        this.vouchers = vouchers;
    }

    /**
     * 体验金
     */
    private void resizeExperienceLayout(LinearLayout layoutExperienceMoney) {
        // Experience rows are the screen width minus 80 px wide, with height 0.2685459941 of that.
        // On a 1080 px screen that is 1000 by 268.
        ViewGroup.LayoutParams experiencLayoutParams = layoutExperienceMoney.getLayoutParams();
        experiencLayoutParams.width = ScreenUtil.getInstance(context).getScreenWidth() - 80;
        experiencLayoutParams.height = (int) ((float) experiencLayoutParams.width * 0.2685459941);
        layoutExperienceMoney.setLayoutParams(experiencLayoutParams);
    }

    /**
     * 优惠券
     */
    private void resizeCouponLayout(LinearLayout couponLayout) {
        // Coupon rows use the flatter ratio 0.175074184, so 1000 px wide gives 175 px high.
        ViewGroup.LayoutParams couponParams = couponLayout.getLayoutParams();
        couponParams.width = ScreenUtil.getInstance(context).getScreenWidth() - 80;
        couponParams.height = (int) ((float) couponParams.width * 0.175074184);
        couponLayout.setLayoutParams(couponParams);
    }

    @Override
    public int getCount() {
        return vouchers.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read vouchers directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Putting the constant first means a null type yields 1 instead of throwing.
        return "dk".equals(vouchers.get(position).type) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0 and 1), because the list requires each
        // type to be below this count.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExperienceViewHolder experienceViewHolder = null;
        CouponViewHolder couponViewHolder = null;

        // Computed once so that inflation, tag lookup and binding all take the same branch.
        int itemViewType = getItemViewType(position);

        if (convertView == null) {
            switch (itemViewType) {
                case 0:
                    experienceViewHolder = new ExperienceViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_choice_jiaxi_list, null);//某一条的view
                    experienceViewHolder.messageView = (TextView) convertView.findViewById(R.id.item_message);//有效期
                    experienceViewHolder.moneyView = (TextView) convertView.findViewById(R.id.jiaxi_experience_money);//体验金
                    experienceViewHolder.dayView = (TextView) convertView.findViewById(R.id.jiaxi_tv_day);//使用天数
                    experienceViewHolder.layout = (LinearLayout) convertView.findViewById(R.id.jiaxi_layout);
                    experienceViewHolder.checkView = (ImageView) convertView.findViewById(R.id.jiaxi_ic_check);
                    experienceViewHolder.remarkView = (TextView) convertView.findViewById(R.id.item_message1);
                    experienceViewHolder.experienceLayout = (LinearLayout) convertView.findViewById(R.id.jiaxi_layout_experience_money);
                    convertView.setTag(experienceViewHolder);
                    break;
                case 1:
                    couponViewHolder = new CouponViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_choice_jiaxi_list1, null);//某一条的view
                    couponViewHolder.messageView = (TextView) convertView.findViewById(R.id.item_message);
                    couponViewHolder.aprView = (TextView) convertView.findViewById(R.id.jiaxi_vpr);
                    couponViewHolder.dayView = (TextView) convertView.findViewById(R.id.jiaxi_tv_day);
                    couponViewHolder.layout = (LinearLayout) convertView.findViewById(R.id.jiaxi_layout);
                    couponViewHolder.checkView = (ImageView) convertView.findViewById(R.id.jiaxi_ic_check);
                    couponViewHolder.couponLayout = (LinearLayout) convertView.findViewById(R.id.jiaxi_layout_coupon);
                    convertView.setTag(couponViewHolder);
                    break;
            }
        } else {
            // The list hands back only a convertView of the same view type, so the cast to that
            // type's holder holds.
            switch (itemViewType) {
                case 0:
                    experienceViewHolder = (ExperienceViewHolder) convertView.getTag();
                    break;
                case 1:
                    couponViewHolder = (CouponViewHolder) convertView.getTag();
                    break;
            }
        }

        switch (itemViewType) {
            case 0://体验金
                // Resizing runs on every bind and targets the jiaxi_layout container.
                resizeExperienceLayout(experienceViewHolder.layout);
                BuyCouponVoucher buyCouponExperience = vouchers.get(position);
                // The Object cast makes the compiler pick the stripZeroDecimal overload that takes
                // Object.
                experienceViewHolder.moneyView.setText(TextFormatUtils.stripZeroDecimal((Object) buyCouponExperience.amount));
                // message fills dayView and invalidDate fills messageView.
                experienceViewHolder.dayView.setText(buyCouponExperience.message);
                experienceViewHolder.messageView.setText(buyCouponExperience.invalidDate);
                // An empty remark hides its view, and both branches set visibility so recycled
                // rows are reset.
                if (TextUtils.isEmpty(buyCouponExperience.remark)) {
                    experienceViewHolder.remarkView.setVisibility(View.GONE);
                } else {
                    experienceViewHolder.remarkView.setVisibility(View.VISIBLE);
                    experienceViewHolder.remarkView.setText(buyCouponExperience.remark);
                }
                // The check mark follows isCheck on each bind, so toggling the flag and rebinding
                // updates the row.
                if (buyCouponExperience.isCheck) {
                    experienceViewHolder.checkView.setVisibility(View.VISIBLE);
                } else {
                    experienceViewHolder.checkView.setVisibility(View.GONE);
                }
                break;
            case 1://优惠券
                resizeCouponLayout(couponViewHolder.layout);
                BuyCouponVoucher buyCouponCoupon = vouchers.get(position);
                // couponVoucherApr is shown exactly as stored, with no suffix added.
                couponViewHolder.aprView.setText(buyCouponCoupon.couponVoucherApr);
                couponViewHolder.dayView.setText(buyCouponCoupon.invalidDate);
                // For coupons the remark goes into messageView, which is hidden when the remark is
                // empty.
                if (TextUtils.isEmpty(buyCouponCoupon.remark)) {
                    couponViewHolder.messageView.setVisibility(View.GONE);
                } else {
                    couponViewHolder.messageView.setVisibility(View.VISIBLE);
                    couponViewHolder.messageView.setText(buyCouponCoupon.remark);
                }
                if (buyCouponCoupon.isCheck) {
                    couponViewHolder.checkView.setVisibility(View.VISIBLE);
                } else {
                    couponViewHolder.checkView.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }

    /**
     * Child views of an experience row, cached once per inflated view.
     */
    class ExperienceViewHolder {
        TextView messageView;
        TextView moneyView;
        TextView dayView;
        LinearLayout layout;
        ImageView checkView;
        TextView remarkView;
        LinearLayout experienceLayout;
    }

    /**
     * Child views of a coupon row, cached once per inflated view.
     */
    class CouponViewHolder {
        TextView messageView;
        TextView aprView;
        TextView dayView;
        LinearLayout layout;
        ImageView checkView;
        LinearLayout couponLayout;
    }
}
