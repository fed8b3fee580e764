/*
 * Shows a help page of ten collapsible entries, each made of a header row, a content layout, a
 * text view and an arrow icon. initView looks up every view by id, fillData sets up the title bar,
 * and bindListeners sends clicks from the back button and all ten headers to the single onClick,
 * which switches on the clicked view's id. Each entry keeps its own open/closed flag, so tapping a
 * header toggles only that entry and leaves the others as they are. fillData and bindListeners
 * call methods on the fields set in initView, so they depend on it having run first.
 */
package com.dramezo.finance.activity.center;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.vincent.util.model.BaseActivity;

/**
 * 帮助中心
 *
 */
public class HelpCenterAvtivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Holds the live instance, assigned in initData and cleared in onDestroy.
	 */
	public static HelpCenterAvtivity instance = null;

	/**
	 * Title bar views; the same ids are looked up by the other activities in this package, and
	 * here only the back button gets a listener.
	 */
	private TextView titleText;
	private TextView rightText;
	private ImageView backButton;
	/**
	 * For each entry the header is the clickable row and the content layout is what opens and
	 * closes below it; the number n in each group of fields always belongs to entry n.
	 */
	private LinearLayout item1Header, item1Content;
	private LinearLayout item2Header, item2Content;
	private LinearLayout item3Header, item3Content;
	private LinearLayout item4Header, item4Content;
	private LinearLayout item5Header, item5Content;
	private LinearLayout item6Header, item6Content;
	private LinearLayout item7Header, item7Content;
	private LinearLayout item8Header, item8Content;
	private LinearLayout item9Header, item9Content;
	private LinearLayout item10Header,item10Content;
	/**
	 * Arrow icons switch between arrow_down and arrow_up to show whether the matching entry is
	 * open.
	 */
	private ImageView item1Arrow;
	private ImageView item2Arrow;
	private ImageView item3Arrow;
	private ImageView item4Arrow;
	private ImageView item5Arrow;
	private ImageView item6Arrow;
	private ImageView item7Arrow;
	private ImageView item8Arrow;
	private ImageView item9Arrow;
	private ImageView item10Arrow;
	/**
	 * Text views that are shown and hidden together with their content layout on every toggle.
	 */
	private TextView item1Text;
	private TextView item2Text;
	private TextView item3Text;
	private TextView item4Text;
	private TextView item5Text;
	private TextView item6Text;
	private TextView item7Text;
	private TextView item8Text;
	private TextView item9Text;
	private TextView item10Text;
	/**
	 * Toggle flags kept as strings and compared with equals. "true" means the next tap on the
	 * header opens the entry; the tap that opens it stores "false", so the following tap closes it
	 * and stores "true" again.
	 */
	private String item1Expanded = "true";
	private String item2Expanded = "true";
	private String item3Expanded = "true";
	private String item4Expanded = "true";
	private String item5Expanded = "true";
	private String item6Expanded = "true";
	private String item7Expanded = "true";
	private String item8Expanded = "true";
	private String item9Expanded = "true";
	private String item10Expanded = "true";
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_help_center;
	}

	@Override
	protected void initData() {
		// Set here so other code can reach the running help screen through the static field; it
		// stays set until onDestroy.
		instance = this;
		
		setImmersive(false);
	}

	@Override
	protected void onDestroy() {
		// Clears the field only when it still points at this object, so destroying an older
		// instance after a newer one has registered does not wipe the newer reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void initView() {
		// Every lookup is cast directly; a missing id gives null from findViewById, and the
		// failure only shows later when fillData or bindListeners calls a method on that field.
		backButton = (ImageView) findViewById(R.id.title_left_img_button);
		titleText = (TextView) findViewById(R.id.title_middle_text);
		rightText = (TextView) findViewById(R.id.title_right_text);
		item1Header = (LinearLayout) findViewById(R.id.help_center_item1_header);
		item1Content = (LinearLayout) findViewById(R.id.help_center_item1_content);
		item1Arrow = (ImageView) findViewById(R.id.help_center_item1_expand);
		item1Text = (TextView) findViewById(R.id.help_center_item1_text);
		item2Header = (LinearLayout) findViewById(R.id.help_center_item2_header);
		item2Content = (LinearLayout) findViewById(R.id.help_center_item2_content);
		item2Arrow = (ImageView) findViewById(R.id.help_center_item2_expand);
		item2Text = (TextView) findViewById(R.id.help_center_item2_text);
		item3Header = (LinearLayout) findViewById(R.id.help_center_item3_header);
		item3Content = (LinearLayout) findViewById(R.id.help_center_item3_content);
		item3Arrow = (ImageView) findViewById(R.id.help_center_item3_expand);
		item3Text = (TextView) findViewById(R.id.help_center_item3_text);
		item4Header = (LinearLayout) findViewById(R.id.help_center_item4_header);
		item4Content = (LinearLayout) findViewById(R.id.help_center_item4_content);
		item4Arrow = (ImageView) findViewById(R.id.help_center_item4_expand);
		item4Text = (TextView) findViewById(R.id.help_center_item4_text);
		item5Header = (LinearLayout) findViewById(R.id.help_center_item5_header);
		item5Arrow = (ImageView) findViewById(R.id.help_center_item5_expand);
		item5Text = (TextView) findViewById(R.id.help_center_item5_text);
		item5Content = (LinearLayout) findViewById(R.id.help_center_item5_content);
		item6Header = (LinearLayout) findViewById(R.id.help_center_item6_header);
		item6Arrow = (ImageView) findViewById(R.id.help_center_item6_expand);
		item6Text = (TextView) findViewById(R.id.help_center_item6_text);
		item6Content = (LinearLayout) findViewById(R.id.help_center_item6_content);
		item7Header = (LinearLayout) findViewById(R.id.help_center_item7_header);
		item7Arrow = (ImageView) findViewById(R.id.help_center_item7_expand);
		item7Text = (TextView) findViewById(R.id.help_center_item7_text);
		item7Content = (LinearLayout) findViewById(R.id.help_center_item7_content);
		item8Header = (LinearLayout) findViewById(R.id.help_center_item8_header);
		item8Arrow = (ImageView) findViewById(R.id.help_center_item8_expand);
		item8Text = (TextView) findViewById(R.id.help_center_item8_text);
		item8Content = (LinearLayout) findViewById(R.id.help_center_item8_content);
		item9Header = (LinearLayout) findViewById(R.id.help_center_item9_header);
		item9Arrow = (ImageView) findViewById(R.id.help_center_item9_expand);
		item9Text = (TextView) findViewById(R.id.help_center_item9_text);
		item9Content = (LinearLayout) findViewById(R.id.help_center_item9_content);
		item10Header = (LinearLayout) findViewById(R.id.help_center_item10_header);
		item10Arrow = (ImageView) findViewById(R.id.help_center_item10_expand);
		item10Text = (TextView) findViewById(R.id.help_center_item10_text);
		item10Content = (LinearLayout) findViewById(R.id.help_center_item10_content);
	}
	
	@Override
	protected void fillData() {
		titleText.setText("帮助中心");
		
		titleText.setTextColor(Color.rgb(255, 112, 28));
		
		// INVISIBLE rather than GONE hides the right-hand title text while keeping its space in
		// the title bar layout.
		rightText.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void bindListeners() {
		// One listener object handles all eleven views and onClick tells them apart by id, so a
		// header added here also needs a case there.
		backButton.setOnClickListener(this);
		item1Header.setOnClickListener(this);
		item2Header.setOnClickListener(this);
		item3Header.setOnClickListener(this);
		item4Header.setOnClickListener(this);
		item5Header.setOnClickListener(this);
		item6Header.setOnClickListener(this);
		item7Header.setOnClickListener(this);
		item8Header.setOnClickListener(this);
		item9Header.setOnClickListener(this);
		item10Header.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Ids without a case fall through the switch and do nothing.
		switch (v.getId()) {
		// The back button leaves through the inherited goBack.
		case R.id.title_left_img_button:
			goBack();
			break;
		// Example for entry 1: on the first tap the flag is "true", so content and text become
		// VISIBLE, the arrow points up and the flag becomes "false"; a second tap sets both views
		// to GONE, which also frees their space, and restores arrow_down and "true".
		case R.id.help_center_item1_header:
			if(item1Expanded.equals("true")) {
				item1Content.setVisibility(View.VISIBLE);
				item1Text.setVisibility(View.VISIBLE);
				item1Arrow.setImageResource(R.drawable.arrow_up);
				item1Expanded = "false";
			} else {
				item1Content.setVisibility(View.GONE);
				item1Text.setVisibility(View.GONE);
				item1Arrow.setImageResource(R.drawable.arrow_down);
				item1Expanded = "true";
			}
			break;
		// Entries 2 to 10 repeat the same toggle, each touching only its own header, content,
		// text, arrow and flag fields.
		case R.id.help_center_item2_header:
			if(item2Expanded.equals("true")) {
				item2Content.setVisibility(View.VISIBLE);
				item2Text.setVisibility(View.VISIBLE);
				item2Arrow.setImageResource(R.drawable.arrow_up);
				item2Expanded = "false";
			} else {
				item2Content.setVisibility(View.GONE);
				item2Text.setVisibility(View.GONE);
				item2Arrow.setImageResource(R.drawable.arrow_down);
				item2Expanded = "true";
			}
			break;
		case R.id.help_center_item3_header:
			if(item3Expanded.equals("true")) {
				item3Content.setVisibility(View.VISIBLE);
				item3Text.setVisibility(View.VISIBLE);
				item3Arrow.setImageResource(R.drawable.arrow_up);
				item3Expanded = "false";
			} else {
				item3Content.setVisibility(View.GONE);
				item3Text.setVisibility(View.GONE);
				item3Arrow.setImageResource(R.drawable.arrow_down);
				item3Expanded = "true";
			}
			break;
		case R.id.help_center_item4_header:
			if(item4Expanded.equals("true")) {
				item4Content.setVisibility(View.VISIBLE);
				item4Text.setVisibility(View.VISIBLE);
				item4Arrow.setImageResource(R.drawable.arrow_up);
				item4Expanded = "false";
			} else {
				item4Content.setVisibility(View.GONE);
				item4Text.setVisibility(View.GONE);
				item4Arrow.setImageResource(R.drawable.arrow_down);
				item4Expanded = "true";
			}
			break;
		case R.id.help_center_item5_header:
			if(item5Expanded.equals("true")) {
				item5Content.setVisibility(View.VISIBLE);
				item5Text.setVisibility(View.VISIBLE);
				item5Arrow.setImageResource(R.drawable.arrow_up);
				item5Expanded = "false";
			} else {
				item5Content.setVisibility(View.GONE);
				item5Text.setVisibility(View.GONE);
				item5Arrow.setImageResource(R.drawable.arrow_down);
				item5Expanded = "true";
			}
			break;
		case R.id.help_center_item6_header:
			if(item6Expanded.equals("true")) {
				item6Content.setVisibility(View.VISIBLE);
				item6Text.setVisibility(View.VISIBLE);
				item6Arrow.setImageResource(R.drawable.arrow_up);
				item6Expanded = "false";
			} else {
				item6Content.setVisibility(View.GONE);
				item6Text.setVisibility(View.GONE);
				item6Arrow.setImageResource(R.drawable.arrow_down);
				item6Expanded = "true";
			}
			break;
		case R.id.help_center_item7_header:
			if(item7Expanded.equals("true")) {
				item7Content.setVisibility(View.VISIBLE);
				item7Text.setVisibility(View.VISIBLE);
				item7Arrow.setImageResource(R.drawable.arrow_up);
				item7Expanded = "false";
			} else {
				item7Content.setVisibility(View.GONE);
				item7Text.setVisibility(View.GONE);
				item7Arrow.setImageResource(R.drawable.arrow_down);
				item7Expanded = "true";
			}
			break;
		case R.id.help_center_item8_header:
			if(item8Expanded.equals("true")) {
				item8Content.setVisibility(View.VISIBLE);
				item8Text.setVisibility(View.VISIBLE);
				item8Arrow.setImageResource(R.drawable.arrow_up);
				item8Expanded = "false";
			} else {
				item8Content.setVisibility(View.GONE);
				item8Text.setVisibility(View.GONE);
				item8Arrow.setImageResource(R.drawable.arrow_down);
				item8Expanded = "true";
			}
			break;
		case R.id.help_center_item9_header:
			if(item9Expanded.equals("true")) {
				item9Content.setVisibility(View.VISIBLE);
				item9Text.setVisibility(View.VISIBLE);
				item9Arrow.setImageResource(R.drawable.arrow_up);
				item9Expanded = "false";
			} else {
				item9Content.setVisibility(View.GONE);
				item9Text.setVisibility(View.GONE);
				item9Arrow.setImageResource(R.drawable.arrow_down);
				item9Expanded = "true";
			}
			break;
		case R.id.help_center_item10_header:
			if(item10Expanded.equals("true")) {
				item10Content.setVisibility(View.VISIBLE);
				item10Text.setVisibility(View.VISIBLE);
				item10Arrow.setImageResource(R.drawable.arrow_up);
				item10Expanded = "false";
			} else {
				item10Content.setVisibility(View.GONE);
				item10Text.setVisibility(View.GONE);
				item10Arrow.setImageResource(R.drawable.arrow_down);
				item10Expanded = "true";
			}
			break;
		}
	}
}
