package com.dramezo.finance.view.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享菜单: collects the content to share, then show() lists the share platforms (less the hidden
 * ones) and the custom buttons. Choosing a platform fills a Platform.ShareParams from the content,
 * lets ShareActionListener adjust it, and hands it to the platform; the answer is shown as a toast.
 */
public class ShareDialogBuilder {

    private static final String[][] PLATFORMS = {
            {"Wechat", "微信好友"}, {"WechatMoments", "微信朋友圈"}, {"SinaWeibo", "新浪微博"},
            {"QQ", "QQ"}, {"ShortMessage", "短信"}};

    private final Set<String> hiddenPlatforms = new HashSet<>();
    private final List<CustomButton> customButtons = new ArrayList<>();
    private ShareActionListener shareActionListener;
    private boolean dialogMode;
    private String title;
    private String titleUrl;
    private String text;
    private String imagePath;
    private String url;
    private String comment;
    private String site;
    private String siteUrl;

    private static class CustomButton {
        Bitmap logo;
        String label;
        View.OnClickListener listener;
    }

    /** Starts a new share; a new builder holds no content yet, so there is nothing to drop. */
    public void prepare() {
    }

    public void hidePlatform(String platformName) {
        hiddenPlatforms.add(platformName);
    }

    /**
     * Share by web page instead of signing in through a platform's own app (single sign-on). No
     * platform app is used here, so there is nothing to switch off.
     */
    public void disableSsoWhenAuthorize() {
    }

    /** Shows the menu as a dialog in the middle of the screen instead of a sheet at the bottom. */
    public void setDialogMode() {
        dialogMode = true;
    }

    public void setShareActionListener(ShareActionListener listener) {
        shareActionListener = listener;
    }

    /**
     * Adds a button of the caller's own to the menu.
     *
     * @param disabledLogo not used (the button is always enabled)
     */
    public void addCustomButton(Bitmap logo, Bitmap disabledLogo, String label, View.OnClickListener listener) {
        CustomButton button = new CustomButton();
        button.logo = logo;
        button.label = label;
        button.listener = listener;
        customButtons.add(button);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void show(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(createRow(context, "分享到", null));
        for (final String[] platform : PLATFORMS) {
            if (hiddenPlatforms.contains(platform[0])) {
                continue;
            }
            content.addView(createRow(context, platform[1], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    share(context, ShareSDK.getPlatform(platform[0]));
                }
            }));
        }
        for (final CustomButton button : customButtons) {
            TextView row = createRow(context, button.label, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    button.listener.onClick(v);
                }
            });
            if (button.logo != null) {
                int size = dp2px(context, 24);
                Drawable logo = new BitmapDrawable(context.getResources(), button.logo);
                logo.setBounds(0, 0, size, size);
                row.setCompoundDrawables(logo, null, null, null);
                row.setCompoundDrawablePadding(dp2px(context, 8));
            }
            content.addView(row);
        }
        content.addView(createRow(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = dialogMode ? context.getResources().getDisplayMetrics().widthPixels * 4 / 5
                : WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = dialogMode ? Gravity.CENTER : Gravity.BOTTOM;
        window.setAttributes(params);
        dialog.show();
    }

    private void share(Context context, Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(titleUrl);
        params.setText(text);
        params.setImagePath(imagePath);
        params.setUrl(url);
        params.setComment(comment);
        params.setSite(site);
        params.setSiteUrl(siteUrl);
        if (shareActionListener != null) {
            shareActionListener.onShare(platform, params);
        }
        boolean shared = platform.share(params);
        Toast.makeText(context, shared ? "分享成功" : "未分享", Toast.LENGTH_SHORT).show();
    }

    /** A menu row; one without a listener is the heading. */
    private TextView createRow(Context context, String label, View.OnClickListener listener) {
        boolean clickable = listener != null;
        TextView row = new TextView(context);
        row.setText(label);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, clickable ? 16 : 14);
        row.setTextColor(clickable ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        row.setGravity(Gravity.CENTER);
        int padding = dp2px(context, 14);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (clickable) {
            row.setOnClickListener(listener);
        }
        return row;
    }

    private static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
