/*
 * Footer row for a pull-to-load list. It inflates the xlistview_footer layout into itself and
 * exposes the inner content view's visibility, height and bottom margin. It also offers a
 * three-way state that switches between a hint label and a progress indicator. Every method works
 * on contentView, progressBar or hintView, which initView looks up once, so the constructor must
 * finish before any of them is called.
 */
package com.dramezo.finance.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramezo.finance.R;

/**
 * 底部刷新view
 */
public class XListViewFooter extends LinearLayout {
    private Context context;
    private View contentView;
    private View progressBar;
    private TextView hintView;
    
    public XListViewFooter(Context context) {
    	super(context);
    	initView(context);
    }

    private void initView(Context context) {
    	this.context = context;
    	// Inflated with a null parent, so the layout root's own size attributes are not applied;
    	// the full-width, wrap-content params set right after addView take their place.
    	LinearLayout moreView = (LinearLayout)LayoutInflater.from(this.context).
    			 inflate(R.layout.xlistview_footer, null); 
    	addView(moreView);
    	moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 
    			LayoutParams.WRAP_CONTENT));
    	
    	// The margin and height methods cast contentView's params to LinearLayout.LayoutParams,
    	// which holds only while its parent in the layout is a LinearLayout.
    	contentView = moreView.findViewById(R.id.xlistview_footer_content);
    	progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
    	hintView = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }
    
	public void hideContent(){
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)contentView.getLayoutParams();
		contentView.setVisibility(View.GONE);
	}
    
    /**
     * Puts contentView back to wrap-content height, undoing any fixed height placed in its layout
     * params.
     */
    public void resetHeight() {
    	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)contentView.getLayoutParams();
    	params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    	contentView.setLayoutParams(params);
    }

    public int getBottomMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)contentView.getLayoutParams();
        return lp.bottomMargin;
    }
    
    /**
     * 设置底部外边距
     * @param height
     */
    public void setBottomMargin(int height) {
        // Negative values are ignored, not clamped, so the margin keeps its last value;
        // setBottomMargin(-5) after setBottomMargin(40) leaves 40.
        if (height < 0) return ;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }
    
    public void setState(int state) {
    	// Both views are hidden first so that exactly one of them is shown afterwards: 1 shows the
    	// release hint, 2 shows only the progress bar, and any other value, 0 included, shows the
    	// default hint.
    	hintView.setVisibility(View.INVISIBLE);
    	progressBar.setVisibility(View.INVISIBLE);
    	hintView.setVisibility(View.INVISIBLE);
    	if (state == 1){
    		hintView.setVisibility(View.VISIBLE);
    		hintView.setText("松开载入更多");
    	} else if(state == 2){
    		progressBar.setVisibility(View.VISIBLE);
    	} else{
    		hintView.setVisibility(View.VISIBLE);
    		hintView.setText("查看更多");
    	}
    }
}
