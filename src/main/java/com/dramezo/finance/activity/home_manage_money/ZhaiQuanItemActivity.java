/*
 * Project information screen whose button opens TenderDetailActivity for the borrow id passed in
 * the "nid" extra. initViews reads the id, initData binds and labels the toolbar, and setupToolbar
 * wires the tender and back buttons. No network request is made here.
 */
package com.dramezo.finance.activity.home_manage_money;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.util.ToastUtil;

public class ZhaiQuanItemActivity extends HttpTaskActivity {
    public String borrowNid;

    public Button tenderButton;

    public ImageView backView;

    public TextView centerView;

    public TextView rightView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhai_quan_item;
    }

    @Override
    protected void initViews() {
        // The event bus is turned off; this screen declares no onEventMainThread handlers.
        setUseEventBus(false);
        borrowNid = getIntent().getStringExtra("nid");
    }

    @Override
    protected void initData() {
        backView = (ImageView) findViewById(R.id.back);
        centerView = (TextView) findViewById(R.id.center);
        centerView.setText("项目信息");
        // The right view is cast to TextView here, so the layout must declare it as one. It is
        // hidden because this screen has no right-hand action.
        rightView = (TextView) findViewById(R.id.right);
        rightView.setVisibility(View.INVISIBLE);
        tenderButton = (Button) findViewById(R.id.btn);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void setupToolbar() {
        tenderButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null or empty nid shows an expiry toast instead of opening a detail screen
                // with no borrow id.
                if (!TextUtils.isEmpty(borrowNid)) {
                    Intent intent = new Intent(ZhaiQuanItemActivity.this, TenderDetailActivity.class);
                    intent.putExtra("tenderType", "pawn");
                    intent.putExtra("borrowNid", borrowNid);
                    ZhaiQuanItemActivity.this.startActivity(intent);
                } else {
                    ToastUtil.showMessage("标的可能已过期");
                }
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishWithAnimation();
            }
        });
    }
}
