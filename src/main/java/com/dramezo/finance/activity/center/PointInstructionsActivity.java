/*
 * Static help page about using points, opened from MyPointActivity. It only sets the title, hides
 * the right action-bar text and wires the back button to BackClickListener.
 */
package com.dramezo.finance.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.vincent.util.model.BaseActivity;

//我的积分----->积分使用说明
public class PointInstructionsActivity extends BaseActivity {


    private ImageView backButton;
    private TextView titleView;
    private TextView rightText;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_instructions;
    }

    @Override
    protected void initData() {
        // This screen has no onEventMainThread handlers, so event delivery in the base class is
        // switched off.
        setEventBusEnabled(false);
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.imageview_action_bar_back);
        titleView = (TextView) findViewById(R.id.textview_action_bar_title);
        rightText = (TextView) findViewById(R.id.textview_action_bar_right);


    }

    @Override
    protected void fillViews() {
        titleView.setText("积分使用说明");
        rightText.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void bindListeners() {

        backButton.setOnClickListener(new BackClickListener(this));

    }

}
