/*
 * Shows a password-entry dialog whose layout and theme the caller chooses, and reports show,
 * confirm and cancel to a PasswordDialogListener. newInstance stores the callback, layout id and
 * theme on a new instance. onCreate restores layout and theme from saved state and applies the
 * style. onCreateView sets the key handling and inflates the layout, and onViewCreated wires the
 * cancel and ok views to the callback. The layout must contain views with ids dialog_et_pwd,
 * cancel and ok, and onResume stretches the window to full width.
 */
package com.dramezo.finance.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.dramezo.finance.R;
import com.dramezo.finance.activity.home_manage_money.StartTenderActivity;
import com.dramezo.finance.util.ToastUtil;

public class MyDialogFragment extends DialogFragment {

    /** 布局id*/
    public int layoutResId;
    /** 主题*/
    public int theme;
    /** 密码框回调*/
    public PasswordDialogListener callback;

    /**
     * Values go into fields rather than arguments, so after recreation only layoutResId and theme
     * come back, through onSaveInstanceState.
     */
    public static MyDialogFragment newInstance(int layout, int theme, PasswordDialogListener callback) {

        MyDialogFragment contentFragment = new MyDialogFragment();
        contentFragment.setCallback(callback);
        contentFragment.setLayoutResId(layout);
        contentFragment.setTheme(theme);
        return contentFragment;
    }

    // 密码对话框 默认回调
    public static PasswordDialogListener defaultListener = new PasswordDialogListener() {

        @Override
        public void onShow(MyDialogFragment fragment) {

        }

        @Override
        public void onConfirm(String password, MyDialogFragment fragment) {
            fragment.dismiss();
        }

        @Override
        public void onCancel(MyDialogFragment fragment) {
            fragment.dismiss();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed and finishes the StartTenderActivity held in its static
                // instance field; menu is consumed and ignored; every other key returns false for
                // normal handling.
                boolean consume = true;

                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        StartTenderActivity.instance.finish();
                        break;
                    case KeyEvent.KEYCODE_MENU:
                        break;

                    default:
                        consume = false;
                        break;
                }

                return consume;
            }
        });
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the dialog leave it open.
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(layoutResId, container);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Saved values take priority, and the current field values are the fallback when a key
            // is absent.
            layoutResId = savedInstanceState.getInt("layoutResId", layoutResId);
            theme = savedInstanceState.getInt("theme", theme);
        }
        // The callback is not stored in the bundle, so after recreation it is null here and
        // defaultListener takes over.
        if (callback == null) {
            callback = defaultListener;
        }
        int style = 1; // 无标题样式
        setStyle(style, theme);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("layoutResId", layoutResId);
        outState.putInt("theme", theme);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final EditText et_pwd_edit = (EditText) view.findViewById(R.id.dialog_et_pwd);
        View cancel = view.findViewById(R.id.cancel);
        // onShow fires on each view creation, before the buttons are wired.
        callback.onShow(MyDialogFragment.this);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 取消
                callback.onCancel(MyDialogFragment.this);
            }
        });
        View confirm = view.findViewById(R.id.ok);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 确定
                String preCode = et_pwd_edit.getText().toString();
                // Empty input shows a toast and keeps the dialog open; only non-empty text reaches
                // onConfirm, which decides whether to dismiss.
                if (TextUtils.isEmpty(preCode)) {
                    ToastUtil.show("请输入预约密码");
                } else {
                    callback.onConfirm(preCode, MyDialogFragment.this);
                }
            }
        });
    }

    public void setCallback(PasswordDialogListener callback) {
        this.callback = callback;
    }

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public interface PasswordDialogListener {

        /** 展示*/
        void onShow(MyDialogFragment fragment);

        /** 确定*/
        void onConfirm(String password, MyDialogFragment fragment);

        /** 取消*/
        void onCancel(MyDialogFragment fragment);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sizing happens here, once the dialog window exists, giving it full width, content height
        // and centred gravity.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

}
