/*
 * Lists bid records as rows with bidder name, bid time and bid amount, reusing row views through a
 * holder kept in each row's tag.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.TenderingRecord;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.util.TimeUtil;

import java.util.List;

//投标记录：投标者+金额
public class TenderingRecordAdapter2 extends BaseAdapter {
	private Context context;
	/**
	 * Used directly for count and binding, so it must not be null.
	 */
	private List<TenderingRecord> records;
	
	public TenderingRecordAdapter2(Context context, List<TenderingRecord> records) {
		this.context = context;
		this.records = records;
	}
	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null; getView reads records by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TenderingRecordHolder holder = null;
		// 第一步：缓存的viewHolder是否为空，不为空。直接复用
		if (convertView == null) {
			holder = new TenderingRecordHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_tendering_record, null);// 第一次的只加载布局
			// 第二步：找到控件
			holder.amount = (TextView) convertView.findViewById(R.id.borrow_amount);
			holder.account = (TextView) convertView.findViewById(R.id.user_account);
			holder.time = (TextView) convertView.findViewById(R.id.borrow_hh_time);
			// 第三步：把新创建的视图对象存入tag中
			convertView.setTag(holder);
		} else {
			holder = (TenderingRecordHolder) convertView.getTag();// 第二次直接缓存取出来赋值
		}
		holder.account.setText(records.get(position).getUsername());
		// The raw addtime is first rendered with seconds, then formatTime reformats that string to
		// the minute pattern shown in the row.
		String timestr = TimeUtil.convertTime(records.get(position).getAddtime(), "yyyy-MM-dd HH:mm:ss");
		String time = TimeUtil.formatTime(timestr, "yyyy-MM-dd HH:mm");
		holder.time.setText(time);
		// The tender amount goes through Double.valueOf before formatAmount produces the displayed
		// text.
		holder.amount.setText(TextFormatUtils.formatAmount(Double.valueOf(records.get(position).getAccountTender())));
		return convertView;
	}
	class TenderingRecordHolder {	//投标记录：投标者+金额
		TextView account;
		TextView amount;
		TextView time;
	}
}
