/*
 * Full-screen loading dialog whose dismissal also cancels every pending request of the shared
 * ApiClient; its content view is inflated on start and dropped on stop.
 */
package com.dramezo.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.dramezo.finance.R;
import com.dramezo.finance.progress.ApiClient;

public class LoadingDialog extends Dialog {
	private Context context;
	private View loadingView;

	public LoadingDialog(Context context) {
		super(context, R.style.Dialog_Fullscreen);
		this.context = context;
	}

	@Override
	public void dismiss() {
		// The cancel call runs on a new thread, so dismiss does not wait for it and the dialog
		// closes at once.
		if (ApiClient.getInstance().client != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					ApiClient.getInstance().client.cancelAllRequests(true);
				}
			}).start();
		}
		super.dismiss();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (loadingView == null) {
			loadingView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
			this.setContentView(loadingView);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (loadingView != null) {
			// Clearing the view makes the next onStart inflate a fresh one.
			loadingView = null;
		}
	}

	@Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
	    // dismiss() cancels the requests, so registering a listener cancels nothing.
	    super.setOnDismissListener(listener);
    }
}
