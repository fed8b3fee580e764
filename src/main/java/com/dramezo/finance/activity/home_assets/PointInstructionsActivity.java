/*
 * Shows a static instructions page for points. It sets the title, hides the right-hand toolbar
 * text and makes the back button close the page with the base class animation. It sends no
 * requests.
 */
package com.dramezo.finance.activity.home_assets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.model.HttpTaskActivity;

public class PointInstructionsActivity extends HttpTaskActivity{
    private ImageView backButton;//返回按钮
    private TextView titleText;//中间标题
    private TextView rightText;//右边文字

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_instructions;
    }

    @Override
    protected void initViews() {
        // Switches off event bus use; the class declares no event handler methods.
        setUseEventBus(false);
    }

    @Override
    protected void initData() {
        backButton = (ImageView)findViewById(R.id.back);
        titleText = (TextView)findViewById(R.id.center);
        rightText = (TextView)findViewById(R.id.right);
    }

    @Override
    protected void initListeners() {
        titleText.setText("积分使用说明");
        // INVISIBLE hides the text but keeps its space, so the centred title does not shift.
        rightText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setupToolbar() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through the base class helper rather than a plain finish, so the page
                // leaves with its exit animation.
                finishWithAnimation();
            }
        });
    }

}
