/*
 * Builds Universal Image Loader display options that show one placeholder resource while loading,
 * for an empty URI and on failure, scale exactly and reset the view before each load. The default
 * set caches in memory and on disk and decodes as ARGB_8888. The rounded set also caches but
 * decodes as RGB_565 and rounds corners by a radius given in dp. The plain set has the same
 * rounding and format but caches nothing.
 */
package com.dramezo.finance.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageOptions {

    public static DisplayImageOptions createDefaultOptions(int defaultResId) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888).resetViewBeforeLoading(true);
        DisplayImageOptions options = builder.build();
        return options;
    }

    public static DisplayImageOptions createRoundedOptions(Context context,
                                           int defaultResId, int cornerRadius) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(ScreenUtil.getInstance(context).dpToPx(cornerRadius)));
        DisplayImageOptions options = builder.build();
        return options;
    }

    public static DisplayImageOptions createPlainOptions(Context context,
                                         int defaultResId, int cornerRadius) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId).cacheInMemory(false).cacheOnDisk(false)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(ScreenUtil.getInstance(context).dpToPx(cornerRadius)));
        DisplayImageOptions options = builder.build();
        return options;
    }
}
