/*
 * Treats cancelling the waiting dialog as a back press, so the handler gets the cancel message and
 * the activity finishes.
 */
package com.peldevik.overseas.sdk.payment;

import android.content.DialogInterface;

class WebViewCancelListener implements DialogInterface.OnCancelListener {
	final WebViewActivity activity;
	
	WebViewCancelListener(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.onBackPressed();
	}

}
