/*
 * Collects free-text feedback and posts it with the stored user id. ButterKnife.bind in initData
 * fills the view fields, so initListener and initEvents, which use those fields, must run after
 * it. A text watcher keeps a live character count. The 提交 title button validates the text before
 * sending. handleResponse closes the screen on success and keeps it open on failure.
 */
package com.dramezo.finance.activity.home_find;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.util.AmountTypeUtils;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;

import java.util.HashMap;

/**
 * use:意见反馈界面
 */
public class FeedBackActivity extends BaseFragmentActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.center)
    TextView center;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_count)
    TextView tvCount;

    @Override
    public void handleResponse(String requestTag, String response) {
        BaseOutput baseOutput = JSON.parseObject(response, BaseOutput.class);
        if (baseOutput.getFlag()) {
            ToastUtil.show("提交成功");
            etContent.setText("");
            finish();
        } else {
            ToastUtil.show("提交失败，请稍后再试");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void onRequestSuccess(String requestTag) {
        ToastUtil.show("网络已断开，请检查网络设置");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        //将依赖注入
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        // The right title view serves as the submit button, shown in the orange text color.
        right.setText("提交");
        right.setTextColor(getResources().getColor(R.color.text_orange));
        center.setText("意见反馈");
    }

    @Override
    protected void initEvents() {

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text, including spaces and line breaks, e.g. "ok " shows 3.
                tvCount.setText("" + etContent.getText().length());
            }
        });
    }

    public void submitFeedback() {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("userId", SpUtil.get("user_id", 0));
        // Sends the trimmed text, the same string onClick validated.
        requestMap.put("content", etContent.getText().toString().trim());
        requestData(this, ApiUrls.problemsUrl, requestMap);
    }

    @OnClick({R.id.back, R.id.right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right:
                String content = etContent.getText().toString().trim();
                // Trims and then removes inner ASCII spaces, so input made only of spaces and line
                // breaks is rejected, while " a b " passes.
                if (TextUtils.isEmpty(content.replace(" ", ""))) {
                    ToastUtil.showMessage("请输入您的宝贵意见");
                } else {
                    // Text that AmountTypeUtils.containsEmoji flags is blocked before any request
                    // is made.
                    if (AmountTypeUtils.containsEmoji(content)) {
                        ToastUtil.showMessage("输入的意见不能包含表情，请谅解");
                    } else {
                        //提交数据
                        submitFeedback();
                    }
                }
                break;
        }
    }
}
