/*
 * Lists red packets, one RedPacketList per row, showing the amount, the validity end time after a
 * fixed prefix, and a status label. Fields of RedPacketList are read directly rather than through
 * getters. Views are found once on inflation and kept in a holder in the tag. Every bind resets
 * all three texts, so a recycled row shows only the current packet.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.output.RedPacketList;

import java.util.List;

public class RedPacketAdapter2 extends BaseAdapter {

    private Context context;

    private List<RedPacketList> redPackets;

    public RedPacketAdapter2(Context context, List<RedPacketList> redPackets) {
        this.context = context;
        this.redPackets = redPackets;
    }

    @Override
    public int getCount() {
        return redPackets.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the RedPacketList itself, so a click handler can read the packet at a position.
        return redPackets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RedPacketViewHolder holder;
        if (convertView == null) {
            holder = new RedPacketViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_get_red_packet_list, null);
            holder.amountText = (TextView) convertView.findViewById(R.id.rrp_tv_money_icon);
            holder.timeText = (TextView) convertView.findViewById(R.id.rrp_tv_time);
            holder.statusText = (TextView) convertView.findViewById(R.id.rrp_tv_status);
            convertView.setTag(holder);
        } else {
            holder = (RedPacketViewHolder) convertView.getTag();
        }

        RedPacketList redPacket = redPackets.get(position);
        // The amount is set as given, with no currency formatting in this adapter.
        holder.amountText.setText(redPacket.amount);
        // The prefix means "valid until"; the invalid time string is appended as it is.
        holder.timeText.setText("有效期至" + redPacket.invalidTime);
        // A switch on a String throws NullPointerException when status is null. Only codes "0" to
        // "3" set a label; any other code clears the status text.
        switch (redPacket.status) {
            case "0":
                holder.statusText.setText("未激活");
                break;
            case "1":
                holder.statusText.setText("已激活");
                break;
            case "2":
                holder.statusText.setText("已领取");
                break;
            case "3":
                holder.statusText.setText("已过期");
                break;
            default:
                // On a recycled row this blank text replaces a label left from an earlier packet.
                holder.statusText.setText("");
                break;
        }

        return convertView;
    }

    public class RedPacketViewHolder {
        public TextView amountText;
        public TextView timeText;
        public TextView statusText;
    }
}
