/*
 * Base for dialog fragments. It inflates the subclass layout and hands the created view to
 * initDialogViews. On each start it makes the dialog close on an outside touch and records the
 * dialog window and the screen size for subclasses. Page start and end are reported to Umeng
 * analytics on resume and pause, under the full class name.
 */
package com.dramezo.finance.model;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseDialogFragment extends DialogFragment {
    //获得屏幕宽度
    protected int screenWidth;
    //获得屏幕高度
    protected int screenHeight;
    //获取窗口对象
    protected Window dialogWindow;
    //获取Layout Id
    protected abstract int getLayoutId();

    protected View rootView;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 根据layout文件初始化view对象
        initDialogViews(view, savedInstanceState);
    }

    protected abstract void initDialogViews(View view, @Nullable Bundle saveInstanceState);

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);
        // dialogWindow, screenWidth and screenHeight are set only here, so they stay null and 0
        // until the first onStart; a subclass that sizes the window must do it after
        // super.onStart().
        dialogWindow = dialog.getWindow();
        // From KitKat on, getRealMetrics measures the whole display including system bars; older
        // versions use the resource metrics, which can be smaller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }
}
