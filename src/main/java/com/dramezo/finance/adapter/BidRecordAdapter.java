/*
 * Binds a list of Bid records to item_bid_record rows and reuses rows through a holder stored as
 * each view's tag. getView finds the row's TextViews once per inflation, then fills name, time,
 * amount and status from the Bid at that position. The Bid's color string decides both the
 * amount's color and its format. The holder also keeps the layout's own amount color and text, so
 * a reused row can be reset when neither color matches.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.Bid;
import com.dramezo.finance.util.TextFormatUtils;

import java.util.List;

public class BidRecordAdapter extends BaseAdapter {

    private Context context;
    private List<Bid> bids;

    public BidRecordAdapter(Context context, List<Bid> bids) {
        this.context = context;
        this.bids = bids;
    }

    @Override
    public int getCount() {
        return bids.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BidRecordHolder holder;
        if (null == convertView){
            holder = new BidRecordHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bid_record,null);
            holder.tradeName = ((TextView) convertView.findViewById(R.id.trade_name));
            holder.tradeTime = ((TextView) convertView.findViewById(R.id.trade_time));
            holder.tradeAmount = ((TextView) convertView.findViewById(R.id.trade_amount));
            // These are read right after inflation, before any data is bound, so they hold the
            // layout's own color and text. The final else restores them; without that, a reused
            // row would keep the orange or blue amount of whichever Bid it showed before.
            holder.defaultAmountColors = holder.tradeAmount.getTextColors();
            holder.defaultAmountText = holder.tradeAmount.getText();
            holder.tradeStatus = ((TextView) convertView.findViewById(R.id.trade_status));
            convertView.setTag(holder);
        }else
            holder = ((BidRecordHolder) convertView.getTag());

        holder.tradeName.setText(bids.get(position).getType());
        holder.tradeTime.setText(bids.get(position).getAddtime());
        // Only the exact strings "orange" and "blue" pick a style, and equals is called on
        // getColor(), so that value must be non-null.
        if (bids.get(position).getColor().equals("orange")){
            holder.tradeAmount.setTextColor(context.getResources().getColor(R.color.text_orange));
            holder.tradeAmount.setText(
                    TextFormatUtils.formatAmount((Object) bids.get(position).getMoney())
            );
        }else if (bids.get(position).getColor().equals("blue")){
            holder.tradeAmount.setTextColor(context.getResources().getColor(R.color.text_blue));
            // Every minus sign in money is removed, the rest is parsed as a double, and one
            // leading minus is added back before formatAmount. For example, "12.5" and "-12.5"
            // both become "-12.5", and "30" becomes "-30.0". A non-numeric money throws
            // NumberFormatException.
            holder.tradeAmount.setText(
                    TextFormatUtils.formatAmount((Object)
                            ("-" + Double.parseDouble(bids.get(position).getMoney().replace("-", "")))
                    )
            );
        }else {
            holder.tradeAmount.setTextColor(holder.defaultAmountColors);
            holder.tradeAmount.setText(holder.defaultAmountText);
        }
        holder.tradeStatus.setText("成功");

        return convertView;
    }

    class BidRecordHolder{
        TextView tradeName;
        TextView tradeTime;
        TextView tradeAmount;
        TextView tradeStatus;
        ColorStateList defaultAmountColors;
        CharSequence defaultAmountText;
    }
}
