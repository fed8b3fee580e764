/*
 * Lists repayment entries, each with a time, principal, interest and a status label. A holder kept
 * as the row tag carries the four text views between binds. Each bind overwrites all four views,
 * so a recycled row shows only the current entry.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.ReplyListBean;

import java.util.List;

public class ReplyListAdapter2 extends BaseAdapter {
    private Context context;
    private List<ReplyListBean> replies;


    public ReplyListAdapter2(Context context, List<ReplyListBean> replies) {
        this.context = context;
        this.replies = replies;
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The null start is replaced in both branches below before any use.
        ReplyListViewHolder replyListViewHolder = null;
        if (convertView == null) {
            replyListViewHolder = new ReplyListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reply_list,null);
            replyListViewHolder.time = (TextView) convertView.findViewById(R.id.item_reply_tv_time);
            replyListViewHolder.accountMoney = (TextView) convertView.findViewById(R.id.item_reply_account_money);
            replyListViewHolder.interestMoney = (TextView) convertView.findViewById(R.id.item_reply_shouyi_money);
            replyListViewHolder.type = (TextView) convertView.findViewById(R.id.item_reply_type);
            convertView.setTag(replyListViewHolder);
        } else {
            replyListViewHolder = (ReplyListViewHolder) convertView.getTag();
        }

        // Empty time or amount fields clear the text the view already holds.
        ReplyListBean replyListBean = replies.get(position);
        if (!TextUtils.isEmpty(replyListBean.repaymentTime)) {
            replyListViewHolder.time.setText(replyListBean.repaymentTime);
        } else {
            replyListViewHolder.time.setText("");
        }
        if (!TextUtils.isEmpty(replyListBean.capital)) {
            // Amounts get 元 appended, so a capital of "1000" shows as 1000元.
            replyListViewHolder.accountMoney.setText(replyListBean.capital + "元");
        } else {
            replyListViewHolder.accountMoney.setText("");
        }
        if (!TextUtils.isEmpty(replyListBean.interest)) {
            replyListViewHolder.interestMoney.setText(replyListBean.interest + "元");
        } else {
            replyListViewHolder.interestMoney.setText("");
        }
        // Status must be a non-null integer string, or parseInt throws; 0 shows 待还款, 1 shows 已回款,
        // and any other value clears the label.
        switch (Integer.parseInt(replyListBean.status)){
            case 0:
                replyListViewHolder.type.setText("待还款");
                break;
            case 1:
                replyListViewHolder.type.setText("已回款");
                break;
            default:
                replyListViewHolder.type.setText("");
                break;
        }
        return convertView;
    }

    /**
     * The adapter reads these private fields directly, which Java allows because the holder is an
     * inner class of the adapter.
     */
    public class ReplyListViewHolder {
        private TextView time;
        private TextView accountMoney;
        private TextView interestMoney;
        private TextView type;
    }
}
