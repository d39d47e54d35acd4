/*
 * On click, closes the failure dialog and leaves the payment screen open.
 */
package com.peldevik.overseas.sdk.payment;

import android.view.View;

class PayFailClickListener implements View.OnClickListener {
	final PayActivity activity;
	
	PayFailClickListener(PayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}

}
