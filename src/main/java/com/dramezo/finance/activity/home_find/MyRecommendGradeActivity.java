/*
 * Shows the user's referral grade screen from values passed in the launching Intent: the grade, a
 * time text, the total amount awaiting collection for B users, and a VIP count. The initViews
 * method reads those extras with defaults, initData binds every view, and initListeners fills the
 * header photo, the summary line and the starting tier. Both initListeners and setupToolbar use
 * fields bound in initData, so they must run after it. A tier tap in onClick repeats the same
 * highlight-and-details update, and the shared currentGrade decides whether the own-grade panel is
 * shown.
 */
package com.dramezo.finance.activity.home_find;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dramezo.finance.R;
import com.dramezo.finance.model.HttpTaskActivity;
import com.dramezo.finance.util.ImageOptions;
import com.dramezo.finance.util.SpUtil;
import com.dramezo.finance.util.TextFormatUtils;

public class MyRecommendGradeActivity extends HttpTaskActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView rightText;
    private TextView centerTitle ;
    private LinearLayout layoutOne ;
    private LinearLayout layoutTwo ;
    private LinearLayout layoutThree;
    private LinearLayout layoutFour ;
    private TextView recommandTvCondition ;
    private TextView recommandTvA ;
    private TextView recommandTvB ;
    private TextView tvGrade ;
    private String grade;
    /**
     * Stays at the int default 0 when the grade extra is empty, so tapping the first tier still
     * shows layoutShowGrade in that case.
     */
    private int currentGrade;
    private TextView recommendTvGrade ;
    private TextView recommendTvGradeSub;
    private String time ;
    private String allAwait;
    private String vipNumber;
    private LinearLayout rootLayout ;
    private LinearLayout layoutShowGrade;
    private TextView gradeTvOne;
    private TextView gradeTvTwo;
    private TextView gradeTvThree;
    private TextView gradeTvFour;
    private ImageView gradeRoundIvOne;
    private ImageView gradeRoundIvTwo;
    private ImageView gradeRoundIvThree;
    private ImageView gradeRoundIvFour;
    private ImageView recommendUserPhoto;
    private TextView tvB;

    /**
     * Resets all four tier labels to grey and all four dots to the normal drawable before marking
     * the chosen pair. This keeps exactly one tier highlighted, whichever tier was highlighted
     * before. The activeIndex is compared with currentGrade to show or hide the own-grade panel.
     */
    private void highlightGrade(TextView gradeTvX, ImageView gradeRoundX, int activeIndex) {
        // 重置所有灰色
        gradeTvOne.setTextColor(getResources().getColor(R.color.text_color_3));
        gradeTvTwo.setTextColor(getResources().getColor(R.color.text_color_3));
        gradeTvThree.setTextColor(getResources().getColor(R.color.text_color_3));
        gradeTvFour.setTextColor(getResources().getColor(R.color.text_color_3));
        gradeRoundIvOne.setBackgroundResource(R.drawable.round_grade_normal);
        gradeRoundIvTwo.setBackgroundResource(R.drawable.round_grade_normal);
        gradeRoundIvThree.setBackgroundResource(R.drawable.round_grade_normal);
        gradeRoundIvFour.setBackgroundResource(R.drawable.round_grade_normal);

        // 选中的高亮
        gradeTvX.setTextColor(getResources().getColor(R.color.text_orange));
        gradeRoundX.setBackgroundResource(R.drawable.round_grade_press);

        // 仅当选中的是自己的等级时，显示 layoutShowGrade
        if (currentGrade == activeIndex) {
            layoutShowGrade.setVisibility(View.VISIBLE);
        } else {
            layoutShowGrade.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the three detail texts shown under the tiers: the condition for reaching the tier, the
     * A-side benefits and the B-side rewards.
     */
    private void setGradeDetails(String condition, String aText, String bText) {
        recommandTvCondition.setText(condition);
        recommandTvA.setText(aText);
        recommandTvB.setText(bText);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_recommend_grade;
    }

    @Override
    protected void initViews() {
        setUseEventBus(false);
        // Kept as a string here and parsed only in initListeners, where an empty value skips the
        // tier setup.
        grade = getIntent().getStringExtra("grade");
        time=getIntent().getStringExtra("time");
        allAwait=getIntent().getStringExtra("allAwait");
        // Falls back to "0.00" so the summary line always has an amount to format.
        if(TextUtils.isEmpty(allAwait)){
            allAwait="0.00";
        }

        vipNumber=getIntent().getStringExtra("vipNumber");
        // Falls back to "0" for the count inserted into the summary line.
        if(TextUtils.isEmpty(vipNumber)){
            vipNumber="0";
        }
    }

    @Override
    protected void initData() {
        backButton=(ImageView)findViewById(R.id.back);
        rightText=(TextView)findViewById(R.id.right);
        centerTitle=(TextView)findViewById(R.id.center);
        // INVISIBLE rather than GONE, so the right header slot still takes its space and the
        // centred title stays in place.
        rightText.setVisibility(View.INVISIBLE);
        centerTitle.setText("我的推荐等级");
        layoutOne=(LinearLayout)findViewById(R.id.layout_one);
        layoutTwo=(LinearLayout)findViewById(R.id.layout_two);
        layoutThree=(LinearLayout)findViewById(R.id.layout_three);
        layoutFour=(LinearLayout)findViewById(R.id.layout_four);
        recommandTvCondition=(TextView)findViewById(R.id.recommand_tv_condition);
        recommandTvA=(TextView)findViewById(R.id.recommand_tv_a);
        recommandTvB=(TextView)findViewById(R.id.recommand_tv_b);
        tvGrade=(TextView)findViewById(R.id.tv_grade);
        recommendTvGrade=(TextView)findViewById(R.id.recommend_tv_grade);
        recommendTvGradeSub=(TextView)findViewById(R.id.recommend_tv_grade_);
        rootLayout=(LinearLayout)findViewById(R.id.layout);
        layoutShowGrade=(LinearLayout)findViewById(R.id.layout_show_grade);
        gradeTvOne=(TextView)findViewById(R.id.grade_tv_one);
        gradeTvTwo=(TextView)findViewById(R.id.grade_tv_two);
        gradeTvThree=(TextView)findViewById(R.id.grade_tv_three);
        gradeTvFour=(TextView)findViewById(R.id.grade_tv_four);
        gradeRoundIvOne=(ImageView)findViewById(R.id.grade_round_iv_one);
        gradeRoundIvTwo=(ImageView)findViewById(R.id.grade_round_iv_two);
        gradeRoundIvThree=(ImageView)findViewById(R.id.grade_round_iv_three);
        gradeRoundIvFour=(ImageView)findViewById(R.id.grade_round_iv_four);
        recommendUserPhoto=(ImageView)findViewById(R.id.recommend_user_photo);
        tvB=(TextView)findViewById(R.id.tv_b);
    }

    @Override
    protected void initListeners() {
        rootLayout.setVisibility(View.VISIBLE);

        // Reads the stored photo URL with an empty default before handing it to the image loader.
        // The loader is given rounded display options and a placeholder image.
        String head_url=(String) SpUtil.get("photo", "");
        ImageLoader.getInstance().displayImage(head_url, recommendUserPhoto, ImageOptions.createRoundedOptions(this, R.mipmap.ic_no, 80));

        // Html.fromHtml turns the font tags into orange spans around the formatted amount and the
        // VIP count. The rest of the sentence stays in the default colour.
        tvB.setText(Html.fromHtml("B用户总待收<font color=\"#ff711c\">"+TextFormatUtils.formatAmount((Object) allAwait)+"</font>元  已有<font color=\"#ff711c\">"+vipNumber+"</font>人达到V1及以上会员等级"));
        // With an empty grade no tier is highlighted, and the detail texts keep whatever the
        // layout defines.
        if(!TextUtils.isEmpty(grade)){
            // A grade that is not numeric makes parseInt throw NumberFormatException here.
            currentGrade = Integer.parseInt(grade);
            // Only 0 to 3 match a case; any other number leaves every tier unhighlighted. For
            // example, grade "2" sets both grade labels to the third tier's name and highlights
            // the third dot. It also shows layoutShowGrade, because activeIndex equals
            // currentGrade.
            switch (currentGrade) {
                case 0:
                    recommendTvGrade.setText("新手级");
                    recommendTvGradeSub.setText("新手级");
                    highlightGrade(gradeTvOne, gradeRoundIvOne, currentGrade);
                    setGradeDetails("适用平台所有注册用户；", "所有B用户出借额年化利率0.18%\n所有B用户出借积分的40%\n所有C用户出借额年化利率0.08%\n所有C用户出借积分的10%", "注册成功赠送1%加息券1张有效期30天");
                    break;
                case 1:
                    recommendTvGrade.setText("入门级");
                    recommendTvGradeSub.setText("入门级");
                    highlightGrade(gradeTvTwo, gradeRoundIvTwo, currentGrade);
                    setGradeDetails("1、所有B用户出借用户总待收金额达到70万元；\n2、B用户推荐人数达到5名以上并全部为V1会员等级以上；", "所有B用户出借额年化利率0.3%\n所有B用户出借积分的50%\n所有C用户出借额年化利率0.15%\n所有C用户出借积分的15%", "注册成功赠送2%加息券1张有效期30天");
                    break;
                case 2:
                    recommendTvGrade.setText("资深级");
                    recommendTvGradeSub.setText("资深级");
                    highlightGrade(gradeTvThree, gradeRoundIvThree, currentGrade);
                    setGradeDetails("1、所有B用户出借用户总待收金额达到150万元；\n2、B用户推荐人数达到15名以上并全部为V1会员等级以上；", "所有B用户出借额年化利率0.55%\n所有B用户出借积分的60%\n所有C用户出借额年化利率0.2%\n所有C用户出借积分的20%", "注册成功赠送3%加息券1张有效期30天、1%加息券1张有效期30天");
                    break;
                case 3:
                    recommendTvGrade.setText("王牌级");
                    recommendTvGradeSub.setText("王牌级");
                    highlightGrade(gradeTvFour, gradeRoundIvFour, currentGrade);
                    setGradeDetails("1、所有B用户出借用户总待收金额达到300万元；\n2、B用户推荐人数达到30名以上并全部为V1会员等级以上；", "所有B用户出借额年化利率1%\n所有B用户出借积分的75%\n所有C用户出借额年化利率0.25%\n所有C用户出借积分的25%", "注册成功赠送3%加息券1张有效期60天、2%加息券1张有效期30天");
                    break;
            }
        }

        tvGrade.setText(time);
    }

    @Override
    protected void setupToolbar() {
        // Attaches this activity as the listener for the back button and the four tier rows, all
        // handled by onClick.
        backButton.setOnClickListener(this);
        layoutOne.setOnClickListener(this);
        layoutTwo.setOnClickListener(this);
        layoutThree.setOnClickListener(this);
        layoutFour.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tier row passes a fixed index from 0 to 3 and the same strings as the matching case
        // in initListeners. A tier's text must therefore be changed in both places. For example, a
        // user at grade 1 who taps layout_three sees the third tier in orange and layoutShowGrade
        // hidden. Tapping layout_two afterwards shows the panel again.
        switch (v.getId()){
            case R.id.back:
                finishWithAnimation();
                break;
            case R.id.layout_one:
                highlightGrade(gradeTvOne, gradeRoundIvOne, 0);
                setGradeDetails("适用平台所有注册用户；", "所有B用户出借额年化利率0.18%\n所有B用户出借积分的40%\n所有C用户出借额年化利率0.08%\n所有C用户出借积分的10%", "注册成功赠送1%加息券1张有效期30天");
                break;
            case R.id.layout_two:
                highlightGrade(gradeTvTwo, gradeRoundIvTwo, 1);
                setGradeDetails("1、所有B用户出借用户总待收金额达到70万元；\n2、B用户推荐人数达到5名以上并全部为V1会员等级以上；", "所有B用户出借额年化利率0.3%\n所有B用户出借积分的50%\n所有C用户出借额年化利率0.15%\n所有C用户出借积分的15%", "注册成功赠送2%加息券1张有效期30天");
                break;
            case R.id.layout_three:
                highlightGrade(gradeTvThree, gradeRoundIvThree, 2);
                setGradeDetails("1、所有B用户出借用户总待收金额达到150万元；\n2、B用户推荐人数达到15名以上并全部为V1会员等级以上；", "所有B用户出借额年化利率0.55%\n所有B用户出借积分的60%\n所有C用户出借额年化利率0.2%\n所有C用户出借积分的20%", "注册成功赠送3%加息券1张有效期30天、1%加息券1张有效期30天");
                break;
            case R.id.layout_four:
                highlightGrade(gradeTvFour, gradeRoundIvFour, 3);
                setGradeDetails("1、所有B用户出借用户总待收金额达到300万元；\n2、B用户推荐人数达到30名以上并全部为V1会员等级以上；", "所有B用户出借额年化利率1%\n所有B用户出借积分的75%\n所有C用户出借额年化利率0.25%\n所有C用户出借积分的25%", "注册成功赠送3%加息券1张有效期60天、2%加息券1张有效期30天");
                break;

        }
    }
}
