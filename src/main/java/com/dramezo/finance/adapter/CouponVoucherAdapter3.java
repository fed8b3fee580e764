/*
 * Shows a coupon list with one CellList per row: amount, expiry date, message and an optional
 * remark. A new row is inflated once, its card and amount area are sized from the screen width,
 * and its views are kept in a holder in the tag for reuse. On every bind the amount goes through
 * TextFormatUtils.stripZeroDecimal. The length of that text chooses between a large font with the
 * large currency icon and a smaller font with the small icon.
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
import com.dramezo.finance.entity.output.CellList;
import com.dramezo.finance.util.ScreenUtil;
import com.dramezo.finance.util.TextFormatUtils;

import java.util.ArrayList;

/**
 * 优惠卷列表
 */
public class CouponVoucherAdapter3 extends BaseAdapter {

    private Context context;

    private ArrayList<CellList> cells;

    public CouponVoucherAdapter3(Context context, ArrayList<CellList> cells) {
        this.context = context;
        this.cells = cells;
    }

    @Override
    public int getCount() {
        return cells.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        if (convertView == null) {
            holder = new CouponViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_couponvoucher, null);
            holder.moneyText = (TextView) convertView.findViewById(R.id.money);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.managerText = (TextView) convertView.findViewById(R.id.manger);
            holder.sourceText = (TextView) convertView.findViewById(R.id.source);
            holder.rmbIcon = (ImageView) convertView.findViewById(R.id.rmb);
            holder.smallRmbIcon = (ImageView) convertView.findViewById(R.id.rmb1);
            holder.amountLayout = (LinearLayout) convertView.findViewById(R.id.item1);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.layout_item);
            // Sizing runs only when a row is first inflated. Recycled rows keep these sizes, which
            // depend on screen width alone.
            applyCardLayout(holder.itemLayout);
            applyShortLayout(holder.amountLayout);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        // Example: an amount formatted as "50" has length 2, so it gets size 40 and the large
        // icon. "100" has length 3, so it gets size 30 and the small icon. Both branches set both
        // icons' visibility, so a recycled row never shows both.
        if (TextFormatUtils.stripZeroDecimal((Object) cells.get(position).getAmount()).length() > 2) {
            holder.moneyText.setTextSize(30);
            holder.smallRmbIcon.setVisibility(View.VISIBLE);
            holder.rmbIcon.setVisibility(View.GONE);
        } else {
            holder.moneyText.setTextSize(40);
            holder.smallRmbIcon.setVisibility(View.GONE);
            holder.rmbIcon.setVisibility(View.VISIBLE);
        }
        holder.moneyText.setText(TextFormatUtils.stripZeroDecimal((Object) cells.get(position).getAmount()));
        holder.timeText.setText(cells.get(position).getInvalidDate());
        holder.managerText.setText(cells.get(position).getMessage());
        // The remark is hidden when it is null or empty. The else branch makes it visible again,
        // which a recycled row needs if an earlier bind hid it.
        if (TextUtils.isEmpty(cells.get(position).getRemark())) {
            holder.sourceText.setVisibility(View.GONE);
        } else {
            holder.sourceText.setVisibility(View.VISIBLE);
            holder.sourceText.setText(cells.get(position).getRemark());
        }

        return convertView;
    }

    class CouponViewHolder {
        TextView moneyText;
        TextView timeText;
        TextView managerText;
        TextView sourceText;
        ImageView rmbIcon;
        ImageView smallRmbIcon;
        LinearLayout amountLayout;
        RelativeLayout itemLayout;
    }

    /**
     * Sets the amount area's width to a fixed fraction of the card width. On a 1080-pixel screen,
     * (1080 - 80) * 0.280597014925 is 280.6, truncated to 280 pixels.
     */
    private void applyShortLayout(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) ((float) (ScreenUtil.getInstance(context).getScreenWidth() - 80)
                * 0.280597014925);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Card width is the screen width less 80 pixels, and the height follows from the width at a
     * fixed ratio. On a 1080-pixel screen this gives 1000 by 268 pixels, since 1000 * 0.2685459941
     * truncates to 268.
     */
    private void applyCardLayout(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ScreenUtil.getInstance(context).getScreenWidth() - 80;
        layoutParams.height = (int) ((float) layoutParams.width * 0.2685459941);
        view.setLayoutParams(layoutParams);
    }
}
