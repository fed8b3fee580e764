/*
 * Renders PointTask entries as item_lv_point_task rows with a name, a cycle label and an action
 * label. getView caches the row's views in a holder, then derives all three from the task's
 * typeCode. The cycle label comes from one chain of checks. The name is plain for yqtz and xtjl
 * and built by setColoredText for every other code. The action text and color depend on whether
 * getDone() is 1. Each path sets visibility, text or color afresh, so a recycled row keeps nothing
 * from its previous task.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.PointTask;

import java.util.List;

/** 积分列表适配器 */
public class PointTaskAdapter extends BaseAdapter {
    private Context context;
    private List<PointTask> tasks;

    public PointTaskAdapter(Context context, List<PointTask> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    /**
     * Joins first, orange and last text with no separator into one SpannableStringBuilder, and
     * colors only the middle part. The exclusive-exclusive span covers 0 to orangeText.length(),
     * so text inserted at its edges is not colored. For example, typeName "Sign in" with typeValue
     * 5 gives "Sign in5积分", with only "5" in orange.
     */
    private void setColoredText(String firstText,String orangeText,String lastText,TextView tv){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(firstText);
        SpannableString orange = new SpannableString(orangeText);
        SpannableString lastString = new SpannableString(lastText);
        orange.setSpan(new ForegroundColorSpan(context.getResources().
                        getColor(R.color.text_orange)),
                0,orangeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        builder.append(orange);
        builder.append(lastString);
        tv.setText(builder);
    }

    @Override
    public int getCount() {
        return tasks.size();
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
        PointTaskHolder holder;
        if (convertView == null){
            holder = new PointTaskHolder();
            // A null parent means the layout_ attributes on the row's root view are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_point_task,null);
            holder.name = ((TextView) convertView.findViewById(R.id.name));
            holder.operator = ((TextView) convertView.findViewById(R.id.operator));
            holder.cycle = ((TextView) convertView.findViewById(R.id.cycle));
            convertView.setTag(holder);
        }else
            holder = ((PointTaskHolder) convertView.getTag());
        //设置周期
        if(tasks.get(position).getTypeCode().equals("cgtz"))
            holder.cycle.setVisibility(View.GONE);
        else if(tasks.get(position).getTypeCode().equals("qdjf")){
            // cgtz is the only code that hides the cycle label. Every other branch makes it
            // visible again, which is needed because a recycled row may have been hidden by a cgtz
            // task.
            holder.cycle.setVisibility(View.VISIBLE);
            holder.cycle.setText("每日首次有效");
        }else if(tasks.get(position).getTypeCode().equals("xtjl")){
            holder.cycle.setVisibility(View.VISIBLE);
            holder.cycle.setText("每日有效");
        }else if(tasks.get(position).getTypeCode().equals("yqtz")){
            holder.cycle.setVisibility(View.VISIBLE);
            holder.cycle.setText("可累计");
        }else if(tasks.get(position).getTypeCode().equals("sjbd")){
            holder.cycle.setVisibility(View.VISIBLE);
            holder.cycle.setText("首次有效");
        }else if(tasks.get(position).getTypeCode().equals("smrz")){
            holder.cycle.setVisibility(View.VISIBLE);
            holder.cycle.setText("首次有效");
        }else if(tasks.get(position).getTypeCode().equals("cgcz")){
            holder.cycle.setVisibility(View.VISIBLE);
            holder.cycle.setText("首次有效");
        }else if(tasks.get(position).getTypeCode().equals("cgtb")){
            holder.cycle.setVisibility(View.VISIBLE);
            holder.cycle.setText("首次有效");
        }else {
            holder.cycle.setVisibility(View.VISIBLE);
            // Codes that match no branch above, including the numeric codes checked further down,
            // get the same label as the sjbd, smrz, cgcz and cgtb group.
            holder.cycle.setText("首次有效");
        }
        //设置名字
        if(tasks.get(position).getTypeCode().equals("yqtz") ||
                tasks.get(position).getTypeCode().equals("xtjl"))
            holder.name.setText(tasks.get(position).getTypeName());
        else
            setColoredText(tasks.get(position).getTypeName(),
                    ""+tasks.get(position).getTypeValue(),"积分",holder.name);
        //设置操作
        if (tasks.get(position).getDone() == 1){
            // Only a getDone() value of exactly 1 counts as done. Any other value falls through to
            // the action chain.
            holder.operator.setText("已获得");
            holder.operator.setTextColor(context.getResources().getColor(R.color.text_second_function));

        }else{
            if(
                    tasks.get(position).getTypeCode().equals("10001") ||
                            tasks.get(position).getTypeCode().equals("10002") ||
                            tasks.get(position).getTypeCode().equals("10003") ||
                            tasks.get(position).getTypeCode().equals("10004") ||
                            tasks.get(position).getTypeCode().equals("10005") ||
                            tasks.get(position).getTypeCode().equals("10006")
                    )
                holder.operator.setText("");

            else if(tasks.get(position).getTypeCode().equals("qdjf"))
                holder.operator.setText("去签到");
            else if(tasks.get(position).getTypeCode().equals("cgtz"))
                holder.operator.setText("去出借");
            else if(tasks.get(position).getTypeCode().equals("yqtz"))
                holder.operator.setText("去邀请");
            else if(tasks.get(position).getTypeCode().equals("sjbd"))
                holder.operator.setText("去绑定");
            else if(tasks.get(position).getTypeCode().equals("smrz"))
                holder.operator.setText("实名认证");
            else if(tasks.get(position).getTypeCode().equals("cgcz"))
                holder.operator.setText("去充值");
            else if(tasks.get(position).getTypeCode().equals("cgtb"))
                holder.operator.setText("去投标");
            else if(tasks.get(position).getTypeCode().equals("cgtb"))
                holder.operator.setText("去投标");
            else if(tasks.get(position).getTypeCode().equals("xtjl"))
                holder.operator.setText("去看看");
            else
                holder.operator.setText("");
            // This is set after whichever action text was chosen, including the empty text for the
            // listed numeric codes and for unknown codes. Because it overrides the grey of the
            // done branch, a reused row never keeps the wrong color.
            holder.operator.setTextColor(context.getResources().getColor(R.color.text_blue));
        }
        return convertView;
    }

    /**
     * Holds the row's views so getView avoids repeated findViewById calls on recycled rows.
     */
    class PointTaskHolder{
        TextView name;
        TextView operator;
        TextView cycle;
    }
}
