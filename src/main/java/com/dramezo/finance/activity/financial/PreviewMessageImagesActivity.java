/*
 * Shows a pager of message images, with a row of dots marking the current page. initData reads the
 * image URL list and the starting index from the intent. fillViews then builds one
 * MessageImageFragment per URL, passes them to MessageImagePagerAdapter, and draws one dot per URL
 * with the starting one highlighted. The activity registers itself on the pager with
 * setOnPageChangeListener, and its a(int) override recolours the dots for the position it
 * receives.
 */
package com.dramezo.finance.activity.financial;

import android.support.v4.app.Fragment;
import android.support.v4.view.dg;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.fragment.MessageImageFragment;
import com.uk.co.senab.photoview.ViewPagerFixed;
import com.vincent.util.model.BaseTabActivity;

import java.util.ArrayList;
import java.util.List;

public class PreviewMessageImagesActivity extends BaseTabActivity implements dg {

    private TextView titleText;
    private LinearLayout dotsLayout;
    ArrayList<ImageView> dotViews = new ArrayList<ImageView>();

    private ImageView backButton;
    private ViewPagerFixed viewPager;
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * -1 means no start page is set. initData replaces it with the intent value, which defaults to
     * 0.
     */
    private int currentPosition = -1;
    private List<String> imageUrls = new ArrayList<String>();

    private void setupViewPager() {
        // Does nothing until initViews has found the pager.
        if (viewPager == null || fragments == null) return;
        try {
            // Old pages and fragments are removed first so a rebuild keeps no stale entries.
            viewPager.removeAllViews();
            fragments.clear();
            if (imageUrls != null) {
                // Each fragment receives exactly one URL, in list order, so page i shows URL i.
                for (int i = 0; i < imageUrls.size(); i++) {
                    MessageImageFragment fragment = new MessageImageFragment();
                    fragment.a(imageUrls.get(i));
                    fragments.add(fragment);
                }
            }
            viewPager.setAdapter(new MessageImagePagerAdapter(this, f(), fragments));
            // Jumps to the starting image; for example, 2 opens the third URL.
            if (currentPosition >= 0) viewPager.setCurrentItem(currentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupDots() {
        try {
            // With no images no dots are drawn, and the layout keeps whatever it held.
            if (imageUrls == null || imageUrls.size() == 0) {
                return;
            }
            dotsLayout.removeAllViews();
            dotViews.clear();
            for (int i = 0; i < imageUrls.size(); i++) {
                ImageView dotView = new ImageView(this);
                if (i == currentPosition) {
                    dotView.setBackgroundResource(R.drawable.selected_dot);
                } else {
                    dotView.setBackgroundResource(R.drawable.unselected_dot);
                }
                dotViews.add(dotView);
                // Each dot is 12 by 12 with a margin of 5 on each side. These are raw pixel values
                // passed to LayoutParams.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        new ViewGroup.LayoutParams(12, 12));
                params.leftMargin = 5;
                params.rightMargin = 5;
                dotsLayout.addView(dotView, params);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void a(int position) {
        try {
            if (dotViews == null) {
                setupDots();
            }
            if (dotViews == null) return;
            // Every dot is reset, so only the dot at the given position ends up selected. A
            // position past the dot count leaves all dots unselected.
            for (int i = 0; i < dotViews.size(); i++) {
                if (i == position) {
                    dotViews.get(i).setBackgroundResource(R.drawable.selected_dot);
                } else {
                    dotViews.get(i).setBackgroundResource(R.drawable.unselected_dot);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void b(int i) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_preview_message_images;
    }

    @Override
    protected void initData() {
        // getStringArrayListExtra returns null when the extra is absent, and both setup methods
        // check for that.
        imageUrls = getIntent().getStringArrayListExtra("imageUrls");
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        setSwipeBackEnabled(false);
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPagerFixed) findViewById(R.id.layout_act_preview_images_viewpager);
        viewPager.setOnPageChangeListener(this);
        dotsLayout = (LinearLayout) findViewById(R.id.layout_act_preview_images_dots);
        backButton = (ImageView) findViewById(R.id.title_bar_back_img);
        titleText = (TextView) findViewById(R.id.title_bar_title_text);
    }

    @Override
    protected void fillViews() {
        titleText.setText("照片");
        // The back button uses a separate BackClickListener built with this activity, not the
        // activity itself.
        backButton.setOnClickListener(new BackClickListener(this));
        setupViewPager();
        setupDots();
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void onDestroy() {
        // Fragment references are dropped before the base class teardown runs.
        fragments.clear();
        super.onDestroy();
    }
}
