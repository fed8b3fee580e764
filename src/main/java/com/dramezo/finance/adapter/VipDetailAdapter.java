/*
 * Shows a header row followed by one row per VIPInfo level. The level row that matches the user's
 * current level in VipDetailOutput is expanded with remaining days, deadline, pending amount and
 * the amount still needed for the next level. Two view types keep header and level rows from being
 * recycled into each other. setVipDetail only swaps the field, so the list redraws with the new
 * data only when the caller triggers it.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.output.VipDetailOutput;
import com.dramezo.finance.entity.simpleEntity.VIPInfo;
import com.dramezo.finance.util.TextFormatUtils;

import java.util.ArrayList;

public class VipDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Reassigned on every getView call; it only means something within that call.
     */
    private VipDetailHolder holder = null;
    private ArrayList<VIPInfo> vipInfos;
    private VipDetailOutput vipDetail;

    public VipDetailAdapter(Context context, ArrayList<VIPInfo> vipInfos, VipDetailOutput vipDetail) {
        this.context = context;
        this.vipInfos = vipInfos;
        this.vipDetail = vipDetail;
    }

    /**
     * Sets tv to str1 followed by str2, with only str2 coloured text_orange;
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at its edges.
     */
    private void setGreyHighlightedText(String str1, String str2, TextView tv) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        SpannableString ss1 = new SpannableString(str1);
        SpannableString ss2 = new SpannableString(str2);

        ss2.setSpan(new ForegroundColorSpan(
                        context.getResources().getColor(R.color.text_orange)), 0,
                str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.append(ss1);
        style.append(ss2);
        tv.setText(style);
    }

    /**
     * Same layout as the method above, but str2 takes the text_main_function colour.
     */
    private void setMainHighlightedText(String str1, String str2, TextView tv) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        SpannableString ss1 = new SpannableString(str1);
        SpannableString ss2 = new SpannableString(str2);

        ss2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_main_function)), 0,
                str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.append(ss1);
        style.append(ss2);
        tv.setText(style);
    }


    public void setVipDetail(VipDetailOutput vipDetail) {
        this.vipDetail = vipDetail;
    }

    @Override
    public int getCount() {
        // One extra row for the header, so an empty level list still yields 1.
        return vipInfos.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header; every other row is a level row. getViewTypeCount must stay
        // equal to the number of distinct values returned here.
        if (position == 0)
            return 0;
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);

        if(view == null){
            holder = new VipDetailHolder();
            // The header row gets an empty holder and is not bound afterwards.
            if (type == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.item_lv_vip_head, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_lv_vip_info, null);
                holder.amount = (TextView) view.findViewById(R.id.amount);
                holder.apr = (TextView) view.findViewById(R.id.apr);
                holder.cashTimes = (TextView) view.findViewById(R.id.cash_times);
                holder.deadlineDays = (TextView) view.findViewById(R.id.deadline_days);
                holder.borrowAmount = (TextView) view.findViewById(R.id.borrow_amount);
                holder.deadlineAmount = (TextView) view.findViewById(R.id.deadline_amount);
                holder.vipLevel = (TextView) view.findViewById(R.id.vip_level);
                holder.lineVertical = (TextView) view.findViewById(R.id.line_vertical);
                holder.lineTop = (TextView) view.findViewById(R.id.line_top);
                holder.deadlineDaysText = (TextView) view.findViewById(R.id.deadline_days_text);
                holder.deadlineTime = (TextView) view.findViewById(R.id.deadline_time);
                holder.detailLayout = (LinearLayout) view.findViewById(R.id.layout_vip_detail);
                holder.baseLayout = (LinearLayout) view.findViewById(R.id.layout_vip_base);
            }
            view.setTag(holder);
        } else {
            holder = (VipDetailHolder) view.getTag();
        }

        if(type == 1){
            // Row i shows vipInfos[i-1] because row 0 is the header, e.g. row 1 shows vipInfos[0].
            holder.amount.setText(vipInfos.get(i-1).getAwait() + "元");
            holder.apr.setText("0");
            holder.cashTimes.setText(vipInfos.get(i-1).getCashTimes());
            holder.vipLevel.setText(vipInfos.get(i-1).getLevel());

                // The first level hides the line above it and the last level hides the line below,
                // so the connecting lines stop at both ends.
                if (i == 1)
                    holder.lineTop.setVisibility(View.INVISIBLE);
                else
                    holder.lineTop.setVisibility(View.VISIBLE);

                if (i == vipInfos.size())
                    holder.lineVertical.setVisibility(View.INVISIBLE);
                else
                    holder.lineVertical.setVisibility(View.VISIBLE);


                // Level n is matched to row n, e.g. VIP level 3 expands row 3, which shows
                // vipInfos[2]; vipDetail must be non-null once any level row is drawn.
                if(vipDetail.getVipLevel() > 0 && vipDetail.getVipLevel() == i){
                    holder.vipLevel.setBackgroundResource(R.mipmap.ic_vip_bg_two);
                    holder.baseLayout.setBackgroundResource(R.drawable.bg_vip_now);
                    holder.detailLayout.setVisibility(View.VISIBLE);

                    holder.vipLevel.setTextColor(context.getResources().getColor(R.color.text_orange));
                    holder.lineVertical.setBackgroundColor(context.getResources().getColor(R.color.text_orange));

                    holder.deadlineDaysText.setText("在V" + vipDetail.getVipLevel() + "等级剩余时间");
                    holder.deadlineDays.setText(vipDetail.getDays());
                    holder.deadlineTime.setText("截止" + vipDetail.getCommitTime());

                    setGreyHighlightedText("累计待收金额", TextFormatUtils.formatAmount(vipDetail.getAwait()) + "元", holder.borrowAmount);
                    // getRemindMoney must parse as a double before it is rounded to two decimals.
                    setMainHighlightedText("距离下一VIP等级还差", TextFormatUtils.roundTwoDecimals(Double.parseDouble(vipDetail.getRemindMoney())) + "元", holder.deadlineAmount);
                } else {
                    // Resets every style the current-level branch changes, because a recycled row
                    // may last have been the expanded one.
                    holder.detailLayout.setVisibility(View.GONE);
                    holder.baseLayout.setBackgroundResource(R.drawable.bg_vip_base);

                    holder.lineVertical.setBackgroundColor(context.getResources().getColor(R.color.line_color));

                    holder.vipLevel.setBackgroundResource(R.mipmap.ic_vip_bg_one);
                    holder.vipLevel.setTextColor(context.getResources().getColor(R.color.text_main_function));


                }

        }

        return view;
    }

    class VipDetailHolder {
        LinearLayout detailLayout;
        LinearLayout baseLayout;

        TextView amount;
        TextView apr;
        TextView cashTimes;
        TextView deadlineDays;
        TextView borrowAmount;
        TextView deadlineAmount;
        TextView vipLevel;
        TextView lineVertical;
        TextView lineTop;
        TextView deadlineDaysText;
        TextView deadlineTime;

    }
}
