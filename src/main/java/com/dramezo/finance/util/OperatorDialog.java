/*
 * Shows a modal offering modify, delete and cancel through one shared instance. getInstance must
 * be called first, since it stores the context that showOperatorDialog reads. Each option
 * dismisses the dialog and then passes its word to OperatorCallback.onResult.
 */
package com.dramezo.finance.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import com.dramezo.finance.R;

public class OperatorDialog {

	private static OperatorDialog instance;
	private static Context context;
	private static WeakReference<Context> contextRef;

	public static OperatorDialog getInstance(Context ct) {
		if (instance == null) {
			instance = new OperatorDialog();
		}
		// Replaced on every call, so the dialog uses the most recently given context.
		contextRef = new WeakReference<Context>(ct);
		return instance;
	}

	public void showOperatorDialog(OperatorCallback callback) {
		// The referent must still be alive and must be an Activity, because it is cast for the
		// window manager below.
		Context context = contextRef.get();
		final Dialog dialog = new Dialog(context, R.style.My_Dialog_Fullscreen);
		dialog.setContentView(R.layout.dialog_bank_operator);

		TextView okButton = (TextView) dialog.findViewById(R.id.dialog_button_ok);

		//修改
		TextView modify = (TextView) dialog.findViewById(R.id.modify);
		//删除
		TextView delete = (TextView) dialog.findViewById(R.id.delete);

		//取消
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);

		modify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				callback.onResult("modify");
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				callback.onResult("delete");
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				callback.onResult("cancel");
			}
		});
		
		dialog.show();

		Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		
		// Integer math, for example 1080 px wide gives 1080 * 2 / 3 = 720.
		lp.width = display.getWidth() * 2/ 3;

		dialog.getWindow().setAttributes(lp);
	}

	public interface OperatorCallback {
		void onResult(Object value);
	}
}
