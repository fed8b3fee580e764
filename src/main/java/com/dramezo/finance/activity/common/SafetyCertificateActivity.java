/*
 * Hosts a two-step security setup screen: a real-name authentication fragment, then a
 * trade-password fragment, both placed in the R.id.content container. initListeners reads the
 * starting step and the purchase context from the launching Intent and calls showStep. showStep
 * recolours a two-stage progress indicator, hides whichever fragments exist and then adds or shows
 * the requested one. The purchase fields are kept only to be forwarded into the password
 * fragment's arguments. showStep is public, so it can also be driven from outside after startup.
 */
package com.dramezo.finance.activity.common;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dramezo.finance.R;
import com.dramezo.finance.constant.BankLogos;
import com.dramezo.finance.entity.output.BasicTenderInfoOutput;
import com.dramezo.finance.entity.output.ZhaiQuanDetailInfoOutput;
import com.dramezo.finance.fragment.RealNameAuthenticationFragment;
import com.dramezo.finance.fragment.SetDealPwdFragment;
import com.dramezo.finance.model.TemplateActivity;

public class SafetyCertificateActivity extends TemplateActivity implements View.OnClickListener{
    @Bind(R.id.title_one)
    TextView titleOne;
    @Bind(R.id.title_two)
    TextView titleTwo;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.center)
    TextView center;
    @Bind(R.id.iv_line_left_one) ImageView ivLineLeftOne;
    @Bind(R.id.iv_annulus_one) ImageView ivAnnulusOne;
    @Bind(R.id.iv_line_right_one) ImageView ivLineRightOne;
    @Bind(R.id.iv_line_left_two) ImageView ivLineLeftTwo;
    @Bind(R.id.iv_annulus_two) ImageView ivAnnulusTwo;
    @Bind(R.id.iv_line_right_two) ImageView ivLineRightTwo;

    /**
     * page picks the first step shown (0 or 1); buyType chooses which purchase fields are read
     * from the Intent and forwarded, with 1 and 2 the only handled values.
     */
    private int page,buyType;
    private RealNameAuthenticationFragment realNameFragment;
    private SetDealPwdFragment setDealPwdFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private String newFlag,orPwdFlag,tenderType,borrowNid;
    private ZhaiQuanDetailInfoOutput outs;
    private BasicTenderInfoOutput tenderInfo;
    /**
     * Set in initViews and cleared in onDestroy, giving other classes a handle on the current
     * screen while it exists.
     */
    public static SafetyCertificateActivity instance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safety_certificate;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        setUseEventBus(false);
        instance = this;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Clear the static reference only if it still points here, so destroying an older copy
        // does not wipe out a newer screen's reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initListeners() {
        center.setText("安全认证");
        // A true "register" extra resets the shared BankLogos.selectedTab to 0.
        if(getIntent().getBooleanExtra("register", false)){
            BankLogos.selectedTab = 0;
        }

        // Missing extras default to page 0 and buyType 0; with buyType 0 the switch below reads
        // nothing more, and the password fragment gets only buy, isNew and isOrPwd.
        page = getIntent().getIntExtra("page", 0);
        buyType = getIntent().getIntExtra("buy", 0);
        newFlag = getIntent().getStringExtra("isNew");
        orPwdFlag = getIntent().getStringExtra("isOrPwd");

        switch (buyType){
            case 1:
                tenderType = getIntent().getStringExtra("tenderType");
                borrowNid = getIntent().getStringExtra("borrowNid");
                tenderInfo = (BasicTenderInfoOutput)getIntent().getSerializableExtra("tenderInfo");
                break;
            case 2:
                outs = (ZhaiQuanDetailInfoOutput) getIntent().getSerializableExtra("outs");
                break;
        }
        showStep(page);
    }

    @Override
    protected void setupToolbar() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
    
    /**
     * Hides every fragment created so far, so only the one shown later in the same transaction
     * stays visible; fragments not yet created are skipped.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (realNameFragment != null) {
            fragmentTransaction.hide(realNameFragment);
        }
        if (setDealPwdFragment != null) {
            fragmentTransaction.hide(setDealPwdFragment);
        }
    }
    
    /**
     * Rebuilds the password fragment's arguments from the fields read in initListeners, so
     * setDealPwdFragment must be non-null when this is called. The "outs" key holds a
     * BasicTenderInfoOutput when buy is 1 but a ZhaiQuanDetailInfoOutput when buy is 2, so a
     * reader must check "buy" before casting it.
     */
    private void passArgsToFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("buy", buyType);
        bundle.putString("isNew", newFlag);
        bundle.putString("isOrPwd", orPwdFlag);

        switch (buyType){
            case 1:
                bundle.putString("tenderType", tenderType);
                bundle.putString("borrowNid", borrowNid);
                bundle.putSerializable("outs", tenderInfo);
                break;
            case 2:
                bundle.putSerializable("outs", outs);
                break;
        }
        setDealPwdFragment.setArguments(bundle);
    }
    
    /**
     * Returns both stages of the indicator to grey text and the unchecked ring, so showStep only
     * has to colour the stages that are active.
     */
    private void resetTitleStyles() {
        titleOne.setTextColor(getResources().getColor(R.color.text_color_7));
        ivLineLeftOne.setBackgroundResource(R.color.text_color_d8);
        ivAnnulusOne.setBackgroundResource(R.drawable.annulus_normal);
        ivLineRightOne.setBackgroundResource(R.color.text_color_d8);

        titleTwo.setTextColor(getResources().getColor(R.color.text_color_7));
        ivLineLeftTwo.setBackgroundResource(R.color.text_color_d8);
        ivAnnulusTwo.setBackgroundResource(R.drawable.annulus_normal);
        ivLineRightTwo.setBackgroundResource(R.color.text_color_d8);
    }

    /**
     * Step 0 colours stage one orange; step 1 colours both stages, marking the first as done. Any
     * other value leaves both stages grey, hides the existing fragments and shows nothing. Each
     * fragment is created and added once, then only shown on later calls.
     */
    public void showStep(int fragment) {
        resetTitleStyles();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // Animations are set before the hide, add and show operations below so that those
        // operations use them.
        fragmentTransaction.setCustomAnimations(R.anim.fragment_right_in,R.anim.fragment_left_out,R.anim.fragment_left_in,R.anim.fragment_right_out);

        hideFragments(fragmentTransaction);
        switch (fragment) {
            case 0:
                titleOne.setTextColor(getResources().getColor(R.color.text_orange));
                ivLineLeftOne.setBackgroundResource(R.color.text_orange);
                ivAnnulusOne.setBackgroundResource(R.drawable.annulus_check);
                ivLineRightOne.setBackgroundResource(R.color.text_orange);

                if (realNameFragment == null) {
                    realNameFragment = new RealNameAuthenticationFragment();
                    fragmentTransaction.add(R.id.content, realNameFragment);
                } else {
                    fragmentTransaction.show(realNameFragment);
                }
                break;
            case 1:
                titleOne.setTextColor(getResources().getColor(R.color.text_orange));
                ivLineLeftOne.setBackgroundResource(R.color.text_orange);
                ivAnnulusOne.setBackgroundResource(R.drawable.annulus_check);
                ivLineRightOne.setBackgroundResource(R.color.text_orange);

                titleTwo.setTextColor(getResources().getColor(R.color.text_orange));
                ivLineLeftTwo.setBackgroundResource(R.color.text_orange);
                ivAnnulusTwo.setBackgroundResource(R.drawable.annulus_check);
                ivLineRightTwo.setBackgroundResource(R.color.text_orange);

                if (setDealPwdFragment == null) {
                    setDealPwdFragment = new SetDealPwdFragment();
                    // Arguments are filled before the add, so the fragment has them by the time
                    // the transaction commits; on later visits they are rebuilt before showing.
                    passArgsToFragment();
                    fragmentTransaction.add(R.id.content, setDealPwdFragment);
                } else {
                    passArgsToFragment();
                    fragmentTransaction.show(setDealPwdFragment);
                }
                break;
        }
        fragmentTransaction.commit();
    }
}
