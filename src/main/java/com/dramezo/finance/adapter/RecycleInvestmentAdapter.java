/*
 * Draws a repayment-plan timeline with one row per investment entry. For each row, getView styles
 * the time marker, line and triangle by whether the status is "待回款". It reformats the repay time
 * through formatDate and builds the amount, invested-money, title and period texts. Names
 * containing "省心投" get a different amount title, and names containing "体验" always show period 1/1.
 * The divider is hidden only on the last row, so the timeline ends there.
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
import com.dramezo.finance.entity.simpleEntity.RecycleInvestment;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 回款计划适配器
 */
public class RecycleInvestmentAdapter extends BaseAdapter{

    private Context context;
    private List<RecycleInvestment> investments;

    public RecycleInvestmentAdapter(Context context, List<RecycleInvestment> investments){
        this.context = context;
        this.investments = investments;
    }


    @Override
    public int getCount() {
        return investments.size();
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
        // The entry is read before the view is prepared, because every later step binds from it.
        RecycleInvestment ri = investments.get(position);
        RecycleInvestmentViewHolder holder = null;
        if (convertView == null) {
            holder = new RecycleInvestmentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.complian_celcalendar_item, null);
            holder.repayTimeText = (TextView) convertView.findViewById(R.id.recycle_tv_time);
            holder.repayAmountText = (TextView) convertView.findViewById(R.id.recycle_tv_money);
            holder.periodText = (TextView) convertView.findViewById(R.id.recycle_tv_number);
            holder.nameText = (TextView) convertView.findViewById(R.id.recycle_tv_name);
            holder.statusText = (TextView) convertView.findViewById(R.id.recycle_tv_status);
            holder.totalMoneyText = (TextView) convertView.findViewById(R.id.recycle_tv_all_money);
            holder.lineImage = (ImageView) convertView.findViewById(R.id.recycle_iv_line);
            holder.triangleImage = (ImageView) convertView.findViewById(R.id.recycle_iv_triangle);
            holder.dividerView = convertView.findViewById(R.id.recycle_view);
            holder.totalMoneyTitleText = (TextView) convertView.findViewById(R.id.recycle_all_money_title);
            convertView.setTag(holder);
        } else {
            holder = (RecycleInvestmentViewHolder) convertView.getTag();
        }

        //回款状态决定时间轴样式
        String status = ri.getRepayStatus();
        // Only "待回款" gets the normal orange marker and line. Every other status, including null,
        // gets the pressed style, since equals is called on the literal.
        if ("待回款".equals(status)) {
            holder.repayTimeText.setBackgroundResource(R.drawable.rect_orange_normal);
            holder.lineImage.setBackgroundColor(context.getResources().getColor(R.color.text_orange));
            holder.triangleImage.setBackgroundResource(R.drawable.triangle_nromal);
        } else {
            holder.repayTimeText.setBackgroundResource(R.drawable.rect_orange_pressed);
            holder.lineImage.setBackgroundColor(context.getResources().getColor(R.color.text_main_function));
            holder.triangleImage.setBackgroundResource(R.drawable.triangle_pressed);
        }
        String time = formatDate(ri.getRepayTime(), "yyyy/MM/dd");
        holder.repayTimeText.setText(time);
        //回款金额
        String amount = ri.getRepayAccount() + "元";
        holder.repayAmountText.setText(amount);

        if(!TextUtils.isEmpty(ri.getInvestMoney())) {
            // "###,###.##" groups thousands and keeps at most two decimals: "12345.678" becomes
            // "12,345.68", and "1000" becomes "1,000".
            DecimalFormat df = new DecimalFormat("###,###.##");
            Double money = new Double(Double.parseDouble(ri.getInvestMoney()));
            holder.totalMoneyText.setText(df.format(money)+"元");
        } else {
            // An empty or null invest money clears the text so a recycled row does not keep an
            // earlier amount.
            holder.totalMoneyText.setText("");
        }

        //省心投--》加入金额 其他--》 出借金额
        if(ri.getName().contains("省心投")) {
            holder.totalMoneyTitleText.setText("加入金额");
        }else {
            holder.totalMoneyTitleText.setText("出借金额");
        }

        //投资项目
        holder.nameText.setText(ri.getName());
        //期号
        String periodStr = "";
        // Trial entries ignore the repay and borrow periods. Others show, for example, "第【2/6】期回款"
        // for repay period 2 of 6.
        if(ri.getName().contains("体验")) {
            periodStr = "第【1/1】期回款";
        }else {
            periodStr = "第【" + ri.getRepayPeriod() + "/" + ri.getBorrowPeriod() + "】期回款";
        }
        holder.periodText.setText(periodStr);
        //状态
        holder.statusText.setText(status);
        // Only the last position hides the divider; the VISIBLE branch restores it on a recycled
        // row that was last bound at the end.
        if(position == investments.size() -1) {
            holder.dividerView.setVisibility(View.GONE);
        }else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    class RecycleInvestmentViewHolder {
        public TextView repayTimeText;
        public TextView repayAmountText;
        public TextView periodText;
        public TextView nameText;
        public TextView statusText;
        public TextView totalMoneyText;
        public TextView totalMoneyTitleText;
        public ImageView lineImage;
        public ImageView triangleImage;
        public View dividerView;
    }

    /**
     * Parses time with the pattern "yyyy-MM-dd hh:mm:ss" and formats the result with the given
     * pattern. On any failure, including a null time, the exception is printed and an empty string
     * is returned, so the time text goes blank.
     */
    private String formatDate(String time, String format) {
        String date = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        try {
            Date d = sdf.parse(time);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            date = simpleDateFormat.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }
}
