/*
 * Confirm-button handler for the result dialog: it closes the dialog, reports failure for -1 and
 * success for any other code, then finishes the activity.
 */
package com.peldevik.overseas.sdk.payment.googleplay;

import android.view.View;

class PurchaseResultListener implements View.OnClickListener {

	final PurchaseActivity activity;

	final int resultCode;

	PurchaseResultListener(PurchaseActivity activity, int returnCode) {
		this.activity = activity;
		this.resultCode = returnCode;
	}
	
	@Override
	public void onClick(View v) {
		activity.errorDialog.cancel();
		if (resultCode == -1) {
			activity.notifyPayFailed();
		} else {
			activity.notifyPaySuccess();
		}
		activity.finish();
	}
}
