/*
 * Reacts to the user cancelling the waiting dialog: it marks the purchase cancelled, tells the
 * order task to skip its UI, reports failure and closes the activity.
 */
package com.peldevik.overseas.sdk.payment.googleplay;

import android.content.DialogInterface;

class PurchaseCancelListener implements DialogInterface.OnCancelListener {
	final PurchaseActivity activity;

	PurchaseCancelListener(PurchaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.cancel();
		if (activity.orderTask != null) {
			activity.orderTask.setSkipUi(true);
		}
		activity.cancelled = true;
		activity.notifyPayFailed();
		activity.finish();
	}
}
