/*
 * Lists withdrawal records, putting each Withdraw's time, credited amount and status into a row as
 * they come and wrapping the fee in a note. Row views are reused through a holder kept in each
 * row's tag.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.Withdraw;

import java.util.List;

public class WithdrawRecordAdapter extends BaseAdapter {
	private Context context;
	private List<Withdraw> withdraws;
	
	public WithdrawRecordAdapter(Context context, List<Withdraw> withdraws) {
		this.context = context;
		this.withdraws = withdraws;
	}

	@Override
	public int getCount() {
		// Used directly for count and binding, so the list must not be null.
		return withdraws.size();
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
		WithdrawRecordHolder holder = null;
		// 第一步：缓存的viewHolder是否为空，不为空。直接复用
		if (convertView == null) {
			holder = new WithdrawRecordHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_withdraw_record, null);// 第一次的只加载布局
			// 第二步：找到控件
			holder.tradeTime = (TextView) convertView.findViewById(R.id.trade_time);
			holder.tradeAmount = (TextView) convertView.findViewById(R.id.trade_amount);
			holder.tradeStatus = (TextView) convertView.findViewById(R.id.trade_status);
			holder.tradePoundage = (TextView) convertView.findViewById(R.id.trade_poundage);
			// 第三步：把新创建的视图对象存入tag中
			convertView.setTag(holder);
		} else {
			holder = (WithdrawRecordHolder) convertView.getTag();// 第二次直接缓存取出来赋值
		}
		// Values are shown unformatted. Each of the four texts is set on every bind, which
		// overwrites what a recycled row showed.
		holder.tradeTime.setText(withdraws.get(position).getAddtime());
		holder.tradeAmount.setText(withdraws.get(position).getCredited());
		holder.tradeStatus.setText(withdraws.get(position).getStatus());
		// E.g. a fee of "2" displays as "(含2元手续费)".
		holder.tradePoundage.setText("(含"+withdraws.get(position).getFee()+"元手续费)");
		return convertView;
	}
	class WithdrawRecordHolder{
		TextView tradeTime;
		TextView tradeAmount;
		TextView tradeStatus;
		TextView tradePoundage;
	}
}
