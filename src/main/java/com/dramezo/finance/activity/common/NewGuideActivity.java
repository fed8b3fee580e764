/*
 * Shows a three-page swipeable introduction with one indicator dot per page, and switches to
 * MainActivity when the image on the last page is tapped. onCreate inflates the pages and the
 * container layout, builds the dots, then installs GuidePagerAdapter and GuideDotPageListener,
 * which both read the shared pages and dots fields. The adapter attaches the tap handler only
 * while creating the third page, and that handler records in SharedPreferences that the guide has
 * been shown before changing screens.
 */
package com.dramezo.finance.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dramezo.finance.R;
import com.dramezo.finance.util.DensityUtil;

import java.util.ArrayList;

/**
 * 新手引导页面Activity
 */
public class NewGuideActivity extends Activity {
	private ViewPager viewPager;
	private ArrayList<View> pages;
	private ImageView dotView;
	private ViewGroup dotContainer;
	private ImageView[] dots;
	private ViewGroup rootView;

	/**
	 * Stores the string "false" under key guide_activity in the private file my_pref; commit
	 * writes synchronously, so the value is saved before MainActivity starts.
	 */
	private void markGuideShown() {
		SharedPreferences.Editor editor = getSharedPreferences("my_pref", MODE_PRIVATE).edit();
		editor.putString("guide_activity", "false");
		editor.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getLayoutInflater();
		// 获取引导页填充图片
		pages = new ArrayList<View>();
		pages.add(LayoutInflater.from(this).inflate(R.layout.item_vp_one,null));
		pages.add(LayoutInflater.from(this).inflate(R.layout.item_vp_two,null));
		pages.add(LayoutInflater.from(this).inflate(R.layout.item_vp_three,null));

		// 设置引导页下方对应数量圆点
		dots = new ImageView[pages.size()];

		// 获取需要装载的容器布局
		rootView = (ViewGroup) inflater.inflate(R.layout.activity_guide,
				null);
		dotContainer = (ViewGroup) rootView.findViewById(R.id.viewGroup);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);

		// 将引导页面下的圆点放进容器
		for (int i = 0; i < pages.size(); i++) {
			// Each dot is 8 by 8 dp with 5 dp margins left and right, converted to pixels through
			// DensityUtil.dpToPx.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					DensityUtil.dpToPx(8), DensityUtil.dpToPx(8));
			params.setMargins(DensityUtil.dpToPx(5), 0, DensityUtil.dpToPx(5), 0);
			dotView = new ImageView(this);
			dotView.setLayoutParams(params);
			dots[i] = dotView;
			if (i == 0) {
				// 引导页的第一个被默认选中
				dots[i].setBackgroundResource(R.drawable.icon_point_pre);
			} else {
				dots[i].setBackgroundResource(R.drawable.icon_point);
			}
			dotContainer.addView(dots[i]);
		}
		setContentView(rootView);
		PagerAdapter pagerAdapter = new GuidePagerAdapter();
		// The adapter and listener are set after the dots exist, because onPageSelected indexes
		// into dots.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new GuideDotPageListener());

	}

	/**
	 * Tap handler for iv_next on the last page: saves the shown flag, opens MainActivity and
	 * finishes this activity so back does not return to the guide.
	 */
	private View.OnClickListener startClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 点击跳转
            markGuideShown();
            Intent intent = new Intent(NewGuideActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    };

	class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page View itself as the key object, so an identity
			// comparison matches a view to its page.
			return arg0 == arg1;
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public void finishUpdate(View arg0) {

		}


		/**
		 * Attaches the cached view for this position instead of inflating a new one, so each page
		 * keeps its view. For position 2, the third page, the iv_next lookup runs on the pager
		 * after the page has been added and receives the start handler.
		 */
		@Override
		public Object instantiateItem(View arg0, int position) {
			((ViewPager) arg0).addView(pages.get(position));
			if (position == 2) {
			    ImageView imageView = (ImageView) arg0.findViewById(R.id.iv_next);
				imageView.setOnClickListener(startClickListener);
			}
			return pages.get(position);
		}

		/**
		 * Detaches the same cached view; it stays in pages and is re-added when the user swipes
		 * back.
		 */
		@Override
		public void destroyItem(View arg0, int position, Object arg2) {
			((ViewPager) arg0).removeView(pages.get(position));
		}


	}

	class GuideDotPageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Highlights the selected page's dot and resets the others, e.g. selecting page 1 of 3
		 * leaves dot 1 as icon_point_pre and dots 0 and 2 as icon_point.
		 */
		@Override
		public void onPageSelected(int arg0) {
			for (int i = 0; i < dots.length; i++) {
				// 切换页面设置圆点的背景图
				dots[arg0].setBackgroundResource(R.drawable.icon_point_pre);
				if (arg0 != i) {
					dots[i].setBackgroundResource(R.drawable.icon_point);
				}
			}
		}
	}
}
