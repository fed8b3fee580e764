/*
 * Shows a list of image URL strings, inflating the layout resource given to the constructor for
 * each new row. The URL is then loaded into that row's R.id.image view through the ImageLoader
 * singleton, with options built by ImageOptions.createRoundedOptions.
 */
package com.dramezo.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dramezo.finance.R;
import com.dramezo.finance.util.ImageOptions;

import java.util.List;

public class ImageUrlAdapter extends ArrayAdapter<String> {
    /**
     * Kept so getView inflates the same layout the superclass was given; that layout must contain
     * R.id.image.
     */
    private int layoutRes;

    public ImageUrlAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);

        layoutRes = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String str = getItem(position);
        ImageUrlHolder holder;
        if(convertView == null){
            holder = new ImageUrlHolder();
            convertView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ImageUrlHolder) convertView.getTag();
        }
        // Runs on every bind, including recycled rows, so a reused ImageView is pointed at the new
        // URL.
        ImageLoader.getInstance().displayImage(str, holder.image, ImageOptions.createRoundedOptions(getContext(),R.mipmap.ic_launcher,0));
        return convertView;
    }

    class ImageUrlHolder{
        public ImageView image;
    }
}
