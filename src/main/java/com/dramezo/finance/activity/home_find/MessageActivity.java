/*
 * Shows one message's title, send time and content, taken from the Message passed in the launching
 * intent, with a back button that closes the screen.
 */
package com.dramezo.finance.activity.home_find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.Message;
import com.dramezo.finance.model.HttpTaskActivity;

public class MessageActivity extends HttpTaskActivity {

    /**
     * Read from the "message" extra in initViews and used in initListeners. If the caller sends no
     * such extra, it is null and the getTitle call there throws a NullPointerException.
     */
    private Message message;

    private ImageView backButton;
    private TextView centerTitle, rightText;
    private TextView titleText, timeText, contentText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initViews() {
        setUseEventBus(false);
        message = (Message) getIntent().getSerializableExtra("message");
    }

    @Override
    protected void initData() {
        backButton = (ImageView) findViewById(R.id.back);
        centerTitle = (TextView) findViewById(R.id.center);
        rightText = (TextView) findViewById(R.id.right);
        titleText = (TextView) findViewById(R.id.title);
        timeText = (TextView) findViewById(R.id.time);
        contentText = (TextView) findViewById(R.id.content);
    }

    @Override
    protected void initListeners() {
        centerTitle.setText("消息详情");
        // The right header text is hidden; this screen offers no header action.
        rightText.setVisibility(View.INVISIBLE);
        titleText.setText(message.getTitle());
        timeText.setText(message.getSendTime());
        contentText.setText(message.getContent());
    }

    @Override
    protected void setupToolbar() {
        // Back is the only click handler; it closes the screen through finishWithAnimation.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnimation();
            }
        });
    }
}
