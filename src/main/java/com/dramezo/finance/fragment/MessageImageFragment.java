/*
 * Shows one image full screen, loaded with Universal Image Loader. setImageUrl has to be called
 * before the view is created, because onCreateView inflates the layout and starts the load at
 * once. The thumbnail PhotoView first shows the loading placeholder. When the bitmap arrives,
 * showBitmap hides the progress bar and the thumbnail and shows the bitmap in the second
 * PhotoView. A tap on either image is forwarded to the container, which finishes the host activity
 * with an exit animation. Exceptions in these steps are caught and ignored; onCreateView returns
 * null when one occurs.
 */
package com.dramezo.finance.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dramezo.finance.R;
import com.dramezo.finance.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class MessageImageFragment extends Fragment {

    private View rootView = null;
    private String imageUrl = null;
    private ProgressBar loadingBar = null;
    protected PhotoView thumbView = null;
    protected PhotoView fullImageView = null;
    private FrameLayout clickContainer = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState) {
        try {
            // A root view kept from an earlier onCreateView is detached from its old parent before
            // a new one is inflated into the field.
            if (rootView != null && rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            rootView = inflater.inflate(R.layout.fragment_message_image,null);
            initViews(rootView);
            loadImage();
            return rootView;
        } catch (Exception e) {
            return null;
        }
    }

    private void loadImage(){
        try {
        	// The options skip the memory cache but use the disk cache. They decode with in-sample
        	// scaling and RGB_565 to reduce bitmap memory, and they clear the view before each
        	// load.
        	ImageLoader.getInstance().displayImage(imageUrl,thumbView,
        			new DisplayImageOptions.Builder()
        			.cacheInMemory(false).cacheOnDisk(true)
        			.showImageOnLoading(R.mipmap.tt_message_image_default)
        			.showImageOnFail(R.mipmap.tt_message_image_error)
        			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        			.bitmapConfig(Bitmap.Config.RGB_565)
        			.showImageOnFail(R.mipmap.tt_message_image_error)
        			.resetViewBeforeLoading(true).build(),new SimpleImageLoadingListener() {
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// On failure a null bitmap is passed, so only the progress bar is hidden. The
					// thumbnail keeps the fail image set by the options.
					showBitmap(null, true);
				}
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					showBitmap(loadedImage, true);
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
        } catch (Exception e) {
        }
    }

    private void showBitmap(final Bitmap bitmap, boolean isLoaded){
        try {
            // The loader's callbacks can arrive after the fragment has been removed. Without this
            // check, the view updates and later getActivity calls could act on a fragment that is
            // no longer added.
            if (isAdded()) {
                if (isLoaded) {
                    loadingBar.setVisibility(View.GONE);
                }
                if (bitmap != null) {
                    thumbView.setVisibility(View.GONE);
                    fullImageView.setVisibility(View.VISIBLE);
                    fullImageView.setImageBitmap(bitmap);
                    fullImageView.setClickable(true);
                    // Taps on the full image go to the container, so both image views close the
                    // screen the same way.
                    fullImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickContainer.performClick();
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    private void initViews(View view) {
        try {
            thumbView = (PhotoView) view.findViewById(R.id.image);
            fullImageView = (PhotoView) view.findViewById(R.id.new_image);
            clickContainer = (FrameLayout) view.findViewById(R.id.layout);
            loadingBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            loadingBar.setVisibility(View.VISIBLE);
            thumbView.setVisibility(View.VISIBLE);
            fullImageView.setVisibility(View.GONE);
            thumbView.setClickable(true);
            thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickContainer.performClick();
                }
            });
            // The container's click is the single exit path. overridePendingTransition is called
            // right after finish so the stay and exit animations apply to that close.
            clickContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAdded()) {
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.tt_stay,
                                R.anim.tt_image_exit);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The URL is kept only in a field, not in the arguments. A fragment recreated by the system
     * therefore starts with a null URL unless this is called again before its view is created.
     */
    public void setImageUrl(String imageUrl){this.imageUrl = imageUrl;}

    @Override
    public void onResume() {
        super.onResume();
    }

}
