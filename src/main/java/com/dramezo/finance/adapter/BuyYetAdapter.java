/*
 * Renders a list of BuyYet purchase records as rows of the item_new_investment layout. getView
 * inflates a row only when no recycled view is supplied, caches its child views in a ViewHolder
 * stored as the row's tag, and on every call rebinds the titles, name, number, amount, dates,
 * interest and a status label from the record at that position. The showTenderStatus flag is fixed
 * at construction and picks between a label mapped from the numeric tenderStatus code and the raw
 * borrowStatus text. Records are read from the stored list on each bind, so changes to that list
 * show up the next time rows are bound.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.BuyYet;
import com.dramezo.finance.util.TextFormatUtils;

import java.util.LinkedList;

public class BuyYetAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<BuyYet> buyYets;
    /**
     * Fixed for the adapter's lifetime: true maps tenderStatus to a label, false shows
     * borrowStatus text as given.
     */
    private final boolean showTenderStatus;

    public BuyYetAdapter(Context context, LinkedList<BuyYet> buyYets, boolean showTenderStatus) {
        this.context = context;
        this.buyYets = buyYets;
        this.showTenderStatus = showTenderStatus;
    }

    @Override
    public int getCount() {
        return buyYets.size();
    }

    @Override
    public Object getItem(int position) {
        return buyYets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a record only while the list
        // order does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row arrives as convertView with its ViewHolder already in the tag, so only a
        // null convertView pays for inflation and the findViewById lookups.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the root's layout_ attributes from XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_investment, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tender_name);
            viewHolder.nidView = (TextView) convertView.findViewById(R.id.tender_nid);//NO
            viewHolder.principalView = (TextView) convertView.findViewById(R.id.invest_principal);//本金
            viewHolder.interestTitleView = (TextView) convertView.findViewById(R.id.invest_shouyi_title);
            viewHolder.principalTitleView = (TextView) convertView.findViewById(R.id.invest_principal_title);
            viewHolder.timeTitleView = (TextView) convertView.findViewById(R.id.invest_time_title);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.invest_time);//加入时间
            viewHolder.dueTimeView = (TextView) convertView.findViewById(R.id.invest_dq_time);//到期时间
            viewHolder.interestView = (TextView) convertView.findViewById(R.id.invest_shouyi);//收益
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.tender_type);//标的类型
            viewHolder.timeLayout = (LinearLayout) convertView.findViewById(R.id.layout_time);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.invest_imageview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.interestTitleView.setText("到期收益：");
        viewHolder.principalTitleView.setText("出借金额：");
        viewHolder.timeTitleView.setText("出借时间：");

        BuyYet buyYet = buyYets.get(position);
        // Each field is set in both branches so a recycled row never keeps the previous record's
        // text.
        if (!TextUtils.isEmpty(buyYet.borrowName)) {
            viewHolder.nameView.setText(buyYet.borrowName);
        } else {
            viewHolder.nameView.setText("");
        }
        if (!TextUtils.isEmpty(buyYet.borrowNid)) {
            viewHolder.nidView.setText("No." + buyYet.borrowNid);
        } else {
            viewHolder.nidView.setText("");
        }

        if (!TextUtils.isEmpty(buyYet.tenderAccount)) {
            // A non-empty tenderAccount must parse as a number, otherwise NumberFormatException
            // aborts the bind. For example "1000" goes through TextFormatUtils.formatAmount and
            // then gets a grey 元 suffix as HTML.
            double tenderAccount = Double.parseDouble(buyYet.tenderAccount);
            viewHolder.principalView.setText(Html.fromHtml(TextFormatUtils.formatAmount(tenderAccount) + "<font color=\"#333333\">元</font>"));
        } else {
            viewHolder.principalView.setText("未知");
        }

        // These getters are shown without an emptiness check, so whatever they return is
        // displayed.
        viewHolder.timeView.setText(buyYet.getTenderTimeFormat());//加入时间
        viewHolder.dueTimeView.setText(buyYet.getBorrowEndTime());//到期时间
        viewHolder.interestView.setText(Html.fromHtml(buyYet.getTenderMoney() + "<font color=\"#333333\">元</font>"));

        if (showTenderStatus) {
            viewHolder.typeView.setVisibility(View.VISIBLE);
            // tenderStatus must be a non-null integer string here, since Integer.parseInt throws
            // on null or non-numeric text. Codes 0, 1 and 2 set a label, and any other value hides
            // the label.
            switch (Integer.parseInt(buyYet.tenderStatus)) {
                case 0:
                    viewHolder.typeView.setText("募集中");
                    break;
                case 1:
                    if (showTenderStatus) {
                        viewHolder.typeView.setText("已迁移");
                    } else {
                        viewHolder.typeView.setText("还款中");
                    }
                    break;
                case 2:
                    viewHolder.typeView.setText("已还款");
                    break;
                default:
                    // Visibility is set back to VISIBLE before the switch, so a row hidden here
                    // shows again when it is rebound to a record with a known code.
                    viewHolder.typeView.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Visibility is not touched in this branch. Because the flag is fixed per adapter, the
            // GONE state from the other branch never occurs in this instance.
            if (!TextUtils.isEmpty(buyYet.borrowStatus)) {
                viewHolder.typeView.setText(buyYet.borrowStatus);
            } else {
                viewHolder.typeView.setText("");
            }
        }

        // The divider image is hidden only on the last row. With 5 records, position 4 hides it
        // and positions 0 to 3 show it.
        if (position == buyYets.size() - 1) {
            viewHolder.imageView.setVisibility(View.GONE);
        } else {
            viewHolder.imageView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds child-view references found once per inflated row, so rebinding skips repeated
     * findViewById searches.
     */
    class ViewHolder {

        TextView nameView;
        TextView principalView;
        TextView nidView;
        TextView timeView;
        TextView dueTimeView;
        TextView interestView;
        TextView typeView;
        TextView interestTitleView;
        TextView principalTitleView;
        TextView timeTitleView;
        LinearLayout timeLayout;
        ImageView imageView;
    }
}
