/*
 * Lets the user trade stored points for an interest-rate coupon: it fetches the list of point
 * goods, shows them in a grid with one entry marked, and posts an exchange for the chosen entry.
 * Both network calls go through requestData and come back in handleResponse, which tells them
 * apart by URL. goodsList is a single list shared by every adapter built here, and selectedIndex
 * picks the entry used for the note text and the exchange request. A successful exchange sets
 * AppConfig2 enabled and posts RECHARGE_SUCCESS on the default EventBus.
 */
package com.dramezo.finance.activity.home_assets;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dramezo.finance.R;
import com.dramezo.finance.adapter.ExchangePointAdapter;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.Event.RefreshRecharge;
import com.dramezo.finance.entity.output.ExChangePointOutput;
import com.dramezo.finance.entity.output.PointGoodsOutput;
import com.dramezo.finance.entity.simpleEntity.PointGoods;
import com.dramezo.finance.model.BaseFragmentActivity;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.AppConfig2;
import com.dramezo.finance.util.ScreenUtil;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.view.NoScrollGridview;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExchangePointActivity extends BaseFragmentActivity implements View.OnClickListener{

    /**
     * Points at the live activity from initView until onDestroy, and is null otherwise, so other
     * code can reach it statically.
     */
    public static ExchangePointActivity instance = null;

    private TextView titleView;
    private TextView rightView;
    private TextView exchangeButton;
    private TextView pointNumberView;
    private TextView noteDetailView;
    private ImageView backButton;
    private NoScrollGridview goodsGrid;

    private List<PointGoods> goodsList;
    private ExchangePointAdapter goodsAdapter;
    private LinearLayout noteLayout;

    /**
     * Index into goodsList of the chosen goods; it starts at 0, changes only through selectGoods,
     * and is not reset when the list reloads.
     */
    private int selectedIndex=0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_point;
    }
    /**
     * 将 modifyText 以橙色大号字体拼接在 targetText 之后显示
     *
     * @param targetText
     * @param modifyText
     * @param view
     */
    private void setSpannedText(String targetText, String modifyText, TextView view) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString string1 = new SpannableString(targetText);
        SpannableString string = new SpannableString(modifyText);
        // Only the appended value gets the text_orange colour and a 25 sp size converted to
        // pixels, with both spans covering it from 0 to its length; a label of 可兑换的积分: and a value
        // of 0.00分 show the label plainly, followed by a large orange 0.00分.
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_orange)), 0, modifyText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        string.setSpan(new AbsoluteSizeSpan(ScreenUtil.getInstance(this).spToPx(25)), 0, modifyText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        stringBuilder.append(string1);
        stringBuilder.append(string);
        view.setText(stringBuilder);

    }

    //加载积分商品
    private void loadPointGoods(){
        // Sends an empty parameter map to messageUrl; the reply is handled in the messageUrl
        // branch of handleResponse.
        ApiClient.showLoading(this);
        HashMap<String,Object> params=new HashMap<>();
        requestData(this, ApiUrls.messageUrl,params);
    }
    //兑换积分
    private void exchangePoints(){
        // With no goods loaded there is no entry to index, so it returns before showing the
        // loading indicator or sending anything.
        if (goodsList.isEmpty()){
            return;
        }
        ApiClient.showLoading(this);
        HashMap<String,Object> params=new HashMap<>();
        // Requests one unit of the selected goods for the stored user id, which falls back to 0
        // when none is saved.
        params.put("userId",SpUtil.get("user_id",0));
        params.put("chargeNum",1);
        params.put("goodsId",goodsList.get(selectedIndex).getId());
        requestData(this,ApiUrls.rateUrl,params);
    }

    /**
     * Builds a fresh adapter with the new position and sets it on the grid instead of updating the
     * old one, then rewrites the note; for goodsApr 1.5 and goodsValue 100 the note reads
     * 兑换1.5%的加息券将扣除您100积分. position must be a valid index into goodsList.
     */
    public void selectGoods(int position){
        this.selectedIndex=position;
        goodsAdapter=new ExchangePointAdapter(this,goodsList,position);
        goodsGrid.setAdapter(goodsAdapter);
        noteDetailView.setText("兑换" + goodsList.get(selectedIndex).getGoodsApr()+"%"+"的加息券将扣除您"+goodsList.get(selectedIndex).getGoodsValue()+"积分");

    }


    @Override
    public void handleResponse(String url, String responseStr) {
        // The loading indicator is dismissed before parsing, whichever URL answered.
        ApiClient.dismissLoading(this);
        if (ApiUrls.messageUrl.equals(url)){
            PointGoodsOutput output= JSON.parseObject(responseStr, PointGoodsOutput.class);
            if (output.getFlag()){
                // Refills the shared list in place and rebuilds the adapter with position 0; the
                // note is shown only when the list is non-empty, and its text uses selectedIndex.
                goodsList.clear();
                goodsList.addAll(output.getDataRows());
                goodsAdapter=new ExchangePointAdapter(this,goodsList,0);
                goodsGrid.setAdapter(goodsAdapter);
                if (!goodsList.isEmpty()){
                    noteLayout.setVisibility(View.VISIBLE);
                    noteDetailView.setText("兑换" + goodsList.get(selectedIndex).getGoodsApr()+"%"+"的加息券将扣除您"+goodsList.get(selectedIndex).getGoodsValue()+"积分");
                }

            }else{
                // A false flag shows the server message and leaves the list and note unchanged.
                ToastUtil.show(output.getMsg());
            }

        } else if (ApiUrls.rateUrl.equals(url)){
            ExChangePointOutput output=JSON.parseObject(responseStr, ExChangePointOutput.class);
            if (output.getFlag()){
                AppConfig2.setEnabled(true);
                EventBus.getDefault().post(RefreshRecharge.RECHARGE_SUCCESS);
                ToastUtil.show("兑换成功");
            }else{
                ToastUtil.show(output.getMsg());
            }
        }
    }



    @Override
    public void onRequestSuccess(String s) {
        ApiClient.dismissLoading(this);
        // Dismisses the loading indicator and shows the no-network error string; nothing is sent
        // again.
        ToastUtil.showError(getString(R.string.no_network_prompt));

    }

    @Override
    protected void initView() {
        instance = this;

        // goodsList must exist before initListener builds the first adapter on it and before any
        // response refills it.
        goodsList=new ArrayList<>();
        loadPointGoods();//加载积分商品

    }

    @Override
    protected void initData() {
        titleView= (TextView) findViewById(R.id.center);
        rightView= (TextView) findViewById(R.id.right);
        exchangeButton= (TextView) findViewById(R.id.exchange);
        pointNumberView= (TextView) findViewById(R.id.point_number);
        noteDetailView= (TextView) findViewById(R.id.note_detail);
        backButton= (ImageView) findViewById(R.id.back);
        goodsGrid= (NoScrollGridview) findViewById(R.id.gridView);
        noteLayout= (LinearLayout) findViewById(R.id.layout_note);

    }

    @Override
    protected void initListener() {
        titleView.setText("兑换加息券");
        rightView.setVisibility(View.INVISIBLE);
        // Reads userPoint as stored, defaulting to 0.00, and appends 分 before styling.
        setSpannedText("可兑换的积分:", SpUtil.get("userPoint", "0.00")+"分",pointNumberView);
        goodsAdapter=new ExchangePointAdapter(this,goodsList,0);
        goodsGrid.setAdapter(goodsAdapter);
        // The note stays hidden until a successful load returns at least one goods entry.
        noteLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initEvents() {
        exchangeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }
    public void refreshPointText(){
        // Re-reads userPoint so the shown balance can be refreshed through the static instance
        // while the activity is alive; the label differs from the one set in initListener.
        setSpannedText("我可兑换的积分:", SpUtil.get("userPoint", "0.00")+"分",pointNumberView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finishWithAnimation();
                break;
            case R.id.exchange://点击兑换
                exchangePoints();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
