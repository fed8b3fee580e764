/*
 * Shows the About screen: a fixed title, a hidden subtitle and the installed version name read
 * from the package manager. The view hooks look up the views, fill them and bind clicks; fillViews
 * and bindListeners use the fields that initViews sets, so they need it to have run first. Tapping
 * the back image leaves the screen, and tapping the update row opens a menu dialog sized and
 * placed from the screen dimensions.
 */
package com.dramezo.finance.activity.center;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.util.ScreenUtil;
import com.dramezo.finance.view.MenuDialog;
import com.dramezo.finance.view.MenuListener;
import com.vincent.util.model.BaseActivity;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    // 关于
    private TextView titleView;
    // 暂无用途
    private TextView subtitleView;
    // 版本
    private TextView versionText;
    // 返回
    private ImageView backButton;
    private RelativeLayout updateLayout;
    MenuDialog dialog;
    /**
     * Made once for this activity and attached to every dialog that showPopup builds.
     */
    private MenuListener dialogListener = new MenuItemListener(this);

    /**
     * Builds a new dialog on each call and offsets it by half the screen: on a 1080x1920 screen
     * lp.x is -540 and lp.y is 960, and the width is the display width. The attributes are written
     * back before show.
     */
    private void showPopup() {
        dialog = new MenuDialog(this, R.style.my_dialog);
        Window window = dialog.getWindow();
        Display d = this.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = -ScreenUtil.getInstance(this).getScreenWidth() / 2;   //新位置X坐标
        lp.y = ScreenUtil.getInstance(this).getScreenHeight() / 2; //新位置Y坐标
        lp.width = d.getWidth(); //宽度
        dialog.setListener(dialogListener);
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true); // 点击Dialog外部时关闭
        dialog.show();
    }


    /**
     * 获取代码里的版本名称
     */

    public String getVersionName(Context context) {
        // If the package lookup throws, the caller gets this initial value; a null versionName
        // would be appended as the text null.
        String versionName = "";

        try {
            versionName += context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initData() {
        setFlag(false);
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.text_title);
        subtitleView = (TextView) findViewById(R.id.text_subtitle);
        versionText = (TextView) findViewById(R.id.text_version);
        backButton = (ImageView) findViewById(R.id.image_back);
        updateLayout = (RelativeLayout) findViewById(R.id.rl_update);
    }

    @Override
    protected void fillViews() {
        titleView.setText("关于");
        subtitleView.setVisibility(View.INVISIBLE);
        // The name follows the prefix with no space, so version 1.2 shows 当前版本1.2.
        versionText.setText("当前版本" + getVersionName(this));
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                goBack();
                break;
            case R.id.rl_update:
                showPopup();
                break;
            default:
                break;
        }
    }
}
