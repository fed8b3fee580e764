/*
 * Drives the home screen of a finance app, pulling notices, banner ads, a featured bid and
 * campaign settings from the server, then binding them into views inflated once in
 * createContentView. Each load is a fixed chain of four requests: loadData asks for notices, and
 * each success handler in onRequestSuccess fires the next request (ads, then bid, then campaign
 * data), so the loading indicator is normally closed only at the end of the chain. The campaign
 * response controls the four shortcut icons, a draggable floating image and a once-per-day image
 * popup whose shown state is kept in SpUtil. Clicks, list items and the floating image open pages
 * in WebActivity or TenderDetailActivity, and onResume restarts the chain unless an update dialog
 * was created.
 */
package com.dramezo.finance.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dramezo.finance.R;
import com.dramezo.finance.adapter.AdAdapter;
import com.dramezo.finance.activity.common.WebActivity;
import com.dramezo.finance.activity.home_manage_money.TenderDetailActivity;
import com.dramezo.finance.application.MyApplication;
import com.dramezo.finance.constant.ApiUrls;
import com.dramezo.finance.entity.output.ActivityBean;
import com.dramezo.finance.entity.output.BaseOutput;
import com.dramezo.finance.entity.output.HomePageBid;
import com.dramezo.finance.entity.output.NoticeBean;
import com.dramezo.finance.entity.simpleEntity.ADInfo;
import com.dramezo.finance.model.NewBaseFragment;
import com.dramezo.finance.progress.ApiClient;
import com.dramezo.finance.util.AmountTypeUtils;
import com.dramezo.finance.util.AppConfig;
import com.dramezo.finance.util.DeviceUtil;
import com.dramezo.finance.util.ImageOptions;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.TextFormatUtils;
import com.dramezo.finance.util.TimeUtil;
import com.dramezo.finance.util.ToastUtil;
import com.dramezo.finance.util.UpdateDialog;
import com.dramezo.finance.view.MyListView;
import com.dramezo.finance.view.pulltorefresh.PullToRefreshBase;
import com.dramezo.finance.view.pulltorefresh.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the click, touch and list-item listener interfaces itself, so bindListeners can
 * register this one object on many views and the handlers below tell them apart by view id or
 * adapter position.
 */
public class HomePageFragment extends NewBaseFragment implements View.OnClickListener,
        View.OnTouchListener,
        AdapterView.OnItemClickListener {
    public LinearLayout smsLayout;
    public LinearLayout noNetworkLayout;
    public TextView titleText;
    public TextView interestText;
    public TextView awardText;
    public TextView periodText;
    public TextView minAmountText;
    public TextView confirmText;
    public TextView labelText;
    public TextView zhuanText;
    public TextView smsText;
    public ImageView entertainmentImage;
    public TextView entertainmentText;
    public LinearLayout layout1;
    public LinearLayout layout2;
    public LinearLayout layout3;
    public LinearLayout layout4;
    public ImageView courseImage;
    public ImageView assetImage;
    public ImageView settingImage;
    public LinearLayout awardLayout;
    public LinearLayout hasBidLayout;
    public LinearLayout noBidLayout;
    public PullToRefreshScrollView scrollView;
    public MyListView bannerList;
    public LinearLayout moreLayout;
    /**
     * Index into noticeList of the notice opened when the notice bar is tapped; it starts at 0, so
     * the first notice opens.
     */
    public int announcementIndex = 0;
    /**
     * Full ad list from the last ads response; the banner may show only a prefix of it, and
     * onItemClick looks items up here by position.
     */
    public ArrayList<ADInfo> adList;
    public ArrayList<String> noticeTitles;
    public List<NoticeBean> noticeList;
    public HomePageBid bid;
    public MyApplication myApp;
    public ImageView floatImage;
    /**
     * Raw screen coordinates for dragging the floating image: lastRaw* keep the touch-down point
     * for the whole gesture, while downRaw* move with each ACTION_MOVE so each step is measured
     * from the previous one.
     */
    public int lastRawX, lastRawY;
    public int downRawX, downRawY;
    /**
     * Campaign settings from the last successful firstUrl response; stays null until then, which
     * the floating-image and popup click handlers check for.
     */
    public ActivityBean activityBean;
    public Dialog dialog;
    /**
     * Decides in showPopupDialog whether the campaign popup is shown on this load; being a boxed
     * Boolean, it holds null until that method first assigns it.
     */
    public Boolean popupShown;
    /**
     * Set once the server reports code 8888 for the notice request; while non-null, onResume no
     * longer reloads the screen.
     */
    public UpdateDialog updater;
    public View rootView;

    /**
     * Fourth and last request of the load chain; its response is handled in the firstUrl branch of
     * onRequestSuccess, which closes the loading indicator.
     */
    private void requestActivity() {
        HashMap<String, Object> params = new HashMap<>();
        sendRequest(getActivity(), ApiUrls.firstUrl, params);
    }

    /**
     * Picks the shortcut icon mode from the campaign flag: "1" loads remote icons (mode 1), any
     * other value, null included, restores the built-in drawables (mode 0).
     */
    private void applyIconMode() {
        if ("1".equals(activityBean.getOrIcon())) {
            setIconImages(1);
        } else {
            setIconImages(0);
        }
    }

    /**
     * Null-checked because dialog is only created by showDialog, and several failure paths call
     * this before any popup was built.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Shows the floating image only when the campaign flag is "1" and a URL is given; URLs
     * containing ".gif" are loaded with Glide's asGif so animation plays, all others as static
     * images.
     */
    private void showFloatImage(ActivityBean bean) {
        if ("1".equals(bean.getOrXf())) {
            if (!TextUtils.isEmpty(bean.getXfUrl())) {
                floatImage.setVisibility(View.VISIBLE);
                if (bean.getXfUrl().contains(".gif")) {
                    Glide.with(getActivity()).load(bean.getXfUrl()).asGif().into(floatImage);
                } else {
                    Glide.with(getActivity()).load(bean.getXfUrl()).into(floatImage);
                }
            } else {
                floatImage.setVisibility(View.GONE);
            }
        } else {
            floatImage.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the campaign popup at most once per stored day and URL. When it is not shown, the
     * dialog and loading indicator are closed here instead of by the image-load listener.
     */
    private void showPopupDialog(ActivityBean bean) {
        if ("1".equals(bean.getOrTc())) {
            if (!TextUtils.isEmpty(bean.getTcGoUrl())) {
                //为图片弹窗
                String cache_dialog_time = (String) SpUtil.get("hoem_page_dialog_time", "");
                // With no stored day the popup is always shown; otherwise today's date is turned
                // into a day timestamp and compared with the stored one, and a compareTimes result
                // below 1 lets the per-URL flag (default true) decide.
                if (!TextUtils.isEmpty(cache_dialog_time)) {
                    // The stored value is written by saveDialogState as a day timestamp string, so
                    // parseLong here relies on that format.
                    long time = Long.parseLong(cache_dialog_time);
                    String serverTime = String.valueOf(System.currentTimeMillis() / 1000);
                    String nowTime = TimeUtil.formatTime(serverTime, "yyyy-MM-dd");
                    // Formatting the current seconds to "yyyy-MM-dd" and parsing it back drops the
                    // time of day, so every moment of one day yields the same value as the one
                    // saveDialogState stores.
                    long now = Long.parseLong(TimeUtil.toTimestamp(nowTime, "yyyy-MM-dd"));
                    int result = TimeUtil.compareTimes(time, now);
                    if (result < 1) {
                        popupShown = (Boolean) SpUtil.get(bean.getTcGoUrl(), true);
                    } else {
                        popupShown = true;
                    }
                } else {
                    popupShown = true;
                }
                String dialog_url = (String) SpUtil.get("hoem_page_dialog_url", "");
                // A new popup URL resets the state: the old URL key and its flag are removed, the
                // new URL is recorded and the popup is forced on, so a changed campaign shows even
                // if the old one was already seen today.
                if (!TextUtils.isEmpty(dialog_url)) {
                    if (!dialog_url.equals(bean.getTcGoUrl())) {
                        SpUtil.remove("hoem_page_dialog_url");
                        SpUtil.remove(dialog_url);
                        SpUtil.put("hoem_page_dialog_url", bean.getTcGoUrl());
                        popupShown = true;
                    }
                }
                // Auto-unboxes popupShown; every branch above assigns it a non-null value before
                // this point.
                if (popupShown) {
                    showDialog(bean.getTcGoUrl());
                } else {
                    dismissDialog();
                    ApiClient.dismissLoading(getActivity());
                }
            } else {
                dismissDialog();
                ApiClient.dismissLoading(getActivity());
            }
        } else {
            //未开启弹窗
            dismissDialog();
            ApiClient.dismissLoading(getActivity());
        }
    }

    /**
     * Records that the popup for url was shown: it stores the URL, marks its flag false so
     * showPopupDialog skips it, and saves today's day timestamp, built the same way as in
     * showPopupDialog so both sides compare like values.
     */
    private void saveDialogState(String url) {
        SpUtil.put("hoem_page_dialog_url", url);
        SpUtil.put(url, false);
        SpUtil.put("hoem_page_dialog_time", TimeUtil.toTimestamp(TimeUtil.formatTime(String.valueOf(System.currentTimeMillis() / 1000), "yyyy-MM-dd"), "yyyy-MM-dd"));
    }

    /**
     * Second request of the load chain, sent only after notices load; despite the URL name, its
     * response is parsed as the banner ad list.
     */
    public void requestAds() {
        HashMap<String, Object> params = new HashMap<>();
        sendRequest(getActivity(), ApiUrls.userInfoUrl, params);
    }


    /**
     * 请求标.
     */
    public void requestBids() {
        // Third request of the chain; userId falls back to 0 when no id is stored, and orlogin is
        // sent as 1 or 0 from a stored boolean OR-ed with myApp.isForeground().
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", SpUtil.get("user_id", 0));
        params.put("orlogin", (boolean) SpUtil.get("", false) || myApp.isForeground() ? 1 : 0);
        sendRequest(getActivity(), ApiUrls.firstBorrowUrl, params);
    }

    /**
     * Copies the name of each notice in order; returns an empty list, never null, when noticeList
     * is null or empty.
     */
    public ArrayList<String> getNoticeTitles() {
        ArrayList<String> titles = new ArrayList<>();
        if (noticeList != null && noticeList.size() > 0) {
            for (int i = 0, noticeSize = noticeList.size(); i < noticeSize; i++) {
                NoticeBean item = noticeList.get(i);
                titles.add(item.name);
            }
        }
        return titles;
    }

    /**
     * Binds the featured bid to the card. Status "1" fills the details and status "0" shows the
     * empty layout; any other status leaves both layouts as they were.
     */
    public void bindBid() {
        //标的详情显示
        String title = bid.getName();
        String delivery_rule = bid.getCusname();
        String dengE = bid.getIsDengE();
        String interest = bid.getBorrowApr();
        String borrowAward = bid.getAwardScale();
        String period = bid.getBorrowPeriod();
        String qitou = bid.getTenderAccountMin();
        String dateStr = bid.getServerTime();
        String bidDateStr = bid.getAutoTime();
        if ("1".equals(bid.getStatus())) {
            hasBidLayout.setVisibility(View.VISIBLE);
            noBidLayout.setVisibility(View.GONE);
            titleText.setText(title);
            interestText.setText(TextFormatUtils.stripZeroDecimal((Object) interest));
            // The award row shows only for a non-empty, non-zero rate: "0.00" parses to 0 and
            // hides it, while "1.5" shows "1.5%" after stripZeroDecimal.
            if (!TextUtils.isEmpty(borrowAward) && Double.parseDouble(borrowAward) != 0) {
                awardLayout.setVisibility(View.VISIBLE);
                awardText.setText(TextFormatUtils.stripZeroDecimal((Object) borrowAward) + "%");
            } else {
                awardLayout.setVisibility(View.GONE);
            }

            // The period number is joined with the unit name that AmountTypeUtils derives from the
            // borrow type.
            periodText.setText(period + AmountTypeUtils.getBorrowTypeName(bid.getBorrowType()));
            minAmountText.setText(TextFormatUtils.stripZeroDecimal((Object) qitou) + "");

            if (!TextUtils.isEmpty(delivery_rule)) {
                labelText.setVisibility(View.VISIBLE);
                // The label's background depends on whether the bid is flagged "1" for new users;
                // getOrNew must not be null once a label is present.
                if (bid.getOrNew().equals("1")) {
                    Log.i("dd", "");
                    labelText.setBackgroundResource(R.drawable.bg_box_manager_money_list_new_person);
                } else {
                    Log.i("dd", "");
                    labelText.setBackgroundResource(R.drawable.bg_box_manager_money_list_else);
                }
                labelText.setText(delivery_rule);
            } else {
                labelText.setVisibility(View.GONE);
            }
            // The button text depends on how compareTimes orders the server time and the bid's
            // auto time; only results -1 to 2 add text, any other result leaves it empty, and a
            // missing time clears it.
            if (!TextUtils.isEmpty(bidDateStr) && !TextUtils.isEmpty(dateStr)) {
                long bidTime = Long.parseLong(bidDateStr);
                long serverTime = Long.parseLong(dateStr);
                int result = TimeUtil.compareTimes(serverTime, bidTime);
                String bidTimeStr = TimeUtil.formatTime(bidDateStr, "");
                String text = "";
                switch (result) {
                    case -1:
                        text = "";
                        break;
                    case 0:
                        text += bidTimeStr + "";
                        break;
                    case 1:
                        text += "" + bidTimeStr + "";
                        break;
                    case 2:
                        text += "" + bidTimeStr + "";
                        break;
                }
                confirmText.setText(text);
            } else {
                confirmText.setText("");
            }

            // The transfer marker uses INVISIBLE rather than GONE so it keeps its space and the
            // row layout stays steady; dengE must be non-null here.
            if (dengE.equals("1")) {
                Log.i("dd", "");
                zhuanText.setVisibility(View.VISIBLE);
            } else {
                Log.i("dd", "");
                zhuanText.setVisibility(View.INVISIBLE);
            }
        } else if ("0".equals(bid.getStatus())) {
            hasBidLayout.setVisibility(View.GONE);
            noBidLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View createContentView() {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_home_page, null);
        floatImage = (ImageView) rootView.findViewById(R.id.iv);
        bannerList = (MyListView) rootView.findViewById(R.id.lv_banner);
        smsText = (TextView) rootView.findViewById(R.id.home_page_tv_sms);
        smsLayout = (LinearLayout) rootView.findViewById(R.id.home_page_layout_sms);
        noNetworkLayout = (LinearLayout) rootView.findViewById(R.id.layout_no_network);
        titleText = (TextView) rootView.findViewById(R.id.entitle);
        interestText = (TextView) rootView.findViewById(R.id.interest_num);
        awardText = (TextView) rootView.findViewById(R.id.tv_award);
        awardLayout = (LinearLayout) rootView.findViewById(R.id.layout_award);
        periodText = (TextView) rootView.findViewById(R.id.tv_qixian);
        minAmountText = (TextView) rootView.findViewById(R.id.tv_qitou);
        confirmText = (TextView) rootView.findViewById(R.id.confirm);
        labelText = (TextView) rootView.findViewById(R.id.tv_home_label);
        zhuanText = (TextView) rootView.findViewById(R.id.tv_home_is_zhuan);
        hasBidLayout = (LinearLayout) rootView.findViewById(R.id.layout_has_biao);
        noBidLayout = (LinearLayout) rootView.findViewById(R.id.layout_no_biao);
        moreLayout = (LinearLayout) rootView.findViewById(R.id.ll_more);
        scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.home_page_scrollview);
        layout1 = (LinearLayout) rootView.findViewById(R.id.layout_1);
        layout2 = (LinearLayout) rootView.findViewById(R.id.layout_2);
        layout3 = (LinearLayout) rootView.findViewById(R.id.layout_3);
        layout4 = (LinearLayout) rootView.findViewById(R.id.layout_4);
        entertainmentImage = (ImageView) rootView.findViewById(R.id.entertainment_image);
        courseImage = (ImageView) rootView.findViewById(R.id.course_image);
        assetImage = (ImageView) rootView.findViewById(R.id.asset_image);
        settingImage = (ImageView) rootView.findViewById(R.id.setting_image);
        entertainmentText = (TextView) rootView.findViewById(R.id.entertainment_text);
        return rootView;
    }

    @Override
    public void onRequestFailed(String message) {
        scrollView.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestSuccess(String cmdCode, String resultJson) {
        // Every response is first parsed as BaseOutput for its flag, code and message, then
        // dispatched on the request URL that produced it.
        BaseOutput baseOutput = com.alibaba.fastjson.JSON.parseObject(resultJson, BaseOutput.class);
        if (ApiUrls.newNoticeUrl.equals(cmdCode)) {
            // Notice step: on success the first title goes into the notice bar and the ads request
            // continues the chain; a parse error closes the loading indicator and ends the chain.
            if (baseOutput.getFlag()) {
                try {
                    JSONObject jsonObject = new JSONObject(resultJson);
                    noticeList = com.alibaba.fastjson.JSON.parseArray(jsonObject.optString("gonggaoList"), NoticeBean.class);
                    noticeTitles = getNoticeTitles();
                    if (noticeTitles != null && noticeTitles.size() != 0) {
                        smsText.setText(noticeTitles.get(0));
                    } else {
                        smsText.setText("");
                    }
                    requestAds();
                } catch (Exception e) {
                    e.printStackTrace();
                    ApiClient.dismissLoading(getActivity());
                }
            } else {
                if (!TextUtils.isEmpty(baseOutput.getCode())) {
                    // Code 8888 creates updater and shows the update dialog with the latest
                    // version and line-broken notes; setting updater also stops onResume from
                    // reloading.
                    if ("8888".equals(baseOutput.getCode())) {
                        updater = new UpdateDialog(getActivity(), baseOutput.getLastVersion());
                        updater.show(getActivity(), smsText, TextFormatUtils.toLineBreaks(baseOutput.getUpdateNoteAndroid()));
                    } else {
                        ToastUtil.show(baseOutput.getMsg());
                    }
                } else {
                    ToastUtil.show(baseOutput.getMsg());
                }
                // A failed notice request ends the chain here, so icons are reset and the loading
                // indicator is closed directly.
                setIconImages(0);
                ApiClient.dismissLoading(getActivity());
            }
        } else if (ApiUrls.userInfoUrl.equals(cmdCode)) {
            if (baseOutput.getFlag()) {
                try {
                    JSONObject jsonObject = new JSONObject(resultJson);
                    // The ad list sits under "dataRows"; a parse error is only logged, and the
                    // chain goes on to the bid request either way.
                    adList = (ArrayList<ADInfo>) com.alibaba.fastjson.JSON.parseArray(jsonObject.optString("dataRows"), ADInfo.class);
                    if (adList != null) {
                        // The banner shows at most five ads: with 8 ads, positions 0 to 4 are
                        // copied, and since they form a prefix of adList, onItemClick still finds
                        // the right ad by position.
                        if (adList.size() <= 5) {
                            bannerList.setAdapter(new AdAdapter(getActivity(), adList));
                        } else {
                            ArrayList<ADInfo> infoList = new ArrayList<>();
                            for (int i = 0; i < 5; i++) {
                                infoList.add(adList.get(i));
                            }
                            bannerList.setAdapter(new AdAdapter(getActivity(), infoList));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show(baseOutput.getMsg());
            }
            requestBids();
        } else if (ApiUrls.firstBorrowUrl.equals(cmdCode)) {
            // Both outcomes reveal the content and hide the no-network layout; a failed flag
            // simply shows the empty-bid layout, and the chain still moves on to campaign data.
            if (baseOutput.getFlag()) {
                scrollView.setVisibility(View.VISIBLE);
                noNetworkLayout.setVisibility(View.GONE);
                bid = com.alibaba.fastjson.JSON.parseObject(resultJson, HomePageBid.class);
                bindBid();
            } else {
                scrollView.setVisibility(View.VISIBLE);
                noNetworkLayout.setVisibility(View.GONE);
                hasBidLayout.setVisibility(View.GONE);
                noBidLayout.setVisibility(View.VISIBLE);
            }
            requestActivity();
        } else if (ApiUrls.firstUrl.equals(cmdCode)) {
            // Last step of the chain: on success the icons, floating image and popup are driven by
            // the campaign data; on failure all three fall back to defaults. Both paths close the
            // loading indicator.
            if (baseOutput.getFlag()) {
                activityBean = com.alibaba.fastjson.JSON.parseObject(resultJson, ActivityBean.class);
                applyIconMode();
                showFloatImage(activityBean);
                showPopupDialog(activityBean);
                ApiClient.dismissLoading(getActivity());
            } else {
                setIconImages(0);
                dismissDialog();
                floatImage.setVisibility(View.GONE);
                ApiClient.dismissLoading(getActivity());
            }
        }
    }

    /**
     * Starts the request chain from the notice step; isForm only controls whether a loading
     * indicator is shown, so pull-to-refresh passes false and uses its own indicator.
     */
    public void loadData(boolean isForm) {
        if (isForm) {
            ApiClient.showLoading(getActivity());
        }
        HashMap<String, Object> params = new HashMap<>();
        sendRequest(getActivity(), ApiUrls.newNoticeUrl, params);
    }


    @Override
    public void initData() {
        super.initData();
        myApp = (MyApplication) getActivity().getApplication();
        myApp.getActivityMap().put(HomePageFragment.this.getClass().getSimpleName(), getActivity());
        bindListeners();
    }

    /**
     * Mode 0 sets the built-in drawables, mode 1 loads the first four URLs of the campaign icon
     * list with Glide, and any other mode does nothing.
     */
    public void setIconImages(int mode) {
        switch (mode) {
            case 0:
                entertainmentImage.setBackgroundResource(R.drawable.home_plor);
                courseImage.setBackgroundResource(R.drawable.home_invitation);
                assetImage.setBackgroundResource(R.drawable.home_pole);
                settingImage.setBackgroundResource(R.drawable.home_ser);
                // Overrides the entertainment drawable just set above, choosing its variant by the
                // AppConfig flag.
                if (AppConfig.INSTANCE.isFlagEnabled()) {
                    entertainmentImage.setBackgroundResource(R.drawable.home_plor);
                    entertainmentText.setText("");
                } else {
                    entertainmentImage.setBackgroundResource(R.drawable.home_plor_other);
                    entertainmentText.setText("");
                }
                break;
            case 1:
                // Mode 1 requires activityBean to hold at least four icon URLs; without
                // activityBean it falls back to mode 0.
                if (activityBean != null) {
                    Glide.with(getActivity()).load(activityBean.getIconList().get(0)).into(entertainmentImage);
                    Glide.with(getActivity()).load(activityBean.getIconList().get(1)).into(courseImage);
                    Glide.with(getActivity()).load(activityBean.getIconList().get(2)).into(assetImage);
                    Glide.with(getActivity()).load(activityBean.getIconList().get(3)).into(settingImage);
                } else {
                    setIconImages(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the popup but does not show it; ImageLoadListener shows it only once the image has
     * loaded, so no empty dialog appears and the popup is counted as seen only when actually
     * displayed.
     */
    public void showDialog(final String dialogUrl) {
        // Replaces any earlier dialog reference, so dismissDialog and onPause act only on the
        // latest popup.
        dialog = new Dialog(getActivity(), R.style.AnimBottom);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_iv7, null);
        dialog.setContentView(inflate);
        ImageView cancel = (ImageView) inflate.findViewById(R.id.iv_i_know);
        final ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_dialog);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the image opens the campaign page and closes the popup; activityBean is
                // re-checked because the click can come after later loads.
                if (activityBean != null) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", activityBean.getTcGoUrl());
                    startActivity(intent);
                    dialog.dismiss();
                } else {
                    ToastUtil.show("未找到活动页面");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Stretches the dialog window to the full screen width reported by DeviceUtil.
        lp.width = DeviceUtil.getScreenWidth(getActivity());// 设置宽度
        dialogWindow.setAttributes(lp);
        // The image comes from the campaign's popup image URL, while dialogUrl, the target link,
        // is what gets saved as shown.
        ImageLoader.getInstance().loadImage(activityBean.getTcUrl(), ImageOptions.createDefaultOptions(R.drawable.bg_box_solid_color),
                new ImageLoadListener(imageView, dialogUrl));
    }

    /**
     * Ties the popup's image load to its display: success sets the bitmap, saves the shown state
     * and shows the dialog; failure or cancel closes the dialog. Each outcome closes the loading
     * indicator.
     */
    class ImageLoadListener extends SimpleImageLoadingListener {
        private ImageView imageView;
        private String dialogUrl;

        public ImageLoadListener(ImageView imageView, String dialogUrl) {
            this.imageView = imageView;
            this.dialogUrl = dialogUrl;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            super.onLoadingStarted(imageUri, view);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);
            imageView.setImageBitmap(loadedImage);
            // dialog is the fragment field, so this shows whichever popup was built last, not
            // necessarily the one this load belongs to.
            if (dialog != null) {
                saveDialogState(dialogUrl);
                dialog.show();
            }
            ApiClient.dismissLoading(getActivity());
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            super.onLoadingFailed(imageUri, view, failReason);
            dismissDialog();
            ApiClient.dismissLoading(getActivity());
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            super.onLoadingCancelled(imageUri, view);
            dismissDialog();
            ApiClient.dismissLoading(getActivity());
        }
    }

    /**
     * The floating image gets a touch listener rather than a click listener so that onTouch can
     * tell drags from taps.
     */
    public void bindListeners() {
        floatImage.setOnTouchListener(this);
        smsLayout.setOnClickListener(this);
        bannerList.setOnItemClickListener(this);
        moreLayout.setOnClickListener(this);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        noNetworkLayout.setOnClickListener(this);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Reloads without the blocking indicator; the refresh view is closed and its label
                // set to the current time right after the request is issued.
                loadData(false);
                scrollView.onRefreshComplete();
                scrollView.setLastUpdatedLabel("上次更新时间：" + TimeUtil.formatTime(String.valueOf(System.currentTimeMillis() / 1000), ""));
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // Opens the featured bid's detail page; bid is only set after a successful bid
            // response, so it is null before then.
            case R.id.confirm:
                MobclickAgent.onEvent(getActivity(), "_homePageinvestment");
                intent = new Intent(getActivity(), TenderDetailActivity.class);
                intent.putExtra("tenderType", bid.getBorrowType());
                intent.putExtra("borrowNid", bid.getBorrowNid());
                startActivity(intent);

                break;
            case R.id.home_page_layout_sms:
                MobclickAgent.onEvent(getActivity(), "_announcement");
                // Opens the URL of the notice at announcementIndex, and only when notices have
                // loaded.
                if (noticeList != null && noticeList.size() > 0) {
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", noticeList.get(announcementIndex).url);
                    startActivity(intent);
                    MobclickAgent.onEvent(getActivity(), "_announcement");
                }
                break;
            case R.id.layout_1:
                MobclickAgent.onEvent(getActivity(), "_newPersonWelfare");
                intent = new Intent(getActivity(), WebActivity.class);
                // The new-user page URL depends on the same AppConfig flag that picks the
                // entertainment icon.
                if (AppConfig.INSTANCE.isFlagEnabled()) {
                    intent.putExtra("url", ApiUrls.depositoryNewbieUrl);
                } else {
                    intent.putExtra("url", ApiUrls.noviceIndexUrl);
                }
                startActivity(intent);
                break;
            case R.id.layout_2:
                MobclickAgent.onEvent(getActivity(), "_inviteFriend");
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", ApiUrls.inviteAppUrl);
                startActivity(intent);
                break;
            case R.id.layout_3:
                MobclickAgent.onEvent(getActivity(), "_aboutMe");
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", ApiUrls.informUrl);
                startActivity(intent);
                break;
            case R.id.layout_4:
                MobclickAgent.onEvent(getActivity(), "_saveSafeguard");
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", ApiUrls.depositorySafetyUrl);
                startActivity(intent);
                break;
            // Retry: hides both layouts, shows loading, waits one second on a worker thread, then
            // posts loadData back to the main thread, since views and the loading dialog must only
            // be touched there.
            case R.id.layout_no_network:
                ApiClient.showLoading(getActivity());
                scrollView.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.GONE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        noNetworkLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                loadData(true);
                            }
                        });
                    }
                }).start();
                break;
            case R.id.ll_more:
                MobclickAgent.onEvent(getActivity(), "_moreActivits");
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", ApiUrls.activityUrl);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", adList.get(position).getUrl());
        startActivity(intent);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the previous move event, not the first touch, because
                // downRaw* is updated at the end of each move step.
                int dx = (int) event.getRawX() - downRawX;
                int dy = (int) event.getRawY() - downRawY;
                int top = dy + v.getTop();
                int right = dx + v.getLeft();
                // Clamps the new position: top is kept between 0 and screen height minus the image
                // height minus a fixed 138 offset, and left between 0 and screen width minus the
                // image width.
                if (top <= 0) {
                    top = 0;
                }
                if (top >= DeviceUtil.getScreenHeight(getActivity()) - floatImage.getHeight() - 138) {
                    top = DeviceUtil.getScreenHeight(getActivity()) - floatImage.getHeight() - 138;
                }
                if (right >= DeviceUtil.getScreenWidth(getActivity()) - floatImage.getWidth()) {
                    right = DeviceUtil.getScreenWidth(getActivity()) - floatImage.getWidth();
                }
                if (right <= 0) {
                    right = 0;
                }
                // Moves the view by calling layout directly; a later layout pass of its parent may
                // put it back at its XML position.
                v.layout(right, top, right + floatImage.getWidth(),
                        top + floatImage.getHeight());
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                long lastDown = event.getDownTime();//获取到按下的时间；
                long lastUp = event.getEventTime();//获取到抬起时的时间
                // downRaw* now holds the last move point and lastRaw* the touch-down point, so
                // these are the total distances moved during the gesture.
                int lastMoveX = Math.abs(downRawX - lastRawX);
                int lastMoveY = Math.abs(downRawY - lastRawY);
                // A tap is under 100 ms from down to up with at most 10 of movement on each axis;
                // for example a 60 ms touch that moved 4 by 3 opens the floating image's target
                // page.
                if ((lastUp - lastDown) < 100 && lastMoveX <= 10 && lastMoveY <= 10) {
                    if (activityBean != null) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", activityBean.getXfGoUrl());
                        startActivity(intent);
                    } else {
                        ToastUtil.show("未找到活动页面");
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (updater == null) {
            loadData(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
