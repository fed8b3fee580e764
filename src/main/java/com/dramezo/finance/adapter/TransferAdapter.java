/*
 * Shows the user's debt transfers in the row layout shared with investments, relabelling its three
 * title views as discount, transfer amount and transfer time on every bind. Each row shows name,
 * credit number, the sum of account and period interest as the amount, two times, the discount,
 * and a tag chosen from the numeric status. Unlike the other adapters here, getItem returns the
 * MyTransfer at that position.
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
import com.dramezo.finance.entity.output.MyTransfer;
import com.dramezo.finance.util.TextFormatUtils;

import java.util.LinkedList;

public class TransferAdapter extends BaseAdapter {
    private Context context;
    private LinkedList<MyTransfer> transfers;

    public TransferAdapter(Context context, LinkedList<MyTransfer> transfers) {
        this.context = context;
        this.transfers = transfers;
    }

    @Override
    public int getCount() {
        return transfers.size();
    }

    @Override
    public Object getItem(int position) {
        // LinkedList.get walks the list from one end, so each call takes time that grows with the
        // list length.
        return transfers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TransferViewHolder holder;

        if (convertView == null) {
            holder = new TransferViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_investment, null);
            holder.tenderName = (TextView) convertView.findViewById(R.id.tender_name);
            holder.tenderNid = (TextView) convertView.findViewById(R.id.tender_nid);
            holder.principal = (TextView) convertView.findViewById(R.id.invest_principal);

            holder.shouyiTitle = (TextView) convertView.findViewById(R.id.invest_shouyi_title);
            holder.principalTitle = (TextView) convertView.findViewById(R.id.invest_principal_title);
            holder.timeTitle = (TextView) convertView.findViewById(R.id.invest_time_title);

            holder.investTime = (TextView) convertView.findViewById(R.id.invest_time);
            holder.dqTime = (TextView) convertView.findViewById(R.id.invest_dq_time);
            holder.shouyi = (TextView) convertView.findViewById(R.id.invest_shouyi);
            holder.tenderType = (TextView) convertView.findViewById(R.id.tender_type);
            holder.layoutTime = (LinearLayout) convertView.findViewById(R.id.layout_time);
            holder.imageView = (ImageView) convertView.findViewById(R.id.invest_imageview);

            convertView.setTag(holder);
        } else {
            holder = (TransferViewHolder) convertView.getTag();
        }

        // The shared layout's default titles are overwritten with transfer wording before the
        // values are filled in.
        holder.shouyiTitle.setText("折价：");
        holder.principalTitle.setText("转让金额：");
        holder.timeTitle.setText("转让时间：");

        MyTransfer transfer = transfers.get(position);

        if (!TextUtils.isEmpty(transfer.name))
            holder.tenderName.setText(transfer.name);
        else
            holder.tenderName.setText("");
        if (!TextUtils.isEmpty(transfer.creditId))
            holder.tenderNid.setText("NO." + transfer.creditId);
        else
            holder.tenderNid.setText("");
        if (!TextUtils.isEmpty(transfer.account)) {
            // Both strings are parsed as doubles, so periodInterest must hold a number whenever
            // account is non-empty, or parseDouble throws. An account of "1000" with a
            // periodInterest of "12.5" gives 1012.5, which goes to formatAmount.
            double money = Double.parseDouble(transfer.account) + Double.parseDouble(transfer.periodInterest);
            // fromHtml draws the 元 unit in #333333 while the number keeps the view's own text
            // colour.
            holder.principal.setText(Html.fromHtml
                    (TextFormatUtils.formatAmount(money) + "<font color=\"#333333\">元</font>"));
        } else {
            holder.principal.setText("未知");
        }

        // The times are set without an empty check, and a TextView shows a null value as empty
        // text.
        holder.investTime.setText(transfer.addtime);
        holder.dqTime.setText(transfer.borrowEndTime);
        // The discount is joined to the markup as it is, so a null discount appears as the text
        // null.
        holder.shouyi.setText(Html.fromHtml
                (transfer.discount
                        + "<font color=\"#333333\">元</font>"));

        // A present status must be an integer string, or parseInt throws. Values 0, 1 and 2 show
        // 转让中, 转让成功 and 流标, any other number hides the tag, and an empty status leaves the tag as
        // the recycled row had it.
        if (!TextUtils.isEmpty(transfer.status))

            switch (Integer.parseInt(transfer.status)) {
                case 0:
                    holder.tenderType.setText("转让中");
                    holder.tenderType.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    holder.tenderType.setText("转让成功");
                    holder.tenderType.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.tenderType.setText("流标");
                    holder.tenderType.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.tenderType.setVisibility(View.GONE);
                    break;
            }

        // The image view is hidden on the last row and shown on all others.
        if (position == transfers.size() - 1) {
            holder.imageView.setVisibility(View.GONE);
        } else
            holder.imageView.setVisibility(View.VISIBLE);

        return convertView;
    }

    /**
     * layoutTime is looked up but its visibility is never changed here, so it stays as the layout
     * declares it.
     */
    class TransferViewHolder {
        TextView tenderName;
        TextView tenderNid;
        TextView principal;
        TextView investTime;
        TextView dqTime;
        TextView shouyi;
        TextView tenderType;

        TextView shouyiTitle;
        TextView principalTitle;
        TextView timeTitle;

        LinearLayout layoutTime;
        ImageView imageView;
    }
}
