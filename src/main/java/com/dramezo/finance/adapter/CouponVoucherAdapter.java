/*
 * Binds coupon CellList entries to ticket-shaped rows, sizing the ticket and an inner column from
 * the screen width when a row is first inflated. Each bind then fills amount, expiry date, message
 * and remark, picks a status stamp and switches between a large and a small currency icon by
 * amount length.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.output.CellList;
import com.dramezo.finance.util.ScreenUtil;
import com.dramezo.finance.util.TextFormatUtils;

import java.util.ArrayList;

public class CouponVoucherAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CellList> coupons;
	
	public CouponVoucherAdapter(Context context,ArrayList<CellList> coupons){
		this.context=context;
		this.coupons = coupons;
	}
	
	/**
	 * Ticket width is the screen width minus 80 px, and the height keeps a fixed ratio to it; e.g.
	 * a 1080 px screen gives 1000 by 268.
	 */
	private void setTicketLayout(View view){
		LayoutParams params = view.getLayoutParams();
		params.width = ScreenUtil.getInstance(context).getScreenWidth()-80;
		params.height = (int)((float)params.width*0.2685459941);
		view.setLayoutParams(params);
	}
	
	/**
	 * Column width is a fixed fraction of the same screen-minus-80 width; e.g. 1000 gives 280.
	 */
	private void setItemLayout(View view){
		LayoutParams params=view.getLayoutParams();
		double width=0.280597014925;
		int screenWidth = ScreenUtil.getInstance(context).getScreenWidth();
		params.width=(int)((float)(screenWidth-80)*width);
		view.setLayoutParams(params);
	}
	
	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponVoucherHolder holder = null;
		if(convertView == null){
			holder = new CouponVoucherHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_couponvoucher, null);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.manager = (TextView) convertView.findViewById(R.id.manger);
			holder.source=(TextView) convertView.findViewById(R.id.source);
			holder.rmb=(ImageView) convertView.findViewById(R.id.rmb);
			holder.rmbSmall = (ImageView) convertView.findViewById(R.id.rmb1);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item1);
			holder.stateIcon = (ImageView) convertView.findViewById(R.id.state);
			holder.layoutItem = (RelativeLayout) convertView.findViewById(R.id.layout_item);
			// Sizing runs only on inflation; recycled views keep the size already set.
			setTicketLayout(holder.layoutItem);
			setItemLayout(holder.itemLayout);
			convertView.setTag(holder);
		}else{
			holder = (CouponVoucherHolder) convertView.getTag();
		}
		
		holder.stateIcon.setVisibility(View.VISIBLE);
		
		//2.已使用 
		//3.已过期(代金券)
		if(coupons.get(position).getStatuts().equals("2")){
			holder.stateIcon.setImageResource(R.mipmap.coupon_used);
		}
		
		if(coupons.get(position).getStatuts().equals("3")){
			holder.stateIcon.setImageResource(R.mipmap.coupon_expired);
		}
		
		// Amount texts longer than two characters use the smaller font and icon; e.g. "100" gets
		// size 30 and "50" gets size 40.
		if(TextFormatUtils.stripZeroDecimal((Object) coupons.get(position).getAmount()).length() > 2){
			holder.money.setTextSize(30);
			holder.rmbSmall.setVisibility(View.VISIBLE);
			holder.rmb.setVisibility(View.GONE);
		}else{
			holder.money.setTextSize(40);
			holder.rmbSmall.setVisibility(View.GONE);
			holder.rmb.setVisibility(View.VISIBLE);
		}
		
		holder.layoutItem.setBackgroundResource(R.mipmap.coupon_list_ticket);
		holder.money.setText(TextFormatUtils.stripZeroDecimal((Object) coupons.get(position).getAmount()));
		holder.time.setText(coupons.get(position).getInvalidDate());
		holder.manager.setText(coupons.get(position).getMessage());
		// A null or empty remark hides the source line.
		if("".equals(coupons.get(position).getRemark())||null==coupons.get(position).getRemark()){
			holder.source.setVisibility(View.GONE);
		}else{
			holder.source.setVisibility(View.VISIBLE);
			holder.source.setText(coupons.get(position).getRemark());
		}
		return convertView;
	}
	class CouponVoucherHolder{
		TextView money;
		TextView time;
		TextView manager;
		TextView source;
		ImageView rmb;
		ImageView rmbSmall;
		LinearLayout itemLayout;
		ImageView stateIcon;
		RelativeLayout layoutItem;
	}
}
