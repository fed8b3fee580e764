package com.dramezo.finance.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;

import com.dramezo.finance.R;
import com.dramezo.finance.model.BaseDialogFragment;

/**
 * 图形验证码对话框: shows the given layout (its image_code_number input, confirm and cancel keys),
 * lets the caller load the picture in onBindView, and hands the typed code to onConfirm. The
 * dialog stays open until the caller calls dismissDialog.
 */
public class ImageCodeDialog extends BaseDialogFragment {

    public interface OnImageCodeListener {
        /** Called once the layout is inflated, e.g. to load the code picture. */
        void onBindView(View view);

        void onCancel(ImageCodeDialog dialog);

        /** @param str the typed code, trimmed */
        void onConfirm(String str, ImageCodeDialog dialog);
    }

    private OnImageCodeListener listener;

    public static ImageCodeDialog newInstance(int layoutId, int themeResId, OnImageCodeListener listener) {
        ImageCodeDialog dialog = new ImageCodeDialog();
        Bundle args = new Bundle();
        args.putInt("layoutId", layoutId);
        dialog.setArguments(args);
        dialog.listener = listener;
        dialog.setStyle(STYLE_NO_TITLE, themeResId);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return getArguments().getInt("layoutId");
    }

    @Override
    protected void initDialogViews(View view, @Nullable Bundle saveInstanceState) {
        if (listener == null) {
            // Re-created by the system without its listener: nothing can handle the input.
            dismissAllowingStateLoss();
            return;
        }
        final EditText codeInput = (EditText) view.findViewById(R.id.image_code_number);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(ImageCodeDialog.this);
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(codeInput.getText().toString().trim(), ImageCodeDialog.this);
            }
        });
        listener.onBindView(view);
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public void dismissDialog() {
        dismissAllowingStateLoss();
    }
}
