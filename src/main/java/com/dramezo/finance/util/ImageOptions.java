package com.dramezo.finance.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.b.a.b.a.d;
import com.b.a.b.c.b_2;
import com.b.a.b.c_2;

public class ImageOptions {

    public static c_2 createDefaultOptions(int defaultResId) {
        c_2.a_2 builder = new c_2.a_2();
        builder.a(defaultResId).b(defaultResId)
                .c(defaultResId).b(true).c(true)
                .a(d.EXACTLY)
                .a(Bitmap.Config.ARGB_8888).a(true);
        c_2 options = builder.c();
        return options;
    }

    public static c_2 createRoundedOptions(Context context,
                                           int defaultResId, int cornerRadius) {
        c_2.a_2 builder = new c_2.a_2();
        builder.a(defaultResId).b(defaultResId)
                .c(defaultResId).b(true).c(true)
                .a(d.EXACTLY)
                .a(Bitmap.Config.RGB_565).a(true)
                .a(new b_2(ScreenUtil.getInstance(context).dpToPx(cornerRadius)));
        c_2 options = builder.c();
        return options;
    }

    public static c_2 createPlainOptions(Context context,
                                         int defaultResId, int cornerRadius) {
        c_2.a_2 builder = new c_2.a_2();
        builder.a(defaultResId).b(defaultResId)
                .c(defaultResId).b(false).c(false)
                .a(d.EXACTLY)
                .a(Bitmap.Config.RGB_565).a(true)
                .a(new b_2(ScreenUtil.getInstance(context).dpToPx(cornerRadius)));
        c_2 options = builder.c();
        return options;
    }
}
