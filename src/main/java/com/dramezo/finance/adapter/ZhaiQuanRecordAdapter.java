/*
 * Shows ZhaiQuanRecord entries in the same row layout as the bid-record list, with name, time and
 * amount read from the entry's fields. Row views are reused through a holder kept in each row's
 * tag.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.ZhaiQuanRecord;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.util.TimeUtil;

import java.util.List;

//投标记录：投标者+金额
public class ZhaiQuanRecordAdapter extends BaseAdapter {
	private Context context;
	private List<ZhaiQuanRecord> records;
	
	/**
	 * The list passed as users becomes records and is read directly by getCount and getView.
	 */
	public ZhaiQuanRecordAdapter(Context context, List<ZhaiQuanRecord> users) {
		this.context = context;
		this.records = users;
	}
	@Override
	public int getCount() {
		return records.size();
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
		ZhaiQuanRecordHolder holder = null;
		// 第一步：缓存的viewHolder是否为空，不为空。直接复用
		if (convertView == null) {
			holder = new ZhaiQuanRecordHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_tendering_record, null);// 第一次的只加载布局
			// 第二步：找到控件
			holder.amount = (TextView) convertView.findViewById(R.id.borrow_amount);
			holder.account = (TextView) convertView.findViewById(R.id.user_account);
			holder.time = (TextView) convertView.findViewById(R.id.borrow_hh_time);
			// 第三步：把新创建的视图对象存入tag中
			convertView.setTag(holder);
		} else {
			holder = (ZhaiQuanRecordHolder) convertView.getTag();// 第二次直接缓存取出来赋值
		}
		holder.account.setText(records.get(position).username);
		// The raw addtime is rendered with seconds, then reformatted to the minute pattern for
		// display.
		String timestr = TimeUtil.convertTime(records.get(position).addtime, "yyyy-MM-dd HH:mm:ss");
		String time = TimeUtil.formatTime(timestr, "yyyy-MM-dd HH:mm");
		holder.time.setText(time);
		// The cast to Object makes the compiler pick the formatAmount overload that takes an
		// Object.
		holder.amount.setText(TextFormatUtils.formatAmount((Object) records.get(position).account));
		return convertView;
	}
	class ZhaiQuanRecordHolder {	//投标记录：投标者+金额
		TextView account;
		TextView amount;
		TextView time;
	}
}
