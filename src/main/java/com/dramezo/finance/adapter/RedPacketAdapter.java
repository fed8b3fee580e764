/*
 * Lists red packets with amount, tender threshold, expiry and a status that is shown either as an
 * icon or as text. getView picks the look from the status string. "0" and "3" show colored text,
 * "1" shows the unclaimed icon with a click handler, and "2" shows the received icon with the
 * handler removed. A click on an unclaimed icon calls activatePacket, which shows loading and
 * passes the receive request to the fragment given at construction.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.RedPacketList;
import com.dramezo.finance.fragment.RegisterRedPacketFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.SpUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 红包列表
 */
public class RedPacketAdapter extends BaseAdapter {
    private Context context;
    private List<RedPacketList> packets;
    /**
     * Fragment that sends the receive request; it must be non-null before any unclaimed icon is
     * clicked.
     */
    private RegisterRedPacketFragment fragment;

    public RedPacketAdapter(Context context, List<RedPacketList> packets, RegisterRedPacketFragment fragment1){
        this.context = context;
        this.packets = packets;
        this.fragment = fragment1;
    }

    /**
     * 领取红包
     */
    private void activatePacket(Context context, RedPacketList packet) {
        ApiClient.showLoading(context);
        HashMap<String, Object> params = new HashMap<>();
        // The request carries the value read from SpUtil for "user_id", with 0 as the default,
        // under "userId", and the packet id under "id".
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("id", packet.id);
        fragment.sendRequest(context, ApiUrls.receiveRhbUrl, params);
    }

    @Override
    public int getCount() {
        return packets.size();
    }

    @Override
    public Object getItem(int position) {
        return packets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RedPacketViewHolder holder = null;

        if(convertView == null){
            holder = new RedPacketViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rrp,null);
            holder.amountText = (TextView) convertView.findViewById(R.id.rrp_tv_money_icon);
            holder.tenderText = (TextView) convertView.findViewById(R.id.rrp_tv_money);
            holder.validText = (TextView) convertView.findViewById(R.id.rrp_tv_time);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.rrp_iv_status);
            holder.statusText = (TextView) convertView.findViewById(R.id.rrp_tv_status);
            convertView.setTag(holder);
        }else{
            holder = (RedPacketViewHolder) convertView.getTag();
        }

        // Declared final so the click listener below can capture this row's packet.
        final RedPacketList packet = packets.get(position);
        holder.amountText.setText(packet.amount);
        holder.tenderText.setText("累计出借达"+packet.tenderAmount);
        holder.validText.setText("有效期至"+packet.invalidTime);
        // A status outside "0" to "3" matches no case, so the icon, the text and the listener stay
        // as the recycled row last had them.
        switch (packet.status){
            case "0"://未激活
                holder.statusIcon.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("未激活");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.text_orange));
                break;
            case "1"://未领取
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.GONE);
                holder.statusIcon.setBackgroundResource(R.mipmap.list_menu_unclaimed);
                // A new listener is attached on each bind so a click targets the packet now at
                // this position, not one from an earlier use of the row.
                holder.statusIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RedPacketAdapter.this.activatePacket(context, packet);
                    }
                });
                break;
            case "2"://已领取
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.GONE);
                holder.statusIcon.setBackgroundResource(R.mipmap.list_menu_riceive);
                // Clearing the listener keeps a recycled row that used to be unclaimed from
                // sending a request for a packet that has already been received.
                holder.statusIcon.setOnClickListener(null);
                break;
            case "3"://已过期
                holder.statusIcon.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("已过期");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.text_color_7));
                break;
        }

        return convertView;
    }



    public class RedPacketViewHolder{
        public TextView amountText;
        public TextView tenderText;
        public TextView validText;
        public ImageView statusIcon;
        public TextView statusText;
    }
}
