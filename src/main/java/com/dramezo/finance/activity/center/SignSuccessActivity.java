/*
 * Sign-in success screen: the image is sized to a square 7/8 of the screen width, and a
 * SignSuccessRunnable is started on a new thread.
 */
package com.dramezo.finance.activity.center;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dramezo.finance.R;
import com.vincent.util.ScreenUtil;
import com.vincent.util.model.BaseSimpleActivity;

/**
 * 签到成功的界面
 */
public class SignSuccessActivity extends BaseSimpleActivity {
	private ImageView successImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_signin_success);
		successImage = (ImageView)findViewById(R.id.signin_success_image);
		//设置图片的大小
		ViewGroup.LayoutParams params = successImage.getLayoutParams();
		// Integer arithmetic: on a 1080-pixel-wide screen, 1080 * 7 / 8 = 945 pixels for both
		// sides.
		params.height = ScreenUtil.getInstance(this).getWidth() * 7 / 8;
		params.width = ScreenUtil.getInstance(this).getWidth() * 7 / 8;
		successImage.setLayoutParams(params);
		new Thread(new SignSuccessRunnable(this)).start();
	}
	
	@Override
	public void onBackPressed() {
		finish();
		// Called right after finish so that closing uses the slide-out-to-bottom animation.
		overridePendingTransition(R.anim.no_slide_in, R.anim.slide_out_to_bottom2);
	}
	
}
