/*
 * Binds a list of messages into rows that show title, send time and content, reusing inflated rows
 * through a holder stored as the view tag. Each bind builds new layout params for the content
 * view, picks its left margin from how the title starts, and hides the status icon on every row.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.Message;
import com.dramezo.finance.util.DensityUtil;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private Context context;
    private List<Message> messages;

    public MessageAdapter(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position itself, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        if (convertView == null) {
            holder = new MessageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_message, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.status = (ImageView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        // New params are built on every bind, so a recycled row never keeps the margins that were
        // chosen for its earlier message.
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Every text field is set again on each bind, so a recycled row shows only the current
        // message. The title is later read with startsWith, so it must not be null.
        holder.title.setText(messages.get(position).getTitle());
        holder.time.setText(messages.get(position).getSendTime());
        holder.content.setText(messages.get(position).getContent());
        // An empty title keeps the default margins. A title
        // starting with 【 shifts the content 5dp right.
        if (messages.get(position).getTitle().startsWith("【")) {
            tvParams.setMargins(DensityUtil.dpToPx(5), DensityUtil.dpToPx(15), 0, 0);
        } else {
            tvParams.setMargins(0, DensityUtil.dpToPx(15), 0, 0);
        }
        // Setting the params on the content view applies the chosen left margin and the fixed 15dp
        // top margin.
        holder.content.setLayoutParams(tvParams);
        // The status icon is hidden on every row, whatever the message holds, so this adapter
        // never shows it.
        holder.status.setVisibility(View.GONE);

        return convertView;
    }

    class MessageViewHolder {
        TextView title;
        TextView time;
        TextView content;
        ImageView status;
    }
}
