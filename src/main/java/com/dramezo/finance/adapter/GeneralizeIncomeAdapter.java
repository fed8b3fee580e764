/*
 * Lists referral-income records, one GeneralizeIncome per row. Each row shows the user name,
 * reward income, latest lending date, reward points and two further values. The reward income,
 * lending date and reward points get Chinese labels and units by string concatenation. The user
 * name and the last two values are set unchanged, and each bind overwrites all six texts.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.GeneralizeIncome;

import java.util.List;

/**
 * 推广收益的列表
 */
public class GeneralizeIncomeAdapter extends BaseAdapter {

    private Context context;

    private List<GeneralizeIncome> incomes;

    public GeneralizeIncomeAdapter(Context context, List<GeneralizeIncome> incomes) {
        this.context = context;
        this.incomes = incomes;
    }

    @Override
    public int getCount() {
        return incomes.size();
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

        GeneralizeIncomeViewHolder holder;
        if (convertView == null) {
            holder = new GeneralizeIncomeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_generalize_income, null);
            // The view ids do not match the field names: the user name goes into interest_num and
            // the bonus into invest_deadline. Layout changes have to follow the ids.
            holder.userNameText = (TextView) convertView.findViewById(R.id.interest_num);
            holder.bonusText = (TextView) convertView.findViewById(R.id.invest_deadline);
            holder.addTimeText = (TextView) convertView.findViewById(R.id.time);
            holder.pointsText = (TextView) convertView.findViewById(R.id.invest_jf);
            holder.cMoneyText = (TextView) convertView.findViewById(R.id.invest_c_money);
            holder.cPointsText = (TextView) convertView.findViewById(R.id.invest_c_jf);
            convertView.setTag(holder);
        } else {
            holder = (GeneralizeIncomeViewHolder) convertView.getTag();
        }

        GeneralizeIncome income = incomes.get(position);
        holder.userNameText.setText(income.getUserName());
        // Example: a getTiCheng() of 12.5 yields "奖励收益：12.5元". A null value would be concatenated
        // as the text "null".
        holder.bonusText.setText("奖励收益：" + income.getTiCheng() + "元");
        holder.addTimeText.setText("最近一笔出借日期：" + income.getAddtime());
        holder.pointsText.setText("奖励积分：" + income.getPoints() + "分");
        // Unlike the three labelled values above, these two get no prefix or unit.
        holder.cMoneyText.setText(income.getCtiCheng());
        holder.cPointsText.setText(income.getCpoints());

        return convertView;
    }

    class GeneralizeIncomeViewHolder {
        TextView userNameText; // 用户名
        TextView bonusText; // 奖励收益
        TextView addTimeText; // 出借日期
        TextView pointsText; // 奖励积分
        TextView cMoneyText;
        TextView cPointsText; // c积分
    }
}
