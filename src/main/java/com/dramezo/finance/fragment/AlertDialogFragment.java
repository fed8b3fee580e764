/*
 * Configurable alert dialog. The nested Builder writes straight into one new dialog's fields, and
 * show() attaches it through the support fragment manager, tagged with the class's simple name.
 * During view setup, initDialogViews finds the title, ok and cancel views by id, fills in any
 * non-empty texts, and wraps the listeners so each button click also dismisses. It then hands the
 * root to the view callback and the dialog listener. onStart applies the outside-touch rule, the
 * gravity and a width of screenWidth times widthRatio.
 */
package com.dramezo.finance.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramezo.finance.R;
import com.dramezo.finance.model.BaseDialogFragment;

/**
 * description: An alert dialog widget
 */

public class AlertDialogFragment extends BaseDialogFragment {
	// view resource id
	private int layoutResId;
	// dialog theme
	private int themeResId = R.style.AppCompatDialogFragment;
	/**
	 * No Builder setter changes this, so a touch outside the dialog never cancels it; onStart
	 * applies the value.
	 */
	private boolean cancelableOnTouchOutside = false;
	/**
	 * Also fixed by the Builder, so onStart always centers the window.
	 */
	private int gravity = Gravity.CENTER;
	private String titleText;
	private String okText;
	private String cancelText;
	private TextView titleView;
	private View okButton;
	private View cancelButton;

	private View.OnClickListener okListener;
	private View.OnClickListener cancelListener;
	private ViewCallback viewCallback;
	private DialogActionListener dialogListener;
	/**
	 * Fraction of screenWidth used as the dialog width in onStart(). For example, 1080 × 0.66 = 712.8,
	 * truncated to 712 pixels. There is no range check, so a value above 1 asks for more than the
	 * screen width.
	 */
	private double widthRatio = 0.66d;

	/**
	 * Each Builder creates its dialog up front; every setter mutates that same instance and
	 * returns this for chaining, so calling show() again reuses the same fragment.
	 */
	public static class Builder {
		private AlertDialogFragment dialog;
		private Activity activity;

		public Builder(Activity activity) {
			dialog = new AlertDialogFragment();
			this.activity = activity;
		}

		public Builder setWidthRatio(double ratio) {
			dialog.widthRatio = ratio;
			return this;
		}

		public Builder setLayoutId(int layoutId) {
			dialog.layoutResId = layoutId;
			return this;
		}

		public Builder setViewCallback(ViewCallback viewCallback) {
			dialog.viewCallback = viewCallback;
			return this;
		}

		public Builder setDialogListener(DialogActionListener dialogListener) {
			dialog.dialogListener = dialogListener;
			return this;
		}

		public Builder setTitle(String title) {
			dialog.titleText = title;
			return this;
		}

		public Builder setThemeResId(int themeResId) {
			dialog.themeResId = themeResId;
			return this;
		}

		public Builder setOkButton(String btnName, View.OnClickListener listener) {
			dialog.okText = btnName;
			dialog.okListener = listener;
			return this;
		}

		/**
		 * Passes a null listener, so it clears any listener set earlier through setOkButton.
		 */
		public Builder setOkText(String btnName) {
			return setOkButton(btnName, null);
		}

		public Builder setCancelButton(String btnName, View.OnClickListener listener) {
			dialog.cancelText = btnName;
			dialog.cancelListener = listener;
			return this;
		}

		/**
		 * Likewise clears any cancelListener set earlier through setCancelButton.
		 */
		public Builder setCancelText(String btnName) {
			return setCancelButton(btnName, null);
		}

		/**
		 * When activity is not a FragmentActivity, nothing is shown and no error is raised.
		 */
		public void show() {
			if (activity instanceof FragmentActivity) {
				dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), dialog.getClass().getSimpleName());
			}
		}
	}

	@Override
	protected int getLayoutId() {
		// An int field defaults to 0, so 0 means no custom layout was given and the built-in
		// alert_dialog_fragment layout is used.
		if (layoutResId != 0) {
			return layoutResId;
		}
		return R.layout.alert_dialog_fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getLayoutId(), container, false);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Style 0 is DialogFragment.STYLE_NORMAL; the theme has to be applied here in onCreate,
		// before the dialog itself is created.
		setStyle(0, themeResId);
	}

	@Override
	protected void initDialogViews(View root, @Nullable Bundle savedInstanceState) {
		// In a custom layout, any of these three may be missing and come back null; every use
		// below checks first.
		titleView = (TextView) root.findViewById(R.id.title);
		okButton = root.findViewById(R.id.ok);
		cancelButton = root.findViewById(R.id.cancel);

		if (!TextUtils.isEmpty(titleText) && titleView != null) {
			titleView.setText(titleText);
		}
		// The label is set only when the ok view is a TextView (Button extends it); any other view
		// type keeps its layout text but still gets the dismissing click handler.
		if (!TextUtils.isEmpty(okText) && okButton instanceof TextView) {
			((TextView) okButton).setText(okText);
		}
		if (!TextUtils.isEmpty(cancelText) && cancelButton instanceof TextView) {
			((TextView) cancelButton).setText(cancelText);
		}

		//click listener
		if (okButton != null) {
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The caller's listener runs first. dismiss() then runs whether or not a listener
					// was set.
					if (okListener != null) {
						okListener.onClick(v);
					}
					dismiss();
				}
			});
		}

		if (cancelButton != null) {
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (cancelListener != null) {
						cancelListener.onClick(v);
					}
					dismiss();
				}
			});
		}

		//view callback
		if (viewCallback != null) {
			// Runs after the buttons are wired, so a callback that sets its own click listener on
			// the ok or cancel view replaces the dismissing one.
			viewCallback.onViewClick(root);
		}

		//dialog listener
		if (dialogListener != null) {
			// Runs last, after the view callback, with both the dialog and the inflated root.
			dialogListener.onDialogAction(this, root);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		getDialog().setCanceledOnTouchOutside(cancelableOnTouchOutside);
		dialogWindow.setGravity(gravity);
		// Height wraps the content; only the width follows widthRatio.
		dialogWindow.setLayout((int) (screenWidth * widthRatio), ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Despite its method name, onViewClick is called once during view setup with the root view,
	 * not on a click.
	 */
	public interface ViewCallback {
		void onViewClick(View root);
	}

	/**
	 * Receives the dialog itself as well, so the handler can dismiss it or read its state.
	 */
	public interface DialogActionListener {
		void onDialogAction(AlertDialogFragment dialog, View root);
	}
}
