/*
 * Feeds ad images to a list view. Each row inflates one image layout and sizes the image to a
 * third of the screen width less 60 pixels. It then loads the matching ADInfo's picture target
 * through Universal Image Loader, using rounded corners and a placeholder image. The holder stored
 * in the row's tag lets a recycled row skip inflation and the view lookup.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.ADInfo;
import com.dramezo.finance.util.ImageOptions;
import com.dramezo.finance.util.ScreenUtil;

import java.util.ArrayList;

/**
 * 广告adapter
 */
public class AdAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<ADInfo> adInfos;

    public AdAdapter(Context context, ArrayList<ADInfo> adInfos) {
        this.context = context;
        this.adInfos = adInfos;
    }

    @Override
    public int getCount() {
        return adInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the picture target string rather than the ADInfo, so callers of getItem get the
        // same value that getView loads into the image.
        return adInfos.get(position).getPicTarget();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdViewHolder holder;
        if (convertView == null) {
            holder = new AdViewHolder();
            convertView = View.inflate(context, R.layout.item_lv_home, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.home_lv);
            convertView.setTag(holder);
        } else {
            holder = (AdViewHolder) convertView.getTag();
        }
        // Height is reapplied on every bind, recycled rows included, so each row keeps the size
        // that matches the current screen width.
        applyImageHeight(holder.imageView);
        ImageLoader.getInstance().displayImage(adInfos.get(position).getPicTarget(), holder.imageView, ImageOptions.createRoundedOptions(context, R.mipmap.home_no_img, 5));
        return convertView;
    }

    private void applyImageHeight(ImageView imageView) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Example: on a 1080-pixel-wide screen, (1080 - 60) * 0.333333333333 is just under 340,
        // and the int cast truncates it to 339.
        layoutParams.height = (int) ((ScreenUtil.getInstance(context)
                .getScreenWidth() - 60) * 0.333333333333);
        imageView.setLayoutParams(layoutParams);
    }

    public static class AdViewHolder {
        ImageView imageView;
    }
}
