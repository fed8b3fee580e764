/*
 * Shows a project's details: it reads the project id and tender type from the Intent, sends one
 * description request, and fills the view from the reply received in onEventMainThread. When
 * tenderType is "second" the borrower section is hidden and only the introduction is filled;
 * otherwise borrower and vehicle fields are shown in the highlight color and a comma-separated
 * image list feeds the gallery. imageUrls is handed to both the gallery adapter and the preview
 * screen, and is cleared and refilled in place before the adapter is notified.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.common.PreviewMessageImagesActivity;
import com.dramezo.finance.adapter.ImageUrlAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.ProjectDescribeOutput;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.AlignLeftGallery;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemDescriptionActivity extends HttpTaskActivity implements
		View.OnClickListener {

	// Views
	private ImageView backButton;
	private ImageView rightButton;
	private TextView titleText;
	private AlignLeftGallery imageGallery;
	private ImageUrlAdapter imageAdapter;
	private TextView introductionText;
	private TextView nameText;
	private TextView sexText;
	private TextView ageText;
	private TextView censusText;
	private TextView carBrandText;
	private TextView buyPriceText;
	private TextView kilometersText;
	private TextView appraisalPriceText;
	private LinearLayout borrowerExplainLayout;

	// Datas
	private String projectId;
	private String tenderType;
	/**
	 * Starts empty so the gallery can be bound in initListeners before any reply arrives.
	 */
	private ArrayList<String> imageUrls = new ArrayList<String>();

	/**
	 * 设置颜色
	 */
	private void setColoredText(String str, TextView textView) {
		// One span covering the whole string, from 0 to its length, gives every character the
		// highlight color; the builder wraps it so the TextView receives styled text.
		SpannableStringBuilder builder = new SpannableStringBuilder();
		SpannableString string = new SpannableString(str);
		string.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.text_main_function)), 0, str.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(string);
		textView.setText(builder);
	}

	private void loadDescription() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The description is requested by project id alone; the reply class passed here is the
		// type onEventMainThread takes.
		params.put("id", projectId);
		ApiClient.sendRequest(this, ApiUrls.borrowListUrl, params,
				ProjectDescribeOutput.class);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_item_description;
	}

	@Override
	protected void initViews() {
		projectId = getIntent().getStringExtra("id");
		tenderType = getIntent().getStringExtra("tenderType");
	}

	@Override
	protected void initData() {
		backButton = (ImageView) findViewById(R.id.back);
		rightButton = (ImageView) findViewById(R.id.right);
		rightButton.setVisibility(View.INVISIBLE);
		titleText = (TextView) findViewById(R.id.center);
		titleText.setText("项目信息");
		imageGallery = (AlignLeftGallery) findViewById(R.id.gallery_borrower);
		introductionText = (TextView) findViewById(R.id.introduction);
		nameText = (TextView) findViewById(R.id.name);
		sexText = (TextView) findViewById(R.id.sex);
		ageText = (TextView) findViewById(R.id.age);
		censusText = (TextView) findViewById(R.id.census);
		carBrandText = (TextView) findViewById(R.id.carBrand);
		buyPriceText = (TextView) findViewById(R.id.buyPrice);
		kilometersText = (TextView) findViewById(R.id.kilometers);
		appraisalPriceText = (TextView) findViewById(R.id.appraisalPrice);
		borrowerExplainLayout = (LinearLayout) findViewById(R.id.layout_borrower_explain);
	}

	@Override
	protected void initListeners() {
		// Only the exact value "second" hides the borrower section; null or any other value shows
		// it, and the constant-first equals keeps a null tenderType from throwing.
		if("second".equals(tenderType)){
			borrowerExplainLayout.setVisibility(View.GONE);
		}else{
			borrowerExplainLayout.setVisibility(View.VISIBLE);
		}
		// The adapter is bound to the still-empty imageUrls before the request is sent, so the
		// gallery exists when the reply refills the list.
		imageAdapter = new ImageUrlAdapter(this, R.layout.item_gv_data,
				imageUrls);
		imageGallery.setAdapter(imageAdapter);
		loadDescription();
	}

	@Override
	protected void setupToolbar() {
		backButton.setOnClickListener(this);
		imageGallery.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finishWithAnimation();
			break;
		default:
			break;
		}
	}

	public void onEventMainThread(ProjectDescribeOutput output) {
		// On a true flag the reply fills the view; otherwise the server message is shown.
		ApiClient.dismissLoading(this);
		logMessage("BasicInfoFragment");
		if (output.getFlag()) {
			introductionText.setText(output.getResult().getIntro());
			// Borrower fields and images are filled only for tenders that are not "second",
			// matching the section shown in initListeners.
			if(!"second".equals(tenderType)){
				// 颜色设置	
				setColoredText(output.getResult().getName(), nameText);
				setColoredText(output.getResult().getSexy(), sexText);
				setColoredText(output.getResult().getAge(), ageText);
				setColoredText(output.getResult().getCarBrand(), carBrandText);
				setColoredText(output.getResult().getBuyPrice(), buyPriceText);
				setColoredText(output.getResult().getKilometers(), kilometersText);
				// The address value goes into the census text view.
				setColoredText(output.getResult().getAddress(), censusText);
				setColoredText(output.getResult().getAppraisalPrice(),
						appraisalPriceText);

				// The image string is used only when longer than 5 characters; e.g. "a.jpg,b.jpg"
				// splits into two URLs that replace the old list, while a shorter string keeps the
				// previous images.
				if (output.getResult().getImgUrlStr().length() > 5) {
					String[] strs = output.getResult().getImgUrlStr()
							.split(",");
					imageUrls.clear();
					for (int i = 0; i < strs.length; i++)
						imageUrls.add(strs[i]);
					imageAdapter.notifyDataSetChanged();
				}
			}
		} else {
			ToastUtil.showMessage(output.getMsg());
		}
	}

	private AlignLeftGallery.OnGalleryItemClickListener itemClickListener = new AlignLeftGallery.OnGalleryItemClickListener() {

		@Override
		public void onGalleryItemClick(int position) {
			// Passes the full URL list and the tapped index so the preview opens at that image.
			Intent intent = new Intent(ItemDescriptionActivity.this,
					PreviewMessageImagesActivity.class);
			intent.putStringArrayListExtra("imageUrls", imageUrls);
			intent.putExtra("currentPosition", position);
			startActivity(intent);
		}
	};
}
