/*
 * Lists the tenders in a debt product, one DebtDetail per row, with product name, code, tender
 * money, status name, join time and two links. Status codes 0 and 1 show a grey protocol notice
 * and ignore clicks. Any other status shows an orange link that opens WebActivity on
 * ApiUrls.baseUrl, then urlPrefix, then the tender id. The project link starts
 * TenderDetailActivity with the row's borrow type, product code and online flag, whatever the
 * status.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.activity.home_manage_money.TenderDetailActivity;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.simpleEntity.DebtDetail;

import java.util.List;

public class DebtDetailAdapter extends BaseAdapter {

    private Context context;

    private List<DebtDetail> debtDetails;

    /**
     * Path segment placed between ApiUrls.baseUrl and the tender id. It is read when the link is
     * clicked, so setUrlPrefix also affects rows already on screen.
     */
    private String urlPrefix;

    public DebtDetailAdapter(Context context, List<DebtDetail> details) {
        this.context = context;
        debtDetails = details;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    @Override
    public int getCount() {
        return debtDetails.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        DebtDetailViewHolder holder;
        if (convertView == null) {
            holder = new DebtDetailViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.debt_detail_item, null);
            holder.productName = (TextView) convertView.findViewById(R.id.name);
            holder.productCode = (TextView) convertView.findViewById(R.id.number);
            holder.moneyText = (TextView) convertView.findViewById(R.id.money);
            holder.stateText = (TextView) convertView.findViewById(R.id.state);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.protocolText = (TextView) convertView.findViewById(R.id.protocol);
            holder.projectText = (TextView) convertView.findViewById(R.id.project);
            convertView.setTag(holder);
        } else {
            holder = (DebtDetailViewHolder) convertView.getTag();
        }
        holder.productName.setText(debtDetails.get(position).getProductName());
        holder.productCode.setText(debtDetails.get(position).getProductCode());
        // The money string resource is formatted with the tender money and then parsed as HTML, so
        // markup in that resource styles the amount.
        holder.moneyText.setText(Html.fromHtml(context.getString(R.string.debt_detail_item_money, debtDetails.get(position).getTenderMoney())));
        holder.stateText.setText(debtDetails.get(position).getStatusName());
        holder.timeText.setText("加入时间:" + debtDetails.get(position).getAddTime());
        // Status 0 or 1 gets the grey text saying the loan agreement is generated after the
        // full-tender review. The click handler below tests the same two codes, which keeps the
        // text and the click behaviour in step.
        if (debtDetails.get(position).getStatus() == 0 || debtDetails.get(position).getStatus() == 1) {
            holder.protocolText.setText("满标复审后生成借款协议");
            holder.protocolText.setTextColor(context.getResources().getColor(R.color.text_color_7));
        } else {
            holder.protocolText.setText("查看协议");
            holder.protocolText.setTextColor(context.getResources().getColor(R.color.text_orange));
        }
        // A new listener is set on every bind and replaces the one a recycled row had. Each click
        // therefore uses the position captured by this bind.
        holder.protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (debtDetails.get(position).getStatus() != 0 && debtDetails.get(position).getStatus() != 1) {
                    WebActivity.startActivity(context, ApiUrls.baseUrl + urlPrefix + debtDetails.get(position).getTenderId(), 0);
                }
            }
        });
        // The project label is reset on every bind, and its click works for every status.
        holder.projectText.setText("查看项目");
        holder.projectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent projectIntent = new Intent(context, TenderDetailActivity.class);
                // The product code is sent under the key "borrowNid", alongside "tenderType" and
                // "online". The receiving activity must read these same keys.
                projectIntent.putExtra("tenderType", debtDetails.get(position).getBorrowType());
                projectIntent.putExtra("borrowNid", debtDetails.get(position).getProductCode());
                projectIntent.putExtra("online", debtDetails.get(position).isOnline());
                context.startActivity(projectIntent);
            }
        });
        return convertView;
    }

    class DebtDetailViewHolder {
        TextView productName;
        TextView productCode;
        TextView moneyText;
        TextView stateText;
        TextView timeText;
        TextView protocolText;
        TextView projectText;
    }
}
