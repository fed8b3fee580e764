/*
 * Lists trial-fund records, one Experience per row, each with a date, the formatted amount and a
 * status label. The status string sets the label's text and colour. It also picks the date: status
 * "4" shows the usable-from time under the effective-time label. Any other status shows the
 * invalid time under the expiry label.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.Experience;
import com.dramezo.finance.util.TextFormatUtils;

import java.util.List;

/**
 * 体验金列表适配器
 */
public class ExperienceAdapter extends BaseAdapter {

    private Context context;

    private List<Experience> experiences;

    public ExperienceAdapter(Context context, List<Experience> experiences) {
        this.context = context;
        this.experiences = experiences;
    }

    @Override
    public int getCount() {
        return experiences.size();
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

        ExperienceViewHolder holder;
        if (convertView == null) {
            holder = new ExperienceViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_experience_project, null);
            holder.expirationDateData = (TextView) convertView.findViewById(R.id.expiration_date_data);
            holder.experienceGoldData = (TextView) convertView.findViewById(R.id.experience_gold_data);
            holder.stateData = (TextView) convertView.findViewById(R.id.state_data);
            holder.expirationDateLabel = (TextView) convertView.findViewById(R.id.expiration_date);
            convertView.setTag(holder);
        } else {
            holder = (ExperienceViewHolder) convertView.getTag();
        }

        // The status check further down sets this text again in both branches, so that later check
        // decides which date is shown.
        holder.expirationDateData.setText(experiences.get(position).getInvalidTimeStr());
        // The amount goes through TextFormatUtils.formatAmount rather than its raw toString.
        holder.experienceGoldData.setText(TextFormatUtils.formatAmount((Object) experiences.get(position).getExperienceAmount()));

        // Each branch calls equals on getStatus(), so a null status throws NullPointerException.
        // Codes "1" to "4" set both text and colour; any other code sets neither, so a recycled
        // row keeps the last values bound to it.
        if (experiences.get(position).getStatus().equals("2")) { // 已使用
            holder.stateData.setText("已使用");
            holder.stateData.setTextColor(context.getResources().getColor(R.color.text_color_7));
        } else if (experiences.get(position).getStatus().equals("1")) { // 去使用
            holder.stateData.setText("去使用");
            // Code "1" is the only one that uses the orange colour. Codes "2", "3" and "4" share
            // text_color_7.
            holder.stateData.setTextColor(context.getResources().getColor(R.color.text_orange));
        } else if (experiences.get(position).getStatus().equals("3")) { // 已过期
            holder.stateData.setText("已过期");
            holder.stateData.setTextColor(context.getResources().getColor(R.color.text_color_7));
        } else if (experiences.get(position).getStatus().equals("4")) { // 未生效
            holder.stateData.setText("未生效");
            holder.stateData.setTextColor(context.getResources().getColor(R.color.text_color_7));
        }

        // This test is separate from the chain above, so even an unlisted status still gets a date
        // and a date label.
        if (experiences.get(position).getStatus().equals("4")) {
            holder.expirationDateData.setText(experiences.get(position).getUsableTimeStr());
            holder.expirationDateLabel.setText("生效时间");
        } else {
            holder.expirationDateData.setText(experiences.get(position).getInvalidTimeStr());
            holder.expirationDateLabel.setText("失效时间");
        }

        return convertView;
    }

    class ExperienceViewHolder {
        TextView expirationDateData; // 失效时间
        TextView experienceGoldData; // 体验金
        TextView stateData; // 状态
        TextView expirationDateLabel; // 失效时间
    }
}
