/*
 * Shows the description of one tender inside TenderDetailActivity: an intro, borrower details, car
 * details and an image gallery. initData reads tenderId from the fragment arguments. reload sends
 * tenderId in the detail request, and the result handler fills the labels and the image list. The
 * tender type read from the host activity decides whether the three pawn layouts are visible and
 * whether the borrower and car fields are filled. Both places cast getActivity() to
 * TenderDetailActivity, so the fragment must be hosted there.
 */
package com.dramezo.finance.fragment;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.financial.TenderDetailActivity;
import com.dramezo.finance.adapter.ProjectImageAdapter;
import com.dramezo.finance.config.ApiUrls;
import com.dramezo.finance.entity.output.ProjectDescribeOutput;
import com.dramezo.finance.net.ApiClient;
import com.dramezo.finance.view.AlignLeftGallery;
import com.dramezo.finance.view.GalleryItemClickListener;
import com.vincent.util.ToastUtil;
import com.vincent.util.model.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class ProjectDescribeFragment extends BaseFragment{
	private TextView introText;
	private TextView nameText;
	private TextView genderText;
	private TextView ageText;
	private TextView educationText;
	private TextView jobText;
	private TextView addressText;

	private TextView carBrandText;
	private TextView modelText;
	private TextView buyTimeText;
	private TextView buyPriceText;
	private TextView mileageText;
	private TextView appraisalText;

	private AlignLeftGallery gallery;
	private ProjectImageAdapter imageAdapter;
	/**
	 * Backs the gallery adapter. It is refilled in place, so the adapter sees the new entries
	 * after notifyDataSetChanged.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();
	private LinearLayout pawnLayoutOne;
	private LinearLayout pawnLayoutTwo;
	private LinearLayout pawnLayoutThree;
	/**
	 * Created along with the field before any views exist, and attached to the gallery in
	 * setupListeners.
	 */
	private GalleryItemClickListener itemClickListener = new ProjectImageItemClickListener(this);
	/**
	 * Read from the arguments in initData and sent as the id of the detail request.
	 */
	private int tenderId;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_project_describe;
	}

	@Override
	protected void findViews(View layout) {
		gallery = (AlignLeftGallery)layout.findViewById(R.id.project_image_gallery);
		introText = (TextView) layout.findViewById(R.id.project_intro);
		nameText = (TextView) layout.findViewById(R.id.borrower_name_input);
		genderText = (TextView) layout.findViewById(R.id.borrower_gender_input);
		ageText = (TextView) layout.findViewById(R.id.borrower_age_input);
		jobText = (TextView) layout.findViewById(R.id.borrower_job_input);
		educationText = (TextView) layout.findViewById(R.id.borrower_education_input);
		addressText = (TextView) layout.findViewById(R.id.borrower_address_input);


		carBrandText = (TextView) layout.findViewById(R.id.car_brand_input);
		modelText = (TextView) layout.findViewById(R.id.car_model_input);
		buyTimeText = (TextView) layout.findViewById(R.id.car_buy_time_input);
		buyPriceText = (TextView) layout.findViewById(R.id.car_buy_price_input);
		mileageText = (TextView) layout.findViewById(R.id.car_mileage_input);
		appraisalText = (TextView) layout.findViewById(R.id.car_appraisal_input);
		
		pawnLayoutOne =  (LinearLayout) layout.findViewById(R.id.pawn_layout_one);
		pawnLayoutTwo =  (LinearLayout) layout.findViewById(R.id.pawn_layout_two);
		pawnLayoutThree =  (LinearLayout) layout.findViewById(R.id.pawn_layout_three);
	}

	@Override
	protected void initData() {
		// The arguments must have been set; Bundle.getInt yields 0 when the key is missing.
		tenderId = getArguments().getInt("tenderId");
	}

	@Override
	protected void setupAdapter() {
		imageAdapter = new ProjectImageAdapter(getActivity(), R.layout.project_picture_item, imageUrls);
		gallery.setAdapter(imageAdapter);
		
		// Only second tenders hide the three pawn layouts, while pawn and every other type show
		// them.
		if("pawn".equals(((TenderDetailActivity)getActivity()).getTenderType())){
			pawnLayoutOne.setVisibility(View.VISIBLE);
			pawnLayoutTwo.setVisibility(View.VISIBLE);
			pawnLayoutThree.setVisibility(View.VISIBLE);
		} else if("second".equals(((TenderDetailActivity)getActivity()).getTenderType())){
			pawnLayoutOne.setVisibility(View.GONE);
			pawnLayoutTwo.setVisibility(View.GONE);
			pawnLayoutThree.setVisibility(View.GONE);
		} else {
			pawnLayoutOne.setVisibility(View.VISIBLE);
			pawnLayoutTwo.setVisibility(View.VISIBLE);
			pawnLayoutThree.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void setupListeners() {
		gallery.setOnItemClickListener(itemClickListener);
	}

	/**
	 * On success the intro is always set. The borrower, car and image fields are filled only for
	 * non-second tenders, which matches the layouts hidden in setupAdapter.
	 */
	public void onEventMainThread(ProjectDescribeOutput result){
		ApiClient.hideLoading(getActivity());
		log("BasicInfoFragment");
		if(result.getFlag()){
			introText.setText(result.getResult().getIntro());
			if(!"second".equals(((TenderDetailActivity)getActivity()).getTenderType())) {
				setLabelValue("姓名 ", result.getResult().getName(), nameText);
				setLabelValue("性别 ", result.getResult().getSexy(), genderText);
				setLabelValue("年龄 ", result.getResult().getAge(), ageText);
				setLabelValue("学历 ", result.getResult().getEducation(), educationText);
				setLabelValue("户籍 ", result.getResult().getAddress(), addressText);
				setLabelValue("职业 ", result.getResult().getJob(), jobText);

				setLabelValue("车辆品牌 ", result.getResult().getCarBrand(), carBrandText);
				setLabelValue("型号 ", result.getResult().getType(), modelText);
				setLabelValue("购买时间 ", result.getResult().getBuyTime(), buyTimeText);
				setLabelValue("购买价格 ", result.getResult().getBuyPrice(), buyPriceText);
				setLabelValue("行程公里数 ", result.getResult().getKilometers(), mileageText);
				setLabelValue("二手车评估价 ", result.getResult().getAppraisalPrice(), appraisalText);
				// An image string shorter than six characters counts as no images and leaves the
				// previous list in place. Otherwise it is split on commas, so a.jpg,b.jpg gives
				// two entries; String.split drops trailing empty entries.
				if (result.getResult().getImgUrlStr().length() > 5) {
					String[] imgUrls = result.getResult().getImgUrlStr().split(",");
					imageUrls.clear();
					for (int i = 0; i < imgUrls.length; i++) {
						imageUrls.add(imgUrls[i]);
					}
					imageAdapter.notifyDataSetChanged();
				}
			}
		} else {
			ToastUtil.showMessage(result.getMsg());
		}
	}

	/**
	 * The label keeps the default style and the value is grey. The value must be non-null, because
	 * its length sets the span.
	 */
	private void setLabelValue(String label, String value, TextView textView) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		SpannableString spLabel = new SpannableString(label);
		SpannableString spValue = new SpannableString(value);
		spValue.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_gray)), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(spLabel);
		builder.append(spValue);
		textView.setText(builder);
	}

	/**
	 * Sends the detail request with the stored tenderId; it is the only caller of requestDetail.
	 */
	public void reload(){
		requestDetail();
	}

	private void requestDetail() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("id", tenderId);
		ApiClient.request(getActivity(), ApiUrls.PROJECT_DESCRIBE, params, ProjectDescribeOutput.class);
	}
}
