/*
 * Lets the user trade points for rate-increase coupons. initData requests the goods list.
 * setupViews shows the stored point balance and an empty grid inside a hidden container. The
 * PointGoodsOutput handler fills goodsList, rebuilds the adapter with the first item highlighted,
 * shows the container and writes the rule text for selectedIndex. selectGoods records a new choice
 * and rebuilds the adapter around it, and the exchange button sends the selected goods id with a
 * fixed count of 1. The static instance is held from initData until onDestroy.
 */
package com.dramezo.finance.activity.center;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.adapter.PointGoodsAdapter;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.http.ApiClient;
import com.dramezo.finance.entity.Event.RefreshRecharge;
import com.dramezo.finance.entity.output.ExChangePointOutput;
import com.dramezo.finance.entity.output.PointGoodsOutput;
import com.dramezo.finance.entity.simpleEntity.PointGoods;
import com.dramezo.finance.view.NoScrollGridview;
import com.vincent.util.ScreenUtil;
import com.vincent.util.SpUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseActivity;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExchangePointActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleText,hiddenText, pointsLabel, exchangeButton, ruleText;
	private List<PointGoods> goodsList;
	private NoScrollGridview goodsGrid;
	private LinearLayout goodsContainer;
	private PointGoodsAdapter goodsAdapter;
	/**
	 * Index into goodsList of the chosen goods. It starts at 0 and is read by exchangePoints and
	 * by the rule text, so it must stay below the list size.
	 */
	private int selectedIndex = 0;
	public static ExchangePointActivity instance=null;
	
	
	/**
	 * 自定义兑换项目颜色
	 */
	private void setColoredText(String startString, String endString, TextView textView) {
		// Builds a two-part label: startString in the view's normal style, followed by endString
		// in dark orange at the size returned by ScreenUtil's toPx(25). For example, "可兑换的积分:"
		// plus "120分" colours and resizes only "120分", because both spans run from 0 to
		// endString.length().
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		SpannableString first = new SpannableString(startString);
		SpannableString second = new SpannableString(endString);
		second.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_orange)), 0, endString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		second.setSpan(new AbsoluteSizeSpan(ScreenUtil.getInstance(this).toPx(25)), 0, endString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		spannableStringBuilder.append(first);
		spannableStringBuilder.append(second);
		textView.setText(spannableStringBuilder);
	}
	
	/**
	 * 加载积分商品
	 */
	private void loadGoods() {
		// Sends no parameters. The loading indicator is dismissed in the PointGoodsOutput handler.
		ApiClient.showLoading(this);
		HashMap<String,Object> params = new HashMap<String, Object>();
		ApiClient.request(this,
				ApiUrls.POINT_GOODS, 
				params,PointGoodsOutput.class);
	}
	
	//兑换积分
	private void exchangePoints(){
		// There is nothing to exchange before the goods load or when the server returned none.
		// Returning here also avoids calling get on an empty list.
		if (goodsList.isEmpty()) {
			return;
		}
		ApiClient.showLoading(this);
		HashMap<String,Object> params = new HashMap<String, Object>();
		params.put("userId", SpUtil.get("user_id", 0));
		// Each tap exchanges exactly one unit of the selected goods.
		params.put("chargeNum", 1);
		params.put("goodsId", goodsList.get(selectedIndex).getId());
		ApiClient.request(this,
				ApiUrls.EXCHANGE_POINT, 
				params,ExChangePointOutput.class);
	}
	
	/**
	 * 选择商品
	 */
	public void selectGoods(int index) {
		// A new adapter is built with the chosen index instead of updating the old one, and then
		// the rule text is rewritten. For example, goods with apr 0.5 and value 200 read
		// "兑换0.5%的加息券将扣除您200积分".
		selectedIndex = index;
		goodsAdapter = new PointGoodsAdapter(this, goodsList, index);
		goodsGrid.setAdapter(goodsAdapter);
		ruleText.setText("兑换" + goodsList.get(selectedIndex).getGoodsApr()
				+ "%的加息券将扣除您" + goodsList.get(selectedIndex).getGoodsValue()
				+ "积分");
	}

	@Override
	protected void initData() {
		instance=this;
		goodsList = new ArrayList<PointGoods>();
		loadGoods();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_exchange_point_layout;
	}

	@Override
	protected void initViews() {
		titleText= (TextView) findViewById(R.id.tv_page_title);
		hiddenText= (TextView) findViewById(R.id.tv_page_subtitle);
		exchangeButton = (TextView) findViewById(R.id.tv_exchange);
		pointsLabel = (TextView) findViewById(R.id.tv_points);
		ruleText = (TextView) findViewById(R.id.tv_exchange_rule);
		backButton = (ImageView) findViewById(R.id.iv_left);
		
		goodsGrid = (NoScrollGridview) findViewById(R.id.gv_goods);
		goodsContainer = (LinearLayout) findViewById(R.id.ll_gridview_container);
	}

	@Override
	protected void setupViews() {
		titleText.setText("兑换加息券");
		hiddenText.setVisibility(View.INVISIBLE);
		// The balance comes from the stored userPoint value, or 0 when none is stored.
		setColoredText("可兑换的积分:", SpUtil.get("userPoint", 0) + "分", pointsLabel);
		goodsAdapter = new PointGoodsAdapter(this, goodsList, 0);
		goodsGrid.setAdapter(goodsAdapter);
		// The grid container stays hidden until a successful PointGoodsOutput makes it visible.
		goodsContainer.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void bindListeners() {
		exchangeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * 刷新积分
	 */
	public void refreshPointsLabel() {
		// Rereads the stored userPoint value, so the label shows whatever was last saved under
		// that key, with a different leading text than setupViews uses.
		setColoredText("我可兑换的积分:", SpUtil.get("userPoint", 0) + "分", pointsLabel);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.iv_left:
			goBack();
			break;

		// 兑换按钮
		case R.id.tv_exchange:
			exchangePoints();
			break;
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance=null;
	}
	
	/************************************
	 * Eventbus的关键方法。 这是用来做线程之间切换的
	 *************************************/
	//兑换积分
	public void onEventMainThread(ExChangePointOutput output) {
		// On success, RefreshRecharge.RECHARGE_SUCCESS is handed to EventBus.a().c. The server
		// message is shown either way, and the point label is not changed here.
		ApiClient.dismissLoading(this);
		if (output.getFlag()) {
			EventBus.a().c(RefreshRecharge.RECHARGE_SUCCESS);
		} 
		ToastUtil.show(output.getMsg());
	}
	
	//获取商品
	public void onEventMainThread(PointGoodsOutput output) {
		ApiClient.dismissLoading(this);
		if (output.getFlag()) {
			goodsList.clear();
			goodsList.addAll(output.getDataRows());
			// The rebuilt adapter highlights the first item. The rule text is written only when at
			// least one goods item arrived, which avoids get on an empty list.
			goodsAdapter = new PointGoodsAdapter(this, goodsList, 0);
			goodsGrid.setAdapter(goodsAdapter);
			goodsContainer.setVisibility(View.VISIBLE);
			if (!goodsList.isEmpty()) {
				ruleText.setText("兑换" + goodsList.get(selectedIndex).getGoodsApr() + "%的加息券将扣除您"
						+ goodsList.get(selectedIndex).getGoodsValue() + "积分");
			}
		} else {
			ToastUtil.show(output.getMsg());
		}
	}
}
