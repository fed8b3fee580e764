/*
 * Renders an expandable FAQ list. Every row shows a title and a prompt, and a divider under every
 * row except the last. When an FAQ's flag is true its content is shown with a down arrow; when
 * false the content is hidden and a right arrow is shown. The adapter only reads flag, so opening
 * or closing a row means changing flag on the FAQ and having getView run again.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.FAQ;

import java.util.List;

public class FaqAdapter2 extends BaseAdapter {

    private Context context;

    private List<FAQ> faqs;

    public FaqAdapter2(Context context, List<FAQ> faqs) {
        this.context = context;
        this.faqs = faqs;
    }

    @Override
    public int getCount() {
        return faqs.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the FAQ object itself, so a click handler can get it and change its flag.
        return faqs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FaqViewHolder holder;
        if (convertView == null) {
            holder = new FaqViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_faq, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.item_faq_title);
            holder.contentText = (TextView) convertView.findViewById(R.id.item_faq_content);
            holder.promptText = (TextView) convertView.findViewById(R.id.item_faq_prompt);
            holder.dividerLine = convertView.findViewById(R.id.item_fqa_line);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.item_faq_arrows);
            convertView.setTag(holder);
        } else {
            holder = (FaqViewHolder) convertView.getTag();
        }

        FAQ faq = faqs.get(position);
        holder.titleText.setText(faq.title);
        // Only the row at faqs.size() - 1 hides the divider. The else branch restores it on a
        // recycled row that was last bound as the final row.
        if (position == faqs.size() - 1) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }

        if (faq.flag) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(faq.content);
            // The arrow is set as the view's background, not as its image source.
            holder.arrowIcon.setBackgroundResource(R.mipmap.ic_down_img);
        } else {
            holder.contentText.setVisibility(View.GONE);
            holder.arrowIcon.setBackgroundResource(R.mipmap.ic_right_arrows_new);
        }

        // The prompt is cleared when it is null or empty, so a recycled row does not keep the
        // previous FAQ's prompt.
        if (!TextUtils.isEmpty(faq.prompt)) {
            holder.promptText.setText(faq.prompt);
        } else {
            holder.promptText.setText("");
        }

        return convertView;
    }

    class FaqViewHolder {
        public TextView titleText;
        public TextView contentText;
        public TextView promptText;
        public View dividerLine;
        public ImageView arrowIcon;
    }
}
