/*
 * Full-screen popup that shows a given QR bitmap over a partly transparent background. Tapping the
 * tip text dismisses it, and releasing a touch at or above the top of title_popup_layout also
 * dismisses it. Long-pressing the image saves the bitmap to the album and shows a toast with the
 * result.
 */
package com.dramezo.finance.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.util.ImageUtils;
import com.dramezo.finance.util.ToastUtil;

/**
 * 二维码弹出框
 */
public class QrCodePopup extends PopupWindow {
    private View contentView;
    private ImageView qrImageView;
    private TextView tipView;

    /**
     * Both parameters are final so that the long-press listener can use them.
     */
    public QrCodePopup(final Context context, final Bitmap bitmap) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_qcode, null);

        qrImageView = (ImageView) contentView.findViewById(R.id.pop_code_iv);
        qrImageView.setImageBitmap(bitmap);

        tipView = (TextView) contentView.findViewById(R.id.pop_code_tv);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // 长按保存
        qrImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveQrCode(context, bitmap, v);
                // Returning true marks the long press as consumed, so no click follows it.
                return true;
            }
        });


        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        // Only the top edge is checked: with top 300, a release at y 250 dismisses and one at y
        // 800 does not. Returning true consumes every touch on the content view.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int top = contentView.findViewById(R.id.title_popup_layout).getTop();
                int y = (int) motionEvent.getY();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (y <= top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * 保存二维码到相册
     *
     * @param context 上下文
     * @param bitmap  二维码Bitmap
     * @param v       长按的View
     */
    private void saveQrCode(Context context, Bitmap bitmap, View v) {
        // The outcome is read from a separate ImageUtils status call made right after the save,
        // and it selects which toast to show.
        ImageUtils.saveImageToAlbum(context, bitmap);
        if (ImageUtils.isSaveSucceeded()) {
            ToastUtil.showToast("二维码已保存到系统相册");
        } else {
            ToastUtil.showToast("二维码保存失败");
        }
    }

}
