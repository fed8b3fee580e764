/*
 * Dialog that shows a caller-supplied view in the PwdMyDialog theme with an enter and exit
 * animation style. It is sized to the full screen width and the screen height minus 60 pixels, and
 * whether a touch outside dismisses it is fixed at construction.
 */
package com.dramezo.finance.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.dramezo.finance.R;

public class ActionSheetDialog extends Dialog {
    
    Activity activity;
    private View contentView;
    /**
     * The default of true is always replaced by the constructor argument before onCreate reads it.
     */
    private boolean canceledOnTouchOutside = true;
    
    public ActionSheetDialog(Activity activity, View contentView, boolean canceledOnTouchOutside) {
        super(activity, R.style.PwdMyDialog);
        this.activity = activity;
        this.contentView = contentView;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        
        // Screen size is read in pixels from the activity's default display, so the 60 is in
        // pixels too; on a 1080x1920 display the window becomes 1080x1860.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams windowParams = this.getWindow().getAttributes();
        windowParams.width = screenWidth;
        windowParams.height = screenHeight - 60;
        this.getWindow().setAttributes(windowParams);
        getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
    }

}
