/*
 * Fetches one tender's details for the hosting TenderDetailActivity and fills the info views.
 * requestBasicInfo sends that activity's tender type, id and nid to TENDER_BASIC_INFO behind a
 * loading dialog. The reply reaches onEventMainThread, which closes the dialog and either binds
 * the data or shows its error. bindInfo fills names, amounts and progress, hands rate, award
 * scale, period and available amount back to the activity, and uses span helpers to pair large
 * numbers with small units and plain labels with coloured values.
 */
package com.dramezo.finance.fragment;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.financial.TenderDetailActivity;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.entity.output.BasicTenderInfoOutput;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.util.MoneyFormatter;
import com.vincent.util.DisplayUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseFragment;

import java.util.HashMap;

public class BasicInfoFragment extends BaseFragment{

	private ProgressBar progressBar;
	private TextView nameView,nidView, amountView,addtimeView, scaleView, aprView,
			 periodView,minAmountView,repayStyleView,borrowerView;
	
	private TextView availableView;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_basic_info;
	}

	@Override
	protected void findViews(View v) {
		nameView = (TextView) v.findViewById(R.id.tv_tenderName);
		nidView = (TextView) v.findViewById(R.id.tv_nid);
		amountView = (TextView) v.findViewById(R.id.tv_amount);
		scaleView = (TextView) v.findViewById(R.id.tv_award);
		aprView = (TextView) v.findViewById(R.id.tv_annualized_return);
		periodView = (TextView) v.findViewById(R.id.tv_period);
		minAmountView = (TextView) v.findViewById(R.id.tv_min_bid_amount);
		addtimeView = (TextView) v.findViewById(R.id.tv_publish_time);
		repayStyleView = (TextView) v.findViewById(R.id.tv_repay_way);
		borrowerView = (TextView) v.findViewById(R.id.tv_borrower);
		availableView = (TextView) v.findViewById(R.id.tv_available_amount);
		progressBar = (ProgressBar) v.findViewById(R.id.pb_info);
	}

	@Override
	protected void initData() {
		refresh();
	}

	@Override
	protected void setupAdapter() {
		
	}

	@Override
	protected void setupListeners() {
		
	}
	/**
	 * 父布局的刷新方法
	 */
	public void refresh() {
		// Each call shows the loading dialog and sends a fresh request. The views change only when
		// its reply arrives.
		requestBasicInfo();
	}
	/**
	 * 请求基本信息
	 */
	private void requestBasicInfo() {
		ApiClient.showLoading(getActivity());
		HashMap<String,Object> map = new HashMap<>();
		// Each getActivity() cast means this fragment only works inside TenderDetailActivity, and
		// any other host throws ClassCastException.
		map.put("tenderType",((TenderDetailActivity)getActivity()).getTenderType());
		map.put("tenderId", ((TenderDetailActivity)getActivity()).getTenderId());
		map.put("nid",((TenderDetailActivity)getActivity()).getTenderNid());
		ApiClient.request(getActivity(),ApiUrls.TENDER_BASIC_INFO, map, BasicTenderInfoOutput.class);
	}
	/**
	 * 设置不同样式的文本
	 */
	private void setSizedText(Context context,String string,String str,TextView view){
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		
		SpannableString span1 = new SpannableString(string);
		// Only the first part gets a size, toPx(25) from DisplayUtil, across its full length. The
		// unit appended after it keeps the TextView's own size, for example "12" large and then
		// "个月".
		span1.setSpan(new AbsoluteSizeSpan(DisplayUtil.getInstance(context).toPx(25)), 0, string.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		SpannableString span2 = new SpannableString(str);
		
		ssb.append(span1);
		ssb.append(span2);
		view.setText(ssb);
	}
	/**
	 * 绑定数据
	 */
	private void bindInfo(BasicTenderInfoOutput output) {
		nameView.setText(output.getName());
		nidView.setText("NO." + output.getBorrowNid());
		// Appending "" turns the amount into the String that MoneyFormatter.format is given here.
		amountView.setText(MoneyFormatter.format(output.getAmountAccount() + ""));
		// The bar gets the scale in tenths of a percent, rounded. A scale of 45.67 becomes 456.7
		// and then 457, while the text below keeps 45.67%.
		progressBar.setProgress((int)Math.round(output.getBorrowAccountScale() * 10.0));
		scaleView.setText(output.getBorrowAccountScale() + "%");
		// Types "pawn" and "second" show the period in months. Any other type, such as "day",
		// shows it in days.
		if ("pawn".equals(((TenderDetailActivity)getActivity()).getTenderType())) {
			setSizedText(getActivity(), output.getBorrowPeriod(),"个月", periodView);
		} else if("second".equals(((TenderDetailActivity)getActivity()).getTenderType())){
			setSizedText(getActivity(), output.getBorrowPeriod(),"个月", periodView);
		} else {
			setSizedText(getActivity(), output.getBorrowPeriod(),"天", periodView);
		}
		String apr = output.getBorrowApr() + "";
		if (apr.contains(".")) {
			if (apr.contains(".")) {
				// 包含小数点,拆分整数与小数部分显示
				String[] spiltArr = apr.split("\\.");
				// split takes a regular expression, so the dot is escaped. An apr of 8.5 gives "8"
				// in large text followed by ".5%".
				setSizedText(getActivity(), spiltArr[0], "." + spiltArr[1] + "%", aprView);
			} else {
				// 不包含小数点,加上".0"再显示
				setSizedText(getActivity(), apr, ".0%", aprView);
			}
		}
		((TenderDetailActivity)getActivity()).setBorrowApr(output.getBorrowApr());
		((TenderDetailActivity)getActivity()).setAwardScale(output.getAwardScale());
		((TenderDetailActivity)getActivity()).setBorrowPeriod(output.getBorrowPeriod());
		((TenderDetailActivity)getActivity()).setAvailableAmount(output.getBorrowAccountWait());
		// The available and minimum amounts use the red_primary colour, while time, repay style
		// and borrower use txt_primary_color. Each label ends in two spaces to set it apart from
		// its value.
		setSecondaryHighlightText("可投金额  ", MoneyFormatter.format(output.getBorrowAccountWait()) + "元", availableView);
		setSecondaryHighlightText("起投金额  ", "" + output.getTenderAccountMin() + "元",minAmountView);
		setPrimaryHighlightText("发布时间  ", output.getAddtime(), addtimeView);
		setPrimaryHighlightText("还款方式  ", output.getBorrowStyle(), repayStyleView);
		setPrimaryHighlightText("借 款 人  ", output.getUsername(), borrowerView);
	}
	
	/**
	 * Leaves the label unstyled and colours the whole value, from index 0 to its length, so only
	 * the value changes colour.
	 */
	private void setPrimaryHighlightText(String normalText, String highlightText,TextView textView) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		SpannableString span1 = new SpannableString(normalText);
		SpannableString span2 = new SpannableString(highlightText);
		span2.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.txt_primary_color)), 0, highlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.append(span1); 
		ssb.append(span2);
		textView.setText(ssb);
	}
	private void setSecondaryHighlightText(String normalText, String highlightText,TextView textView) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		SpannableString span1 = new SpannableString(normalText);
		SpannableString span2 = new SpannableString(highlightText);
		span2.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.red_primary)), 0, highlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.append(span1); 
		ssb.append(span2);
		textView.setText(ssb);
	}

	/**
	 * Closes the dialog that requestBasicInfo opened. On failure the views keep whatever they
	 * showed before and only the error message is shown in a toast.
	 */
	public void onEventMainThread(BasicTenderInfoOutput output) {
		ApiClient.dismissLoading(getActivity());
		log("BasicInfoFragment");
		if (output.getFlag()) {
			bindInfo(output);
		} else {
			ToastUtil.showError(output.getMsg());
		}
	}
	
}
