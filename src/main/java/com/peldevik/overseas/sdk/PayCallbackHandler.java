/*
 * Shows the payment result passed to onPayFinish as a short toast on the demo activity, using the
 * text from PayCallbackInfo's toString.
 */
package com.peldevik.overseas.sdk;

import android.widget.Toast;

import com.peldevik.overseas.sdk.payment.CmgePayListener;
import com.peldevik.overseas.sdk.payment.common.entity.PayCallbackInfo;

class PayCallbackHandler implements CmgePayListener {
	final CmgeSdkDemo demo;

	PayCallbackHandler(CmgeSdkDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onPayFinish(PayCallbackInfo info) {
		Toast.makeText(demo, info.toString(),
				Toast.LENGTH_SHORT).show();
	}
}
