/*
 * A full-width dialog inflates a bottom layout with three text rows and reports which row was
 * tapped, as a number code, through a pick listener. The listener is set separately with
 * setPickListener and may be null, in which case taps do nothing. The dialog does not dismiss
 * itself on a tap, so the listener has to do that when it wants the dialog closed.
 */
package com.dramezo.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.util.ScreenUtil;

public class BottomPickerDialog extends Dialog implements View.OnClickListener {

    private OnPickListener mListener;

    public BottomPickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public void setPickListener(OnPickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The view id maps to the code documented on OnPickListener: the camera row gives 1, the
        // album row 2 and the cancel row 3. Any other id gets no callback.
        switch (v.getId()) {
            case R.id.camera:
                if (mListener != null) {
                    mListener.onPick(1);
                }
                break;
            case R.id.album:
                if (mListener != null) {
                    mListener.onPick(2);
                }
                break;
            case R.id.cancel:
                if (mListener != null) {
                    mListener.onPick(3);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View lay = LinearLayout.inflate(getContext(), R.layout.layout_bottom_view, null);
        // The width is the full screen width from ScreenUtil, so the dialog spans the screen, and
        // the height wraps the inflated content.
        setContentView(lay, new LinearLayout.LayoutParams(ScreenUtil.getInstance(getContext()).getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView camera = (TextView) findViewById(R.id.camera);
        TextView album = (TextView) findViewById(R.id.album);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        camera.setOnClickListener(this);
        album.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public interface OnPickListener {
        /**
         *
         * @param i 1.拍照 2.从相册中选择 3.取消
         */
        void onPick(int i);
    }
}
