/*
 * Shows the image URLs passed in the launch intent as a swipeable pager of MessageImageFragment
 * pages, with a row of dots marking the current one. initViews reads the URLs and the start index,
 * initData looks up the views, and initListeners builds the pager and the dots, so it depends on
 * the views found in initData. onPageSelected then moves the highlight as the user swipes.
 */
package com.dramezo.finance.activity.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.fragment.MessageImageFragment;
import com.dramezo.finance.model.TemplateActivity;
import com.uk.co.senab.photoview.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName:PreviewMessageImagesActivity  预览滑动图片界面ACTIVITY
 * Description:滑动浏览图片
 */
public class PreviewMessageImagesActivity extends TemplateActivity implements ViewPager.OnPageChangeListener {

    // 预览图片
    private ViewPagerFixed viewPager;

    // 圆点容器
    private LinearLayout dotContainer;
    private TextView titleView;
    private ImageView backButton;

    /**
     * Starting page from the currentPosition extra, 0 by default; setupPager only jumps to it when
     * it is zero or more.
     */
    private int currentIndex = -1;
    /**
     * Dot views in page order; onPageSelected indexes this list by page position.
     */
    ArrayList<ImageView> dotViews = new ArrayList<ImageView>();
    ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_message_images;
    }

    @Override
    protected void initViews() {
        // Null if the extra is absent; setupPager then creates no pages and setupDots no dots.
        imageUrls = getIntent().getStringArrayListExtra("imageUrls");
        currentIndex = getIntent().getIntExtra("currentPosition",0);
        setUseEventBus(false);
    }

    @Override
    protected void initData() {
        viewPager = (ViewPagerFixed) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(this);
        dotContainer = (LinearLayout) findViewById(R.id.viewGroup);
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.center);
    }

    @Override
    protected void initListeners() {

        titleView.setText("");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setupPager();
        setupDots();
    }

    @Override
    protected void setupToolbar() {

    }

    /**
     * Rebuilds from scratch: clears the pager's views and the fragments list, creates one fragment
     * per URL, installs a new adapter and jumps to currentIndex; any exception is printed.
     */
    private void setupPager() {
        if (viewPager != null && fragments != null) {
            try {
                viewPager.removeAllViews();
                fragments.clear();
                if (imageUrls != null) {
                    for (int i = 0; i < imageUrls.size(); i++) {
                        MessageImageFragment cf = new MessageImageFragment();
                        cf.setImageUrl(imageUrls.get(i));
                        fragments.add(cf);
                    }
                }
                viewPager.setAdapter(new PreviewFragmentPagerAdapter(getSupportFragmentManager(), fragments));
                if (currentIndex >= 0) {
                    viewPager.setCurrentItem(currentIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 圆点设置
     */
    private void setupDots() {
        try {
            // A null or empty list produces no dots.
            if (imageUrls == null || imageUrls.size() == 0) {
            } else {
                dotContainer.removeAllViews();
                dotViews.clear();
                for (int i = 0; i <imageUrls.size(); i++) {
                    ImageView ass = new ImageView(this);
                    // The dot of the starting page gets the "down" image, every other dot the "up"
                    // image.
                    if (i == currentIndex)
                        ass.setBackgroundResource(R.mipmap.tt_default_dot_down);
                    else {
                        ass.setBackgroundResource(R.mipmap.tt_default_dot_up);
                    }
                    dotViews.add(ass);
                    // These sizes are raw pixels, not dp: a 12 by 12 dot with 5 pixels on each
                    // side.
                    LinearLayout.LayoutParams iv = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(12, 12));
                    iv.leftMargin = 5;
                    iv.rightMargin = 5;
                    dotContainer.addView(ass, iv);
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Gives the dot at the selected position the "down" image and every other dot the "up" image;
     * swiping to page 2 of 4 highlights dot 2 only.
     */
    @Override
    public void onPageSelected(int position) {
        try {
            if(dotViews == null) {
                setupDots();
            }
            if (dotViews != null) {
                for (int i = 0; i < dotViews.size(); i++) {
                    if (i == position) {
                        dotViews.get(i).setBackgroundResource(R.mipmap.tt_default_dot_down);
                    } else {
                        dotViews.get(i).setBackgroundResource(R.mipmap.tt_default_dot_up);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves fragments from the list it was given; the activity passes its own fragments list, so
     * clearing that list also empties this adapter.
     */
    public class PreviewFragmentPagerAdapter extends FragmentPagerAdapter{

        ArrayList<Fragment> fragments;

        public PreviewFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected void onDestroy() {
        // Empties the list shared with the adapter before the activity is torn down.
        fragments.clear();
        super.onDestroy();
    }
}
