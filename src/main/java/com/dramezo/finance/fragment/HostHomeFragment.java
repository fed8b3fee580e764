/*
 * Drives the home screen: a paged advertisement banner and one featured tender shown with a wave
 * progress view. Loading starts with the advertisement request. Its result rebuilds the six banner
 * pages and then issues the tender request. A successful tender result fills the labels and is
 * kept so the detail screen can be opened from it. The handler and backgrounds created in
 * setupAdapter are shared by the banner methods, so setupAdapter must run before advertisement
 * results or reload. Banner paging is pageSwitcher posted to the handler, and stopPaging and
 * onPause remove it again.
 */
package com.dramezo.finance.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.f_2;
import com.dramezo.finance.R;
import com.dramezo.finance.activity.financial.TenderDetailActivity;
import com.dramezo.finance.adapter.AdvertisementPagerAdapter;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.entity.output.AdvertisementOutput;
import com.dramezo.finance.entity.output.TenderOutput;
import com.dramezo.finance.entity.simpleEntity.Advertisement;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.view.WaveView;
import com.vincent.util.ScreenUtil;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HostHomeFragment extends BaseFragment{
	/**
	 * Created in setupAdapter and used to post and remove pageSwitcher; it is null until then,
	 * which is why reload checks it first.
	 */
	Handler handler;
	/**
	 * Set to each row index while showAdvertisements walks the advertisement rows, so after the
	 * loop it holds the last index.
	 */
	private int currentAdIndex;
	private TextView aprText;
	private TextView periodText;
	private TextView minAmountText;
	private ImageView topImage;
	private ImageView helpButton;
	private TextView titleText;
	private TextView typeText;
	private TextView numberText;
	private TextView detailButton;
	private TextView rewardText;
	private TextView moreButton;
	/**
	 * borrowNid, amountType and tenderId are copied from the latest successful tender result in
	 * showTender.
	 */
	String borrowNid;
	String amountType;
	int tenderId;
	WaveView waveView;
	ViewPager viewPager;
	AdvertisementPagerAdapter pagerAdapter;
	List<View> pageViews;
	private List<Drawable> backgrounds;
	/**
	 * Reset to 0 each time advertisements are redisplayed.
	 */
	int pageIndex;

	/**
	 * Whole-number progress taken from the tender's borrowAccountScale in showTender; it stays 0
	 * until a tender result arrives.
	 */
	int progress = 0;

	/**
	 * Both lists are cleared on every advertisement result; reload passes bitmaps.size() to the
	 * adapter as its image count.
	 */
	List<Advertisement> advertisements = new ArrayList<Advertisement>();
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	long startTime = 0;
	Runnable pageSwitcher = new PageSwitchTask(this);
	/**
	 * Last successful tender result; openTenderDetail reads it, so it must be non-null before the
	 * detail screen is opened.
	 */
	TenderOutput tenderOutput;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_host_home;
	}

	@Override
	protected void findViews(View layout) {
		waveView = (WaveView) layout.findViewById(R.id.waveview);
		viewPager = (ViewPager) layout.findViewById(R.id.viewpager);
		aprText = (TextView) layout.findViewById(R.id.apr_text);
		periodText = (TextView) layout.findViewById(R.id.period_text);
		minAmountText = (TextView) layout.findViewById(R.id.min_amount_text);
		titleText = (TextView) layout.findViewById(R.id.title_text);
		typeText = (TextView) layout.findViewById(R.id.type_text);
		numberText = (TextView) layout.findViewById(R.id.number_text);
		detailButton = (TextView) layout.findViewById(R.id.detail_button);
		rewardText = (TextView) layout.findViewById(R.id.reward_text);
		moreButton = (TextView) layout.findViewById(R.id.more_tender_button);
		topImage = (ImageView) layout.findViewById(R.id.top_image);
		helpButton = (ImageView) layout.findViewById(R.id.help_button);
	}

	@Override
	protected void initData() {
		// The loading indicator shown here is hidden by the advertisement result handler, which
		// then chains the tender request.
		ApiClient.showLoading(getActivity());
		fetchAdvertisements();
	}

	@Override
	protected void setupListeners() {
		detailButton.setOnClickListener(new DetailClickListener(this));
		helpButton.setOnClickListener(new HelpClickListener(this));
		moreButton.setOnClickListener(new MoreClickListener(this));
	}

	/**
	 * 启动波浪线程
	 */
	private void startWaveThread() {
		new Thread(new WaveUpdater(this)).start();
	}

	/**
	 * 获取广告数据
	 */
	final void fetchAdvertisements() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		ApiClient.request(getActivity(), ApiUrls.ADVERTISEMENT_LIST, params, AdvertisementOutput.class);
	}

	/**
	 * Called only from the advertisement result handler, so the tender request always follows an
	 * advertisement result.
	 */
	private void fetchTender() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		ApiClient.request(getActivity(), ApiUrls.HOME_TENDER, params, TenderOutput.class);
	}

	@Override
	protected void setupAdapter() {
		topImage.setVisibility(View.INVISIBLE);
		// Placeholder period and minimum amount, replaced by the tender's own values in
		// showTender.
		setTextWithColoredValue(getActivity(), "投资期限", "1个月", periodText);
		setTextWithColoredValue(getActivity(), "起投金额", "100元", minAmountText);
		// The banner height is 37% of the screen width, truncated by the int cast: a 1080 px wide
		// screen gives 399 px.
		int viewPagerHeight = (int)(ScreenUtil.getInstance(getActivity()).getScreenWidth() * 0.37);
		ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
		layoutParams.height = viewPagerHeight;
		viewPager.setLayoutParams(layoutParams);
		
		// Starts one WaveUpdater on a background thread; showTender starts another one after it
		// updates progress.
		startWaveThread();
		handler = new Handler();
		// Six identical default backgrounds, one per banner page. showAdvertisements reads indexes
		// 0 to 5, so this list must be filled first.
		backgrounds = new ArrayList<Drawable>();
		backgrounds.add(getResources().getDrawable(R.drawable.default_background));
		backgrounds.add(getResources().getDrawable(R.drawable.default_background));
		backgrounds.add(getResources().getDrawable(R.drawable.default_background));
		backgrounds.add(getResources().getDrawable(R.drawable.default_background));
		backgrounds.add(getResources().getDrawable(R.drawable.default_background));
		backgrounds.add(getResources().getDrawable(R.drawable.default_background));
		pageViews = new ArrayList<View>();
		for (int i = 0; i < 6; i++) {
			View v = LayoutInflater.from(getActivity()).inflate(
					R.layout.advertisement_item, null);
			v.setBackgroundDrawable(backgrounds.get(i));
			pageViews.add(v);
		}
		pagerAdapter = new AdvertisementPagerAdapter(getActivity(), pageViews);
		viewPager.setAdapter(pagerAdapter);
		// The first page switch is posted after 5 ms; stopPaging and onPause remove it.
		handler.postDelayed(pageSwitcher, 5);
	}

	/**
	 * Handles the home tender result. On failure only the server message is shown, and the
	 * previous tender stays on screen.
	 */
	public void onEventMainThread(TenderOutput result){
		ApiClient.hideLoading(getActivity());
		if(result.getFlag()){
			tenderOutput = result;
			showTender(result);
		} else {
			ToastUtil.showMessage(result.getMsg());
		}
	}

	private void showTender(TenderOutput result) {
		// A customBorrowType of 0 picks the label from amountType; any other value shows the
		// server-supplied custom text.
		if(result.getCustomBorrowType() == 0){
			if("pawn".equals(result.getAmountType())){
				typeText.setText("抵押");
			} else if("second".equals(result.getAmountType())){
				typeText.setText("秒标");
			} else {
				typeText.setText("天标");
			}
		} else {
			typeText.setText(result.getCustomBorrowText());
		}

		// Pawn and second tenders count the period in months and every other type counts it in
		// days: a period of 3 reads 3个月 for pawn but 3天 otherwise.
		if("pawn".equals(result.getAmountType())){
			setTextWithColoredValue(getActivity(), "投资期限", result.getBorrowPeriod() + "个月", periodText);
		} else if("second".equals(result.getAmountType())){
			setTextWithColoredValue(getActivity(), "投资期限", result.getBorrowPeriod() + "个月", periodText);
		} else {
			setTextWithColoredValue(getActivity(), "投资期限", result.getBorrowPeriod() + "天", periodText);
		}
		// Kept on the fragment for later navigation to the detail screen.
		tenderId = result.getId();
		amountType = result.getAmountType();
		borrowNid = result.getBorrowNid();
		titleText.setText(result.getName());
		numberText.setText("NO." + result.getBorrowNid());
		// The empty-string prefix turns the rate into text, so 12.5 is shown as 12.5 followed by a
		// red 20 dp percent sign.
		setTextWithSizedValue(getActivity(), "" + result.getBorrowApr(), "%", aprText);
		setTextWithColoredValue(getActivity(), "起投金额", result.getTenderAccountMin() + "元", minAmountText);
		rewardText.setText(result.getAwardScale() + "%");

		// Math.round returns a long, which is cast back to int, so 45.6 becomes 46; a new wave
		// thread is then started to show it.
		progress = (int) Math.round(result.getBorrowAccountScale());
		startWaveThread();
	}

	/**
	 * Builds the prefix followed by the text, and colours only the text red; the prefix keeps the
	 * TextView's own style.
	 */
	private void setTextWithColoredValue(Context context, String prefix, String text, TextView textView){
		SpannableStringBuilder builder = new SpannableStringBuilder();
		SpannableString spPrefix = new SpannableString(prefix);
		SpannableString spText = new SpannableString(text);
		spText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_red)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(spPrefix);
		builder.append(spText);
		textView.setText(builder);
	}

	/**
	 * The mirror of setTextWithColoredValue: the main text stays plain, and only the suffix is
	 * made red and sized to 20 dp converted to pixels.
	 */
	private void setTextWithSizedValue(Context context, String text, String endtext, TextView textView){
		SpannableStringBuilder builder = new SpannableStringBuilder();
		SpannableString spText = new SpannableString(text);
		SpannableString spEnd = new SpannableString(endtext);
		spEnd.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_red)), 0, endtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spEnd.setSpan(new AbsoluteSizeSpan(ScreenUtil.getInstance(context).dpToPx(20)), 0, endtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(spText);
		builder.append(spEnd);
		textView.setText(builder);
	}

	/**
	 * 广告显示逻辑
	 */
	private void showAdvertisements(AdvertisementOutput result) {
		// Resets all banner state first, so a repeated result does not pile up old entries.
		advertisements.clear();
		bitmaps.clear();
		pageIndex = 0;
		// Fresh page views are inflated with the same six backgrounds. Index 5 is the highest one
		// read, so backgrounds must hold at least six items.
		pageViews = new ArrayList<View>();
		for (int i = 0; i < 6; i++) {
			View v = LayoutInflater.from(getActivity()).inflate(
					R.layout.advertisement_item, null);
			v.setBackgroundDrawable(backgrounds.get(i));
			pageViews.add(v);
		}
		// When rows exist, each non-null picture target is passed to f_2.a().a with a callback
		// built on this fragment and the whole result, and rows without a target are skipped. The
		// adapter is not rebuilt on this path.
		if(result != null && result.getDataRows()!=null && result.getDataRows().size() >0) {
			for (int i = 0; i < result.getDataRows().size(); i++) {
				currentAdIndex = i;
				if(result.getDataRows().get(i).getPicTarget()!=null) {
					f_2.a().a(result.getDataRows().get(i).getPicTarget(), new AdvertisementLoadCallback(this, result));
				}
			}
		} else {
			// With no rows, the banner falls back to the six default pages with an image count of
			// 0.
			pagerAdapter = new AdvertisementPagerAdapter(getActivity(), pageViews);
			pagerAdapter.setAdvertisements(advertisements);
			pagerAdapter.setImageCount(0);
			viewPager.setAdapter(pagerAdapter);
			// Removing any pending switch before reposting keeps only one pageSwitcher queued.
			stopPaging();
			handler.postDelayed(pageSwitcher, 5);
		}
	}


	/**
	 * Hides the indicator shown in initData, rebuilds the banner, and only then requests the
	 * tender.
	 */
	public void onEventMainThread(AdvertisementOutput evt) {
		log("onEventMainThread AdvertisementOutput");
		ApiClient.hideLoading(getActivity());
		showAdvertisements(evt);
		fetchTender();
	}

	/**
	 * Rebuilds the adapter from the current page views, advertisements and loaded bitmap count,
	 * then restarts paging after 7 seconds. It does nothing before setupAdapter has created the
	 * handler.
	 */
	public void reload() {
		if(handler !=null){
			stopPaging();
			pagerAdapter = new AdvertisementPagerAdapter(getActivity(), pageViews);
			pagerAdapter.setAdvertisements(advertisements);
			pagerAdapter.setImageCount(bitmaps.size());
			viewPager.setAdapter(pagerAdapter);
			handler.postDelayed(pageSwitcher, 7000);
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();
		// Banner paging stops while the fragment is paused.
		stopPaging();
	}

	public void stopPaging() {
		if(pageSwitcher!=null){
			handler.removeCallbacks(pageSwitcher);
		}
		
	}

	/**
	 * The id, nid and type come from the arguments and the rest from tenderOutput, so a successful
	 * tender result must have arrived first. The deadline extra is sent as a string.
	 */
	protected void openTenderDetail(int tenderId, String borrowNid, String amountType) {
		Intent intent = new Intent(getActivity(), TenderDetailActivity.class);
		intent.putExtra("tenderType", amountType);
		intent.putExtra("tenderId", tenderId);
		intent.putExtra("nid", borrowNid);
		intent.putExtra("tenderName", tenderOutput.getName());
		intent.putExtra("annualizedReturn", tenderOutput.getBorrowApr());
		intent.putExtra("deadline", "" + tenderOutput.getBorrowPeriod());
		intent.putExtra("minAmount", tenderOutput.getTenderAccountMin());
		intent.putExtra("payFlag", tenderOutput.isPwdFlag());
		intent.putExtra("availableAmount", tenderOutput.getBorrowAccountWait());
		startActivity(intent);
	}
}
