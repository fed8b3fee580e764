/*
 * Binds each reply bean's recover time, recover account, recover interest and status to the four
 * text views of an inflated row. Rows are reused through a tag holder. getItem returns null for
 * every position, while getItemId returns the position itself.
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

public class ReplyListAdapter extends BaseAdapter {

    private Context context;
    private List<ReplyListBean> replies;

    public ReplyListAdapter(Context context, List<ReplyListBean> replies){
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyListViewHolder holder = null;
        // A new row builds its holder once and stores it as the view's tag. A recycled row reads
        // the holder back, so the cast always meets a holder for this layout.
        if(convertView == null){
            holder = new ReplyListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reply_list, null);
            holder.timeText = (TextView) convertView.findViewById(R.id.item_reply_tv_time);
            holder.accountText = (TextView) convertView.findViewById(R.id.item_reply_account_money);
            holder.interestText = (TextView) convertView.findViewById(R.id.item_reply_shouyi_money);
            holder.typeText = (TextView) convertView.findViewById(R.id.item_reply_type);
            convertView.setTag(holder);
        }else{
            holder = (ReplyListViewHolder) convertView.getTag();
        }

        ReplyListBean reply = replies.get(position);
        // Each field shows its value when non-empty and is cleared otherwise. Amounts and interest get "元"
        // appended, for example "100" shows "100元".
        if(!TextUtils.isEmpty(reply.recoverTime)) {
            holder.timeText.setText(reply.recoverTime);
        } else {
            holder.timeText.setText("");
        }
        if(!TextUtils.isEmpty(reply.recoverAccount)) {
            holder.accountText.setText(reply.recoverAccount+"元");
        } else {
            holder.accountText.setText("");
        }
        if(!TextUtils.isEmpty(reply.recoverInterest)) {
            holder.interestText.setText(reply.recoverInterest+"元");
        } else {
            holder.interestText.setText("");
        }
        // The status is shown exactly as received, without the unit suffix that the amounts get.
        if(!TextUtils.isEmpty(reply.status)) {
            holder.typeText.setText(reply.status);
        } else {
            holder.typeText.setText("");
        }
        return convertView;
    }

    /**
     * Private fields are still reachable from getView because the holder is an inner class of the
     * adapter.
     */
    public class ReplyListViewHolder{
        private TextView timeText;
        private TextView accountText;
        private TextView interestText;
        private TextView typeText;
    }
}
